package app.login

/**
 * One-off events of the login screen, posted to LoginViewModel.uiEventFlow and handled by
 * LoginResultHandler.
 */
sealed class LoginResult

/** A failed request; its message is shown to the user. */
sealed class LoginFailure : LoginResult()

/** A successful request; a JSONObject payload (the verify response) logs the user in. */
data class LoginSuccess(val payload: Any?) : LoginResult()

/** Posted by every state update, replacing any pending event. */
object RefreshTrigger : LoginResult()
