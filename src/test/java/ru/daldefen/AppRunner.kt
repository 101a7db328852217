package ru.daldefen

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Log
import com.google.firebase.messaging.RemoteMessage
import com.huawei.hms.push.HmsMessageService
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import ru.daldefen.standin.StandInServer
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import unnamed.ItemStatus
import unnamed.ItemsFilter
import unnamed.Task
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaPlayer
import java.io.File

/**
 * `./run` (README "Start"): starts the stand-in server on the app's port, puts the device online, then
 * starts MainActivity as Android would (launcher, `--data URI` view, `--send TEXT` share) and carries
 * out the steps like a person (or what reaches the running app: a link, a shared text, a category on
 * the server, a reminder push, a notification tap), printing the activities the app started, the
 * visible texts and a screenshot per step under target/run/; or delivers `--push key=value ...` to
 * the Firebase (or with `--hms` the Huawei) push service and prints the started services and posted
 * notifications.
 *
 * Arguments: system property run.argsFile (NUL-separated, what ./run writes) or run.args (split at
 * spaces, single or double quotes group). Not picked up by a plain `mvn test` (its name ends in Runner).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w393dp-h851dp-xhdpi")
class AppRunner {

    class Args(
        val data: String?,
        val send: String?,
        val push: Map<String, String>,
        val hms: Boolean,
        val steps: List<String>,
    )

    private val outDir = File("target/run")
    private var logSeen = 0
    /** The app's services the runner started as the system would, by class, until they are stopped. */
    private val running = linkedMapOf<String, ServiceController<out android.app.Service>>()
    private var startId = 1

    @Test
    fun run() {
        val args = try {
            parse(readArgs())
        } catch (e: IllegalArgumentException) {
            println("run: ${e.message}")
            throw e
        }
        logSeen = ShadowLog.getLogs().size // the environment's own start-up notes
        outDir.mkdirs()
        outDir.listFiles { f -> f.name.endsWith(".png") }?.forEach { it.delete() }
        val server = AppDriver.startServer()
        try {
            AppDriver.setOnline()
            println("stand-in server: http://127.0.0.1:${server.port()}/api/ (the app's server_url); network: online")
            if (args.hms || args.push.isNotEmpty()) push(args.push, args.hms) else ui(args, server)
        } catch (e: Throwable) {
            printLog()
            println()
            println("run failed: $e")
            e.stackTrace.filter { it.className.startsWith("ru.daldefen") || it.className.startsWith("unnamed") }
                .take(8).forEach { println("    at $it") }
            throw e
        } finally {
            server.stop()
        }
    }

    // ---------------------------------------------------------------- the UI

    private fun ui(args: Args, server: StandInServer) {
        val intent = when {
            args.data != null -> Intent(Intent.ACTION_VIEW, Uri.parse(args.data)).addCategory(Intent.CATEGORY_BROWSABLE)
            args.send != null -> Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, args.send)
            else -> Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        }.setPackage(AppDriver.app.packageName)
        // Android picks the activity by the manifest's intent filters (startActivity implies DEFAULT; a launcher asks without).
        val flags = if (args.data == null && args.send == null) 0 else PackageManager.MATCH_DEFAULT_ONLY
        val resolved = AppDriver.app.packageManager.resolveActivity(intent, flags)
            ?: throw AssertionError("no activity of the app accepts $intent")
        val cls = Class.forName(resolved.activityInfo.name).asSubclass(MainActivity::class.java)
        println("start: $intent -> ${cls.name}")
        if (flags != 0) AppDriver.keyguardShowing() // a link or share may arrive on a locked phone; MainActivity then shows over it
        val controller = Robolectric.buildActivity(cls, intent).setup()
        val activity = controller.get()
        AppDriver.settle()
        answerPermissionRequest(activity)
        startedActivities(controller)
        show(0, "start", activity)

        args.steps.forEachIndexed { i, step ->
            when {
                step.startsWith("click:") -> AppDriver.click(step.removePrefix("click:"))
                step.startsWith("type:") && step.contains('=') -> {
                    val (label, text) = step.removePrefix("type:").split('=', limit = 2)
                    AppDriver.type(label, text)
                }
                step == "back" -> AppDriver.back(activity)
                step == "wait" -> AppDriver.settle()
                // the user taps the last link the stand-in mailed to that address
                step.startsWith("mail:") -> AppDriver.keyguardShowing().also { _ -> controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(server.lastLink(step.removePrefix("mail:"))))) }
                // a link or a shared text reaches the running (singleTop) activity through onNewIntent
                step.startsWith("view:") -> AppDriver.keyguardShowing().also { _ -> controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(step.removePrefix("view:"))).addCategory(Intent.CATEGORY_BROWSABLE)) }
                step.startsWith("send:") -> AppDriver.keyguardShowing().also { _ -> controller.newIntent(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, step.removePrefix("send:"))) }
                step.startsWith("category:") && step.contains('=') -> {
                    val (email, name) = step.removePrefix("category:").split('=', limit = 2)
                    server.addCategory(email, name)
                    println("stand-in: category \"$name\" held for $email")
                }
                step.startsWith("remind:") -> storedTask(step.removePrefix("remind:")).let { task ->
                    push(mapOf("action" to "START_REMINDER", "task_id" to task.id, "title" to task.name), hms = false)
                }
                step.startsWith("notification:") -> tapNotification(step.removePrefix("notification:"))
                else -> throw IllegalArgumentException("unknown step '$step' (click:TEXT, type:LABEL=TEXT, back, wait, mail:EMAIL, " +
                    "view:URI, send:TEXT, category:EMAIL=NAME, remind:NAME, notification:TEXT)")
            }
            AppDriver.frames(40) // a person looks once the screen has moved (a drawer or sheet slides for about 0.3 s)
            answerPermissionRequest(activity)
            startedActivities(controller)
            show(i + 1, step, activity)
        }
    }

    /**
     * Prints the activities the app started since the last look (a chooser with the intent it offers);
     * one for MainActivity reaches the running (singleTop) activity through onNewIntent, as Android does.
     */
    private fun startedActivities(controller: ActivityController<out MainActivity>) {
        for (intent in generateSequence { shadowOf(AppDriver.app).nextStartedActivity }.toList()) {
            val offered = if (intent.action == Intent.ACTION_CHOOSER) intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java) else null
            println("started activity: ${describe(intent)}" + (offered?.let { " offering ${describe(it)}" } ?: ""))
            if (intent.component?.className == MainActivity::class.java.name) {
                controller.newIntent(intent)
                AppDriver.settle()
            }
        }
    }

    private fun describe(intent: Intent): String = listOfNotNull(intent.action, intent.dataString, intent.type, intent.component?.className,
        intent.extras?.let { b -> b.keySet().filter { it != Intent.EXTRA_INTENT }.sorted().joinToString(", ", "{", "}") { "$it=${b.get(it).let { v -> if (v is Array<*>) v.joinToString() else v }}" } },
    ).joinToString(" ")

    /** The signed-in user's task named [name], from the app's own store (each list mode, searched by the name). */
    private fun storedTask(name: String): Task {
        val repository = (AppDriver.app as Application0600).container.taskRepository
        val found = runBlocking { ItemStatus.entries.flatMap { repository.getItems(ItemsFilter(it, false, false, name)).first() } }
        return found.firstOrNull { it.name.equals(name, ignoreCase = true) } ?: throw AssertionError("no stored task is named \"$name\"")
    }

    /** Taps the posted notification action titled [text], or the notification titled [text]: its PendingIntent is sent as the system does. */
    private fun tapNotification(text: String) {
        val posted = shadowOf(AppDriver.app.getSystemService(NotificationManager::class.java)).activeNotifications.map { it.notification }
        val pending = posted.flatMap { it.actions.orEmpty().toList() }.firstOrNull { it.title.toString() == text }?.actionIntent
            ?: posted.firstOrNull { it.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() == text }?.contentIntent
            ?: throw AssertionError("no posted notification or action shows \"$text\"; posted: ${AppDriver.notificationLines()}")
        println("tap on \"$text\": ${describe(shadowOf(pending).savedIntent)}")
        pending.send()
        AppDriver.settle()
        startServices(printPushOutcome())
    }

    /** A permission dialog the app asked for is answered "Allow", as the user would, through the activity's result path. */
    private fun answerPermissionRequest(activity: MainActivity) {
        val request = shadowOf(activity).lastRequestedPermission ?: return
        if (request.requestedPermissions.all { activity.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }) return
        println("permission asked: ${request.requestedPermissions.joinToString()} -> Allow")
        shadowOf(AppDriver.app).grantPermissions(*request.requestedPermissions)
        @Suppress("DEPRECATION")
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        AppDriver.settle()
    }

    private fun show(index: Int, what: String, activity: MainActivity) {
        println()
        val link = activity.linkParams.let { p ->
            listOfNotNull(p.verificationId.takeIf { it.isNotEmpty() }?.let { "verificationId=$it" }, p.itemId?.takeIf { it.isNotEmpty() }?.let { "itemId=$it" })
        }
        println("== ${"%02d".format(index)} $what   (app state ${activity.currentAppState()}, screen ${activity.screenState.value ?: "-"}" +
            (if (link.isEmpty()) "" else ", link ${link.joinToString()}") + ")")
        val windows = AppDriver.textsByWindow()
        windows.forEachIndexed { w, (view, texts) ->
            if (windows.size > 1) println("  window ${w + 1}: ${view.javaClass.simpleName}")
            if (texts.isEmpty()) println("  (no text shown)")
            texts.forEach { println("  $it") }
        }
        printLog()
        val file = File(outDir, "%02d-%s.png".format(index, what.replace(Regex("[^A-Za-z0-9]+"), "_").trim('_').take(40)))
        AppDriver.screenshot(file)
        println("  screenshot: ${file.path}")
    }

    /** The app's warnings and errors since the last look. */
    private fun printLog() {
        val logs = ShadowLog.getLogs()
        logs.drop(logSeen).filter { it.type >= Log.WARN }.forEach {
            println("  log ${if (it.type >= Log.ERROR) "E" else "W"}/${it.tag}: ${it.msg}${it.throwable?.let { t -> " ($t)" } ?: ""}")
        }
        logSeen = logs.size
    }

    // ---------------------------------------------------------------- pushes

    private fun push(data: Map<String, String>, hms: Boolean) {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        val app = AppDriver.app
        if (hms) {
            // The Huawei platform starts the service with a MESSAGING_EVENT intent carrying the data.
            val event = Intent(HmsMessageService.ACTION_MESSAGING_EVENT).setPackage(app.packageName)
            data.forEach { (k, v) -> event.putExtra(k, v) }
            println("push (HMS) to ${App0600HmsMessageService::class.java.name}: $data")
            Robolectric.buildService(App0600HmsMessageService::class.java, event).create().startCommand(0, 1).destroy()
        } else {
            val message = RemoteMessage.Builder("${app.packageName}@fcm.googleapis.com").setData(data).build()
            println("push (FCM) to ${FirebaseMessagingService::class.java.name}: $data")
            Robolectric.buildService(FirebaseMessagingService::class.java).create().get().onMessageReceived(message)
        }
        AppDriver.frames()
        startServices(printPushOutcome())
    }

    /** The system then starts the app's services that were asked for (a running one gets the new start command). */
    private fun startServices(asked: List<Intent>) {
        var started = asked
        var rounds = 0
        while (started.isNotEmpty() && rounds++ < 5) {
            val next = started.filter { it.component?.className?.startsWith(AppDriver.app.packageName) == true }
            started = emptyList()
            for (intent in next) {
                val cls = intent.component!!.className
                println()
                println("the system starts $cls")
                @Suppress("UNCHECKED_CAST")
                running[cls] = (running[cls]?.withIntent(intent) ?: Robolectric.buildService(Class.forName(cls) as Class<android.app.Service>, intent).create())
                    .startCommand(0, startId++)
                AppDriver.settle(stableMs = 300, maxMs = 3000)
                started = started + printPushOutcome()
            }
        }
    }

    /** Prints (and hands back) the services started since the last look, and the posted notifications. */
    private fun printPushOutcome(): List<Intent> {
        val services = shadowOf(AppDriver.app).allStartedServices
        shadowOf(AppDriver.app).clearStartedServices()
        println("started services:" + if (services.isEmpty()) " none" else "")
        services.forEach { s ->
            val extras = s.extras?.let { b -> b.keySet().sorted().joinToString(", ") { "$it=${b.get(it)}" } } ?: ""
            println("  ${s.component?.className ?: s.action} {$extras}")
        }
        generateSequence { shadowOf(AppDriver.app).nextStoppedService }.forEach {
            println("stopped service: ${it.component?.className}")
            running.remove(it.component?.className)?.destroy() // the system ends a stopped service
        }
        val notifications = AppDriver.notificationLines()
        println("notifications:" + if (notifications.isEmpty()) " none" else "")
        notifications.forEach { println("  $it") }
        printLog()
        return services
    }

    // ---------------------------------------------------------------- arguments

    private fun readArgs(): List<String> {
        System.getProperty("run.argsFile")?.takeIf { it.isNotEmpty() }?.let { path ->
            return File(path).readText().split('\u0000').filter { it.isNotEmpty() }
        }
        val line = System.getProperty("run.args") ?: return emptyList()
        val out = mutableListOf<String>()
        Regex("""'([^']*)'|"([^"]*)"|(\S+)""").findAll(line).forEach { m ->
            out += m.groupValues[1].ifEmpty { m.groupValues[2].ifEmpty { m.groupValues[3] } }
        }
        return out
    }

    private fun parse(list: List<String>): Args {
        var data: String? = null
        var send: String? = null
        val push = linkedMapOf<String, String>()
        var hms = false
        val steps = mutableListOf<String>()
        val it = list.iterator()
        fun value(opt: String) = if (it.hasNext()) it.next() else throw IllegalArgumentException("$opt needs a value")
        while (it.hasNext()) {
            when (val a = it.next()) {
                "--data" -> data = value(a)
                "--send" -> send = value(a)
                "--push" -> value(a).split('=', limit = 2).let {
                    require(it.size == 2) { "--push takes key=value" }
                    push[it[0]] = it[1]
                }
                "--hms" -> hms = true
                "--step" -> steps += value(a)
                else -> throw IllegalArgumentException(
                    "unknown argument '$a'; usage: ./run [--data URI] [--send TEXT] [--push key=value ...] [--hms] " +
                        "[--step 'click:TEXT' | 'type:LABEL=TEXT' | 'back' | 'wait' | 'mail:EMAIL' | 'view:URI' | 'send:TEXT' " +
                        "| 'category:EMAIL=NAME' | 'remind:NAME' | 'notification:TEXT' ...]")
            }
        }
        require(!(hms && push.isEmpty())) { "--hms delivers a push: give its data with --push key=value" }
        require(push.isEmpty() || (data == null && send == null && steps.isEmpty())) { "--push does not start the UI: no --data, --send or --step with it" }
        require(data == null || send == null) { "either --data or --send" }
        return Args(data, send, push, hms, steps)
    }
}
