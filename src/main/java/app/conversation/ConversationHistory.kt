package app.conversation

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The texts sent in a conversation (ConversationViewModel.sendMessage → loadSession), oldest
 * first.
 */
class ConversationHistory {
    val messages = MutableSharedFlow<String>(replay = 64)

    suspend fun add(text: String) {
        messages.emit(text)
    }
}
