package app.conversation

/**
 * Reads historyState's current value once and passes it sessionId.
 */
suspend fun loadSession(viewModel:ConversationViewModel,sessionId: String) {
    val currentModel = viewModel.historyState.value
    currentModel.b(sessionId)
}
