/*
 * Holds the single required link string read from the link key.
 */
package com.alvavia.student.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GenerateUploadUrlDataModel(
    @Json(name = "link")
    val link:String
)
