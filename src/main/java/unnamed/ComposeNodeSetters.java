/*
 * The ComposeUiNode.Companion node factory and setters (2b) under every name the inlined Layout
 * code of the sheets reads them by. setCompositionLocal/keyHashInit/INSERT are the ui 1.10
 * reconcile step ApplyOnDeactivatedNodeAssertion.
 */
package unnamed;

import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeNodeSetters {
    public static final Function0<ComposeUiNode> constructor = ComposeUiNode.Companion.getConstructor();
    public static final Function2<ComposeUiNode, MeasurePolicy, Unit> setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
    public static final Function2<ComposeUiNode, CompositionLocalMap, Unit> setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    public static final Function2<ComposeUiNode, Integer, Unit> setCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
    public static final Function1<ComposeUiNode, Unit> setCompositionLocal = ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion();
    public static final Function2<ComposeUiNode, Modifier, Unit> setModifier = ComposeUiNode.Companion.getSetModifier();
    public static final Function2<ComposeUiNode, CompositionLocalMap, Unit> setLocals = setLocalMap;
    public static final Function2<ComposeUiNode, Integer, Unit> setKeyHash = setCompositeKeyHash;
    public static final Function1<ComposeUiNode, Unit> keyHashInit = setCompositionLocal;
    public static final Function0<ComposeUiNode> CONSTRUCTOR = constructor;
    public static final Function2<ComposeUiNode, MeasurePolicy, Unit> SET_MEASURE_POLICY = setMeasurePolicy;
    public static final Function2<ComposeUiNode, CompositionLocalMap, Unit> SET_LOCAL_MAP = setLocalMap;
    public static final Function2<ComposeUiNode, Integer, Unit> SET_HASH = setCompositeKeyHash;
    public static final Function1<ComposeUiNode, Unit> INSERT = setCompositionLocal;
    public static final Function2<ComposeUiNode, Modifier, Unit> SET_MODIFIER = setModifier;

    private ComposeNodeSetters() {
    }

    public static Function0<ComposeUiNode> getConstructor() {
        return constructor;
    }

    public static Function2<ComposeUiNode, MeasurePolicy, Unit> getSetMeasurePolicy() {
        return setMeasurePolicy;
    }

    public static Function2<ComposeUiNode, CompositionLocalMap, Unit> getSetLocalMap() {
        return setLocalMap;
    }

    public static Function2<ComposeUiNode, Integer, Unit> getSetCompositeKeyHash() {
        return setCompositeKeyHash;
    }

    public static Function1<ComposeUiNode, Unit> getSetCompositionLocal() {
        return setCompositionLocal;
    }

    public static Function2<ComposeUiNode, Modifier, Unit> getSetModifier() {
        return setModifier;
    }
}
