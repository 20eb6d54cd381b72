package app.conversation

/** Where a video answer's upload is: not started, running, or failed. */
enum class UploadStatus {
    IDLE,
    UPLOADING,
    ERROR
}
