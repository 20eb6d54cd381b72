/*
 * Immutable value held in ConversationViewModel's appReview flow; totalDays defaults to -1.
 */
package app.conversation

data class AppReviewData(
    val active: Boolean = false,
    val flow: String = "",
    val totalDays: Int = -1,
    val assignmentCode: String = "",
    val selectedFeedbackAlias: String = "",
)
