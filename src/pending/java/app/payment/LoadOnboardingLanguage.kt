package app.payment

import app.remote.GrowthBookValuesCall
import com.alvavia.student.models.ApiResponse

/**
 * Requests only the onboarding_lang value and returns the response unparsed.
 */
internal suspend fun LoadOnboardingLanguage(viewModel: PaymentViewModel): ApiResponse<*> =
    viewModel.userRepository.network.execute(
        GrowthBookValuesCall(viewModel.userRepository, arrayOf("onboarding_lang"))
    )
