@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

/*
 * The dialog window behind ComposeUtils.ItemCardHost (a copy of ui's Dialog; ui's DialogWrapper and
 * its lambdas are internal): ItemCardDialog hosts the content in ItemCardLayout, ItemCardDisposer
 * shows it and disposes it when the host leaves the composition, ItemCardUpdate pushes the latest
 * callback, properties and direction, and ItemCardContent composes the latest content.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.Window
import androidx.activity.ComponentDialog
import androidx.activity.addCallback
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.findViewTreeSavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import java.util.UUID

class ItemCardLayout(context: Context) : AbstractComposeView(context) {
    /** The composable to show: a Function2<Composer, Int, *> (a composable lambda). */
    val content = mutableStateOf<Any?>(null)

    var composeOnAttach = false

    override val shouldCreateCompositionOnAttachedToWindow: Boolean
        get() = composeOnAttach

    @Composable
    override fun Content() {
        @Suppress("UNCHECKED_CAST")
        val body = content.value as (@Composable () -> Unit)?
        body?.invoke()
    }
}

class ItemCardDialog(
    private var onDismissRequest: () -> Unit,
    private var properties: DialogProperties,
    composeView: View,
    layoutDirection: LayoutDirection,
    @Suppress("UNUSED_PARAMETER") density: Density,
    dialogId: UUID
) : ComponentDialog(composeView.context) {
    val contentLayout = ItemCardLayout(context)

    init {
        window?.requestFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawableResource(android.R.color.transparent)
        contentLayout.setTag(androidx.compose.ui.R.id.compose_view_saveable_id_tag, "Dialog:$dialogId")
        setContentView(contentLayout)
        contentLayout.setViewTreeLifecycleOwner(composeView.findViewTreeLifecycleOwner())
        contentLayout.setViewTreeViewModelStoreOwner(composeView.findViewTreeViewModelStoreOwner())
        contentLayout.setViewTreeSavedStateRegistryOwner(composeView.findViewTreeSavedStateRegistryOwner())
        updateParameters(onDismissRequest, properties, layoutDirection)
        onBackPressedDispatcher.addCallback(this) {
            if (this@ItemCardDialog.properties.dismissOnBackPress) this@ItemCardDialog.onDismissRequest()
        }
    }

    fun updateParameters(onDismissRequest: () -> Unit, properties: DialogProperties, layoutDirection: LayoutDirection) {
        this.onDismissRequest = onDismissRequest
        this.properties = properties
        setCanceledOnTouchOutside(properties.dismissOnClickOutside)
        contentLayout.layoutDirection =
            if (layoutDirection == LayoutDirection.Rtl) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
    }

    /** A touch outside asks the caller to dismiss instead of closing the window itself. */
    override fun cancel() {
        onDismissRequest()
    }

    fun disposeComposition() {
        contentLayout.disposeComposition()
    }
}

/** DisposableEffect body: shows the dialog; leaving the composition dismisses and disposes it. */
class ItemCardDisposer(private val dialog: ItemCardDialog, @Suppress("UNUSED_PARAMETER") kind: Int) :
    (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        dialog.show()
        return scope.onDispose {
            dialog.dismiss()
            dialog.disposeComposition()
        }
    }
}

/** SideEffect body: hands the dialog the latest callback, properties and layout direction. */
class ItemCardUpdate(
    private val dialog: ItemCardDialog,
    private val onDismissRequest: () -> Unit,
    private val properties: DialogProperties,
    private val layoutDirection: LayoutDirection
) : () -> Unit {
    override fun invoke() {
        dialog.updateParameters(onDismissRequest, properties, layoutDirection)
    }
}

/** The dialog's root content: composes whatever content the host last passed. */
class ItemCardContent(@Suppress("UNUSED_PARAMETER") kind: Int, private val content: State<*>) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            @Suppress("UNCHECKED_CAST")
            (content.value as (Composer, Int) -> Any?).invoke(composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
