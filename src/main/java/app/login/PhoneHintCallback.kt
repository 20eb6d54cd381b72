package app.login

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import analytics.TruecallerLoginHelper
import app.attribution.PaymentUtils
import com.google.android.gms.auth.api.identity.Identity

/**
 * Result of the phone number hint (TruecallerLoginHelper.requestPhoneNumberHint): the picked number, without
 * its country code, fills the phone field.
 */
class PhoneHintCallback(private val helper: TruecallerLoginHelper) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        try {
            val number = Identity.getSignInClient(helper.activity).getPhoneNumberFromIntent(result.data)
            helper.loginViewModel.onPhoneNumberChanged(number.filter { it.isDigit() }.takeLast(10))
        } catch (e: Exception) {
            PaymentUtils.logException(null, e)
        }
    }
}
