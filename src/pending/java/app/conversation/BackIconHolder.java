package app.conversation;

public abstract class BackIconHolder {
    /**
     * Created once at class initialisation around the shared BackIcon instance.
     */
    public static final S0.b_2 backLambda;

    static {
        BackIcon backIcon = BackIcon.instance;
        backLambda = new S0.b_2(-2102208805, backIcon, false);
    }
}
