/*
 * Plain (non-composable) helpers UiUtils.kt calls: testTag and a sorted-int binary search.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.foundation.focusGroup
import androidx.compose.ui.focus.focusTarget
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.viewinterop.NoOpUpdate

object UiUtilsSupport {
    // The focus interop chain AndroidView puts on its holder (a focus group around a focus target).
    @JvmField
    val hostFocusGroup: Modifier = Modifier.focusGroup()

    @JvmField
    val hostFocusTarget: Modifier = Modifier.focusTarget()

    @JvmField
    val hostFocusProperties: Modifier = Modifier

    @JvmField
    val hostFocusEvents: Modifier = Modifier.focusTarget()

    /** AndroidView's default update/release block, which does nothing. */
    @JvmField
    val noOp: (android.view.View) -> Unit = NoOpUpdate

    @JvmStatic
    fun testTag(modifier: Modifier, tag: String): Modifier = modifier.testTag(tag)

    /** Index of value in array[0, size), or the inverted insertion point when it is absent. */
    @JvmStatic
    fun binarySearch(size: Int, value: Int, array: IntArray): Int {
        var low = 0
        var high = size - 1
        while (low <= high) {
            val mid = (low + high) ushr 1
            val midValue = array[mid]
            if (midValue < value) {
                low = mid + 1
            } else if (midValue > value) {
                high = mid - 1
            } else {
                return mid
            }
        }
        return low.inv()
    }
}
