package com.alvavia.student.services

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import app.attribution.DeviceRegistrationJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import storage.CameraUtil

/**
 * Registers the push token with the backend (DeviceRegistrationJob, on IO) unless it is the one already
 * registered (pref registered_token) and push_registered still holds (logout removes it with the session, so the
 * next user registers the token again). Returns the started job, or null when there is nothing to do.
 */
@SuppressLint("HardwareIds")
fun registerToken(context: Context, token: String): Job? {
    val prefs = CameraUtil.preferences
    if (prefs?.getBoolean("push_registered", false) == true && token == prefs.getString("registered_token", null)) return null
    val deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    val authToken = prefs?.getString("user_token", null) ?: ""
    return CoroutineScope(Dispatchers.IO).launch {
        DeviceRegistrationJob(token, deviceId, authToken)()
    }
}
