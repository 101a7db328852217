/*
 * Kotlin pieces behind the sheets' Java forwarders: @JvmName mirrors of material3 composables
 * whose real names are hyphen-mangled (same parameter lists and defaults as the real ones, so the
 * callers' changed/default ints keep their meaning), Dp/Color helpers Java cannot call, and the
 * app's small composables the sheets call (buttons, repeat-period inputs).
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

/** Mirror of material3 1.4 `Text-Nvy7gAk` (18 parameters). */
@Composable
@JvmName("materialText")
fun materialText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    autoSize: TextAutoSize? = null,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    onTextLayout: ((TextLayoutResult) -> Unit)? = null,
    style: TextStyle = LocalTextStyle.current,
) {
    Text(
        text = text, modifier = modifier, color = color, autoSize = autoSize, fontSize = fontSize,
        fontStyle = fontStyle, fontWeight = fontWeight, fontFamily = fontFamily,
        letterSpacing = letterSpacing, textDecoration = textDecoration, textAlign = textAlign,
        lineHeight = lineHeight, overflow = overflow, softWrap = softWrap, maxLines = maxLines,
        minLines = minLines, onTextLayout = onTextLayout, style = style,
    )
}

/** Mirror of material3 clickable `Surface-o_FOJdg`. */
@Composable
@JvmName("clickableSurface")
fun clickableSurface(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = RectangleShape,
    color: Color = MaterialTheme.colorScheme.surface,
    contentColor: Color = contentColorFor(color),
    tonalElevation: Dp = 0.dp,
    shadowElevation: Dp = 0.dp,
    border: BorderStroke? = null,
    interactionSource: MutableInteractionSource? = null,
    content: @Composable () -> Unit,
) {
    Surface(
        onClick = onClick, modifier = modifier, enabled = enabled, shape = shape, color = color,
        contentColor = contentColor, tonalElevation = tonalElevation,
        shadowElevation = shadowElevation, border = border, interactionSource = interactionSource,
        content = content,
    )
}

/** Mirror of material3 `Surface-T9BRK9s` (not clickable). */
@Composable
@JvmName("plainSurface")
fun plainSurface(
    modifier: Modifier = Modifier,
    shape: Shape = RectangleShape,
    color: Color = MaterialTheme.colorScheme.surface,
    contentColor: Color = contentColorFor(color),
    tonalElevation: Dp = 0.dp,
    shadowElevation: Dp = 0.dp,
    border: BorderStroke? = null,
    content: @Composable () -> Unit,
) {
    Surface(
        modifier = modifier, shape = shape, color = color, contentColor = contentColor,
        tonalElevation = tonalElevation, shadowElevation = shadowElevation, border = border,
        content = content,
    )
}

/** The app's colours as read by field: a snapshot of the material3 ColorScheme (packed Color longs). */
class AppColors(scheme: ColorScheme) {
    @JvmField val primary: Long = scheme.primary.value.toLong()
    @JvmField val onPrimary: Long = scheme.onPrimary.value.toLong()
    @JvmField val secondary: Long = scheme.secondary.value.toLong()
    @JvmField val tertiary: Long = scheme.tertiary.value.toLong()
    @JvmField val surface: Long = scheme.surface.value.toLong()
    @JvmField val onSurface: Long = scheme.onSurface.value.toLong()
    @JvmField val surfaceVariant: Long = scheme.surfaceVariant.value.toLong()
    @JvmField val onSurfaceVariant: Long = scheme.onSurfaceVariant.value.toLong()
    @JvmField val outline: Long = scheme.outline.value.toLong()
    @JvmField val error: Long = scheme.error.value.toLong()
}

/** Size modifiers (foundation SizeKt); Dp arguments are plain floats for Java. */
object SizeModifiers {
    @JvmField val FILL: Modifier = Modifier.fillMaxSize()
    @JvmField val FILL_MAX_SIZE: Modifier = Modifier.fillMaxSize()
    @JvmField val fillMax: Modifier = Modifier.fillMaxSize()
    @JvmField val fillSize: Modifier = Modifier.fillMaxSize()

    @JvmStatic fun fillFraction(m: Modifier, fraction: Float): Modifier = m.fillMaxWidth(fraction)
    @JvmStatic fun fillMaxWidth(m: Modifier, fraction: Float): Modifier = m.fillMaxWidth(fraction)
    @JvmStatic fun fillWidth(m: Modifier, fraction: Float): Modifier = m.fillMaxWidth(fraction)
    /** The sheets' one-argument form sits on rows inside a sheet column: it fills the width. */
    @JvmStatic fun fillMaxSize(m: Modifier): Modifier = m.fillMaxWidth()
    @JvmStatic fun height(m: Modifier, dp: Float): Modifier = m.height(dp.dp)
    @JvmStatic fun heightOf(m: Modifier, dp: Float): Modifier = m.height(dp.dp)
    @JvmStatic fun width(m: Modifier, dp: Float): Modifier = m.width(dp.dp)
    @JvmStatic fun widthOf(m: Modifier, dp: Float): Modifier = m.width(dp.dp)
    @JvmStatic fun size(m: Modifier, dp: Float): Modifier = m.size(dp.dp)
    @JvmStatic fun wrapHeight(m: Modifier, @Suppress("UNUSED_PARAMETER") defaults: Int): Modifier = m.wrapContentHeight()
}

/** foundation Arrangement under the names the UI code reads. */
object Arrangements {
    @JvmField val top: Arrangement.Vertical = Arrangement.Top
    @JvmField val start: Arrangement.Horizontal = Arrangement.Start
    @JvmField val center: Arrangement.HorizontalOrVertical = Arrangement.Center
    @JvmField val spaceBetween: Arrangement.HorizontalOrVertical = Arrangement.SpaceBetween
    @JvmField val spaceEvenly: Arrangement.HorizontalOrVertical = Arrangement.SpaceEvenly
    @JvmField val columnArrangement: Arrangement.Vertical = Arrangement.Top
    @JvmField val rowArrangement: Arrangement.Horizontal = Arrangement.Start
    @JvmField val startArrangement: Arrangement.Horizontal = Arrangement.Start
    @JvmField val spacedRowArrangement: Arrangement.Horizontal = Arrangement.SpaceBetween

    @JvmStatic fun spacedBy(space: Float): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space.dp)
}

/** TextStyle.copy for Java: mask bits as in the compiled copy$default (bit 0 color, bit 2 fontWeight; the sheets set fontWeight only). */
object TextAppearance {
    @JvmStatic
    fun copy(
        style: TextStyle, color: Long, fontSize: Long, fontWeight: FontWeight?, fontStyle: Any?,
        letterSpacing: Long, fontFamily: Any?, lineHeight: Long, textAlign: Any?, mask: Int,
    ): TextStyle = style.copy(
        color = if (mask and 1 != 0) style.color else Color(color.toULong()),
        fontWeight = if (mask and 4 != 0) style.fontWeight else fontWeight,
    )
}

/** The app's sheet buttons. */
object ButtonBlock {
    /** Outlined action button (back, dismiss). */
    @JvmStatic
    @Composable
    @JvmName("ActionButton")
    fun ActionButton(
        onClick: () -> Unit, text: String, modifier: Modifier = Modifier,
        containerColor: Color = Color.Unspecified, icon: Any? = null, enabled: Boolean? = null,
    ) {
        OutlinedButton(
            onClick = onClick, modifier = modifier, enabled = enabled ?: true,
            colors = ButtonDefaults.outlinedButtonColors(containerColor = containerColor),
        ) { Text(text) }
    }

    /** Filled confirm button that is enabled only when [enabled] (save, next). */
    @JvmStatic
    @Composable
    @JvmName("ToggleButton")
    fun ToggleButton(onClick: () -> Unit, text: String, modifier: Modifier = Modifier, icon: Any? = null, enabled: Boolean) {
        Button(onClick = onClick, modifier = modifier, enabled = enabled) { Text(text) }
    }
}

/** The repeat sheet's inputs. */
object RepeatInputs {
    /** One repeat period of the grid: a tap selects it and goes on to the interval view. */
    @JvmStatic
    @Composable
    fun periodOption(period: Enum<*>, onSelect: (Any?) -> Unit, onConfirm: () -> Unit) {
        OutlinedButton(onClick = { onSelect(period); onConfirm() }) {
            Text(stringResource(RepeatLabels.labelRes(period)))
        }
    }

    /** The interval field (digits). */
    @JvmStatic
    @Composable
    fun textField(value: String, onValueChange: (String) -> Unit, modifier: Modifier?) {
        OutlinedTextField(
            value = value, onValueChange = onValueChange, modifier = modifier ?: Modifier,
            singleLine = true, keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        )
    }
}
