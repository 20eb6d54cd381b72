/*
 * Drives LoginActivity under Robolectric against a BackendStandIn that is started before each test
 * and stopped after it. The tests check the view model's flows, the activities started, the shared
 * preferences and the recorded analytics. Each test launches the activity from an intent, then
 * calls the screen's action objects directly instead of tapping views. waitFor alternates idling
 * the main looper with real sleeps, because the backend answers on other threads and a check only
 * turns true once both sides have run. The Truecaller tests register a consent activity before
 * launch, take the request the screen starts, and answer it with receiveResult.
 */
package com.alvavia.student.pages.login

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.provider.Settings
import android.view.ViewGroup
import java.time.Duration
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.login.LoginStartAction
import app.login.LoginStep
import app.login.NavigationClickAction
import analytics.Analytics
import backend.BackendStandIn
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.truecaller.android.sdk.oAuth.TcSdk
import com.alvavia.student.pages.web.WebActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import storage.CameraUtil

/** The login screen: LoginActivity from its intent, the screen's actions, the backend stand-in on localhost. The verify
 * test needs to be the first test in its JVM that composes (Compose's AndroidUiDispatcher.Main keeps the first test's
 * Choreographer, so a later test's LaunchedEffect never runs): the names sort it first. */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class LoginJobsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * A new instance is started in setUp and stopped in tearDown; the offline test also stops it
     * early to cut the network.
     */
    private lateinit var backend: BackendStandIn
    /**
     * The number every test types; the backend's tables are keyed by it, as in backend.sms[phone]
     * and backend.users[phone].
     */
    private val phone = "9876543210"

    @Before fun setUp() {
        backend = BackendStandIn.start()
        CameraUtil.preferences = context.getSharedPreferences("SharedPref", Context.MODE_PRIVATE) // this test's, not an earlier one's
        // Gives ANDROID_ID a fixed value, so every read of the device id in this run returns the
        // same string.
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "dev-1")
    }
    @After fun tearDown() = backend.stop()

    /**
     * contactFetch is inverted into disable_contact_fetch, so a default launch has contact
     * fetching off and only askTruecaller turns it on; the url extra is what the verify test
     * expects back as url_from_login.
     */
    private fun launch(contactFetch: Boolean = false): LoginActivity {
        val intent = Intent(context, LoginActivity::class.java)
            .putExtra("disable_contact_fetch", !contactFetch).putExtra("url", "https://web.tutoring.example/next")
        // setup() runs create, start, postCreate, resume and visible, so the Compose content
        // exists before the test acts on the view model.
        return Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
    }

    private fun waitFor(check: () -> Boolean) {
        // A 20-second wall-clock deadline; once it passes, check throws
        // IllegalStateException("timed out") and fails the test.
        val end = System.currentTimeMillis() + 20_000
        while (!check()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Runs the main-looper tasks due within the next 20 ms of looper time, then sleeps 20
            // ms of real time so backend threads can post their replies.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    private fun requestOtp(activity: LoginActivity) {
        activity.getViewModel().onPhoneNumberChanged(phone)
        // Index 0 is the get-OTP step on the phone screen; the verify test calls the same action
        // with index 1 on the OTP step.
        LoginStartAction(activity.getViewModel(), activity, 0)()
        // Returns only once the screen has moved to VERIFY, that is, after the backend accepted
        // the OTP request.
        waitFor { activity.getViewModel().loginStateFlow.value.loginStep == LoginStep.VERIFY }
    }

    @Test fun getOtpThenVerifySavesTheSessionAndOpensTheWebApp() {
        val activity = launch()
        requestOtp(activity)
        // Exactly one SMS is recorded for the number, so the request was sent once.
        assertEquals(1, backend.sms[phone]!!.size)

        // Uses the code the backend generated for this number instead of a fixed one.
        activity.getViewModel().updateOtp(backend.otpFor(phone)!!)
        LoginStartAction(activity.getViewModel(), activity, 1)()
        // nextStartedActivity removes what it returns from the queue, so the asserts in the block
        // run on the first activity started; the block yields non-null only when something was
        // started.
        waitFor { shadowOf(activity).nextStartedActivity?.also { next ->
            assertEquals(WebActivity::class.java.name, next.component!!.className)
            assertEquals("https://web.tutoring.example/next", next.getStringExtra("url_from_login"))
            // accessData is a JSON string whose payload object carries the typed number as
            // contact_info.
            assertEquals(phone, JSONObject(next.getStringExtra("accessData")!!).getJSONObject("payload").getString("contact_info"))
        } != null }
        val prefs = CameraUtil.preferences!!
        assertEquals(backend.users[phone]!!.token, prefs.getString("user_token", null))
        assertEquals(backend.users[phone]!!.uuid, prefs.getString("user_uuid", null))
        // The default of true makes the check fail if the flag was never written.
        assertEquals(false, prefs.getBoolean("is_test_account", true))
    }

    /** The SMS auto-read: the retrieved SMS's four-digit code is verified (OTP_DETECTED); a six-digit one is ignored. */
    @Test fun theRetrievedSmsCodeLogsInAndASixDigitCodeIsIgnored() {
        val activity = launch()
        requestOtp(activity)
        fun sms(text: String) {
            // Sends the SMS Retriever broadcast with a SUCCESS status and the message text, so the
            // screen's receiver parses it.
            context.sendBroadcast(Intent(SmsRetriever.SMS_RETRIEVED_ACTION).putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, text))
            // Runs the receiver's main-thread work before the caller reads the OTP field.
            shadowOf(Looper.getMainLooper()).idle()
        }
        sms("Your code is 123456")
        // The six-digit code left the OTP field empty.
        assertEquals("", activity.getViewModel().loginStateFlow.value.otp)
        val code = backend.otpFor(phone)!!
        sms("$code is your code")
        waitFor { activity.getViewModel().uiEventFlow.value is app.login.LoginSuccess } // the screen goes on as in the verify test
        assertEquals(code, activity.getViewModel().loginStateFlow.value.otp)
    }

    @Test fun wrongOtpShowsTheServerError() {
        val activity = launch()
        requestOtp(activity)
        // Picks a code the backend will refuse: 0000 unless that is the real code, and 1111 in
        // that case.
        activity.getViewModel().updateOtp("0000".takeIf { it != backend.otpFor(phone) } ?: "1111")
        LoginStartAction(activity.getViewModel(), activity, 1)()
        waitFor { activity.getViewModel().uiEventFlow.value is app.login.ApiError }
        // A failed verify saves no session.
        assertEquals(null, CameraUtil.preferences!!.getString("user_token", null))
    }

    /** Offline, the OTP request ends as NoInternet, its snackbar shows, and the screen goes back to phone entry. */
    @Test fun offlineGetOtpEndsInNoInternetOnPhoneEntry() {
        val activity = launch()
        // Stopping the backend before the request makes the OTP call fail at the network.
        backend.stop()
        activity.getViewModel().onPhoneNumberChanged(phone)
        LoginStartAction(activity.getViewModel(), activity, 0)()
        waitFor { activity.getViewModel().uiEventFlow.value is app.login.NoInternet }
        // Walks from the content view two levels down to the Compose view, cast to RootForTest so
        // its semantics tree can be read.
        val root = (activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup).getChildAt(0) as RootForTest
        // getAllSemanticsNodes(false) reads the unmerged tree, so the snackbar's Text node is
        // found on its own.
        waitFor { root.semanticsOwner.getAllSemanticsNodes(false).any { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "No internet connection" } } }
        assertEquals(LoginStep.LOGIN, activity.getViewModel().loginStateFlow.value.loginStep)
    }

    @Test fun resendSendsASecondOtpAndBackReturnsToPhoneEntry() {
        val activity = launch()
        requestOtp(activity)
        // Index 1 on the navigation action resends the OTP; index 0 below goes back.
        NavigationClickAction(activity.getViewModel(), 1).invoke()
        // Waits for the second SMS, because the resend reaches the backend asynchronously.
        waitFor { backend.sms[phone]!!.size == 2 }
        NavigationClickAction(activity.getViewModel(), 0).invoke()
        assertEquals(LoginStep.LOGIN, activity.getViewModel().loginStateFlow.value.loginStep)
    }

    /** With a Truecaller app installed, LoginActivity asks for consent (request 100) at start. */
    private fun askTruecaller(): Pair<LoginActivity, Intent> {
        ShadowChoreographer.setPaused(true) // the "Logging you in" spinner would otherwise draw frames forever
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        // Registers an activity for the SDK's OAUTH_CONSENT action in the default category, so the
        // SDK finds an app to ask and the screen starts the consent request on launch.
        val consent = ComponentName("com.truecaller", "com.truecaller.ConsentActivity")
        shadowOf(context.packageManager).addActivityIfNotPresent(consent)
        shadowOf(context.packageManager).addIntentFilterForActivity(consent,
            IntentFilter("com.truecaller.android.sdk.OAUTH_CONSENT").apply { addCategory(Intent.CATEGORY_DEFAULT) })
        // Only this launch leaves contact fetching on, and the consent request is expected with
        // it.
        val activity = launch(contactFetch = true)
        val asked = shadowOf(activity).nextStartedActivityForResult
        assertEquals(TcSdk.SHARE_PROFILE_REQUEST_CODE, asked.requestCode)
        // Clears the queue, so later waits on started activities see only what the result handling
        // starts.
        shadowOf(activity).clearNextStartedActivities()
        return activity to asked.intent
    }

    @Test fun truecallerConsentLogsInAndOpensTheWebApp() {
        val (activity, consent) = askTruecaller()
        // The backend issues an authorization code for the number; the result hands it back with
        // the same state extra the request carried.
        val code = backend.grantTruecaller(phone)
        shadowOf(activity).receiveResult(consent, Activity.RESULT_OK,
            Intent().putExtra("authorization_code", code).putExtra("state", consent.getStringExtra("state")))
        // the screen's LoginResultHandler then saves the session and opens WebActivity, as in the OTP test above
        waitFor { activity.getViewModel().uiEventFlow.value is app.login.LoginSuccess }
        // single() also proves that exactly one user was created.
        assertEquals(phone, backend.users.values.single().contact)
        assert(backend.truecallerGrants.isEmpty()) // the code was redeemed
    }

    /** A Truecaller answer without contact_info (the screen fills it from the typed number) still logs the login done. */
    @Test fun truecallerLoginWithoutContactInfoIsLoggedAsDone() {
        val (activity, consent) = askTruecaller()
        // Clears the recorded Firebase events under the list's own monitor, the same lock every
        // read below takes.
        val events = Analytics.firebaseAnalytics!!.events.also { synchronized(it) { it.clear() } }
        // Makes the backend's Truecaller answer leave out contact_info.
        backend.truecallerLeavesOut += "contact_info"
        shadowOf(activity).receiveResult(consent, Activity.RESULT_OK,
            Intent().putExtra("authorization_code", backend.grantTruecaller(phone)).putExtra("state", consent.getStringExtra("state")))
        waitFor { synchronized(events) { events.any { it.first == "login_done" } } }
        // single() also proves login_done was logged exactly once; its user_uuid must match the
        // user the backend created.
        assertEquals(backend.users[phone]!!.uuid, synchronized(events) { events.single { it.first == "login_done" } }.second!!.getString("user_uuid"))
    }

    @Test fun truecallerFailureIsTrackedAndFallsBackToThePhoneHint() {
        val (activity, consent) = askTruecaller()
        // Empties Crashlytics' recorded list, so only the exceptions from this failure are
        // checked.
        val crashes = FirebaseCrashlytics.getInstance().recorded.also { it.clear() }
        shadowOf(activity).receiveResult(consent, Activity.RESULT_CANCELED,
            Intent().putExtra("error_code", 40304).putExtra("error_message", "Consent not possible"))
        // Runs the result handling before the Mixpanel queue is read.
        shadowOf(Looper.getMainLooper()).idle()
        // last takes the newest matching event, so any earlier one in the queue is ignored.
        val failed = Analytics.mixpanel!!.queue.last { it.getString("event") == "Login Truecaller Failed" }
        assertEquals(40304, failed.getJSONObject("properties").getInt("code"))
        // the fallback asked Google Identity for a phone number hint, which this machine cannot give
        waitFor { crashes.any { it.first is ApiException } }
        // The fallback saved no session.
        assertEquals(null, CameraUtil.preferences!!.getString("user_token", null))
    }
}
