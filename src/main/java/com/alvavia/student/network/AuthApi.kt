/*
 * Declares the sign-in endpoints as suspend Retrofit calls: phone login, resending and checking a
 * one-time code, and checking a Truecaller result. Each call posts its request model as the body,
 * so callers must run them from a coroutine.
 */
package com.alvavia.student.network

import com.alvavia.student.models.ApiResponseModel
import com.alvavia.student.models.LoginApiModel
import com.alvavia.student.models.LoginRequestModel
import com.alvavia.student.models.ResendOTPRequestModel
import com.alvavia.student.models.VerifyApiRequestModel
import com.alvavia.student.models.VerifyTrueCallerApiRequestModel
import retrofit2.http.Body
import retrofit2.http.POST

interface AuthApi {

    /**
     * Returns LoginApiModel directly, while the other three calls return ApiResponseModel.
     */
    @POST("users/login")
    suspend fun login(@Body body: LoginRequestModel): LoginApiModel

    @POST("users/resend")
    suspend fun resendOTP(@Body body: ResendOTPRequestModel): ApiResponseModel<Boolean>

    @POST("users/verify")
    suspend fun verifyOTP(@Body body: VerifyApiRequestModel): ApiResponseModel<Any>

    @POST("users/verify/truecaller")
    suspend fun verifyTrueCaller(@Body body: VerifyTrueCallerApiRequestModel): ApiResponseModel<Any>
}
