package com.alvavia.student.pages.login

import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.View
import androidx.fragment.app.X_2
import androidx.fragment.app.T_2
import androidx.lifecycle.d0_2
import app.actions.UiCallbackHandler
import app.attribution.PaymentUtils
import app.login.ActivityInjectionCallback
import app.login.ActivityViewModelLambda
import app.login.LoginScreenContent
import app.login.LoginViewModel
import app.login.SmsOtpListener
import app.sms.SmsVerificationReceiver
import storage.CameraUtil
import analytics.AnalyticsEvent
import analytics.Analytics
import analytics.TruecallerLoginHelper
import analytics.TypedWrapper
import com.alvavia.student.pages.web.WebActivity
import com.facebook.appevents.internal.AppEventUtility
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.truecaller.android.sdk.oAuth.TcSdk
import g.f_2
import l.g_2
import org.json.JSONObject
import java.io.UnsupportedEncodingException
import java.math.BigInteger
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom

class LoginActivity : g_2(), h7.b_2 {
    private val componentLock = Any()
    @Volatile
    private var componentManager: f7.b_2? = null
    private var hasInjected = false

    private var bindingHolder: TypedWrapper? = null

    private lateinit var smsVerificationReceiver: SmsVerificationReceiver
    private lateinit var phoneNumberHelper: TruecallerLoginHelper

    init {
        addOnContextAvailableListener(ActivityInjectionCallback(this, 0))
    }

    private val viewModelDelegate = E1.p_2(
        LoginViewModel::class,
        ActivityViewModelLambda(this, 1),
        ActivityViewModelLambda(this, 0),
        ActivityViewModelLambda(this, 2)
    )

    override fun a(): Any {
        return getComponentManager().a()
    }
    override fun getDefaultViewModelProviderFactory(): d0_2 {
        return a.a_2.t(this, super.getDefaultViewModelProviderFactory())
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

    fun getViewModel(): LoginViewModel {
        return this.viewModelDelegate.value as LoginViewModel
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
    fun clearBinding() {
        super.onDestroy()
        val holder = bindingHolder
        holder?.let {
            it.target = null
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        // Result of the Truecaller SDK flow
        if (requestCode == 100) {
            try {
                TcSdk.getInstance().onActivityResultObtained(this, requestCode, resultCode, data)
            } catch (e: Exception) {
                PaymentUtils.logException(null, e)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initOnCreate(savedInstanceState)

        val preferences = CameraUtil.preferences!!
        if (preferences.getString("user_token", null) != null) {
            val intent = Intent(this, WebActivity::class.java)
            intent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            return
        }

        f_2.a(this, S0.b_2(718012455, LoginScreenContent(this, 1), true))

        val viewModel = getViewModel()
        phoneNumberHelper = TruecallerLoginHelper(this, viewModel)
        
        val disableFetch = intent.getBooleanExtra("disable_contact_fetch", false)
        if (!disableFetch) {
            val helper = phoneNumberHelper
            val oAuthFlowUsable = try {
                val random = SecureRandom()
                val oAuthState = BigInteger(130, random).toString(32)
                TcSdk.getInstance().setOAuthState(oAuthState)
                TcSdk.getInstance().setOAuthScopes(arrayOf("phone"))
                // PKCE: random code verifier and its SHA-256 code challenge
                val verifierBytes = ByteArray(64)
                SecureRandom().nextBytes(verifierBytes)
                val codeVerifier = Base64.encodeToString(
                    verifierBytes,
                    Base64.NO_PADDING or Base64.NO_WRAP or Base64.URL_SAFE
                )
                var codeChallenge: String? = null
                try {
                    val digest = MessageDigest.getInstance("SHA-256")
                    val charset = Charset.forName("US-ASCII")
                    val bytes = codeVerifier.toByteArray(charset)
                    digest.update(bytes)
                    codeChallenge = Base64.encodeToString(
                        digest.digest(),
                        Base64.NO_PADDING or Base64.NO_WRAP or Base64.URL_SAFE
                    )
                } catch (e: NoSuchAlgorithmException) {
                } catch (e: UnsupportedEncodingException) {
                }
                if (codeChallenge != null) {
                    TcSdk.getInstance().setCodeChallenge(codeChallenge)
                } else {
                    Log.d("TrueCallerHelper", "Code challenge is Null. Can\u2019t proceed further")
                }
                helper.codeVerifier = codeVerifier
                TcSdk.getInstance().isOAuthFlowUsable()
            } catch (e: Exception) {
                Log.d("TrueCallerHelper", "Error initializing Truecaller SDK: " + e.message)
                false
            }
            val activity = helper.activity
            if (oAuthFlowUsable) {
                TcSdk.getInstance().getAuthorizationCode(activity)
                val properties = JSONObject()
                properties.put("type", "truecaller")
                Analytics.track(AnalyticsEvent.LOGIN_PHONE_SUGGESTED, properties, 4)
            } else {
                helper.startFallbackFlow()
            }
            helper.launcher = activity.registerForActivityResult(
                X_2(5),
                com.facebook.gamingservices.b_2(14, helper)
            )
        }

        if (Build.VERSION.SDK_INT >= 26) {
            p5.b_2(
                this, this, W4.a_2.k, b5.b_2.L, b5.e_2.c
            ).let { googleSmsManager ->
                if (Firebase.remoteConfig.getBoolean("required_sms_permission")) {
                    googleSmsManager.d()
                } else {
                    googleSmsManager.c()
                }
            }
            smsVerificationReceiver =
                SmsVerificationReceiver(
                    registerForActivityResult(
                        X_2(4),
                        SmsOtpListener(this)
                    ),
                    UiCallbackHandler(4, this),
                )
            val filter = IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
            d1.x_2.v(this, smsVerificationReceiver, filter)
        }

        val rootView = AppEventUtility.getRootView(this)
        rootView?.let {
            app.wrap.J_2.l(
                it,
                SmsOtpListener(this)
            )
        }

        try {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.statusBarColor = Color.TRANSPARENT
        } catch (e: Exception) { }

        onBackPressedDispatcher.a(this, T_2(this, 2))
    }

    override fun onDestroy() {
        clearBinding()
        if (::phoneNumberHelper.isInitialized) {
            TcSdk.clear()
            phoneNumberHelper.launcher?.c()
        }
        if (::smsVerificationReceiver.isInitialized) {
            unregisterReceiver(smsVerificationReceiver)
        }
    }
}
