package app.login;

import analytics.Analytics;
import analytics.AnalyticsEvent;
import androidx.lifecycle.U_2;

public final class NavigationClickAction implements z7.a_2 {
    public final int $kind;
    public final LoginViewModel $viewModel;

    public NavigationClickAction(LoginViewModel loginViewModel, int i) {
        this.$kind = i;
        this.$viewModel = loginViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.$kind) {
            case 0:
                // Kind 0 steps back from the OTP stage to LOGIN, then logs the back-button event
                // with defaults.
                AuthStep authStep = AuthStep.LOGIN;
                this.$viewModel.updateLoginStep(authStep);
                Analytics.trackEventWithDefaults(AnalyticsEvent.LOGIN_OTP_BACK_BUTTON, null, 6);
                break;
            default:
                LoginViewModel loginViewModel = this.$viewModel;
                loginViewModel.getClass();
                // Every other kind starts ResendOtpCoroutine through R8.z_2.s on the scope from
                // U_2.h(loginViewModel).
                R8.z_2.s(U_2.h(loginViewModel), null, new ResendOtpCoroutine(loginViewModel, null), 3);
                break;
        }
        return k7.u_2.a;
    }
}
