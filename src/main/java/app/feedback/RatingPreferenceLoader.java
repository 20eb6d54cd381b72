/*
 * Coroutine body that reads the view model's current AppReviewData once and, when its totalDays is
 * non-zero, sets the captured ratingState to true. Both the view model and the state are copied
 * into each instance that create builds, and invoke runs that instance once with Unit. It reads a
 * single snapshot and does not follow later changes to appReview.
 */
package app.feedback;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import androidx.compose.runtime.MutableState;


import app.conversation.AppReviewData;
import app.conversation.ConversationViewModel;


public final class RatingPreferenceLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ConversationViewModel viewModel;
    public final MutableState ratingState;

    public RatingPreferenceLoader(ConversationViewModel viewModel, MutableState ratingState, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.ratingState = ratingState;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        // The value argument is ignored; only the captured view model and state are carried over.
        return new RatingPreferenceLoader(viewModel, ratingState, completion);
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        RatingPreferenceLoader coroutine = (RatingPreferenceLoader) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public Object invokeSuspend(Object result) {
        // A failed resume result is thrown before any state is read.
        ResultKt.throwOnFailure(result);

        // Only a non-zero totalDays sets the rating flag, and it is never reset to false here.
        // appReview must hold AppReviewData, or the casts throw.
        if (((AppReviewData) viewModel.getAppReview().getValue()).getTotalDays() != 0) {
            // For example, totalDays 3 sets the flag to true, while 0 leaves whatever value
            // ratingState already held.
            ratingState.setValue(Boolean.TRUE);
        }

        return Unit.INSTANCE;
    }
}
