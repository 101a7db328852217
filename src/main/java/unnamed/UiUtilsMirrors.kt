/*
 * @Composable functions UiUtilsWidgets (Java) calls for UiUtils.kt. The first group mirrors material3
 * functions whose JVM names are hyphen-mangled (Icon, Surface, the progress indicators,
 * ModalBottomSheet, rememberDatePickerState): same parameters and defaults as the real ones, so the
 * change and default ints of the compiled calls line up. The second group is the app's own small
 * composables the screens in UiUtils.kt call (form header and fields, completion badge,
 * screen-state switch, the date-time sheet content).
 */
@file:JvmName("UiUtilsMirrors")
@file:OptIn(ExperimentalMaterial3Api::class)

package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.TextAutoSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetDefaults
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.SheetState
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimeInput
import androidx.compose.material3.TimePickerState
import androidx.compose.material3.contentColorFor
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import java.time.LocalDateTime

// --- mirrors of hyphen-mangled material3 functions ---

@OptIn(ExperimentalMaterial3Api::class)
@Composable
@JvmName("modalBottomSheet")
fun uiUtilsModalBottomSheet(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    sheetState: SheetState,
    sheetMaxWidth: Dp = BottomSheetDefaults.SheetMaxWidth,
    sheetGesturesEnabled: Boolean = true,
    shape: Shape = BottomSheetDefaults.ExpandedShape,
    containerColor: Color = BottomSheetDefaults.ContainerColor,
    contentColor: Color = contentColorFor(containerColor),
    tonalElevation: Dp = 0.dp,
    scrimColor: Color = BottomSheetDefaults.ScrimColor,
    dragHandle: (@Composable () -> Unit)? = { BottomSheetDefaults.DragHandle() },
    contentWindowInsets: @Composable () -> WindowInsets = { BottomSheetDefaults.windowInsets },
    properties: ModalBottomSheetProperties = ModalBottomSheetDefaults.properties,
    content: @Composable ColumnScope.() -> Unit,
) = ModalBottomSheet(
    onDismissRequest, modifier, sheetState, sheetMaxWidth, sheetGesturesEnabled, shape, containerColor, contentColor,
    tonalElevation, scrimColor, dragHandle, contentWindowInsets, properties, content
)

/**
 * Only the first selection and the selectable-dates rule are passed on; every other
 * rememberDatePickerState parameter keeps its material3 default. The state is remembered, so these
 * arguments count only when the state is first created.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
@JvmName("rememberDatePicker")
fun uiUtilsRememberDatePicker(initialSelectedDateMillis: Long?, selectableDates: SelectableDates): DatePickerState =
    rememberDatePickerState(initialSelectedDateMillis = initialSelectedDateMillis, selectableDates = selectableDates)

/**
 * Indeterminate circular spinner: there is no progress parameter, and the defaults are the
 * indeterminate ones of ProgressIndicatorDefaults (track colour, stroke cap). The arguments are
 * passed by position, so their order must stay the same as CircularProgressIndicator's own
 * parameter list.
 */
@Composable
@JvmName("circularProgress")
fun uiUtilsCircularProgress(
    modifier: Modifier = Modifier,
    color: Color = ProgressIndicatorDefaults.circularColor,
    strokeWidth: Dp = ProgressIndicatorDefaults.CircularStrokeWidth,
    trackColor: Color = ProgressIndicatorDefaults.circularIndeterminateTrackColor,
    strokeCap: StrokeCap = ProgressIndicatorDefaults.CircularIndeterminateStrokeCap,
    gapSize: Dp = ProgressIndicatorDefaults.CircularIndicatorTrackGapSize,
) = CircularProgressIndicator(modifier, color, strokeWidth, trackColor, strokeCap, gapSize)

/** The determinate LinearProgressIndicator; a null drawStopIndicator draws no stop indicator. */
@Composable
@JvmName("linearProgress")
fun uiUtilsLinearProgress(
    progress: () -> Float,
    modifier: Modifier = Modifier,
    color: Color,
    trackColor: Color,
    strokeCap: StrokeCap,
    gapSize: Dp,
    drawStopIndicator: (DrawScope.() -> Unit)?,
) = LinearProgressIndicator(progress, modifier, color, trackColor, strokeCap, gapSize, drawStopIndicator ?: {})

/**
 * The arguments are passed by position to the non-clickable Surface overload. contentColor
 * defaults from color, so a caller that changes only color still gets a matching content colour.
 * The children read that content colour through LocalContentColor.
 */
@Composable
@JvmName("surface")
fun uiUtilsSurface(
    modifier: Modifier = Modifier,
    shape: Shape = RectangleShape,
    color: Color = MaterialTheme.colorScheme.surface,
    contentColor: Color = contentColorFor(color),
    tonalElevation: Dp = 0.dp,
    shadowElevation: Dp = 0.dp,
    border: androidx.compose.foundation.BorderStroke? = null,
    content: @Composable () -> Unit,
) = Surface(modifier, shape, color, contentColor, tonalElevation, shadowElevation, border, content)

/**
 * tint defaults to LocalContentColor where the call is made. Inside uiUtilsSurface, for example,
 * the icon takes that surface's contentColor unless a tint is given.
 */
@Composable
@JvmName("icon")
fun uiUtilsIcon(
    imageVector: ImageVector,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: Color = LocalContentColor.current,
) = Icon(imageVector, contentDescription, modifier, tint)

// --- the app's small composables ---

/** The header of the sign-in and registration forms: the app's name. */
@Composable
@JvmName("formHeader")
fun uiUtilsFormHeader() {
    // The title text comes from the app_name string resource. The 16 dp bottom padding separates
    // it from the first input field below it.
    Text(
        stringResource(ru.daldefen.R.string.app_name),
        modifier = Modifier.padding(bottom = 16.dp),
        style = MaterialTheme.typography.headlineMedium
    )
}

/** An outlined form field with label, placeholder and test tag. */
@Composable
@JvmName("inputField")
fun uiUtilsInputField(
    label: @Composable () -> Unit,
    value: String,
    onValueChange: (String) -> Unit,
    placeholder: @Composable () -> Unit,
    enabled: Boolean = true,
    testTag: String,
    keyboardType: KeyboardType = KeyboardType.Text,
    visualTransformation: VisualTransformation = VisualTransformation.None,
) = OutlinedTextField(
    value = value,
    onValueChange = onValueChange,
    modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp).testTag(testTag),
    enabled = enabled,
    label = label,
    placeholder = placeholder,
    visualTransformation = visualTransformation,
    keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
    singleLine = true
)

/** The done mark of a group header: a check in the completed colour, or in the outline colour. */
@Composable
@JvmName("completionBadge")
fun uiUtilsCompletionBadge(completed: Boolean, modifier: Modifier = Modifier) {
    // The colour scheme is read once, so both tint branches take their colours from the same
    // MaterialTheme.
    val colors = MaterialTheme.colorScheme
    // contentDescription is null, so accessibility services treat the icon as decoration, and only
    // the colour shows the state. The 4 dp padding is chained after the caller's modifier.
    Icon(
        Icons.Filled.CheckCircle, null, modifier.padding(horizontal = 4.dp),
        tint = if (completed) colors.tertiary else colors.outline.copy(alpha = 0.4f)
    )
}

/** Shows a spinner while the screen's request state is loading, the content otherwise. */
@Composable
@JvmName("screenContent")
fun uiUtilsScreenContent(
    state: Any?,
    modifier: Modifier = Modifier,
    onRetry: (() -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    // Loading is matched by class name, not by type. A state whose class is named Loading gives
    // simpleName "Loading", so loading is true. An anonymous class has no simpleName, so its
    // toString() is compared instead. A null state counts as not loading and shows the content.
    val loading = state != null && (state::class.simpleName ?: state.toString()) == "Loading"
    // While loading, content is left out of the composition. Anything it holds with remember is
    // dropped and created again once loading ends.
    if (loading) {
        // The spinner sits in a full-size box, centred in the bounds the caller's modifier gives.
        Box(modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
    } else {
        // The content also gets a full-size Box, so both branches take the same space.
        Box(modifier.fillMaxSize()) { content() }
    }
}

/**
 * The content of the reminder date-time sheet: the chosen date (and time) as a title, the date
 * picker, a "with time" switch that shows the time input, and Cancel / Save. Save is disabled for a
 * moment in the past and hands the picked date-time and whether it is all-day to onSave.
 */
@OptIn(ExperimentalMaterial3Api::class)
fun DatePickerContent(
    dateState: DatePickerState,
    timeState: TimePickerState,
    label: String,
    timeEnabled: MutableState<Any?>,
    onDismiss: Function0<*>,
    range: SelectableDates,
    onSave: Function2<*, *, *>,
    selected: LocalDateTime,
    isPast: Boolean,
    allDayState: MutableState<Any?>,
): (ColumnScope, Composer, Int) -> Unit = UiUtilsSupport.block3<ColumnScope> {
    // label is the title text the caller prepared for the chosen date. The 24 dp horizontal
    // padding matches the switch row and the time input, so the sheet's left edges line up.
    Text(label, modifier = Modifier.padding(horizontal = 24.dp), style = MaterialTheme.typography.titleLarge)
    // With title and headline null and no mode toggle, the picker shows only its calendar, and
    // label serves as its header. The picked day is kept in dateState, which the caller owns.
    DatePicker(state = dateState, title = null, headline = null, showModeToggle = false)
    // SpaceBetween puts the "with time" text at the start of the row and the switch at its end.
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(stringResource(ru.daldefen.R.string.with_time))
        // Both states are MutableState<Any?>, so every check compares with == true, and null or
        // any other value reads as off. The switch keeps the two states opposite: turning it on
        // sets timeEnabled true and allDayState false, and turning it off does the reverse.
        Switch(checked = timeEnabled.value == true, onCheckedChange = {
            timeEnabled.value = it
            allDayState.value = !it
        })
    }
    // The time input is shown only while timeEnabled holds true. The caller owns timeState, so the
    // time stays set while the input is hidden and comes back when the switch is turned on again.
    if (timeEnabled.value == true) {
        TimeInput(state = timeState, modifier = Modifier.padding(horizontal = 24.dp))
    }
    // End arrangement puts Cancel and then Save together at the right edge of the row.
    Row(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        horizontalArrangement = Arrangement.End
    ) {
        // onDismiss is called with no arguments, and its result is ignored.
        TextButton(onClick = { onDismiss() }) { Text(stringResource(ru.daldefen.R.string.cancel)) }
        // selected and isPast are the values given when this content was built; Save does not work
        // them out again from dateState or timeState. The cast only fixes the argument types for
        // the call, since any Function2 passes an erased generic cast. allDay is passed as true
        // only when allDayState holds exactly true.
        @Suppress("UNCHECKED_CAST")
        Button(enabled = !isPast, onClick = {
            (onSave as (LocalDateTime, Boolean) -> Any?)(selected, allDayState.value == true)
        }) { Text(stringResource(ru.daldefen.R.string.save)) }
    }
}
