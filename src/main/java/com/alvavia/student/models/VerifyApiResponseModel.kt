/*
 * Holds the verification reply. The four strings default to empty when their keys are absent, and
 * error is a nullable nested model. VerifyApiResponseModelJsonAdapter reads and writes it.
 */
package com.alvavia.student.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerifyApiResponseModel(@Json(name="user_uuid") val  userUUID:String="",
                                  @Json(name="contact_info") val  contactInfo:String="",
                                  @Json(name="token") val  token:String="",
                                  @Json(name="name") val name:String="",
                                  @Json(name="error") val error:ApiErrorModel?)
