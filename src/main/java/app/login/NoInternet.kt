/*
 * Login failure whose message LoginResultHandler shows in a snackbar.
 */
package app.login

data class NoInternet(val message: String) : LoginFailure()
