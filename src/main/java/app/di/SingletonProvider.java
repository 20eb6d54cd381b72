package app.di;

import dagger.hilt.android.internal.modules.ApplicationContextModule;

import app.attribution.BaseApplication;
import app.attribution.SingletonComponent;

import dagger.hilt.internal.GeneratedComponentManager;

public final class SingletonProvider implements GeneratedComponentManager<Object> {
    public volatile SingletonComponent provider;
    public final BaseApplication singletonComponentBuilder;
    public final Object instanceLock = new Object();

    public SingletonProvider(BaseApplication componentSupplier) {
        this.singletonComponentBuilder = componentSupplier;
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: volatile plus a second null check under instanceLock ensures
        // only one SingletonComponent is built under concurrent calls. Without volatile, another
        // thread could see a partly built one.
        if (this.provider == null) {
            synchronized (this.instanceLock) {
                if (this.provider == null) {
                    this.provider = new SingletonComponent(new ApplicationContextModule(this.singletonComponentBuilder));
                }
            }
        }
        return this.provider;
    }
}
