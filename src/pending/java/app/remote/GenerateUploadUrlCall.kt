package app.remote

import com.alvavia.student.models.GenerateUploadUrlRequestModel

class GenerateUploadUrlCall(
    private val repository: ConversationRepository,
    private val model: GenerateUploadUrlRequestModel
) {
    /**
     * Uses the repository's ConversationApi directly, with no ApiHolder cast; returns only data.
     */
    suspend fun execute() = repository.conversationApi.generateUploadUrl(model).data
}
