package ru.daldefen

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import unnamed.ActivityCallback
import unnamed.ActivityTask
import unnamed.AppState
import unnamed.AssistantViewModel
import unnamed.BarStyleLambda
import unnamed.BaseActivity
import unnamed.ColorScheme
import unnamed.ComposableLambda
import unnamed.ComposeHost
import unnamed.ContentLambda
import unnamed.CoroutineBuilders
import unnamed.DeviceInfoViewModel
import unnamed.EdgeControllerApi28
import unnamed.EdgeControllerApi29
import unnamed.EdgeControllerApi30
import unnamed.EdgeControllerApi35
import unnamed.EdgeControllerBase
import unnamed.EdgeOverlayView
import unnamed.EdgeToEdgeRunner
import unnamed.EdgeToEdgeState
import unnamed.ItemKind
import unnamed.LambdaFactory
import unnamed.LayoutDefaults
import unnamed.LifecycleScopes
import unnamed.LifecycleState
import unnamed.LinkParams
import unnamed.LockscreenHelper
import unnamed.ObserverContainer
import unnamed.OnceSequence
import unnamed.PackageFlags
import unnamed.RandomCodeSource
import unnamed.RegistryCallbackHandler
import unnamed.RegistryLauncher
import unnamed.ResultContract
import unnamed.Screen
import unnamed.ScopeTask
import unnamed.SequenceWrapper
import unnamed.StateHelpers
import unnamed.StringHelper
import unnamed.ViewModelResolver
import unnamed.ViewModelScopes
import unnamed.ViewTreeOwners
import unnamed.ViewTreeSavedState

class MainActivity : BaseActivity() {

    var handled = false

    lateinit var itemsViewModel: AssistantViewModel
    lateinit var deviceInfoViewModel: DeviceInfoViewModel

    val screenState = StateHelpers.mutableStateOf(null)
    val linkParams = LinkParams().apply {
        verificationId = ""
        itemId = null
    }
    val launcher: RegistryLauncher

    init {
        val contract = ResultContract(17)
        val callback = ActivityCallback(6, this)
        val registry = resultRegistry
        val key = "activity_rq#" + requestCounter.getAndIncrement()
        val keyToLifecycleContainers = registry.keyToLifecycleContainers
        val registryLifecycle = lifecycleRegistry
        // Result launchers have to be registered before the activity reaches STARTED
        if (registryLifecycle.state >= LifecycleState.STARTED) {
            val message = "LifecycleOwner " + this + " is attempting to register while current state is " +
                registryLifecycle.state + ". LifecycleOwners must call register before they are STARTED."
            throw IllegalStateException(message)
        }
        val rcToKey = registry.rcToKey
        val keyToRc = registry.keyToRc
        if (keyToRc[key] == null) {
            // Picks the first generated request code that is not taken yet
            val generator = RandomCodeSource(0)
            val iterator = OnceSequence(SequenceWrapper(2, LambdaFactory(7, generator), generator)).iterator()
            var number: Number
            do {
                if (!iterator.hasNext()) {
                    throw NoSuchElementException("Sequence contains no element matching the predicate.")
                }
                number = iterator.next() as Number
            } while (rcToKey.containsKey(number.toInt()))
            val requestCode = number.toInt()
            rcToKey[requestCode] = key
            keyToRc[key] = requestCode
        }
        var container = keyToLifecycleContainers[key] as ObserverContainer?
        if (container == null) {
            container = ObserverContainer(registryLifecycle)
        }
        val observer = RegistryCallbackHandler(registry, key, callback, contract)
        container.lifecycle.addObserver(observer)
        container.observers.add(observer)
        keyToLifecycleContainers[key] = container
        launcher = RegistryLauncher(registry, key, contract, 1)
    }

    val appState = StateHelpers.mutableStateOf(AppState.CHECKING)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        val statusBarStyle = ColorScheme(Color.TRANSPARENT, Color.TRANSPARENT, BarStyleLambda(22))

        val lightScrim = EdgeToEdgeState.scrimLight
        val darkScrim = EdgeToEdgeState.scrimDark
        val navigationBarStyle = ColorScheme(lightScrim, darkScrim, BarStyleLambda(22))

        val decorView = window.decorView
        val controller = EdgeToEdgeState.controller
            ?: when {
                Build.VERSION.SDK_INT >= 35 -> EdgeControllerApi35()
                Build.VERSION.SDK_INT >= 30 -> EdgeControllerApi30()
                Build.VERSION.SDK_INT >= 29 -> EdgeControllerApi29()
                Build.VERSION.SDK_INT >= 28 -> EdgeControllerApi28()
                else -> EdgeControllerBase()
            }.also { EdgeToEdgeState.controller = it }
        
        val runner = EdgeToEdgeRunner(controller, statusBarStyle, navigationBarStyle, this, decorView, 1)

        // The overlay view is added only once; it is recognised by its controller tag
        val group = decorView as ViewGroup
        var index = 0
        while (true) {
            if (index >= group.childCount) {
                val overlay: View = EdgeOverlayView(runner, group.context)
                overlay.tag = controller
                overlay.visibility = View.GONE
                overlay.setWillNotDraw(true)
                group.addView(overlay)
                break
            }
            val child = group.getChildAt(index) ?: throw IndexOutOfBoundsException()
            if (child.tag is EdgeControllerBase) {
                break
            }
            index++
        }
        runner.run()
        controller.adjustLayout(window)
        
        if (intent?.action != Intent.ACTION_MAIN || intent?.hasCategory(Intent.CATEGORY_LAUNCHER) != true) {
            showOverLockscreen()
        }

        val itemsProvider = ViewModelResolver(getModelStore(), AssistantViewModel.SAVER, getCreationExtras())
        val itemsClass = AssistantViewModel::class
        val itemsClassName = itemsClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        itemsViewModel = itemsProvider.getViewModel(
            itemsClass,
            "androidx.lifecycle.ViewModelProvider.DefaultKey:" + itemsClassName
        ) as AssistantViewModel
        
        val deviceInfoProvider = ViewModelResolver(getModelStore(), DeviceInfoViewModel.viewModelFactory, getCreationExtras())
        val deviceInfoClass = DeviceInfoViewModel::class
        val deviceInfoClassName = deviceInfoClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        deviceInfoViewModel = deviceInfoProvider.getViewModel(
            deviceInfoClass,
            "androidx.lifecycle.ViewModelProvider.DefaultKey:" + deviceInfoClassName
        ) as DeviceInfoViewModel
        
        handleSharedText(intent)
        handleDeepLink(intent)

        // A plain launcher start without data or extras
        val launchIntent = intent
        val plainLaunch = if (launchIntent?.action == Intent.ACTION_MAIN &&
            launchIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && launchIntent.data == null) {
            launchIntent.extras?.keySet().isNullOrEmpty()
        } else {
            false
        }

        if (savedInstanceState == null && plainLaunch) {
            setAppState(AppState.CHECKING)
            CoroutineBuilders.launch(LifecycleScopes.scopeOf(this), null, null, ActivityTask(this, null, 12), 3)
        } else {
            setAppState(AppState.APP)
        }

        val content = ComposableLambda(708075686, ContentLambda(this, 1), true)
        val existing = window.decorView.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as? ComposeHost
        if (existing != null) {
            existing.setParentCompositionContext(null)
            existing.setContent(content)
            return
        }
        val host = ComposeHost(this)
        host.setParentCompositionContext(null)
        host.setContent(content)
        val windowDecor = window.decorView
        if (ViewTreeOwners.getLifecycleOwner(windowDecor) == null) {
            ViewTreeOwners.setLifecycleOwner(windowDecor, this)
        }
        if (StateHelpers.findViewModelStoreOwner(windowDecor) == null) {
            windowDecor.setTag(2131362052, this)
        }
        if (ViewTreeSavedState.getOwner(windowDecor) == null) {
            windowDecor.setTag(2131362051, this)
        }
        setContentView(host, LayoutDefaults.defaultParams)
    }

    fun showOverLockscreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            LockscreenHelper.setShowWhenLocked(this)
            LockscreenHelper.setTurnScreenOn(this)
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
            
            if (text != null && !StringHelper.isBlankText(text)) {
                val viewModel = itemsViewModel
                CoroutineBuilders.launch(
                    ViewModelScopes.scopeOf(viewModel), null, null,
                    ScopeTask(text, viewModel, null, 24), 3
                )
                
                intent.removeExtra(Intent.EXTRA_TEXT)
            }
        }
    }
    
    fun handleDeepLink(intent: Intent?) {
        val link = intent?.data?.toString() ?: intent?.extras?.getString("link")
        
        if (intent != null && link != null) {
            with(linkParams) {
                verificationId = ""
                itemId = ""
                
                val verifyMarker = "verify"
                
                if (StringHelper.contains(link, verifyMarker, false)) {
                    val afterId = StringHelper.substringAfter(link, "verification_id=", link)
                    val agcSuffix = "&agc.*".toRegex()
                    
                    verificationId = afterId.replace(agcSuffix, "")
                    this@MainActivity.screenState.value = Screen.Registration
                    return
                }
                
                if (StringHelper.contains(link, "pwd", false)) {
                    val afterId = StringHelper.substringAfter(link, "verification_id=", link)
                    val agcSuffix = "&agc.*".toRegex()
                    
                    verificationId = afterId.replace(agcSuffix, "")
                    this@MainActivity.screenState.value = Screen.PasswordChange
                    return
                }
                
                if (StringHelper.contains(link, "item", false)) {
                    val afterId = StringHelper.substringAfter(link, "item_id=", link)
                    itemId = afterId
                    this@MainActivity.screenState.value = Screen.ItemProps
                    this@MainActivity.screenState.value = Screen.ItemProps
                    return
                }
                
                if (StringHelper.contains(link, "new", false)) {
                    itemsViewModel.updateStatus(ItemKind.New)
                    return
                }
                
                if (StringHelper.contains(link, "overdue", false)) {
                    itemsViewModel.updateStatus(ItemKind.Task)
                    return
                }
            }
        }
    }
    
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        showOverLockscreen()
        handleSharedText(intent)
        handleDeepLink(intent)
        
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
                val info = activity.packageManager.getPackageInfo(activity.packageName, PackageFlags.defaultFlags())
                if (Build.VERSION.SDK_INT >= 28) info.longVersionCode else @Suppress("DEPRECATION") info.versionCode.toLong()
            } else {
                val info = activity.packageManager.getPackageInfo(activity.packageName, DEFAULT_FLAG)
                if (Build.VERSION.SDK_INT >= 28) info.longVersionCode else @Suppress("DEPRECATION") info.versionCode.toLong()
            }
        }
    }
}
