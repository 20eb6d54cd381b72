/*
 * Runs the payment page. It reads a JSON payload from the intent into the view model's UI state,
 * loads the plan when a plan_id is given, queries installed UPI apps, shows the Compose payment
 * sheet and tracks a page-shown event. A PaymentManager built in onCreate links the view model to
 * a Razorpay helper and a UPI handler, and onActivityResult later reads both back from it. Results
 * with request code 2000 are parsed as a UPI app response, and any other result goes to Razorpay,
 * followed by a delayed run of the helper. Injection and view model creation use a lazily built
 * ActivityComponentManager, set up by initOnCreate before anything else in onCreate.
 */
package com.alvavia.student.pages.payment

import kotlinx.coroutines.launch
import app.attribution.PaymentUtils
import app.config.AppConfig
import app.login.ActivityInjectionCallback
import analytics.Analytics
import analytics.AnalyticsEvent
import analytics.TypedWrapper
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import app.payment.*
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.razorpay.Razorpay
import org.json.JSONArray
import org.json.JSONObject

class PaymentActivity : ComponentActivity(), GeneratedComponentManagerHolder {
    private val componentLock = Any()
    /**
     * Volatile so a manager written under the lock is seen by threads that read the field without
     * taking the lock.
     */
    @Volatile
    private var componentManager: ActivityComponentManager? = null
    /**
     * Exposed as a plain Java field, so code outside this class can read and set it.
     */
    @JvmField
    var hasInjected = false

    /**
     * Assigned in onCreate, and onActivityResult relies on onCreate having run before it reads
     * this field.
     */
    lateinit var paymentManager: PaymentManager

    init {
        // Registered in the constructor so the callback fires when the context becomes available
        // during super.onCreate.
        addOnContextAvailableListener(ActivityInjectionCallback(this, 1))
    }

    /**
     * Nothing is created until value is first read; ActivitySource selectors 1, 0 and 2 supply the
     * store, the factory and the creation extras.
     */
    private val viewModelDelegate = ViewModelLazy(
        PaymentViewModel::class,
        { ActivityViewModelSource(1, this)() as ViewModelStore },
        { ActivityViewModelSource(0, this)() as ViewModelProvider.Factory },
        { ActivityViewModelSource(2, this)() as CreationExtras }
    )

    override fun generatedComponent(): Any {
        return componentManager().generatedComponent()
    }

    /**
     * Double-checked locking: the outer null test skips the lock once a manager exists, and the
     * inner one stops two racing threads from building two managers.
     */
    override fun componentManager(): ActivityComponentManager {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        return checkNotNull(componentManager)
    }

    fun getPaymentViewModel(): PaymentViewModel {
        return viewModelDelegate.value
    }

    /**
     * Must open onCreate: super.onCreate fires the injection listener, and the saved-state holders
     * are prepared only when the application provides a generated component.
     */
    fun initOnCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val app = this.application
        if (app is GeneratedComponentManager<*>) {
            val manager = this.componentManager()
            // Hilt 2.61 keeps the saved-state holder inside the manager and fills its extras here.
            manager.initSavedStateHandleHolders()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initOnCreate(savedInstanceState)
        
        // Fetched first so the manager, the Razorpay helper and the UPI handler all share this one
        // view model instance.
        val viewModel = getPaymentViewModel()
        
        val manager = PaymentManager()
        manager.viewModel = viewModel
        val razorpayHandler = RazorpayHelper(null, null)
        val razorpayKey = AppConfig.current().razorpayKey
        // The Razorpay client uses this activity as its context and the key from the current
        // AppConfig.
        razorpayHandler.razorpay = Razorpay(this, razorpayKey)
        razorpayHandler.viewModel = viewModel
        manager.razorpayHelper = razorpayHandler
        // The UPI handler is a TypedWrapper whose target is the view model; onActivityResult casts
        // it back to reach that view model.
        val upiHandler = TypedWrapper(12, false)
        upiHandler.target = viewModel
        manager.upiHandler = upiHandler
        
        paymentManager = manager
        
        // 1. Handling IntentExtras (Payload JSON)
        val payloadString = intent.getStringExtra("payload")
        // A missing payload leaves every derived field null, while a payload that is not valid
        // JSON makes the JSONObject constructor throw and ends onCreate.
        val payloadJson = payloadString?.let { JSONObject(it) }
        
        // optString with a null fallback yields null when the key is absent.
        val type = payloadJson?.optString("type", null)
        // has is checked first, so an absent plan_id gives null instead of optInt's default of 0.
        val planId = if (payloadJson?.has("plan_id") == true) payloadJson.optInt("plan_id") else null
        val positioning = if (payloadJson?.has("positioning") == true) payloadJson.optString("positioning") else null
        val deepLinkApp = payloadJson?.optString("payment_app", null)
        val contactId = payloadJson?.optString("contact", null)

        val stateFlow = viewModel._uiState
        // copy fills the state's first five constructor parameters positionally, so the order of
        // these arguments must match that parameter order.
        stateFlow.value = stateFlow.value.copy(planId, positioning, type, deepLinkApp, contactId)
        // The plan is loaded through LoadPlan inside viewModelScope only when plan_id was present.
        planId?.let {
            viewModel.viewModelScope.launch { LoadPlan(viewModel, it) }
        }

        // Read back from the state just written, so the payload's type decides whether the UPI app
        // query is for subscriptions.
        val isSubscription = viewModel._uiState.value.type == "subscription"
        
        PaymentUtils.queryUpiApps(
            this,
            isSubscription,
            PaymentCallback(2, this)
        )

        // 2. Picking up Intent Redirects (Return URL)
        val redirectUrl = payloadJson?.optString("redirect_url", null)

        val allowFailedBack = Firebase.remoteConfig.getBoolean("allow_payment_failed_back")

        // Bound to this activity's lifecycle, so the callback is removed when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, PaymentBackCallback(this))
        
        Log.d("PaymentActivity", "Started: ${PaymentUtils.getCurrentTimestamp()}")
        val paymentSheetContent = PaymentSheetContent(this, redirectUrl, allowFailedBack)

        // Sets the Compose UI with no parent composition, using the PaymentSheetContent built just
        // above as the content lambda.
        setContent(null, composableLambdaInstance(21667620, true, paymentSheetContent) as (@Composable () -> Unit))

        try {
            // Lays content out behind a transparent status bar, and any exception here is ignored.
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.statusBarColor = Color.TRANSPARENT
        } catch (e: Exception) {
        }

        // The event reports whatever app lists and appsFetched flag the state holds at this
        // moment.
        val state = getPaymentViewModel()._uiState.value
        val payloadResult = PaymentUtils.buildAutopayEventJson(state.type, state.planId, state.positioning)
        
        // Each of the three lists goes out as a JSON array of app names, so two supported main
        // apps give a two-element array.
        val mainListJson = JSONArray()
        state.supportedMainApps.forEach { mainListJson.put(it.name) }
        payloadResult.put("supported_main_list", mainListJson)
        
        val allListJson = JSONArray()
        state.supportedAllApps.forEach { allListJson.put(it.name) }
        payloadResult.put("supported_all_list", allListJson)
        
        val allMainListJson = JSONArray()
        state.allMainApps.forEach { allMainListJson.put(it.name) }
        payloadResult.put("all_main_list", allMainListJson)
        
        // Adds the installed version code that getAppVersionCode returns for the package named
        // here.
        payloadResult.put("phonepe_version", PaymentUtils.getAppVersionCode(this, "com.phonepe.app"))
        payloadResult.put("apps_fetched", state.appsFetched)
        
        Analytics.track(AnalyticsEvent.PAYMENT_PAGE_SHOWN, payloadResult, 4)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        
        // Every result path reads paymentManager, and the UPI handler cast runs even for non-UPI
        // request codes.
        val manager = paymentManager
        val upiHandler = manager.upiHandler as TypedWrapper
        // Result returned by a UPI app
        if (requestCode == 2000) {
            val viewModel = upiHandler.target as PaymentViewModel
            // The attempt being processed, read before parsing; when it is null, handleResult and
            // the follow-up initiation are skipped.
            val lastAttempt = viewModel.getProcessingInit()
            
            // No extras give reason bundle blank, extras are parsed from the result_data JSON plus
            // the appId, Status and responseCode keys, and any exception gives reason error catch;
            // every branch keeps resultCode.
            val result: PaymentResult = try {
                val extras = data?.extras
                if (extras == null) {
                    PaymentResult(
                        "bundle blank", 
                        resultCode = resultCode
                    )
                } else {
                    val resultStr = extras.getString("result_data")
                    val jsonObject = resultStr?.let { JSONObject(it) }
                    PaymentResult(
                        reason = jsonObject?.optString("reason", ""),
                        isNonRecoverableFailure = jsonObject?.optBoolean("isNonRecoverableFailure", false),
                        state = jsonObject?.optString("state", ""),
                        transactionStatus = jsonObject?.optString("transactionStatus", ""),
                        appId = extras.getString("appId"),
                        status = extras.getString("Status"),
                        responseCode = extras.getString("responseCode"),
                        resultCode = resultCode
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
                PaymentResult("error catch", resultCode = resultCode)
            }
            
            // resultCode 0 is Activity.RESULT_CANCELED, and with no extras the reason is
            // overwritten from bundle blank to NO_DATA.
            if (resultCode == 0 && data?.extras == null) {
                result.reason = "NO_DATA"
            }
            
            // Success needs either the JSON state or the Status extra to equal SUCCESS ignoring
            // case, so state success with a null Status passes; otherwise failureDetails is stored
            // as lastError and the failure is reported with code 2.
            if (result.state?.uppercase() != "SUCCESS" && result.status?.uppercase() != "SUCCESS") {
                viewModel.lastError = result.failureDetails().toString()
                if (lastAttempt != null) {
                    viewModel.handleResult(lastAttempt, result, 2)
                }
                return
            }
            
            if (lastAttempt != null) {
                // The !! throws if the attempt has no merchantSubsId; otherwise InitiatePayment
                // runs with code 3 in viewModelScope.
                val productId = lastAttempt.merchantSubsId!!
                viewModel.viewModelScope.launch {
                    InitiatePayment(viewModel, productId, 3, lastAttempt)
                }
            }
            
            // Shown even when lastAttempt is null, carrying successDetails from the parsed result.
            viewModel.showSuccess(SuccessState(lastAttempt, result.successDetails()))
        } else {
            // Every other request code goes to the Razorpay client so it can complete its own
            // flow.
            val razorpayHandler = manager.razorpayHelper as RazorpayHelper
            (razorpayHandler.razorpay as Razorpay).onActivityResult(requestCode, resultCode, data)
            val attempt = (razorpayHandler.viewModel as PaymentViewModel).getProcessingInit()
            
            // When the attempt's provider is an AppProvider with the package name checked below,
            // nothing further happens here.
            if (attempt?.paymentProvider is AppProvider) {
                if ((attempt.paymentProvider as AppProvider).packageName == "com.google.android.apps.nbu.paisa.user") {
                    return
                }
            }
            
            // Otherwise the helper, passed as a Runnable, runs on the main thread 3000 ms later.
            Handler(Looper.getMainLooper()).postDelayed(razorpayHandler, 3000L)
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onDestroy() {
        super.onDestroy()
        // Clears the holders only when a manager already exists, so destroy never builds one.
        if (componentManager != null) {
            componentManager().clearSavedStateHandleHolders()
        }
    }
}
