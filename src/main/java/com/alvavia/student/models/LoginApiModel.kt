/*
 * Login reply holding a single required status flag.
 */
package com.alvavia.student.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginApiModel(
    @Json(name = "status")
    val status: Boolean,
)
