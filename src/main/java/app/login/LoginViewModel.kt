/*
 * Holds the login screen's state in flows and starts each network step in viewModelScope.
 * loginStateFlow carries the typed number, OTP and current step, while uiEventFlow carries one
 * screen event at a time, typed as Any (Loading, LoginSuccess, errors). Extension functions in
 * other files write the public _uiEvent and _loginState directly, so these flows are state shared
 * by the whole login flow. Each setter copies the state and then resets the event to
 * RefreshTrigger.
 */
package app.login

import country.CountryState
import android.content.Context
import analytics.Analytics
import analytics.AnalyticsEvent
import app.remote.ApiHolder
import storage.CameraUtil
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvavia.student.pages.login.LoginActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject

class LoginViewModel(val authRepository: ApiHolder) : ViewModel() {
    private val _loadingState = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = _loadingState.asStateFlow()

    private val _country = MutableStateFlow(CountryState())
    val countryFlow: StateFlow<CountryState> = _country.asStateFlow()

    // UI Event State
    val _uiEvent = MutableStateFlow<Any>(RefreshTrigger)
    val uiEventFlow: StateFlow<Any> = _uiEvent.asStateFlow()

    // Unified Login State
    val _loginState = MutableStateFlow(LoginState("", "", LoginStep.LOGIN))
    val loginStateFlow: StateFlow<LoginState> = _loginState.asStateFlow()


    fun updateLoginStep(loginStep: LoginStep) {
        _loginState.value = _loginState.value.copy(loginStep = loginStep)
        // A StateFlow drops a value equal to its current one, so if RefreshTrigger is already
        // current, collectors of uiEventFlow get no new emission.
        _uiEvent.value = RefreshTrigger
    }

    fun updateOtp(otp: String) {
        _loginState.value = _loginState.value.copy(otp = otp)
        _uiEvent.value = RefreshTrigger
    }

    @Throws(JSONException::class)
    fun onPhoneNumberChanged(phoneNumber: String) {
        val currentState = _loginState.value
        // Logs Number Typed only when the previous number was empty. For example, '' to '9' logs
        // and '9' to '98' does not; after clearing to '', the next digit logs again.
        if (currentState.phoneNumber.isEmpty()) {
            Analytics.trackEventWithDefaults(
                AnalyticsEvent.LOGIN_PAGE_ACTION,
                JSONObject().apply {
                    put("action", "Number Typed")
                }
            )
        }
        _loginState.value = currentState.copy(phoneNumber = phoneNumber)
        _uiEvent.value = RefreshTrigger
    }

    // Keyboard visibility, mirrored from the window insets by SmsOtpListener
    val isKeyboardVisible = MutableStateFlow(false)

    // Messages for the screen's snackbar
    private val _snackbar = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val snackbarFlow: SharedFlow<String> = _snackbar.asSharedFlow()

    fun showSnackbar(message: String) {
        // With no collector the message is dropped. With a collector, one message can wait in the
        // buffer, and tryEmit drops any further ones until it is taken.
        _snackbar.tryEmit(message)
    }

    /**
     * Start and resend: collects attribution and requests an OTP for the typed number.
     */
    fun requestOtp(context: Context) {
        viewModelScope.launch {
            sendOtp(context)
        }
    }

    /** Back from the OTP step to phone entry. */
    fun navigationClick() {
        NavigationClickAction(this, 0).invoke()
    }

    /** Logs in with the authorization code of a Truecaller consent. */
    fun loginWithTruecaller(activity: LoginActivity, authorizationCode: String, codeVerifier: String) {
        viewModelScope.launch {
            runTruecallerLogin(activity, authorizationCode, codeVerifier)
        }
    }

    fun verifyOtp(context: Context) {
        viewModelScope.launch {
            runOtpVerification(context)
        }
    }


    /**
     * Builds the link and ad data sent with a Truecaller login. It adds platform first, then
     * deferred_deeplink and every key of the stored ad_data JSON, so an ad_data key named platform
     * overwrites 'app'.
     */
    internal fun collectTrackingParams(): HashMap<String, Any?> {
        val params = HashMap<String, Any?>()

        params["platform"] = "app"

        // Throws if CameraUtil.preferences was not set before this call.
        val fbSharedPref = CameraUtil.preferences!!
        val adDataJson = fbSharedPref.getString("ad_data", null)
        val deferred = fbSharedPref.getString("deferred_deeplink", null)

        deferred?.let { params["deferred_deeplink"] = it }



        adDataJson?.let {
            try {
                val json = JSONObject(it)
                json.keys().forEach { key ->
                    params[key] = json.get(key)
                }
            } catch (e: Exception) {
                // A malformed ad_data string is recorded and skipped, and the map keeps only the
                // entries added before it.
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
        return params
    }
}
