/*
 * Keeps a host web activity's loading, content and error state in step with its WebView, and sends
 * some links out to other apps. The variant picks the host. In the page and error callbacks, 0
 * means SimpleWebActivity and any other value means WebActivity, so a host of the wrong type fails
 * the cast. For SSL errors only variant 1 cancels the request directly, and for link overrides
 * variant 0 keeps every link in the WebView. A load runs onPageStarted, which sets LoadingState
 * and clears retryPending; then possibly onReceivedError, which on a main-frame lookup or connect
 * failure either schedules a delayed reload or sets ErrorState; then onPageFinished, which sets
 * ContentState unless an error or a pending retry holds it back. The retry count lives on the
 * activity, so it carries across reloads.
 */
package app.conversation

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.activity.ComponentActivity
import app.attribution.PaymentUtils
import com.alvavia.student.pages.web.SimpleWebActivity
import com.alvavia.student.pages.web.WebActivity
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import org.json.JSONObject

class PageWebClient(private val host: ComponentActivity, private val variant: Int) : WebViewClient() {
    // Set when a main-frame error schedules a retry, cleared when the next load starts: a page that finishes
    // without it has loaded, which ends the retries.
    private var retryPending = false

    override fun onPageFinished(view: WebView?, url: String?) {
        when (variant) {
            0 -> {
                super.onPageFinished(view, url)
                // This cast needs a SimpleWebActivity host whenever variant is 0.
                val activity = host as SimpleWebActivity

                // Skip state update if error state
                val currentState = activity.viewModel.state.value
                // WebView still calls onPageFinished after a failed load. Returning here keeps an
                // ErrorState set earlier from being replaced by ContentState.
                if (currentState is ErrorState) {
                    return
                }

                // While a retry is pending (retryCount 1 to 3) a finished page leaves the state as
                // is. A page that finishes with no retry pending clears the count and sets ContentState.
                if (!retryPending) activity.retryCount = 0
                // A count above MAX_RETRY_COUNT (4, after the last retry was scheduled) also sets
                // ContentState, even with a retry pending. A count of 0 means no retry is in
                // progress.
                if (activity.retryCount > MAX_RETRY_COUNT || activity.retryCount == 0) {
                    activity.handleState(ContentState, null)
                }
            }

            else -> {
                super.onPageFinished(view, url)

                // Same logic as variant 0, but for a WebActivity host.
                val activity = host as WebActivity
                // Skip state update if error state
                val currentState = activity.viewModel.state.value
                if (currentState is ErrorState) {
                    return
                }
                if (!retryPending) activity.retryCount = 0
                if (activity.retryCount > MAX_RETRY_COUNT || activity.retryCount == 0) {
                    activity.handleState(ContentState, null)
                }
            }
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        retryPending = false
        when (variant) {
            0 -> {
                super.onPageStarted(view, url, favicon)
                val activity = host as SimpleWebActivity
                // Always mark as loading when page starts
                activity.handleState(LoadingState, null)
            }

            else -> {
                super.onPageStarted(view, url, favicon)

                val activity = host as WebActivity

                // Always mark as loading when page starts
                activity.handleState(LoadingState, null)
            }
        }
    }

    /**
     * Only main-frame ERROR_HOST_LOOKUP or ERROR_CONNECT errors change anything. Subresource
     * failures and other error codes are only logged.
     */
    override fun onReceivedError(
        view: WebView?, request: WebResourceRequest?, error: WebResourceError?
    ) {
        when (variant) {
            0 -> {
                super.onReceivedError(view, request, error)
                Log.d(
                    "SimpleWebActivity",
                    "ErrorCode: ${error?.errorCode}, Request: ${request?.url}, Description: ${error?.description}, IsMainFrame: ${request?.isForMainFrame}"
                )

                // Handle main frame errors
                if (error != null && (error.errorCode == ERROR_HOST_LOOKUP || error.errorCode == ERROR_CONNECT) && request != null && request.isForMainFrame) {
                    // For a host name that could not be resolved, the WebView cache, including
                    // disk files, is cleared before any retry or error state.
                    if (error.description == "net::ERR_NAME_NOT_RESOLVED") {
                        (host as SimpleWebActivity).webView.clearCache(true)
                    }
                    val activity = host as SimpleWebActivity
                    // A retry is allowed while the count before incrementing is 0 to 3, so at most
                    // four retries run in a row. An ERR_INTERNET_DISCONNECTED error skips retrying
                    // and goes straight to ErrorState.
                    if (activity.retryCount <= MAX_RETRY_COUNT && error.description != "net::ERR_INTERNET_DISCONNECTED") {
                        activity.retryCount++
                        retryPending = true
                        // The delay grows by 500 ms per attempt: count 1 waits 500, count 2 waits
                        // 1000, count 3 waits 1500, and the fourth retry (count 4) runs at once.
                        val delay = if (activity.retryCount > MAX_RETRY_COUNT) 0L else (activity.retryCount * 500).toLong()
                        // Posting to the main looper makes the delayed task run on the UI thread.
                        Handler(Looper.getMainLooper()).postDelayed(
                            WebViewAction(
                                activity, 2
                            ), delay
                        )
                    } else {
                        // The JSON passed along with ErrorState records the failed request and
                        // whether the network is available at that moment.
                        val errorJson = JSONObject().apply {
                            put("error_code", error.errorCode)
                            put("error_description", error.description)
                            put("is_main_frame", request.isForMainFrame)
                            put("request_url", request.url)
                            put(
                                "is_internet",
                                PaymentUtils.isNetworkAvailable(activity.applicationContext)
                            )
                        }
                        activity.handleState(ErrorState("", ""), errorJson)
                        // Resetting to 0 lets the next load start a fresh retry count and lets
                        // onPageFinished set ContentState again.
                        activity.retryCount = 0
                    }
                }
            }

            else -> {
                super.onReceivedError(view, request, error)
                Log.d(
                    "WebActivity",
                    "ErrorCode: ${error?.errorCode}, Request: ${request?.url}, Description: ${error?.description}, IsMainFrame: ${request?.isForMainFrame}"
                )
                // Handle main frame errors
                if (error != null && (error.errorCode == ERROR_HOST_LOOKUP || error.errorCode == ERROR_CONNECT) && request != null && request.isForMainFrame) {
                    if (error.description == "net::ERR_NAME_NOT_RESOLVED") {
                        (host as WebActivity).webView!!.clearCache(true)
                    }
                    // Same retry rules as variant 0. Here the retry is a WebReloadTask with
                    // variant 2, which only reloads the WebView.
                    val activity = host as WebActivity
                    if (activity.retryCount <= MAX_RETRY_COUNT && error.description != "net::ERR_INTERNET_DISCONNECTED") {
                        activity.retryCount++
                        retryPending = true
                        val delay = if (activity.retryCount > MAX_RETRY_COUNT) 0L else (activity.retryCount * 500).toLong()
                        Handler(Looper.getMainLooper()).postDelayed(WebReloadTask(activity, 2), delay)
                    } else {
                        val errorJson = JSONObject().apply {
                            put("error_code", error.errorCode)
                            put("error_description", error.description)
                            put("is_main_frame", request.isForMainFrame)
                            put("request_url", request.url)
                            put(
                                "is_internet",
                                PaymentUtils.isNetworkAvailable(activity.applicationContext)
                            )
                        }
                        activity.handleState(ErrorState("", ""), errorJson)
                        activity.retryCount = 0
                    }
                }
            }
        }
    }

    override fun onReceivedSslError(
        view: WebView?, handler: SslErrorHandler?,
        error: SslError?
    ) {
        // Variant 1 cancels the request itself without calling super. Other variants use
        // WebViewClient's default handling, which cancels the load.
        when (variant) {
            1 -> {
                handler?.cancel()
            }

            else -> {
                super.onReceivedSslError(view, handler, error)
            }
        }
    }

    override fun shouldOverrideUrlLoading(
        view: WebView, request: WebResourceRequest
    ): Boolean {
        return when (variant) {
            0 -> {
                // Returning false lets the WebView load every link itself.
                return false
            }

            else -> {
                // Links starting with wa.me, or any URL containing /payment?, go to another app
                // through ACTION_VIEW and stay out of the WebView. Everything else loads normally.
                val url = request.url.toString()

                // Check if URL should be opened externally
                if (url.startsWith("https://wa.me") || url.contains(
                        "/payment?"
                    )
                ) {

                    // Handle payment URL with openFrom parameter
                    var urlToOpen = url
                    if (url.contains("/payment?")) {
                        try {
                            // toHttpUrlOrNull gives null for a URL OkHttp cannot parse, and the
                            // elvis then keeps the original URL. For example, …/payment?id=5
                            // becomes …/payment?id=5&openFrom=app.
                            val httpUrl = url.toHttpUrlOrNull()?.newBuilder()
                            urlToOpen = httpUrl?.apply { addQueryParameter("openFrom", "app") }?.build()?.toString() ?: url
                        } catch (e: IllegalArgumentException) {
                            // Fallback to original URL if parsing fails
                        }
                    }

                    // This cast needs a WebActivity host whenever variant is not 0.
                    val activity = host as WebActivity

                    try {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(urlToOpen)
                        activity.startActivity(intent)
                    } catch (e: Exception) {
                        // If no app can take the intent, or starting it fails, a short toast is
                        // shown and the link still counts as handled.
                        Toast.makeText(activity, "Unable to open URL", Toast.LENGTH_SHORT).show()
                    }
                    return true // We handled the URL
                }
                return false
            }
        }
    }

    companion object {
        /**
         * Retries start only while retryCount is at or below this value, so the count can reach
         * MAX_RETRY_COUNT + 1.
         */
        private const val MAX_RETRY_COUNT = 3
    }
}
