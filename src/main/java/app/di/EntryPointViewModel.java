package app.di;

import app.attribution.ActivityRetainedComponent;

import androidx.lifecycle.ViewModel;

import dagger.hilt.EntryPoints;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;

import analytics.TypedWrapper;

public final class EntryPointViewModel extends ViewModel {
    public final ActivityRetainedComponent componentManager;
    public final TypedWrapper releaseHook;

    public EntryPointViewModel(ActivityRetainedComponent activityRetainedComponent, TypedWrapper typedWrapper) {
        this.componentManager = activityRetainedComponent;
        this.releaseHook = typedWrapper;
    }

    /**
     * Fetches the lifecycle from componentManager's RetainedLifecycleEntryPoint and calls
     * dispatchOnCleared() on it.
     */
    @Override
    public final void onCleared() {
        ((RetainedLifecycleImpl) ((ActivityRetainedComponent) EntryPoints.get(this.componentManager, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint.class)).lifecycleProvider.get()).dispatchOnCleared();
    }
}
