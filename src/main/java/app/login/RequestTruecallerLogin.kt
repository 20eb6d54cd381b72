/*
 * Builds the Truecaller verification request from the consent's authorization code and verifier,
 * the device's Android id, the collected tracking params and the attribution map. It returns the
 * repository's response unchanged for the caller to handle.
 */
package app.login

import com.alvavia.student.models.ApiResponse
import com.alvavia.student.models.VerifyTrueCallerApiRequestModel
import com.alvavia.student.pages.login.LoginActivity
import app.attribution.AttributionData
import app.attribution.PaymentUtils

internal suspend fun LoginViewModel.requestTruecallerLogin(
    authorizationCode: String,
    codeVerifier: String,
    activity: LoginActivity,
    trackingParams: Map<String, Any?>,
    attributionData: AttributionData
): ApiResponse<*> {
    val androidId = PaymentUtils.getAndroidId(activity)
    return authRepository.verifyTruecaller(
        VerifyTrueCallerApiRequestModel(
            authorizationCode = authorizationCode,
            codeVerifier = codeVerifier,
            deviceId = androidId,
            linkRefData = trackingParams as Map<String, Any>,
            attributionData = attributionData.toMap()
        )
    )
}
