/*
 * Passes the phone number to the current country state's save.
 */
package app.login

internal suspend fun LoginViewModel.savePhoneNumber(phoneNumber: String) {
    countryFlow.value.save(phoneNumber)
}
