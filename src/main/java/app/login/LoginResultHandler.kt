/*
 * Turns one login outcome into its side effects on the login screen. On success with a JSON
 * payload, it fills in a missing contact from the entered phone number, stores the user's
 * credentials and profile in preferences, identifies the user to analytics, then replaces the task
 * with the web screen carrying the payload. A NoInternet failure only shows a snackbar, and every
 * other outcome, including a success whose payload is not a JSONObject, does nothing here.
 */
package app.login

import android.content.Intent
import androidx.core.content.edit
import analytics.Analytics
import analytics.IdentifyUserCoroutine
import analytics.PrefKey
import com.alvavia.student.pages.login.LoginActivity
import com.alvavia.student.pages.web.WebActivity
import com.google.firebase.crashlytics.CustomKeysAndValues
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import storage.CameraUtil

class LoginResultHandler(
    private val loginResult: LoginResult,
    private val activity: LoginActivity,
) : (CoroutineScope, Continuation<Unit>) -> Any? {

    // Runs as the screen's LaunchedEffect block, once per new event.
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        // The work is done synchronously and Unit is returned at once; the scope and continuation
        // are never used, so nothing suspends.
        handle()
        return Unit
    }

    fun handle() {
        when (loginResult) {
            is LoginSuccess -> {
                val payload = loginResult.payload

                if (payload is JSONObject) {
                    // An absent or empty contact_info is filled with the phone number from the
                    // view model state, and this changes the very payload that is later forwarded.
                    if (payload.optString("contact_info", "") == "") {
                        payload.put(
                            "contact_info", activity.getViewModel().loginStateFlow.value.phoneNumber
                        )
                    }
                    // Parsing the string form gives an independent copy, which is also what gets
                    // attached to the crash report if storing fails.
                    val userData = JSONObject(payload.toString())
                    try {
                        // Both user_uuid and token are required. getString throws if either is
                        // missing before any preference is written, and the catch records it,
                        // while name and contact fall back to empty through optString.
                        val userUuid = userData.getString("user_uuid")
                        CameraUtil.putString(PrefKey.USER_TOKEN, userData.getString("token"))
                        CameraUtil.putString(PrefKey.USER_UUID, userUuid)
                        CameraUtil.putString(PrefKey.USER_NAME, userData.optString("name"))
                        CameraUtil.putString(PrefKey.USER_CONTACT, userData.optString("contact_info"))
                        CameraUtil.preferences!!.edit { putBoolean("is_test_account", false) }
                        val userProperties = JSONObject().apply {
                            if (userData.has("name")) {
                                val name: String? = userData.getString("name")
                                if (!name.isNullOrEmpty()) {
                                    put("\$name", userData.getString("name"))
                                }
                            }
                        }
                        Analytics.identifyUser(userUuid, userProperties)
                        // Launched in a fresh IO scope that is not tied to the activity, so it is
                        // not cancelled by finishAffinity below.
                        CoroutineScope(Dispatchers.IO).launch(block = IdentifyUserCoroutine(userUuid))
                    } catch (e: Exception) {
                        FirebaseCrashlytics.getInstance().recordException(
                            e,
                            CustomKeysAndValues.Builder()
                                .putString("result_data", userData.toString())
                                .build()
                        )
                    }
                    // Navigation runs even when storing failed above, and a url extra given to the
                    // login screen is passed on as url_from_login.
                    val url = activity.intent?.getStringExtra("url")
                    val jsonDataObject = JSONObject().apply {
                        put("source", "after_login")
                        put("payload", payload)
                    }
                    val intent = Intent(activity, WebActivity::class.java).apply {
                        putExtra("accessData", jsonDataObject.toString())
                        if (url != null) {
                            putExtra("url_from_login", url)
                        }
                        // A new, cleared task plus finishAffinity leaves no login screen behind
                        // the web screen.
                        flags =
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    }
                    activity.startActivity(intent)
                    activity.finishAffinity()
                }
            }

            is NoInternet -> {
                activity.getViewModel().showSnackbar(loginResult.message)
            }

            else -> {}
        }
    }
}
