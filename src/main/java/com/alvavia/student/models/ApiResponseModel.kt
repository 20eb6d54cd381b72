/*
 * Response envelope whose status flag and generic data field map from the JSON keys "status" and
 * "data" through Moshi.
 */
package com.alvavia.student.models

import com.squareup.moshi.Json

data class ApiResponseModel<T>(
    @Json(name = "status")
    val status: Boolean,
    @Json(name = "data")
    val data: T
)
