/*
 * Immutable value pairing a label and an emoji with an alias string.
 */
package app.feedback

data class FeedbackOptionData(
    val label: String,
    val emoji: String,
    val alias: String
)
