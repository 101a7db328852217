/*
 * Plain (non-composable) layout helpers for ComposeUtils.kt, AppUiUtils.kt and PaddedContentLayout.java,
 * and @Composable mirrors of the hyphen-mangled material3 functions they reach through
 * ComposeUtilsWidgets: same parameter lists and defaults as the real ones, so the callers' changed and
 * default ints keep their meaning.
 */
package unnamed

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.AlertDialogDefaults
import androidx.compose.material3.FabPosition
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationRail
import androidx.compose.material3.NavigationRailDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties

/** foundation's Spacer measure policy (package-private there): fixed constraints or zero size. */
object ComposeUtilsSpacerPolicy : MeasurePolicy {
    /**
     * Children are ignored, and each side takes its maximum only when the constraints fix it (min
     * equals max), else 0. Example: width 0..300 with height 48..48 gives a 0×48 layout, and loose
     * constraints on both sides give 0×0, so the node takes space only when a size modifier pins
     * it.
     */
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        val width = if (constraints.hasFixedWidth) constraints.maxWidth else 0
        val height = if (constraints.hasFixedHeight) constraints.maxHeight else 0
        // The placement block is empty because no child is ever placed.
        return layout(width, height) {}
    }
}

object ComposeUtilsLayout {
    /**
     * One fillMaxSize modifier is built when the object loads, and every caller reuses that same
     * instance.
     */
    @JvmField
    val fillMax: Modifier = Modifier.fillMaxSize()

    /**
     * Adds the test tag to the end of the given chain, so it applies after the caller's earlier
     * modifiers.
     */
    @JvmStatic
    fun testTag(modifier: Modifier, tag: String): Modifier = modifier.testTag(tag)

    /**
     * Floats are read as dp values, so padding(m, 16f) adds 16.dp on all four sides.
     */
    @JvmStatic
    fun padding(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)

    /**
     * horizontal goes to start and end, vertical to top and bottom; padding(m, 16f, 8f) gives
     * 16.dp left and right and 8.dp above and below.
     */
    @JvmStatic
    fun padding(modifier: Modifier, horizontal: Float, vertical: Float): Modifier =
        modifier.padding(horizontal.dp, vertical.dp)

    /**
     * For padding already built as PaddingValues, such as a Scaffold's inner padding.
     */
    @JvmStatic
    fun padding(modifier: Modifier, values: PaddingValues): Modifier = modifier.padding(values)

    /**
     * Asks for exactly height dp, clamped by the incoming constraints.
     */
    @JvmStatic
    fun height(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)

    /** PaddingValues(start, top, end, bottom); bits of mask mark the sides left at 0.dp. */
    @JvmStatic
    fun paddingValues(start: Float, top: Float, end: Float, bottom: Float, mask: Int): PaddingValues =
        PaddingValues(
            if (mask and 1 != 0) 0.dp else start.dp, if (mask and 2 != 0) 0.dp else top.dp,
            if (mask and 4 != 0) 0.dp else end.dp, if (mask and 8 != 0) 0.dp else bottom.dp
        )

    /**
     * Unlike the masked overload, every side takes its given value: paddingValues(8f, 0f, 8f, 0f)
     * pads only start and end by 8.dp.
     */
    @JvmStatic
    fun paddingValues(start: Float, top: Float, end: Float, bottom: Float): PaddingValues =
        PaddingValues(start.dp, top.dp, end.dp, bottom.dp)
}

/**
 * Passes only the string, so every other Text setting keeps its material3 default.
 */
@Composable
@JvmName("composeUtilsText")
fun composeUtilsText(text: String) {
    Text(text)
}

/**
 * Parameters keep NavigationRail's order and defaults so callers' default bits line up;
 * contentColor is worked out from containerColor, so a custom container without a content colour
 * still gets a matching one.
 */
@Composable
@JvmName("composeUtilsNavigationRail")
fun composeUtilsNavigationRail(
    modifier: Modifier = Modifier,
    containerColor: Color = NavigationRailDefaults.ContainerColor,
    contentColor: Color = contentColorFor(containerColor),
    header: @Composable (ColumnScope.() -> Unit)? = null,
    windowInsets: WindowInsets = NavigationRailDefaults.windowInsets,
    content: @Composable ColumnScope.() -> Unit
) = NavigationRail(modifier, containerColor, contentColor, header, windowInsets, content)

/**
 * Arguments are forwarded by position, so these parameters must stay in Scaffold's order; by
 * default the container is the theme's background and the content colour pairs with it.
 */
@Composable
@JvmName("composeUtilsScaffold")
fun composeUtilsScaffold(
    modifier: Modifier = Modifier,
    topBar: @Composable () -> Unit = {},
    bottomBar: @Composable () -> Unit = {},
    snackbarHost: @Composable () -> Unit = {},
    floatingActionButton: @Composable () -> Unit = {},
    floatingActionButtonPosition: FabPosition = FabPosition.End,
    containerColor: Color = MaterialTheme.colorScheme.background,
    contentColor: Color = contentColorFor(containerColor),
    contentWindowInsets: WindowInsets = ScaffoldDefaults.contentWindowInsets,
    content: @Composable (PaddingValues) -> Unit
) = Scaffold(
    modifier, topBar, bottomBar, snackbarHost, floatingActionButton, floatingActionButtonPosition,
    containerColor, contentColor, contentWindowInsets, content
)

/**
 * Callers must always supply onDismissRequest and confirmButton; the optional slots default to
 * null, and each one left null is left out of the dialog.
 */
@Composable
@JvmName("composeUtilsAlertDialog")
fun composeUtilsAlertDialog(
    onDismissRequest: () -> Unit,
    confirmButton: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    dismissButton: @Composable (() -> Unit)? = null,
    icon: @Composable (() -> Unit)? = null,
    title: @Composable (() -> Unit)? = null,
    text: @Composable (() -> Unit)? = null,
    shape: Shape = AlertDialogDefaults.shape,
    containerColor: Color = AlertDialogDefaults.containerColor,
    iconContentColor: Color = AlertDialogDefaults.iconContentColor,
    titleContentColor: Color = AlertDialogDefaults.titleContentColor,
    textContentColor: Color = AlertDialogDefaults.textContentColor,
    tonalElevation: androidx.compose.ui.unit.Dp = AlertDialogDefaults.TonalElevation,
    properties: DialogProperties = DialogProperties()
) = AlertDialog(
    onDismissRequest, confirmButton, modifier, dismissButton, icon, title, text, shape, containerColor,
    iconContentColor, titleContentColor, textContentColor, tonalElevation, properties
)
