/*
 * Holds a payment status reply whose success flag and status text may each be null.
 */
package com.alvavia.student.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentStatusDataModel(
    @Json(name = "success")
    val success: Boolean?,
    @Json(name = "status")
    val status: String?
)
