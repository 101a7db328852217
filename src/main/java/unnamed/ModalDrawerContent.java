/*
 * Builds one of two drawer bodies. Variant 0 wraps a surface filling the padded area around a
 * DrawerContentBlock. Variant 1 lays out a sheet with a header box, a divider, one or two buttons,
 * a spacer and a label. Each constructor stores its inputs in shared fields and sets variant, and
 * invoke casts them back to that variant's types. Both bodies use the composer's changed bits to
 * skip work when inputs are known unchanged.
 */
package unnamed;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.material3.DrawerState;
import androidx.compose.material3.NavigationDrawerItemDefaults;
import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.res.PrimitiveResources_androidKt;
import androidx.compose.ui.text.TextStyle;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

import java.util.Arrays;
import ru.daldefen.R;

/**
 * Composable drawer content. The {@code variant} field selects which body
 * {@link #invoke(Object, Object, Object)} builds; the other fields are captured inputs
 * whose meaning depends on the variant.
 */
public final class ModalDrawerContent implements Function3 {
    /**
     * Sole format argument of the string resource shown at the bottom of the sheet.
     */
    private static final String MENU_SOURCE_LABEL = "4.1";

    /**
     * The fields are typed Object because the two variants keep different types in the same slot;
     * the names follow the variant 1 constructor.
     */
    public final Object scope;
    public final Object drawerState;
    public final Object onClose;
    public final Function0 selectedItem;
    public final Object onItemClick;
    public final State drawerValue;
    public final Function0 onNavigate;
    public final int variant;

    /** Navigation-drawer sheet variant. */
    public ModalDrawerContent(
            CoroutineScope scope,
            DrawerState drawerState,
            Function0 onClose,
            Function0 selectedItem,
            Function0 onNavigate,
            State onItemClick,
            State drawerValue) {
        this.variant = 1;
        this.scope = scope;
        this.drawerState = drawerState;
        this.onClose = onClose;
        this.selectedItem = selectedItem;
        this.onNavigate = onNavigate;
        this.onItemClick = onItemClick;
        this.drawerValue = drawerValue;
    }

    /** Padded content variant. */
    public ModalDrawerContent(
            DrawerStateHolder scope,
            AssistantViewModel drawerState,
            Function0 onNavigate,
            SectionState onClose,
            Function0 selectedItem,
            PaddingValues onItemClick,
            MutableState drawerValue) {
        this.variant = 0;
        this.scope = scope;
        this.drawerState = drawerState;
        this.onNavigate = onNavigate;
        this.onClose = onClose;
        this.selectedItem = selectedItem;
        this.onItemClick = onItemClick;
        this.drawerValue = drawerValue;
    }

    @Override
    public final Object invoke(Object receiver, Object composerArg, Object changed) {
        switch (this.variant) {
            case 0: {
                final DrawerStateHolder holder = (DrawerStateHolder) this.scope;
                final AssistantViewModel viewModel = (AssistantViewModel) this.drawerState;
                final SectionState section = (SectionState) this.onClose;
                final PaddingValues padding = (PaddingValues) this.onItemClick;
                final MutableState spinner = (MutableState) this.drawerValue;
                final PaddingValues innerPadding = (PaddingValues) receiver;
                final Composer composer = (Composer) composerArg;
                int dirty = ((Integer) changed).intValue();
                Intrinsics.checkNotNullParameter(innerPadding, "innerPadding");
                // When neither bit 2 nor bit 4 is set, the composer decides: a changed padding
                // adds 4 and an unchanged one adds 2, so dirty 0 becomes 4 or 2.
                if ((dirty & 6) == 0) {
                    dirty |= composer.changed(innerPadding) ? 4 : 2;
                }
                // The second argument is false only when dirty & 19 equals 18, for example dirty 18,
                // while 20 gives true; when shouldExecute returns false the group is skipped.
                if (!composer.shouldExecute((dirty & 19) != 18, dirty & 1)) {
                    composer.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                // The scaffold's inner padding is applied first, then SizeModifiers.FILL_MAX_SIZE.
                Modifier drawerModifier = UiUtils.applyPaddingValues(Modifier.Companion, innerPadding)
                        .then(SizeModifiers.FILL_MAX_SIZE);
                // The surface content is a composable lambda keyed 476294777 that wraps
                // DrawerContentBlock with all seven of this variant's inputs.
                UiUtilsMirrors.surface(drawerModifier, null, 0L, 0L, 0.0f, 0.0f, null,
                        ComposableLambdaFactory.composableLambda(476294777,
                                new DrawerContentBlock(holder, viewModel,
                                        this.onNavigate, section,
                                        this.selectedItem, padding, spinner),
                                composer),
                        composer, 12582912, 126);
                return Unit.INSTANCE;
            }

            default: {
                final CoroutineScope coroutineScope = (CoroutineScope) this.scope;
                final DrawerState drawerStateType = (DrawerState) this.drawerState;
                final Function0 closeTask = (Function0) this.onClose;
                final State profileState = (State) this.onItemClick;
                // Here the first invoke argument is the ColumnScope receiver, checked under the
                // name $this$ModalDrawerSheet.
                final ColumnScope columnScope = (ColumnScope) receiver;
                final Composer composer = (Composer) composerArg;
                int dirty = ((Integer) changed).intValue();
                Intrinsics.checkNotNullParameter(columnScope, "$this$ModalDrawerSheet");
                // Same changed-bit handling as variant 0; 0b10011 and 0b10010 are 19 and 18.
                if ((dirty & 6) == 0) {
                    dirty |= composer.changed(columnScope) ? 4 : 2;
                }
                if (composer.shouldExecute((dirty & 0b10011) != 0b10010, dirty & 1)) {
                    // horizontalPadding and verticalPadding feed padSymmetric for the header box, and
                    // horizontalPadding is used again for the divider and the label's start padding.
                    final float horizontalPadding = PrimitiveResources_androidKt.dimensionResource(R.dimen.padding_medium, composer, 0);
                    final float verticalPadding = PrimitiveResources_androidKt.dimensionResource(R.dimen.padding_small, composer, 0);
                    final Modifier modifier = Modifier.Companion;
                    Modifier padSymmetricV = UiUtils.padSymmetric(modifier, horizontalPadding, verticalPadding);
                    MeasurePolicy measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
                    int currentCompositeKeyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                    CompositionLocalMap compositionLocalMap = composer.getCurrentCompositionLocalMap();
                    Modifier padSymmetricVMaterialized = ComposedModifierKt.materializeModifier(composer, padSymmetricV);
                    Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                    // The node is created when the composer is inserting and reused otherwise, and
                    // only then are measure policy, locals, key hash and modifier written to it.
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    Updaters.set(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, measurePolicy);
                    Updaters.set(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, compositionLocalMap);
                    Integer intValue3 = Integer.valueOf(currentCompositeKeyHash);
                    Updaters.set(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, intValue3);
                    Updaters.update(composer, ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion());
                    Updaters.set(ComposeUiNode.Companion.getSetModifier(), composer, padSymmetricVMaterialized);
                    // A null profile title is shown as an empty string.
                    String text = ((ProfileState) profileState.getValue()).getTitle();
                    DelayKt.showText((text == null ? "" : text), 0.0f, 0L, 0L, this.onNavigate, composer, 0);
                    composer.endNode();
                    BoxDividerKt.divider(UiUtils.padTlbr(modifier, PrimitiveResources_androidKt.dimensionResource(R.dimen.padding_medium, composer, 0), 0.0f, 2), 0.0f, 0L, composer, 0, 6);

                    final Function2 firstItem = DrawerItems.first;
                    // The click handler is rebuilt only when scope, drawer state or close task
                    // changed, or when the slot still holds the EMPTY marker on first composition;
                    // otherwise the remembered handler is reused.
                    final boolean changed1 = composer.changedInstance(coroutineScope) | composer.changed(drawerStateType) | composer.changed(closeTask);
                    Object rememberedValue = composer.rememberedValue();
                    final Object empty = Composer.Companion.getEmpty();
                    if (changed1 || rememberedValue == empty) {
                        rememberedValue = new ClickHandlerBlock(coroutineScope, drawerStateType, closeTask, 10);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    final Function0 firstClick = (Function0) rememberedValue;
                    final PaddingValues buttonPadding = NavigationDrawerItemDefaults.INSTANCE.getItemPadding();
                    NavigationDrawerKt.NavigationDrawerItem(firstItem, false, firstClick, UiUtils.applyPaddingValues(modifier, buttonPadding), null, null, null, null, null, composer, 54, 496);

                    // The second button appears only while drawerValue is true, and each branch
                    // opens a replace group with its own key so the composer can tell them apart
                    // across recompositions.
                    if ((Boolean) this.drawerValue.getValue()) {
                        composer.startReplaceGroup(-932663315);
                        final Function2 secondItem = DrawerItems.second;
                        final boolean changed2 = composer.changedInstance(coroutineScope) | composer.changed(drawerStateType);
                        final Function0 selectedItem = this.selectedItem;
                        final boolean changed3 = changed2 | composer.changedInstance(selectedItem);
                        Object rememberedValue2 = composer.rememberedValue();
                        if (changed3 || rememberedValue2 == empty) {
                            // This handler also depends on selectedItem, so a new selection holder
                            // rebuilds it.
                            rememberedValue2 = new ClickHandlerBlock(coroutineScope, drawerStateType, selectedItem, 11);
                            composer.updateRememberedValue(rememberedValue2);
                        }
                        NavigationDrawerKt.NavigationDrawerItem(secondItem, false, (Function0) rememberedValue2, UiUtils.applyPaddingValues(modifier, buttonPadding), null, null, null, null, null, composer, 54, 496);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(-931996381);
                        composer.endReplaceGroup();
                    }

                    // The weight is always 1.0, so the check below never reports and the clamp
                    // keeps 1.0.
                    float f = 1.0f;
                    if (!(1.0f > 0.0d)) {
                        throw new IllegalArgumentException("invalid weight; must be greater than zero");
                    }
                    final LayoutWeightElement weight = new LayoutWeightElement(1.0f > Float.MAX_VALUE ? Float.MAX_VALUE : f, true);
                    modifier.then(weight);
                    SpacerKt.Spacer(weight, composer, 0);

                    // The label text is the string resource formatted with MENU_SOURCE_LABEL as
                    // its only argument.
                    Object[] formatArgs = {MENU_SOURCE_LABEL};
                    String versionText = composer.consume(AndroidCompositionLocals_androidKt.getLocalResources()).getString(R.string.version_label, Arrays.copyOf(formatArgs, 1));
                    TextStyle textStyleHolder = composer.consume(TypographyLocals.localTypography).labelStyle;
                    Modifier startPadded = UiUtils.padStart(modifier, PrimitiveResources_androidKt.dimensionResource(R.dimen.padding_medium, composer, 0));
                    Alignment.Horizontal horizontal = Alignment.Companion.getCenterHorizontally();
                    // The label uses the theme's label style and secondary color, is start-padded
                    // by the header's dimension and placed with the center horizontal alignment.
                    TextDisplay.Text(versionText, ColumnScopeInstance.INSTANCE.align(startPadded, horizontal),
                            composer.consume(ColorLocals.localColors).secondary,
                            null, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, textStyleHolder, composer, 0, 0, 131064);
                } else {
                    // When composition is skipped, the composer jumps to the end of the group and
                    // keeps what it already had.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
