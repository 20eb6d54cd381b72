/*
 * Requests the "onboarding_lang" value through the user repository's safeApiCall and returns the
 * resulting ApiResponse as is.
 */
package app.payment

import app.remote.GrowthBookValuesCall
import com.alvavia.student.models.ApiResponse

internal suspend fun LoadOnboardingLanguage(viewModel: PaymentViewModel): ApiResponse<*> =
    viewModel.userRepository.networkHandler.safeApiCall(
        GrowthBookValuesCall(viewModel.userRepository, arrayOf("onboarding_lang"))
    )
