package app.login;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.material3.SnackbarData;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public abstract class ThemeStyles {
    /**
     * Both lambdas are built once at class load and shared by every caller.
     * The Compose compiler keeps each lambda as a ComposableLambda, which Kotlin's three-argument cast sees as
     * arity 2, so each is passed on through a plain Function3.
     */
    public static final ComposableLambdaImpl snackbar = new ComposableLambdaImpl(1219343094, false, (Function3<SnackbarData, Composer, Integer, Unit>) LoginScreenLambda.INSTANCE.getSnackbar()::invoke);
    public static final ComposableLambdaImpl header = new ComposableLambdaImpl(1795244574, false, (Function3<AnimatedVisibilityScope, Composer, Integer, Unit>) LoginScreenLambda.INSTANCE.getHeader()::invoke);
}
