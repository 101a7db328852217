/*
 * The composable ChartRenderer restarts: material3's TooltipScope.PlainTooltip, whose compiled name
 * is mangled. This mirror keeps the real parameter list (caretShape included) and its defaults, so
 * the changed and default ints ChartRenderer passes line up with it; Java calls it as
 * ChartPainter.draw.
 */
@file:JvmName("ChartPainter")

package unnamed

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.PlainTooltip
import androidx.compose.material3.TooltipDefaults
import androidx.compose.material3.TooltipScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalMaterial3Api::class)
@Composable
@JvmName("draw")
fun TooltipScope.draw(
    modifier: Modifier = Modifier,
    caretShape: Shape? = null,
    maxWidth: Dp = TooltipDefaults.plainTooltipMaxWidth,
    shape: Shape = TooltipDefaults.plainTooltipContainerShape,
    contentColor: Color = TooltipDefaults.plainTooltipContentColor,
    containerColor: Color = TooltipDefaults.plainTooltipContainerColor,
    tonalElevation: Dp = 0.dp,
    shadowElevation: Dp = 0.dp,
    content: @Composable () -> Unit,
) {
    PlainTooltip(modifier, caretShape, maxWidth, shape, contentColor, containerColor, tonalElevation, shadowElevation, content)
}
