/*
 * Describes a file to upload through four required strings, each sent under its own JSON key, such
 * as useCase under usecase.
 */
package com.alvavia.student.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GenerateUploadUrlRequestModel(
    @Json(name = "target_ext")
    val targetExt:String,
    @Json(name = "target_type")
    val targetType:String,
    @Json(name = "usecase")
    val useCase:String,
    @Json(name = "name")
    val name:String
)
