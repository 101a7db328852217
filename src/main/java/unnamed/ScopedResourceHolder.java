/*
 * Ties a disposable resource to remember callbacks: onRemembered builds it by calling provider
 * with EffectScope.INSTANCE, and onForgotten disposes it and clears the field. Abandonment does
 * nothing, since only onRemembered ever assigns observer.
 */
package unnamed;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.RememberObserver;
import kotlin.jvm.functions.Function1;

public final class ScopedResourceHolder implements RememberObserver {
    public DisposableEffectResult observer;
    public final Function1 provider;

    public ScopedResourceHolder(Function1 provider) {
        this.provider = provider;
    }

    @Override
    public final void onRemembered() {
        this.observer = (DisposableEffectResult) this.provider.invoke(new DisposableEffectScope());
    }

    @Override
    public final void onAbandoned() {
    }

    @Override
    public final void onForgotten() {
        DisposableEffectResult observer = this.observer;
        if (observer != null) {
            observer.dispose();
        }
        this.observer = null;
    }
}
