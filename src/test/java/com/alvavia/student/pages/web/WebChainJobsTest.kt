/*
 * Tests the app's entry points outside login and payment under Robolectric: MainActivity's
 * routing, the FCM service's notifications, and the web activities' URL handling. Each test starts
 * from cleared shared preferences set into CameraUtil, so a token exists only where a test writes
 * one. Where a test must set state before an activity starts, the activity is built step by step.
 * WebViews are read through Robolectric's shadow for the last URL they loaded.
 */
package com.alvavia.student.pages.web

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import app.conversation.ContentState
import app.conversation.ErrorState
import com.alvavia.student.MainActivity
import com.alvavia.student.R
import com.alvavia.student.pages.login.LoginActivity
import com.alvavia.student.services.FCM
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import storage.CameraUtil

/** Launch routing, the push notification, WebActivity's link re-hosting and stale-session reload, and the simple
 * web page. */
@RunWith(RobolectricTestRunner::class)
class WebChainJobsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val prefs = context.getSharedPreferences("SharedPref", Context.MODE_PRIVATE)

    @Before fun setUp() {
        CameraUtil.preferences = prefs
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "dev-1")
        // commit rather than apply, so the clear is written before the test body runs.
        prefs.edit().clear().commit()
    }

    /**
     * Only creates MainActivity; creation alone is enough for the routing these tests check, and
     * the activity it started is returned.
     */
    private fun started(intent: Intent): Intent =
        shadowOf(Robolectric.buildActivity(MainActivity::class.java, intent).create().get()).nextStartedActivity

    @Test fun launchGoesToLoginWithoutTokenElseToWeb() {
        val link = "https://web.tutoring.example/app-ad?c=1"
        val login = started(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        assertEquals(link, login.getStringExtra("url"))
        // Without a token, the opened link is also kept as deferred_deeplink.
        assertEquals(link, prefs.getString("deferred_deeplink", null))

        prefs.edit().putString("user_token", "tok").commit()
        // A link that is not a URL is dropped, so WebActivity gets no url.
        val web = started(Intent().putExtra("link", "not a link"))
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        assertNull(web.getStringExtra("url"))
        val bad = started(Intent().putExtra("link", "https://web.tutoring.example/x").putExtra("payload", "{oops"))
        assertEquals("https://web.tutoring.example/x", bad.getStringExtra("url")) // a bad payload is left out
    }

    @Test fun pushIsShownAndOpensTheAppUnlessSilent() {
        val fcm = Robolectric.buildService(FCM::class.java).create().get()
        val manager = context.getSystemService(NotificationManager::class.java)
        val classAt5 = RemoteMessage(Bundle().apply {
            putString("title", "Class at 5"); putString("body", "Join now")
            putString("link", "https://web.tutoring.example/class")
        })
        fcm.onMessageReceived(classAt5) // without POST_NOTIFICATIONS nothing is shown
        assertEquals(0, shadowOf(manager).allNotifications.size)
        // Granting the permission on the application lets later messages be shown.
        shadowOf(context as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // A silent payload posts nothing, even with the permission granted.
        fcm.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("payload", "{\"is_silent\":true}")
        }))
        assertEquals(0, shadowOf(manager).allNotifications.size)
        fcm.onMessageReceived(classAt5)
        val shown = shadowOf(manager).allNotifications.single()
        assertEquals("Class at 5", shown.extras.getString(Notification.EXTRA_TITLE))
        // The saved intent is the one the notification's PendingIntent would launch.
        val tap = shadowOf(shown.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, tap.component!!.className)
        assertEquals("https://web.tutoring.example/class", tap.getStringExtra("link"))
        Thread.sleep(2) // a later post gets a later notification id
        fcm.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("title", "Fee reminder"); putString("link", "https://web.tutoring.example/fees/july")
            putString("image_url", "http://127.0.0.1:1/fee.png") // an image that can't be fetched still shows the text
        }))
        // Two notifications are shown, each tap carrying its own link; they are compared as a set,
        // so their order does not matter.
        val links = shadowOf(manager).allNotifications.map { shadowOf(it.contentIntent).savedIntent.getStringExtra("link") }
        assertEquals(setOf("https://web.tutoring.example/class", "https://web.tutoring.example/fees/july"), links.toSet())
    }

    @Test fun webLinksAreRehostedAndAStaleSessionReloadsHome() {
        prefs.edit().putString("user_token", "tok").commit()
        val controller = Robolectric.buildActivity(WebActivity::class.java, Intent(context, WebActivity::class.java)).create()
        val activity = controller.get()
        activity.viewModel.setState(ContentState) // no endless spinner frames in Robolectric
        controller.start().resume().visible()
        // Swaps in a plain WebView so its shadow records the loaded URLs.
        val webView = WebView(activity).also { activity.webView = it }
        activity.navigateTo("classroomapp://lessons?id=3")
        assertEquals("https://web.tutoring.example/lessons?id=3", shadowOf(webView).lastLoadedUrl)
        // A foreign host, port and fragment are replaced, so only the path and query survive.
        activity.navigateTo("https://elsewhere.example:8080/p/q?x=1#top")
        assertEquals("https://web.tutoring.example/p/q?x=1", shadowOf(webView).lastLoadedUrl)

        controller.pause()
        // Moves the recorded pause 7201 seconds back, so the resume sees a long absence and
        // reloads app_home.
        activity.lastPauseTimeSeconds = activity.lastPauseTimeSeconds!! - 7201
        controller.resume()
        assertEquals("https://web.tutoring.example/app_home", shadowOf(webView).lastLoadedUrl)
    }

    @Test fun simplePageLoadsItsUrlAndWordsItsError() {
        val intent = Intent(context, SimpleWebActivity::class.java).putExtra("with_back", true)
            .putExtra("title", "Help").putExtra("url", "https://web.tutoring.example/help")
        val controller = Robolectric.buildActivity(SimpleWebActivity::class.java, intent).create()
        controller.get().viewModel.setState(ContentState) // no endless spinner frames in Robolectric
        val activity = controller.start().resume().visible().get()
        // Runs the posted tasks, so the page's URL load happens before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("https://web.tutoring.example/help", shadowOf(activity.webView).lastLoadedUrl)
        // An ErrorState with an empty title and message is replaced by the default error texts.
        activity.handleState(ErrorState("", ""), null)
        val error = activity.viewModel.state.value as ErrorState
        assertEquals(activity.getString(R.string.ERROR_OOPS), error.title)
        assertEquals(activity.getString(R.string.ERROR_SOMETHING_WENT_WRONG), error.message)
    }
}
