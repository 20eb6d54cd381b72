/*
 * One callable with two behaviours, chosen by the constructor that built it: the first submits the
 * picked reason, and the second hides a bottom sheet and then runs a completion action. Both
 * variants take the same four state holders, so the reason, the free text and the two flags are
 * objects shared with the code that created the action. Each path reads only the lateinit fields
 * set by its own constructor; reading any of the others would throw
 * UninitializedPropertyAccessException.
 */
package app.feedback

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import android.content.Context
import analytics.Analytics
import analytics.AnalyticsEvent
import androidx.compose.runtime.MutableState
import app.actions.ResultHandler
import app.conversation.ConversationViewModel
import app.sheet.FailureReportAction
import app.sheet.SheetDataLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

@OptIn(ExperimentalMaterial3Api::class)
internal class ReasonSubmitAction : () -> Unit {
    // 0 submits the selected reason, 1 loads the sheet data in the given scope.
    private var kind: Int = 0

    /**
     * firstState holds the chosen reason alias and secondState the typed text; the submit path
     * reads them but never clears them.
     */
    private lateinit var firstState: MutableState<Any?>
    private lateinit var secondState: MutableState<Any?>
    private lateinit var firstFlag: MutableState<Boolean>
    /**
     * This is the top-level feedback alias, used only to choose the analytics action text.
     */
    private lateinit var selectedOption: String
    private lateinit var viewModel: ConversationViewModel
    private lateinit var secondFlag: MutableState<Boolean>
    private lateinit var callback: () -> Unit
    private lateinit var context: Context

    /**
     * Builds the submit variant (kind 0); scope, sheetState and handler stay unset.
     */
    constructor(
        firstState: MutableState<Any?>,
        secondState: MutableState<Any?>,
        firstFlag: MutableState<Boolean>,
        selectedOption: String,
        viewModel: ConversationViewModel,
        secondFlag: MutableState<Boolean>,
        callback: () -> Unit,
        context: Context,
    ) {
        this.kind = 0
        this.firstState = firstState
        this.secondState = secondState
        this.firstFlag = firstFlag
        this.selectedOption = selectedOption
        this.viewModel = viewModel
        this.secondFlag = secondFlag
        this.callback = callback
        this.context = context
    }
    private lateinit var scope: CoroutineScope
    private lateinit var sheetState: SheetState
    private lateinit var handler: (Unit) -> Unit
    /**
     * Builds the sheet-hiding variant (kind 1); selectedOption, viewModel and context stay unset.
     */
    constructor(
        scope: CoroutineScope,
        sheetState: SheetState,
        handler: (Unit) -> Unit,
        callback: () -> Unit,
        firstState: MutableState<Any?>,
        secondState: MutableState<Any?>,
        firstFlag: MutableState<Boolean>,
        secondFlag: MutableState<Boolean>,
    ) {
        this.kind = 1
        this.scope = scope
        this.sheetState = sheetState
        this.handler = handler
        this.callback = callback
        this.firstState = firstState
        this.secondState = secondState
        this.firstFlag = firstFlag
        this.secondFlag = secondFlag
    }

    override fun invoke() {
        when (kind) {
            0 -> {
                // firstState holds the chosen reason alias. Nothing is logged or submitted until a
                // reason is picked.
                val alias = firstState.value as String?
                if (alias != null) {
                    // Only "other" includes the free text from secondState, for example
                    // {"reason_alias": "other", "input_text": <secondState value>}.
                    val reasonJson =
                        if (alias == "other") {
                            mapOf(
                                "reason_alias" to "other",
                                "input_text" to secondState.value as String,
                            )
                        } else {
                            mapOf("reason_alias" to alias)
                        }
                    // The flag is raised before logging and submitting, and the same holder object
                    // is handed to both the success and the failure handler.
                    firstFlag.value = true
                    val analyticsData =
                        JSONObject().apply {
                            // Only a "good" top-level choice gives the first action text;
                            // "not_good" or anything else is reported as the second. The logged
                            // option_selected is the reason alias, not the top-level alias.
                            put(
                                "action",
                                if (selectedOption == "good") {
                                    "Good Reason Submitted"
                                } else {
                                    "Not Good Reason Submitted"
                                },
                            )
                            put("option_selected", alias)
                        }
                    Analytics.trackEventWithDefaults(
                        AnalyticsEvent.CLASS_END_FEEDBACK_ACTION,
                        analyticsData,
                    )
                    // Apart from details, every argument is read from the current appReview value.
                    // The submission therefore carries whatever flow, feedback alias, assignment
                    // code and day count the view model holds at tap time.
                    viewModel.submitAppReview(
                        flow = viewModel.appReview.value.flow,
                        feedbackOption =
                            viewModel.appReview.value.selectedFeedbackAlias,
                        assignmentCode =
                            viewModel.appReview.value.assignmentCode,
                        totalDays = viewModel.appReview.value.totalDays,
                        details = reasonJson,
                        onSuccess =
                            RecordingStateAction(
                                firstFlag,
                                secondFlag,
                                callback,
                            ),
                        onFailure =
                            ResultHandler(6, firstFlag, context),
                    )
                }
            }
            else -> {
                // The hide runs asynchronously in the given scope, so invoke returns before the
                // sheet is hidden.
                val job =
                    scope.launch { SheetDataLoader(sheetState).hide() }
                // The completion handler runs whether the hide finishes, fails or is cancelled; it
                // receives null in the first case and the throwable in the other two.
                job.invokeOnCompletion(
                    FailureReportAction(
                        sheetState,
                        handler,
                        callback,
                        firstState,
                        secondState,
                        firstFlag,
                        secondFlag,
                    ) as (Throwable?) -> Unit,
                )
            }
        }
    }
}
