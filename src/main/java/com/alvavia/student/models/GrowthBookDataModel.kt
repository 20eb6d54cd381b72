/*
 * Wraps the optional onboarding_lang object read from a JSON payload.
 */
package com.alvavia.student.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GrowthBookDataModel(
    @Json(name = "onboarding_lang")
    val onboardingLang: OnboardingLangModel?,
)
