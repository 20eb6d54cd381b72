package app.attribution;

public final class ViewModelComponentImpl implements e7.d_2, h7.a_2 {
    public final SingletonComponent singletonComponent;
    public final SwitchingProvider authRepositoryProvider;
    public final SwitchingProvider paymentRepositoryProvider;
    public final SwitchingProvider conversationRepositoryProvider;

    public ViewModelComponentImpl(SingletonComponent singletonComponent, ActivityRetainedComponent activityRetainedComponent) {
        this.singletonComponent = singletonComponent;
        // Ids must match the SwitchingProvider switch: 0 login, 1 payment, 2 conversation. The
        // field names do not describe what each one builds.
        this.authRepositoryProvider = new SwitchingProvider(singletonComponent, this, 0);
        this.paymentRepositoryProvider = new SwitchingProvider(singletonComponent, this, 1);
        this.conversationRepositoryProvider = new SwitchingProvider(singletonComponent, this, 2);
    }

}
