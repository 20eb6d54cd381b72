package com.alvavia.student.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Data model representing the payment request to the backend.
 * 
 * This class contains the information sent for a payment,
 * including transaction details and tracking metadata.
 *
 * @property uuid The optional UUID sent with the request.
 * @property type The request type.
 * @property planId The ID of the selected payment plan.
 * @property paymentType Type of payment.
 * @property pAppName The name of the payment app used.
 * @property pAppVersion The version name of the payment app.
 * @property pAppVersionCode The version code of the payment app.
 * @property phonepeVersionCode The version code of the PhonePe app (if applicable).
 * @property paymentVPA The VPA (UPI ID) used for the payment.
 * @property attemptCount Number of times payment has been attempted.
 * @property lastError Details of the last payment error encountered.
 * @property lastGateway The last payment gateway used.
 */
@JsonClass(generateAdapter = true)
data class PaymentRequestModel(
    @Json(name = "uuid") val uuid: String?,
    @Json(name = "type") val type: String,
    @Json(name = "plan_id") val planId: Int,
    @Json(name = "payment_type") val paymentType: String? = null,
    @Json(name = "payment_app_name") val pAppName: String? = null,
    @Json(name = "payment_app_version") val pAppVersion: String? = null,
    @Json(name = "payment_app_version_code") val pAppVersionCode: Long? = null,
    @Json(name = "phonepe_version_code") val phonepeVersionCode: Long? = null,
    @Json(name = "payment_vpa") val paymentVPA: String? = null,
    @Json(name = "attempt_count") val attemptCount: Int = 0,
    @Json(name = "last_error") val lastError: String? = null,
    @Json(name = "last_gateway") val lastGateway: String? = null,
)
