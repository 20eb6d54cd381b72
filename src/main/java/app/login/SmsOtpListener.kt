/*
 * Bridges two Android callbacks to the login view model. An SMS Retriever activity result has a
 * four-digit code pulled from it and submitted, and window-inset changes publish whether the soft
 * keyboard is showing.
 */
package app.login

import android.app.Activity
import android.util.Log
import android.view.View
import analytics.Analytics
import analytics.AnalyticsEvent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.alvavia.student.pages.login.LoginActivity
import com.google.android.gms.auth.api.phone.SmsRetriever
import org.json.JSONObject

class SmsOtpListener(val activity: LoginActivity) : OnApplyWindowInsetsListener, ActivityResultCallback<ActivityResult> {
  override fun onActivityResult(result: ActivityResult) {
    // Any code other than RESULT_OK falls through to the log.
    if (result.resultCode == Activity.RESULT_OK) {
      val data = result.data
      if (data != null) {
        val smsMessage: String? = data.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
        // Takes the first standalone run of exactly four digits: "Code 4821 expires" yields 4821,
        // while "123456" yields nothing because no word boundary falls inside it.
        val otpRegex = Regex("\\b\\d{4}\\b")
        val otp: String? = if (smsMessage != null) otpRegex.find(smsMessage)?.value else null
        if (otp != null) {
          activity.getViewModel().updateOtp(otp)
          // Verification starts right after the OTP is stored, with no tap from the user.
          activity.getViewModel().verifyOtp(activity)
          val properties = JSONObject()
          properties.put("otp_captured", otp)
          Analytics.trackEvent(AnalyticsEvent.OTP_DETECTED, properties)
        }
        // An SMS without a matching code returns silently; only a non-OK result or null data reach
        // the log.
        return
      }
    }
    Log.d("login_activity", "Failed to retrieve SMS message")
  }

  override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
    activity.getViewModel().isKeyboardVisible.value = insets.isVisible(WindowInsetsCompat.Type.ime())
    return insets
  }
}
