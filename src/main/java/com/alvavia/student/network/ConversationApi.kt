/*
 * Declares one suspend Retrofit call that posts a GenerateUploadUrlRequestModel to
 * users/upload-url and gets back upload URL data wrapped in ApiResponseModel.
 */
package com.alvavia.student.network

import com.alvavia.student.models.ApiResponseModel
import com.alvavia.student.models.GenerateUploadUrlDataModel
import com.alvavia.student.models.GenerateUploadUrlRequestModel
import retrofit2.http.Body
import retrofit2.http.POST

interface ConversationApi {

    @POST("users/upload-url")
    suspend fun generateUploadUrl(@Body body: GenerateUploadUrlRequestModel): ApiResponseModel<GenerateUploadUrlDataModel>
}
