/*
 * Onboarding language payload holding one required text string.
 */
package com.alvavia.student.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OnboardingLangModel(
    @Json(name = "text")
    val text: String,
)
