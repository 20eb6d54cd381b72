package app.feedback;

import androidx.compose.runtime.MutableState;


import app.conversation.AppReviewData;
import app.conversation.ConversationViewModel;


public final class RatingPreferenceLoader extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ConversationViewModel viewModel;
    public final androidx.compose.runtime.MutableState ratingState;

    public RatingPreferenceLoader(ConversationViewModel viewModel, androidx.compose.runtime.MutableState state, kotlin.coroutines.Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.ratingState = state;
    }

    @Override
    public kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation completion) {
        // The copy shares the same view model and rating state.
        return new RatingPreferenceLoader(viewModel, ratingState, completion);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        RatingPreferenceLoader coroutine = (RatingPreferenceLoader) create((kotlinx.coroutines.CoroutineScope) p1, (kotlin.coroutines.Continuation) p2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);

        // Only a non-zero totalDays sets the rating flag, and it is never reset to false here.
        // appReview must hold AppReviewData, or the casts throw.
        if (((AppReviewData) viewModel.getAppReview().getValue()).getTotalDays() != 0) {
            ratingState.setValue(Boolean.TRUE);
        }

        return kotlin.Unit.INSTANCE;
    }
}
