/*
 * Provides the two steps of a conversation upload: asking the backend for an upload URL through
 * the shared safe-call helper, then sending a local audio file to that URL with an HTTP PUT.
 * uploadFile does not throw. A missing file, a failed response or any exception comes back as an
 * ApiResponse error, and success returns the URL without its query.
 */
package app.remote

import com.alvavia.student.models.ApiResponse
import com.alvavia.student.network.ConversationApi
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import app.network.NetworkUtils
import com.alvavia.student.models.GenerateUploadUrlRequestModel

class ConversationRepository(
    val conversationApi: ConversationApi,
    val networkUtils: NetworkUtils,
) {
    /**
     * Wraps the request in a GenerateUploadUrlCall, so the helper runs it against this
     * repository's conversationApi.
     */
    suspend fun generateUploadUrl(model: GenerateUploadUrlRequestModel) =
        networkUtils.safeApiCall(GenerateUploadUrlCall(this, model))

    companion object {
        @JvmStatic
        fun uploadFile(uploadUrl: String, filePath: String): ApiResponse<String> {
            return try {
                val audioFile = File(filePath)
                // This check runs before the request is built, so a missing path returns an error
                // without opening a connection.
                if (!audioFile.exists()) {
                    return ApiResponse.Error.ApiError("File not found!")
                }

                val audioMediaType = "audio/mp4".toMediaTypeOrNull()
                // Creating file-body from the audio file
                val fileRequestBody = audioFile.asRequestBody(audioMediaType)

                val request: Request = Request.Builder()
                    .url(uploadUrl)
                    .put(fileRequestBody)
                    .header("Content-Type", "audio/mp4") // Manually set content type
                    .header("Content-Length", audioFile.length().toString())
                    .header("Access-Control-Allow-Origin", "*")
                    .header("Access-Control-Allow-Credentials", "true")
                    .build()

                // Each call builds its own client, with 30-second limits for connect, read and
                // write.
                val httpClient = OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build()

                val response = httpClient.newCall(request).execute();
                response.close() // its status stays readable
                if (!response.isSuccessful) {
                    throw Exception("Failed to upload file: ${response.message}")
                }
                // Drops the query string. For example, a URL ending in ?sig=abc yields everything
                // before the first ?.
                ApiResponse.Success(
                    uploadUrl.split("?").get(0)
                )
            } catch (e: Exception) {
                // An exception with a null message becomes the text "null".
                ApiResponse.Error.ApiError(e.message.toString())
            }
        }
    }
}
