/*
 * Holds the login request body. Callers must supply contactInfo, deviceId and both maps.
 * contactType, role, source and isApp default to phone, STUDENT, app and true. The @Json names
 * give the snake_case keys.
 */
package com.alvavia.student.models

import com.squareup.moshi.Json

data class LoginRequestModel(
    @Json(name = "contact_info")
    val contactInfo: String,
    @Json(name = "contact_type")
    val contactType: String = "phone",
    @Json(name = "role")
    val role: String = "STUDENT",
    @Json(name = "source")
    val source: String = "app",
    @Json(name = "is_app")
    val isApp: Boolean = true,
    @Json(name = "device_id")
    val deviceId: String,
    @Json(name = "link_ref_data")
    val linkRefData: Map<String, Any>,
    @Json(name = "attribution_data")
    val attributionData: Map<String, Any>,
)
