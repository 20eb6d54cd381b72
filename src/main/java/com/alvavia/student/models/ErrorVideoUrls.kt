/*
 * Pair of optional video URLs keyed "en" and "hi", read and written by Moshi through a dedicated
 * adapter.
 */
package com.alvavia.student.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ErrorVideoUrls(
    val en: String?,
    val hi: String?
)
