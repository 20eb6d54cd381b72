package app.login;

import app.conversation.SimpleWebComponent;
import app.conversation.WebComponent;
import app.payment.PaymentComponent;
import com.alvavia.student.pages.login.LoginActivity;
import com.alvavia.student.pages.payment.PaymentActivity;
import com.alvavia.student.pages.web.SimpleWebActivity;
import com.alvavia.student.pages.web.WebActivity;

/**
 * One callback class serves several activities. $kind picks the target's concrete class, so a kind
 * that does not match its target fails the cast with ClassCastException.
 */
public final class ActivityInjectionCallback implements h.b_2 {
    public final int $kind;
    public final f.l_2 target;

    public ActivityInjectionCallback(f.l_2 activity, int i) {
        this.$kind = i;
        this.target = activity;
    }

    @Override
    public final void a(f.l_2 activity) {
        switch (this.$kind) {
            case 0:
                LoginActivity loginActivity = (LoginActivity) this.target;
                // The flag keeps injection to at most once per activity instance, even if the
                // callback fires again.
                if (!loginActivity.hasInjected) {
                    loginActivity.hasInjected = true;
                    ((LoginComponent) loginActivity.a()).getClass();
                    break;
                }
                break;
            case 1:
                PaymentActivity paymentActivity = (PaymentActivity) this.target;
                if (!paymentActivity.hasInjected) {
                    paymentActivity.hasInjected = true;
                    ((PaymentComponent) paymentActivity.a()).getClass();
                    break;
                }
                break;
            case 2:
                SimpleWebActivity simpleWebActivity = (SimpleWebActivity) this.target;
                if (!simpleWebActivity.componentInjected) {
                    simpleWebActivity.componentInjected = true;
                    ((SimpleWebComponent) simpleWebActivity.a()).getClass();
                    break;
                }
                break;
            case 3:
                WebActivity webActivity = (WebActivity) this.target;
                if (!webActivity.componentInjected) {
                    webActivity.componentInjected = true;
                    ((WebComponent) webActivity.a()).getClass();
                    break;
                }
                break;
            // Any other kind casts target to l.g_2 and drives its delegate. a() runs before the
            // saved-state lookup under "androidx:appcompat", and d() runs after it.
            default:
                l.g_2 appCompatActivity = (l.g_2) this.target;
                l.l_2 delegate = appCompatActivity.f();
                delegate.a();
                appCompatActivity.getSavedStateRegistry().a("androidx:appcompat");
                delegate.d();
                break;
        }
    }
}
