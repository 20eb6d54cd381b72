/*
 * Serializable request with a required contact_info and three string fields that default to
 * "phone", "STUDENT" and "android".
 */
package com.alvavia.student.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResendOTPRequestModel(
    @Json(name = "contact_info")
    val contactInfo: String,
    @Json(name = "contact_type")
    val contactType: String = "phone",
    @Json(name = "role")
    val role: String = "STUDENT",
    @Json(name = "source")
    val source: String = "android"
)
