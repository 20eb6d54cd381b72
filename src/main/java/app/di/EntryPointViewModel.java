/*
 * Keeps an activity-retained component inside a ViewModel, so it lives as long as the ViewModel
 * does. When the ViewModel is cleared, it finds the retained lifecycle through the component's
 * entry point and dispatches the clear to it.
 */
package app.di;

import app.attribution.ActivityRetainedComponent;

import androidx.lifecycle.ViewModel;

import dagger.hilt.EntryPoints;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;

import analytics.TypedWrapper;

public final class EntryPointViewModel extends ViewModel {
    /**
     * Component that onCleared queries for the retained lifecycle; it is assigned once, in the
     * constructor.
     */
    public final ActivityRetainedComponent component;
    public final TypedWrapper releaseHook;

    /**
     * Both arguments are stored exactly as given.
     */
    public EntryPointViewModel(ActivityRetainedComponent component, TypedWrapper releaseHook) {
        this.component = component;
        this.releaseHook = releaseHook;
    }

    /**
     * Fetches the lifecycle from component's RetainedLifecycleEntryPoint and calls
     * dispatchOnCleared() on it.
     */
    @Override
    public final void onCleared() {
        ((RetainedLifecycleImpl) ((ActivityRetainedComponent) EntryPoints.get(this.component, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint.class)).lifecycleProvider.get()).dispatchOnCleared();
    }
}
