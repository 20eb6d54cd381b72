/*
 * State of one video recording and its upload, with identifiers and a recording limit defaulting
 * to 60.
 */
package app.conversation

data class VideoRecordData(
    val active: Boolean = false,
    val state: UploadStatus = UploadStatus.IDLE,
    val useCase: String = "",
    val msgId: String = "",
    val conversationUUID: String = "",
    val assignmentCode: String = "",
    val alias: String = "",
    val maxVideoRecordingTime: Int = 60
)
