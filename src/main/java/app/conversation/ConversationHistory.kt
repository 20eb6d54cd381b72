package app.conversation

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The texts sent in a conversation (ConversationViewModel.sendMessage → loadSession), oldest
 * first; b is the name loadSession calls.
 */
class ConversationHistory {
    val messages = MutableSharedFlow<String>(replay = 64)

    suspend fun b(text: String) {
        messages.emit(text)
    }
}
