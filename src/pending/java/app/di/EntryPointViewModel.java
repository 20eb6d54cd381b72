package app.di;

import app.attribution.ActivityRetainedComponent;

import androidx.lifecycle.a0_2;

import analytics.TypedWrapper;

public final class EntryPointViewModel extends a0_2 {
    public final ActivityRetainedComponent componentManager;
    public final TypedWrapper releaseHook;

    public EntryPointViewModel(ActivityRetainedComponent activityRetainedComponent, TypedWrapper typedWrapper) {
        this.componentManager = activityRetainedComponent;
        this.releaseHook = typedWrapper;
    }

    /**
     * Fetches the lifecycle from componentManager's RetainedLifecycleEntryPoint and calls a() on
     * it.
     */
    @Override
    public final void d() {
        ((e7.f_2) ((ActivityRetainedComponent) (RetainedLifecycleEntryPoint) I.g_2.t(RetainedLifecycleEntryPoint.class, this.componentManager)).lifecycleProvider.get()).a();
    }
}
