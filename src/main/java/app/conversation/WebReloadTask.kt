package app.conversation

import analytics.Analytics
import analytics.AnalyticsEvent
import app.attribution.PaymentUtils
import com.alvavia.student.pages.web.WebActivity
import org.json.JSONObject
import permissions.PermissionUtils

/**
 * Runs a web page action for the activity: reports a message-us tap,
 * reloads the webView and reports the retry, or only reloads the webView.
 *
 * @property activity the activity whose webView is used
 */
class WebReloadTask(private val activity: WebActivity, private val variant: Int) : Runnable {

    override fun run() {
        when (variant) {
            // Tracks MSG_US with whether WhatsApp was installed. A null page URL is sent as an
            // empty string.
            0 -> {
                val isWhatsAppInstalled = PaymentUtils.openWhatsApp(
                    activity, PermissionUtils.getWhatsAppNumber(
                        activity
                    )
                )
                val payload = JSONObject().apply {
                    put("url", activity.webView!!.url ?: "")
                    put("whatsapp_installed", isWhatsAppInstalled)
                }

                Analytics.trackEventWithDefaults(
                    AnalyticsEvent.MSG_US, payload
                )
            }

            1 -> {
                // Variant 1 is the tracked retry: it reloads and then reports the page URL.
                activity.webView!!.reload()
                val payload = JSONObject().apply {

                    put("request_url", activity.webView!!.url ?: "")
                }

                Analytics.trackEventWithDefaults(
                    AnalyticsEvent.APP_WEBVIEW_RETRY, payload
                )
            }

            else -> {
                // Variant 2 reloads without sending analytics.
                activity.webView!!.reload()
            }
        }
    }
}
