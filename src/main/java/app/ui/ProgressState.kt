package app.ui

/**
 * Progress shown by the conversation screen (ConversationViewModel.progress). The screen starts
 * with a fresh one; nothing reads more from it yet.
 */
class ProgressState
