/*
 * Uploads a recorded mp4 answer in two network steps: it asks the repository for a presigned
 * upload URL, then hands that URL and the file path to PageRefresher for the transfer. Progress
 * goes into the view model's upload state, which this code reads for the use case and conversation
 * id and overwrites at each step. Any failure sets the ERROR status and shows a toast. The local
 * file is deleted only after the transfer succeeds.
 */
package app.conversation

import android.content.Context
import android.widget.Toast
import app.files.FileManager
import com.alvavia.student.models.ApiResponse
import com.alvavia.student.models.GenerateUploadUrlDataModel
import com.alvavia.student.models.GenerateUploadUrlRequestModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun uploadVideo(
    viewModel: ConversationViewModel,
    onUploadUrlReady: (String) -> Unit,
    filePath: String,
    context: Context
) {
    // This is set first, and it copies the current data, so useCase and conversationUUID stay in
    // place for the request built below.
    viewModel.setUploadState(viewModel.uploadStateFlow.value.copy(state = UploadStatus.UPLOADING))

    val response = withContext(Dispatchers.IO) {
        val state = viewModel.uploadStateFlow.value
        val fileName = "video_${state.conversationUUID}"
        val request = GenerateUploadUrlRequestModel(
            targetExt = "mp4",
            targetType = "video",
            useCase = state.useCase!!,
            name = fileName
        )
        viewModel.conversationRepository.generateUploadUrl(request)
    }

    if (response !is ApiResponse.Success<*>) {
        viewModel.setUploadState(viewModel.uploadStateFlow.value.copy(state = UploadStatus.ERROR))

        val errMsg = if (response is ApiResponse.Error) response.message
            else "Unknown error"
        Toast.makeText(context, "Failed to generate upload URL: $errMsg", Toast.LENGTH_SHORT).show()
        return
    }

    val data = response.data as GenerateUploadUrlDataModel
    val presignedUrl = data.link
    // The public URL is the presigned one without its query string
    val url = presignedUrl.substringBefore("?")
    // The caller gets the link before the PUT runs. An empty link skips the callback and the state
    // reset, but the transfer still goes ahead.
    if (url.isNotEmpty()) {
        onUploadUrlReady(url)
        viewModel.setUploadState(VideoRecordData(active = false))
    }

    val uploadResponse = withContext(Dispatchers.IO) {
        PageRefresher(viewModel, presignedUrl, filePath, null).invoke(this, null)
    }

    if (uploadResponse is ApiResponse.Success<*>) {
        viewModel.setUploadState(VideoRecordData(active = false))
        // When the transfer fails the recording stays on disk, because only this branch deletes
        // it.
        FileManager.deleteRecordedVideo(filePath)
    } else {
        viewModel.setUploadState(viewModel.uploadStateFlow.value.copy(state = UploadStatus.ERROR))

        val errMsg = if (uploadResponse is ApiResponse.Error) uploadResponse.message
            else "Unknown error"
        Toast.makeText(context, "Upload failed: $errMsg", Toast.LENGTH_SHORT).show()
    }
}
