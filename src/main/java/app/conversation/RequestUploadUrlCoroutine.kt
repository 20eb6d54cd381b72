/*
 * Builds an audio upload-url request from the current audioRecordFlow value and asks the
 * conversation repository for it.
 */
package app.conversation

import com.alvavia.student.models.GenerateUploadUrlRequestModel

suspend fun requestUploadUrl(viewModel:ConversationViewModel): Any? {
        val audioRecordFlow = viewModel.audioRecordFlow
        val currentValue = audioRecordFlow.value
        // useCase must be set before this call; a null value throws here.
        val useCase = currentValue.useCase!!
        val fileExtension = "m4a"
        val type = "audio"
        val fileName =  "${type}_${audioRecordFlow.value.conversationUUID}"
        val requestModel =
            GenerateUploadUrlRequestModel(fileExtension, type, useCase, fileName)
        return viewModel.conversationRepository.generateUploadUrl(requestModel)

}
