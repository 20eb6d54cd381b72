/*
 * Tests registration of the push token against BackendStandIn, which records each registration
 * request with its headers and body. setUp starts the backend and seeds two users keyed by their
 * tokens. Each test then checks backend.registrations and the push_registered and registered_token
 * preferences. registerToken returns either a job that the test joins or null when it has nothing
 * to send. Two other entry points, the FCM service's onNewToken and the creation of WebActivity,
 * finish asynchronously, so the tests poll them with waitFor.
 */
package app.attribution

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import backend.BackendStandIn
import com.alvavia.student.pages.web.WebActivity
import com.alvavia.student.services.FCM
import com.alvavia.student.services.registerToken
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import storage.CameraUtil

/** Push token registration against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class PushJobsTest {
    private lateinit var backend: BackendStandIn
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val prefs = context.getSharedPreferences("SharedPref", Context.MODE_PRIVATE)

    @Before fun setUp() {
        backend = BackendStandIn.start()
        // Each user is keyed by its own token, so requests that carry "Bearer user-tok" or "Bearer
        // next-tok" match a known user.
        for (token in listOf("user-tok", "next-tok")) backend.users[token] = BackendStandIn.User("u-$token", token, "", token)
        CameraUtil.preferences = prefs
    }

    /**
     * The backend is stopped after every test, so each test starts with a new backend and an empty
     * registration list.
     */
    @After fun tearDown() = backend.stop()

    /**
     * Polls for up to 20 s. Each round idles the main looper so that posted callbacks run, then
     * sleeps 20 ms, and the loop fails with "timed out" once the time is up.
     */
    private fun waitFor(check: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!check()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test fun newTokenIsRegisteredOnce() = runBlocking<Unit> {
        registerToken(context, "fcm-1")!!.join() // before login the backend refuses it, so it is sent again after
        // No user_token is stored yet, so the first attempt leaves push_registered unset.
        assertEquals(false, prefs.getBoolean("push_registered", false))
        prefs.edit().putString("user_token", "user-tok").commit()
        // Once a user is logged in, the service path sends the same token and this time it is
        // accepted.
        Robolectric.buildService(FCM::class.java).create().get().onNewToken("fcm-1")
        waitFor { prefs.getBoolean("push_registered", false) }
        // single() checks that exactly one registration was recorded.
        val got = backend.registrations.single()
        assertEquals("fcm-1", got.body["device_token"])
        assertEquals("Bearer user-tok", got.headers["authorization"])
        assertEquals("125", got.headers["appversioncode"])
        assertTrue(prefs.getBoolean("push_registered", false))
        assertEquals("fcm-1", prefs.getString("registered_token", null))
        // The same token is already registered for this session, so there is nothing to send and
        // no job is returned.
        assertNull(registerToken(context, "fcm-1"))
        // Removing push_registered and switching user_token makes the same token register again,
        // this time under the new user.
        prefs.edit().remove("push_registered").putString("user_token", "next-tok").commit() // a logout, then another user
        registerToken(context, "fcm-1")!!.join()
        assertEquals("Bearer next-tok", backend.registrations.last().headers["authorization"])
    }

    @Test fun webActivityRegistersTheMessagingToken() {
        prefs.edit().putString("user_token", "user-tok").commit()
        // The notification permission is granted up front, so it is already held when the activity
        // starts.
        shadowOf(context as Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val controller = Robolectric.buildActivity(WebActivity::class.java, Intent(context, WebActivity::class.java))
        controller.create()
        waitFor { prefs.getString("registered_token", null) != null }
        // The registered device_token is the messaging SDK's current token.
        assertEquals(FirebaseMessaging.getInstance().token.result, backend.registrations.single().body["device_token"])
        assertEquals(FirebaseMessaging.getInstance().token.result, prefs.getString("registered_token", null))
    }

    @Test fun failedRegistrationWritesNothing() = runBlocking<Unit> {
        // The backend is stopped first, so the request fails. The job still completes, and no flag
        // is written.
        backend.stop()
        registerToken(context, "fcm-2")!!.join()
        assertEquals(false, prefs.getBoolean("push_registered", false))
    }
}
