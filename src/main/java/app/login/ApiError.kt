/*
 * Login failure variant that carries only an error message string.
 */
package app.login

data class ApiError(val message: String) : LoginFailure()
