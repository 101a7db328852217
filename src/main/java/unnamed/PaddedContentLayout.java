/*
 * Content slot that receives the inner padding of a surrounding layout and fills it with one box
 * node. The box fills the available size minus the insets. It holds the main assistant content,
 * with fixed padding and spacing, and an overlay aligned inside the same box. All state it shows
 * is passed in at construction.
 */
package unnamed;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.PrimitiveResources_androidKt;
import androidx.navigation.NavHostController;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import ru.daldefen.R;

public final class PaddedContentLayout implements Function3<PaddingValues, Composer, Integer, Unit> {
    public final AssistantViewModel assistantViewModel;
    public final Function1 itemAction;
    public final Function0 itemCallback;
    public final ContentMode contentMode;
    public final WindowWidthClass windowWidthClass;
    public final Function0 secondaryCallback;
    public final SnackbarHostState snackbarHostState;
    public final ItemEditorViewModel itemEditorViewModel;
    public final CategoriesViewModel categoriesViewModel;
    public final LazyListState listState;
    public final NavHostController navController;

    public PaddedContentLayout(Function0 itemCallback, Function0 secondaryCallback, Function1 itemAction, CategoriesViewModel categoriesViewModel, ContentMode contentMode, ItemEditorViewModel itemEditorViewModel, AssistantViewModel assistantViewModel, LazyListState listState, NavHostController navController, SnackbarHostState snackbarHostState, WindowWidthClass windowWidthClass) {
        this.assistantViewModel = assistantViewModel;
        this.itemAction = itemAction;
        this.itemCallback = itemCallback;
        this.contentMode = contentMode;
        this.windowWidthClass = windowWidthClass;
        this.secondaryCallback = secondaryCallback;
        this.snackbarHostState = snackbarHostState;
        this.itemEditorViewModel = itemEditorViewModel;
        this.categoriesViewModel = categoriesViewModel;
        this.listState = listState;
        this.navController = navController;
    }

    @Override
    public final Unit invoke(PaddingValues innerPadding, Composer composerArg, Integer changed) {
        PaddingValues insets = innerPadding;
        Composer composer = composerArg;
        int flags = changed;
        Intrinsics.checkNotNullParameter(insets, "innerPadding");
        // When the caller has set neither bit of 6, the composer is asked whether the insets
        // changed, adding 4 if so and 2 if not. For example, flags 0 with unchanged insets become
        // 2.
        if ((flags & 6) == 0) {
            flags |= composer.changed(insets) ? 4 : 2;
        }
        // The body is skipped only when shouldExecute says so. With flags 2 the masked value is 2,
        // not 18, so the second argument is true.
        if (composer.shouldExecute((flags & 0x13) != 18, flags & 1)) {
            // Box inside the scaffold padding that holds the main content and the overlay.
            Modifier boxModifier = ComposeUtilsLayout.padding(ComposeUtilsLayout.fillMax, insets);
            Alignment alignment = Alignment.Companion.getTopStart();
            MeasurePolicy policy = BoxKt.maybeCachedBoxMeasurePolicy(alignment, false);
            int keyHash = Long.hashCode(composer.getCompositeKeyHashCode());
            CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, boxModifier);
            Function0 factory = ComposeUiNode.Companion.getConstructor();
            // The node start must pair with endNode at the end. A new node is created only while
            // inserting; otherwise the existing one is reused.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            // Measure policy, locals, key hash and modifier reach the node's setters before any
            // child is emitted.
            ComposeUtilsWidgets.setNodeValue(ComposeUiNode.Companion.getSetMeasurePolicy(), composer, policy);
            ComposeUtilsWidgets.setNodeValue(ComposeUiNode.Companion.getSetResolvedCompositionLocals(), composer, locals);
            Integer keyHashValue = keyHash;
            ComposeUtilsWidgets.setNodeValue(ComposeUiNode.Companion.getSetCompositeKeyHash(), composer, keyHashValue);
            ComposeUtilsWidgets.applyKeyHash(composer, ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion());
            ComposeUtilsWidgets.setNodeValue(ComposeUiNode.Companion.getSetModifier(), composer, materialized);
            ComposeUtilsWidgets.BoxAlign boxScope = ComposeUtilsWidgets.boxScope;
            // One dimension resource gives the same padding on all four sides of the content.
            float paddingSize = PrimitiveResources_androidKt.dimensionResource(R.dimen.spacing_small, composer, 0);
            PaddingValues contentPadding = ComposeUtilsLayout.paddingValues(paddingSize, paddingSize, paddingSize, paddingSize);
            float spacing = PrimitiveResources_androidKt.dimensionResource(R.dimen.spacing_item, composer, 0);
            Task openedItem = this.assistantViewModel.getPreviewItem();
            ListPanes.content(this.itemAction, this.itemCallback, contentPadding, spacing, this.contentMode, openedItem, this.windowWidthClass, this.secondaryCallback, this.assistantViewModel, this.snackbarHostState, this.itemEditorViewModel, this.categoriesViewModel, this.listState, this.navController, composer, 134479872, 72);
            // The overlay is emitted after the content inside the same box, aligned with the box's
            // alignment and padded by another dimension resource.
            ListPanes.scrollButton(this.listState, this.itemCallback, this.assistantViewModel, ComposeUtilsLayout.padding(boxScope.align(Modifier.Companion, Alignment.Companion.getBottomEnd()), PrimitiveResources_androidKt.dimensionResource(R.dimen.padding_medium, composer, 0)), composer, 512);
            composer.endNode();
        } else {
            // When execution is skipped, nothing inside the box is emitted on this run.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
