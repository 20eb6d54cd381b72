/*
 * Tests WebAppInterface, the bridge between the page and WebActivity. setUp builds a WebActivity
 * that has not been created, plus a WebView subclass that records each script the bridge
 * evaluates. The recorder strips the window.postMessage wrapper and keeps the JSON, so `sent`
 * holds every message sent to the page. post() calls postMessage with an event and its payload,
 * then drains the main looper so that posted work has run before the assertions. The review test
 * instead creates a full activity with its viewModel, talks to BackendStandIn and clicks through
 * the Compose dialogs.
 */
package app.conversation

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.util.Base64
import analytics.Analytics
import analytics.AnalyticsEvent
import analytics.BlobDownloader
import java.io.File
import android.os.Handler
import android.os.Looper
import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.alvavia.student.pages.login.LoginActivity
import com.alvavia.student.pages.web.WebActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import backend.BackendStandIn
import storage.CameraUtil

/** The JS bridge: the page's AppEventHandler.postMessage calls and what the page gets back. */
@RunWith(RobolectricTestRunner::class)
class WebAppInterfaceJobsTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val prefs = context.getSharedPreferences("SharedPref", Context.MODE_PRIVATE)
    private lateinit var activity: WebActivity
    private lateinit var bridge: WebAppInterface
    /**
     * Holds the messages sent to the page, in order; sentFrom picks them out by their "source"
     * field.
     */
    private val sent = mutableListOf<JSONObject>()

    @Before fun setUp() {
        CameraUtil.preferences = prefs
        // The activity is only constructed and never taken through onCreate, so the bridge works
        // against it directly.
        activity = Robolectric.buildActivity(WebActivity::class.java).get()
        val webView = object : WebView(activity) { // not in a window here, so post goes straight to the main looper
            override fun post(action: Runnable) = Handler(Looper.getMainLooper()).post(action)
            override fun evaluateJavascript(script: String, resultCallback: ValueCallback<String>?) {
                // Each script has the form window.postMessage(<json>, '*'); so removing the prefix
                // and suffix leaves the message object.
                sent += JSONObject(script.removePrefix("window.postMessage(").removeSuffix(", '*');"))
            }
        }
        bridge = WebAppInterface(activity, webView, null, null)
    }

    private fun post(event: String, payload: JSONObject? = null) {
        // The payload is added only when one is given, which is how record_audio can be sent
        // without one.
        bridge.postMessage(JSONObject().put("event", event).apply { payload?.let { put("payload", it) } }.toString())
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun sentFrom(source: String) = sent.filter { it.getString("source") == source }

    @Test fun checkAppInitSendsTheSessionThenTheStoredAdData() {
        prefs.edit().putString("user_token", "tok-1").putString("ad_data", "ad-1").apply()
        post("check_app_init")
        // single() checks that exactly one session message was sent.
        val init = sentFrom("arise_android_app").single().getJSONObject("payload")
        assertEquals("APP_INIT_ANALYTICS", init.getString("type"))
        assertEquals("tok-1", init.getString("user_token"))
        assertEquals(125, init.getInt("version_code"))
        // The stored ad data follows as a separate message whose source is "ad_data".
        assertEquals("ad-1", sentFrom("ad_data").single().getJSONObject("payload").getString("value"))
    }

    /** A record_audio without its payload, or an open_video missing a key, tells the student by a toast. */
    @Test fun aRecordingOrVideoMessageMissingItsDataToasts() {
        post("record_audio")
        assertEquals("Could not start recording.", ShadowToast.getTextOfLatestToast())
        post("open_video", JSONObject().put("url", "https://cdn.example/l.mp4").put("media_id", "m-1"))
        assertEquals("Could not open video.", ShadowToast.getTextOfLatestToast())
    }

    @Test fun logoutDropsTheSessionAndOpensLogin() {
        prefs.edit().putString("user_token", "tok-1").putString("user_uuid", "u-1").apply()
        post("logout")
        // Both session keys are removed from preferences.
        assertFalse(prefs.contains("user_token") || prefs.contains("user_uuid"))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
        // The login screen is started with disable_contact_fetch set to true.
        assertTrue(next.getBooleanExtra("disable_contact_fetch", false))
    }

    @Test fun permissionChecksAnswerThePage() {
        // The attempted flag is stored before the check, so the answer can echo it back.
        prefs.edit().putBoolean("camera_permission_attempted", true).apply()
        post("check_permission")
        val check = sentFrom("arise_android_app").single().getJSONObject("payload")
        assertEquals("APP_CHECK_PERMISSION", check.getString("type"))
        // video is false because CAMERA has not been granted yet.
        assertFalse(check.getBoolean("video"))
        assertTrue(check.getBoolean("attempted"))
        shadowOf(activity.application).grantPermissions(Manifest.permission.CAMERA)
        // After the grant, "camera" reports true, while an unrecognised name such as "bluetooth"
        // reports false.
        assertTrue(bridge.getPermissionStatus("camera"))
        assertFalse(bridge.getPermissionStatus("bluetooth"))
        post("allow_push") // the opt-in asks for POST_NOTIFICATIONS (102) and sends the page to /agreeToPush
        assertEquals(Manifest.permission.POST_NOTIFICATIONS to 102, shadowOf(activity).lastRequestedPermission.run { requestedPermissions.single() to requestCode })
        // Opting in also stores pushAllowed as true.
        assertTrue(prefs.getBoolean("pushAllowed", false))
        assertEquals("/agreeToPush", sentFrom("navigate_page").single().getJSONObject("payload").getString("value"))
        bridge.isSensorInUse("microphone") // the page gets the answer as a message
        shadowOf(Looper.getMainLooper()).idle()
        val inUse = sentFrom("arise_android_app").last().getJSONObject("payload")
        assertEquals(listOf("APP_SENSOR_IN_USE", "microphone", false), listOf(inUse.getString("type"), inUse.getString("sensor"), inUse.getBoolean("in_use")))
    }

    @Test fun autopayStatusIsStored() {
        post("autopay_status", JSONObject().put("status", "selected"))
        assertEquals("selected", prefs.getString("autopay_status", null))
        post("autopay_status", JSONObject().put("status", "")) // a blank status keeps the stored one
        assertEquals("selected", prefs.getString("autopay_status", null))
    }

    @Test fun anAppEventFromThePageIsRelayedToMixpanelAndFirebase() {
        // Setting "firebase" to true asks for the event to be relayed to Firebase as well. Both
        // relays are awaited by polling for up to 10 s without idling the looper.
        post("track_app_event", JSONObject().put("event", "Lesson Done").put("lesson", 3).put("firebase", true))
        val end = System.currentTimeMillis() + 10_000
        // The queue is copied with toList() before it is searched, so new additions don't disturb
        // the search.
        fun relayed() = Analytics.mixpanel!!.queue.toList().firstOrNull { it.getString("event") == AnalyticsEvent.APP_EVENT_TRACKED.eventName }
        while ((relayed() == null || Analytics.firebaseAnalytics!!.events.none { it.first == "lesson_done" }) && System.currentTimeMillis() < end) Thread.sleep(20)
        val properties = relayed()!!.getJSONObject("properties")
        // Mixpanel gets the page's event name as event_name, and lesson arrives there as the
        // string "3".
        assertEquals(listOf("Lesson Done", "3"), listOf(properties.getString("event_name"), properties.getString("lesson")))
        val params = Analytics.firebaseAnalytics!!.events.single { it.first == "lesson_done" }.second!!
        // Firebase gets "Lesson Done" as "lesson_done". Its params leave out the event key and
        // keep lesson as the int 3.
        assertEquals(listOf(false, 3), listOf(params.containsKey("event"), params.get("lesson")))
    }

    @Test fun fetchUpiAppsSendsTheAppListToThePage() {
        post("fetch_upi_apps")
        val end = System.currentTimeMillis() + 10_000
        // The app list arrives asynchronously, so the test polls for up to 10 s and idles the
        // looper between checks.
        while (sentFrom("upi_app_default").isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // An empty apps array is still sent to the page.
        assertEquals(0, sentFrom("upi_app_default").single().getJSONObject("payload").getJSONArray("apps").length())
    }

    @Test fun shareOpensTheChooserPortraitLocksAndAppBackFinishes() {
        post("share", JSONObject().put("text", "Join my class").put("title", "Invite"))
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the share intent, and that intent carries the page's text.
        assertEquals("Join my class", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        bridge.changeOrientation(true)
        shadowOf(Looper.getMainLooper()).idle()
        // Passing true to changeOrientation locks the activity to portrait once the posted work
        // has run.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
        post("app_back")
        // app_back finishes the activity.
        assertTrue(activity.isFinishing)
    }

    @Test fun downloadsKeepTheirOwnNameAndABlobIsSavedAndSharedInsideTheAppFiles() {
        // The file name contains path segments, which must not reach the download's destination.
        post("download_file", JSONObject().put("url", "https://cdn.example/notes.pdf").put("name", "../../notes.pdf"))
        val downloads = shadowOf(activity.getSystemService(DownloadManager::class.java))
        assertEquals(1, downloads.requestCount)
        // The request's id is found by trying 0 and then 1 and taking the first request that
        // exists.
        val download = shadowOf((0L..1L).firstNotNullOf { downloads.getRequest(it) })
        // The destination keeps only the last segment, "notes.pdf", while the URL is passed on
        // unchanged.
        assertEquals("https://cdn.example/notes.pdf" to "notes.pdf", download.uri.toString() to download.destination.lastPathSegment)
        val blob = BlobDownloader(activity)
        // saveBlob decodes the base64 data into the app's external files directory. Given share
        // JSON, it then opens a chooser for the saved file.
        blob.saveBlob(Base64.encodeToString("hello".toByteArray(), Base64.DEFAULT), "notes.txt", "{\"title\":\"Notes\",\"text\":\"See\"}")
        assertEquals("hello", File(activity.getExternalFilesDir(null), "notes.txt").readText())
        val shared = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared stream is served through the app's file provider authority.
        assertEquals("com.alvavia.student.fileprovider", shared.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.authority)
        blob.saveBlob(Base64.encodeToString("x".toByteArray(), Base64.DEFAULT), "../escape.txt", null)
        // A name that points outside the files directory writes nothing there, and the step ends
        // with the "Failed to share file" toast.
        assertFalse(File(activity.getExternalFilesDir(null)!!.parentFile, "escape.txt").exists())
        assertEquals("Failed to share file", ShadowToast.getTextOfLatestToast())
    }

    /** upload_app_review opens the class-end feedback; an option, then a reason picked in the dialog and
     * submitted, reach users/feedback/class; very_good goes through the rate prompt (its audio and nudge event) to Play's review. */
    @Test fun appReviewOpensTheClassFeedbackAndTheReasonReachesTheBackend() {
        // This test starts its own backend, because the feedback posts must be recorded.
        val backend = BackendStandIn.start()
        try {
            val controller = Robolectric.buildActivity(WebActivity::class.java, Intent(context, WebActivity::class.java)).create()
            val web = controller.get()
            web.viewModel.setState(ContentState) // no endless spinner frames in Robolectric
            controller.start().resume().visible()
            // This bridge is given the activity's viewModel, so review messages update appReview.
            val review = WebAppInterface(web, WebView(web), null, web.viewModel)
            // Each call sends upload_app_review for the class_end flow and assignment A1 with the
            // given total_days.
            fun post(days: String) = review.postMessage(JSONObject().put("event", "upload_app_review").put("payload",
                JSONObject().put("flow", "class_end").put("total_days", days).put("assignment_code", "A1")).toString())
            // "three" is not a number, so a toast is shown and the review never becomes active.
            post("three")
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("Invalid file response", ShadowToast.getTextOfLatestToast())
            assertFalse(web.viewModel.appReview.value.active)
            post("3")
            // "3" parses to 3 days, and the review becomes active with the flow and assignment
            // code.
            assertEquals(AppReviewData(true, "class_end", 3, "A1"), web.viewModel.appReview.value)
            compose.waitForIdle()
            // Picking an option posts the first feedback record.
            compose.onNodeWithText("👎 Not Good").performClick()
            // Polls a condition for up to 20 s, idling the looper between checks. It returns
            // quietly on timeout, so the later assertions are what fail.
            fun until(done: () -> Boolean) {
                val end = System.currentTimeMillis() + 20_000
                while (!done() && System.currentTimeMillis() < end) {
                    shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
                }
            }
            // Waits until at least n feedback posts have reached the backend.
            fun await(n: Int) = until { backend.feedback.size >= n }
            await(1)
            compose.onNodeWithText("Kya problem aa rhi hai?").assertExists()
            ShadowDialog.getLatestDialog().onBackPressed() // Back returns to the options, which ask again
            compose.onNodeWithText("👎 Not Good").performClick()
            // Picking the option again posts a second record.
            await(2)
            compose.onNodeWithText("Kya problem aa rhi hai?").assertExists()
            compose.onNodeWithText("Submit").performClick() // inert until a reason is picked
            compose.onNodeWithText("Other problems").performClick()
            // Choosing "Other problems" shows a text field for the reason.
            compose.onNode(hasSetTextAction()).performTextInput("too slow")
            compose.onNodeWithText("Submit").performClick()
            await(3)
            val got = backend.feedback.map { it.body }
            assertEquals(3, got.size)
            // The third post carries the flow, the not_good option and the assignment code under
            // assignment_id.
            assertEquals(listOf("class_end", "not_good", "A1"), listOf(got[2]["flow"], got[2]["feedback_option"], got[2]["assignment_id"]))
            assertTrue(got[2].toString(), got[2].toString().contains("too slow"))

            // very_good on a first class: the rate prompt, then Play's review; its end tells the page.
            until { !web.viewModel.appReview.value.active }
            compose.waitForIdle() // the closed dialog leaves the screen before the next one
            // A total_days of 0 opens the review again for the very_good path.
            post("0")
            compose.waitForIdle()
            compose.onNodeWithText("🤩 Very Good").performClick()
            compose.waitForIdle()
            until { analytics.Analytics.mixpanel!!.queue.any { it.toString().contains("App Rating Nudge") } } // the rating audio's run
            // Done closes the rate prompt, which hands off to Play's review flow.
            compose.onNodeWithText("Done").performClick()
            compose.waitForIdle()
            until { !web.viewModel.appReview.value.active }
            assertFalse(web.viewModel.appReview.value.active) // Play's review flow has ended
            // optString returns an empty string for events that have no page property, so the map
            // never throws.
            val pages = analytics.Analytics.mixpanel!!.queue.map { it.getJSONObject("properties").optString("page") }
            assertTrue(pages.toString(), "Overall Feedback" in pages && "App Rating Nudge" in pages)
            // The final message is read from the activity's own WebView, not from the one built in
            // setUp.
            val done = JSONObject(shadowOf(web.webView!!).lastEvaluatedJavascript.removePrefix("window.postMessage(").removeSuffix(", '*');"))
            assertEquals("upload_review_done", done.getString("source"))
            assertEquals("A1", done.getJSONObject("payload").getString("assignment_code"))
        } finally {
            // The backend is stopped in finally, so a failed assertion does not leave it running.
            backend.stop()
        }
    }
}
