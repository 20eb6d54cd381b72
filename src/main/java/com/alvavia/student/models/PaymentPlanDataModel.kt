/*
 * Describes one payment plan as Moshi reads it from JSON. The id, prices, discount, duration and
 * trial period are whole numbers, and only error_video and mandate_events may be null, with
 * error_video keyed by string.
 */
package com.alvavia.student.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentPlanDataModel(
    @Json(name = "id")
    val id: Int,
    @Json(name = "type")
    val type: String,
    @Json(name = "title")
    val title: String,
    @Json(name = "duration")
    val duration: Int,
    @Json(name = "base_price")
    val basePrice: Int,
    @Json(name = "discounted_price")
    val discountedPrice: Int,
    @Json(name = "discount")
    val discount: Int,
    @Json(name = "auth_amount")
    val authAmount: Int,
    @Json(name = "trial_period")
    val trialPeriod: Int,
    @Json(name = "error_video")
    val errorVideo: Map<String, ErrorVideoUrls>?,
    @Json(name = "mandate_events")
    val mandateEvents: String?
)
