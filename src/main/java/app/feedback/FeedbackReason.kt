/*
 * Immutable value pairing a label with an alias; equality compares both fields.
 */
package app.feedback

data class FeedbackReason(
    val label: String,
    val alias: String
)
