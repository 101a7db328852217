/*
 * The insets-animation callback DialogLayout registers on itself (Compose ui's anonymous
 * WindowInsetsAnimationCompat.Callback in DialogLayout): while insets animate, the bounds and the
 * insets are reduced by the gap between the dialog content and the layout's edges, as
 * DialogLayout.onApplyWindowInsets does for settled insets. Untouched when the window keeps the
 * system bars out (skipWindowSizing).
 */
package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsAnimationCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.List;

public final class InsetsCallback extends WindowInsetsAnimationCompat.Callback {
    private final DialogLayout layout;

    public InsetsCallback(DialogLayout layout, int dispatchMode) {
        super(dispatchMode);
        this.layout = layout;
    }

    @Override
    public WindowInsetsAnimationCompat.BoundsCompat onStart(WindowInsetsAnimationCompat animation, WindowInsetsAnimationCompat.BoundsCompat bounds) {
        if (layout.skipWindowSizing) {
            return bounds;
        }
        View child = layout.getChildAt(0);
        int left = Math.max(0, child.getLeft());
        int top = Math.max(0, child.getTop());
        int right = Math.max(0, layout.getWidth() - child.getRight());
        int bottom = Math.max(0, layout.getHeight() - child.getBottom());
        if (left != 0 || top != 0 || right != 0 || bottom != 0) {
            return bounds.inset(Insets.of(left, top, right, bottom));
        }
        return bounds;
    }

    @Override
    public WindowInsetsCompat onProgress(WindowInsetsCompat insets, List<WindowInsetsAnimationCompat> runningAnimations) {
        return layout.onApplyWindowInsets(layout, insets);
    }
}
