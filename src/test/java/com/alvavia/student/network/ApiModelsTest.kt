/*
 * Serializes request models and parses response models with a Moshi built as in the app's
 * ServiceFactory, and checks the JSON they produce or accept: default fields, names in snake case,
 * nulls left out, and the errors on missing or null required fields.
 */
package com.alvavia.student.network

import com.alvavia.student.models.FeedbackRequestModel
import com.alvavia.student.models.GenerateUploadUrlDataModel
import com.alvavia.student.models.LoginApiModel
import com.alvavia.student.models.LoginRequestModel
import com.alvavia.student.models.PaymentPlanDataModel
import com.alvavia.student.models.PaymentRequestModel
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

/** The models' JSON rules, with Moshi set up as the app's ServiceFactory sets it up (the calls themselves: ApiHolderTest). */
class ApiModelsTest {
    /**
     * KotlinJsonAdapterFactory reads Kotlin metadata, so constructor defaults are used and a null
     * or missing value for a non-null property with no default throws JsonDataException.
     */
    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
    /**
     * Converts the model to a JSONObject so fields and absent keys can be checked one by one.
     */
    private fun <T> sent(value: T, type: Class<T>) = JSONObject(moshi.adapter(type).toJson(value))
    private fun <T> read(json: String, type: Class<T>) = moshi.adapter(type).fromJson(json)

    /**
     * Fields the caller does not set still go out with their defaults: contact_type phone, role
     * STUDENT, source app and is_app true.
     */
    @Test fun loginSendsDefaultsAndNeedsStatus() {
        val body = sent(LoginRequestModel(contactInfo = "9876543210", deviceId = "dev",
            linkRefData = mapOf("utm" to "x"), attributionData = emptyMap()), LoginRequestModel::class.java)
        assertEquals("phone", body.getString("contact_type"))
        assertEquals("STUDENT", body.getString("role"))
        assertEquals("app", body.getString("source"))
        assertTrue(body.getBoolean("is_app"))
        assertEquals("x", body.getJSONObject("link_ref_data").getString("utm"))
        // status is non-null in LoginApiModel, so an explicit null fails parsing.
        assertThrows(JsonDataException::class.java) { read("""{"status":null}""", LoginApiModel::class.java) }
    }

    @Test fun planNeedsItsFields() {
        // A null translation inside error_video is accepted, and mandate_events, absent here,
        // parses as null.
        val plan = read("""{"id":7,"type":"monthly","title":"Plan","duration":30,"base_price":999,"discounted_price":499,
            "discount":50,"auth_amount":1,"trial_period":7,"error_video":{"e1":{"en":"a","hi":null}}}""", PaymentPlanDataModel::class.java)!!
        assertEquals("a", plan.errorVideo!!["e1"]!!.en)
        assertNull(plan.mandateEvents)
        // A plan without its required fields, such as id, fails to parse.
        assertThrows(JsonDataException::class.java) { read("""{"title":"no id"}""", PaymentPlanDataModel::class.java) }
    }

    /**
     * Moshi leaves null properties out by default, so uuid is absent and not null, while
     * attempt_count still goes out with its default of 0.
     */
    @Test fun paymentRequestLeavesOutNulls() {
        val body = sent(PaymentRequestModel(uuid = null, type = "upi", planId = 7, pAppName = "gpay"), PaymentRequestModel::class.java)
        assertEquals(7, body.getInt("plan_id"))
        assertEquals(0, body.getInt("attempt_count"))
        assertFalse(body.has("uuid"))
    }

    /**
     * A null details is left out of the body, and a null link fails parsing of the upload url
     * response.
     */
    @Test fun feedbackAndUploadUrl() {
        val body = sent(FeedbackRequestModel("class_end", "very_good", "A1", 3), FeedbackRequestModel::class.java)
        assertEquals("A1", body.getString("assignment_id"))
        assertFalse(body.has("details"))
        assertThrows(JsonDataException::class.java) { read("""{"link":null}""", GenerateUploadUrlDataModel::class.java) }
    }
}
