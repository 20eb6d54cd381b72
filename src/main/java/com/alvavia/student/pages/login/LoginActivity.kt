/*
 * Hosts the login screen. A stored user token skips it and opens WebActivity in a new task;
 * otherwise it shows Compose content, asks for the phone number through the Truecaller OAuth flow
 * or the helper's phone hint, and listens for an SMS one-time code. Injection runs through a
 * lazily built ActivityComponentManager, and the view model comes from ViewModelLazy backed by the
 * injected factory. onCreate must call initOnCreate first, so super.onCreate and the saved-state
 * holders are in place before anything reads the view model. onDestroy mirrors this with
 * clearBinding, then releases the SDK, the hint launcher and the receiver only if onCreate got far
 * enough to create them.
 */
package com.alvavia.student.pages.login

import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import app.login.LoginBackCallback
import app.login.PhoneHintCallback
import com.google.android.gms.auth.api.phone.SmsRetriever
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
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
import com.alvavia.student.pages.web.WebActivity
import com.facebook.appevents.internal.AppEventUtility
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.truecaller.android.sdk.oAuth.TcSdk
import androidx.activity.compose.setContent
import org.json.JSONObject
import java.io.UnsupportedEncodingException
import java.math.BigInteger
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom

class LoginActivity : AppCompatActivity(), GeneratedComponentManagerHolder {
    /**
     * Monitor for the double-checked creation in componentManager.
     */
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
     * Created only on API 26 and above, and only after the token check, so onDestroy checks
     * isInitialized before unregistering it.
     */
    private lateinit var smsVerificationReceiver: SmsVerificationReceiver
    /**
     * Left unset when the token redirect returns early; onDestroy uses isInitialized on this field
     * to decide whether TcSdk must be cleared.
     */
    private lateinit var phoneNumberHelper: TruecallerLoginHelper

    init {
        // Registered in the constructor so the callback fires when the context becomes available
        // during super.onCreate, ahead of the rest of onCreate.
        addOnContextAvailableListener(ActivityInjectionCallback(this, 0))
    }

    /**
     * Nothing is created until value is first read; the three lambdas supply the store, the
     * factory and the creation extras through ActivityViewModelLambda with selectors 1, 0 and 2.
     */
    private val viewModelDelegate = ViewModelLazy(
        LoginViewModel::class,
        { ActivityViewModelLambda(this, 1)() as ViewModelStore },
        { ActivityViewModelLambda(this, 0)() as ViewModelProvider.Factory },
        { ActivityViewModelLambda(this, 2)() as CreationExtras }
    )

    override fun generatedComponent(): Any {
        return componentManager().generatedComponent()
    }
    /**
     * Passes the default factory to DefaultViewModelFactories, which returns the factory used for
     * view model lookup and keeps the default as its delegate.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
    /**
     * Double-checked locking: the first null test skips the lock once a manager exists, and the
     * second test stops two threads that both saw null from building two managers.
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

    /**
     * The first call creates the view model and every later call returns that same instance.
     */
    fun getViewModel(): LoginViewModel {
        return this.viewModelDelegate.value as LoginViewModel
    }

    /**
     * Must be the first step of onCreate: super.onCreate fires the injection listener, and the
     * saved-state holders are prepared only when the application provides a generated component.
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
    /**
     * Runs super.onDestroy first; the null test avoids building a manager only to clear it.
     */
    fun clearBinding() {
        super.onDestroy()
        if (componentManager != null) {
            componentManager().clearSavedStateHandleHolders()
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)

        // Result of the Truecaller SDK flow
        if (requestCode == TcSdk.SHARE_PROFILE_REQUEST_CODE) {
            try {
                TcSdk.getInstance().onActivityResultObtained(this, requestCode, resultCode, data)
            } catch (e: Exception) {
                // An SDK failure is logged and swallowed, so the login screen stays open.
                PaymentUtils.logException(null, e)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        initOnCreate(savedInstanceState)

        // The !! throws if preferences has not been set before this activity starts.
        val preferences = CameraUtil.preferences!!
        // Any stored user_token sends the user straight to WebActivity as the root of a fresh
        // task, clearing the back stack, and onCreate returns before any login UI or listener is
        // set up.
        if (preferences.getString("user_token", null) != null) {
            val intent = Intent(this, WebActivity::class.java)
            intent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            return
        }

        // Sets the Compose UI with no parent composition, using LoginScreenContent built with this
        // activity as the content lambda.
        setContent(null, composableLambdaInstance(718012455, true, LoginScreenContent(this, 1)) as (@Composable () -> Unit))

        val viewModel = getViewModel()
        // The helper holds both this activity and the view model, and the code below reads
        // helper.activity back from it.
        phoneNumberHelper = TruecallerLoginHelper(this, viewModel)
        
        // Passing disable_contact_fetch=true skips both the OAuth flow and the phone hint, and
        // then the hint launcher is never registered.
        val disableFetch = intent.getBooleanExtra("disable_contact_fetch", false)
        if (!disableFetch) {
            val helper = phoneNumberHelper
            val oAuthFlowUsable = try {
                val random = SecureRandom()
                // BigInteger(130, random) yields up to 130 random bits, which print as at most 26
                // base-32 digits because each digit carries 5 bits.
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
                    // The 32-byte SHA-256 digest of the ASCII verifier encodes to 43 characters,
                    // and that string is the challenge sent to the SDK.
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
                // With no challenge, only a log line is written, and the block still goes on to
                // store the verifier and ask whether OAuth is usable.
                if (codeChallenge != null) {
                    TcSdk.getInstance().setCodeChallenge(codeChallenge)
                } else {
                    Log.d("TrueCallerHelper", "Code challenge is Null. Can\u2019t proceed further")
                }
                // Kept on the helper, because this local goes out of scope when onCreate returns.
                helper.codeVerifier = codeVerifier
                // This check is the value of the try block, so any exception during setup yields
                // false and leads to the phone hint path.
                TcSdk.getInstance().isOAuthFlowUsable()
            } catch (e: Exception) {
                Log.d("TrueCallerHelper", "Error initializing Truecaller SDK: " + e.message)
                false
            }
            val activity = helper.activity
            // A usable OAuth flow starts the authorization request and tracks
            // LOGIN_PHONE_SUGGESTED with type truecaller; otherwise the helper's phone hint
            // request runs instead.
            if (oAuthFlowUsable) {
                TcSdk.getInstance().getAuthorizationCode(activity)
                val properties = JSONObject()
                properties.put("type", "truecaller")
                Analytics.track(AnalyticsEvent.LOGIN_PHONE_SUGGESTED, properties, 4)
            } else {
                helper.requestPhoneNumberHint()
            }
            // Registered during onCreate, because registerForActivityResult must be called before
            // the activity starts; onDestroy unregisters it through the nullable launcher.
            helper.phoneHintLauncher = activity.registerForActivityResult(
                ActivityResultContracts.StartIntentSenderForResult(),
                PhoneHintCallback(helper)
            )
        }

        // SMS listening is set up only on API 26 and above; below that no receiver exists, and
        // onDestroy skips unregistering.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            SmsRetriever.getClient(this).let { smsRetrieverClient ->
                if (Firebase.remoteConfig.getBoolean("required_sms_permission")) {
                    // The remote config flag picks the SMS User Consent API, which asks the user
                    // before sharing a message (a null sender accepts any number), over the SMS
                    // Retriever API, which reads a matching message without a prompt.
                    smsRetrieverClient.startSmsUserConsent(null)
                } else {
                    smsRetrieverClient.startSmsRetriever()
                }
            }
            // The receiver gets a launcher for the consent activity, whose result goes to
            // SmsOtpListener, and a UiCallbackHandler built with this activity.
            smsVerificationReceiver =
                SmsVerificationReceiver(
                    registerForActivityResult(
                        ActivityResultContracts.StartActivityForResult(),
                        SmsOtpListener(this)
                    ),
                    UiCallbackHandler(4, this),
                )
            // Both SMS APIs deliver through SMS_RETRIEVED_ACTION broadcasts, and this registration
            // is paired with unregisterReceiver in onDestroy.
            val filter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
            ContextCompat.registerReceiver(this, smsVerificationReceiver, filter, ContextCompat.RECEIVER_EXPORTED)
        }

        val rootView = AppEventUtility.getRootView(this)
        // getRootView may return null, and then no insets listener is attached.
        rootView?.let {
            ViewCompat.setOnApplyWindowInsetsListener(
                it,
                SmsOtpListener(this)
            )
        }

        try {
            // Lays content out behind a transparent status bar, and any exception here is ignored
            // so it cannot stop the screen from opening.
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.statusBarColor = Color.TRANSPARENT
        } catch (e: Exception) { }

        // Bound to this activity's lifecycle, so the back callback is removed automatically once
        // the activity is destroyed.
        onBackPressedDispatcher.addCallback(this, LoginBackCallback(this))
    }

    override fun onDestroy() {
        // clearBinding runs super.onDestroy first, and the cleanups after it are guarded because
        // the token redirect or the API level check may have skipped their setup.
        clearBinding()
        if (::phoneNumberHelper.isInitialized) {
            TcSdk.clear()
            phoneNumberHelper.phoneHintLauncher?.unregister()
        }
        if (::smsVerificationReceiver.isInitialized) {
            unregisterReceiver(smsVerificationReceiver)
        }
    }
}
