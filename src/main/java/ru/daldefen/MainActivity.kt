/*
 * Entry activity that works out how it was started and routes the incoming Intent: shared plain
 * text goes to the items view model, and a deep link either picks a Screen or changes an item
 * status filter. onCreate and onNewIntent run the same steps: lock-screen handling, then shared
 * text, then deep link. The Compose content reads screenState, appState and linkParams. The view
 * models must exist before the Intent handlers run, because both handlers use itemsViewModel.
 * appState starts as CHECKING and stays there only for a fresh, plain launcher start; every other
 * start, and every later Intent, sets it to APP.
 */
package ru.daldefen

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import unnamed.ActivityCallback
import unnamed.ActivityTask
import unnamed.AppState
import unnamed.AssistantViewModel
import unnamed.ContentLambda
import unnamed.DeviceInfoViewModel
import unnamed.ItemStatus
import unnamed.LinkParams
import unnamed.Screen
import unnamed.ScopeTask

class MainActivity : ComponentActivity() {

    var handled = false

    lateinit var itemsViewModel: AssistantViewModel
    lateinit var deviceInfoViewModel: DeviceInfoViewModel

    val screenState = mutableStateOf<Screen?>(null)
    /**
     * Holds the values parsed from the last deep link; handleDeepLink resets both fields to empty
     * strings before matching.
     */
    val linkParams = LinkParams().apply {
        verificationId = ""
        itemId = null
    }
    val launcher: ActivityResultLauncher<String>

    init {
        // The Activity Result API needs the launcher registered before the activity is started, so
        // it is registered during construction.
        launcher = registerForActivityResult(ActivityResultContracts.RequestPermission(), ActivityCallback(6, this))
    }

    val appState = mutableStateOf(AppState.CHECKING)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        enableEdgeToEdge()
        
        // Any start that is not a launcher tap shows over the lock screen. A null intent also
        // counts as a non-launcher start.
        if (intent?.action != Intent.ACTION_MAIN || intent?.hasCategory(Intent.CATEGORY_LAUNCHER) != true) {
            showOverLockscreen()
        }

        itemsViewModel = ViewModelProvider(viewModelStore, AssistantViewModel.Factory, defaultViewModelCreationExtras)[AssistantViewModel::class.java]
        deviceInfoViewModel = ViewModelProvider(viewModelStore, DeviceInfoViewModel.viewModelFactory, defaultViewModelCreationExtras)[DeviceInfoViewModel::class.java]
        
        handleSharedText(intent)
        handleDeepLink(intent)

        // A plain launcher start without data or extras
        val launchIntent = intent
        // True only when the launcher start has no data and no extras. A launcher Intent carrying
        // even one extra key gives false.
        val plainLaunch = if (launchIntent?.action == Intent.ACTION_MAIN &&
            launchIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && launchIntent.data == null) {
            launchIntent.extras?.keySet().isNullOrEmpty()
        } else {
            false
        }

        // A null savedInstanceState means a fresh start, so a recreated activity goes straight to
        // APP and skips the check.
        if (savedInstanceState == null && plainLaunch) {
            setAppState(AppState.CHECKING)
            lifecycleScope.launch(block = ActivityTask(this, null, 12))
        } else {
            setAppState(AppState.APP)
        }

        setContent { ContentLambda(this, 1)() }
    }

    fun showOverLockscreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
            val keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            keyguardManager.requestDismissKeyguard(this, null)
        } else {
            window.addFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                    or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
            )
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
    
    fun handleSharedText(intent: Intent) {
        if (intent.action == Intent.ACTION_SEND && intent.type == "text/plain") {
            val text = intent.getStringExtra(Intent.EXTRA_TEXT)
            
            if (text != null && !text.isBlank()) {
                val viewModel = itemsViewModel
                viewModel.viewModelScope.launch(
                    block = ScopeTask(text, viewModel, null, 24)
                )
                
                // Removing the text means a later pass over the same Intent object finds nothing
                // to submit.
                intent.removeExtra(Intent.EXTRA_TEXT)
            }
        }
    }
    
    fun handleDeepLink(intent: Intent?) {
        // The data URI takes precedence, and the "link" extra is read only when there is no data.
        val link = intent?.data?.toString() ?: intent?.extras?.getString("link")
        
        if (intent != null && link != null) {
            with(linkParams) {
                verificationId = ""
                itemId = ""
                
                val verifyMarker = "verify"
                
                // The checks run in order and the first match returns. Matching is case-sensitive,
                // and a link containing both "verify" and "pwd" opens Registration.
                if (link.contains(verifyMarker, false)) {
                    // When "verification_id=" is missing, the whole link is kept. For example,
                    // "…verify?verification_id=abc&agc.x=1" becomes "abc&agc.x=1", and the regex
                    // then strips it to "abc".
                    val afterId = link.substringAfter("verification_id=", link)
                    val agcSuffix = "&agc.*".toRegex()
                    
                    verificationId = afterId.replace(agcSuffix, "")
                    this@MainActivity.screenState.value = Screen.Registration
                    return
                }
                
                if (link.contains("pwd", false)) {
                    val afterId = link.substringAfter("verification_id=", link)
                    val agcSuffix = "&agc.*".toRegex()
                    
                    verificationId = afterId.replace(agcSuffix, "")
                    this@MainActivity.screenState.value = Screen.PasswordChange
                    return
                }
                
                if (link.contains("item", false)) {
                    // Everything after "item_id=" is kept, including later parameters. For
                    // example, "item?item_id=42&x=1" gives "42&x=1".
                    val afterId = link.substringAfter("item_id=", link)
                    itemId = afterId
                    this@MainActivity.screenState.value = Screen.ItemProps
                    this@MainActivity.screenState.value = Screen.ItemProps
                    return
                }
                
                // The "new" and "overdue" branches only change the status in the view model and
                // leave screenState as it was.
                if (link.contains("new", false)) {
                    itemsViewModel.updateStatus(ItemStatus.New)
                    return
                }
                
                if (link.contains("overdue", false)) {
                    itemsViewModel.updateStatus(ItemStatus.Task)
                    return
                }
            }
        }
    }
    
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored Intent makes later reads of intent, including by onCreate after
        // recreation, see this one.
        setIntent(intent)
        showOverLockscreen()
        handleSharedText(intent)
        handleDeepLink(intent)
        
        // A new Intent always ends the CHECKING phase.
        if (currentAppState() != AppState.APP) {
            setAppState(AppState.APP)
        }
    }

    fun currentAppState(): AppState {
        return appState.value as AppState
    }
    
    fun setAppState(state: AppState) {
        appState.value = state
    }
    
    companion object {
        const val DEFAULT_FLAG: Int = 0

        @JvmStatic
        fun getVersionCode(activity: MainActivity): Long {
            return if (Build.VERSION.SDK_INT >= 33) {
                val info = activity.packageManager.getPackageInfo(activity.packageName, PackageManager.PackageInfoFlags.of(0))
                if (Build.VERSION.SDK_INT >= 28) info.longVersionCode else @Suppress("DEPRECATION") info.versionCode.toLong()
            } else {
                val info = activity.packageManager.getPackageInfo(activity.packageName, DEFAULT_FLAG)
                if (Build.VERSION.SDK_INT >= 28) info.longVersionCode else @Suppress("DEPRECATION") info.versionCode.toLong()
            }
        }
    }
}
