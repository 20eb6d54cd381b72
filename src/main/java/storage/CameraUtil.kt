package storage

import android.content.SharedPreferences

/** Holds the app's one "SharedPref" preferences, opened by MainApplication.onCreate. */
object CameraUtil {
    @JvmStatic
    var preferences: SharedPreferences? = null

    @JvmStatic
    fun putString(key: analytics.PrefKey, value: String) {
        preferences!!.edit().putString(key.key, value).apply()
    }
}
