/*
 * Login result for an in-progress state, carrying its loader message.
 */
package app.login

data class Loading(val loaderMessage: String) : LoginResult()
