/*
 * Bridges a web page in a WebView to the hosting activity: the page calls postMessage with a JSON
 * string whose "event" field selects an action, and the native side answers by posting JSON
 * messages back through dispatchToWeb. The branches hand work to the activity (on its UI thread),
 * to the optional ConversationViewModel, to Android system services, or to the analytics
 * singletons. Shared preferences supply the user token, stored deep links, permission flags and
 * autopay status. On "check_app_init" the app sends its init payload, then attribution data, then
 * any stored link, then initData once. The page can also query permission and sensor state
 * directly.
 */
package app.conversation

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.URLUtil
import android.webkit.WebView
import android.widget.Toast
import androidx.core.content.ContextCompat
import analytics.Analytics
import analytics.AttributionUtils
import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration
import com.alvavia.student.pages.web.WebActivity
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.messaging.FirebaseMessaging
import config.MathUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import storage.CameraUtil.preferences as prefs
import app.attribution.PaymentUtils.hasCameraPermission
import app.attribution.PaymentUtils.hasNotificationPermission
import app.attribution.PaymentUtils.logException
import app.attribution.PaymentUtils.toJsonObject

/**
 * initData is passed to the page only once per instance, and it also replaces the "/agreeToPush"
 * navigation in enableApp; when viewModel is null, the recording, video and review events are
 * parsed but have no effect.
 */
class WebAppInterface(
    val context: WebActivity,
    val webView: WebView,
        private val initData: String?,
        val viewModel: ConversationViewModel?
) {

    /**
     * Set after initData has been dispatched on "check_app_init", so later init checks from a
     * reloaded page in the same instance do not resend it.
     */
    private var dataSent = false

    @JavascriptInterface
    fun postMessage(message: String) {
        val json = JSONObject(message)

        when (val event = json.getString("event")) {
            "check_app_init" -> {
                // When initData is present the token is deliberately null, and the "?: \"\"" below
                // turns it into an empty string, so the page receives user_token "" in that case.
                val userToken: String? =
                        if (initData != null) null else prefs!!.getString("user_token", "")


                val payload =
                        JSONObject().apply {
                            put("type", "APP_INIT_ANALYTICS")
                            put("user_token", userToken ?: "")
                            put("version_code", 125)
                            put("version_name", "2.0.35")

                            // Mixpanel may not be set up yet; a null instance or id is sent as an
                            // empty string rather than omitting the key.
                            val mixPanelId = Analytics.mixpanel?.distinctId
                            put("mixpanel_distinct_id", mixPanelId ?: "")
                        }
                val initMessage =
                        JSONObject().apply {
                            put("source", "arise_android_app")
                            if (payload.length() > 0) {
                                put("payload", payload)
                            }
                        }
                // Order matters to the page: the init message goes first, then attribution, then
                // stored links, then initData, each posted separately to the view's message queue.
                sendMessage(initMessage.toString())

                // A failure while collecting tracking IDs is only logged, so stored deep links and
                // initData are still delivered.
                try {
                    val data = AttributionUtils.collectTrackingIds(context).toJson()
                    val msg =
                            JSONObject().apply {
                                put("source", "attribution_data")
                                if (data.length() > 0) {
                                    put("payload", data)
                                }
                            }
                    sendMessage(msg.toString())
                } catch (e: Exception) {
                    logException(null, e)
                }

                sendStoredDeepLinks(this)

                // Forward the initial data only once
                initData?.let {
                    if (!dataSent) {
                        Log.i("WebAppInterface", "Data: $it")
                        dispatchToWeb(it) // Send it to the WebView
                        dataSent = true // Prevent resending
                    }
                }
            }
            "logout" -> {
                // The numeric code selects the task's behaviour inside ActivityUiTask; the same
                // class is reused below with other codes.
                context.runOnUiThread(ActivityUiTask(9, this))
            }
            "clear_history" -> {
                context.runOnUiThread {
                    webView.clearCache(true)
                }
            }
            "request_review" -> {
                // The review request is asynchronous; the flow is launched only if the request
                // succeeds, and a failed request is dropped silently with no message to the page.
                val manager = ReviewManagerFactory.create(context)
                val request = manager.requestReviewFlow()
                request.addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        manager.launchReviewFlow(context, task.result)
                    }
                }
            }
            "open_app_info" -> {
                // Opens the system settings screen for this app's own package, where the user can
                // change permissions by hand.
                val intent =
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                            data = Uri.parse("package:" + context.packageName)
                        }
                context.startActivity(intent, Bundle())
            }
            "allow_push" -> {
                // Subscribes to the topic, starts the permission request, records that push was
                // allowed, and then moves the page on via enableApp; all four steps run together
                // on the UI thread.
                context.runOnUiThread {
                    FirebaseMessaging.getInstance().subscribeToTopic("admin")
                    ActivityUiTask(4, this).run() // asks for POST_NOTIFICATIONS (102); a grant registers the token
                    prefs!!.edit().putBoolean("pushAllowed", true).apply()
                    enableApp()
                }
            }
            "record_audio" -> {
                // A missing "payload" throws and shows the toast; missing fields inside it default
                // to empty strings instead.
                try {
                    val payload = json.getJSONObject("payload")
                    val useCase = payload.optString("use_case", "")
                    val msgQuestionId = payload.optString("msg_id", "")
                    val conversationUuid = payload.optString("conversation_uuid", "")
                    val assignmentCode = payload.optString("assignment_code", "")

                    viewModel?.setAudioRecordData(
                            AudioRecordData(
                                    true,
                                    AudioRecordState.RECORDING,
                                    useCase,
                                    msgQuestionId,
                                    conversationUuid,
                                    assignmentCode
                            )
                    )
                } catch (e: Exception) {
                    logException(null, e)
                    context.runOnUiThread {
                        Toast.makeText(context, "Could not start recording.", Toast.LENGTH_LONG)
                                .show()
                    }
                }
            }
            "open_video" -> {
                // url, media_id and assignment_code are required (getString throws, and a toast is
                // shown), while an empty url is skipped with no message.
                try {
                    val payload = json.getJSONObject("payload")
                    val videoUrl = payload.getString("url")
                    val mediaId = payload.getString("media_id")
                    val assignmentCode = payload.getString("assignment_code")
                    val closeIcon = payload.optBoolean("show_close_icon", false)
                    val showControls = payload.optBoolean("show_controls", true)

                    if (videoUrl.isNotEmpty()) {
                        viewModel?.setVideoData(
                                VideoData(mediaId, assignmentCode, videoUrl, closeIcon, showControls)
                        )
                    }
                } catch (e: Exception) {
                    logException(null, e)
                    context.runOnUiThread {
                        Toast.makeText(context, "Could not open video.", Toast.LENGTH_LONG).show()
                    }
                }
            }
            "track_app_event" -> {
                // This branch has no try/catch, so a message without "payload" throws out of
                // postMessage. Every key except "event" becomes a property; for
                // {"event":"tap","a":1,"firebase":true} the map is {a=1, firebase=true}, since the
                // firebase flag itself is kept.
                val payload = json.getJSONObject("payload")
                if (payload.has("event")) {
                    val map = HashMap<String, Any?>()
                    val keys = payload.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        if (key != "event") {
                            map[key] = payload.get(key)
                        }
                    }

                    val eventName = payload.getString("event")

                    Analytics.trackAppEvent(context, eventName, map)

                    // Track Firebase event if needed
                    val trackFirebase = payload.optBoolean("firebase", false)
                    if (trackFirebase) {
                        Analytics.trackFirebaseEvent(
                                payload.getString("event"),
                                toJsonObject(map)
                        )
                    }
                }
            }
            "record_video" -> {

                try {
                    val payload = json.getJSONObject("payload")
                    val useCase = payload.optString("use_case", "")
                    val assignmentQuestionId = payload.optString("msg_id", "")
                    val conversationUuid = payload.optString("conversation_uuid", "")
                    val assignmentCode = payload.optString("assignment_code", "")
                    val alias = payload.optString("alias", "")
                    // Non-numeric or empty limits fall back to 60 seconds: "90" gives 90, "abc"
                    // gives 60, and a missing key reads as "60".
                    var maxTime = payload.optString("max_video_recording_time", "60")
                    val maxTimeSeconds = if (maxTime.isNotEmpty() && maxTime.toIntOrNull() != null) {
                        maxTime.toInt()
                    } else {
                        60
                    }

                    viewModel?.setUploadState(
                            VideoRecordData(
                                    true,
                                    UploadStatus.IDLE,
                                    useCase,
                                    assignmentQuestionId,
                                    conversationUuid,
                                    assignmentCode,
                                    alias,
                                    maxTimeSeconds
                            )
                    )
                } catch (e: Exception) {
                    logException(null, e)
                    context.runOnUiThread {
                        Toast.makeText(context, "Could not start recording.", Toast.LENGTH_LONG)
                                .show()
                    }
                }
            }
            "upload_app_review" -> {
                try {
                    val payload = json.getJSONObject("payload")
                    val flow = payload.optString("flow", "")
                    // total_days arrives as a string; a non-numeric value makes toInt() throw,
                    // which is caught and shown as a toast.
                    val totalDays = payload.optString("total_days", "-1")
                    var assignmentCode = payload.optString("assignment_code", "")

                    viewModel?.setAppReviewData(
                            AppReviewData(true, flow, totalDays.toInt(), assignmentCode)
                    )
                } catch (e: Exception) {
                    logException(null, e)
                    context.runOnUiThread {
                        Toast.makeText(context, "Invalid file response", Toast.LENGTH_LONG).show()
                    }
                }
            }
            "check_permission" -> {
                // Answers with an APP_CHECK_PERMISSION message rather than a return value.
                try {
                    sendPermissionCheck()
                } catch (e: Exception) {
                    logException(null, e)
                }
            }
            "app_back" -> {
                // Closes the hosting activity, which leaves the web content as well.
                context.runOnUiThread { context.finish() }
            }
            "get_ad_data" -> {
                // Lets the page ask again for a stored ad or deferred link outside of app init.
                sendStoredDeepLinks(this)
            }
            "storage_permission" -> {
                context.runOnUiThread(ActivityUiTask(10, this))
            }
            "camera_permission" -> {
                context.runOnUiThread(ActivityUiTask(11, this))
            }
            "fetch_upi_apps" -> {
                try {
                    context.runOnUiThread(ActivityUiTask(12, this))
                } catch (e: Exception) {
                    logException(null, e)
                }
            }
            "download_file" -> {
                val payload = json.getJSONObject("payload")
                // Extract values from the payload
                val urlStr = payload.getString("url")
                val name = payload.getString("name")

                val url = urlStr.replace("blob:", "")
                // The title shown in the notification uses the raw name, while the saved file uses
                // the sanitised name.
                val fileName = downloadFileName(name, url)

                val downloadManager =
                        context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

                try {
                    val request =
                            DownloadManager.Request(Uri.parse(url)).apply {
                                setNotificationVisibility(
                                        DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
                                )
                                setTitle(name)
                                // Saves into the shared public Downloads directory rather than
                                // app-private storage.
                                setDestinationInExternalPublicDir(
                                        Environment.DIRECTORY_DOWNLOADS,
                                        "/$fileName"
                                )
                            }

                    // DownloadManager.Request rejects URIs that are not http or https, and that
                    // exception is caught here and reported with a toast.
                    downloadManager.enqueue(request)
                } catch (e: Exception) {
                    Log.e("FileDownloader", "Error downloading file: $e")
                    context.runOnUiThread {
                        Toast.makeText(context, "Error downloading file.", Toast.LENGTH_LONG)
                                .show()
                    }
                }
            }
            "share" -> {
                // Both text and title are required; the title serves as the email-style subject
                // and as the chooser heading.
                try {
                    val payload = json.getJSONObject("payload")
                    val text = payload.getString("text")
                    val title = payload.getString("title")
                    val shareIntent =
                            Intent(Intent.ACTION_SEND).apply {
                                type = "text/plain"
                                putExtra(Intent.EXTRA_TEXT, text)
                                putExtra(Intent.EXTRA_SUBJECT, title)
                            }

                    val chooser = Intent.createChooser(shareIntent, title)
                    context.startActivity(chooser)
                } catch (e: Exception) {
                    Log.e("WebAppInterface", "Error Sharing file: $e")
                }
            }
            "payment_triggered" -> {
                try {
                    val payload = json.getJSONObject("payload")
                    // The payload is passed on as-is; the activity's triggerTransaction handles
                    // the payment on the UI thread.
                    context.runOnUiThread { context.triggerTransaction(payload) }
                } catch (e: Error) {
                    Toast.makeText(context, "Error in payment: ${e.message}", Toast.LENGTH_LONG)
                            .show()
                    e.printStackTrace()
                }
            }
            "autopay_status" -> {
                // A non-blank status is persisted first, so a later message with a blank status
                // can fall back to the last stored value below.
                val payload = json.getJSONObject("payload")
                var status: String? = payload.optString("status", "")

                val editor = prefs!!.edit()
                if (!status.isNullOrBlank()) editor.putString("autopay_status", status)
                editor.apply()

                val appContext = context.applicationContext
                try {
                    val userUuid = prefs!!.getString("user_uuid", null)

                    // status comes from optString and so is never null here; a blank value is
                    // replaced by the stored one, which may itself be null.
                    if (status!!.isBlank()) {
                        status = prefs!!.getString("autopay_status", null)
                    }

                    // Amplitude is created only once per process, and only for a known user whose
                    // autopay status is known and is not "selected".
                    if (userUuid.isNullOrEmpty() ||
                                    status.isNullOrBlank() ||
                                    status == "selected" ||
                                    Analytics.initialized
                    )
                            return

                    Analytics.amplitude =
                            Amplitude(
                                    Configuration(
                                            MathUtils.getInstance().apiKey,
                                            appContext
                                    )
                            )

                    Analytics.amplitude?.setUserId(userUuid)

                    // Marks analytics as started so that later autopay messages take the early
                    // return above instead of creating a second client.
                    Analytics.initialized = true
                } catch (e: Exception) {
                    logException(null, e)
                }
            }
            else -> {}
        }
    }

    /**
     * Returns synchronously to JavaScript; unknown types and any failure during the check both
     * report false.
     */
    @JavascriptInterface
    fun getPermissionStatus(type: String): Boolean {
        return try {
            when (type) {
                "notification" -> hasNotificationPermission(context)
                "camera" -> hasCameraPermission(context)
                "microphone" ->
                        ContextCompat.checkSelfPermission(
                                context,
                                Manifest.permission.RECORD_AUDIO
                        ) == PackageManager.PERMISSION_GRANTED
                "storage" ->
                        ContextCompat.checkSelfPermission(
                                context,
                                Manifest.permission.READ_EXTERNAL_STORAGE
                        ) == PackageManager.PERMISSION_GRANTED
                else -> false
            }
        } catch (e: Exception) {
            logException(null, e)
            false
        }
    }

    /**
     * Returns nothing to the page; the result always arrives as an APP_SENSOR_IN_USE message,
     * immediately (false) for non-camera types.
     */
    @JavascriptInterface
    fun isSensorInUse(type: String) {
        // A page can't hand a function over the bridge, so the answer goes back as a message.
        val callback: (Boolean) -> Unit = { inUse ->
            val payload = JSONObject().put("type", "APP_SENSOR_IN_USE").put("sensor", type).put("in_use", inUse)
            sendMessage(JSONObject().put("source", "arise_android_app").put("payload", payload).toString())
        }

        if (type == "camera") {
            // The camera check runs in a new main-thread coroutine scope, so the callback, and the
            // message it posts, fires only after checkCameraInUse completes.
            CoroutineScope(Dispatchers.Main).launch {
                checkCameraInUse(callback, this@WebAppInterface)
            }
        } else {
            callback.invoke(false)
        }
    }

    /**
     * The orientation change touches the activity window, so it is moved to the UI thread.
     */
    @JavascriptInterface
    fun changeOrientation(isPortraitOnly: Boolean) {
        context.runOnUiThread { context.changeAppOrientation(isPortraitOnly) }
    }

    /**
     * Keeps only the last path segment, splitting on both slash styles, so "../docs/a.pdf" becomes
     * "a.pdf". Names that end in a separator, or that are "." or "..", fall back to a name guessed
     * from the URL.
     */
    private fun downloadFileName(name: String, url: String): String {
        val base = name.substringAfterLast('/').substringAfterLast('\\')
        return if (base.isBlank() || base == "." || base == "..") {
            URLUtil.guessFileName(url, null, null)
        } else {
            base
        }
    }

    /**
     * Public so that other classes can push raw JSON to the page. The catch covers only the post
     * call; errors inside dispatchMessage happen later on the view's thread.
     */
    fun dispatchToWeb(json: String) {
        try {
            webView.post { webView.dispatchMessage(json) }
        } catch (err: Exception) {
            logException(null, err)
        }
    }

    /**
     * JSONObject.toString() produces a single line, so trimIndent only strips whitespace around it
     * here.
     */
    private fun sendMessage(json: String) {
        val parsedJson = json.trimIndent()
        return dispatchToWeb(parsedJson)
    }

    /**
     * Sends {"source":"navigate_page","payload":{"value":path}}, which the page interprets as a
     * route change.
     */
    fun navigateTo(path: String) {
        val payload =
                JSONObject().apply {
                    put("value", path)
                }
        val message =
                JSONObject().apply {
                    put("source", "navigate_page")
                    if (payload.length() > 0) {
                        put("payload", payload)
                    }
                }

        sendMessage(message.toString())
    }

    /**
     * Reports both the current camera grant and whether a request was made before, so the page can
     * tell "never asked" apart from "denied".
     */
    fun sendPermissionCheck() {
        val cameraGranted = hasCameraPermission(context)
        val permissionAttempted = prefs!!.getBoolean("camera_permission_attempted", false)

        val payload =
                JSONObject().apply {
                    put("type", "APP_CHECK_PERMISSION")
                    put("video", cameraGranted)
                    put("attempted", permissionAttempted)
                }
        val message =
                JSONObject().apply {
                    put("source", "arise_android_app")
                    if (payload.length() > 0) {
                        put("payload", payload)
                    }
                }

        sendMessage(message.toString())
    }

    /**
     * Without initData the page is sent to "/agreeToPush"; otherwise initData is sent again,
     * regardless of dataSent.
     */
    private fun enableApp() {
        when (initData) {
            null -> navigateTo("/agreeToPush")
            else -> sendMessage(initData)
        }
    }

    companion object {
        /**
         * Kept in the companion but needs an instance to send through. ad_data takes precedence:
         * when both keys are stored, only the ad message is sent, and when neither is stored
         * nothing is sent. Stored values are not cleared, so every call resends them.
         */
        fun sendStoredDeepLinks(instance: WebAppInterface) {
            val data = prefs!!.getString("ad_data", null)
            val deepLinkData = prefs!!.getString("deferred_deeplink", null)

            if (data !== null) {
                val payload = JSONObject().put("value", data)
                val message =
                        JSONObject().apply {
                            put("source", "ad_data")
                            if (payload.length() > 0) {
                                put("payload", payload)
                            }
                        }
                instance.sendMessage(message.toString())
            } else if (deepLinkData !== null) {
                val payload =
                        JSONObject().apply {
                            put("value", deepLinkData)
                            // via_login false marks this link as delivered on app start rather
                            // than after sign-in.
                            put("via_login", false)
                        }
                val message =
                        JSONObject().apply {
                            put("source", "deferred_link_data")
                            if (payload.length() > 0) {
                                put("payload", payload)
                            }
                        }
                instance.sendMessage(message.toString())
            }
        }
    }
}
