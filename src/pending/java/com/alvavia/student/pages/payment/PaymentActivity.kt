package com.alvavia.student.pages.payment

import R8.z_2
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
import androidx.fragment.app.T_2
import androidx.lifecycle.U_2
import androidx.lifecycle.d0_2
import androidx.recyclerview.widget.c_2
import com.google.android.gms.internal.measurement.L1_2
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.razorpay.Razorpay
import f.l_2
import f0.o_2
import g.f_2
import org.json.JSONArray
import org.json.JSONObject

class PaymentActivity : l_2(), h7.b_2 {
    private val componentLock = Any()
    @Volatile
    private var componentManager: f7.b_2? = null
    private var hasInjected = false

    private var bindingHolder: TypedWrapper? = null
    private lateinit var paymentManager: c_2

    init {
        addOnContextAvailableListener(ActivityInjectionCallback(this, 1))
    }

    private val viewModelDelegate = E1.p_2(
        PaymentViewModel::class,
        PaymentViewModelLambda(this, 1),
        PaymentViewModelLambda(this, 0),
        PaymentViewModelLambda(this, 2)
    )

    override fun a(): Any {
        return getComponentManager().a()
    }

    fun getComponentManager(): f7.b_2 {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = f7.b_2(this, 0)
                }
            }
        }
        return checkNotNull(componentManager)
    }

    fun getPaymentViewModel(): PaymentViewModel {
        return viewModelDelegate.value as PaymentViewModel
    }

    fun initOnCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val app = this.application
        if (app is h7.b_2) {
            val manager = this.getComponentManager()
            val holder = manager.c()
            bindingHolder = holder
            if (holder.target == null) {
                holder.target = this.defaultViewModelCreationExtras
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initOnCreate(savedInstanceState)
        
        val currentViewModel = getPaymentViewModel()
        
        val currentActivity = c_2(9, false)
        currentActivity.X = currentViewModel
        val razorpayHandler = L1_2(8)
        val razorpayKey = AppConfig.current().razorpayKey
        razorpayHandler.X = Razorpay(this, razorpayKey)
        razorpayHandler.Y = currentViewModel
        currentActivity.Y = razorpayHandler
        val upiHandler = TypedWrapper(12, false)
        upiHandler.target = currentViewModel
        currentActivity.b = upiHandler
        
        paymentManager = currentActivity

        val viewModel = getPaymentViewModel()
        
        // 1. Handling IntentExtras (Payload JSON)
        val payloadString = intent.getStringExtra("payload")
        val payloadJson = payloadString?.let { JSONObject(it) }
        
        val type = payloadJson?.optString("type", null)
        val planId = if (payloadJson?.has("plan_id") == true) payloadJson.optInt("plan_id") else null
        val positioning = if (payloadJson?.has("positioning") == true) payloadJson.optString("positioning") else null
        val deepLinkApp = payloadJson?.optString("payment_app", null)
        val contactId = payloadJson?.optString("contact", null)

        val stateFlow = viewModel.stateFlow
        stateFlow.i(
            null,
            (stateFlow.value as PaymentState).copy(planId, positioning, type, deepLinkApp, contactId)
        )
        planId?.let {
            z_2.s(U_2.h(viewModel), null, ProcessPaymentStep(viewModel, it, null), 3)
        }

        val viewModel2 = getPaymentViewModel()
        val isSubscription = (viewModel2.stateFlow.value as PaymentState).type == "subscription"
        
        PaymentUtils.setupPlans(
            viewModel2.planData,
            isSubscription,
            PaymentCallback(viewModel2, 2)
        )

        // 2. Picking up Intent Redirects (Return URL)
        val payloadString2 = intent.getStringExtra("payload")
        val payloadJson2 = payloadString2?.let { JSONObject(it) }
        val redirectUrl = payloadJson2?.optString("redirect_url", null)

        val allowFailedBack = Firebase.remoteConfig.getBoolean("allow_payment_failed_back")

        onBackPressedDispatcher.a(this, T_2(this, 3))
        
        Log.d("PaymentActivity", "Started: ${PaymentUtils.getCurrentTimestamp()}")
        val paymentSheetContent = PaymentSheetContent(this, redirectUrl, allowFailedBack)

        f_2.a(this, S0.b_2(21667620, paymentSheetContent, true))

        try {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.statusBarColor = Color.TRANSPARENT
        } catch (e: Exception) {
        }

        val state = getPaymentViewModel().uiState.value
        val payloadResult = PaymentUtils.buildAutopayEventJson(state.type, state.planId, state.positioning)
        
        val mainListJson = JSONArray()
        state.supportedMainList.forEach { mainListJson.put(it.name) }
        payloadResult.put("supported_main_list", mainListJson)
        
        val allListJson = JSONArray()
        state.supportedAllList.forEach { allListJson.put(it.name) }
        payloadResult.put("supported_all_list", allListJson)
        
        val allMainListJson = JSONArray()
        state.allMainList.forEach { allMainListJson.put(it.name) }
        payloadResult.put("all_main_list", allMainListJson)
        
        payloadResult.put("phonepe_version", PaymentUtils.getAppVersionCode(this, "com.phonepe.app"))
        payloadResult.put("apps_fetched", state.appsFetched)
        
        Analytics.track(AnalyticsEvent.PAYMENT_PAGE_SHOWN, payloadResult, 4)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        
        val manager = paymentManager
        val contextCallback = manager.b as TypedWrapper
        // Result returned by a UPI app
        if (requestCode == 2000) {
            val viewModel = contextCallback.target as PaymentViewModel
            val lastAttempt = viewModel.currentAttempt()
            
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
            
            if (resultCode == 0 && data?.extras == null) {
                result.reason = "NO_DATA"
            }
            
            if (result.state?.uppercase() != "SUCCESS" && result.status?.uppercase() != "SUCCESS") {
                viewModel.lastFailure = result.failureDetails()
                if (lastAttempt != null) {
                    viewModel.onPaymentFailed(lastAttempt, result, 2)
                }
                return
            }
            
            if (lastAttempt != null) {
                val productId = lastAttempt.productId!!
                z_2.s(
                    U_2.h(viewModel),
                    null,
                    InitiatePayment(viewModel, productId, 3, lastAttempt, null),
                    3
                )
            }
            
            viewModel.updateState(SuccessState(lastAttempt, result.successDetails()))
        } else {
            val razorpayHandler = manager.Y as L1_2
            (razorpayHandler.X as Razorpay).onActivityResult(requestCode, resultCode, data)
            val attempt = (razorpayHandler.Y as PaymentViewModel).currentAttempt()
            
            if (attempt?.provider is PaymentProvider.App) {
                if ((attempt.provider as PaymentProvider.App).packageName == "com.google.android.apps.nbu.paisa.user") {
                    return
                }
            }
            
            val android_handler = o_2(1, razorpayHandler)
            Handler(Looper.getMainLooper()).postDelayed(android_handler, 3000L)
        }
    }

    override fun getDefaultViewModelProviderFactory(): d0_2 {
        return a.a_2.t(this, super.getDefaultViewModelProviderFactory())
    }

    override fun onDestroy() {
        super.onDestroy()
        bindingHolder?.target = null
    }
}
