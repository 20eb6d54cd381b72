package app.attribution;

import app.conversation.ConversationInjector;
import app.conversation.ConversationScreenInjector;
import app.login.LoginInjector;
import app.payment.PaymentInjector;

/**
 * Activity-level node that keeps both parent components, so the injector interfaces it implements
 * can reach singleton and retained bindings.
 */
public final class ActivityComponent implements LoginInjector, PaymentInjector, ConversationInjector, ConversationScreenInjector, e7.a_2, h7.a_2 {
    public final SingletonComponent singletonComponent;
    public final ActivityRetainedComponent activityRetainedComponent;

    public ActivityComponent(SingletonComponent singletonComponent, ActivityRetainedComponent activityRetainedComponent) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }
}
