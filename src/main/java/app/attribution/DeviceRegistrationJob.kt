/*
 * Registers a push token for this device by posting it, with the device id and app name, to the
 * backend's device/registration endpoint under a bearer token. A 2xx reply sets push_registered
 * and saves the token under registered_token in shared preferences; any other status changes
 * nothing. Every exception is swallowed silently.
 */
package app.attribution

import storage.CameraUtil
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class DeviceRegistrationJob(
    private val deviceToken: String,
    private val deviceId: String,
    private val authToken: String
) {
    suspend operator fun invoke() {
        try {
            val client = OkHttpClient()
            val mediaType = "application/json; charset=utf-8".toMediaType()
            
            // Construct JSON body matching REGISTER_DEVICE params
            val jsonBody = Gson().toJson(mapOf(
                "device_token" to deviceToken,
                "device_id" to deviceId,
                "app" to "com.example.app" // Package name passed as 'app'
            ))
            
            val requestBody = jsonBody.toRequestBody(mediaType)
            
            // Besides the JSON content type, the request sends an appversioncode header and the
            // auth token as a Bearer Authorization header.
            val request = Request.Builder()
                .url(System.getProperty("backend.url", "https://api.backend.example/api/") + "device/registration")
                .post(requestBody)
                .header("Content-Type", "application/json")
                .header("appversioncode", "125")
                .header("Authorization", "Bearer $authToken")
                .build()

            // execute blocks until the reply arrives, so invoke holds its thread for the whole
            // round trip.
            val response = client.newCall(request).execute()
            if (response.isSuccessful) {
                // Mark as registered and remember the registered token
                CameraUtil.preferences!!.edit()
                    .putBoolean("push_registered", true)
                    .putString("registered_token", deviceToken)
                    .apply()
            } 
            response.close()
        } catch (e: Exception) {
        }
    }
}
