/*
 * Hosts a WebView screen whose pages are always loaded from web.tutoring.example, and connects
 * those pages to native features: payment, image picking, camera and notification permissions,
 * back handling and screen orientation. Links from intents and deep links are rewritten onto that
 * host by navigateTo and loaded through loadUrl, which wipes cache and history first. Results from
 * the payment screen and from permission prompts are passed back to the page through webBridge or
 * applied by reloading webView. Page state flows through handleState into the view model, with
 * analytics events for failures and recoveries and a network monitor that is only held while in
 * error. The Hilt component manager is created lazily, attached at the start of onCreate and
 * cleared at the start of onDestroy.
 */
package com.alvavia.student.pages.web

import analytics.Analytics
import analytics.AnalyticsEvent
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.core.content.edit
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.appcompat.app.AppCompatActivity
import com.alvavia.student.R
import com.alvavia.student.pages.payment.PaymentActivity
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.gms.tasks.Tasks
import com.google.firebase.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfig
import dagger.hilt.android.internal.managers.ActivityComponentManager
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import app.ui.common.CommonHelpers
import app.login.ActivityInjectionCallback
import inappupdate.UpdateInfoHandler
import network.NetworkMonitor
import prefs.PreferenceChangeListener
import storage.CameraUtil
import app.attribution.PaymentUtils
import app.attribution.WebActivityCallback
import app.conversation.ActivityViewModelSource
import app.conversation.ContentState
import app.conversation.ConversationUiState
import app.conversation.ConversationViewModel
import app.conversation.ErrorState
import app.conversation.WebStateCallback
import app.conversation.WebActivityContent
import app.conversation.WebAppInterface
import java.net.MalformedURLException
import java.net.URL
import java.net.URLEncoder
import java.time.Instant
import org.json.JSONObject

/**
 * Every request code used here is a bare number: 105 for payment, 500 for the in-app update
 * result, and 101, 102 and 104 for the camera, notification and storage permission prompts.
 */
class WebActivity : AppCompatActivity(), GeneratedComponentManagerHolder {
    var webView: WebView? = null
    /**
     * Set elsewhere when the page asks for the camera; it is answered and cleared by the 101
     * branch, and denied and cleared by the 104 branch.
     */
    var pendingPermissionRequest: PermissionRequest? = null
    var cameraPermissionGranted = false

    /**
     * Stays 0 until the first onResume has run, so the idle check there skips that first resume;
     * onNewIntent sets it back to 0 so the resume that follows a new link also skips the check.
     */
    var resumeCount = 0
    /**
     * Epoch seconds written by onPause and read by onResume to measure how long the screen was
     * away.
     */
    var lastPauseTimeSeconds: Long? = null

    /**
     * Taken from the "accessData" extra in onCreate and onNewIntent, and only replaced when an
     * intent carries that extra.
     */
    var accessData: String? = null

    var fileUploadCallback: ValueCallback<Array<Uri>>? = null
    lateinit var fileChooserLauncher: ActivityResultLauncher<PickVisualMediaRequest>
    lateinit var mediaPermissionLauncher: ActivityResultLauncher<String>

    var webBridge: WebAppInterface? = null

    var retryCount = 0

    var networkCallback: NetworkMonitor? = null

    /**
     * Double-checked locking in componentManager relies on this being volatile, so a thread never
     * sees a half-built manager.
     */
    @Volatile
    private var _componentManager: ActivityComponentManager? = null

    private val _lock = Any()

    @JvmField
    var componentInjected = false

    /**
     * Added in the constructor so the listener runs once the activity's context becomes available,
     * which is before the body of onCreate.
     */
    init {
        addOnContextAvailableListener(ActivityInjectionCallback(this, 3))
    }

    /**
     * Built lazily the first time viewModel is read, from three providers of the store, the
     * factory and the creation extras.
     */
    @Suppress("UNCHECKED_CAST")
    val viewModel: ConversationViewModel by ViewModelLazy(
        ConversationViewModel::class,
        ActivityViewModelSource(1, this) as () -> ViewModelStore,
        ActivityViewModelSource(0, this) as () -> ViewModelProvider.Factory,
        ActivityViewModelSource(2, this) as () -> CreationExtras
    )

    /**
     * Registered on CameraUtil.preferences in onCreate and unregistered in onDestroy, so it only
     * hears changes while the activity exists.
     */
    val preferenceListener = PreferenceChangeListener(1, this)

    override fun generatedComponent(): Any {
        return this.componentManager().generatedComponent()
    }

    override fun componentManager(): ActivityComponentManager {
        // The first check avoids taking the lock once the manager exists; the second check inside
        // the lock stops two threads from each creating one.
        if (_componentManager == null) {
            synchronized(_lock) {
                if (_componentManager == null) {
                    _componentManager = ActivityComponentManager(this)
                }
            }
        }
        return _componentManager!!
    }

    /**
     * Wraps the factory the superclass would supply, rather than replacing it.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = CommonHelpers.createViewModelFactory(this, super.defaultViewModelProviderFactory)

    /**
     * Runs super.onCreate, so onCreate must call it before anything else in its body.
     */
    fun attachComponent(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (application is GeneratedComponentManager<*>) {
            // Hilt 2.61 keeps the saved-state holder inside the manager and fills its extras here.
            componentManager().initSavedStateHandleHolders()
        }
    }

    fun loadUrl(url: String) {
        // Clearing history means canGoBack is false on the new page, so a back press there leaves
        // the activity instead of returning to earlier pages.
        webView?.clearCache(true)
        webView?.clearHistory()
        webView?.loadUrl(url)
    }

    /**
     * Needs fileChooserLauncher to have been registered in onCreate; calling it earlier throws
     * because the lateinit field is still unset.
     */
    fun openImagePicker() {
        val launcher = fileChooserLauncher
        val request = PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
        launcher.launch(request)
    }

    fun handleState(uiState: ConversationUiState?, eventProps: JSONObject? = null) {
        // Read before any new state is set, so it describes the previous state; this is what lets
        // the checks below detect moving into or out of error.
        val hasFailed = viewModel.stateFlow.value is ErrorState
        // Only the move from error to ContentState counts as a recovery; moving from error to any
        // other state logs nothing here.
        if(hasFailed && uiState == ContentState) {
            Analytics.logEvent(AnalyticsEvent.WEBVIEW_PAGE_RESUMED, eventProps)
        }
        if (uiState is ErrorState) {
            try {
                // The incoming error's own fields are discarded: title and message are picked by
                // connectivity, using the client-error strings when there is no network and the
                // local-failure strings otherwise.
                viewModel.setState(
                    ErrorState(
                        title = if (!PaymentUtils.isNetworkAvailable(applicationContext)) {
                            getString(R.string.failure_title_client_error)
                        } else {
                            getString(R.string.local_failure)
                        },
                        message = if (!PaymentUtils.isNetworkAvailable(applicationContext)) {
                            getString(R.string.failure_description_client_error)
                        } else {
                            getString(R.string.local_failure_msg)
                        }
                    )
                )
            } catch (_: Exception) {

            }
            // WEBVIEW_ERROR is logged for every error, even repeated ones, while
            // WEBVIEW_PAGE_ERROR below is logged only on the first error after a non-error state.
            Analytics.logEvent(AnalyticsEvent.WEBVIEW_ERROR, eventProps)
            if(!hasFailed) {
                Analytics.logEvent(AnalyticsEvent.WEBVIEW_PAGE_ERROR, eventProps)
            }
            // While in error, a monitor watches for an internet-capable network. It is
            // unregistered and dropped as soon as a non-error state arrives.
            // A monitor from an earlier error is unregistered first, so at most one is held.
            networkCallback?.let { it.connectivityManager.unregisterNetworkCallback(it) }
            val monitor = NetworkMonitor(this, WebStateCallback(this, 0), WebStateCallback(this, 1))
            networkCallback = monitor
            val networkRequest = NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build()
            monitor.connectivityManager.registerNetworkCallback(networkRequest, monitor)
        } else {
            // Leaving error drops the monitor, so connectivity is only watched while the page is
            // failing.
            networkCallback?.let { currentCallback ->
                currentCallback.connectivityManager.unregisterNetworkCallback(currentCallback)
                networkCallback = null
            }
            // A null uiState reaches this branch and throws NullPointerException here, after the
            // monitor has been released.
            viewModel.setState(uiState!!)
        }
    }

    @Throws(MalformedURLException::class)
    fun navigateTo(url: String) {
        // Every result is an absolute URL on web.tutoring.example; for non-deep links the scheme
        // and host of the input are thrown away and only its path and query are kept.
        val pathWithQuery = if (url.startsWith("classroomapp")) {
            // Strip the "scheme://" prefix of the deep link
            var path = url.substring(15)
            if(!path.startsWith("http")) {
                path = "https://web.tutoring.example/".plus(path)
            } else {
                val linkUrl = URL(path)
                path = if (linkUrl.query != null) {
                    "https://web.tutoring.example${linkUrl.path}?${linkUrl.query}"
                } else {
                    "https://web.tutoring.example${linkUrl.path}"
                }
            }
            path
        } else {
            // Input such as "/lesson" with no protocol makes this constructor throw
            // MalformedURLException out of navigateTo.
            val urlObj = URL(url)
            if (urlObj.query != null) {
                "https://web.tutoring.example${urlObj.path}?${urlObj.query}"
            } else {
                "https://web.tutoring.example${urlObj.path}"
            }
        }
        loadUrl(pathWithQuery)
    }

    /** Opens the payment screen for the page's payment_triggered payload; its result comes back as 105. */
    fun triggerTransaction(payload: JSONObject) {
        // The payload goes across as a JSON string extra, since the intent holds only its text
        // form.
        val intent = Intent(this, PaymentActivity::class.java)
        intent.putExtra("payload", payload.toString())
        startActivityForResult(intent, 105)
    }

    /** The page asks for portrait only (true) or lets the device turn (false). */
    fun changeAppOrientation(isPortraitOnly: Boolean) {
        requestedOrientation = if (isPortraitOnly) {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 105) {
            var redirectUrl: String? = null
            // redirectUrl is shared by the RESULT_OK and result code 20 branches below, and stays
            // null when the extra is absent.
            if (data != null && data.hasExtra("redirect_url")) {
                redirectUrl = data.getStringExtra("redirect_url")
            }
            when (resultCode) {
                // When "open_modal" is present the page is asked to open a modal and nothing
                // reloads; otherwise the page goes to the redirect if there is one and is reloaded
                // if there is not.
                RESULT_OK -> {
                    val openModal = data?.extras?.getString("open_modal")
                    if (openModal != null) {
                        val modalType = data?.extras?.getString("modal_type")
                        val modalKey = data?.extras?.getString("modal_key")

                        // If modal_type or modal_key is missing, or there is no WebView, the
                        // result is dropped and the page is neither told nor reloaded.
                        if (modalType != null && modalKey != null && webView != null) {
                            val eventProps = JSONObject().apply {
                                put("modal_type", modalType)
                                put("modal_key", modalKey)
                            }
                            val eventData = JSONObject().apply {
                                put("source", "open_web_modal")
                                if (eventProps.length() > 0) {
                                    put("payload", eventProps)
                                }
                            }.toString()
                            webBridge?.dispatchToWeb(eventData)
                        }
                    } else {
                        // A redirect is only used when the WebView has a current page; with no
                        // loaded URL the code falls back to reload.
                        if (webView != null && webView!!.url != null && redirectUrl != null) {
                            webBridge?.navigateTo(redirectUrl)
                        } else {
                            webView?.reload()
                        }
                    }
                }

                20 -> {
                    // Checks run in order: a redirect from the payment screen first, then a
                    // current page whose URL contains "onboarding", which goes to
                    // "/demo-booked-flow", and otherwise a reload.
                    if (webView != null && webView!!.url != null && redirectUrl != null) {
                        webBridge?.navigateTo(redirectUrl)
                    } else if (webView != null && webView!!.url != null && webView!!.url!!.contains("onboarding") == true) {
                        webBridge?.navigateTo("/demo-booked-flow")
                    } else {
                        webView?.reload()
                    }
                }
            }
        } else if (requestCode == 500) {
            // Only a result other than RESULT_OK for request 500 shows the update message; an
            // accepted update shows nothing.
            if (resultCode != RESULT_OK) {
                viewModel.showMessage("Please update your app to get latest feature/s.")
            }
        }
    }

    /**
     * Without a WebView the press falls through to the default handling.
     */
    override fun onBackPressed() {
        if (webView == null) {
            super.onBackPressed()
            return
        }
        // These substring checks look at the whole URL, query included; "block_back=true" is
        // checked before "change_time", so a URL containing both only sends exit_app_feedback.
        if(webView!!.url != null && webView!!.url!!.contains("block_back=true") == true) {
            webBridge!!.dispatchToWeb(JSONObject().apply {
                put("source", "exit_app_feedback")
            }.toString())
            return
        }
        if(webView!!.url != null && webView!!.url!!.contains("change_time") == true) {
            webBridge!!.dispatchToWeb(JSONObject().apply {
                put("source", "change_scheduled_time")
            }.toString())
            return
        }
        // Web history comes before leaving the screen; after loadUrl has cleared history, this
        // goes straight to the default handling.
        if (webView!!.canGoBack()) {
            webView!!.goBack()
        } else {
            super.onBackPressed()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come first because it runs super.onCreate and attaches the component before
        // anything uses the view model or injected state.
        attachComponent(savedInstanceState)
        cameraPermissionGranted = PaymentUtils.hasCameraPermission(this)

        // Only a non-null extra replaces accessData, so a missing extra keeps the earlier value.
        intent?.getStringExtra("accessData")?.let { accessData = it }

        // Shared in-app update manager, created once per process
        val updateManager = AppUpdateManagerFactory.create(this)
        val updateInfoTask = updateManager.appUpdateInfo
        val remoteConfig: FirebaseRemoteConfig = Firebase.remoteConfig
        val updateHandler = UpdateInfoHandler(remoteConfig, updateManager, this)
        val successListener = OnSuccessListener<AppUpdateInfo> { updateHandler(it) }
        updateInfoTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, successListener)

        // Both launchers are registered in onCreate because the Activity Result API only accepts
        // registration before the activity reaches STARTED.
        mediaPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), WebActivityCallback(this, 1) as ActivityResultCallback<Boolean>)
        fileChooserLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia(), WebActivityCallback(this, 2) as ActivityResultCallback<Uri?>)

        val content = WebActivityContent(this, 1)
        setContent(null, composableLambdaInstance(-1297717454, true, content) as @Composable () -> Unit)

        // Dereferences CameraUtil.preferences with !!, so it must already be set before this
        // activity is created, or this line throws.
        CameraUtil.preferences!!.registerOnSharedPreferenceChangeListener(preferenceListener)

        // The messaging token is only requested here when notification permission is already held;
        // otherwise it waits for a grant in the 102 branch.
        if(PaymentUtils.hasNotificationPermission(this)) {
            FirebaseMessaging.getInstance().token.addOnCompleteListener(WebActivityCallback(this, 0))
        }
    }

    override fun onDestroy() {
        // Calls super.onDestroy and clears the saved-state holders before the network monitor and
        // the preference listener are released.
        releaseComponent()
        // The monitor is unregistered but the field is not cleared, which does no harm because the
        // activity is ending.
        networkCallback?.let { it.connectivityManager.unregisterNetworkCallback(it) }
        CameraUtil.preferences!!.unregisterOnSharedPreferenceChangeListener(preferenceListener)
    }

    /**
     * The url_from_login extra wins over url: its value is URL-encoded into the redirect parameter
     * of app_home, and url is then ignored.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        val url = intent.getStringExtra("url")
        intent.getStringExtra("accessData")?.let { accessData = it }
        intent.getStringExtra("url_from_login")?.let {
            resumeCount = 0
            navigateTo("https://web.tutoring.example/app_home?from=login&redirect=" + URLEncoder.encode(it, "UTF-8"))
            return
        }
        // resumeCount is reset so that the onResume which follows this intent does not replace the
        // requested page with app_home after a long pause.
        if (url != null) {
            resumeCount = 0
            navigateTo(url)
        }
    }

    override fun onPause() {
        super.onPause()
        // Both branches give whole epoch seconds; the older clock is used on versions below O,
        // where Instant is not available.
        lastPauseTimeSeconds = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Instant.now().epochSecond
        } else {
            System.currentTimeMillis() / 1000
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            101 -> {
                // The attempt is recorded before the result is checked, so it is written whether
                // the camera was granted or denied.
                CameraUtil.preferences!!.edit {
                    putBoolean("camera_permission_attempted", true)
                }
                // An empty grantResults, as when the prompt is dismissed, counts as a denial.
                if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    pendingPermissionRequest?.deny()
                    viewModel.showMessage("Camera permission is required to use the camera")
                } else {
                    pendingPermissionRequest?.grant(arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE))
                    // The page is reloaded only the first time the permission changes to granted
                    // during this activity's life, so a later grant does not reload again.
                    if(!cameraPermissionGranted) {
                        cameraPermissionGranted = true
                        webView?.reload()
                    }
                }
                // The page is told after every camera prompt, granted or denied, and the pending
                // request is then cleared so it cannot be answered twice.
                webBridge?.sendPermissionCheck()
                pendingPermissionRequest = null
            }
            102 -> {
                if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    viewModel.showMessage("Notification permission is required to receive daily lesson notifications")
                } else {
                    FirebaseMessaging.getInstance().token.addOnCompleteListener(WebActivityCallback(this, 0))
                }
            }
            104 -> {
                // On a grant the image picker opens at once; on a denial the page's pending
                // request is refused.
                if(grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    pendingPermissionRequest?.deny()
                    viewModel.showMessage("Storage permission is required to upload file/s")
                } else {
                    openImagePicker()
                }
                pendingPermissionRequest = null
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Skipped on the first resume and whenever no pause has been recorded.
        if (resumeCount != 0 && lastPauseTimeSeconds != null) {
            val currentTimeSeconds = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Instant.now().epochSecond
            } else {
                System.currentTimeMillis() / 1000
            }
            val differenceInSeconds = currentTimeSeconds - lastPauseTimeSeconds!!
            // The limit is 3600 × 2 = 7200 seconds: a pause at 1000 and a resume at 8201 gives
            // 7201 and reloads app_home, while exactly 7200 keeps the current page.
            if (differenceInSeconds > 3600 * 2) {
                loadUrl("https://web.tutoring.example/app_home")
            }
        }
        // Counted on every resume, including those that reloaded the page.
        resumeCount++
    }

    /**
     * Runs super.onDestroy first, so the lifecycle teardown happens before the saved-state holders
     * are cleared.
     */
    fun releaseComponent() {
        super.onDestroy()
        componentManager().clearSavedStateHandleHolders()
    }
}
