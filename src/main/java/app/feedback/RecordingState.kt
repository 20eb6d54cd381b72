package app.feedback

/**
 * The audio answer recorder's step. A discarded take sends the recorder back to RECORDING (see
 * RecordingStateAction).
 */
enum class RecordingState {
    RECORDING
}
