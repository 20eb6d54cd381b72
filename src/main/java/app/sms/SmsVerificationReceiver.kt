package app.sms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.activity.result.ActivityResultLauncher
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

/**
 * Receives SmsRetriever.SMS_RETRIEVED_ACTION. With the user-consent API the broadcast carries a
 * consent intent, which is launched so the activity gets the message back (SmsOtpListener); with the
 * plain retriever it carries the message itself, which goes to onMessage.
 */
class SmsVerificationReceiver(
    private val consentLauncher: ActivityResultLauncher<Intent>,
    private val onMessage: (String) -> Any?,
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != SmsRetriever.SMS_RETRIEVED_ACTION) return
        val extras = intent.extras ?: return
        @Suppress("DEPRECATION")
        val status = extras.get(SmsRetriever.EXTRA_STATUS) as? Status ?: return
        when (status.statusCode) {
            CommonStatusCodes.SUCCESS -> {
                @Suppress("DEPRECATION")
                val consentIntent = extras.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
                if (consentIntent != null) {
                    try {
                        consentLauncher.launch(consentIntent)
                    } catch (e: Exception) {
                        Log.d("login_activity", "Could not show the SMS consent: " + e.message)
                    }
                } else {
                    extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE)?.let { onMessage(it) }
                }
            }
            CommonStatusCodes.TIMEOUT -> Log.d("login_activity", "SMS retriever timed out")
        }
    }
}
