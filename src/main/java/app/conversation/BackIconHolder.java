/*
 * Holds a single ComposableLambdaImpl, built once during class initialization around the shared
 * BackIcon instance.
 */
package app.conversation;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class BackIconHolder {
    public static final ComposableLambdaImpl backLambda;

    static {
        BackIcon backIcon = BackIcon.instance;
        backLambda = new ComposableLambdaImpl(-2102208805, false, backIcon);
    }
}
