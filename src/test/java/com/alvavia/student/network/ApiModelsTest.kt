package com.alvavia.student.network

import com.alvavia.student.models.FeedbackRequestModel
import com.alvavia.student.models.GenerateUploadUrlRequestModel
import com.alvavia.student.models.LoginRequestModel
import com.alvavia.student.models.PaymentRequestModel
import com.alvavia.student.models.VerifyApiRequestModel
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/** The API interfaces with Retrofit and Moshi wired as the app's ServiceFactory wires them. */
class ApiModelsTest {
    private val server = MockWebServer()
    private lateinit var retrofit: Retrofit

    @Before fun setUp() {
        server.start()
        retrofit = Retrofit.Builder()
            .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
            .baseUrl(server.url("/api/"))
            .build()
    }

    @After fun tearDown() = server.shutdown()

    private fun answer(json: String) = server.enqueue(MockResponse().setBody(json))
    private fun sent() = server.takeRequest().let { it.path to JSONObject(it.body.readUtf8()) }

    @Test fun loginSendsDefaultsAndReadsStatus() = runBlocking<Unit> {
        answer("""{"status":true,"extra":1}""")
        val api = retrofit.create(AuthApi::class.java)
        assertTrue(api.login(LoginRequestModel(contactInfo = "9876543210", deviceId = "dev",
            linkRefData = mapOf("utm" to "x"), attributionData = emptyMap())).status)
        val (path, body) = sent()
        assertEquals("/api/users/login", path)
        assertEquals("phone", body.getString("contact_type"))
        assertEquals("STUDENT", body.getString("role"))
        assertEquals("app", body.getString("source"))
        assertTrue(body.getBoolean("is_app"))
        assertEquals("x", body.getJSONObject("link_ref_data").getString("utm"))
        answer("""{"status":null}""")
        assertThrows(JsonDataException::class.java) {
            runBlocking { api.login(LoginRequestModel(contactInfo = "1", deviceId = "d", linkRefData = emptyMap(), attributionData = emptyMap())) }
        }
    }

    @Test fun verifyAnswerIsReadAsAMap() = runBlocking<Unit> {
        answer("""{"status":true,"data":{"token":"t1","user_uuid":"u1"}}""")
        val data = retrofit.create(AuthApi::class.java).verifyOTP(VerifyApiRequestModel(contactInfo = "1", code = "1234")).data
        assertEquals("t1", JSONObject(data as Map<*, *>).getString("token"))
        assertEquals("1234", sent().second.getString("code"))
    }

    @Test fun planStatusAndInitiate() = runBlocking<Unit> {
        val api = retrofit.create(PaymentApi::class.java)
        answer("""{"status":true,"data":{"id":7,"type":"monthly","title":"Plan","duration":30,"base_price":999,
            "discounted_price":499,"discount":50,"auth_amount":1,"trial_period":7,"error_video":{"e1":{"en":"a","hi":null}}}}""")
        val plan = api.fetchPlanData(7).data
        assertEquals(499, plan.discountedPrice)
        assertEquals("a", plan.errorVideo!!["e1"]!!.en)
        assertNull(plan.mandateEvents)
        assertEquals("/api/subscription/plan/7", server.takeRequest().path)

        answer("""{"status":true,"data":{"title":"no id"}}""")
        assertThrows(JsonDataException::class.java) { runBlocking { api.fetchPlanData(8) } }
        server.takeRequest()

        answer("""{"status":true,"data":{"amount":100,"order_id":"o1"}}""")
        val init = api.initiatePayment(PaymentRequestModel(uuid = null, type = "upi", planId = 7, pAppName = "gpay"))
        assertEquals("o1", init.data.orderId)
        assertNull(init.data.url)
        val (_, body) = sent()
        assertEquals(7, body.getInt("plan_id"))
        assertEquals(0, body.getInt("attempt_count"))
        assertFalse(body.has("uuid"))

        answer("""{"status":true,"data":{}}""")
        assertNull(api.subscriptionStatus("m1", true).data.success)
        assertEquals("/api/subscription/status?merchant_subs_id=m1&with_success=true", server.takeRequest().path)
    }

    @Test fun feedbackAndUploadUrl() = runBlocking<Unit> {
        answer("""{"status":true,"data":true}""")
        assertTrue(retrofit.create(UserApi::class.java)
            .submitClassFeedback(FeedbackRequestModel("class_end", "very_good", "A1", 3)).data)
        val (_, body) = sent()
        assertEquals("A1", body.getString("assignment_id"))
        assertFalse(body.has("details"))

        val api = retrofit.create(ConversationApi::class.java)
        answer("""{"status":true,"data":{"link":"http://up/1"}}""")
        assertEquals("http://up/1", api.generateUploadUrl(GenerateUploadUrlRequestModel("m4a", "audio", "answer", "n")).data.link)
        assertEquals("answer", sent().second.getString("usecase"))
        answer("""{"status":true,"data":{"link":null}}""")
        assertThrows(JsonDataException::class.java) {
            runBlocking { api.generateUploadUrl(GenerateUploadUrlRequestModel("m4a", "audio", "answer", "n")) }
        }
    }
}
