package app.attribution;

public final class ActivityRetainedComponent implements f7.a_2, f7.e_2, h7.a_2 {
    public final ActivityRetainedComponent self = this;
    public final SingletonComponent singletonComponent;
    public final dagger.internal.Provider provider;

    public ActivityRetainedComponent(SingletonComponent singletonComponent) {
        this.singletonComponent = singletonComponent;
        // Created once in the constructor, so every user of this component shares one provider.
        this.provider = dagger.internal.DoubleCheck.provider(new FactoryProvider());
    }
}
