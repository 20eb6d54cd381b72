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

/**
 * Two behaviours share one class. Only the fields set by the chosen constructor are initialized,
 * so running the other branch would fail on lateinit access.
 */
@OptIn(ExperimentalMaterial3Api::class)
internal class ReasonSubmitAction : () -> Unit {
    // 0 submits the selected reason, 1 loads the sheet data in the given scope.
    private var kind: Int = 0

    private lateinit var stateX: MutableState<Any?>
    private lateinit var stateY: MutableState<Any?>
    private lateinit var stateZ: MutableState<Boolean>
    private lateinit var selectedOption: String
    private lateinit var sessionState: ConversationViewModel
    private lateinit var stateF: MutableState<Boolean>
    private lateinit var callback: () -> Unit
    private lateinit var context: Context

    constructor(
        stateX: MutableState<Any?>,
        stateY: MutableState<Any?>,
        stateZ: MutableState<Boolean>,
        selectedOption: String,
        sessionState: ConversationViewModel,
        stateF: MutableState<Boolean>,
        callback: () -> Unit,
        context: Context,
    ) {
        this.kind = 0
        this.stateX = stateX
        this.stateY = stateY
        this.stateZ = stateZ
        this.selectedOption = selectedOption
        this.sessionState = sessionState
        this.stateF = stateF
        this.callback = callback
        this.context = context
    }
    private lateinit var scope: CoroutineScope
    private lateinit var session: SheetState
    private lateinit var handler: (Unit) -> Unit
    constructor(
        scope: CoroutineScope,
        session: SheetState,
        handler: (Unit) -> Unit,
        callback: () -> Unit,
        stateX: MutableState<Any?>,
        stateY: MutableState<Any?>,
        stateZ: MutableState<Boolean>,
        stateF: MutableState<Boolean>,
    ) {
        this.kind = 1
        this.scope = scope
        this.session = session
        this.handler = handler
        this.callback = callback
        this.stateX = stateX
        this.stateY = stateY
        this.stateZ = stateZ
        this.stateF = stateF
    }

    override fun invoke() {
        when (kind) {
            0 -> {
                // stateX holds the chosen reason alias. Nothing is logged or submitted until a
                // reason is picked.
                val alias0 = stateX.value as String?
                if (alias0 != null) {
                    // Only "other" includes the free text from stateY, for example
                    // {"reason_alias": "other", "input_text": <stateY value>}.
                    val reasonJson =
                        if (alias0 == "other") {
                            mapOf(
                                "reason_alias" to "other",
                                "input_text" to stateY.value as String,
                            )
                        } else {
                            mapOf("reason_alias" to alias0)
                        }
                    // This is set before the submit call. The same state object goes to both the
                    // onComplete and onError handlers.
                    stateZ.value = true
                    val analyticsData =
                        JSONObject().apply {
                            // Anything but "good" is logged as "Not Good", whatever other option
                            // value reached this step.
                            put(
                                "action",
                                if (selectedOption == "good") {
                                    "Good Reason Submitted"
                                } else {
                                    "Not Good Reason Submitted"
                                },
                            )
                            put("option_selected", alias0)
                        }
                    Analytics.trackEventWithDefaults(
                        AnalyticsEvent.CLASS_END_FEEDBACK_ACTION,
                        analyticsData,
                    )
                    // Flow, alias, assignment code and day count are copied from the current
                    // review data. Only the reason map is new.
                    sessionState.submitAppReview(
                        flow = sessionState.appReview.value.flow,
                        feedbackOption =
                            sessionState.appReview.value.selectedFeedbackAlias,
                        assignmentCode =
                            sessionState.appReview.value.assignmentCode,
                        totalDays = sessionState.appReview.value.totalDays,
                        source = reasonJson,
                        recordingStateAction =
                            RecordingStateAction(
                                stateZ,
                                stateF,
                                callback,
                            ),
                        triggerEval =
                            ResultHandler(6, stateZ, context),
                    )
                }
            }
            else -> {
                // invokeOnCompletion runs the handler whether the job finishes normally, fails or
                // is cancelled.
                val job =
                    scope.launch { SheetDataLoader(session).hide() }
                job.invokeOnCompletion(
                    FailureReportAction(
                        session,
                        handler,
                        callback,
                        stateX,
                        stateY,
                        stateZ,
                        stateF,
                    ) as (Throwable?) -> Unit,
                )
            }
        }
    }
}
