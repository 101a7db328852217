/*
 * Plain (non-composable) helpers UiUtils.kt calls: modifiers and styles on the real API (Java-shaped
 * arguments: dp as Float, colours as packed Long), derivedStateOf, vector paths, a binary search.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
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

    @JvmStatic
    fun fillWidth(modifier: Modifier, fraction: Float): Modifier = modifier.fillMaxWidth(fraction)

    @JvmStatic
    fun height(modifier: Modifier, height: Float): Modifier = modifier.height(Dp(height))

    @JvmStatic
    fun align(scope: BoxScope, modifier: Modifier, alignment: Alignment): Modifier = with(scope) { modifier.align(alignment) }

    @JvmStatic
    fun clip(modifier: Modifier, shape: Shape): Modifier = modifier.clip(shape)

    /** Color.copy(alpha) on a packed colour. */
    @JvmStatic
    fun withAlpha(alpha: Float, color: Long): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()

    /** graphicsLayer(alpha = alpha); the other arguments are the defaulted ones of the compiled call. */
    @JvmStatic
    fun graphicsLayer(modifier: Modifier, alpha: Float, unused: Float, unusedShape: Any?, unusedClip: Boolean, mask: Int): Modifier =
        modifier.graphicsLayer(alpha = alpha)

    /** clickable(enabled, onClick); label, role and the mask are the defaulted ones of the compiled call. */
    @JvmStatic
    fun clickable(
        modifier: Modifier, enabled: Boolean, label: String?, role: Any?, source: Any?, onClick: Function0<*>, mask: Int
    ): Modifier = modifier.clickable(enabled = enabled, onClickLabel = label) { onClick() }

    /** TextStyle.copy(fontSize, fontWeight) (copy mask 0xFFFFF9: only those two are given). */
    @JvmStatic
    fun copyStyle(
        style: TextStyle, color: Long, fontSize: TextUnit, fontWeight: FontWeight?, a: Any?, b: Long, c: Any?, d: Long,
        e: Any?, mask: Int
    ): TextStyle = style.copy(fontSize = fontSize, fontWeight = fontWeight)

    @JvmStatic
    fun addPath(builder: ImageVector.Builder, nodes: List<*>, fill: Brush): ImageVector.Builder =
        builder.addPath(nodes.map { it as PathNode }, fill = fill)

    @JvmStatic
    fun derived(calculation: Function0<*>): State<Any?> = derivedStateOf { calculation() }

    /**
     * A composable lambda as a plain (Composer, Int) function of arity 2. rememberComposableLambda wraps its
     * block in a ComposableLambda, which must not itself be one: Kotlin's arity check reads a ComposableLambda
     * as a Function2 whatever its use.
     */
    @JvmStatic
    fun block2(content: @Composable () -> Unit): (Composer, Int) -> Unit {
        return { composer, changed -> UiUtilsNodes.invoke2(content, composer, changed) }
    }

    /** A composable lambda with a receiver (a ColumnScope content) as a plain function of arity 3. */
    @JvmStatic
    fun <S> block3(content: @Composable S.() -> Unit): (S, Composer, Int) -> Unit {
        return { scope, composer, changed -> UiUtilsNodes.invoke3(content, scope, composer, changed) }
    }
}
