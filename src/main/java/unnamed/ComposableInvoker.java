/*
 * Adapts a two-argument composable call: it takes the Composer from the first argument and calls
 * drawerScreen with the four captured values, returning Unit.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableInvoker implements Function2 {
    public final boolean enabled;
    public final DrawerStateHolder state;
    public final Task callbacks;
    public final boolean visible;

    public ComposableInvoker(final boolean enabled,
                 final DrawerStateHolder state,
                 final Task callbacks,
                 final boolean visible,
                 final int unusedFlags) {
        this.enabled = enabled;
        this.state = state;
        this.callbacks = callbacks;
        this.visible = visible;
    }

    @Override
    public final Object invoke(final Object aObj, final Object bObj) {
        final Composer composer = (Composer) aObj;
        // The changed flags come from the constant 577 passed through updateChangedFlags, never
        // from the second argument.
        int changed = RecomposeScopeImplKt.updateChangedFlags(577);
        DelayKt.drawerScreen(this.enabled,
                this.state,
                this.callbacks,
                this.visible,
                composer,
                changed);
        return Unit.INSTANCE;
    }
}
