/*
 * Click handler for the login flow's navigation. Kind 0 moves the view model back to the LOGIN
 * step and records an OTP back-button analytics event; any other kind launches an OTP resend
 * coroutine that is tied to the view model.
 */
package app.login;

import analytics.Analytics;
import analytics.AnalyticsEvent;

public final class NavigationClickAction implements kotlin.jvm.functions.Function0<Object> {
    /**
     * Chooses the action: 0 is back to login, any other value resends the OTP.
     */
    public final int kind;
    public final LoginViewModel viewModel;

    public NavigationClickAction(LoginViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The step changes before the analytics event is sent.
                this.viewModel.updateLoginStep(LoginStep.LOGIN);
                Analytics.trackEventWithDefaults(AnalyticsEvent.LOGIN_OTP_BACK_BUTTON, null);
                break;
            default:
                LoginViewModel loginViewModel = this.viewModel;
                // Every other kind starts runOtpResend through launch on the scope from
                // getViewModelScope(loginViewModel).
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(loginViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> RunOtpResendKt.runOtpResend(loginViewModel, continuation));
                // The job runs in viewModelScope, so a resend still in flight is cancelled once
                // the view model is cleared.
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
