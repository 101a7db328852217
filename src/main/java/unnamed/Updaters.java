/*
 * Forwarder for the node updates of the inlined Layout (androidx.compose.runtime.Updater): set
 * writes a value into the emitted node when it is new or changed; update runs the node's
 * reconcile step (ui 1.10 ComposeUiNode.ApplyOnDeactivatedNodeAssertion).
 */
package unnamed;

import androidx.compose.runtime.Composer;
import java.util.Objects;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class Updaters {
    private Updaters() {
    }

    /** Updater.set-impl(composer, value, setter). */
    public static void set(Function2 setter, Composer composer, Object value) {
        if (composer.getInserting() || !Objects.equals(composer.rememberedValue(), value)) {
            composer.updateRememberedValue(value);
            composer.apply(value, setter);
        }
    }

    /** Updater.reconcile-impl(composer, block). */
    public static void update(Composer composer, Function1 block) {
        composer.apply(Unit.INSTANCE, (node, unit) -> {
            block.invoke(node);
            return Unit.INSTANCE;
        });
    }
}
