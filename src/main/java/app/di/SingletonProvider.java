/*
 * Lazily builds a single SingletonComponent for the application and returns that same instance
 * from every generatedComponent call. Double-checked locking makes concurrent first calls create
 * it at most once.
 */
package app.di;

import dagger.hilt.android.internal.modules.ApplicationContextModule;

import app.attribution.BaseApplication;
import app.attribution.SingletonComponent;

import dagger.hilt.internal.GeneratedComponentManager;

public final class SingletonProvider implements GeneratedComponentManager<Object> {
    /**
     * Volatile, so a thread that skips the lock after the first null check still sees a fully
     * constructed component.
     */
    public volatile SingletonComponent component;
    public final BaseApplication application;
    public final Object instanceLock = new Object();

    public SingletonProvider(BaseApplication application) {
        this.application = application;
    }

    @Override
    public final Object generatedComponent() {
        if (this.component == null) {
            synchronized (this.instanceLock) {
                // Checked again under the lock because another thread may have built the component
                // while this one waited.
                if (this.component == null) {
                    this.component = new SingletonComponent(new ApplicationContextModule(this.application));
                }
            }
        }
        return this.component;
    }
}
