/*
 * Posts attribution data, with the device and user ids, as JSON to the backend's
 * device/attribution endpoint. On a 2xx reply it records in shared preferences that the push was
 * done. Every exception is caught and logged, so callers never see one.
 */
package app.attribution

import storage.CameraUtil
import android.util.Log
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class AttributionPushJob(
    private val attributionData: HashMap<String, Any?>,
    private val deviceId: String,
    private val userUuid: String
) {
    suspend operator fun invoke() {
        try {
            val client = OkHttpClient()
            val mediaType = "application/json; charset=utf-8".toMediaType()
            
            // Construct JSON body
            val jsonBody = Gson().toJson(mapOf(
                "ad_data" to attributionData,
                "device_id" to deviceId,
                "user_uuid" to userUuid,
                "app_version_code" to 125,
                "app_version_name" to "2.0.35"
            ))
            
            val requestBody = jsonBody.toRequestBody(mediaType)
            
            // The base URL is the backend.url system property, or the default when that property
            // is unset.
            val request = Request.Builder()
                .url(System.getProperty("backend.url", "https://api.backend.example/api/") + "device/attribution")
                .post(requestBody)
                .header("Content-Type", "application/json")
                .build()

            // execute blocks the calling thread until the server replies.
            val response = client.newCall(request).execute()
            // Only a successful status stores ad_data_pushed, set to the same version code that
            // the body carries.
            if (response.isSuccessful) {
                // Mark as pushed and save version
                CameraUtil.preferences!!.edit()
                    .putInt("ad_data_pushed", 125)
                    .apply()
            }
            response.close()
        } catch (e: Exception) {
            Log.d("TAG", e.message.orEmpty())
        }
    }
}
