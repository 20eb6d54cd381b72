/*
 * Snapshot of the login form: phone number, OTP and current step.
 */
package app.login

data class LoginState(
    val phoneNumber: String,
    val otp: String,
    val loginStep: LoginStep
)
