/*
 * Acts on a web activity with one value, chosen by kind. Kind 0 configures a freshly created
 * WebView, wires its JavaScript bridges and clients, and loads the first page. The other kinds
 * turn an uploaded file's URL into a completion event for the page. Setup must run before the
 * upload kinds, because they read the bridge it stores and do nothing while it is null.
 */
package app.conversation

import analytics.BlobDownloader
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.LinearLayout
import com.alvavia.student.pages.web.WebActivity
import java.net.URLEncoder
import org.json.JSONObject
import storage.CameraUtil

// kind 0 sets up the web view, 1 reports a finished audio upload, anything else a finished video upload
class WebViewSetupAction(
    private val kind: Int,
    private val activity: WebActivity
) : (Any?) -> Any? {

    // The order Java callers use (WebActivityContent).
    constructor(activity: WebActivity, kind: Int) : this(kind, activity)

    override fun invoke(value: Any?): Any? =
        when (kind) {
            0 -> {
                // value must be a WebView, and anything else fails the cast.
                val webView = value as WebView
                // The view is stored on the activity first, because later lines reach it through
                // activity.webView.
                activity.webView = webView
                webView.settings.apply {
                    javaScriptEnabled = true
                    domStorageEnabled = true
                    allowFileAccess = true
                    allowContentAccess = true
                    mediaPlaybackRequiresUserGesture = false
                    javaScriptCanOpenWindowsAutomatically = true
                    cacheMode = WebSettings.LOAD_DEFAULT
                    // Pages may run script, use DOM storage, open windows and autoplay media, but
                    // an HTTPS page may not load HTTP subresources.
                    mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
                }
                webView.layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                webView.scrollBarStyle = WebView.SCROLLBARS_INSIDE_OVERLAY
                webView.isFocusable = true
                webView.isFocusableInTouchMode = true

                // The bridge must exist before it is registered, because the registration below
                // takes it through !!.
                activity.webBridge = WebAppInterface(
                    context = activity,
                    webView = webView,
                    initData = activity.accessData,
                    viewModel = activity.viewModel
                )
                // Both interfaces are added before any URL loads, so script on the first page can
                // call them under these names.
                webView.addJavascriptInterface(activity.webBridge!!, "AppEventHandler")
                webView.addJavascriptInterface(BlobDownloader(activity), "AndroidBlobDownloader")
                webView.webChromeClient = WebViewChromeClient(activity, 1)
                activity.webView!!.webViewClient = PageWebClient(activity, 1)
                activity.webView!!.clearCache(true)

                val landingUrl = activity.intent?.getStringExtra("url")
                val userUuid = CameraUtil.preferences!!.getString("user_uuid", null)
                val loginRedirect = activity.intent?.getStringExtra("url_from_login")

                when {
                    loginRedirect != null && loginRedirect.startsWith("http", false) -> {
                        activity.navigateTo(
                            "https://portal.example/app_home?from=login&redirect="
                                    + URLEncoder.encode(loginRedirect, "UTF-8")
                        )
                    }

                    // Without a url extra the home page loads, with a clear flag added when no
                    // user_uuid is stored.
                    landingUrl == null -> {
                        activity.loadUrl(
                            if (userUuid == null) {
                                "https://portal.example/app_home?clear=true"
                            } else {
                                "https://portal.example/app_home"
                            }
                        )
                    }

                    else -> activity.navigateTo(landingUrl)
                }
                Unit
            }

            1 -> {
                // value is the upload's file URL, and a null value fails the cast.
                val url = value as String
                activity.webBridge
                    ?.let { bridge ->
                        val state = bridge.viewModel!!.audioRecord.value
                        // org.json drops a key whose value is null, so null state fields are left
                        // out of the payload.
                        var json = JSONObject()
                        json.put("assignment_code", state.assignmentCode)
                        json.put("file_link", url)
                        json.put("usecase", state.useCase)
                        json.put("conversation_uuid", state.conversationUUID)
                        json.put("msg_id", state.msgId)
                        // The fields are wrapped as the payload of an event, for example source
                        // upload_audio_done with a payload holding file_link u, and the event is
                        // sent to the page as a string.
                        json = JSONObject().let {
                            it.put("source", "upload_audio_done")
                            if (json.length() > 0) {
                                it.put("payload", json)
                            }
                            it
                        }
                        bridge.dispatchToWeb(json.toString().trimIndent())
                    }
                Unit
            }

            else -> {
                val url = value as String
                activity.webBridge
                    ?.let { bridge ->
                        val state = bridge.viewModel!!.uploadState.value
                        var json = JSONObject()
                        json.put("assignment_code", state.assignmentCode)
                        json.put("file_link", url)
                        json.put("usecase", state.useCase)
                        json.put("conversation_uuid", state.conversationUUID)
                        json.put("alias", state.alias)
                        json = JSONObject().let {
                            it.put("source", "upload_video_done")
                            if (json.length() > 0) {
                                it.put("payload", json)
                            }
                            it
                        }
                        bridge.dispatchToWeb(json.toString().trimIndent())
                    }
                Unit
            }
        }
}
