/*
 * The usable dialog height DialogLayout asks for when the window keeps the system bars out
 * (Compose ui's private Api21Impl / Api30Impl.getMaxDialogHeightExcludingSystemBarInsets): the
 * display height less the system bars.
 */
package unnamed

import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.Window
import android.view.WindowInsets

/** Below API 30: display metrics less the visible frame's top and whatever it extends past the bottom. */
object WindowHeightPre30 {
    fun availableHeight(window: Window): Int {
        val metrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        window.windowManager.defaultDisplay.getMetrics(metrics)
        val frame = Rect()
        window.decorView.getWindowVisibleDisplayFrame(frame)
        val bottomInset = if (frame.bottom > metrics.heightPixels) frame.bottom - metrics.heightPixels else 0
        return metrics.heightPixels - (frame.top + bottomInset)
    }
}

/** API 30 and 31: the current window bounds less the system bars' top and bottom insets. */
object WindowHeightPre32 {
    fun availableHeight(window: Window): Int {
        val metrics = window.windowManager.currentWindowMetrics
        val insets = metrics.windowInsets.getInsets(WindowInsets.Type.systemBars())
        return metrics.bounds.height() - (insets.top + insets.bottom)
    }
}
