package app.login;

public abstract class ThemeStyles {
    /**
     * Both styles are built once at class load and shared by every caller.
     */
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl primaryStyle = new androidx.compose.runtime.internal.ComposableLambdaImpl(1219343094, false, LoginScreenLambda.INSTANCE.getSnackbar());
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl secondaryStyle = new androidx.compose.runtime.internal.ComposableLambdaImpl(1795244574, false, LoginScreenLambda.INSTANCE.getHeader());
}
