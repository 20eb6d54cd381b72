/*
 * Loads the "onboarding_lang" value on the IO dispatcher, then runs OnboardingLanguageLoader with
 * that response and the view model on Main.
 */
package app.payment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun FetchErrorVideoLanguage(viewModel: PaymentViewModel) {
    val result = withContext(Dispatchers.IO) { LoadOnboardingLanguage(viewModel) }
    withContext(Dispatchers.Main, OnboardingLanguageLoader(result, viewModel, null) as suspend CoroutineScope.() -> Any?)
}
