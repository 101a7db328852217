/*
 * What androidx.core's insets listener wrapper does below API 30 before it calls the listener
 * (ViewCompat.Api21Impl.callCompatInsetAnimationCallback, package-private there): a
 * WindowInsetsAnimationCompat callback registered on the view keeps its own platform insets
 * listener under the view tag tag_window_insets_animation_callback, and that listener gets the
 * insets first.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public final class WindowInsetsHelper {
    private WindowInsetsHelper() {
    }

    public static void applyInsets(WindowInsets insets, View view) {
        View.OnApplyWindowInsetsListener animationCallback =
                (View.OnApplyWindowInsetsListener) view.getTag(androidx.core.R.id.tag_window_insets_animation_callback);
        if (animationCallback != null) {
            animationCallback.onApplyWindowInsets(view, insets);
        }
    }
}
