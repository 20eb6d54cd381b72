/*
 * Holds the payment-start data that Moshi reads from snake_case JSON keys; amount must be present
 * and non-null, while every other field may be null.
 */
package com.alvavia.student.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentInitDataModel(
    @Json(name = "amount")
    val amount: Int,
    @Json(name = "order_id")
    val orderId: String?,
    @Json(name = "vendor_subs_id")
    val vendorSubsId: String?,
    @Json(name = "merchant_subs_id")
    val merchantSubsId: String?,
    @Json(name = "customer_id")
    val customerId: String?,
    @Json(name = "url")
    val url: String?,
    @Json(name = "gateway")
    val gateway: String?
)
