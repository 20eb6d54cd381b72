package app.attribution

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import backend.BackendStandIn
import com.alvavia.student.services.registerToken
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import storage.CameraUtil

/** Jobs 4 (push token registration) and 5 (attribution push) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // MainApplication is not built yet
class PushJobsTest {
    private lateinit var backend: BackendStandIn
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val prefs = context.getSharedPreferences("SharedPref", Context.MODE_PRIVATE)

    @Before fun setUp() {
        backend = BackendStandIn.start()
        CameraUtil.preferences = prefs
    }

    @After fun tearDown() = backend.stop()

    @Test fun newTokenIsRegisteredOnce() = runBlocking<Unit> {
        prefs.edit().putString("user_token", "user-tok").commit()
        registerToken(context, "fcm-1")!!.join()
        val got = backend.registrations.single()
        assertEquals("fcm-1", got.body["device_token"])
        assertEquals("Bearer user-tok", got.headers["authorization"])
        assertEquals("125", got.headers["appversioncode"])
        assertTrue(prefs.getBoolean("push_registered", false))
        assertEquals("fcm-1", prefs.getString("registered_token", null))
        assertNull(registerToken(context, "fcm-1"))
    }

    @Test fun failedRegistrationWritesNothing() = runBlocking<Unit> {
        backend.stop()
        registerToken(context, "fcm-2")!!.join()
        assertEquals(false, prefs.getBoolean("push_registered", false))
    }

    @Test fun attributionIsPushed() = runBlocking<Unit> {
        AttributionPushJob(hashMapOf("gclid" to "g1"), "dev-1", "uuid-1")()
        val got = backend.attributions.single().body
        assertEquals("g1", (got["ad_data"] as Map<*, *>)["gclid"])
        assertEquals("uuid-1", got["user_uuid"])
        assertEquals(125, prefs.getInt("ad_data_pushed", 0))
    }
}
