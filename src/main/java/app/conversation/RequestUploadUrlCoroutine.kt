package app.conversation

import com.alvavia.student.models.GenerateUploadUrlRequestModel

suspend fun requestUploadUrl(viewModel:ConversationViewModel): Any? {
        val currentModel = viewModel.audioRecordFlow
        val currentValue = currentModel.value
        // useCase must be set, otherwise the !! throws.
        val requestedName = currentValue.useCase!!
        val fileExtension = "m4a"
        val type = "audio"
        // For example, conversationUUID "abc" gives the file name "audio_abc".
        val fileName =  "${type}_${currentModel.value.conversationUUID}"
        val requestModel =
            GenerateUploadUrlRequestModel(fileExtension, type, requestedName, fileName)
        return viewModel.conversationRepository.generateUploadUrl(requestModel)

}
