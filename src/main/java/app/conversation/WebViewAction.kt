/*
 * Runs one of three web screen actions on a SimpleWebActivity, chosen by the mode given at
 * construction.
 */
package app.conversation

import analytics.Analytics
import analytics.AnalyticsEvent
import app.attribution.PaymentUtils
import permissions.PermissionUtils
import com.alvavia.student.pages.web.SimpleWebActivity
import org.json.JSONObject

// mode 0 reports a "message us" tap, mode 1 retries and reports it, any other mode just reloads
class WebViewAction(private val activity: SimpleWebActivity, private val mode: Int): Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                // The result of opening WhatsApp with the stored number is logged as
                // whatsapp_installed. A null page URL is logged as an empty string.
                val whatsAppNumber = PermissionUtils.getWhatsAppNumber(activity)
                val whatsAppInstalled = PaymentUtils.openWhatsApp(activity, whatsAppNumber)
                val properties = JSONObject()
                properties.put("url", activity.webView.url ?: "")
                properties.put("whatsapp_installed", whatsAppInstalled)
                Analytics.trackEventWithDefaults(AnalyticsEvent.MSG_US, properties)
            }

            1 -> {
                // The retry event records the URL read right after the reload call, or an empty
                // string when the WebView has none.
                activity.webView.reload()
                val properties = JSONObject()
                properties.put("request_url", activity.webView.url ?: "")
                Analytics.trackEventWithDefaults(AnalyticsEvent.APP_WEBVIEW_RETRY, properties)
            }

            else -> {
                activity.webView.reload()
            }
        }
    }
}
