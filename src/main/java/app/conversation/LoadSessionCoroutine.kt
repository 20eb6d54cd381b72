package app.conversation

/**
 * Reads historyState's current value once and passes it text.
 */
suspend fun loadSession(viewModel:ConversationViewModel,text: String) {
    val history = viewModel.historyState.value
    history.add(text)
}
