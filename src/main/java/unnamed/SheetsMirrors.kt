/*
 * Kotlin pieces behind the sheets' Java forwarders: @JvmName mirrors of material3 composables
 * whose real names are hyphen-mangled (same parameter lists and defaults as the real ones, so the
 * callers' changed/default ints keep their meaning), Dp/Color helpers Java cannot call, and the
 * app's small composables the sheets call (buttons, repeat-period inputs).
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimePicker
import androidx.compose.material3.TimePickerState
import androidx.compose.material.icons.outlined.Info
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.MutableState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.SwitchColors
import androidx.compose.material3.SwitchDefaults
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.window.DialogProperties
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
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.IconToggleButton
import androidx.compose.ui.res.painterResource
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

/**
 * The app's colours as read by field: a snapshot of the material3 ColorScheme (packed Color longs),
 * mapped by how the sheets draw them on the sheet's surface. surface is a text colour (the hour or
 * minute not being set, the star row's label when off); surfaceVariant is an icon tint and a chip
 * fill whose text is onSurfaceVariant; outline is the switch's track when off.
 */
class AppColors(scheme: ColorScheme) {
    @JvmField val primary: Long = scheme.primary.value.toLong()
    @JvmField val onPrimary: Long = scheme.onPrimary.value.toLong()
    @JvmField val secondary: Long = scheme.secondary.value.toLong()
    @JvmField val tertiary: Long = scheme.tertiary.value.toLong()
    @JvmField val surface: Long = scheme.onSurfaceVariant.value.toLong()
    @JvmField val onSurface: Long = scheme.onSurface.value.toLong()
    @JvmField val surfaceVariant: Long = scheme.outline.value.toLong()
    @JvmField val onSurfaceVariant: Long = scheme.surface.value.toLong()
    @JvmField val outline: Long = scheme.surfaceContainerHighest.value.toLong()
    @JvmField val error: Long = scheme.error.value.toLong()
    @JvmField val secondaryContainer: Long = scheme.secondaryContainer.value.toLong()
    /**
     * The date/time sheet's highlight: no ColorScheme slot has this name. It tints the star when
     * on and is the switch's track then (thumb secondary), so primary.
     */
    @JvmField val accent: Long = scheme.primary.value.toLong()
}

/** Size modifiers (foundation SizeKt); Dp arguments are plain floats for Java. */
object SizeModifiers {
    @JvmField val FILL_MAX_SIZE: Modifier = Modifier.fillMaxSize()

    @JvmStatic fun fillMaxWidth(m: Modifier, fraction: Float): Modifier = m.fillMaxWidth(fraction)
    @JvmStatic fun fillMaxWidth(m: Modifier): Modifier = m.fillMaxWidth()
    @JvmStatic fun height(m: Modifier, dp: Float): Modifier = m.height(dp.dp)
    @JvmStatic fun width(m: Modifier, dp: Float): Modifier = m.width(dp.dp)
    @JvmStatic fun size(m: Modifier, dp: Float): Modifier = m.size(dp.dp)
    @JvmStatic fun wrapHeight(m: Modifier, @Suppress("UNUSED_PARAMETER") defaults: Int): Modifier = m.wrapContentHeight()
}

/** foundation Arrangement.spacedBy with a plain float for Java. */
object Arrangements {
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
            colors = ButtonDefaults.outlinedButtonColors(containerColor, MaterialTheme.colorScheme.contentColorFor(containerColor)),
        ) { Text(text) }
    }

    /** Same button as [ActionButton] under the date/time sheet's name. */
    @JvmStatic
    @Composable
    @JvmName("show")
    fun show(
        onClick: () -> Unit, text: String, modifier: Modifier = Modifier,
        containerColor: Color = Color.Unspecified, icon: Any? = null, enabled: Boolean? = null,
    ) {
        ActionButton(onClick, text, modifier, containerColor, icon, enabled)
    }

    /** The sign-in form's header: the app's name. */
    @JvmStatic
    @Composable
    fun header(@Suppress("UNUSED_PARAMETER") variant: Int) {
        Text(stringResource(ru.daldefen.R.string.app_name), style = MaterialTheme.typography.headlineMedium)
    }

    /** A labelled form field (e-mail, password). */
    @JvmStatic
    @Composable
    @JvmName("textField")
    fun textField(
        label: @Composable () -> Unit, value: String, onValueChange: (String) -> Unit,
        placeholder: @Composable () -> Unit, isError: Boolean = false, supportingText: Any? = null,
        keyboardType: KeyboardType = KeyboardType.Text,
        visualTransformation: VisualTransformation = VisualTransformation.None,
    ) {
        OutlinedTextField(
            value = value, onValueChange = onValueChange, label = label, placeholder = placeholder,
            isError = isError, singleLine = true, visualTransformation = visualTransformation,
            keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        )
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

/** Mirror of material3 `HorizontalDivider-9IZ8Weo` under the drawer's name. */
object BoxDividerKt {
    @JvmStatic
    @Composable
    @JvmName("divider")
    fun divider(modifier: Modifier = Modifier, thickness: Dp = 1.dp, color: Color = MaterialTheme.colorScheme.outlineVariant) {
        HorizontalDivider(modifier, thickness, color)
    }
}

/** Mirror of material3 `Icon-ww6aTOc(ImageVector, …)`. */
object IconBox {
    @JvmStatic
    @Composable
    @JvmName("show")
    fun show(imageVector: ImageVector, contentDescription: String?, modifier: Modifier = Modifier, tint: Color = Color.Unspecified) {
        Icon(imageVector, contentDescription, modifier, tint)
    }
}

/** Mirror of material3 `AlertDialog-Oix01E0` (14 parameters). */
@Composable
@JvmName("alertDialog")
fun alertDialog(
    onDismissRequest: () -> Unit,
    confirmButton: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    dismissButton: (@Composable () -> Unit)? = null,
    icon: (@Composable () -> Unit)? = null,
    title: (@Composable () -> Unit)? = null,
    text: (@Composable () -> Unit)? = null,
    shape: Shape = androidx.compose.material3.AlertDialogDefaults.shape,
    containerColor: Color = androidx.compose.material3.AlertDialogDefaults.containerColor,
    iconContentColor: Color = androidx.compose.material3.AlertDialogDefaults.iconContentColor,
    titleContentColor: Color = androidx.compose.material3.AlertDialogDefaults.titleContentColor,
    textContentColor: Color = androidx.compose.material3.AlertDialogDefaults.textContentColor,
    tonalElevation: Dp = androidx.compose.material3.AlertDialogDefaults.TonalElevation,
    properties: DialogProperties = DialogProperties(),
) {
    AlertDialog(
        onDismissRequest, confirmButton, modifier, dismissButton, icon, title, text, shape, containerColor,
        iconContentColor, titleContentColor, textContentColor, tonalElevation, properties,
    )
}

/** SwitchDefaults.colors with the four colours the date/time sheet sets (packed Color longs). */
object SwitchColorsFactory {
    @JvmStatic
    @Composable
    fun create(checkedThumb: Long, checkedTrack: Long, uncheckedThumb: Long, uncheckedTrack: Long): SwitchColors =
        SwitchDefaults.colors(
            checkedThumbColor = Color(checkedThumb.toULong()),
            checkedTrackColor = Color(checkedTrack.toULong()),
            uncheckedThumbColor = Color(uncheckedThumb.toULong()),
            uncheckedTrackColor = Color(uncheckedTrack.toULong()),
        )
}

/** foundation clickable forms the date/time sheet uses (Role and indication stay default/none). */
object ClickableModifier {
    /** clickable-O2vRcR0 with mask 28: enabled, label and role default; no indication. */
    @JvmStatic
    fun clickable(m: Modifier, interactionSource: MutableInteractionSource?, indication: Any?, enabled: Boolean, label: String?, onClick: () -> Unit, @Suppress("UNUSED_PARAMETER") mask: Int): Modifier =
        m.clickable(interactionSource = interactionSource, indication = null, onClick = onClick)

    /** clickable-oSLSa3U with mask 15: everything default but onClick. */
    @JvmStatic
    fun clickableSimple(m: Modifier, enabled: Boolean, label: String?, role: Any?, interactionSource: Any?, onClick: () -> Unit, @Suppress("UNUSED_PARAMETER") mask: Int): Modifier =
        m.clickable(onClick = onClick)

    /** The repeat section's info icon (content of its IconButton). */
    @JvmField
    val iconButtonContent: @Composable () -> Unit = { Icon(Icons.Outlined.Info, contentDescription = null) }

    /** The repeat dialog's title (R8 left it under the icon's name). */
    @JvmField
    val dialogIcon: @Composable () -> Unit = { Text(stringResource(ru.daldefen.R.string.repeat_section)) }

    /** The repeat dialog's text: what the two reminder options mean. */
    @JvmField
    val dialogTitle: @Composable () -> Unit = { Text(stringResource(ru.daldefen.R.string.reminder_scope_info)) }
}

/** The date/time sheet's time picker (dial). */
object TimePickerBlock {
    @OptIn(ExperimentalMaterial3Api::class)
    @JvmStatic
    @Composable
    fun display(state: TimePickerState, @Suppress("UNUSED_PARAMETER") modifier: Modifier?) {
        TimePicker(state)
    }
}

/** The label of the date/time sheet's switch row. */
object SwitchRowLabel {
    @JvmStatic
    @Composable
    @JvmName("show")
    fun show(text: String, modifier: Modifier, style: TextStyle, color: Color, fontSize: TextUnit) {
        Text(text, modifier, color = color, fontSize = fontSize, style = style)
    }
}

/** The date/time sheet's repeat card. */
object CardBlock {
    @JvmStatic
    @Composable
    @JvmName("show")
    fun show(modifier: Modifier, elevation: Dp, content: @Composable ColumnScope.() -> Unit) {
        OutlinedCard(modifier, elevation = CardDefaults.outlinedCardElevation(defaultElevation = elevation), content = content)
    }
}

/** Two options side by side; [selected] holds whether the second one is chosen. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun sheetTabRow(labels: List<String>, selected: MutableState<Boolean>) {
    SingleChoiceSegmentedButtonRow(Modifier.fillMaxWidth()) {
        labels.forEachIndexed { index, label ->
            SegmentedButton(
                selected = selected.value == (index == 1),
                onClick = { selected.value = index == 1 },
                shape = SegmentedButtonDefaults.itemShape(index, labels.size),
            ) { Text(label) }
        }
    }
}

/** The repeat dialog's confirm button: it closes the dialog. */
@Composable
fun sheetDialogConfirm(shown: MutableState<Boolean>) {
    TextButton(onClick = { shown.value = false }) { Text(stringResource(android.R.string.ok)) }
}

/** Boxed TextAlign for Java callers (1 Left, 2 Right, 3 Center, 4 Justify, 5 Start, 6 End). */
object TextAligns {
    @JvmStatic
    @JvmName("box")
    fun box(value: Int): TextAlign? = when (value) {
        1 -> TextAlign.Left
        2 -> TextAlign.Right
        3 -> TextAlign.Center
        4 -> TextAlign.Justify
        5 -> TextAlign.Start
        6 -> TextAlign.End
        else -> null
    }
}

/** The top bar's icon buttons. */
object TopBarButtons {
    /** An icon that toggles a view-model flag; it shows as checked while [active]. */
    @JvmStatic
    @Composable
    fun toggleButton(onClick: () -> Unit, label: Int, icon: Int, active: Boolean) {
        IconToggleButton(checked = active, onCheckedChange = { onClick() }) {
            Icon(painterResource(icon), contentDescription = stringResource(label))
        }
    }

    @JvmField
    val backIcon: @Composable () -> Unit = { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(ru.daldefen.R.string.back)) }

    @JvmField
    val menuIcon: @Composable () -> Unit = { Icon(Icons.Filled.Menu, contentDescription = stringResource(ru.daldefen.R.string.menu)) }
}

