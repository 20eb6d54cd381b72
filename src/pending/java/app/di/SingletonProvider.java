package app.di;

import C2.o_2;

import app.attribution.BaseApplication;
import app.attribution.SingletonComponent;

import h7.b_2;

public final class SingletonProvider implements b_2 {
    public volatile SingletonComponent provider;
    public final K0.y0_2 singletonComponentBuilder;
    public final Object instanceLock = new Object();

    public SingletonProvider(K0.y0_2 componentSupplier) {
        this.singletonComponentBuilder = componentSupplier;
    }

    @Override
    public final Object a() {
        // Double-checked locking: volatile plus a second null check under instanceLock ensures
        // only one SingletonComponent is built under concurrent calls. Without volatile, another
        // thread could see a partly built one.
        if (this.provider == null) {
            synchronized (this.instanceLock) {
                if (this.provider == null) {
                    this.provider = new SingletonComponent(new o_2((BaseApplication) this.singletonComponentBuilder.b, (byte) 0));
                }
            }
        }
        return this.provider;
    }
}
