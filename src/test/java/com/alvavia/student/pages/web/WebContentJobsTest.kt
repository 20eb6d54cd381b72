/*
 * Robolectric tests that build WebActivity, and in one test SimpleWebActivity, and then call the
 * WebView's clients directly with hand-made requests, errors, file-chooser params and permission
 * requests. They check the view model's state, the Compose error screen, the activities started
 * for a result and the JavaScript sent back into the page. Before each test, setUp seeds the
 * shared preferences with a user token and uuid and gives them to CameraUtil. webApp then builds
 * the activity and drains both the main looper and Compose, so the first load and the page bridges
 * exist before any assertion. The file-chooser test swaps in FileChooserResults for
 * FileChooserParams.parseResult.
 */
package com.alvavia.student.pages.web

import analytics.Analytics
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.webkit.PermissionRequest
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebViewClient
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.conversation.ContentState
import app.conversation.ErrorState
import app.conversation.LoadingState
import com.alvavia.student.pages.payment.PaymentActivity
import java.time.Duration
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowToast
import storage.CameraUtil

/** MainScreen's WebView is set up with its bridges and loads the web app; a failed page shows the error screen,
 * SSL errors are cancelled; Retry reloads the page, Message us without WhatsApp toasts; the page's file input and
 * camera; payment_triggered. */
@RunWith(RobolectricTestRunner::class)
class WebContentJobsTest {
    /**
     * An empty rule launches no activity of its own; Robolectric builds the activities, and the
     * rule is only used to find nodes and wait for Compose to go idle.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * The same preferences file is handed to CameraUtil, and the camera test later reads
     * camera_permission_attempted from it.
     */
    private val prefs = context.getSharedPreferences("SharedPref", Context.MODE_PRIVATE)

    @Before fun setUp() {
        CameraUtil.preferences = prefs
        // commit writes synchronously, so the token and uuid are stored before any activity is
        // built and reads them.
        prefs.edit().clear().putString("user_token", "tok").putString("user_uuid", "u-1").commit()
    }

    /**
     * Work posted during setup runs when the main looper idles, and Compose is then waited on, so
     * the initial load and first composition are finished when this returns.
     */
    private fun webApp(): WebActivity {
        val activity = Robolectric.buildActivity(WebActivity::class.java, Intent(context, WebActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        compose.waitForIdle()
        return activity
    }

    @Test fun theWebAppLoadsAndAnErrorOffersRetry() {
        val activity = webApp()
        // The shadow records the last loaded URL, the added JavaScript interfaces and how many
        // times reload was called.
        val webView = shadowOf(activity.webView!!)
        assertEquals("https://portal.example/app_home", webView.lastLoadedUrl)
        assertNotNull(webView.getJavascriptInterface("AppEventHandler"))
        assertNotNull(webView.getJavascriptInterface("AndroidBlobDownloader"))
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, activity.webView!!.settings.mixedContentMode)

        // A failed connect is retried after 500 ms; the retry's page then shows.
        val client = webView.webViewClient
        val home = "https://portal.example/app_home"
        // The request is marked as the main frame, so the error below counts as a failed page
        // rather than a failed subresource.
        val mainFrame = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(home); override fun isForMainFrame() = true; override fun isRedirect() = false
            override fun hasGesture() = false; override fun getMethod() = "GET"; override fun getRequestHeaders() = emptyMap<String, String>()
        }
        val refused = object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_CONNECT; override fun getDescription() = "net::ERR_CONNECTION_REFUSED"
        }
        // The order is started, error, finished, as a real load would report it; the test expects
        // the state to stay LoadingState because a retry is pending.
        client.onPageStarted(activity.webView, home, null)
        client.onReceivedError(activity.webView, mainFrame, refused)
        client.onPageFinished(activity.webView, home)
        assertEquals(LoadingState, activity.viewModel.state.value)
        // Advancing one second of looper time covers the 500 ms delay, so the scheduled reload
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(1, webView.reloadInvocations)
        // The retried load starts and finishes with no error, which the test expects to end in
        // ContentState.
        client.onPageStarted(activity.webView, home, null)
        client.onPageFinished(activity.webView, home)
        assertEquals(ContentState, activity.viewModel.state.value)
        var cancelled = false // a certificate error is never proceeded past
        // Only cancel is overridden, so the flag is set only if the client cancels; a null
        // SslError is passed because the test expects the client to cancel without inspecting it.
        client.onReceivedSslError(activity.webView, object : SslErrorHandler() { override fun cancel() { cancelled = true } }, null)
        assertTrue(cancelled)

        // The error screen is forced directly with an empty ErrorState, so no failed load is
        // needed to reach Retry.
        activity.handleState(ErrorState("", ""), JSONObject())
        compose.onNodeWithText("Retry").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The count is 2 because the automatic retry above already made one reload.
        assertEquals(2, webView.reloadInvocations)
        compose.onNodeWithText("Message us").performClick() // no WhatsApp here: a toast, and the tap is tracked
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("WhatsApp is not installed on this device.", ShadowToast.getTextOfLatestToast())
        // The last "Msg Us" event queued in the analytics client must report whatsapp_installed as
        // false.
        val msgUs = Analytics.mixpanel!!.queue.last { it.getString("event") == "Msg Us" }.getJSONObject("properties")
        assertEquals(false, msgUs.getBoolean("whatsapp_installed"))

        // A ContentState with null extra data must remove the error screen.
        activity.handleState(ContentState, null)
        compose.waitForIdle()
        compose.onNodeWithText("Retry").assertDoesNotExist()
    }

    /** An error screen watches the network through one callback, which leaves with the screen. */
    @Test fun anErrorScreenHoldsOneNetworkCallbackUntilItCloses() {
        // One activity of each type is built so the registrations of both can be counted together.
        val web = Robolectric.buildActivity(WebActivity::class.java, Intent(context, WebActivity::class.java)).setup()
        val simple = Robolectric.buildActivity(SimpleWebActivity::class.java, Intent(context, SimpleWebActivity::class.java)
            .putExtra("url", "https://web.tutoring.example/help")).setup()
        // The set is read once, and the later asserts depend on it reflecting both activities'
        // registrations and removals.
        val callbacks = shadowOf(web.get().getSystemService(ConnectivityManager::class.java)).networkCallbacks
        // The error state is shown twice on the same activity, yet the count below expects only
        // one callback from it.
        repeat(2) { web.get().handleState(ErrorState("", ""), JSONObject()) }
        simple.get().handleState(ErrorState("", ""), null)
        // 2 means one callback per activity, not one per error state shown.
        assertEquals(2, callbacks.size)
        web.destroy()
        simple.destroy()
        // Destroying both activities must unregister both callbacks.
        assertEquals(0, callbacks.size)
    }

    @Test @Config(shadows = [FileChooserResults::class])
    fun fileInputGetsThePickedImageAndTheCameraFollowsThePermission() {
        val activity = webApp()
        val chrome = shadowOf(activity.webView!!).webChromeClient!!
        // With the media permission already granted, the test expects the chooser to launch a
        // picker at once.
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        var picked: Array<Uri>? = null
        // Returning true tells the WebView that the app owns the callback and will call it with
        // the result.
        assertTrue(chrome.onShowFileChooser(activity.webView, { picked = it }, object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle() = null
            override fun getFilenameHint() = null
            override fun createIntent() = Intent()
        }))
        val picker = shadowOf(activity).nextStartedActivityForResult
        val image = Uri.parse("content://media/picked/1")
        // A RESULT_OK with one data uri passes through the shadowed parseResult, so the callback
        // gets a one-element array.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(image))
        assertEquals(listOf(image), picked?.toList())

        var answer = ""
        // A video-capture request from the page must lead to a runtime camera permission request
        // with request code 101.
        chrome.onPermissionRequest(object : PermissionRequest() {
            override fun getOrigin() = Uri.parse("https://portal.example")
            override fun getResources() = arrayOf(RESOURCE_VIDEO_CAPTURE)
            override fun grant(resources: Array<String>) { answer = "granted" }
            override fun deny() { answer = "denied" }
        })
        assertEquals(101, shadowOf(activity).lastRequestedPermission.requestCode)
        // Denying CAMERA must deny the page's request and record in the preferences that the
        // permission was asked for.
        activity.onRequestPermissionsResult(101, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals("denied", answer)
        assertTrue(prefs.getBoolean("camera_permission_attempted", false))
    }

    @Test fun paymentTriggeredOpensThePaymentAndItsRedirectGoesToThePage() {
        val activity = webApp()
        // The bridge gets the raw JSON text {"event":"payment_triggered","payload":{"plan_id":7}}.
        activity.webBridge!!.postMessage(JSONObject().put("event", "payment_triggered")
            .put("payload", JSONObject().put("plan_id", 7)).toString())
        shadowOf(Looper.getMainLooper()).idle()
        val payment = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PaymentActivity::class.java.name, payment.intent.component!!.className)
        assertEquals(105, payment.requestCode)
        // The payload travels to PaymentActivity as a JSON string extra, so plan_id 7 is read back
        // by parsing it.
        assertEquals(7, JSONObject(payment.intent.getStringExtra("payload")!!).getInt("plan_id"))

        // Result code 20 with a redirect_url extra is the case that must send the page somewhere.
        shadowOf(activity).receiveResult(payment.intent, 20, Intent().putExtra("redirect_url", "/paid"))
        shadowOf(Looper.getMainLooper()).idle()
        // The evaluated script has the form window.postMessage(<json>, '*'); stripping the fixed
        // prefix and suffix leaves the message JSON.
        val sent = JSONObject(shadowOf(activity.webView!!).lastEvaluatedJavascript.removePrefix("window.postMessage(").removeSuffix(", '*');"))
        assertEquals("navigate_page", sent.getString("source"))
        assertEquals("/paid", sent.getJSONObject("payload").getString("value"))
    }
}

/** FileChooserParams.parseResult asks the WebView provider, which Robolectric lacks: this reads the picked uri as it does. */
@Implements(WebChromeClient.FileChooserParams::class)
class FileChooserResults {
    companion object {
        @Implementation @JvmStatic
        fun parseResult(resultCode: Int, data: Intent?): Array<Uri>? = data?.data?.takeIf { resultCode == Activity.RESULT_OK }?.let { arrayOf(it) }
    }
}
