package app.actions

import analytics.Analytics
import analytics.AnalyticsEvent
import android.webkit.WebView
import app.conversation.PageWebClient
import app.conversation.WebViewChromeClient
import com.alvavia.student.pages.login.LoginActivity
import com.alvavia.student.pages.web.SimpleWebActivity
import org.json.JSONObject
import app.attribution.SourcedPayload
import app.conversation.WebAppInterface
import model.UpiAppLists
import org.json.JSONArray

/**
 * One callback class for several screens; kind picks the role and host is that role's owner.
 * Kind 4: the SMS text read by the plain SMS retriever on LoginActivity (SmsVerificationReceiver);
 * a four-digit code in it fills the OTP and verifies it, as SmsOtpListener does for the consent
 * flow. The web kinds (7 navigate, 8 UPI apps) are added with their screens.
 */
class UiCallbackHandler(val kind: Int, val host: Any?) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            8 -> {
                // The UPI apps Razorpay found (queryUpiApps, for the page's fetch_upi_apps), built-in apps first:
                // {"source":"upi_app_default","payload":{"apps":[{name, alias, package_name}, …]}}.
                val apps = JSONArray()
                (value as UpiAppLists).upiAppsAll.forEach { app ->
                    apps.put(JSONObject().put("name", app.name).put("alias", app.alias).put("package_name", app.packageName))
                }
                (host as WebAppInterface).dispatchToWeb(SourcedPayload(payload = JSONObject().put("apps", apps)).toString())
            }
            4 -> {
                val activity = host as LoginActivity
                val otp = Regex("\\b\\d{4}\\b").find(value as String)?.value ?: return
                activity.getViewModel().updateOtp(otp)
                activity.getViewModel().verifyOtp(activity)
                Analytics.trackEvent(AnalyticsEvent.OTP_DETECTED, JSONObject().put("otp_captured", otp))
            }
            7 -> {
                // SimpleWebActivity's WebView, made by WebBar: set up and pointed at the "url" extra.
                val activity = host as SimpleWebActivity
                val webView = value as WebView
                activity.webView = webView
                webView.settings.javaScriptEnabled = true
                webView.settings.domStorageEnabled = true
                webView.webViewClient = PageWebClient(activity, 0)
                webView.webChromeClient = WebViewChromeClient(activity, 0)
                activity.intent?.getStringExtra("url")?.let { webView.loadUrl(it) }
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
