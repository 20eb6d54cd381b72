/*
 * Starts MainApplication by hand and checks what onCreate does with and without a stored user
 * uuid: identifying the user to Mixpanel, Firebase, Crashlytics and Amplitude, keeping or dropping
 * deferred deep links and install referrers, and pushing stored ad data to the backend once.
 * Static fields are reset before each test, because MainApplication and Analytics keep their
 * clients there between tests. start() attaches the test context and calls onCreate, and can be
 * called twice to check that the ad data push is not repeated. Background work is awaited by
 * polling or short sleeps.
 */
package com.alvavia.student

import analytics.Analytics
import analytics.FacebookEvents
import backend.BackendStandIn
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import com.facebook.appevents.AppEventsLogger
import com.facebook.applinks.AppLinkData
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import storage.CameraUtil

/** MainApplication.onCreate with a stored user (autopay on, stored ad data) and without one; onTerminate flushes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MainApplicationTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val prefs = context.getSharedPreferences("SharedPref", Context.MODE_PRIVATE)

    /**
     * Clears static state left by earlier tests so each onCreate sets it up again, and fixes
     * ANDROID_ID so the device id can be checked in the ad data push.
     */
    @Before
    fun setUp() {
        CameraUtil.preferences = null
        Analytics.amplitude = null
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "dev-1")
    }

    /**
     * attach is hidden from apps, so it is called by reflection to give the new application its
     * base context before onCreate; each call creates a new instance.
     */
    private fun start(): MainApplication = MainApplication().also {
        ReflectionHelpers.callInstanceMethod<Any>(it, "attach", ClassParameter.from(Context::class.java, context))
        it.onCreate()
    }

    @Test
    fun storedAutopayUserIsIdentifiedToEveryClient() {
        // apply updates the in-memory preferences at once, so onCreate sees these values even
        // before they are written to disk.
        prefs.edit().putString("user_uuid", "u-1").putString("autopay_status", "active").apply()
        AppLinkData.setDeferredTargetUri(Uri.parse("https://web.tutoring.example/plain"))
        // Read before start so the check below is relative: onCreate must log exactly one
        // activation.
        val activations = AppEventsLogger.activations
        start()
        assertEquals("u-1", Analytics.mixpanel!!.distinctId)
        assertEquals("u-1", FirebaseAnalytics.getInstance(context).userId)
        assertEquals("u-1", FirebaseCrashlytics.getInstance().userId)
        assertEquals("u-1", Analytics.amplitude!!.userId)
        assertEquals(activations + 1, AppEventsLogger.activations)
        // With a stored user the deferred link is not kept.
        assertNull(prefs.getString("deferred_deeplink", null))
        Thread.sleep(500) // Remote Config defaults load on Dispatchers.IO
        // "{}" is the expected value for payment_app_order, which the test reads after the wait
        // above.
        assertEquals("{}", FirebaseRemoteConfig.getInstance().getString("payment_app_order"))
    }

    @Test
    fun storedAdDataIsPushedOncePerVersion() {
        // The server is stopped in finally so that a failed assertion does not leave it running
        // for other tests.
        val backend = BackendStandIn.start()
        try {
            prefs.edit().putString("user_uuid", "u-1").putString("ad_data", "{\"gclid\":\"g1\"}").commit()
            start()
            val end = System.currentTimeMillis() + 20_000
            // The push happens in the background; polls for up to 20 seconds until ad_data_pushed
            // holds 125.
            while (prefs.getInt("ad_data_pushed", 0) != 125 && System.currentTimeMillis() < end) Thread.sleep(20)
            val got = backend.attributions.single().body
            assertEquals("g1", (got["ad_data"] as Map<*, *>)["gclid"])
            assertEquals("u-1", got["user_uuid"])
            assertEquals("dev-1", got["device_id"])
            // A second start with the same preferences must not push again: after half a second
            // the server still holds a single attribution.
            start()
            Thread.sleep(500)
            assertEquals(1, backend.attributions.size)
        } finally {
            backend.stop()
        }
    }

    @Test
    fun withoutUserAdLinkIsKeptAndFlushedOnTerminate() {
        AppLinkData.setDeferredTargetUri(Uri.parse("https://web.tutoring.example/app-ad?c=1"))
        val app = start()
        assertNull(Analytics.amplitude)
        assertEquals("https://web.tutoring.example/app-ad?c=1", prefs.getString("deferred_deeplink", null))
        assertEquals("Deferred Deeplink Detected", Analytics.mixpanel!!.queue.single().getString("event"))
        assertEquals(false, prefs.getBoolean("referrer_tracked", false))
        app.onTerminate()
        assertEquals(0, Analytics.mixpanel!!.queue.size)
        assertNotNull(FacebookEvents.logger)
    }

    @Test
    fun gclidInstallReferrerFromPlayStoreIsTracked() {
        val referrer = "utm_source=google&utm_medium=cpc&gclid=g-1"
        // Installs a Play Store package and registers its install referrer service with the bind
        // action, so the application finds and binds it during onCreate.
        val pm = shadowOf(context.packageManager)
        @Suppress("DEPRECATION")
        pm.installPackage(PackageInfo().apply { packageName = "com.android.vending"; versionCode = 80837300 })
        val service = ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService")
        pm.addServiceIfNotPresent(service)
        pm.addIntentFilterForService(service, IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"))
        // Binding to that component returns this stub, whose overridden method answers every
        // request with a Bundle holding the referrer under install_referrer.
        shadowOf(context as Application).setComponentNameAndServiceForBindService(service, object : IGetInstallReferrerService.Stub() {
            override fun c(request: Bundle) = Bundle().apply { putString("install_referrer", referrer) }
        })
        start()
        // Idling the main looper delivers the service connection and the referrer reply.
        shadowOf(Looper.getMainLooper()).idle()
        // The referrer string is saved as the deferred deep link, referrer_tracked is set, and an
        // App Referrer Detected event is queued.
        assertEquals(referrer, prefs.getString("deferred_deeplink", null))
        assertTrue(prefs.getBoolean("referrer_tracked", false))
        assertTrue(Analytics.mixpanel!!.queue.any { it.getString("event") == "App Referrer Detected" })
    }
}
