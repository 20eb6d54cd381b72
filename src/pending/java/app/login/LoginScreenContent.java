package app.login;

import com.alvavia.student.pages.login.LoginActivity;
import com.google.android.gms.internal.measurement.i2_2;

public final class LoginScreenContent implements z7.p_2 {
    public final int $kind;
    public final LoginActivity $vm;

    public LoginScreenContent(LoginActivity loginActivity, int i) {
        this.$kind = i;
        this.$vm = loginActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        k7.u_2 unit = k7.u_2.a;
        LoginActivity loginActivity = this.$vm;
        switch (this.$kind) {
            case 0:
                K0.o_2 composer = (K0.o_2) obj;
                // The body is skipped only when the low two bits of the int argument equal 2 and
                // composer.x() is true. For example, 6 & 3 = 2 may skip, but 7 & 3 = 3 always
                // draws.
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.x()) {
                    int i = LoginActivity.$r8$clinit;
                    i2_2.e(loginActivity, loginActivity.getViewModel(), composer, 0);
                    break;
                } else {
                    composer.N();
                    break;
                }
            default:
                K0.o_2 composer2 = (K0.o_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer2.x()) {
                    int i2 = LoginActivity.$r8$clinit;
                    LoginUiEvent uiEvent = (LoginUiEvent) K0.b_2.k(loginActivity.getViewModel().uiEventFlow, composer2, 0).getValue();
                    composer2.S(1888006473);
                    // A plain | is used rather than ||, so both g and i run on every pass.
                    boolean changed = composer2.g(uiEvent) | composer2.i(loginActivity);
                    Object nextSlot = composer2.H();
                    // A new LoginResultHandler is built only when uiEvent or the activity changed,
                    // or the slot holds K0.k_2.a. Otherwise the stored handler is reused.
                    // S(1888006473) and p(false) bracket this slot.
                    if (changed || nextSlot == K0.k_2.a) {
                        nextSlot = new LoginResultHandler(uiEvent, loginActivity, null);
                        composer2.d0(nextSlot);
                    }
                    z7.p_2 function2 = (z7.p_2) nextSlot;
                    composer2.p(false);
                    K0.b_2.f(composer2, uiEvent, function2);
                    // Kind 0 of this same class draws the screen body, and this kind wraps it.
                    I.g_2.a(S0.g_2.d(400973074, new LoginScreenContent(loginActivity, 0), composer2), composer2, 6);
                    break;
                } else {
                    composer2.N();
                    break;
                }
        }
        return unit;
    }
}
