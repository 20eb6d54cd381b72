/*
 * Drives one payment attempt from start to the shown outcome and reports each outcome to
 * analytics. startPayment builds an event payload, sets InitState, reads the chosen app's
 * installed version and sends an initiate request on the IO dispatcher. It then hands the response
 * to ProcessPaymentResponse on Main. When the app or checkout returns, handleResult polls the
 * backend through processPaymentResult and ends in showSuccess or showError; both log events first
 * and publish SuccessState or ErrorState last. Two StateFlows hold the shared state, and the
 * uiState's type and planId must be set before startPayment.
 */
package app.payment

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import analytics.Analytics
import analytics.AnalyticsEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.attribution.PaymentUtils
import app.remote.ApiHolder
import storage.CameraUtil
import com.alvavia.student.R
import com.alvavia.student.models.ApiResponse
import com.alvavia.student.models.PaymentRequestModel
import com.alvavia.student.models.PaymentStatusDataModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONObject

/**
 * ViewModel for payment flow
 * Handles API interactions and business logic
 */
class PaymentViewModel(
    val userRepository: ApiHolder,
    val paymentRepository: ApiHolder,
    private val context: Context
) : ViewModel() {
    /**
     * Transaction state starts as LoadingState and moves through InitState, ProcessingState,
     * SuccessState or ErrorState; the mutable flow is public, so any holder can replace it.
     */
    val _transactionState = MutableStateFlow<PaymentConfig>(LoadingState)
    val transactionStateFlow: StateFlow<PaymentConfig> = _transactionState.asStateFlow()

    /**
     * Every list starts empty and every field null, so startPayment cannot run until type and
     * planId are filled in.
     */
    val _uiState = MutableStateFlow(
        PaymentState(
            type = null,
            planId = null,
            positioning = null,
            pageName = null,
            supportedMainApps = emptyList(),
            supportedAllApps = emptyList(),
            allMainApps = emptyList(),
            errorText = null
        )
    )
    val uiStateFlow: StateFlow<PaymentState> = _uiState.asStateFlow()

    /**
     * Set to true by cancelPayment and back to false at the start of startPayment.
     */
    var cancelled = false
    var language: String? = null
    var lastError: String? = null
    var attemptCount = 0

    fun cancelPayment(result: JSONObject, provider: PaymentMethod?) {
        var errorProvider = provider
        // With no provider given, the provider of the payment in flight is used; outside
        // ProcessingState the error carries a null provider.
        if(provider == null && _transactionState.value is ProcessingState){
            errorProvider = (_transactionState.value as ProcessingState).data.paymentProvider
        }
        cancelled = true
        // Clears the selected payment app so that none stays marked after a cancel.
        _uiState.value = _uiState.value.copy(paymentApp = null);
        // The cancel is shown as an ordinary error with the raw result as errorData and no
        // gateway, so a later startPayment sends a null lastGateway.
        showError(ErrorState(
            context.getString(R.string.payment_cancelled),
            "Payment Cancelled",
            result,
            paymentProvider = errorProvider
        ))
    }

    fun startPayment(provider: PaymentMethod) {
        cancelled = false
        this@PaymentViewModel.viewModelScope.launch {
            // Read the previous error's gateway before the InitState below replaces the state;
            // afterwards it is lost, and it is sent as the last request field.
            val lastGateway = (_transactionState.value as? ErrorState)?.paymentGateway;
            // The preferences object is force-unwrapped and throws if it is null; a missing
            // user_uuid key yields a null user.
            val user = CameraUtil.preferences!!.getString("user_uuid", null)

            val json = PaymentUtils.buildAutopayEventJson(_uiState.value.type, _uiState.value.planId, _uiState.value.positioning)
            val sourceJson = provider.toJson()
            // Provider fields are copied over the base event fields, so on a shared key the
            // provider's value wins.
            for (key in sourceJson.keys()) {
                json.put(key, sourceJson.get(key))
            }
            // InitState is set before the network call, so observers see the payment as started
            // while the request is pending.
            _transactionState.value = InitState(json)
            val appProvider = (provider as? AppProvider);
            val packageName = appProvider?.packageName
            // first = installed version name, second = version code (-1 when unknown)
            var versionInfo : Pair<String?, Long>;
            // Only AppProvider supplies a package name; every other provider sends no version
            // data.
            if(packageName == null){
                 versionInfo = Pair(null, -1L)
            }else{
                try{
                    val packageInfo: PackageInfo = context.getPackageManager()
                        .getPackageInfo(packageName, 0);

                    // On API 28 and above the long version code is read; older releases widen the
                    // int versionCode.
                    versionInfo = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
                        Pair(packageInfo.versionName, packageInfo.getLongVersionCode())
                    }else{
                        Pair(packageInfo.versionName, packageInfo.versionCode.toLong())
                    }

                }catch (e: PackageManager.NameNotFoundException){
                    versionInfo = Pair(null, -1L)
                }
            }

            // A UPI ID is sent only for UpiProvider; it is null otherwise.
            var vpa = (provider as? UpiProvider)?.upiId
                // Incremented before the request, so the first request sends 1 and the second
                // sends 2.
                attemptCount += 1;
           // The type and planId force-unwraps throw inside the coroutine if either is still null.
           val apiResp : ApiResponse<*> = withContext(Dispatchers.IO) {
                paymentRepository.initiatePayment(
                    PaymentRequestModel(
                        user,
                        _uiState.value.type!!,
                        _uiState.value.planId!!,
                        provider.type,
                        packageName,
                        versionInfo.first,
                        versionInfo.second,
                        null,
                        vpa,
                        attemptCount,
                        lastError,
                        lastGateway
                    )
                )
            }
            // The response and the provider are processed on the Main dispatcher.
            withContext(Dispatchers.Main) {
                ProcessPaymentResponse(this@PaymentViewModel, apiResp, provider)
            }

        }


    }
    /**
     * Returns the init data only while a payment is in ProcessingState; in any other state it
     * returns null.
     */
    fun getProcessingInit(): PaymentInitModel? {
        if(_transactionState.value is ProcessingState) {
            return (_transactionState.value as ProcessingState).data;
        }
        return null;
    }
    fun handleResult(initmodel:PaymentInitModel, result: PaymentResult, num: Int){
        // Throws before anything is launched if the init model has no merchantSubsId;
        // onPaymentResult checks for this first.
        val merchantSubsId = initmodel.merchantSubsId!!
        viewModelScope.launch{
            processPaymentResult(merchantSubsId, result,initmodel, num);
        }
    }
    /**
     * Prefers the first supported main app; with none supported, it falls back to a link payment.
     */
    fun startFirstProviderPayment() {
        val mainApps = _uiState.value.supportedMainApps
        if (mainApps.isNotEmpty()) {
            val app = mainApps[0]
            startPayment(AppProvider(app = app.name, packageName = app.packageName))
        } else {
            startPayment(LinkProvider())
        }
    }

    fun setVpaError(error: String) {
        _uiState.value = _uiState.value.copy(vpaError = error);
    }

    /**
     * Acts only on an ErrorState. A cached language applies the video at once; otherwise
     * FetchErrorVideoLanguage runs in a coroutine.
     */
    fun retryPayment() {
        if(_transactionState.value !is ErrorState){
            return;
        }
        language?.let {
            applyErrorVideo(it)
            return
        }
        viewModelScope.launch {
            FetchErrorVideoLanguage(this@PaymentViewModel);
        }

    }

    fun showError(result: ErrorState) {
        val json = PaymentUtils.buildAutopayEventJson(_uiState.value.type, _uiState.value.planId, _uiState.value.positioning)
        val sourceJson = result.paymentProvider?.toJson();
        if(sourceJson != null){
            for (key in sourceJson.keys()) {
                json.put(key, sourceJson.get(key))
            }
        }

        // These keys are written after the provider fields, so they override any provider keys
        // with the same names.
        json.put("page", "Payment Failed")
        json.put("error_message", result.message)
        result.errorData?.let { json.put("error_obj", it)

        }
        Analytics.trackEventWithDefaults(AnalyticsEvent.PAYMENT_RESPONSE_SHOWN, json)
        // The state is assigned last, after both analytics calls have been made.
        Analytics.trackAppEventSimple(context, "Search")

        _transactionState.value = result;
    }
    fun showSuccess(result: SuccessState) {
        val json = PaymentUtils.buildAutopayEventJson(_uiState.value.type, _uiState.value.planId, _uiState.value.positioning)

        json.put("page", "Payment Successful")
        try {
            // A data value that is not a PaymentInitModel throws here. The exception is caught and
            // logged, and the finally block still sends the event with whatever fields were merged
            // so far.
            val initModel = result.data as PaymentInitModel?
            initModel?.paymentGateway?.let { json.put("payment_gateway", it) }
            val sourceJson = initModel?.paymentProvider?.toJson();
            if(sourceJson != null){
                for (key in sourceJson.keys()) {
                    json.put(key, sourceJson.get(key))
                }
            }
            // Result fields are merged after the provider fields, so on a shared key the result's
            // value wins.
            result.result.let { resultJson ->
                for (key in resultJson.keys()) {
                    json.put(key, resultJson.get(key))
                }
            }
                } catch (e: Exception) {
                    PaymentUtils.logException(null, e)
                } finally {
                    Analytics.trackEventWithDefaults(AnalyticsEvent.PAYMENT_RESPONSE_SHOWN, json)
                }
                try {
                // planData's mandateEvents wins when set. Otherwise subscriptions use
                // getMandateEventName and every other type uses the fixed name. A value of "A, B"
                // logs the two events "A" and "B" after trimming.
                val eventStr = _uiState.value.planData?.mandateEvents ?: if (_uiState.value.type == "subscription") PaymentUtils.getMandateEventName(_uiState.value.positioning, _uiState.value.planId) else "Payment Successful From App"

                val events = eventStr.split(",")
                for (eventName in events) {
                    Analytics.trackAppEventSimple(context, eventName.trim())
                }
                    // Launched in a new CoroutineScope rather than viewModelScope, so this event
                    // is not cancelled when the ViewModel is cleared.
                    CoroutineScope(Dispatchers.IO).launch{
                        Analytics.trackFirebaseEvent("Mandate success",json)
                    }
            } catch (e: Exception) {
                PaymentUtils.logException(null,e);
            }
        _transactionState.value = result;
    }
    /**
     * After a UPI app returns: asks the backend for the subscription status, again up to attempts
     * times (1 s, then 2 s apart), and shows success once it reports success, else "Payment Failed".
     */
    suspend fun processPaymentResult(merchantSubsId: String, result: PaymentResult, initModel: PaymentInitModel, attempts: Int) {
        // The status call runs on IO. Anything other than a Success whose data reports success ==
        // true counts as not yet successful.
        val status = withContext(Dispatchers.IO) { FetchLanguage(this@PaymentViewModel, merchantSubsId) }
        if (status is ApiResponse.Success<*> && (status.data as PaymentStatusDataModel).success == true) {
            showSuccess(SuccessState(initModel, result.successDetails()))
        } else if (attempts > 0) {
            // With attempts = 2, the first retry waits 1000 ms; with attempts = 1, the next waits
            // 2000 ms. At 0 the error is shown.
            delay(1000L * (3 - attempts))
            processPaymentResult(merchantSubsId, result, initModel, attempts - 1)
        } else {
            showError(ErrorState(
                "Payment Failed",
                result.responseCode,
                result.failureDetails(),
                paymentProvider = initModel.paymentProvider,
                paymentGateway = initModel.paymentGateway
            ))
        }
    }

    /**
     * Works only on an ErrorState. A wrong state, or an AppProvider with a null package name,
     * throws and is only logged. Nothing changes when the provider, the video map or the entry for
     * the key is missing.
     */
    fun applyErrorVideo(lang : String){
        try{
            val provider = (_transactionState.value as ErrorState).paymentProvider
            val errVideoList = _uiState.value.planData?.errorVideo;
            if(provider != null && errVideoList != null) {
                // App providers are looked up by package name, and all other providers share one
                // key.
                val key = if (provider is AppProvider) {
                    provider.packageName!!;
                } else {
                    "";
                }
                val videoUrlList = errVideoList[key];

                videoUrlList?.let { videoList ->
                    val url = if(lang == "hindi"){
                        videoList.hi;
                    }else{
                        videoList.en;
                    }
                    val errorData = (_transactionState.value as ErrorState);
                    // A new ErrorState is built that copies every field and sets only errorVideo.
                    _transactionState.value = ErrorState(
                        errorData.message,
                        errorData.errorCode,
                        errorData.errorData,
                        errorVideo = url,
                        paymentProvider = errorData.paymentProvider,
                        paymentGateway = errorData.paymentGateway
                    )



                }
            }

        }catch(e : Exception){
            Log.d("state_error", e.toString())
        }
    }

    /**
     * Razorpay's checkout result. With no payment id (the checkout was left with back) the payment in
     * flight is checked against the backend, as after any checkout.
     */
    fun onPaymentResult(paymentId: String?, data: JSONObject?) {
        // Ignored unless a payment is in ProcessingState.
        val init = getProcessingInit() ?: return
        if (init.merchantSubsId != null) {
            // Passing 2 allows up to three status checks, spaced 1 s and 2 s apart.
            handleResult(init, PaymentResult(reason = "razorpay", appId = paymentId), 2)
        }
    }

    /**
     * The payment-cancel action (DeferredActionCallback kind 5): cancels the payment in flight as
     * cancelPayment does; with no provider given, the one of the ProcessingState is named.
     */
    fun updatePayment(result: JSONObject?, provider: PaymentMethod?) {
        // A null result becomes an empty JSONObject, because cancelPayment requires a non-null
        // result.
        cancelPayment(result ?: JSONObject(), provider)
    }
    }
