/*
 * Hilt view-model component that maps each view-model class to the SwitchingProvider that builds
 * it. ActivityComponent creates one on each factory build, and Hilt's factory looks up a provider
 * here by class.
 */
package app.attribution;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.LazyClassKeyMap;

import java.util.Map;

public final class ViewModelComponentImpl implements HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent, dagger.hilt.android.components.ViewModelComponent {
    public final SingletonComponent singletonComponent;
    /**
     * Held as fields, so the map returns the same provider objects each time it is asked for.
     */
    public final SwitchingProvider loginViewModelProvider;
    public final SwitchingProvider paymentViewModelProvider;
    public final SwitchingProvider conversationViewModelProvider;

    public ViewModelComponentImpl(SingletonComponent singletonComponent, ActivityRetainedComponent activityRetainedComponent) {
        this.singletonComponent = singletonComponent;
        // Ids must match the SwitchingProvider switch: 0 login, 1 payment, 2 conversation.
        this.loginViewModelProvider = new SwitchingProvider(singletonComponent, this, 0);
        this.paymentViewModelProvider = new SwitchingProvider(singletonComponent, this, 1);
        this.conversationViewModelProvider = new SwitchingProvider(singletonComponent, this, 2);
    }

    @Override
    public Map<Class<?>, javax.inject.Provider<androidx.lifecycle.ViewModel>> getHiltViewModelMap() {
        // Keys are class names that are resolved lazily, and they must match the set
        // ActivityComponent reports.
        return LazyClassKeyMap.of(Map.<String, javax.inject.Provider<androidx.lifecycle.ViewModel>>of("app.login.LoginViewModel", loginViewModelProvider,
                "app.payment.PaymentViewModel", paymentViewModelProvider, "app.conversation.ConversationViewModel", conversationViewModelProvider));
    }

    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
        // Empty, because none of these view models is built with assisted injection.
        return Map.of();
    }

}
