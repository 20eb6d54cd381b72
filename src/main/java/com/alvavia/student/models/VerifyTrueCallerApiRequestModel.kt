/*
 * Request body carrying an authorization code, its code verifier and the device id. Link and
 * attribution data are free-form maps under snake_case keys.
 */
package com.alvavia.student.models

import com.squareup.moshi.Json

data class VerifyTrueCallerApiRequestModel(@Json(name="authorization_code") val authorizationCode:String,
                                           @Json(name="code_verifier") val codeVerifier:String,
                                           @Json(name="device_id") val deviceId:String,
                                           @Json(name="link_ref_data") val linkRefData:Map<String,Any>,
                                           @Json(name="attribution_data") val attributionData:Map<String,Any>
)
