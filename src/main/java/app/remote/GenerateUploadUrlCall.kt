/*
 * Requests an upload URL through the repository's conversationApi and returns only the data field
 * of the response.
 */
package app.remote

import com.alvavia.student.models.GenerateUploadUrlRequestModel
import com.alvavia.student.models.GenerateUploadUrlDataModel

class GenerateUploadUrlCall(
    private val repository: ConversationRepository,
    private val model: GenerateUploadUrlRequestModel
) : ApiCall<GenerateUploadUrlDataModel> {
    override suspend fun execute() = repository.conversationApi.generateUploadUrl(model).data
}
