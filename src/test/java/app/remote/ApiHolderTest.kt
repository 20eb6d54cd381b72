/*
 * Calls every backend endpoint through ApiHolder and ConversationRepository against a
 * BackendStandIn server, with the API objects taken from a SingletonComponent built by hand. The
 * success test walks login, OTP, Truecaller, plan, payment, feature values, feedback and file
 * upload in order, because later calls need the token and ids from earlier ones. The server error
 * test checks that each server message surfaces as ApiError.message, and the no-network test stops
 * the server and expects NoInternet from each call. The helpers ok and error cast the response, so
 * a response of the wrong kind fails the test with a cast error.
 */
package app.remote

import app.attribution.SingletonComponent
import app.network.NetworkUtils
import androidx.test.core.app.ApplicationProvider
import backend.BackendStandIn
import com.alvavia.student.models.ApiResponse
import com.alvavia.student.models.FeedbackRequestModel
import com.alvavia.student.models.GenerateUploadUrlRequestModel
import com.alvavia.student.models.GrowthBookDataModel
import com.alvavia.student.models.LoginRequestModel
import com.alvavia.student.models.PaymentRequestModel
import com.alvavia.student.models.ResendOTPRequestModel
import com.alvavia.student.models.VerifyApiRequestModel
import com.alvavia.student.models.VerifyTrueCallerApiRequestModel
import com.alvavia.student.network.AuthApi
import com.alvavia.student.network.ConversationApi
import com.alvavia.student.network.PaymentApi
import com.alvavia.student.network.UserApi
import android.content.Context
import dagger.hilt.android.internal.modules.ApplicationContextModule
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import storage.CameraUtil
import java.io.File

/** Every backend call through ApiHolder / ConversationRepository, wired by SingletonComponent, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class) // MainApplication is not built yet
class ApiHolderTest {
    private lateinit var backend: BackendStandIn
    private lateinit var auth: ApiHolder
    private lateinit var user: ApiHolder
    private lateinit var payment: ApiHolder
    private lateinit var conversation: ConversationRepository
    /**
     * Ten digits, which the login call accepts; the two-digit "12" in serverError is rejected.
     */
    private val phone = "9876543210"
    private val verifier = "v".repeat(43)

    /**
     * All four objects share one NetworkUtils from the component, and CameraUtil.preferences is
     * set first because the calls take the user token from those preferences at call time.
     */
    @Before fun setUp() {
        backend = BackendStandIn.start()
        val context = ApplicationProvider.getApplicationContext<Context>()
        CameraUtil.preferences = context.getSharedPreferences("SharedPref", Context.MODE_PRIVATE)
        // The component is built directly from the application context, without Hilt injection,
        // and its providers are cast to the concrete types the constructors need.
        val c = SingletonComponent(ApplicationContextModule(context))
        val net = c.networkAdapter.get() as NetworkUtils
        auth = ApiHolder(c.authApi.get() as AuthApi, net)
        user = ApiHolder(c.userApi.get() as UserApi, net)
        payment = ApiHolder(c.paymentApi.get() as PaymentApi, net)
        conversation = ConversationRepository(c.conversationApi.get() as ConversationApi, net)
    }

    @After fun tearDown() = backend.stop()

    /**
     * The cast throws if the response is not Success, so a failed call fails the test at this
     * point.
     */
    private fun <T> ok(r: ApiResponse<T>): T = (r as ApiResponse.Success<T>).data
    /**
     * Returns the server's message; any other kind of response, such as NoInternet, fails the
     * cast.
     */
    private fun error(r: ApiResponse<*>) = (r as ApiResponse.Error.ApiError).message
    private fun login() = LoginCall(auth, LoginRequestModel(contactInfo = phone, deviceId = "d", linkRefData = emptyMap(), attributionData = emptyMap()))

    @Test fun success() = runBlocking<Unit> {
        assertTrue(ok(NetworkUtils.safeApiCall(login())))
        assertTrue(ok(NetworkUtils.safeApiCall(ResendOtpCall(auth, ResendOTPRequestModel(phone)))))
        // The server issued an OTP during login and resend; the test reads that code back from the
        // server instead of an SMS.
        val otp = backend.otpFor(phone)!!
        val data = ok(auth.verifyOtp(VerifyApiRequestModel(contactInfo = phone, code = otp)))
        assertEquals(backend.users[phone]!!.token, data.getString("token"))
        assertEquals(phone, data.getString("contact_info"))
        // Truecaller sign-in for the same phone must resolve to the same user_uuid that OTP
        // verification returned.
        val tc = ok(auth.verifyTruecaller(VerifyTrueCallerApiRequestModel(backend.grantTruecaller(phone), verifier, "d", emptyMap(), emptyMap())))
        assertEquals(data.getString("user_uuid"), tc.getString("user_uuid"))
        // Two SMS for the phone: one from login and one from the resend.
        assertEquals(2, backend.sms[phone]!!.size)

        // Stores the token from OTP verification so the payment and user calls after this line are
        // authorized.
        CameraUtil.preferences!!.edit().putString("user_token", data.getString("token")).commit()
        assertEquals(499, ok(NetworkUtils.safeApiCall(FetchPlanDataCall(payment, 1))).discountedPrice)
        val init = ok(payment.initiatePayment(PaymentRequestModel(uuid = null, type = "upi", planId = 1, pAppName = "gpay")))
        // One call object is run twice: before markPaid the status is not successful, and
        // afterwards the same call reports success.
        val status = SubscriptionStatusCall(payment, init.merchantSubsId!!, true)
        assertEquals(false, ok(NetworkUtils.safeApiCall(status)).success)
        backend.markPaid(init.merchantSubsId!!)
        assertEquals(true, ok(NetworkUtils.safeApiCall(status)).success)

        // The value is cast to GrowthBookDataModel; the server answers the onboarding_lang key
        // with "en".
        assertEquals("en", (ok(NetworkUtils.safeApiCall(GrowthBookValuesCall(user, arrayOf("onboarding_lang")))) as GrowthBookDataModel).onboardingLang!!.text)
        assertTrue(ok(user.submitSessionFeedback(FeedbackRequestModel("class_end", "very_good", "A1", 3))))
        assertEquals("A1", backend.feedback.single().body["assignment_id"])
        // The feedback request must carry an appversioncode header equal to "125".
        assertEquals("125", backend.feedback.single().headers["appversioncode"])

        // Asks for an upload link, uploads the file to it, then uses the returned location, minus
        // the server base, as the key for the stored bytes, so the text "sound" must arrive
        // unchanged.
        val link = ok(conversation.generateUploadUrl(GenerateUploadUrlRequestModel("m4a", "audio", "answer", "audio_c1"))).link
        val file = File.createTempFile("answer", ".m4a").apply { writeText("sound") }
        val stored = ok(ConversationRepository.uploadFile(link, file.path))
        assertEquals("sound", String(backend.uploads[stored.removePrefix(backend.base)]!!))
    }

    /**
     * Each call is set up to fail on the server side, and its message must come back unchanged as
     * ApiError.message.
     */
    @Test fun serverError() = runBlocking<Unit> {
        assertEquals("Enter a valid 10 digit phone number", error(NetworkUtils.safeApiCall(LoginCall(auth,
            LoginRequestModel(contactInfo = "12", deviceId = "d", linkRefData = emptyMap(), attributionData = emptyMap())))))
        NetworkUtils.safeApiCall(login())
        // Picks whichever of the two codes differs from the issued OTP, so the code sent is wrong
        // whatever the server issued.
        val wrong = if (backend.otpFor(phone) == "0000") "1111" else "0000"
        assertEquals("Invalid OTP", error(auth.verifyOtp(VerifyApiRequestModel(contactInfo = phone, code = wrong))))
        // This number never logged in, so the server has no OTP to resend.
        assertEquals("Request an OTP first", error(NetworkUtils.safeApiCall(ResendOtpCall(auth, ResendOTPRequestModel("1111111111")))))
        assertEquals("Invalid authorization_code", error(auth.verifyTruecaller(VerifyTrueCallerApiRequestModel("x", verifier, "d", emptyMap(), emptyMap()))))
        assertEquals("Plan not found", error(NetworkUtils.safeApiCall(FetchPlanDataCall(payment, 99))))
        assertEquals("Payment not found", error(NetworkUtils.safeApiCall(SubscriptionStatusCall(payment, "sub_x", true))))
        // Replacing the token with one the server does not know makes the next authorized call
        // return Unauthorized.
        CameraUtil.preferences!!.edit().putString("user_token", "stale").commit()
        assertEquals("Unauthorized", error(payment.initiatePayment(PaymentRequestModel(uuid = null, type = "upi", planId = 1))))
        assertEquals("flow and feedback_option are required", error(user.submitSessionFeedback(FeedbackRequestModel("", "", "A1", 3))))
    }

    /**
     * With the server stopped, each call, whether wrapped in safeApiCall or made directly on
     * ApiHolder or the repository, must return NoInternet and not throw.
     */
    @Test fun noNetwork() = runBlocking<Unit> {
        backend.stop()
        listOf(NetworkUtils.safeApiCall(login()), auth.verifyOtp(VerifyApiRequestModel(contactInfo = phone, code = "1234")),
            payment.initiatePayment(PaymentRequestModel(uuid = null, type = "upi", planId = 1)),
            user.submitSessionFeedback(FeedbackRequestModel("class_end", "good", "A1", 3)),
            conversation.generateUploadUrl(GenerateUploadUrlRequestModel("m4a", "audio", "answer", "n")),
        ).forEach { assertTrue(it is ApiResponse.Error.NoInternet) }
    }
}
