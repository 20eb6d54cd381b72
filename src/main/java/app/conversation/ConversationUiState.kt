package app.conversation

/**
 * What the web screens show: the page while it loads, the page once loaded, or an error
 * (ErrorState). The web views are visible only in ContentState.
 */
sealed class ConversationUiState

/** A page is loading; a screen starts in this state. */
object LoadingState : ConversationUiState()

/** The page has finished loading, or came back after an error, and is shown. */
object ContentState : ConversationUiState()
