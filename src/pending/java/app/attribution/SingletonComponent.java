package app.attribution;

public final class SingletonComponent implements LoginUiState, f7.c_2, h7.a_2 {
    public final SingletonComponent self;
    public final C2.o_2 appModule;
    public final i7.c_2 conversationRepository;
    public final i7.c_2 featureFlagRepository;
    public final i7.c_2 paymentRepository;
    public final i7.c_2 authRepository;
    public final i7.c_2 networkAdapter;
    public final i7.c_2 userApi;
    public final i7.c_2 paymentApi;
    public final i7.c_2 conversationApi;

    public SingletonComponent(C2.o_2 appModule) {
        this.self = this;
        this.appModule = appModule;
        // The ServiceFactory index, not the field name, picks what gets built. Fields are created
        // in index order 2, 3, 1, 0, then 4 to 7, so keep each field paired with its index.
        this.conversationRepository = i7.a_2.a(new ServiceFactory(this, 2));
        this.featureFlagRepository = i7.a_2.a(new ServiceFactory(this, 3));
        this.paymentRepository = i7.a_2.a(new ServiceFactory(this, 1));
        this.authRepository = i7.a_2.a(new ServiceFactory(this, 0));
        this.networkAdapter = i7.a_2.a(new ServiceFactory(this, 4));
        this.userApi = i7.a_2.a(new ServiceFactory(this, 5));
        this.paymentApi = i7.a_2.a(new ServiceFactory(this, 6));
        this.conversationApi = i7.a_2.a(new ServiceFactory(this, 7));
    }

}
