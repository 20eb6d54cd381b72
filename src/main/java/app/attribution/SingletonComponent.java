/*
 * App-wide Hilt component that holds the network stack as lazily built singletons and builds
 * retained-activity components. Each provider is a ServiceFactory for a fixed index wrapped in
 * DoubleCheck, so each object is created on its first get and then reused by every activity and
 * view-model component. It implements LoginUiState, the type BaseApplication casts its component
 * to.
 */
package app.attribution;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

public final class SingletonComponent implements LoginUiState, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, GeneratedComponent {
    /**
     * Lets the anonymous builder in retainedComponentBuilder reach this instance.
     */
    public final SingletonComponent self;
    public final ApplicationContextModule appModule;
    public final Provider okHttpClient;
    public final Provider moshiConverterFactory;
    public final Provider retrofit;
    public final Provider authApi;
    public final Provider networkAdapter;
    public final Provider userApi;
    public final Provider paymentApi;
    public final Provider conversationApi;

    public SingletonComponent(ApplicationContextModule appModule) {
        this.self = this;
        this.appModule = appModule;
        // The index, not the field, decides what ServiceFactory builds. Nothing is fetched in the
        // constructor, so the order of these lines does not matter even for providers whose
        // objects depend on one another.
        this.okHttpClient = DoubleCheck.provider(new ServiceFactory(this, 2));
        this.moshiConverterFactory = DoubleCheck.provider(new ServiceFactory(this, 3));
        this.retrofit = DoubleCheck.provider(new ServiceFactory(this, 1));
        this.authApi = DoubleCheck.provider(new ServiceFactory(this, 0));
        this.networkAdapter = DoubleCheck.provider(new ServiceFactory(this, 4));
        this.userApi = DoubleCheck.provider(new ServiceFactory(this, 5));
        this.paymentApi = DoubleCheck.provider(new ServiceFactory(this, 6));
        this.conversationApi = DoubleCheck.provider(new ServiceFactory(this, 7));
    }

    // What Hilt's ActivityRetainedComponentManager asks for: one ActivityRetainedComponent per retained activity scope.
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        return new ActivityRetainedComponentBuilder() {
            @Override public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) { return this; }
            // Each call yields a new retained component that shares this singleton graph.
            @Override public dagger.hilt.android.components.ActivityRetainedComponent build() { return new ActivityRetainedComponent(self); }
        };
    }
}
