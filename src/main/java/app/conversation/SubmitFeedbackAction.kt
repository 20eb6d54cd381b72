/*
 * Submits session feedback on the IO dispatcher, stores the response in reviewResult, then reports
 * through the optional callbacks.
 */
package app.conversation

import com.alvavia.student.models.ApiResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Either callback may be null, in which case that outcome is skipped with no report.
 */
suspend fun submitFeedbackAction(
    viewModel: ConversationViewModel,
    onSuccess: (() -> Any?)?,
    onFailure: ((String) -> Unit)?,
    flow: String,
    feedbackOption: String,
    assignmentCode: String,
    totalDays: Int,
    details: Map<String, String>?
) {
    // The result must be an ApiResponse, or this cast throws.
    val apiResponse = withContext(Dispatchers.IO) {
        submitFeedbackCoroutine(viewModel,flow, feedbackOption, assignmentCode, totalDays, details)
    } as ApiResponse<*>
    @Suppress("UNCHECKED_CAST")
    viewModel.reviewResult.value = apiResponse as ApiResponse<Boolean>
    when (apiResponse) {
        is ApiResponse.Success -> {
            // Success counts only when data is true; non-Boolean data makes this cast throw.
            if (apiResponse.data as Boolean) {
                onSuccess?.invoke()
            } else {
                // Handle success but server returned false
                onFailure?.invoke("Feedback submission failed: Server returned false")
            }
        }

        is ApiResponse.Error -> {
            onFailure?.invoke(apiResponse.message)
        }

        else -> {
            // Handle any other ApiResponse types
            onFailure?.invoke("Unexpected response type")
        }
    }
}
