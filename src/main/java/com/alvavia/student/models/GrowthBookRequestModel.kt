/*
 * Request body that lists variable names as a JSON array under variables.
 */
package com.alvavia.student.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GrowthBookRequestModel(
    @Json(name = "variables")
    val variables: Array<String>,
)
