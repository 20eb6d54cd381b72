package app.conversation

/**
 * Where an audio answer is: being recorded, being uploaded, or failed. The recorder panel picks
 * its buttons by ordinal, so the order is fixed.
 */
enum class AudioRecordState {
    RECORDING,
    UPLOADING,
    ERROR
}
