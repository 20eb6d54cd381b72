/*
 * Declares the subscription endpoints as suspend Retrofit calls: reading one plan by id, starting
 * a payment and reading a subscription's status, with every result wrapped in ApiResponseModel.
 */
package com.alvavia.student.network

import com.alvavia.student.models.ApiResponseModel
import com.alvavia.student.models.PaymentInitDataModel
import com.alvavia.student.models.PaymentPlanDataModel
import com.alvavia.student.models.PaymentRequestModel
import com.alvavia.student.models.PaymentStatusDataModel
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface PaymentApi {

    /**
     * planId fills the {id} path segment, so plan 7 requests subscription/plan/7.
     */
    @GET("subscription/plan/{id}")
    suspend fun fetchPlanData(@Path("id") planId: Int): ApiResponseModel<PaymentPlanDataModel>

    @POST("subscription/v1/initiate")
    suspend fun initiatePayment(@Body body: PaymentRequestModel): ApiResponseModel<PaymentInitDataModel>

    /**
     * Both arguments go into the query string rather than a body, because this is a GET.
     */
    @GET("subscription/status")
    suspend fun subscriptionStatus(
        @Query("merchant_subs_id") merchantSubsId: String,
        @Query("with_success") withSuccess: Boolean
    ): ApiResponseModel<PaymentStatusDataModel>
}
