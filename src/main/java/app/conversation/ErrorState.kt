/*
 * Error variant of ConversationUiState, carrying a message and a title.
 */
package app.conversation

/** Error state */
data class ErrorState(val message: String, val title: String) : ConversationUiState() {
    override fun toString(): String = "Error(message=$message, title=$title)"
}
