/*
 * Reacts to one kind of result, fixed by branch at construction. The two permission branches send
 * a PERMISSION_STATUS analytics event with access_type and access_status. On denial they open app
 * settings if the state flag is already true, then call callback. Any other branch launches
 * uploadVideo for the given path on the view model's scope. invoke returns Unit on every branch.
 */
package app.feedback

import androidx.compose.runtime.MutableState
import analytics.Analytics
import analytics.AnalyticsEvent
import android.content.Context
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import app.media.CallbackWrapper
import app.conversation.ConversationViewModel
import app.conversation.uploadVideo
import app.attribution.PaymentUtils

/**
 * branch 0 takes an audio permission Boolean, branch 1 takes a video permission map, and any other
 * value takes a file path to upload. state is a MutableState flag holding a Boolean in the first two
 * cases and the ConversationViewModel otherwise.
 */
class PermissionResultHandler(
    private val state: Any?,
    private val context: Context,
    private val callback: Function<*>,
    private val branch: Int
) : Function1<Any?, Any?> {
    override fun invoke(result: Any?): Any? {
        when (branch) {
            0 -> {
                // Throws if result is null or not a Boolean; false means audio access was denied.
                if (!(result as Boolean)) {
                    val deniedBefore = state as MutableState<*>
                    // The flag is only read here, never set, so settings open only if something
                    // outside this class has already set it to true. callback then runs on every
                    // denial, after any settings call and before the event is sent.
                    if (deniedBefore.value as Boolean) {
                        PaymentUtils.openAppSettings(context)
                    }
                    (callback as Function0<*>).invoke()
                    JSONObject().apply {
                        put("denied_multiple", deniedBefore.value as Boolean)
                        put("access_type", "audio")
                        put("access_status", "denied")
                    }.let {
                        Analytics.trackEventWithDefaults(AnalyticsEvent.PERMISSION_STATUS, it)
                    }
                } else {
                    JSONObject().apply {
                        put("access_type", "audio")
                        put("access_status", "allowed")
                    }.let {
                        Analytics.trackEventWithDefaults(AnalyticsEvent.PERMISSION_STATUS, it)
                    }
                }

                return Unit
            }
            1 -> {
                // Example: {a=true, b=false} gives denied; a null or non-Boolean value makes the
                // cast inside all throw.
                val results = result as Map<*, *>
                // An empty result map counts as granted
                val granted = results.isEmpty() || results.entries.all { it.value as Boolean }

                val deniedBefore = state as MutableState<*>
                JSONObject().apply {
                    put("access_type", "video")
                    put("access_status", if (granted) "allowed" else "denied")
                    // Unlike the audio branch, denied_multiple is sent whether access was allowed
                    // or denied.
                    put("denied_multiple", deniedBefore.value as Boolean)
                }.let {
                    Analytics.trackEventWithDefaults(AnalyticsEvent.PERMISSION_STATUS, it)
                }

                // Here the event is already sent before settings and callback run, the reverse of
                // the audio branch's order.
                if (!granted) {
                    if (deniedBefore.value as Boolean) {
                        PaymentUtils.openAppSettings(context)
                    }
                    (callback as Function0<*>).invoke()
                }
                return Unit
            }
            else -> {
                val filePath = result as String
                @Suppress("UNCHECKED_CAST")
                val onUploadUrlReady = CallbackWrapper(callback as (Any?) -> Any?, 8)
                val viewModel = state as ConversationViewModel
                // The upload is started on a coroutine tied to viewModel, and invoke returns
                // without waiting. Results reach callback through onUploadUrlReady.
                viewModel.viewModelScope.launch {
                    uploadVideo(
                        viewModel,
                        { onUploadUrlReady(it) },
                        filePath,
                        context
                    )
                }
                return Unit
            }
        }
    }
}
