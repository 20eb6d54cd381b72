/*
 * Holds a feedback request whose properties map to snake_case JSON keys; only details may be
 * absent or null, and it defaults to null.
 */
package com.alvavia.student.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeedbackRequestModel(
    @Json(name = "flow")
    val flow:String,
    @Json(name = "feedback_option")
    val feedbackOption:String,
    @Json(name = "assignment_id")
    val assignmentCode:String,
    @Json(name = "total_days")
    val totalDays:Int,
    @Json(name = "details")
    val details:Map<String,String>? = null
)
