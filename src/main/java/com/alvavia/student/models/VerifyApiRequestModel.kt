/*
 * Carries a verification code and the contact it was sent to, as JSON. Contact type, role and app
 * flag default to phone, STUDENT and true.
 */
package com.alvavia.student.models

import com.squareup.moshi.Json

data class VerifyApiRequestModel(@Json(name="contact_info") val contactInfo:String,
                                 @Json(name="contact_type") val contactType:String="phone",
                                 @Json(name="code") val code:String,
                                 @Json(name="role") val role:String="STUDENT",
                                 @Json(name="is_app") val isApp:Boolean=true
)
