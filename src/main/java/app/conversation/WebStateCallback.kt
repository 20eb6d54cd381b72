/*
 * Runs one action on a WebActivity, chosen by variant, as a no-argument callback. Variant 0
 * reloads the WebView and reports the retry, but only when the view model is in ErrorState.
 * Variant 2 does the same unconditionally, variant 3 runs the message-us action, and variant 1
 * does nothing. Variant 4 and any other value send a JSON event to the page through the activity's
 * web bridge, built from the bridge view model's upload state or app review.
 */
package app.conversation

import com.alvavia.student.pages.web.WebActivity
import org.json.JSONObject

class WebStateCallback(private val activity: WebActivity, private val variant: Int) :
    () -> Unit {
    override fun invoke() {
        when (variant) {
            0 -> {
                val currentState = (activity.viewModel.state.value)

                if (currentState is ErrorState) {
                    // runOnUiThread makes the WebReloadTask run on the UI thread, where the
                    // WebView is used.
                    activity.runOnUiThread(WebReloadTask(activity, 1))
                }
            }

            1 -> {
                // A lost network (NetworkMonitor's onLost) needs nothing here.
            }

            2 -> {
                activity.runOnUiThread(WebReloadTask(activity, 1))
            }

            3 -> {
                activity.runOnUiThread(WebReloadTask(activity, 0))
            }

            4 -> {
                // With no bridge there is nothing to notify. A bridge with a null viewModel throws
                // here.
                val bridge = activity.webBridge ?: return
                val viewModel = bridge.viewModel!!
                val state = viewModel.uploadState.value

                val data = JSONObject().apply {
                    put("assignment_code", state.assignmentCode)
                    put("usecase", state.useCase)
                    put("conversation_uuid", state.conversationUUID)
                    put("alias", state.alias)
                }

                val jsonString = JSONObject().apply {
                    put("source", "camera_recorder_closed")
                    if (data.length() > 0) put("payload", data)
                }.toString()

                bridge.dispatchToWeb(jsonString.trimIndent())
            }

            else -> {
                // Same as variant 4, but sends the upload_review_done event and carries only the
                // assignment code from the app review state.
                val bridge = activity.webBridge ?: return
                val viewModel = bridge.viewModel!!
                val review = viewModel.appReview.value

                val data = JSONObject().apply {
                    put("assignment_code", review.assignmentCode)
                }

                val jsonString = JSONObject().apply {
                    put("source", "upload_review_done")
                    if (data.length() > 0) put("payload", data)
                }.toString()

                bridge.dispatchToWeb(jsonString.trimIndent())
            }
        }
    }
}
