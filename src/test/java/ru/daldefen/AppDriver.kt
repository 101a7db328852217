package ru.daldefen

import android.app.Application
import android.app.KeyguardManager
import android.app.Notification
import android.app.NotificationManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import androidx.activity.ComponentActivity
import androidx.activity.ComponentDialog
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.WindowRecomposerPolicy
import androidx.compose.ui.platform.createLifecycleAwareWindowRecomposer
import android.view.Choreographer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import ru.daldefen.standin.StandInServer
import java.io.File
import kotlinx.coroutines.runBlocking
import unnamed.AuthApi
import unnamed.EmailRequest
import unnamed.RegisterUserRequest
import java.io.FileOutputStream
import java.time.Duration

/**
 * What a person (and the device around the app) does, for the runner and for tests: the stand-in
 * server on the app's server_url port, an online network, frames and waiting, the visible texts of
 * every window's Compose semantics tree, taps through real MotionEvents, typing into a field found by
 * its label, back, and NATIVE-graphics screenshots (the class using them needs
 * `@GraphicsMode(GraphicsMode.Mode.NATIVE)`).
 */
object AppDriver {
    /** The port of the app's string resource server_url (http://127.0.0.1:18080/api/). */
    const val SERVER_PORT = 18080

    val app: Application get() = RuntimeEnvironment.getApplication()

    fun startServer(): StandInServer = try {
        StandInServer.start(SERVER_PORT)
    } catch (e: IllegalStateException) {
        throw IllegalStateException("port $SERVER_PORT is taken (another run or test?); the app's server_url points there", e)
    }

    /** A user registered through the stand-in's e-mail link, whose session this device stores (signed in). */
    fun signIn(server: StandInServer, email: String) {
        val container = (app as Application0600).container
        val api = container.retrofit.value.create(AuthApi::class.java)
        runBlocking {
            api.requestCode(EmailRequest(email))
            val code = server.lastLink(email).substringAfter("verification_id=")
            val session = api.register(RegisterUserRequest(code, "Ann", "secret1", email, "en")).body()!!
            container.userPreferencesRepository.saveSession(email, "Ann", session.token)
        }
    }

    /** The active network has internet access, which NetworkMonitor asks for. */
    fun setOnline() {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, internet)
    }

    /**
     * The lock screen shows, as when a link or notification opens the app on a locked phone. (Robolectric's
     * requestDismissKeyguard calls the callback it is given when the keyguard is not locked, and MainActivity
     * passes none, which Android accepts; with the keyguard locked the request is simply recorded.)
     */
    fun keyguardShowing() {
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
    }

    /**
     * Window recomposers take frames from the running test's Choreographer: Compose's per-thread UI
     * dispatcher keeps the Choreographer of the first test that composed in this JVM, whose frames
     * stop (the clock asks Choreographer.getInstance() at each frame).
     */
    init {
        val clock = object : MonotonicFrameClock {
            override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R = suspendCancellableCoroutine { c ->
                val callback = Choreographer.FrameCallback { c.resumeWith(runCatching { onFrame(it) }) }
                Choreographer.getInstance().postFrameCallback(callback)
                c.invokeOnCancellation { Choreographer.getInstance().removeFrameCallback(callback) }
            }
        }
        @OptIn(InternalComposeUiApi::class)
        WindowRecomposerPolicy.setFactory { it.createLifecycleAwareWindowRecomposer(Dispatchers.Main + clock) }
    }

    /** n frames of 16 ms on the main looper. */
    fun frames(n: Int = 10) {
        // Vsyncs come as the clock advances, as on a device: unpaused, each frame request moves the
        // clock on itself, and an endless frame loop (a popup polling its position) never yields.
        ShadowChoreographer.setPaused(true)
        repeat(n) {
            // As ui-test does: state writes reach the recomposers even when Compose's global
            // snapshot dispatcher belongs to an earlier test of this JVM.
            androidx.compose.runtime.snapshots.Snapshot.sendApplyNotifications()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            // Robolectric does not draw windows, and Compose lays out a placement-only change (a
            // sheet or popup sliding in) when it draws: lay the Compose roots out as ui-test does.
            windows().forEach { w -> composeRoots(w).forEach { it.measureAndLayoutForTest() } }
        }
    }

    /**
     * Lets the main looper and the background work (network, database, coroutines on other threads)
     * finish: runs frames until the visible texts and the main queue have stayed unchanged for
     * [stableMs] of real time, at most [maxMs].
     */
    fun settle(stableMs: Long = 1000, maxMs: Long = 15000) {
        val start = System.currentTimeMillis()
        var last: List<String>? = null
        var since = start
        while (System.currentTimeMillis() - start < maxMs) {
            frames(2)
            Thread.sleep(20)
            val now = texts()
            val now2 = System.currentTimeMillis()
            if (now != last) {
                last = now
                since = now2
            } else if (now2 - since >= stableMs) {
                return
            }
        }
    }

    // ---------------------------------------------------------------- windows and semantics

    /** The shown windows' root views, bottom to top (the activity first, then dialogs and popups). */
    fun windows(): List<View> {
        val wmg = WindowManagerGlobal.getInstance()
        return wmg.viewRootNames.mapNotNull { wmg.getRootView(it) }
            .filter { it.isAttachedToWindow && it.visibility == View.VISIBLE && it.width > 0 && it.height > 0 }
    }

    private fun views(v: View, out: MutableList<View> = mutableListOf()): List<View> {
        out += v
        if (v is ViewGroup) for (i in 0 until v.childCount) views(v.getChildAt(i), out)
        return out
    }

    /** The Compose roots (AndroidComposeView) inside a window. */
    fun composeRoots(window: View): List<RootForTest> =
        views(window).filter { it is RootForTest && it.isShown }.map { it as RootForTest }

    /** The merged semantics nodes of a window, in reading (tree) order. */
    fun nodes(window: View): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun walk(n: SemanticsNode) {
            out += n
            n.children.forEach(::walk)
        }
        composeRoots(window).forEach { walk(it.semanticsOwner.rootSemanticsNode) }
        return out
    }

    private fun SemanticsNode.strings(): List<String> =
        config.getOrNull(SemanticsProperties.Text)?.map { it.text }.orEmpty()

    private fun SemanticsNode.descriptions(): List<String> =
        config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    private fun SemanticsNode.editable(): String? = config.getOrNull(SemanticsProperties.EditableText)?.text

    private fun SemanticsNode.shown(): Boolean = layoutInfo.isPlaced && boundsInWindow.width > 0 && boundsInWindow.height > 0

    /** One line per node that shows something: texts, "[label] value" for fields, "(icon)" for descriptions. */
    fun nodeLine(n: SemanticsNode): String? {
        if (!n.shown()) return null
        val label = n.strings().joinToString(" ")
        val edit = n.editable()
        val line = when {
            edit != null -> "[${label}] ${if (n.config.contains(SemanticsProperties.Password)) "•".repeat(edit.length) else edit}"
            label.isNotEmpty() -> label
            else -> n.descriptions().joinToString(" ") { "($it)" }
        }
        return line.ifBlank { null }
    }

    /** The visible texts of every window, bottom window first. */
    fun texts(): List<String> = windows().flatMap { w -> nodes(w).mapNotNull(::nodeLine) }

    /** The visible texts per window, bottom window first. */
    fun textsByWindow(): List<Pair<View, List<String>>> = windows().map { w -> w to nodes(w).mapNotNull(::nodeLine) }

    /** The node showing [text] (its text or description; exact before contained), top window first. */
    private fun find(text: String, want: (SemanticsNode) -> Boolean): Pair<View, SemanticsNode>? {
        for (w in windows().asReversed()) {
            val candidates = nodes(w).filter { it.shown() && want(it) }
            fun matches(exact: Boolean) = candidates.filter { n ->
                (n.strings() + n.descriptions() + listOfNotNull(n.editable())).any {
                    if (exact) it.trim().equals(text.trim(), ignoreCase = true) else it.contains(text.trim(), ignoreCase = true)
                }
            }
            val hit = matches(true).ifEmpty { matches(false) }
            val best = hit.firstOrNull { it.config.contains(SemanticsActions.OnClick) } ?: hit.firstOrNull()
            if (best != null) return w to best
        }
        return null
    }

    /** Taps the middle of a node with a DOWN and an UP MotionEvent dispatched to its window. */
    fun tap(window: View, node: SemanticsNode) {
        // As on a device, a touch puts the app in touch mode (no focus highlights or focus tooltips).
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true)
        val b = node.boundsInWindow
        val x = (b.left + b.right) / 2f
        val y = (b.top + b.bottom) / 2f
        val t = SystemClock.uptimeMillis()
        val down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0)
        window.dispatchTouchEvent(down)
        frames(2)
        val up = MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0)
        window.dispatchTouchEvent(up)
        down.recycle()
        up.recycle()
        frames()
    }

    /** Clicks what shows [text] as a person would: a tap on it. */
    fun click(text: String) {
        val (w, node) = find(text) { true } ?: throw AssertionError("nothing shows \"$text\"; visible: ${texts()}")
        tap(w, node)
    }

    /** Taps the field labelled [label] (label, placeholder or description) and enters [text] into it. */
    fun type(label: String, text: String) {
        val (w, node) = find(label) { it.config.contains(SemanticsActions.SetText) }
            ?: throw AssertionError("no text field labelled \"$label\"; visible: ${texts()}")
        tap(w, node)
        val field = nodes(w).firstOrNull { it.id == node.id } ?: node
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        frames()
    }

    /** Back, as the system delivers it to the top window: a dialog's or the activity's back dispatcher; a popup gets the key. */
    fun back(activity: ComponentActivity) {
        val top = windows().lastOrNull()
        val dialog = ShadowDialog.getLatestDialog()
        when {
            top == null || top === activity.window.decorView -> activity.onBackPressedDispatcher.onBackPressed()
            dialog != null && dialog.isShowing && dialog.window?.decorView === top ->
                if (dialog is ComponentDialog) dialog.onBackPressedDispatcher.onBackPressed() else dialog.onBackPressed()
            else -> {
                top.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
                top.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
            }
        }
        frames()
    }

    /** A NATIVE-graphics screenshot of all shown windows, each drawn where its layout params put it. */
    fun screenshot(file: File): File {
        val ws = windows()
        val base = ws.firstOrNull() ?: throw AssertionError("no window is shown")
        val bmp = Bitmap.createBitmap(base.width, base.height, Bitmap.Config.ARGB_8888)
        bmp.eraseColor(Color.MAGENTA) // an undrawn area is obvious
        val canvas = Canvas(bmp)
        val screen = Rect(0, 0, base.width, base.height)
        for (w in ws) {
            val lp = w.layoutParams as? WindowManager.LayoutParams
            val at = Rect()
            if (w === base || lp == null) at.set(0, 0, w.width, w.height)
            else Gravity.apply(if (lp.gravity == 0) Gravity.TOP or Gravity.START else lp.gravity, w.width, w.height, screen, lp.x, lp.y, at)
            canvas.save()
            canvas.translate(at.left.toFloat(), at.top.toFloat())
            w.draw(canvas)
            canvas.restore()
        }
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    // ---------------------------------------------------------------- notifications and services

    /** "title — text [actions]" of every posted notification. */
    fun notificationLines(): List<String> =
        shadowOf(app.getSystemService(NotificationManager::class.java)).activeNotifications.map { sbn ->
            val n = sbn.notification
            val title = n.extras.getCharSequence(Notification.EXTRA_TITLE)
            val text = n.extras.getCharSequence(Notification.EXTRA_TEXT)
            val actions = n.actions?.joinToString(" | ") { it.title.toString() }
            "#${sbn.id}${sbn.tag?.let { " tag=$it" } ?: ""} channel=${n.channelId}: \"$title\"" + (text?.let { " — \"$it\"" } ?: "") +
                (if (actions != null) "  actions: $actions" else "")
        }
}
