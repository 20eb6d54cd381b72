/*
 * Declares two suspend Retrofit POST calls: one sends a GrowthBookRequestModel and gets back
 * GrowthBook values, the other submits class feedback and gets back a Boolean, both wrapped in
 * ApiResponseModel.
 */
package com.alvavia.student.network

import com.alvavia.student.models.ApiResponseModel
import com.alvavia.student.models.FeedbackRequestModel
import com.alvavia.student.models.GrowthBookDataModel
import com.alvavia.student.models.GrowthBookRequestModel
import retrofit2.http.Body
import retrofit2.http.POST

interface UserApi {

    @POST("users/growthbook")
    suspend fun getGrowthBookValues(@Body body: GrowthBookRequestModel): ApiResponseModel<GrowthBookDataModel>

    @POST("users/feedback/class")
    suspend fun submitClassFeedback(@Body body: FeedbackRequestModel): ApiResponseModel<Boolean>
}
