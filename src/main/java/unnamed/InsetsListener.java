/*
 * Forwards each window-insets dispatch to the delegate as a WindowInsetsCompat and returns the
 * delegate's result unwrapped by toWindowInsets(). Below API 30 it also applies insets through
 * WindowInsetsHelper, remembers the last wrapper, and asks the view to re-apply insets only when
 * they changed.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class InsetsListener implements View.OnApplyWindowInsetsListener {
    public final OnApplyWindowInsetsListener delegate;
    public WindowInsetsCompat lastInsets;
    public final View view;

    public InsetsListener(View view, OnApplyWindowInsetsListener insetsDelegate) {
        this.view = view;
        this.delegate = insetsDelegate;
        this.lastInsets = null;
    }

    @Override // android.view.View.OnApplyWindowInsetsListener
    public WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        WindowInsetsCompat windowInsetsCompat = WindowInsetsCompat.toWindowInsetsCompat(windowInsets, view);
        int i = Build.VERSION.SDK_INT;
        OnApplyWindowInsetsListener insetsDelegate = this.delegate;
        if (i < 30) {
            WindowInsetsHelper.applyInsets(windowInsets, this.view);
            // Equal insets below API 30 skip both the lastInsets update and requestApplyInsets, so
            // an unchanged dispatch does not start another pass.
            if (windowInsetsCompat.equals(this.lastInsets)) {
                return insetsDelegate.onApplyWindowInsets(view, windowInsetsCompat).toWindowInsets();
            }
        }
        this.lastInsets = windowInsetsCompat;
        WindowInsetsCompat onApplyWindowInsets = insetsDelegate.onApplyWindowInsets(view, windowInsetsCompat);
        if (i >= 30) {
            return onApplyWindowInsets.toWindowInsets();
        }
        // Uses the callback's view parameter, which shadows the field.
        view.requestApplyInsets();
        return onApplyWindowInsets.toWindowInsets();
    }
}
