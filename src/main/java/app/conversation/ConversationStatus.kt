package app.conversation

/** The conversation's status as ConversationViewModel.status holds it (a plain code; 24 at start). */
class ConversationStatus(val code: Int)
