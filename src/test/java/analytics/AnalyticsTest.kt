/*
 * Checks where the Analytics object sends events and what PaymentUtils reports, running under
 * Robolectric. setUp points CameraUtil at a cleared "SharedPref" store that holds a user_uuid,
 * loads the remote-config defaults, and installs new Mixpanel and Amplitude clients into
 * Analytics, so each test can read their queues directly. The routing test changes autopay_status
 * between sends and uses remote-config lists to keep some events out of Amplitude and to send some
 * Mixpanel events only once. The once-only state is kept as a flag in preferences. The other two
 * tests drive PaymentUtils for the deferred deeplink and for logException, which is gated by
 * track_exception.
 */
package analytics

import android.app.Application
import android.content.Context
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import app.attribution.PaymentUtils
import app.attribution.SetRemoteConfigDefaults
import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.mixpanel.android.mpmetrics.MixpanelAPI
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import storage.CameraUtil

/** Where events go (Amplitude for autopay users, else Mixpanel), the deferred deeplink, logException. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AnalyticsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * The FirebaseRemoteConfig instance is held so that tests can change its defaults before they
     * call into Analytics or PaymentUtils.
     */
    private val config = FirebaseRemoteConfig.getInstance()
    private lateinit var mixpanel: MixpanelAPI
    private lateinit var amplitude: Amplitude

    @Before
    fun setUp() {
        // This store is set before anything else, because the code under test reads user_uuid and
        // autopay_status through CameraUtil.preferences.
        CameraUtil.preferences = context.getSharedPreferences("SharedPref", Context.MODE_PRIVATE)
        // clear() drops any autopay_status and track_event_* flags left by an earlier test, so the
        // once-only check starts from an empty store. The id u-1 is what both clients must later
        // report.
        CameraUtil.preferences!!.edit().clear().putString("user_uuid", "u-1").apply()
        // Defaults from res/xml (R.xml.remote_config_defaults), as at app start
        SetRemoteConfigDefaults(config, null).invoke(null, null)
        // Fails early if the defaults did not load, since "{}" is the expected default for
        // payment_app_order.
        assertEquals("{}", config.getString("payment_app_order"))
        // The client is flushed when it is created, so the size assertions on its queue count only
        // this test's events.
        mixpanel = MixpanelAPI.getInstance(context, "", false).also { it.flush() }
        amplitude = Amplitude(Configuration("", context))
        // Injecting both clients means every send from Analytics lands in a queue the test can
        // inspect.
        Analytics.mixpanel = mixpanel
        Analytics.amplitude = amplitude
    }

    @Test
    fun autopayUsersGoToAmplitudeOthersToMixpanelOnce() {
        // "Msg Us" is excluded from Amplitude, and "App Opened" may go to Mixpanel only once.
        config.setDefaultsAsync(mapOf("excluded_amplitude_events" to "Msg Us", "onetime_mixpanel_events" to "App Opened"))
        // An autopay_status of "active" routes events to Amplitude.
        CameraUtil.preferences!!.edit().putString("autopay_status", "active").apply()
        Analytics.trackEvent(AnalyticsEvent.APP_OPENED, JSONObject().put("url", "https://x"))
        Analytics.trackEvent(AnalyticsEvent.MSG_US)
        // MSG_US is dropped by the exclude list and does not fall back to Mixpanel, because the
        // Mixpanel queue stays empty.
        assertEquals(listOf("App Opened"), amplitude.queue.map { it.first })
        val props = amplitude.queue[0].second!!
        // Each Amplitude event merges the stored user_uuid and an is_test_account of false with
        // the caller's url.
        assertEquals(listOf("u-1", false, "https://x"), listOf(props["user_uuid"], props["is_test_account"], props["url"]))
        assertTrue(mixpanel.queue.isEmpty())

        // Any status other than "active", such as "selected", routes to Mixpanel.
        CameraUtil.preferences!!.edit().putString("autopay_status", "selected").apply()
        Analytics.trackEvent(AnalyticsEvent.APP_OPENED)
        Analytics.trackEvent(AnalyticsEvent.APP_OPENED)
        // Two sends of APP_OPENED give one queued event, because of the once-only rule.
        assertEquals(1, mixpanel.queue.size)
        assertEquals("u-1", mixpanel.queue[0].getJSONObject("properties").getString("user_uuid"))
        // The once-only rule keeps its flag under "track_event_" plus the event's name in lower
        // case.
        assertTrue(CameraUtil.preferences!!.getBoolean("track_event_app_opened", false))
    }

    @Test
    fun deferredDeeplinkIsSavedAndReported() {
        val link = "https://web.tutoring.example/app-ad?c=1"
        // ANDROID_ID is set so that the device_id property on the event can be checked.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "dev-1")
        PaymentUtils.saveDeferredDeeplink(context, link)
        assertEquals(link, CameraUtil.preferences!!.getString("deferred_deeplink", null))
        val event = mixpanel.queue.single()
        assertEquals("Deferred Deeplink Detected", event.getString("event"))
        assertEquals("dev-1", event.getJSONObject("properties").getString("device_id"))
        // The same link is also stored as a Mixpanel people property and as a Firebase user
        // property.
        assertEquals(link, mixpanel.peopleProperties.getString("deferred_deeplink"))
        assertEquals(link, FirebaseAnalytics.getInstance(context).userProperties["deferred_deeplink"])
    }

    @Test
    fun logExceptionRecordsAndTracksWhenEnabled() {
        config.setDefaultsAsync(mapOf("track_exception" to "true"))
        PaymentUtils.logException("pay", IllegalStateException("boom"))
        // Crashlytics receives the exception, with the step name as its only custom key.
        assertEquals(mapOf("step" to "pay"), FirebaseCrashlytics.getInstance().recorded.last().second)
        val props = mixpanel.queue.single().getJSONObject("properties")
        assertEquals(listOf("pay", "boom"), listOf(props.getString("step"), props.getString("error_message")))
        // The flag is set back to false so that later tests don't run with exception tracking on.
        config.setDefaultsAsync(mapOf("track_exception" to "false"))
    }
}
