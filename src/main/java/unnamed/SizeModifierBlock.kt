/*
 * The layout blocks Dimens puts in front of its semantics-bounds modifiers (material3's
 * AccessibilityUtil "negative padding"): the child is measured with twice the padding added on one
 * axis, the reported size takes it back off, and the child is placed one padding before the start,
 * so the padding that follows enlarges the semantics bounds without changing the layout size.
 * Kind 0 works horizontally, any other kind vertically.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.offset

class SizeModifierBlock(private val kind: Int) : (MeasureScope, Measurable, Constraints) -> MeasureResult {
    override fun invoke(scope: MeasureScope, measurable: Measurable, constraints: Constraints): MeasureResult =
        with(scope) {
            val paddingPx = Dimens.SPACING_DP.dp.roundToPx()
            if (kind == 0) {
                val placeable = measurable.measure(constraints.offset(horizontal = paddingPx * 2))
                layout(placeable.width - paddingPx * 2, placeable.height) { placeable.place(-paddingPx, 0) }
            } else {
                val placeable = measurable.measure(constraints.offset(vertical = paddingPx * 2))
                layout(placeable.width, placeable.height - paddingPx * 2) { placeable.place(0, -paddingPx) }
            }
        }
}

/** Symmetric padding with foundation's default mask: bit 1 leaves horizontal at 0, bit 2 vertical. */
object SemanticsBoundsPadding {
    @JvmStatic
    fun padSymmetricDefault(modifier: Modifier, horizontal: Float, vertical: Float, mask: Int): Modifier =
        modifier.padding(
            horizontal = if ((mask and 1) != 0) 0.dp else horizontal.dp,
            vertical = if ((mask and 2) != 0) 0.dp else vertical.dp,
        )
}
