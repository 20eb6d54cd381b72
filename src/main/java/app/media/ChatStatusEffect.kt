package app.media

import app.conversation.UploadStatus
import app.conversation.VideoRecordData
import app.handler.PlayerStateHolder
import kotlinx.coroutines.CoroutineScope

/**
 * The preview's effect keyed on the upload status: once the upload is no longer running (it
 * failed or was reset), the send button leaves its sending state so the answer can be sent again.
 */
class ChatStatusEffect(
    private val uploadState: VideoRecordData,
    private val isSending: PlayerStateHolder,
    private val unused: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (uploadState.state != UploadStatus.UPLOADING) {
            isSending.value = false
        }
    }
}
