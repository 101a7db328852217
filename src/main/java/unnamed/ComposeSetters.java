/*
 * Node updates of the inlined Layout under the names the sheets use: set/update =
 * Updater.set-impl; setDefault/init/apply = Updater.reconcile-impl (ui 1.10).
 */
package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposeSetters {
    private ComposeSetters() {
    }

    public static void set(Function2 setter, Composer composer, Object value) {
        Updaters.set(setter, composer, value);
    }

    public static void update(Function2 setter, Composer composer, Object value) {
        Updaters.set(setter, composer, value);
    }

    public static void setDefault(Composer composer, Function1 block) {
        Updaters.update(composer, block);
    }

    public static void init(Composer composer, Function1 block) {
        Updaters.update(composer, block);
    }

    public static void apply(Composer composer, Function1 block) {
        Updaters.update(composer, block);
    }
}
