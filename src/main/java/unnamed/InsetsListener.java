/*
 * Forwards each window-insets dispatch to InsetsDelegate as a wd4 wrapper and returns the
 * delegate's result unwrapped by b(). Below API 30 it also applies insets through
 * WindowInsetsHelper, remembers the last wrapper, and asks the view to re-apply insets only when
 * they changed.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import java.lang.reflect.Field;

public final class InsetsListener implements View.OnApplyWindowInsetsListener {
    public final InsetsDelegate delegate;
    public wd4 lastInsets;
    public final View view;

    public InsetsListener(View view, InsetsDelegate insetsDelegate) {
        this.view = view;
        this.delegate = insetsDelegate;
        this.lastInsets = null;
    }

    @Override // android.view.View.OnApplyWindowInsetsListener
    public WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        wd4 windowInsetsCompat = wd4.c(view, windowInsets);
        int i = Build.VERSION.SDK_INT;
        InsetsDelegate insetsDelegate = this.delegate;
        if (i < 30) {
            WindowInsetsHelper.applyInsets(windowInsets, this.view);
            // Equal insets below API 30 skip both the lastInsets update and requestApplyInsets, so
            // an unchanged dispatch does not start another pass.
            if (windowInsetsCompat.equals(this.lastInsets)) {
                return insetsDelegate.onApplyWindowInsets(view, windowInsetsCompat).b();
            }
        }
        this.lastInsets = windowInsetsCompat;
        wd4 onApplyWindowInsets = insetsDelegate.onApplyWindowInsets(view, windowInsetsCompat);
        if (i >= 30) {
            return onApplyWindowInsets.b();
        }
        Field field = ReflectionCache.apply;
        // Uses the callback's view parameter, which shadows the field.
        view.requestApplyInsets();
        return onApplyWindowInsets.b();
    }
}
