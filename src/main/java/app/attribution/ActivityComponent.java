/*
 * Activity-scoped Hilt component that supplies the view-model factory for an activity. It keeps
 * the singleton and retained components it was built from and passes both to every
 * ViewModelComponentImpl it creates, so view models draw their dependencies from the app-wide
 * graph. getHiltInternalFactoryFactory pairs the set of Hilt view-model class names with a builder
 * that makes new view-model components.
 */
package app.attribution;

import app.conversation.ConversationInjector;
import app.conversation.ConversationScreenInjector;
import app.login.LoginInjector;
import app.payment.PaymentInjector;

import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.LazyClassKeyMap;

import java.util.Map;

public final class ActivityComponent implements LoginInjector, PaymentInjector, ConversationInjector, ConversationScreenInjector, DefaultViewModelFactories.ActivityEntryPoint, GeneratedComponent, dagger.hilt.android.components.ActivityComponent {
    /**
     * The app-wide graph; the same instance is handed down to every view-model component this
     * builds.
     */
    public final SingletonComponent singletonComponent;
    public final ActivityRetainedComponent activityRetainedComponent;

    public ActivityComponent(SingletonComponent singletonComponent, ActivityRetainedComponent activityRetainedComponent) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    // The view models Hilt builds (ViewModelComponentImpl's providers), by class name.
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Only the presence of a key matters here; the names must match the classes
        // ViewModelComponentImpl.getHiltViewModelMap maps to providers, so the two lookups agree.
        Map<String, Boolean> keys = Map.of("app.login.LoginViewModel", true, "app.payment.PaymentViewModel", true, "app.conversation.ConversationViewModel", true);
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(LazyClassKeyMap.of(keys), new ViewModelComponentBuilder() {
            @Override public ViewModelComponentBuilder savedStateHandle(androidx.lifecycle.SavedStateHandle handle) { return this; }
            @Override public ViewModelComponentBuilder viewModelLifecycle(dagger.hilt.android.ViewModelLifecycle lifecycle) { return this; }
            // Each build returns a new component, so view-model providers are not shared between
            // builds.
            @Override public dagger.hilt.android.components.ViewModelComponent build() { return new ViewModelComponentImpl(singletonComponent, activityRetainedComponent); }
        });
    }
}
