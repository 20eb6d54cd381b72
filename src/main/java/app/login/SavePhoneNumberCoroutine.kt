package app.login

internal suspend fun LoginViewModel.SavePhoneNumberCoroutine(phoneNumber: String) {
    // Saves through whatever country state the flow holds at call time.
    val countryState = countryFlow.value
    countryState.save(phoneNumber)
}
