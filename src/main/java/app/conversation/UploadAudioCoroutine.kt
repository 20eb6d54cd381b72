/*
 * Uploads a recorded audio file through the view model and reports the returned file url to
 * onResult. Both network steps run on Dispatchers.IO, while the audioRecordFlow updates happen on
 * the caller's context. Each failure is also sent to Analytics as an AUDIO_RECORDING_ERROR event.
 */
package app.conversation

import analytics.Analytics
import app.files.FileManager
import analytics.AnalyticsEvent
import com.alvavia.student.models.ApiResponse
import com.alvavia.student.models.GenerateUploadUrlDataModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Two-step upload: get a link, then send the file to it. State goes to UPLOADING, then to ERROR
 * if either step fails, or is reset to inactive on success.
 */
suspend fun uploadAudio(viewModel: ConversationViewModel, onResult: (Any?) -> Unit, filePath: String){

                        val audioRecordFlow = viewModel.audioRecordFlow
                        // UPLOADING is set before the url request, so the state covers both
                        // network steps.
                        audioRecordFlow.value = audioRecordFlow.value.copy(state = AudioRecordState.UPLOADING)
                        val urlResult = withContext(Dispatchers.IO) {
                            requestUploadUrl(viewModel)
                        } as ApiResponse<*>
                        // The Success branch does nothing; every other result marks ERROR, logs
                        // and returns, so only a Success reaches the upload below.
                        when(urlResult){
                            is ApiResponse.Success<*> -> {

                            }
                            else -> {
                                audioRecordFlow.value = audioRecordFlow.value.copy(state = AudioRecordState.ERROR)
                                val params = JSONObject()
                                params.put("error_type","Upload Url Generation Error")
                                // error_message is added only for ApiResponse.Error; other
                                // non-success types log just error_type.
                                if (urlResult is ApiResponse.Error) {
                                    params.put("error_message", urlResult.message)
                                }
                                Analytics.trackEventWithDefaults(AnalyticsEvent.AUDIO_RECORDING_ERROR, params)
                                return
                            }

                        }

                val uploadUrl = (urlResult as ApiResponse.Success<*>).data as GenerateUploadUrlDataModel

                val uploadResult = withContext(Dispatchers.IO) {
                // PageLoader gets the link from the url response and the local file path; its
                // result must be an ApiResponse or the cast throws.
                PageLoader(viewModel,uploadUrl.link,filePath, null).invoke(this, null)
                } as ApiResponse<*>
                    when (uploadResult) {
                        is ApiResponse.Success -> {
                            val fileUrl = uploadResult.data
                            // onResult receives the upload response's data before the record is
                            // reset.
                            onResult(fileUrl)
                            val audioRecordFlow = viewModel.audioRecordFlow
                            // A fresh AudioRecordData replaces the whole value, dropping the
                            // UPLOADING state and the other fields rather than copying them.
                            audioRecordFlow.value = AudioRecordData(active = false)
                            // The file at filePath is removed only after a successful upload; on
                            // error it stays.
                            FileManager.deleteRecordedVideo(filePath)
                        }

                        else -> {
                            audioRecordFlow.value = audioRecordFlow.value.copy(state = AudioRecordState.ERROR)
                            val params = JSONObject()
                            params.put("error_type","Uploading Error")
                            if (uploadResult is ApiResponse.Error) {
                                params.put("error_message", uploadResult.message)
                            }
                            Analytics.trackEventWithDefaults(AnalyticsEvent.AUDIO_RECORDING_ERROR, params)
                        }
                    }
}
