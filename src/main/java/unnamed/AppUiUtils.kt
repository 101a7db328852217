/*
 * Gathers helpers for screens, drawing, tracing and storage. Every function that takes a
 * Composer follows one pattern: it opens a group with a key and packs per-argument check results
 * into a bit mask. It keeps lambdas and intents in slots read by composer.rememberedValue(), refilling them
 * through composer.updateRememberedValue when a check returns true or the slot holds Composer.Empty. It then closes its groups
 * on every exit path and hands the object from composer.endRestartGroup() a value built from its original
 * arguments. processName and isTracingEnabled cache lookups in the object's mutable fields on
 * first use, so every caller shares those fields.
 */
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package unnamed

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.StrictMode
import android.os.Trace
import android.util.Log
import android.view.KeyEvent
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.isSimple
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.input.key.Key
import androidx.sqlite.SQLiteConnection
import ru.daldefen.Application0600
import ru.daldefen.R
import unnamed.ComposeUtilsWidgets.updateChangedFlags
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.time.DayOfWeek

object AppUiUtils {

    /**
     * Shows a dialog built from the sync status when one is present, and always lays out bar and
     * screen content through the Scaffold; all three observed states come from the view model.
     */
    fun ProfileScreen(
        navController: NavHostController,
        windowClass: WindowWidthClass,
        onLogoutClicked: () -> Unit,
        viewModel: UserViewModel,
        onPasswordChangeClicked: () -> Unit,
        composer: Composer,
        changed: Int
    ) {
        composer.startRestartGroup(-1500903571)
        // Each argument sets one of two bits in its own slot: 4 or 2, 32 or 16, 256 or 128, 2048
        // or 1024, 16384 or 8192. It sets the higher one when its changedInstance or changed check
        // returns true.
        val dirty = changed or (if (composer.changedInstance(navController)) 4 else 2) or (if (composer.changed(windowClass)) 32 else 16) or
                (if (composer.changedInstance(onLogoutClicked)) 256 else 128) or (if (composer.changedInstance(viewModel)) 2048 else 1024) or
                (if (composer.changedInstance(onPasswordChangeClicked)) 16384 else 8192)
        // 0x2493 keeps bit 0 plus the lower bit of each slot. With changed = 0 and all five checks
        // false, the masked value is exactly 9362 (2+16+128+1024+8192), so shouldExecute gets false and
        // composer.skipToGroupEnd() replaces the body; any true check breaks the equality.
        if (composer.shouldExecute((dirty and 0x2493) != 9362, dirty and 1)) {
            val profileState = ComposeUtilsWidgets.collectAsState(viewModel.profileState, composer)
            val syncStatusState = ComposeUtilsWidgets.collectAsState(viewModel.syncStatus, composer)
            val isSyncing = ComposeUtilsWidgets.collectAsState(viewModel.isSyncing, composer)
            val context = composer.consume(LocalContext)
            val lang = composer.consume(LocalConfiguration).locales[0].language
            // viewModelBits keeps only the view model slot; when changed adds nothing there, it is 2048
            // exactly when composer.changedInstance(viewModel) was true; the checks below ask the
            // composer again only for an uncertain slot, so every pass reads the same slots.
            val viewModelBits = dirty and 0x1c00

            // Remembered values are rebuilt when the view model changes
            val viewModelChanged = viewModelBits == 2048 || ((dirty and 0x1000) != 0 && composer.changedInstance(viewModel))
            // Besides a view model change, a slot still holding Composer.Empty also forces a fresh
            // ViewModelEffect, so the first call always stores one.
            var effect = composer.rememberedValue()
            if (viewModelChanged || effect === Composer.Empty) {
                effect = ViewModelEffect(viewModel, null, 5)
                composer.updateRememberedValue(effect)
            }
            ComposeUtilsWidgets.launchedEffect(Unit, effect as Function2<*, *, *>, composer, 6)

            val dimen: Float
            if (windowClass.widthSizeClass == 2) {
                composer.startReplaceGroup(740702289)
                dimen = ComposeUtilsWidgets.dimensionResource(R.dimen.padding_large, composer)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(740704017)
                dimen = ComposeUtilsWidgets.dimensionResource(R.dimen.padding_medium, composer)
                composer.endReplaceGroup()
            }

            val syncStatus = syncStatusState.value as SyncStatus?

            if (syncStatus == null) {
                composer.startReplaceGroup(1487090534)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(1487090535)
                // Ordinals 0 and 1 each pick a string, and the matching branch of dialogText below does
                // the same; any other ordinal closes its group and then throws
                // NoWhenBranchMatchedException.
                val dialogTitle = when (syncStatus.ordinal) {
                    0 -> {
                        composer.startReplaceGroup(659348567)
                        val text = ComposeUtilsWidgets.stringResource(R.string.unsynced_title, composer)
                        composer.endReplaceGroup()
                        text
                    }
                    1 -> {
                        composer.startReplaceGroup(659351995)
                        val text = ComposeUtilsWidgets.stringResource(R.string.sync_failed_title, composer)
                        composer.endReplaceGroup()
                        text
                    }
                    else -> {
                        composer.startReplaceGroup(659346053)
                        composer.endReplaceGroup()
                        throw NoWhenBranchMatchedException()
                    }
                }

                val dialogText = when (syncStatus.ordinal) {
                    0 -> {
                        composer.startReplaceGroup(659357369)
                        val text = ComposeUtilsWidgets.stringResource(R.string.unsynced_text, composer)
                        composer.endReplaceGroup()
                        text
                    }
                    1 -> {
                        composer.startReplaceGroup(659360861)
                        val text = ComposeUtilsWidgets.stringResource(R.string.sync_failed_text, composer)
                        composer.endReplaceGroup()
                        text
                    }
                    else -> {
                        composer.startReplaceGroup(659354857)
                        composer.endReplaceGroup()
                        throw NoWhenBranchMatchedException()
                    }
                }

                val viewModelChanged2 = viewModelBits == 2048 || ((dirty and 0x1000) != 0 && composer.changedInstance(viewModel))
                var onDismiss = composer.rememberedValue()
                if (viewModelChanged2 || onDismiss === Composer.Empty) {
                    onDismiss = ViewModelCallback(viewModel, 4)
                    composer.updateRememberedValue(onDismiss)
                }

                // TextContent's second argument, 1 or 2, tells the two strings apart; they reach
                // the AlertDialog together with the cached onDismiss and ViewModelContent kinds 2 and 3.
                val titleContent = TextContent(dialogTitle, 1, 0.toByte())
                val textContent = TextContent(dialogText, 2, 0.toByte())
                ComposeUtilsWidgets.alertDialog(
                    onDismiss as () -> Unit,
                    ComposeUtilsWidgets.rememberLambda(-1831296078, ViewModelContent(viewModel, 2), composer),
                    null,
                    ComposeUtilsWidgets.rememberLambda(605263156, ViewModelContent(viewModel, 3), composer), null,
                    ComposeUtilsWidgets.rememberLambda(-1253144906, titleContent, composer),
                    ComposeUtilsWidgets.rememberLambda(-34865289, textContent, composer),
                    null, 0L, 0L, 0L, 0L, 0.0f, null, composer, 1772592, 0,
                    16276
                )
                composer.endReplaceGroup()
            }

            // Runs whether or not the dialog branch did; ScreenContent gets only the language of
            // the first configured locale, such as en for en-GB.
            ComposeUtilsWidgets.scaffold(
                null, null,
                ComposeUtilsWidgets.rememberLambda(-1432054478, BarContent(dimen, navController, onLogoutClicked, isSyncing), composer),
                null, null, 0, 0L, 0L, null,
                ComposeUtilsWidgets.rememberLambda(-1718207492, ProfileBody(lang, context, profileState, onPasswordChangeClicked, 1), composer),
                composer, 805306752, 507
            )
        } else {
            composer.skipToGroupEnd()
        }

        // The ScreenRestart carries the caller's changed value, not the packed dirty; a null result
        // from composer.endRestartGroup() leaves nothing to set.
        val restartScope = composer.endRestartGroup()
        if (restartScope != null) {
            restartScope.updateScope { c, _ -> ProfileScreen(navController, windowClass, onLogoutClicked, viewModel, onPasswordChangeClicked, c, updateChangedFlags(changed or 1)) }
        }
    }

    /**
     * Emits a childless layout node. The hash of compositeKeyHashCode, the materialized modifier and the
     * locals are captured before startReusableNode() opens it. inserting then picks createNode or useNode,
     * and setNodeValue writes the spacer policy and the captured values before endNode() closes it.
     */
    @JvmStatic
    fun spacer(composer: Composer, modifier: Modifier) = emptyLayout(composer, modifier)

    @JvmStatic
    fun emptyLayout(composer: Composer, modifier: Modifier) {
        val measurePolicy = ComposeUtilsWidgets.spacerPolicy
        val hashCode = composer.compositeKeyHashCode.hashCode()
        val materialized = ComposeUtilsWidgets.materializeModifier(composer, modifier)
        val locals = composer.currentCompositionLocalMap
        val factory = ComposeUtilsWidgets.Constructor
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        ComposeUtilsWidgets.setNodeValue(ComposeUtilsWidgets.SetMeasurePolicy, composer, measurePolicy)
        ComposeUtilsWidgets.setNodeValue(ComposeUtilsWidgets.SetResolvedCompositionLocals, composer, locals)
        ComposeUtilsWidgets.applyKeyHash(composer, ComposeUtilsWidgets.ApplyOnDeactivatedNodeAssertion)
        ComposeUtilsWidgets.setNodeValue(ComposeUtilsWidgets.SetModifier, composer, materialized)
        ComposeUtilsWidgets.setNodeValue(ComposeUtilsWidgets.SetCompositeKeyHash, composer, hashCode)
        composer.endNode()
    }

    /**
     * Hands a TextButton a click action that launches a SENDTO mailto intent built from the container's
     * support email and the subject. The application context must be Application0600, or the cast
     * throws ClassCastException.
     */
    @JvmStatic
    fun caption(subject: String, composer: Composer, changed: Int) = sendFeedback(subject, composer, changed)

    @JvmStatic
    fun sendFeedback(subject: String, composer: Composer, changed: Int) {
        composer.startRestartGroup(-1055467134)
        val dirty = changed or (if (composer.changed(subject)) 4 else 2)
        if (composer.shouldExecute((dirty and 3) != 2, dirty and 1)) {
            val context = composer.consume(LocalContext)
            val applicationContext = context.applicationContext
            val application = applicationContext as Application0600

            val email = ComposeUtilsWidgets.collectAsState(
                application.getContainer().getContactSettings().supportEmail, "", composer, 48, 2
            )
            // The intent is rebuilt when the email check passes or when (dirty and 0xe) == 4, which
            // means the subject check returned true.
            val intentChanged = composer.changed(email.value as String) or ((dirty and 0xe) == 4)
            var intent = composer.rememberedValue()
            if (intentChanged || intent === Composer.Empty) {
                val sendToIntent = Intent(Intent.ACTION_SENDTO)
                intent = sendToIntent
                // Only the subject is encoded: "Hello world" becomes Hello%20world, giving
                // mailto:<email>?subject=Hello%20world with the address inserted as read.
                sendToIntent.data = Uri.parse("mailto:" + (email.value as String) + "?subject=" + Uri.encode(subject))
                composer.updateRememberedValue(intent)
            }
            val sendIntent = intent as Intent

            val text = ComposeUtilsWidgets.stringResource(R.string.support_chooser, composer)
            val spacing = ComposeUtilsWidgets.dimensionResource(R.dimen.padding_notice, composer)

            emptyLayout(composer, ComposeUtilsLayout.height(Modifier, spacing))

            val enabled = !(email.value as String).isBlank()
            val actionChanged = composer.changedInstance(context) or composer.changedInstance(sendIntent) or composer.changed(email) or composer.changed(text)
            var onClick = composer.rememberedValue()
            if (actionChanged || onClick === Composer.Empty) {
                val action = LaunchIntentAction(context, sendIntent, text, email, 12)
                composer.updateRememberedValue(action)
                onClick = action
            }

            ComposeUtilsWidgets.textButton(onClick as () -> Unit, null, enabled, null, null, null, appUiUtilsSupportLabel, composer, 805306368, 506)
        } else {
            composer.skipToGroupEnd()
        }

        val lx = composer.endRestartGroup()
        lx?.let { it.updateScope { c, _ -> sendFeedback(subject, c, updateChangedFlags(changed or 1)) } }
    }

    // The key code sits in the high 32 bits of the packed key
    fun matchesKeyCode(keyCode: Int, event: KeyEvent): Boolean {
        // Example: a packed value of 0x0000001E_00000005 yields 30; the low 32 bits never affect
        // the result.
        return (Key(event.keyCode).keyCode shr 32).toInt() == keyCode
    }

    /**
     * Starts at this node's child, and only if that node's aggregateChildKindSet shares a bit with
     * kindMask, then follows child links and returns the first node whose kindSet shares a bit
     * with kindMask. A node whose kindSet has bit value 2 ends the search with null, even if it
     * also matches. Example: kindMask = 4 over kindSet = 1 then kindSet = 4 returns the second
     * node; kindSet = 2 first gives null.
     */
    fun NodeChainOwner.findModifierNode(kindMask: Int): NodeChainEntry? {
        val layoutModifierNode: NodeChainEntry? = (this as NodeChainEntry).node.child
        if (layoutModifierNode != null && layoutModifierNode.aggregateChildKindSet and kindMask != 0) {
            var node: NodeChainEntry? = layoutModifierNode
            while (node != null) {
                val kindSet = node.kindSet
                if (kindSet and 2 != 0) return null
                if (kindSet and kindMask != 0) {
                    return node
                }
                node = node.child
            }
            return null
        }
        return null
    }

    fun logInfo(tag: String, message: String) {
        Log.i("SecurityComp10300302: $tag", message)
    }

    fun logError(tag: String, message: String) {
        Log.e("SecurityComp10300302: $tag", message)
    }

    fun DrawScope.drawShape(outline: Outline, color: Long) {
        when (outline) {
            is Outline.Rectangle -> {
                // A Rectangle is drawn by drawRect with its top-left from left and top and its size from
                // packSize. The low word is masked because toLong sign-extends, so a negative
                // coordinate's raw bits would otherwise overwrite the high float.
                val rect = outline.rect
                // Two floats packed into one long, the first in the high bits
                val topLeft = (java.lang.Float.floatToRawIntBits(rect.left).toLong() shl 32) or
                        (java.lang.Float.floatToRawIntBits(rect.top).toLong() and 0xffffffffL)
                this.drawRect(Color(color.toULong()), Offset(topLeft), Size(packSize(rect)), 1.0f)
            }
            is Outline.Rounded -> {
                val path = if (outline.roundRect.isSimple) null else Path().apply { addRoundRect(outline.roundRect) }
                if (path != null) {
                    this.drawPath(path, Color(color.toULong()), style = Fill)
                } else {
                    val rect = outline.roundRect
                    // Only the x of the bottom-left corner radius is used when the Rounded outline is simple and
                    // falls back to a rounded rectangle.
                    val radius = java.lang.Float.intBitsToFloat((rect.bottomLeftCornerRadius.packedValue shr 32).toInt())
                    val topLeft = (java.lang.Float.floatToRawIntBits(rect.left).toLong() shl 32) or
                            (java.lang.Float.floatToRawIntBits(rect.top).toLong() and 0xffffffffL)
                    val size = (java.lang.Float.floatToRawIntBits(rect.width).toLong() shl 32) or
                            (java.lang.Float.floatToRawIntBits(rect.height).toLong() and 0xffffffffL)
                    // The radius fills both words, so both corner radii are equal: 8f puts
                    // floatToRawIntBits(8f) in each half.
                    val cornerRadius = (java.lang.Float.floatToRawIntBits(radius).toLong() shl 32) or
                            (0xffffffffL and java.lang.Float.floatToRawIntBits(radius).toLong())
                    this.drawRoundRect(Color(color.toULong()), Offset(topLeft), Size(size), CornerRadius(cornerRadius), style = Fill)
                }
            }
            is Outline.Generic -> {
                this.drawPath(outline.path, Color(color.toULong()), style = Fill)
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    fun Long.sameLong(other: Long): Boolean {
        return this == other
    }

    fun Long.formatPointerId(): String {
        return "PointerId(value=$this)"
    }

    /**
     * Returns "" when period is null. Otherwise it returns the singular or quantity string for
     * ordinals 0 to 3, with weekday names appended for weekly rules. The group opened on entry is
     * closed before every return.
     */
    @JvmStatic
    fun RepeatRule.repetitionLabel(composer: Composer): String {
        val daysMask = this.daysOfWeekMask
        composer.startReplaceGroup(-1669972832)
        val repeatPeriod = this.interval
        if (repeatPeriod == null) {
            composer.endReplaceGroup()
            return ""
        } else {
            val frequency = this.frequency
            // A null or non-positive interval counts as 1, so 0 or -3 yields the singular string.
            val n = if (frequency == null) {
                1
            } else {
                if (frequency <= 0) {
                    1
                } else {
                    frequency
                }
            }

            val periodLabel: String

            // n == 1 uses stringResource; otherwise pluralStringResource gets n as both the quantity and the format
            // argument, so n = 3 fills 3 into the chosen plural form. An ordinal above 3 throws
            // NoWhenBranchMatchedException.
            when (repeatPeriod.ordinal) {
                0 -> {
                    periodLabel = if (n == 1) {
                        composer.startReplaceGroup(-1554152647)
                        ComposeUtilsWidgets.stringResource(R.string.repeat_day, composer).also {
                            composer.endReplaceGroup()
                        }
                    } else {
                        composer.startReplaceGroup(-1554073535)
                        val string = ComposeUtilsWidgets.pluralStringResource(R.plurals.repeat_every_days, n, arrayOf<Any>(n), composer)
                        composer.endReplaceGroup()
                        string
                    }
                }
                1 -> {
                    periodLabel = if (n == 1) {
                        composer.startReplaceGroup(-1553909576)
                        ComposeUtilsWidgets.stringResource(R.string.repeat_week, composer).also {
                            composer.endReplaceGroup()
                        }
                    } else {
                        composer.startReplaceGroup(-1553829472)
                        val string = ComposeUtilsWidgets.pluralStringResource(R.plurals.repeat_every_weeks, n, arrayOf<Any>(n), composer)
                        composer.endReplaceGroup()
                        string
                    }
                }
                2 -> {
                    periodLabel = if (n == 1) {
                        composer.startReplaceGroup(-1553663529)
                        ComposeUtilsWidgets.stringResource(R.string.repeat_month, composer).also {
                            composer.endReplaceGroup()
                        }
                    } else {
                        composer.startReplaceGroup(-1553582433)
                        val string = ComposeUtilsWidgets.pluralStringResource(R.plurals.repeat_every_months, n, arrayOf<Any>(n), composer)
                        composer.endReplaceGroup()
                        string
                    }
                }
                3 -> {
                    periodLabel = if (n == 1) {
                        composer.startReplaceGroup(-1553416552)
                        ComposeUtilsWidgets.stringResource(R.string.repeat_year, composer).also {
                            composer.endReplaceGroup()
                        }
                    } else {
                        composer.startReplaceGroup(-1553336448)
                        val string = ComposeUtilsWidgets.pluralStringResource(R.plurals.repeat_every_years, n, arrayOf<Any>(n), composer)
                        composer.endReplaceGroup()
                        string
                    }
                }
                else -> throw NoWhenBranchMatchedException()
            }

            // Weekly rules list their days; bit 0 of the mask is Monday
            if (repeatPeriod == RepeatPeriod.Week && daysMask in 1..127) {
                // Reached only for weekly rules with a mask in 1..127; a mask of 0 or anything
                // larger returns periodLabel alone.
                val locale = composer.consume(LocalConfiguration).locales[0]

                // Days follow DayOfWeek order, Monday first: weekDays = 5 sets bits 0 and 2,
                // giving Monday and Wednesday, which are joined after a middle dot.
                val days = DayOfWeek.entries.filter { dayOfWeek ->
                    val bit = dayOfWeek.value - 1
                    daysMask and (1 shl bit) != 0
                }
                val localeChanged = composer.changed(locale)
                var formatter = composer.rememberedValue()
                if (localeChanged || formatter === Composer.Empty) {
                    formatter = LocaleDayFormatter(locale, 1)
                    composer.updateRememberedValue(formatter)
                }
                val daysFormatted = days.joinToString(", ", transform = formatter as (DayOfWeek) -> CharSequence)
                val label = "$periodLabel \u00b7 $daysFormatted"
                composer.endReplaceGroup()
                return label
            } else {
                composer.endReplaceGroup()
                return periodLabel
            }
        }
    }

    /**
     * Computes the name once into processName: API 28 and later use Application.getProcessName(),
     * and earlier releases read the first line of /proc/<pid>/cmdline. A failed read or a
     * non-positive pid leaves the field null, so the next call tries again.
     */
    fun processName(): String? {
        if (this.processName == null) {
            if (Build.VERSION.SDK_INT >= 28) {
                this.processName = Application.getProcessName()
            } else {
                if (this.cachedPid == 0) {
                    this.cachedPid = android.os.Process.myPid()
                }
                val pid = this.cachedPid
                var name: String? = null
                if (pid > 0) {
                    var reader: BufferedReader? = null
                    try {
                        // 14 is the combined length of /proc/ and /cmdline, so pid 12345 gives
                        // capacity 19, exactly the path length.
                        val n = pid.toString().length + 14
                        val sb = StringBuilder(n)
                        sb.append("/proc/").append(pid).append("/cmdline")
                        val filename = sb.toString()

                        // Disk reads are allowed only while the file is opened; the old policy is
                        // restored in finally even if opening throws.
                        val oldPolicy = StrictMode.allowThreadDiskReads()
                        val opened = try {
                            BufferedReader(FileReader(filename))
                        } finally {
                            StrictMode.setThreadPolicy(oldPolicy)
                        }
                        reader = opened

                        // The file pads the name with NUL characters, which are trimmed with the spaces.
                        name = opened.readLine()!!.trim { it <= ' ' }
                    } catch (e: IOException) {
                        // An unreadable cmdline leaves the name unknown
                    } finally {
                        try {
                            reader?.close()
                        } catch (e: IOException) {
                        }
                    }
                }
                this.processName = name
            }
        }
        return this.processName
    }

    /**
     * SQLite's changes() counts the rows altered by the latest INSERT, UPDATE or DELETE on this
     * connection. The Long is narrowed to Int, and use closes the statement even though the return
     * sits inside the block.
     */
    fun changesCount(connection: SQLiteConnection): Int {
        connection.prepare("SELECT changes()").use { statement ->
            statement.step()
            return statement.getLong(0).toInt()
        }
    }

    fun Any?.isUnset(): Boolean {
        return this === ClosedSegmentMarker
    }

    fun requireSegment(value: Any?): SegmentHandle {
        // Any value other than ClosedSegmentMarker is cast to SegmentHandle, and the cast throws
        // ClassCastException if the value is not one.
        if (value === ClosedSegmentMarker) {
            throw IllegalStateException("Does not contain segment")
        }
        return value as SegmentHandle
    }

    /**
     * Tested with isInitialized before use, since reading an unset lateinit property throws.
     */
    lateinit var isTagEnabledMethod: Method

    lateinit var fallbackTraceMethod: Method

    lateinit var extraTraceMethod: Method

    var traceTag = 0L

    /**
     * API 29 and later ask Trace.isEnabled(). Earlier releases call Trace.isTagEnabled(long) by reflection,
     * looking up the field and method only until isTagEnabledMethod is set.
     */
    fun isTracingEnabled(): Boolean {
        return if (Build.VERSION.SDK_INT >= 29) {
            Trace.isEnabled()
        } else {
            var enabled = false

            try {
                // If getField succeeds but getMethod throws, the method stays unset and the whole
                // lookup repeats on the next call.
                if (!::isTagEnabledMethod.isInitialized) {
                    val traceClass = Trace::class.java
                    traceTag = traceClass.getField("TRACE_TAG_APP").getLong(null)
                    val declaredMethod: Method = traceClass.getMethod("isTagEnabled", java.lang.Long.TYPE)
                    isTagEnabledMethod = declaredMethod
                }
                enabled = (isTagEnabledMethod.invoke(null, traceTag) as Boolean)
            } catch (exception: Exception) {
                reportReflectionError("isTagEnabled", exception)
            }

            enabled
        }
    }

    var cachedTraceState: Boolean? = null

    /**
     * An InvocationTargetException is unwrapped: a RuntimeException cause is rethrown as is, and
     * any other cause, null included, is wrapped in a new RuntimeException. Other exceptions are
     * only logged at verbose level.
     */
    fun reportReflectionError(methodName: String, error: Exception) {
        if (error is InvocationTargetException) {
            val cause = error.cause
            if (cause is RuntimeException) {
                throw cause
            }
            throw RuntimeException(cause)
        }
        Log.v("Trace", "Unable to call $methodName via reflection", error)
    }

    var processName: String? = null

    var cachedPid: Int = 0

    // Maps a single-bit type flag to its bit position
    fun typeToIndex(type: Int): Int {
        // Example: 64 maps to 6; 0, 3 or 1024 throw IllegalArgumentException.
        return when (type) {
            1 -> 0
            2 -> 1
            4 -> 2
            8 -> 3
            16 -> 4
            32 -> 5
            64 -> 6
            128 -> 7
            256 -> 8
            512 -> 9
            else -> throw IllegalArgumentException("type needs to be >= FIRST and <= LAST, type=$type")
        }
    }

    // An empty map yields an empty list; any entry fails the value cast
    fun Map<*, *>.filterMap(predicate: (String) -> Boolean): ArrayList<Any?> {
        // filtered is never filled, so the predicate is never called; on a non-empty map the first
        // entry decides the exception, with NullPointerException for a null value.
        val filtered = LinkedHashMap<Any?, Any?>()
        val iterator = this.entries.iterator()
        if (!iterator.hasNext()) {
            val list = ArrayList<Any?>()
            for (key in filtered.keys) {
                if (predicate(key as String)) {
                    list += key
                }
            }
            return list
        }
        if (iterator.next().value == null) {
            throw NullPointerException()
        }
        throw ClassCastException()
    }

    fun isContinuation(byte: Byte): Boolean {
        // The comparison is signed: -64 to 127 (0x00–0x7F, 0xC0–0xFF) give true and -128 to -65
        // (0x80–0xBF) give false, so 0xC3 gives true and 0xA9 false.
        return byte > -65.toByte()
    }

    fun packSize(rect: Rect): Long {
        // right - left goes in the high word and bottom - top in the low word: left = 10,
        // right = 30, top = 5, bottom = 15 packs 20f high and 10f low.
        val widthBits = java.lang.Float.floatToRawIntBits(rect.right - rect.left).toLong() shl 32
        return widthBits or
                (java.lang.Float.floatToRawIntBits(rect.bottom - rect.top).toLong() and 0xFFFFFFFF)
    }

    fun truncateTo127(text: String): String {
        return if (text.length <= 127) text else text.substring(0, 127)
    }
}
