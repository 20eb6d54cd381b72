/*
 * Runs a Truecaller login. It gathers tracking params and attribution ids, switches to the
 * SETTING_UP step, sends the request on the IO dispatcher, then handles the response on the main
 * thread.
 */
package app.login

import com.alvavia.student.models.ApiResponse
import com.alvavia.student.pages.login.LoginActivity
import app.attribution.PaymentUtils
import analytics.AttributionUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun LoginViewModel.runTruecallerLogin(activity: LoginActivity, authorizationCode:String, codeVerifier:String){
    val trackingParams = collectTrackingParams()
    val attributionData = withContext(Dispatchers.IO) {
        AttributionUtils.collectTrackingIds(activity)
    }
    val androidId = PaymentUtils.getAndroidId(activity)
    _uiEvent.value = Loading("Logging you in...")
    // On an API or network error, the result handler moves the step back to LOGIN.
    updateLoginStep(LoginStep.SETTING_UP)
    val apiResult: ApiResponse<*> = withContext(Dispatchers.IO) {
        this@runTruecallerLogin.requestTruecallerLogin(authorizationCode, codeVerifier, activity, trackingParams, attributionData)
    }
    withContext(Dispatchers.Main) {
        this@runTruecallerLogin.handleTruecallerLoginResult(apiResult, androidId, activity)
    }
}
