/*
 * Drives WebActivity through its web bridge the way the page would, and checks the media screens
 * that answer: the lesson player, the video recorder and its upload, the video preview, and the
 * audio recorder. Before every test a BackendStandIn server is started and a token and user uuid
 * are committed to the shared preferences before the activity is built, so uploads made by the
 * activity reach that server. Messages go in through post, which idles the main looper and Compose
 * before returning. Replies come back through lastSentToPage, which parses the last script the web
 * view evaluated. Background uploads are awaited by polling against a ten-second deadline, and two
 * MediaRecorder shadows stand in for Robolectric's recorder where a test needs a failing stop or a
 * written output file.
 */
package app.media

import android.Manifest
import android.content.Context
import android.media.MediaRecorder
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.core.view.allViews
import androidx.media3.ui.PlayerView
import com.alvavia.student.TestActivity
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import androidx.media3.exoplayer.ExoPlayer
import androidx.test.core.app.ApplicationProvider
import app.conversation.WebViewSetupAction
import backend.BackendStandIn
import com.alvavia.student.pages.web.WebActivity
import java.io.File
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaRecorder
import storage.CameraUtil

/** JS open_video plays the lesson and closing it tells the page; JS record_video: recorder, preview, upload,
 * upload_video_done; JS record_audio: recorder, Send, upload, upload_audio_done. */
@RunWith(RobolectricTestRunner::class)
class MediaJobsTest {
    /**
     * createEmptyComposeRule launches no activity of its own, so its finders and waitForIdle act
     * on the Compose content of the WebActivity that setUp builds.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * The same preferences file that setUp hands to CameraUtil.preferences, so what the test
     * writes here is what the code under test reads.
     */
    private val prefs = context.getSharedPreferences("SharedPref", Context.MODE_PRIVATE)
    private lateinit var activity: WebActivity
    private lateinit var controller: ActivityController<WebActivity>
    private lateinit var backend: BackendStandIn

    /**
     * The order matters: the server must be up and the token and uuid stored before the activity
     * is created, because the activity and its uploads start working as soon as setup() runs.
     */
    @Before fun setUp() {
        backend = BackendStandIn.start()
        CameraUtil.preferences = prefs
        // commit writes synchronously, so the values are in place before the next line builds the
        // activity.
        prefs.edit().clear().putString("user_token", "tok").putString("user_uuid", "u-1").commit()
        controller = Robolectric.buildActivity(WebActivity::class.java, Intent(context, WebActivity::class.java)).setup()
        activity = controller.get()
        // Runs work the activity posted to the main looper during startup, such as bridge and web
        // view setup, before any test sends messages.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @After fun tearDown() = backend.stop()

    /**
     * Wraps event and payload in one JSON string, as the page sends it, then drains the main
     * looper and Compose so every handler and recomposition has run before the caller asserts.
     */
    private fun post(event: String, payload: JSONObject) {
        activity.webBridge!!.postMessage(JSONObject().put("event", event).put("payload", payload).toString())
        shadowOf(Looper.getMainLooper()).idle()
        compose.waitForIdle()
    }

    /**
     * The activity reaches the page with a script of the form window.postMessage(<json>, '*');
     * stripping that prefix and suffix leaves the JSON message, and any other script shape makes
     * the JSONObject constructor throw.
     */
    private fun lastSentToPage() =
        JSONObject(shadowOf(activity.webView!!).lastEvaluatedJavascript.removePrefix("window.postMessage(").removeSuffix(", '*');"))

    @Test fun openVideoPlaysTheLessonAndClosingItTellsThePage() {
        post("open_video", JSONObject().put("url", "file:///lessons/l-1.mp4").put("media_id", "m-1")
            .put("assignment_code", "a-1").put("show_close_icon", true))
        // ViewModelProvider scoped to the activity returns the instance the activity already
        // created, so the test sees the player the screen is using.
        val model = ViewModelProvider(activity)[VideoPlayerViewModel::class.java]
        val player = model.player.value as ExoPlayer
        assertEquals("file:///lessons/l-1.mp4", player.currentMediaItem!!.localConfiguration!!.uri.toString())
        compose.onNodeWithText("Slow Connection Detected").assertDoesNotExist()
        controller.pause() // the lesson pauses with the screen and plays again when it comes back
        assertFalse(player.playWhenReady)
        controller.resume()
        assertTrue(player.playWhenReady)

        // Closing the player must report completion of this media_id to the page, drop the player
        // from the view model, and reset the video flow's url to empty.
        compose.onNodeWithContentDescription("Close").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        compose.waitForIdle()
        val sent = lastSentToPage()
        assertEquals("native_video_completed", sent.getString("source"))
        assertEquals("m-1", sent.getJSONObject("payload").getString("media_id"))
        assertNull(model.player.value)
        assertEquals("", activity.viewModel.videoFlow.value.url)
    }

    /**
     * The time limit is sent as text; after post, uploadState is expected to hold 60 for "one
     * minute".
     */
    private val recordVideo = JSONObject().put("use_case", "answer").put("msg_id", "q-1").put("conversation_uuid", "c-1")
        .put("assignment_code", "a-1").put("alias", "al").put("max_video_recording_time", "one minute")

    @Test fun recordVideoAsksForCameraAndMicOpensTheRecorderAndCloseTellsThePage() {
        post("record_video", recordVideo)
        assertEquals(60, activity.viewModel.uploadState.value.maxVideoRecordingTime)
        // Tapping Allow makes the activity request permissions; Robolectric only records the
        // request, so the test grants them and then delivers the result by hand.
        compose.onNodeWithText("Allow").performClick()
        val asked = shadowOf(activity).lastRequestedPermission
        shadowOf(activity.application).grantPermissions(*asked.requestedPermissions)
        // An IntArray of zeros marks every permission as granted, because PERMISSION_GRANTED is 0.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
        compose.waitForIdle()
        compose.onNodeWithText("Record").assertExists()
        // Counts the queued Mixpanel events named Record Video Action, so the camera switch can be
        // checked as adding exactly one.
        fun switches() = analytics.Analytics.mixpanel!!.queue.count { it.getString("event") == "Record Video Action" }
        val before = switches()
        compose.onNodeWithContentDescription("Switch Camera").performClick() // front to back camera
        assertEquals(before + 1, switches())

        // Close must tell the page camera_recorder_closed with the assignment code, deactivate the
        // upload state and remove the recorder screen.
        compose.onNodeWithContentDescription("Close").performClick()
        compose.waitForIdle()
        val sent = lastSentToPage()
        assertEquals("camera_recorder_closed", sent.getString("source"))
        assertEquals("a-1", sent.getJSONObject("payload").getString("assignment_code"))
        assertFalse(activity.viewModel.uploadState.value.active)
        compose.onNodeWithText("Record").assertDoesNotExist()
    }

    @Test fun aSentRecordingIsUploadedAndItsLinkGoesToThePage() {
        post("record_video", recordVideo)
        // A three-byte file in the cache directory plays the recorded video, so its size can be
        // matched against what the server stores.
        val video = File.createTempFile("video_", ".mp4", activity.cacheDir).apply { writeBytes(byteArrayOf(1, 2, 3)) }
        activity.viewModel.onVideoOptionItemSelected(activity, video.path) { WebViewSetupAction(activity, 2).invoke(it) }
        val end = System.currentTimeMillis() + 10_000
        // The upload runs off the main thread; the loop treats deletion of the file as the end of
        // the upload and idles the main looper every 20 ms so callbacks posted back to it can run.
        while (video.exists() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        // single() fails unless exactly one upload reached the server.
        val (path, bytes) = backend.uploads.entries.single()
        assertTrue(path.startsWith("/upload/video/answer/"))
        assertEquals(3, bytes.size)
        val sent = lastSentToPage()
        assertEquals("upload_video_done", sent.getString("source"))
        // The link given to the page is the server's url without its trailing /api/ plus the
        // stored path, for example a url ending in /api/ and a path /upload/video/answer/x.mp4
        // give the base followed by that path.
        assertEquals(backend.url.removeSuffix("/api/") + path, sent.getJSONObject("payload").getString("file_link"))
        assertFalse(activity.viewModel.uploadState.value.active)
    }

    @Test fun aPreviewGivenAnotherVideoReleasesTheFirstPlayerAndShowsTheNewOne() {
        // Kept in Compose state so that changing it recomposes the preview with the new file,
        // which is the event under test.
        val path = mutableStateOf(File(activity.cacheDir, "video_1.mp4").path)
        // The preview is hosted in a separate TestActivity, while still using the WebActivity's
        // view model.
        val preview = Robolectric.buildActivity(TestActivity::class.java).setup().get()
        preview.setContent { VideoPreviewContent(activity.viewModel, path.value, { null }, { null }, currentComposer, 0) }
        compose.waitForIdle()
        // Finds the one PlayerView in the preview's view tree and returns the ExoPlayer attached
        // to it; it fails if there are zero or several.
        fun shown() = (preview.window.decorView as ViewGroup).allViews.filterIsInstance<PlayerView>().single().player as ExoPlayer
        val first = shown()
        path.value = File(activity.cacheDir, "video_2.mp4").path
        compose.waitForIdle()
        // After the path changes, the first player must be released and a different, unreleased
        // player must be on screen.
        assertTrue(first.isReleased)
        assertTrue(first !== shown() && !shown().isReleased)
    }

    /**
     * EarlyStopMediaRecorder makes stop throw, as a recorder stopped before any audio does, so
     * closing must free the microphone despite that failure.
     */
    @Test @Config(shadows = [EarlyStopMediaRecorder::class])
    fun closingTheAudioRecorderBeforeAnyAudioStillFreesTheMicrophone() {
        // Granting the microphone in advance means record_audio opens the recorder with no
        // permission prompt.
        shadowOf(activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        post("record_audio", JSONObject().put("use_case", "answer").put("msg_id", "q-1"))
        compose.onNodeWithText("Close").performClick()
        compose.waitForIdle()
        assertFalse(activity.viewModel.audioRecord.value.active)
        // The shadow stored in last is the recorder that was started, and its state shows whether
        // release was called after the failed stop.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, EarlyStopMediaRecorder.last!!.state)
    }

    /**
     * FileWritingMediaRecorder writes three bytes into the output file on start, so there is
     * something to upload.
     */
    @Test @Config(shadows = [FileWritingMediaRecorder::class])
    fun recordAudioSendsTheAnswerAndItsLinkGoesToThePage() {
        shadowOf(activity.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        post("record_audio", JSONObject().put("use_case", "answer").put("msg_id", "q-1").put("conversation_uuid", "c-1")
            .put("assignment_code", "a-1"))
        // Send stops the recording and starts the upload; the loop below waits, up to ten seconds,
        // for the audio panel to go inactive, which marks the end of that work.
        compose.onNodeWithText("Send").performClick()
        val end = System.currentTimeMillis() + 10_000
        while (activity.viewModel.audioRecord.value.active && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val (path, bytes) = backend.uploads.entries.single()
        // The path is passed as the failure message, so a wrong prefix or extension shows the
        // actual path.
        assertTrue(path, path.startsWith("/upload/audio/answer/") && path.endsWith(".m4a"))
        assertEquals(3, bytes.size)
        val sent = lastSentToPage()
        assertEquals("upload_audio_done", sent.getString("source"))
        assertEquals("q-1", sent.getJSONObject("payload").getString("msg_id"))
        assertEquals(backend.url.removeSuffix("/api/") + path, sent.getJSONObject("payload").getString("file_link"))

        // Close discards the next recording: the panel leaves and its file is deleted.
        post("record_audio", JSONObject().put("use_case", "answer").put("msg_id", "q-2"))
        // A second recording is opened and closed without sending; it must deactivate the panel
        // and leave no audio_ file in the external files directory.
        compose.onNodeWithText("Close").performClick()
        compose.waitForIdle()
        assertFalse(activity.viewModel.audioRecord.value.active)
        assertTrue(activity.getExternalFilesDir(null)!!.listFiles()!!.none { it.name.startsWith("audio_") })
    }
}

/** A recorder stopped before any audio has arrived fails to stop, as Android's does. */
@Implements(MediaRecorder::class)
class EarlyStopMediaRecorder : ShadowMediaRecorder() {
    /**
     * Records the started instance in the companion so the test can read its state after the
     * activity has closed it.
     */
    @Implementation override fun start() {
        super.start()
        last = this
    }
    /**
     * Every stop throws, so the code under test must release the recorder on the path where stop
     * fails.
     */
    @Implementation override fun stop(): Unit = throw RuntimeException("stop failed.")
    /**
     * Shared by all instances and kept between tests; it holds the most recently started recorder,
     * or null if none has started.
     */
    companion object { var last: EarlyStopMediaRecorder? = null }
}

/** Robolectric's MediaRecorder writes nothing: this one leaves three bytes in the output file when it starts. */
@Implements(MediaRecorder::class)
class FileWritingMediaRecorder : ShadowMediaRecorder() {
    /**
     * outputPath is the file the code under test gave the recorder; writing to it after
     * super.start() leaves a three-byte file that the upload assertions check.
     */
    @Implementation override fun start() {
        super.start()
        File(outputPath).writeBytes(byteArrayOf(1, 2, 3))
    }
}
