package app.login;

public abstract class ThemeStyles {
    /**
     * Both styles are built once at class load and shared by every caller.
     */
    public static final S0.b_2 primaryStyle = new S0.b_2(1219343094, LoginScreenLambda.PRIMARY, false);
    public static final S0.b_2 secondaryStyle = new S0.b_2(1795244574, LoginScreenLambda.SECONDARY, false);
}
