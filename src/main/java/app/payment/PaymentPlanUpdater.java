/*
 * Coroutine body that merges freshly loaded plan data into the payment view model's UI state.
 * invoke binds a copy to the continuation and runs invokeSuspend at once. Nothing suspends, so the
 * update is done by the time invoke returns. A response that is not Success leaves the state as it
 * is.
 */
package app.payment;

import kotlinx.coroutines.flow.MutableStateFlow;
import com.alvavia.student.models.ApiResponse;
import com.alvavia.student.models.PaymentPlanDataModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class PaymentPlanUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ApiResponse response;
    public final PaymentViewModel viewModel;

    public PaymentPlanUpdater(ApiResponse response, PaymentViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.response = response;
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new PaymentPlanUpdater(response, viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        PaymentPlanUpdater updater = (PaymentPlanUpdater) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        updater.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows a failed resume result before the state is touched.
        ResultKt.throwOnFailure(result);
        if (response instanceof ApiResponse.Success) {
            // The state is read, copied with the new plan and written back as a separate set.
            // Fields other than the plan keep their current values.
            MutableStateFlow uiState = viewModel.get_uiState();
            // Replaces only the plan data in the current UI state
            PaymentState state = ((PaymentState) uiState.getValue()).copyWith(
                    (PaymentPlanDataModel) ((ApiResponse.Success) response).getData());
            uiState.setValue(state);
        }
        return Unit.INSTANCE;
    }
}
