package app.feedback

/** Where an audio or video answer recording stands. */
enum class RecordingState {
    IDLE,
    RECORDING,
}
