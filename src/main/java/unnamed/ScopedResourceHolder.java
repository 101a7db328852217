/*
 * Ties a disposable resource to remember callbacks: onRemembered builds it by calling provider
 * with EffectScope.INSTANCE, and onForgotten disposes it and clears the field. Abandonment does
 * nothing, since only onRemembered ever assigns observer.
 */
package unnamed;

public final class ScopedResourceHolder implements RememberHook {
    public DisposeHandle observer;
    public final ActionFunction provider;

    public ScopedResourceHolder(ActionFunction provider) {
        this.provider = provider;
    }

    @Override
    public final void onRemembered() {
        this.observer = (DisposeHandle) this.provider.invoke(EffectScope.INSTANCE);
    }

    @Override
    public final void onAbandoned() {
    }

    @Override
    public final void onForgotten() {
        DisposeHandle observer = this.observer;
        if (observer != null) {
            observer.dispose();
        }
        this.observer = null;
    }
}
