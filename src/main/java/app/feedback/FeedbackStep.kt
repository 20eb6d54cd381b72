package app.feedback

/** The class-end feedback dialog's step: picking an option, then (unless very good) the reasons. */
enum class FeedbackStep {
    Feedback,
    Reasons
}
