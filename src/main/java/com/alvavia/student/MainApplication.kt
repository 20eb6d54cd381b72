/*
 * Sets up process-wide services at startup. It configures Firebase Remote Config and makes sure
 * the shared preferences in CameraUtil exist before anything reads them. It then initialises
 * Mixpanel, Firebase Analytics, Crashlytics and, under conditions, Amplitude with the stored user
 * id. Stored ad data is pushed in the background, an install referrer lookup starts while
 * referrer_tracked is false, and Facebook deferred links containing "app-ad" are saved. A
 * lifecycle callback re-activates Facebook app events on every resume after the first. onTerminate
 * flushes each analytics client in its own try block, so one failure does not skip the others.
 */
package com.alvavia.student

import util.MathUtils
import app.attribution.AttributionPushJob
import app.attribution.BaseApplication
import app.attribution.PaymentUtils
import android.app.Activity
import android.app.Application.ActivityLifecycleCallbacks
import android.content.Context
import android.os.Bundle
import android.provider.Settings
import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.facebook.applinks.AppLinkData
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import analytics.Analytics
import analytics.FacebookEvents
import analytics.TypedWrapper
import storage.CameraUtil

class MainApplication : BaseApplication() {

    /**
     * Counts activity resumes for the whole process. The first resume is skipped because onCreate
     * already calls activateApp.
     */
    var resumeCount = 0

    override fun onCreate() {
        super.onCreate()

        val firebaseRemoteConfig = Firebase.remoteConfig

        // A fetched config is reused for up to an hour before fetchAndActivate contacts the server
        // again.
        val configSettings = remoteConfigSettings {
            minimumFetchIntervalInSeconds = 3600
        }
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings)
        // The defaults are loaded on a background coroutine that is not awaited, so the lines
        // below continue immediately.
        CoroutineScope(Dispatchers.IO).launch {
            firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        }
        firebaseRemoteConfig.fetchAndActivate()

        val context = applicationContext
        // An existing instance is kept and one is created only when it is absent; every later
        // access uses !! and relies on this step.
        if (CameraUtil.preferences == null) {
            CameraUtil.preferences = context.getSharedPreferences("SharedPref", Context.MODE_PRIVATE)
        }

        val appContext = applicationContext

        // Any exception in this block, such as malformed ad_data JSON, is logged and skips the
        // rest of the block, but the Facebook setup below still runs.
        try {
            val keys = MathUtils.getApiKeys()
            Analytics.mixpanel = MixpanelAPI.getInstance(appContext, keys.mixpanel, false)
            val sharedPref = CameraUtil.preferences!!
            val userId = sharedPref.getString("user_uuid", null)
            // A missing or empty user id leaves Mixpanel, Firebase and Crashlytics without a user
            // identity.
            if (userId != null && userId.length != 0) {
                Analytics.mixpanel?.identify(userId)
            }

            val firAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(appContext)
            Analytics.firebaseAnalytics = firAnalytics
            firAnalytics.setAnalyticsCollectionEnabled(true)
            if (userId != null && userId.length != 0) {
                Analytics.firebaseAnalytics?.setUserId(userId)
            }
            FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled = true
            if (userId != null && userId.length != 0) {
                FirebaseCrashlytics.getInstance().setUserId(userId)
            }

            val autopayStatusValue = CameraUtil.preferences!!.getString("autopay_status", null)
            // Amplitude is created only for a signed-in user whose autopay_status is present,
            // non-blank and not "selected". For example, "active" creates it, while "selected" or
            // "" leaves Analytics.amplitude null.
            if (userId != null && userId.length != 0 && autopayStatusValue != null &&
                !autopayStatusValue.isBlank() && autopayStatusValue != "selected"
            ) {
                val config = Configuration(keys.amplitude, appContext)
                Analytics.amplitude = Amplitude(config)
                Analytics.amplitude!!.setUserId(userId)
            }
            // A signed-in user's stored ad data is pushed once per version code (ad_data_pushed).
            val adData = sharedPref.getString("ad_data", null)
            if (userId != null && userId.length != 0 && adData != null && sharedPref.getInt("ad_data_pushed", 0) != 125) {
                // Only top-level keys are copied into the map; nested objects stay JSONObject
                // values.
                val json = JSONObject(adData)
                val data = HashMap<String, Any?>()
                json.keys().forEach { key -> data[key] = json.get(key) }
                // If ANDROID_ID is unavailable, an empty string is passed instead.
                val deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) ?: ""
                // The trailing () invokes the job object; it runs on an IO coroutine that nothing
                // waits for.
                CoroutineScope(Dispatchers.IO).launch { AttributionPushJob(data, deviceId, userId)() }
            }
        } catch (e: Exception) {
            PaymentUtils.logException(null, e)
        }

        FacebookSdk.sdkInitialize(this)
        FacebookSdk.setIsDebugEnabled(false)
        AppEventsLogger.activateApp(this)
        FacebookEvents.logger = AppEventsLogger.newLogger(applicationContext)

        val prefs = CameraUtil.preferences!!
        // The referrer connection is attempted only while referrer_tracked is false, so launches
        // after it is set skip the lookup.
        if (!prefs.getBoolean("referrer_tracked", false)) {

            val referrerClient = InstallReferrerClient.newBuilder(applicationContext).build()

            referrerClient.startConnection(TypedWrapper(0, referrerClient))

        }
        // Unlike MainActivity, this callback saves a deferred link only when it contains "app-ad".
        AppLinkData.fetchDeferredAppLinkData(this) { fbData ->
            if (fbData != null) {
                val deferredDeeplink = fbData.targetUri.toString()
                if(deferredDeeplink.contains("app-ad")){
                    PaymentUtils.saveDeferredDeeplink(this, deferredDeeplink)
                }
            }
        }

        // Only onActivityResumed has behaviour; every other callback is empty.
        this.registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}
            override fun onActivityDestroyed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityPreDestroyed(activity: Activity) {}
            override fun onActivityPrePaused(activity: Activity) {}
            override fun onActivityPreResumed(activity: Activity) {}
            override fun onActivityPreSaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityPreStarted(activity: Activity) {}
            override fun onActivityPreStopped(activity: Activity) {}
            // Trace: the first resume sees 0, skips activateApp and sets 1; every later resume
            // sees a non-zero count and calls activateApp.
            override fun onActivityResumed(activity: Activity) {
                if (resumeCount != 0) {
                    AppEventsLogger.activateApp(activity.application)
                }
                resumeCount++
            }
            override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
        })
    }

    override fun onTerminate() {
        super.onTerminate()
        try {
            Analytics.mixpanel?.flush()
        } catch (e: Exception) {
            PaymentUtils.logException(null, e)
        }
        try {
            // Amplitude is flushed only when Analytics.initialized is true, and only if the
            // instance was created in onCreate.
            if (Analytics.initialized)
                Analytics.amplitude?.flush()
        } catch (e: Exception) {
            PaymentUtils.logException(null, e)
        }
        try {
            FacebookEvents.logger?.flush()
        } catch (e: Exception) {
            PaymentUtils.logException(null, e)
        }
    }
}
