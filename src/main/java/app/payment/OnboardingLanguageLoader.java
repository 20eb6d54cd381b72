/*
 * Coroutine body that reads the onboarding language out of a successful config response and hands
 * it to the payment view model. invoke binds a fresh copy to the given continuation through create
 * and runs invokeSuspend on it at once. The body never suspends, so the work finishes inside that
 * call and Unit is returned. A response that is not Success is ignored.
 */
package app.payment;

import com.alvavia.student.models.ApiResponse;
import com.alvavia.student.models.GrowthBookDataModel;
import com.alvavia.student.models.OnboardingLangModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class OnboardingLanguageLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ApiResponse response;
    public final PaymentViewModel viewModel;

    public OnboardingLanguageLoader(ApiResponse response, PaymentViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.response = response;
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new OnboardingLanguageLoader(response, viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        OnboardingLanguageLoader loader = (OnboardingLanguageLoader) create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        loader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the resumed result carries a failure, before any response is read.
        ResultKt.throwOnFailure(result);
        if (response instanceof ApiResponse.Success) {
            // Casts the success payload to the data model, so a payload of any other type throws
            // ClassCastException here.
            OnboardingLangModel onboardingLang = ((GrowthBookDataModel) ((ApiResponse.Success) response).getData())
                    .getOnboardingLang();
            String text;
            // Falls back to Hindi when no onboarding language is configured
            if (onboardingLang == null || (text = onboardingLang.getText()) == null) {
                text = "hindi";
            }
            // Both calls get the same resolved text, fallback included, and they run in this
            // order.
            viewModel.applyErrorVideo(text);
            viewModel.setLanguage(text);
        }
        return Unit.INSTANCE;
    }
}
