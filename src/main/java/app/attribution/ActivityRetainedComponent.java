/*
 * Hilt's retained-activity component: it hands out activity components and owns one retained
 * lifecycle. Each ActivityComponent it builds receives the singleton component and this instance.
 */
package app.attribution;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

public final class ActivityRetainedComponent implements ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent, dagger.hilt.android.components.ActivityRetainedComponent {
    /**
     * The anonymous builder below needs the outer instance, and inside it this would mean the
     * builder itself.
     */
    public final ActivityRetainedComponent self = this;
    public final SingletonComponent singletonComponent;
    public final dagger.internal.Provider lifecycleProvider;

    public ActivityRetainedComponent(SingletonComponent singletonComponent) {
        this.singletonComponent = singletonComponent;
        // DoubleCheck caches the first RetainedLifecycleImpl that FactoryProvider returns, so
        // every getActivityRetainedLifecycle call on this component yields the same object.
        this.lifecycleProvider = dagger.internal.DoubleCheck.provider(new FactoryProvider());
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        return new ActivityComponentBuilder() {
            @Override public ActivityComponentBuilder activity(android.app.Activity activity) { return this; }
            // Each call builds a new activity component over the same singleton and retained
            // components.
            @Override public dagger.hilt.android.components.ActivityComponent build() { return new ActivityComponent(singletonComponent, self); }
        };
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        // The cast is needed because the raw provider returns Object.
        return (ActivityRetainedLifecycle) lifecycleProvider.get();
    }
}
