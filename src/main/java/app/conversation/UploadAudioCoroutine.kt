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
 * Two-step upload: get a link, then send uploadFile to it. State goes to UPLOADING, then to ERROR
 * if either step fails, or is reset to inactive on success.
 */
suspend fun uploadAudio(viewModel: ConversationViewModel, onResult: (Any?) -> Unit, uploadFile: String){

                        val currentModel = viewModel.audioRecordFlow
                        currentModel.value = currentModel.value.copy(state = AudioRecordState.UPLOADING)
                        // The cast throws if requestUploadUrl returns something other than an
                        // ApiResponse, including null.
                        val result2 = withContext(Dispatchers.IO) {
                            requestUploadUrl(viewModel)
                        } as ApiResponse<*>
                        when(result2){
                            is ApiResponse.Success<*> -> {

                            }
                            else -> {
                                // Any result other than Success is an error. The message is
                                // attached only for ApiResponse.Error.
                                currentModel.value = currentModel.value.copy(state = AudioRecordState.ERROR)
                                val params = JSONObject()
                                params.put("error_type","Upload Url Generation Error")
                                if (result2 is ApiResponse.Error) {
                                    params.put("error_message", result2.message)
                                }
                                Analytics.trackEventWithDefaults(AnalyticsEvent.AUDIO_RECORDING_ERROR, params)
                                return
                            }

                        }

                // Reached only after Success. The cast throws if the data is not a
                // GenerateUploadUrlDataModel.
                val link = (result2 as ApiResponse.Success<*>).data as GenerateUploadUrlDataModel

                val uploadResult = withContext(Dispatchers.IO) {
                PageLoader(viewModel,link.link,uploadFile, null).invoke(this, null)
                } as ApiResponse<*>
                    when (uploadResult) {
                        is ApiResponse.Success -> {
                            val fileUrl = uploadResult.data
                            // onResult runs before the state reset and before the local file is
                            // deleted.
                            onResult(fileUrl)
                            val currentModel = viewModel.audioRecordFlow
                            currentModel.value = AudioRecordData(active = false)
                            // The local file is deleted only on success, so a failed upload leaves
                            // it in place.
                            FileManager.deleteRecordedVideo(uploadFile)
                        }

                        else -> {
                            currentModel.value = currentModel.value.copy(state = AudioRecordState.ERROR)
                            val params = JSONObject()
                            params.put("error_type","Uploading Error")
                            if (uploadResult is ApiResponse.Error) {
                                params.put("error_message", uploadResult.message)
                            }
                            Analytics.trackEventWithDefaults(AnalyticsEvent.AUDIO_RECORDING_ERROR, params)
                        }
                    }
}
