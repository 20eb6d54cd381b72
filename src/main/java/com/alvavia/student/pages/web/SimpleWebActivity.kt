/*
 * Hosts a Compose web screen whose UI state lives in ConversationViewModel, while the activity
 * creates its own Hilt component manager. onCreate must run setupComponent first, because that is
 * where super.onCreate is called and the saved-state holders are prepared before content is set.
 * handleState is the single path for state changes. An error stores a connectivity-aware
 * ErrorState, logs analytics and registers a NetworkMonitor; when that monitor reports success,
 * onSuccess feeds ContentState back through handleState, which unregisters it.
 */
package com.alvavia.student.pages.web

import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Bundle
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.currentComposer
import androidx.lifecycle.ViewModelProvider
import analytics.Analytics
import analytics.AnalyticsEvent
import app.attribution.PaymentUtils
import app.conversation.ConversationUiState
import app.conversation.ConversationViewModel
import app.conversation.ErrorState
import app.conversation.ContentState
import app.conversation.ConversationScreenInjector
import app.conversation.WebScreenHost
import dagger.hilt.android.internal.managers.ActivityComponentManager
import app.ui.common.CommonHelpers
import com.alvavia.student.R
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import network.NetworkMonitor
import org.json.JSONObject

class SimpleWebActivity : ComponentActivity(), GeneratedComponentManagerHolder {
    /**
     * Built through defaultViewModelProviderFactory below, so the CommonHelpers factory wraps the
     * default one.
     */
    val viewModel: ConversationViewModel by viewModels()
    @Volatile
    private var componentManager: ActivityComponentManager? = null

    var retryCount = 0
    /**
     * Never assigned in this class, so onBackPressed checks isInitialized before using it.
     */
    lateinit var webView: WebView
    /**
     * Holds at most one registered monitor; handleState replaces or clears it and onDestroy
     * unregisters it.
     */
    private var networkCallback: NetworkMonitor? = null

    private val lock = Any()
    /**
     * Set after the first context-available callback so the listener's work is not repeated if a
     * context becomes available again.
     */
    @JvmField
    var componentInjected = false

    init {
        addOnContextAvailableListener {
            if (!componentInjected) {
                (applicationContext as? GeneratedComponentManager<*>)?.let { generatedComponent() as ConversationScreenInjector }
                componentInjected = true
            }
        }
    }

    /**
     * Calls super.onCreate itself, so onCreate must not call it a second time; holders are
     * prepared only when the application supplies a generated component.
     */
    private fun setupComponent(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (application is GeneratedComponentManager<*>) {
            // Hilt 2.61 keeps the saved-state holder inside the manager and fills its extras here.
            componentManager().initSavedStateHandleHolders()

        }

    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = CommonHelpers.createViewModelFactory(this, super.defaultViewModelProviderFactory)

    override fun generatedComponent(): Any {
        return componentManager().generatedComponent()
    }

    // Double-checked lazy creation of the component manager
    override fun componentManager(): ActivityComponentManager {
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        // Safe to assert here, because both checks above either found an instance or created one.
        return componentManager!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setupComponent(savedInstanceState)

        // Both values are null when there is no intent; with_back defaults to false when the extra
        // is absent.
        val withBack = intent?.getBooleanExtra("with_back", false)
        val title = intent?.getStringExtra("title")
        setContent {
            WebScreenHost(
                this,
                withBack,
                title,
                1
            ).invoke(currentComposer, 0)
        }
    }


    fun handleState(state: ConversationUiState, analyticsParams: JSONObject?) {
        // Read before setState below, so this is the state before this call; WEBVIEW_PAGE_RESUMED
        // fires only on a move from an error to ContentState.
        val isActiveError = viewModel.stateFlow.value is ErrorState
        if (isActiveError && state == ContentState) {
            Analytics.trackEventWithDefaults(AnalyticsEvent.WEBVIEW_PAGE_RESUMED, analyticsParams)
        }

        // The incoming error's contents are replaced: offline gives ERROR_OFFLINE with
        // notification_not_connected_message, online gives ERROR_OOPS with
        // ERROR_SOMETHING_WENT_WRONG.
        if (state is ErrorState) {
            try {
                val errorMessage = if (!PaymentUtils.isNetworkAvailable(applicationContext)) {
                    getString(R.string.notification_not_connected_message)
                } else {
                    getString(R.string.ERROR_SOMETHING_WENT_WRONG)
                }
                val title = if (!PaymentUtils.isNetworkAvailable(applicationContext)) {
                    getString(R.string.ERROR_OFFLINE)
                } else {
                    getString(R.string.ERROR_OOPS)
                }

                viewModel.setState(ErrorState(message = errorMessage, title = title))
            } catch (e: Exception) {
                // Nothing to do here
            }
            // Logged for every error, even if building the state threw; WEBVIEW_PAGE_ERROR below
            // is logged only on the first error after a non-error state.
            Analytics.trackEventWithDefaults(AnalyticsEvent.WEBVIEW_ERROR, analyticsParams)

            if (!isActiveError) {
                Analytics.trackEventWithDefaults(
                    AnalyticsEvent.WEBVIEW_PAGE_ERROR,
                    analyticsParams
                )
            }
            // Unregister the earlier monitor before replacing it, so repeated errors leave only
            // one callback registered.
            val previousCallback = networkCallback
            if (previousCallback != null) {
                previousCallback.connectivityManager.unregisterNetworkCallback(previousCallback)
            }
            val callback = NetworkMonitor(
                this,
                { onSuccess() },
                { onFailed() })
            networkCallback = callback
            // Only networks that offer internet capability are watched.
            val request = NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build()
            callback.connectivityManager.registerNetworkCallback(request, callback)
        } else {
            // Any non-error state stops connectivity watching, including the ContentState sent
            // by onSuccess.
            val callback = networkCallback
            if (callback != null) {
                callback.connectivityManager.unregisterNetworkCallback(callback)
                networkCallback = null
            }

            // Non-error states are stored exactly as given.
            viewModel.setState(state)
        }
    }

    private fun onSuccess() {
        // Because params are null, the WEBVIEW_PAGE_RESUMED event raised on this path carries no
        // extra analytics data.
        handleState(ContentState, null)
    }

    private fun onFailed() {
        // Counts failures reported by the monitor; the current error state is left unchanged.
        retryCount++
    }

    override fun onBackPressed() {
        if (!::webView.isInitialized) {
            super.onBackPressed()
            return
        }
        // Walks back through page history first and leaves the activity only when no history
        // remains.
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        networkCallback?.let { it.connectivityManager.unregisterNetworkCallback(it) }
        // Pairs with initSavedStateHandleHolders in setupComponent.
        componentManager().clearSavedStateHandleHolders()
    }
}
