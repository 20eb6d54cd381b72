/*
 * Runs when an activity's context becomes available and, depending on kind, either does a one-time
 * component lookup on one of four activity types or sets up an AppCompat delegate. Kinds 0 to 3
 * each read and then set a flag held on the activity itself, so repeated callbacks on the same
 * activity do the lookup at most once. Each lookup casts generatedComponent() to an injector type
 * and calls getClass() on it, so a null component throws NullPointerException and a wrong type
 * throws ClassCastException.
 */
package app.login;

import app.conversation.ConversationInjector;
import app.conversation.ConversationScreenInjector;
import app.payment.PaymentInjector;
import com.alvavia.student.pages.login.LoginActivity;
import com.alvavia.student.pages.payment.PaymentActivity;
import com.alvavia.student.pages.web.SimpleWebActivity;
import com.alvavia.student.pages.web.WebActivity;

/**
 * One callback class serves several activities. kind picks the target's concrete class, so a kind
 * that does not match its target fails the cast with ClassCastException.
 */
public final class ActivityInjectionCallback implements androidx.activity.contextaware.OnContextAvailableListener {
    /**
     * Selects the branch: 0 is the login activity, 1 payment, 2 simple web, 3 web, and any other
     * value takes the AppCompat delegate path.
     */
    public final int kind;
    public final androidx.activity.ComponentActivity target;

    public ActivityInjectionCallback(androidx.activity.ComponentActivity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }

    @Override
    public final void onContextAvailable(android.content.Context context) {
        switch (this.kind) {
            case 0:
                LoginActivity loginActivity = (LoginActivity) this.target;
                if (!loginActivity.hasInjected) {
                    // The flag is set before generatedComponent() is called, so a lookup that
                    // throws still leaves the activity marked, and a later callback does not
                    // retry.
                    loginActivity.hasInjected = true;
                    ((LoginInjector) loginActivity.generatedComponent()).getClass();
                    break;
                }
                break;
            case 1:
                PaymentActivity paymentActivity = (PaymentActivity) this.target;
                if (!paymentActivity.hasInjected) {
                    paymentActivity.hasInjected = true;
                    ((PaymentInjector) paymentActivity.generatedComponent()).getClass();
                    break;
                }
                break;
            case 2:
                SimpleWebActivity simpleWebActivity = (SimpleWebActivity) this.target;
                // The two web activities use componentInjected instead of hasInjected, but the
                // guard works the same way.
                if (!simpleWebActivity.componentInjected) {
                    simpleWebActivity.componentInjected = true;
                    ((ConversationScreenInjector) simpleWebActivity.generatedComponent()).getClass();
                    break;
                }
                break;
            case 3:
                WebActivity webActivity = (WebActivity) this.target;
                if (!webActivity.componentInjected) {
                    webActivity.componentInjected = true;
                    ((ConversationInjector) webActivity.generatedComponent()).getClass();
                    break;
                }
                break;
            // Any other kind casts target to AppCompatActivity and drives its delegate: the view factory is
            // installed before the saved-state lookup under "androidx:appcompat", and onCreate runs after it.
            default:
                androidx.appcompat.app.AppCompatActivity appCompatActivity = (androidx.appcompat.app.AppCompatActivity) this.target;
                androidx.appcompat.app.AppCompatDelegate delegate = appCompatActivity.getDelegate();
                delegate.installViewFactory();
                // consumeRestoredStateForKey returns the bundle saved under that key, or null on a
                // fresh start, and removes it so that a second call returns null.
                delegate.onCreate(appCompatActivity.getSavedStateRegistry().consumeRestoredStateForKey("androidx:appcompat"));
                break;
        }
    }
}
