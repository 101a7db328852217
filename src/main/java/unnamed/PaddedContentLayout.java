/*
 * Content slot that receives the inner padding of a surrounding layout and fills it with one box
 * node. The box fills the available size minus the insets. It holds the main assistant content,
 * with fixed padding and spacing, and an overlay aligned inside the same box. All state it shows
 * is passed in at construction.
 */
package unnamed;

public final class PaddedContentLayout implements ComposableContent {
    public final AssistantViewModel viewState;
    public final ActionHandler actions;
    public final ActionTask onBack;
    public final ScopeHandle scope;
    public final WindowSizeInfo screenHeightClass;
    public final ActionTask onDone;
    public final Navigator navState;
    public final SheetViewModel sheetViewModel;
    public final ContentViewModel contentViewModel;
    public final ListHandle listState;
    public final ScreenOptions uiConfig;

    public PaddedContentLayout(ActionTask onBack, ActionTask onDone, ActionHandler actions, ContentViewModel contentViewModel, ScopeHandle scope, SheetViewModel sheetViewModel, AssistantViewModel viewState, ListHandle listState, ScreenOptions uiConfig, Navigator navState, WindowSizeInfo screenHeightClass) {
        this.viewState = viewState;
        this.actions = actions;
        this.onBack = onBack;
        this.scope = scope;
        this.screenHeightClass = screenHeightClass;
        this.onDone = onDone;
        this.navState = navState;
        this.sheetViewModel = sheetViewModel;
        this.contentViewModel = contentViewModel;
        this.listState = listState;
        this.uiConfig = uiConfig;
    }

    @Override
    public final Object Content(Object innerPadding, Object composer, Object changed) {
        PaddingSpec insets = (PaddingSpec) innerPadding;
        ComposerHandle composerHandle = (ComposerHandle) composer;
        int flags = (Integer) changed;
        Checks.checkParameter(insets, "innerPadding");
        // When the caller has set neither bit of 6, the composer is asked whether the insets
        // changed, adding 4 if so and 2 if not. For example, flags 0 with unchanged insets become
        // 2.
        if ((flags & 6) == 0) {
            flags |= composerHandle.changed(insets) ? 4 : 2;
        }
        // The body is skipped only when shouldExecute says so. With flags 2 the masked value is 2,
        // not 18, so the second argument is true.
        if (composerHandle.shouldExecute(flags & 1, (flags & 0x13) != 18)) {
            // Box inside the scaffold padding that holds the main content and the overlay.
            UiModifier boxModifier = Checks.padding(Modifiers.fillSize, insets);
            AlignmentSpec alignment = Alignments.DEFAULT;
            LayoutPolicy policy = BoxLayouts.measurePolicy(alignment, false);
            int keyHash = Long.hashCode(composerHandle.compoundKeyHash);
            LocalsMap locals = composerHandle.currentLocals();
            UiModifier materialized = Builders.materializeModifier(composerHandle, boxModifier);
            NodeFactory factory = NodeSetters.CONSTRUCTOR;
            // The node start must pair with endNode at the end. A new node is created only while
            // inserting; otherwise the existing one is reused.
            composerHandle.startReusableNode();
            if (composerHandle.inserting) {
                composerHandle.createNode(factory);
            } else {
                composerHandle.useNode();
            }
            // Measure policy, locals, key hash and modifier reach the node's setters before any
            // child is emitted.
            Updaters.set(NodeSetters.SET_MEASURE_POLICY, composerHandle, policy);
            Updaters.set(NodeSetters.SET_LOCALS, composerHandle, locals);
            Integer keyHashValue = keyHash;
            Updaters.set(NodeSetters.SET_KEY_HASH, composerHandle, keyHashValue);
            Updaters.apply(composerHandle, NodeSetters.APPLY_KEY_HASH);
            Updaters.set(NodeSetters.SET_MODIFIER, composerHandle, materialized);
            BoxScopeRef boxScope = BoxScopeRef.INSTANCE;
            // One dimension resource gives the same padding on all four sides of the content.
            float paddingSize = Dimens.dimension(2131165349, composerHandle);
            FixedPadding contentPadding = new FixedPadding(paddingSize, paddingSize, paddingSize, paddingSize);
            float spacing = Dimens.dimension(2131165350, composerHandle);
            SheetState sheetState = this.viewState.currentSheetState();
            AssistantScreens.content(this.actions, this.onBack, contentPadding, spacing, this.scope, sheetState, this.screenHeightClass, this.onDone, this.viewState, this.navState, this.sheetViewModel, this.contentViewModel, this.listState, this.uiConfig, composerHandle, 134479872, 72);
            // The overlay is emitted after the content inside the same box, aligned with the box's
            // alignment and padded by another dimension resource.
            AssistantScreens.overlay(this.listState, this.onBack, this.viewState, Checks.paddingAll(boxScope.align(ModifierRoot.EMPTY, alignment), Dimens.dimension(2131165345, composerHandle)), composerHandle, 512);
            composerHandle.endNode(true);
        } else {
            // When execution is skipped, nothing inside the box is emitted on this run.
            composerHandle.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
