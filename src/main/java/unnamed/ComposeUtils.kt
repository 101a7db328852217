/*
 * Gathers shared helpers for a Compose-based Android UI. They cover small numeric and string
 * utilities, scroll and range checks, modifier builders, lifecycle-aware flow collection, and
 * hand-written composable bodies for a dialog host, a plain box and the main item screen. Every
 * composable here follows one protocol with Composer: open a restart group, build per-parameter
 * change flags, either run the body or skip to the group end, then give the returned scope a
 * restarter that re-invokes the function with its original arguments. Inside a body, remembered
 * values are read and written slot by slot, so their order must stay the same on every
 * composition. The abstract class itself is a small base for building an Api.Client.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package unnamed

import android.content.Context
import android.icu.text.DateFormat
import android.icu.text.DisplayContext
import android.icu.util.TimeZone
import android.os.Build
import android.os.Looper
import android.view.Display
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import ru.daldefen.R
import unnamed.ComposeUtilsWidgets.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalView
import androidx.navigation.NavHostController
import androidx.compose.material3.DrawerState
import androidx.compose.material3.SnackbarHostState
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.internal.ConnectionCallbacks
import com.google.android.gms.common.api.internal.OnConnectionFailedListener
import com.google.android.gms.common.internal.ClientSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import kotlin.coroutines.EmptyCoroutineContext
import androidx.compose.foundation.gestures.DraggableState
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.LocalContentColor
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.LayoutIdParentData
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.Constraints
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import kotlinx.coroutines.coroutineScope
import java.util.Arrays
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale
import java.util.UUID
import kotlin.math.floor
import kotlin.math.pow
import androidx.compose.runtime.saveable.Saver

/**
 * Base for objects that build an Api.Client and must implement start(); the companion holds
 * stateless helpers callable from Java as statics.
 */
abstract class ComposeUtils {

    /**
     * No-op by default, so subclasses override it only if they hold state to clear.
     */
    open fun reset() {
    }

    /**
     * Entry point for client creation that narrows both listener arguments and forwards to
     * buildClient, so subclasses only need to override buildClient.
     */
    open fun createClient(
        context: Context,
        looper: Looper,
        settings: ClientSettings,
        options: Any?,
        callback: GoogleApiClient.ConnectionCallbacks,
        failureListener: GoogleApiClient.OnConnectionFailedListener
    ): Api.Client {
        // Both casts are unchecked at compile time; an argument that is not a ConnectionListener
        // fails here with ClassCastException before buildClient runs.
        return buildClient(context, looper, settings, options, callback as ConnectionCallbacks, failureListener as OnConnectionFailedListener)
    }

    /**
     * Default implementation always throws, so any subclass used through createClient must
     * override this.
     */
    open fun buildClient(
        context: Context,
        looper: Looper,
        settings: ClientSettings,
        options: Any?,
        callback: ConnectionCallbacks,
        failureListener: OnConnectionFailedListener
    ): Api.Client {
        throw UnsupportedOperationException("buildClient must be implemented")
    }

    abstract fun start()
    companion object {
        // Shared lambda specs built once when the class loads, so every composition reuses the
        // same instances instead of allocating new ones.
        @JvmField
        val emailLabel = composableLambdaInstance(636288403, false, LambdaBlock(0))
        @JvmField
        val emailHint = composableLambdaInstance(-1357803046, false, LambdaBlock(1))
        @JvmField
        val passwordLabel = composableLambdaInstance(-946354322, false, ConstLambda(8, 0.toByte()))
        @JvmField
        val passwordHint = composableLambdaInstance(237581771, false, ConstLambda(9, 0.toByte()))
        @JvmField
        val repeatPasswordLabel = composableLambdaInstance(5229093, false, ConstLambda(10, 0.toByte()))
        @JvmField
        val repeatPasswordHint = composableLambdaInstance(-398518974, false, ConstLambda(11, 0.toByte()))
        @JvmField
        val signInLabel = composableLambdaInstance(-257069395, false, IntLambda(2))
        @JvmField
        val registerLabel = composableLambdaInstance(-943479921, false, IntLambda(3))
        @JvmField
        val forgotPasswordLabel = composableLambdaInstance(1973744186, false, IntLambda(4))
        @JvmField
        val bytes015 = byteArrayOf(48, 49, 53, 0)
        @JvmField
        val bytes010 = byteArrayOf(48, 49, 48, 0)
        @JvmField
        val bytes009 = byteArrayOf(48, 48, 57, 0)
        @JvmField
        val bytes005 = byteArrayOf(48, 48, 53, 0)
        @JvmField
        val bytes001 = byteArrayOf(48, 48, 49, 0)
        @JvmField
        val bytes001Alt = byteArrayOf(48, 48, 49, 0)
        @JvmField
        val bytes002 = byteArrayOf(48, 48, 50, 0)
        @JvmField
        val obj = Any()
        @JvmField
        val lambdaPair0 = Saver(SpecFunction(15), SpecFunction2(2))
        @JvmField
        val lambdaPair1 = Saver(SpecFunction(16), SpecFunction(17))
        @JvmField
        val lambdaPair2 = Saver(SpecFunction(18), SpecFunction(19))
        @JvmField
        val lambdaPair3 = Saver(SpecFunction(20), SpecFunction(21))
        @JvmField
        val lambdaPair4 = Saver(SpecFunction(22), SpecFunction(23))
        @JvmField
        val lambdaPair5 = Saver(SpecFunction(24), SpecFunction(25))
        @JvmField
        val lambdaPair6 = Saver(SpecFunction(26), SpecFunction(27))
        @JvmField
        val lambdaPair7 = Saver(SpecFunction(28), SpecFunction(29))
        @JvmField
        val lambdaPair8 = Saver(SpecFunction2(0), SpecFunction2(1))

        // Builds a short debug label: the simple class name plus a 7-digit zero-padded identity
        // hash in hex.
        @JvmStatic
        fun describeObject(target: Any): String {
            // Anonymous classes have an empty simple name, so their full binary name is used
            // instead to keep the label readable.
            val name = if (target.javaClass.isAnonymousClass) target.javaClass.name else target.javaClass.simpleName
            // %07x pads small hashes, e.g. identity hash 0x1a2b becomes "0001a2b", so labels line
            // up.
            val hex = String.format("%07x", *arrayOf(System.identityHashCode(target)))
            return "$name@$hex"
        }

        // Subtracts but never goes below zero, and treats Int.MAX_VALUE as an unbounded value that
        // subtraction leaves as is.
        @JvmStatic
        fun subtractClamped(value: Int, amount: Int): Int {
            // Returning MAX_VALUE untouched keeps an "unbounded" input unbounded, e.g. (MAX_VALUE,
            // 10) gives MAX_VALUE, not MAX_VALUE - 10.
            if (value == Int.MAX_VALUE) return value
            val result = value - amount
            // Results below zero floor at 0, e.g. (5, 8) gives 0 while (8, 5) gives 3.
            return if (result < 0) 0 else result
        }

        // Produces "text@hash" for a continuation, falling back to the class name when the
        // object's own toString throws.
        @JvmStatic
        fun safeToString(continuation: kotlin.coroutines.Continuation<*>): String {
            // DispatchedResume values are returned through their own toString with no identity
            // suffix.
            if (continuation is DispatchedResume) return continuation.toString()
            // The string template calls the continuation's toString, which may throw; runCatching
            // catches that so the fallback below can use the class name instead.
            val result = kotlin.runCatching { "$continuation@${identityHex(continuation)}" }
            return result.getOrElse { continuation::class.java.name + "@" + identityHex(continuation) }
        }

        // Treats a long as two packed 32-bit integers and replaces each with the raw bits of that
        // integer converted to Float. For example, a high half of 3 becomes 0x40400000, the bits
        // of 3.0f.
        @JvmStatic
        fun normalizeFloatBits(packed: Long): Long {
            val hi = (packed shr 32).toInt().toFloat().toRawBits().toLong()
            // The low half is masked after conversion so its sign bits cannot spill into the high
            // 32 bits during the final or.
            val lo = (packed and 0xFFFFFFFFL).toInt().toFloat().toRawBits().toLong() and 0xFFFFFFFFL
            return (hi shl 32) or lo
        }

        // Formats a float rounded to one decimal place, with fixed spellings for NaN and the
        // infinities.
        @JvmStatic
        fun formatFloat(value: Float): String {
            if (value.isNaN()) return "NaN"
            if (value.isInfinite()) return if (value < 0f) "-Infinity" else "Infinity"
            val decimals = Math.max(1, 0)
            val factor = 10.0.pow(decimals).toFloat()
            val scaled = value * factor
            // Rounds half up on the scaled value. For 2.345, the scaled value is 23.45, rounding
            // down gives 23 and the remainder 0.45 is below 0.5, so the result is 23 and the output
            // is "2.3". For 2.36, the value 23.6 rounds up to 24 and the output is "2.4"; -2.36
            // gives "-2.4".
            val rounded = floor(scaled).toInt().let { if (scaled - it >= 0.5f) it + 1 else it }
            val result = rounded / factor
            return if (decimals > 0) "$result" else "${result.toInt()}"
        }

        // Always throws UnsupportedOperationException and never returns normally.
        @JvmStatic
        fun throwUnsupported() {
            throw UnsupportedOperationException()
        }

        // Returns the mean main-axis size of the visible items plus one spacing gap, or 0 when
        // nothing is visible.
        @JvmStatic
        fun averageItemSize(result: LazyListLayoutInfo): Int {
            val slots = result.visibleItemsInfo
            if (slots.isEmpty()) return 0
            var sum = 0
            for (k in 0 until slots.size) sum += slots[k].size
            // Integer division truncates before spacing is added, e.g. sizes 10 and 11 with
            // spacing 4 give 21 / 2 + 4 = 14.
            return sum / slots.size + result.mainAxisItemSpacing
        }

        // Clamps value into [0, 1] and writes it to target[index], but only when the clamp moved
        // it by at most a tiny tolerance. Otherwise it writes NaN. Returns 1 when a real number
        // was written and 0 for NaN.
        @JvmStatic
        fun clampFraction(value: Float, target: FloatArray, index: Int): Int {
            val clamped = if (value < 0f) 0.0f else value
            val max = if (clamped > 1f) 1f else clamped
            // The tolerance absorbs rounding noise. For 1.0000005 the clamp moves it by 5e-7, so 1
            // is stored. For 1.5 it moves by 0.5, so NaN is stored. A NaN input fails this test
            // too, because comparisons with NaN are false.
            val valid = Math.abs(max - value) <= 1.05e-06f
            target[index] = if (valid) max else Float.NaN
            // Reads the stored slot back, so the return value always agrees with what target now
            // holds.
            return if (!target[index].isNaN()) 1 else 0
        }

        // Hosts a dialog whose content is composed in its own window layout. It keeps one
        // DialogLayout per set of view inputs, disposes it when it leaves the composition, and
        // pushes the latest callback, properties and layout direction to it after each successful
        // composition.
        @JvmStatic
        fun ItemCardHost(
            onDismissRequest: Function0<Unit>,
            properties: DialogProperties,
            content: Function2<Composer, Int, Unit>,
            composer: Composer,
            changed: Int
        ) {
            composer.startRestartGroup(826668973)
            // Each parameter gets a small bit field in dirty: 4 means "changed since last time"
            // and 2 means "same". The caller's own flags in changed are kept. The content lambda
            // is not compared here; only its bits from changed take part.
            val dirty = changed or (if (composer.changedInstance(onDismissRequest)) 4 else 2) or
                (if (composer.changed(properties)) 32 else 16)
            // The body runs if bit 0 forces it, or if any compared parameter is not "same". When
            // all report "same" (dirty and 0x93 == 146), the whole group is skipped.
            if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
                val view = composer.consume(LocalView)
                val density = composer.consume(LocalDensity)
                val direction = composer.consume(LocalLayoutDirection)
                val parentContext = ComposeUtilsWidgets.rememberCompositionContext(composer)
                val currentContent = ComposeUtilsWidgets.rememberUpdatedState(content, composer)
                val empty = Composer.Empty
                // Remembers the UUID factory once; the empty sentinel marks a slot that has never
                // been written during this composition.
                var uuidFactory = composer.rememberedValue()
                if (uuidFactory === empty) {
                    uuidFactory = { UUID.randomUUID() }
                    composer.updateRememberedValue(uuidFactory)
                }
                // rememberSaveable keeps the dialog id across recreation of the host, so a
                // restored dialog keeps the same identity.
                val dialogId = ComposeUtilsWidgets.rememberSaveable(arrayOfNulls<Any>(0), uuidFactory as Function0<*>, composer, 48) as UUID
                val flags = properties.hashCode()
                val viewChanged = composer.changed(view) or composer.changed(density)
                // The dialog layout is rebuilt when the property flags, host view or density
                // change. Changes to the dismiss callback or direction do not rebuild it; those
                // reach the dialog through the update side effect below.
                val recreate = composer.changed(flags) or viewChanged or composer.changed(null)
                var dialog = composer.rememberedValue()
                // On rebuild, the new layout is wired before it is remembered: parent composition
                // context first, then content, then createComposition. The content then composes
                // under the caller's theme and composition locals.
                if (recreate || dialog === empty) {
                    val created = ItemCardDialog(onDismissRequest, properties, view, direction, density, dialogId)
                    val wrapped = ItemCardContent(1, currentContent)
                    val body = composableLambdaInstance(-1338939603, true, wrapped)
                    val layout = created.contentLayout
                    // Linking to the parent composition context must happen before
                    // createComposition, or the dialog content would compose without the
                    // surrounding locals.
                    layout.setParentCompositionContext(parentContext)
                    layout.content.value = body
                    layout.composeOnAttach = true
                    // With composeOnAttach set, createComposition prepares the content here; the
                    // layout's own attach handling does the rest.
                    layout.createComposition()
                    composer.updateRememberedValue(created)
                    dialog = created
                }
                val dialogLayout = dialog as ItemCardDialog
                // A new DialogLayout instance means a new dispose effect, so the old layout's
                // cleanup runs when its effect leaves and the new one's is registered.
                val dialogChanged = composer.changedInstance(dialogLayout)
                var disposeEffect = composer.rememberedValue()
                if (dialogChanged || disposeEffect === empty) {
                    disposeEffect = ItemCardDisposer(dialogLayout, 0)
                    composer.updateRememberedValue(disposeEffect)
                }
                // The disposable effect ties the dialog's lifetime to this composable: leaving the
                // composition disposes the remembered layout.
                ComposeUtilsWidgets.disposableEffect(dialogLayout, disposeEffect as Function1<*, *>, composer)
                // The update action is rebuilt when the layout instance changes, the dismiss
                // callback or properties were flagged changed (bit patterns 4 and 32), or the
                // layout direction ordinal changed.
                val updateNeeded = composer.changedInstance(dialogLayout) or ((dirty and 0xe) == 4) or
                    ((dirty and 0x70) == 32) or composer.changed(direction.ordinal)
                var update = composer.rememberedValue()
                if (updateNeeded || update === empty) {
                    update = ItemCardUpdate(dialogLayout, onDismissRequest, properties, direction)
                    composer.updateRememberedValue(update)
                }
                // sideEffect runs the update after every successful composition, so the dialog
                // always sees the current callback, properties and direction.
                ComposeUtilsWidgets.sideEffect(update as Function0<Unit>, composer)
            } else {
                composer.skipToGroupEnd()
            }
            // A non-null scope means this group can be recomposed on its own; the restarter
            // re-calls this function with the same arguments and original flags.
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope { c, _ -> ItemCardHost(onDismissRequest, properties, content, c, updateChangedFlags(changed or 1)) }
            }
        }

        // Builds the main item screen inside a root Box tagged "item_card". layoutMode picks a
        // side-rail layout with list and details, a floating-action-button layout, or a
        // bottom-navigation scaffold. The flow states, list state and navigation items built first
        // are shared by every branch.
        @JvmStatic
        fun renderItemScreen(
            layoutMode: LayoutMode,
            contentMode: ContentMode,
            onItemTypeClicked: (ItemStatus) -> Unit,
            itemAction: ItemAction,
            itemCallback: ItemCallback,
            assistant: AssistantViewModel,
            windowClass: WindowWidthClass,
            secondaryCallback: ItemCallback,
            drawerState: DrawerState,
            snackbarHostState: SnackbarHostState,
            itemPropsViewModel: ItemEditorViewModel,
            categoriesViewModel: CategoriesViewModel,
            navController: NavHostController,
            composer: Composer,
            changed: Int
        ) {
            composer.startRestartGroup(-1431943795)
            // change flags: two bits per parameter, as the compose compiler lays them out
            val dirtyModes = changed or (if (composer.changed(layoutMode.ordinal)) 4 else 2) or
                (if (composer.changed(contentMode.ordinal)) 32 else 16)
            // Each parameter occupies a 3-bit slot starting at bit 1, in declaration order.
            // onItemTypeClicked, for example, sits at bits 7 to 9, using 256 when changed and 128
            // when unchanged. A second int is needed because 13 parameters do not fit in one.
            val dirty = dirtyModes or (if (composer.changedInstance(onItemTypeClicked)) 256 else 128) or
                (if (composer.changedInstance(itemAction)) 2048 else 1024) or
                (if (composer.changedInstance(itemCallback)) 16384 else 8192) or
                (if (composer.changedInstance(assistant)) 131072 else 65536) or
                (if (composer.changed(windowClass)) 1048576 else 524288) or
                (if (composer.changedInstance(secondaryCallback)) 8388608 else 4194304) or
                (if (composer.changed(drawerState)) 67108864 else 33554432) or
                (if (composer.changed(snackbarHostState)) 536870912 else 268435456)
            // The 0x48 bits are always set for the second group regardless of comparison; only the
            // three view model slots vary between 2/4, 16/32 and 128/256.
            val dirty1 = 0x48 or (if (composer.changedInstance(itemPropsViewModel)) 4 else 2) or
                (if (composer.changedInstance(categoriesViewModel)) 32 else 16) or
                (if (composer.changedInstance(navController)) 256 else 128)
            // Skips the body only when every slot in both flag words reads "unchanged" and bit 0
            // does not force execution.
            if (composer.shouldExecute((dirty and 0x12492493) != 306783378 || (dirty1 and 0x93) != 146, dirty and 1)) {
                // The coroutine scope is remembered once and handed to the bottom bar content, so
                // work it launches survives recompositions of this screen.
                var remembered = composer.rememberedValue()
                if (remembered === Composer.Empty) {
                    remembered = ComposeUtilsWidgets.createCompositionCoroutineScope(composer)
                    composer.updateRememberedValue(remembered)
                }
                val scope = remembered as CoroutineScope
                // The list state is created before the branch split, so it survives switching
                // between layout modes and keeps the scroll position.
                val listState = ComposeUtilsWidgets.rememberLazyListState(0, 3, composer)
                val itemsState = ComposeUtilsWidgets.collectAsState(assistant.items, composer)
                val selectionState = ComposeUtilsWidgets.collectAsState(assistant.statusFlow, composer)
                val accentColor: Long
                // Dark theme takes the palette's accent color and light theme its primary. Each
                // branch sits in its own replace group so the slot tables of the two paths never
                // mix.
                if (isDarkTheme(composer)) {
                    composer.startReplaceGroup(-1421652293)
                    accentColor = (composer.consume(ComposeUtilsWidgets.LocalColorScheme) as ColorScheme).tertiary.value.toLong()
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(-1421589084)
                    accentColor = (composer.consume(ComposeUtilsWidgets.LocalColorScheme) as ColorScheme).primary.value.toLong()
                    composer.endReplaceGroup()
                }
                val expandedState = ComposeUtilsWidgets.collectAsState(assistant.showPreviewFlow, composer)
                // The three entries are rebuilt on every run of the body because their labels come
                // from string resources that can change with configuration.
                val navigationItems = listOf(
                    NavigationItem(ItemStatus.New, R.drawable.ic_nav_new, ComposeUtilsWidgets.stringResource(R.string.nav_new, composer)),
                    NavigationItem(ItemStatus.Task, R.drawable.ic_nav_task, ComposeUtilsWidgets.stringResource(R.string.nav_tasks, composer)),
                    NavigationItem(ItemStatus.Category, R.drawable.ic_nav_category, ComposeUtilsWidgets.stringResource(R.string.nav_categories, composer))
                )
                val modifier = Modifier
                val cardModifier = ComposeUtilsLayout.testTag(modifier, "item_card")
                val topStart = Alignment.TopStart
                val boxPolicy = ComposeUtilsWidgets.boxMeasurePolicy(topStart, false)
                // The key hash, current locals and materialized modifier are read before the node
                // starts, then written into the node in the fixed setter order used for every node
                // here.
                val keyHash = composer.compositeKeyHashCode.hashCode()
                val locals = composer.currentCompositionLocalMap
                val materialized = ComposeUtilsWidgets.materializeModifier(composer, cardModifier)
                val factory = ComposeUtilsWidgets.Constructor
                // A node is created when the composer is inserting new content and reused
                // otherwise; each such start must be closed by endNode().
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                val setPolicy = ComposeUtilsWidgets.SetMeasurePolicy
                ComposeUtilsWidgets.setNodeValue(setPolicy, composer, boxPolicy)
                val setLocals = ComposeUtilsWidgets.SetResolvedCompositionLocals
                ComposeUtilsWidgets.setNodeValue(setLocals, composer, locals)
                val setKeyHash = ComposeUtilsWidgets.SetCompositeKeyHash
                ComposeUtilsWidgets.setNodeValue(setKeyHash, composer, keyHash)
                val keyHashApplier = ComposeUtilsWidgets.ApplyOnDeactivatedNodeAssertion
                ComposeUtilsWidgets.applyKeyHash(composer, keyHashApplier)
                val setModifier = ComposeUtilsWidgets.SetModifier
                ComposeUtilsWidgets.setNodeValue(setModifier, composer, materialized)
                val boxScope = ComposeUtilsWidgets.boxScope
                // Ordinal 1 is the rail layout, ordinal 2 the FAB layout, and every other ordinal
                // falls through to the bottom-navigation scaffold.
                when (layoutMode.ordinal) {
                    1 -> {
                        composer.startReplaceGroup(-1829865235)
                        // The list view shows only when no item is opened or being edited;
                        // otherwise the details pane takes over the whole area.
                        if (assistant.previewItem == null && assistant.draftItem == null) {
                            composer.startReplaceGroup(-1829806831)
                            val rowPolicy = ComposeUtilsWidgets.rowMeasurePolicy(Arrangement.Start, Alignment.Top, composer, 0)
                            val rowKeyHash = composer.compositeKeyHashCode.hashCode()
                            val rowLocals = composer.currentCompositionLocalMap
                            val rowModifier = ComposeUtilsWidgets.materializeModifier(composer, modifier)
                            composer.startReusableNode()
                            if (composer.inserting) {
                                composer.createNode(factory)
                            } else {
                                composer.useNode()
                            }
                            ComposeUtilsWidgets.setNodeValue(setPolicy, composer, rowPolicy)
                            ComposeUtilsWidgets.setNodeValue(setLocals, composer, rowLocals)
                            ComposeUtilsWidgets.setNodeValue(setKeyHash, composer, rowKeyHash)
                            ComposeUtilsWidgets.applyKeyHash(composer, keyHashApplier)
                            ComposeUtilsWidgets.setNodeValue(setModifier, composer, rowModifier)
                            // Row child one is the navigation rail; the remaining row space goes
                            // to a Box that holds the list column and the scroll button overlay.
                            ComposeUtilsWidgets.navigationRail(
                                ComposeUtilsLayout.testTag(modifier, "navigation_rail"), 0L, 0L, null,
                                ComposeUtilsWidgets.rememberLambda(-1864350648, RailContent(navigationItems, assistant, onItemTypeClicked, 1), composer),
                                composer, 196614
                            )
                            val fillMax = ComposeUtilsLayout.fillMax
                            val contentPolicy = ComposeUtilsWidgets.boxMeasurePolicy(topStart, false)
                            val contentKeyHash = composer.compositeKeyHashCode.hashCode()
                            val contentLocals = composer.currentCompositionLocalMap
                            val contentModifier = ComposeUtilsWidgets.materializeModifier(composer, fillMax)
                            composer.startReusableNode()
                            if (composer.inserting) {
                                composer.createNode(factory)
                            } else {
                                composer.useNode()
                            }
                            ComposeUtilsWidgets.setNodeValue(setPolicy, composer, contentPolicy)
                            ComposeUtilsWidgets.setNodeValue(setLocals, composer, contentLocals)
                            ComposeUtilsWidgets.setNodeValue(setKeyHash, composer, contentKeyHash)
                            ComposeUtilsWidgets.applyKeyHash(composer, keyHashApplier)
                            ComposeUtilsWidgets.setNodeValue(setModifier, composer, contentModifier)
                            val columnPolicy = ComposeUtilsWidgets.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                            val columnKeyHash = composer.compositeKeyHashCode.hashCode()
                            val columnLocals = composer.currentCompositionLocalMap
                            val columnModifier = ComposeUtilsWidgets.materializeModifier(composer, modifier)
                            composer.startReusableNode()
                            if (composer.inserting) {
                                composer.createNode(factory)
                            } else {
                                composer.useNode()
                            }
                            ComposeUtilsWidgets.setNodeValue(setPolicy, composer, columnPolicy)
                            ComposeUtilsWidgets.setNodeValue(setLocals, composer, columnLocals)
                            ComposeUtilsWidgets.setNodeValue(setKeyHash, composer, columnKeyHash)
                            ComposeUtilsWidgets.applyKeyHash(composer, keyHashApplier)
                            ComposeUtilsWidgets.setNodeValue(setModifier, composer, columnModifier)
                            val listPadding = ComposeUtilsLayout.paddingValues(
                                0.0f,
                                ComposeUtilsWidgets.dimensionResource(R.dimen.padding_large, composer),
                                ComposeUtilsWidgets.dimensionResource(R.dimen.padding_large, composer),
                                0.0f,
                                9
                            )
                            val itemSpacing = ComposeUtilsWidgets.dimensionResource(R.dimen.padding_small, composer)
                            val openedItem = assistant.previewItem
                            // Shifting re-aligns this function's flag slots with the callee's
                            // parameter order. dirty shr 9 moves the itemAction slot (bits 10 to
                            // 12) down to bits 1 to 3, matching ListPanes.content's first
                            // parameter. dirty shl 9 moves the contentMode slot (bits 4 to 6) up
                            // to bits 13 to 15, its fifth parameter.
                            val shiftedRight = dirty shr 9
                            val shiftedLeft = dirty shl 9
                            // Slots whose positions already match are copied straight from dirty.
                            // For example, the windowClass slot at bits 19 to 21 (mask 0x380000)
                            // is also ListPanes.content's seventh parameter.
                            ListPanes.content(
                                itemAction, itemCallback, listPadding, itemSpacing, contentMode, openedItem, windowClass,
                                secondaryCallback, assistant, snackbarHostState, itemPropsViewModel, categoriesViewModel, listState,
                                navController, composer,
                                (shiftedRight and 0x7e) or (shiftedLeft and 0xe000) or 0x40000 or (dirty and 0x380000) or
                                    (dirty and 0x1c00000) or 0x8000000 or (shiftedLeft and 0xe000000) or (dirty and 0x70000000),
                                (dirty1 and 0xe) or 0x48 or (dirty1 and 0x70) or ((dirty1 shl 3) and 0x1c00)
                            )
                            // Closes the column node. The next two ends close the content Box and
                            // the Row, and endReplaceGroup() closes the replace group, mirroring the
                            // order in which they were opened.
                            composer.endNode()
                            ListPanes.scrollButton(
                                listState, itemCallback, assistant,
                                ComposeUtilsLayout.padding(
                                    boxScope.align(modifier, Alignment.BottomEnd),
                                    ComposeUtilsWidgets.dimensionResource(R.dimen.padding_medium, composer)
                                ),
                                composer,
                                (shiftedRight and 0x70) or 0x200 or (shiftedRight and 0x380)
                            )
                            // The scroll button is emitted after the column closes so it lands in
                            // the content Box, aligned bottom-end above the list.
                            composer.endNode()
                            composer.endNode()
                            composer.endReplaceGroup()
                        } else {
                            composer.startReplaceGroup(-1826707420)
                            // An edited item takes precedence over the opened one. This branch is
                            // reached only when at least one is non-null, so the !! fallback
                            // cannot fail here.
                            var item = assistant.draftItem
                            if (item == null) {
                                item = assistant.previewItem!!
                            }
                            val editing = assistant.draftItem != null
                            val shifted = dirty shr 15
                            // Remaps the windowClass, secondaryCallback, snackbarHostState and
                            // assistant slots into DetailsPane.render's parameter layout; fixed bits
                            // fill slots with no matching flag here.
                            val detailFlags = (shifted and 0xe000) or ((shifted and 0x3f0) or 0x1000)
                            val shiftedViewModels = dirty1 shl 18
                            DetailsPane.render(
                                windowClass, secondaryCallback, item, snackbarHostState, itemPropsViewModel, assistant,
                                categoriesViewModel, navController, editing, composer,
                                detailFlags or 0x40000 or ((dirty1 shl 15) and 0x70000) or 0x200000 or
                                    ((dirty shl 3) and 0x380000) or 0x1000000 or (shiftedViewModels and 0x1c00000) or
                                    (shiftedViewModels and 0xe000000),
                                1
                            )
                            composer.endReplaceGroup()
                        }
                        composer.endReplaceGroup()
                    }
                    // The FAB layout passes everything the list and details need into a single
                    // scaffold body lambda; LambdaFactory.remember keeps the lambda instance
                    // stable across recompositions.
                    2 -> {
                        composer.startReplaceGroup(-1825980222)
                        val fabTag = ComposeUtilsWidgets.stringResource(R.string.permanent_drawer, composer)
                        ComposeUtilsWidgets.permanentNavigationDrawer(
                            ComposeUtilsWidgets.rememberLambda(825991678, FabContent(assistant, onItemTypeClicked, navigationItems, windowClass, 3), composer),
                            ComposeUtilsLayout.testTag(modifier, fabTag),
                            ComposeUtilsWidgets.rememberLambda(
                                -1833184896,
                                FabScaffoldBody(
                                    itemCallback, secondaryCallback, itemAction, categoriesViewModel, contentMode,
                                    itemPropsViewModel, assistant, listState, navController, snackbarHostState, windowClass
                                ),
                                composer
                            ),
                            composer, 390
                        )
                        composer.endReplaceGroup()
                    }
                    else -> {
                        // In the default layout, the scaffold hides as soon as an item is opened.
                        // This test checks only openedItem, so the !! below always holds.
                        composer.startReplaceGroup(-1823022543)
                        if (assistant.previewItem == null) {
                            composer.startReplaceGroup(-1822973346)
                            ComposeUtilsWidgets.scaffold(
                                ComposeUtilsLayout.testTag(modifier, "navigation_bottom"),
                                ComposeUtilsWidgets.rememberLambda(
                                    60218727,
                                    BottomBarContent(
                                        assistant, drawerState, scope, navigationItems, accentColor, onItemTypeClicked,
                                        selectionState, expandedState, itemsState
                                    ),
                                    composer
                                ),
                                null, null, null, 0, 0L, 0L, null,
                                ComposeUtilsWidgets.rememberLambda(
                                    2095143996,
                                    PaddedContentLayout(
                                        itemCallback, secondaryCallback, itemAction, categoriesViewModel, contentMode,
                                        itemPropsViewModel, assistant, listState, navController, snackbarHostState, windowClass
                                    ),
                                    composer
                                ),
                                composer, 805306422, 508
                            )
                            composer.endReplaceGroup()
                        } else {
                            composer.startReplaceGroup(-1820083836)
                            var item = assistant.draftItem
                            if (item == null) {
                                item = assistant.previewItem!!
                            }
                            val editing = assistant.draftItem != null
                            val shifted = dirty shr 15
                            val detailFlags = (shifted and 0xe000) or ((shifted and 0x3f0) or 0x1000)
                            val shiftedViewModels = dirty1 shl 18
                            DetailsPane.render(
                                windowClass, secondaryCallback, item, snackbarHostState, itemPropsViewModel, assistant,
                                categoriesViewModel, navController, editing, composer,
                                detailFlags or 0x40000 or ((dirty1 shl 15) and 0x70000) or 0x200000 or
                                    ((dirty shl 3) and 0x380000) or 0x1000000 or (shiftedViewModels and 0x1c00000) or
                                    (shiftedViewModels and 0xe000000),
                                1
                            )
                            composer.endReplaceGroup()
                        }
                        composer.endReplaceGroup()
                    }
                }
                // Closes the root Box node opened before the layout switch.
                composer.endNode()
            } else {
                composer.skipToGroupEnd()
            }
            // The restarter replays all thirteen arguments with the original flags so this screen
            // can recompose without its caller.
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateScope { c, _ -> renderItemScreen(
                    layoutMode, contentMode, onItemTypeClicked, itemAction, itemCallback, assistant, windowClass,
                    secondaryCallback, drawerState, snackbarHostState, itemPropsViewModel, categoriesViewModel, navController,
                    c, updateChangedFlags(changed or 1)
                ) }
            }
        }

        // Lays out content in a single Box with the box measure policy, passing content only its
        // own change state.
        @JvmStatic
        fun simpleBox(modifier: Modifier, content: Function2<Composer, Int, Unit>, composer: Composer, changed: Int) {
            composer.startRestartGroup(1090521195)
            var dirty: Int
            // The modifier is compared only when the caller left its slot unknown (bits 1 and 2
            // clear); otherwise the caller's verdict is trusted as is.
            if ((changed and 6) == 0) {
                dirty = (if (composer.changed(modifier)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            // Same rule for the content slot at bits 4 to 6: compare only when the caller did not
            // already decide.
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changedInstance(content)) 32 else 16)
            }
            // Skips when bit 0 is clear and both slots read "unchanged" (dirty and 0x13 == 18).
            if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
                // The measure policy never changes, so it is remembered once and reused on every
                // recomposition.
                var remembered = composer.rememberedValue()
                if (remembered === Composer.Empty) {
                    remembered = ComposeUtilsWidgets.boxMeasurePolicy(Alignment.TopStart, false)
                    composer.updateRememberedValue(remembered)
                }
                val policy = remembered as MeasurePolicy
                val keyHash = composer.compositeKeyHashCode.hashCode()
                val locals = composer.currentCompositionLocalMap
                val materialized = ComposeUtilsWidgets.materializeModifier(composer, modifier)
                val factory = ComposeUtilsWidgets.Constructor
                // Moves content's slot (bits 4 to 6 of dirty) to bits 7 to 9 and sets the two
                // lowest slot bits. The shift back at the invoke then puts it at bits 1 to 3:
                // changed content (32) arrives as 4, unchanged content (16) as 2.
                val contentFlags = ((((dirty shl 3) and 0x70) or (((dirty shr 3) and 0xe) or 0x180)) shl 6 and 0x380) or 6
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                ComposeUtilsWidgets.setNodeValue(ComposeUtilsWidgets.SetMeasurePolicy, composer, policy)
                ComposeUtilsWidgets.setNodeValue(ComposeUtilsWidgets.SetResolvedCompositionLocals, composer, locals)
                ComposeUtilsWidgets.setNodeValue(ComposeUtilsWidgets.SetCompositeKeyHash, composer, keyHash)
                ComposeUtilsWidgets.applyKeyHash(composer, ComposeUtilsWidgets.ApplyOnDeactivatedNodeAssertion)
                ComposeUtilsWidgets.setNodeValue(ComposeUtilsWidgets.SetModifier, composer, materialized)
                // Content is invoked while the Box node is open, so whatever it emits becomes the
                // Box's children.
                content.invoke(composer, (contentFlags shr 6) and 0xe)
                composer.endNode()
            } else {
                composer.skipToGroupEnd()
            }
            // The restarter re-invokes simpleBox with the same modifier, content and original
            // flags.
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope { c, _ -> simpleBox(modifier, content, c, updateChangedFlags(changed or 1)) }
            }
        }

        // Maps an offset against the range [start, end) depending on direction; the worked cases
        // below trace every return.
        @JvmStatic
        fun clampScrollOffset(offset: Int, start: Int, end: Int, reversed: Boolean): Int {
            // An empty or inverted range returns 0 when reversed, and otherwise end - start, which
            // is zero or negative, e.g. (start 5, end 5) gives 0.
            if (start >= end) return if (reversed) 0 else end - start
            // Forward: offset 15 in [10, 20) gives 15 - 10 = 5. Reversed: an offset below the
            // range length returns unchanged, e.g. offset 4 in [10, 20) gives 4.
            if (if (!reversed) start <= offset else end - start > offset) {
                if (!reversed) return offset - start
            } else {
                // Forward, with offset below start: returns 0 if the offset is at least the range
                // length, e.g. offset 7 in [10, 15) gives 0. Reversed, with offset at or beyond
                // the length: returns the length if start is past the offset, e.g. offset 12 in
                // [15, 20) gives 5.
                if (if (reversed) start > offset else end - start <= offset) {
                    if (!reversed) return 0
                    return end - start
                }
                // Reversed and at or beyond start gives the distance from start, e.g. offset 12 in
                // [10, 20) gives 2. The remaining forward case, e.g. offset 5 in [10, 20), returns
                // the offset unchanged.
                if (reversed) return offset - start
            }
            return offset
        }

        // Runs block inside a fresh coroutine scope and suspends until it and its children finish.
        @JvmStatic
        suspend fun runWithRetry(action: Function0<*>, block: Function2<Any?, kotlin.coroutines.Continuation<Unit>, Any?>) {
            try {
                // Only AbortSignal is caught; any other exception from the scope reaches the
                // caller.
                coroutineScope(ScopedAction(action, block, null, 0))
            } catch (ignored: AbortSignal) {
                // an abort ends the run normally
            }
        }

        // Validates a half-open index range [fromIndex, toIndex) against size, allowing empty
        // ranges and toIndex == size.
        @JvmStatic
        fun checkRange(fromIndex: Int, toIndex: Int, size: Int) {
            // Bounds are checked before ordering, so (-1, 5, 3) throws IndexOutOfBoundsException
            // even though the order is also invalid, while (4, 2, 5) throws
            // IllegalArgumentException.
            if (fromIndex < 0 || toIndex > size) throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
            if (fromIndex > toIndex) throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
        }

        // Rejects a scroll container measured with an unbounded size along its scroll axis; only
        // that one axis is checked.
        @JvmStatic
        fun checkScrollConstraints(constraints: Long, orientation: Orientation) {
            if (orientation == Orientation.Vertical) {
                // Int.MAX_VALUE is how the packed constraints represent "infinite", which a
                // scrolling layout cannot size itself to.
                if (Constraints(constraints).maxHeight == Int.MAX_VALUE) {
                    throw IllegalStateException("Vertically scrollable component was measured with an infinity maximum height constraints, which is disallowed. One of the common reasons is nesting layouts like LazyColumn and Column(Modifier.verticalScroll()). If you want to add a header before the list of items please add a header as a separate item() before the main items() inside the LazyColumn scope. There could be other reasons for this to happen: your ComposeView was added into a LinearLayout with some weight, you applied Modifier.wrapContentSize(unbounded = true) or wrote a custom layout. Please try to remove the source of infinite constraints in the hierarchy above the scrolling container.")
                }
            } else {
                if (Constraints(constraints).maxWidth == Int.MAX_VALUE) {
                    throw IllegalStateException("Horizontally scrollable component was measured with an infinity maximum width constraints, which is disallowed. One of the common reasons is nesting layouts like LazyRow and Row(Modifier.horizontalScroll()). If you want to add a header before the list of items please add a header as a separate item() before the main items() inside the LazyRow scope. There could be other reasons for this to happen: your ComposeView was added into a LinearLayout with some weight, you applied Modifier.wrapContentSize(unbounded = true) or wrote a custom layout. Please try to remove the source of infinite constraints in the hierarchy above the scrolling container.")
                }
            }
        }

        // Collects a flow into a Compose state only while the lifecycle is at least STARTED,
        // seeding it with the flow's current value.
        @JvmStatic
        fun collectState(flow: StateFlow<Any?>, composer: Composer): State<Any?> {
            // Four keys (flow, lifecycle, minimum stage, coroutine context) decide when collection
            // must restart.
            val keys = arrayOfNulls<Any>(4)
            keys[0] = flow
            val owner = composer.consume(LocalLifecycleOwner)
            val minState = Lifecycle.State.STARTED
            // flow.value is read on every call, but only the first composition uses it to seed the
            // state.
            val initial = flow.value
            val lifecycle = owner.lifecycle
            keys[1] = lifecycle
            keys[2] = minState
            val context = EmptyCoroutineContext
            keys[3] = context
            val changed = composer.changedInstance(lifecycle) or composer.changed(minState.ordinal) or
                composer.changedInstance(context) or composer.changedInstance(flow)
            val empty = Composer.Empty
            var collector = composer.rememberedValue()
            // The collector is rebuilt whenever any key changes, so switching flows or lifecycle
            // owners starts a new collection.
            if (changed || collector === empty) {
                val created = LifecycleCollector(lifecycle, minState, context, flow, null, 3)
                composer.updateRememberedValue(created)
                collector = created
            }
            val producer = collector as Function2<*, *, *>
            var state = composer.rememberedValue()
            // The state object is created once and kept even when the flow changes, so readers
            // keep the same state and simply see new values.
            if (state === empty) {
                state = ComposeUtilsWidgets.mutableStateOf(initial)
                composer.updateRememberedValue(state)
            }
            val result = state as androidx.compose.runtime.MutableState<Any?>
            // A copy of the keys is handed to the effect so later writes to the local array cannot
            // alter the effect's stored keys.
            val effectKeys = Arrays.copyOf(keys, 4)
            val producerChanged = composer.changedInstance(producer)
            var effect = composer.rememberedValue()
            if (producerChanged || effect === empty) {
                effect = StateProducer(producer, result, null, 2)
                composer.updateRememberedValue(effect)
            }
            // launchedEffect restarts its coroutine whenever one of the four keys differs from the
            // previous composition, cancelling the old collection.
            ComposeUtilsWidgets.launchedEffect(effectKeys, effect as Function2<*, *, *>, composer)
            return result
        }

        // Appends a drag handler for the given state to the chain; modifiers added later wrap this
        // one.
        @JvmStatic
        fun verticalScrollable(modifier: Modifier, state: DraggableState, onDrag: suspend CoroutineScope.(Float) -> Unit): Modifier {
            val orientation = Orientation.Vertical
            return modifier.then(Modifier.draggable(state, orientation, onDragStopped = onDrag))
        }

        // Adds a clip with the shape only when enabled; otherwise Modifier is
        // appended in its place.
        @JvmStatic
        fun conditionalClip(modifier: Modifier, enabled: Boolean, shape: Shape): Modifier {
            return modifier.then(if (enabled) Modifier.clip(shape) else Modifier)
        }

        // Formats an epoch-millisecond time with an ICU skeleton, caching one formatter per
        // skeleton and locale in the caller-supplied map.
        @JvmStatic
        fun formatDate(time: Long, skeleton: String, locale: Locale, cache: LinkedHashMap<String, Any?>): String {
            // The key joins skeleton and language tag, e.g. "yMMMd" with en-US gives
            // "S:yMMMden-US", so each locale gets its own formatter.
            val cacheKey = "S:$skeleton${locale.toLanguageTag()}"
            var format = cache[cacheKey]
            if (format == null) {
                val created = DateFormat.getInstanceForSkeleton(skeleton, locale)
                format = created
                created.setContext(DisplayContext.CAPITALIZATION_FOR_STANDALONE)
                // Formatting in GMT means a timestamp at midnight UTC shows that calendar date on
                // every device, whatever the local zone. Standalone capitalization suits text
                // shown by itself rather than inside a sentence.
                created.setTimeZone(TimeZone.GMT_ZONE)
                cache[cacheKey] = format
            }
            return (format as DateFormat).format(Date(time))
        }

        // Returns the shared standard spacing preset.
        @JvmStatic
        fun getDefault(): SpacingPreset {
            return SpacingPreset.standard
        }

        // Treats a long as two packed 32-bit signed integers and halves each with an arithmetic
        // shift, which rounds toward negative infinity.
        @JvmStatic
        fun swapHalves(packed: Long): Long {
            // Shifting left by 32 and back right by 33 leaves the low half divided by 2 with its
            // sign kept, e.g. -6 becomes -3 and -7 becomes -4.
            val lo = (packed shl 32) shr 33
            // Shifting right by 33 drops the low half plus one more bit, so the high half is
            // halved, e.g. 10 becomes 5, before it moves back up.
            val hi = (packed shr 33) shl 32
            return hi or (lo and 0xFFFFFFFFL)
        }

        // Returns the identity hash as unpadded lowercase hex, unlike describeObject's 7-digit
        // form.
        @JvmStatic
        fun identityHex(target: Any): String {
            return Integer.toHexString(System.identityHashCode(target))
        }

        // Returns the value from the item's parent data when it is a LayoutIdParentData, and null
        // for any other parent data, including none.
        @JvmStatic
        fun getFieldValue(item: Measurable): Any? {
            val parent = item.parentData
            return if (parent is LayoutIdParentData) parent.layoutId else null
        }

        // Walks up through lookahead roots until it reaches a layout node whose parent has no
        // lookahead root, then returns the lookahead node of that node's outermost chain entry.
        @JvmStatic
        fun findRootNode(node: LookaheadNode): LookaheadNode {
            var current = node.coordinator.layoutNode
            // climb to the outermost lookahead root
            while (true) {
                // The loop stops at the top-level node or at a parent outside any lookahead scope;
                // each step jumps straight to the parent's lookahead root rather than one level at
                // a time.
                if (current.parentNode()?.lookaheadRoot == null) break
                current.parentNode()?.lookaheadRoot!!
                current = current.parentNode()!!.lookaheadRoot!!
            }
            // Throws if the outermost node has no lookahead node, so callers must only use this
            // inside a lookahead scope.
            return current.nodeChain.outer.lookaheadNode()!!
        }

        // Reads a display corner's index, radius and center on Android 12 (API 31) and later;
        // returns null on older versions or when the display reports no rounded corner there.
        @JvmStatic
        fun getRoundedCornerInfo(display: Display, position: Int): CornerInfo? {
            // Display.getRoundedCorner exists only from API 31, so the guard keeps older devices
            // from reaching it.
            if (Build.VERSION.SDK_INT >= 31) {
                val roundedCorner = display.getRoundedCorner(position)
                if (roundedCorner != null) {
                    val cornerPosition = roundedCorner.position
                    // The positions 0 to 3 are the platform's top-left, top-right, bottom-right
                    // and bottom-left constants, passed through as the same index.
                    val index = when (cornerPosition) {
                        0 -> 0
                        1 -> 1
                        2 -> 2
                        3 -> 3
                        else -> throw IllegalArgumentException("Invalid position: $cornerPosition")
                    }
                    val radius = roundedCorner.radius
                    val center = roundedCorner.center
                    return CornerInfo(index, radius, center)
                }
            }
            return null
        }

        // Resolves container and content colors against a default IconButtonColors cached on the current
        // palette; disabled content uses the palette's disabled alpha.
        @JvmStatic
        fun rememberColorPair(container: Long, content: Long, composer: Composer): IconButtonColors {
            val clear = ComposeUtilsColors.clear
            val alpha = ComposeUtilsColors.disabled
            val disabledContent = ComposeUtilsColors.withAlpha(alpha, content)
            val palette = composer.consume(ComposeUtilsWidgets.LocalColorScheme) as ColorScheme
            val contentColor = composer.consume(LocalContentColor).value.toLong()
            // The default pair is built on the first call from the content color at that time,
            // then reused by every later call with the same palette, with the current content color.
            val cached = ComposeUtilsColors.cachedPair(palette)
            val pair = if (cached == null) {
                val unspecified = ComposeUtilsColors.unspecified
                val created = ComposeUtilsColors.pair(unspecified, contentColor, unspecified, ComposeUtilsColors.withAlpha(alpha, contentColor))
                ComposeUtilsColors.cachePair(palette, created)
                created
            } else if (cached.contentColor.value.toLong() != contentColor) {
                ComposeUtilsColors.resolve(cached, ComposeUtilsColors.unspecified, contentColor, ComposeUtilsColors.unspecified, ComposeUtilsColors.withAlpha(alpha, contentColor))
            } else {
                cached
            }
            // Transparent is passed as the disabled container color, and the content color at
            // disabled alpha as the disabled content color.
            return ComposeUtilsColors.resolve(pair, container, content, clear, disabledContent)
        }

        // Reports whether the current configuration is in night mode, read through the composition
        // so callers recompose when it changes.
        @JvmStatic
        fun isDarkTheme(composer: Composer): Boolean {
            val configuration = composer.consume(LocalConfiguration)
            // 0x30 is the platform's UI_MODE_NIGHT_MASK and 32 is UI_MODE_NIGHT_YES, so "not set"
            // and "no" both count as light.
            return (configuration.uiMode and 0x30) == 32
        }

        // Wraps the action in a nested-scroll modifier that starts a new chain; it is not combined
        // with an existing modifier.
        @JvmStatic
        fun nestedScrollSupport(action: Function1<*, *>): Modifier {
            return ScrollSupportModifier(action)
        }

        // Appends symmetric padding, with the horizontal value applied to both sides and the
        // vertical value to top and bottom.
        @JvmStatic
        fun padding(modifier: Modifier, horizontal: Float, vertical: Float): Modifier {
            return modifier.then(Modifier.padding(horizontal.dp, vertical.dp))
        }

        // Maps a FailedState to a failure result carrying its cause; every other value, including
        // null, is returned unchanged.
        @JvmStatic
        fun toResultValue(state: Any?): Any? {
            return if (state is FailedState) Result.failure<Any?>(state.cause) else state
        }
    }
}
