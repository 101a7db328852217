/*
 * The node emission of the Row/Column/Box layouts UiUtils.kt inlines (ui Layout →
 * ReusableComposeNode). ComposeUiNode and its setters are internal to Kotlin callers, so the
 * Kotlin code reaches them through these Java statics, typed loosely.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import android.content.Context;
import android.view.View;
import androidx.compose.runtime.CompositionContext;
import androidx.compose.runtime.saveable.SaveableStateRegistry;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.node.Owner;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.compose.ui.viewinterop.ViewFactoryHolder;
import androidx.lifecycle.LifecycleOwner;
import androidx.savedstate.SavedStateRegistryOwner;
import java.util.Objects;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class UiUtilsNodes {
    private UiUtilsNodes() {
    }

    public static final Function0<Object> nodeFactory = (Function0) ComposeUiNode.Companion.getConstructor();
    public static final Function2<Object, Object, Unit> setMeasurePolicy = (Function2) ComposeUiNode.Companion.getSetMeasurePolicy();
    public static final Function2<Object, Object, Unit> setLocalMap = (Function2) ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    public static final Function2<Object, Object, Unit> setCompositeKeyHash = (Function2) ComposeUiNode.Companion.getSetCompositeKeyHash();
    public static final Function1<Object, Unit> applyKeyHash = (Function1) ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion();
    public static final Function2<Object, Object, Unit> setNodeModifier = (Function2) ComposeUiNode.Companion.getSetModifier();

    /** Updater.set: stores value and applies setter to the current node when it is new or changed. */
    public static void set(Function2<Object, Object, Unit> setter, Composer composer, Object value) {
        if (composer.getInserting() || !Objects.equals(composer.rememberedValue(), value)) {
            composer.updateRememberedValue(value);
            composer.apply(value, (Function2) setter);
        }
    }

    /** Updater.reconcile: applies block to the current node on every composition. */
    public static void apply(Composer composer, Function1<Object, Unit> block) {
        composer.apply(Unit.INSTANCE, (node, unit) -> {
            block.invoke(node);
            return Unit.INSTANCE;
        });
    }

    /** Calls a composable lambda's compiled (Composer, changed) form; Java casts without Kotlin's arity check. */
    public static void invoke2(Object content, Composer composer, int changed) {
        ((Function2) content).invoke(composer, changed);
    }

    /** Calls a composable lambda's compiled (receiver, Composer, changed) form. */
    public static void invoke3(Object content, Object receiver, Composer composer, int changed) {
        ((kotlin.jvm.functions.Function3) content).invoke(receiver, composer, changed);
    }


    // --- AndroidView (UiUtils.androidViewHost): the view holder's node and its parameter setters ---

    /** The node factory: a ViewFactoryHolder around factory(context), handing out its layout node. */
    public static Function0<Object> viewFactory(Context context, Function1<?, ?> factory, CompositionContext parent,
            SaveableStateRegistry registry, int keyHash, View ownerView) {
        return () -> new ViewFactoryHolder(context, (Function1) factory, parent, registry, keyHash, (Owner) ownerView)
                .getLayoutNode();
    }

    private static ViewFactoryHolder holder(Object node) {
        return (ViewFactoryHolder) java.util.Objects.requireNonNull(((LayoutNode) node).getInteropViewFactoryHolder$ui());
    }

    public static final Function2<Object, Object, Unit> setModifier = (node, value) -> {
        holder(node).setModifier((Modifier) value);
        return Unit.INSTANCE;
    };
    public static final Function2<Object, Object, Unit> setDensity = (node, value) -> {
        holder(node).setDensity((Density) value);
        return Unit.INSTANCE;
    };
    public static final Function2<Object, Object, Unit> setLifecycleOwner = (node, value) -> {
        holder(node).setLifecycleOwner((LifecycleOwner) value);
        return Unit.INSTANCE;
    };
    public static final Function2<Object, Object, Unit> setSavedStateOwner = (node, value) -> {
        holder(node).setSavedStateRegistryOwner((SavedStateRegistryOwner) value);
        return Unit.INSTANCE;
    };
    public static final Function2<Object, Object, Unit> setLayoutDirection = (node, value) -> {
        holder(node).setLayoutDirection(value == LayoutDirection.Rtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        return Unit.INSTANCE;
    };
    public static final Function2<Object, Object, Unit> setUpdate = (node, value) -> {
        holder(node).setUpdateBlock((Function1) value);
        return Unit.INSTANCE;
    };
    public static final Function2<Object, Object, Unit> setRelease = (node, value) -> {
        holder(node).setReleaseBlock((Function1) value);
        return Unit.INSTANCE;
    };
}
