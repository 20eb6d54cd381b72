package app.feedback;

import K0.c0_2;

import U8.V_2;

import app.conversation.AppReviewData;
import app.conversation.ConversationViewModel;

import com.google.android.gms.internal.measurement.E1_2;

public final class RatingPreferenceLoader extends q7.i_2 implements z7.p_2 {
    public final ConversationViewModel viewModel;
    public final c0_2 ratingState;

    public RatingPreferenceLoader(ConversationViewModel viewModel, c0_2 state, o7.d_2 completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.ratingState = state;
    }

    @Override
    public o7.d_2 create(Object obj, o7.d_2 completion) {
        // The copy shares the same view model and rating state.
        return new RatingPreferenceLoader(viewModel, ratingState, completion);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        RatingPreferenceLoader create = (RatingPreferenceLoader) create((R8.x_2) p1, (o7.d_2) p2);
        k7.u_2 single = k7.u_2.a;
        create.invokeSuspend(single);
        return single;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        p7.a_2 suspended = p7.a_2.COROUTINE_SUSPENDED;
        E1_2.O(obj);

        // Only a non-zero totalDays sets the rating flag, and it is never reset to false here.
        // appReview.a must be a V_2 holding AppReviewData, or the casts throw.
        if (((AppReviewData) ((V_2) viewModel.appReview.a).getValue()).totalDays != 0) {
            ratingState.setValue(Boolean.TRUE);
        }

        return k7.u_2.a;
    }
}
