/*
 * Keeps two shared ComposableLambdaImpl wrappers around SheetLabels blocks, each created once at
 * class initialization with a fixed key.
 */
package app.sheet;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class RouteLambdaPair {
    public static final ComposableLambdaImpl UPI_ID_HINT = new ComposableLambdaImpl(-653134450, false, SheetLabels.upiIdHint);
    public static final ComposableLambdaImpl FORWARD_ICON = new ComposableLambdaImpl(-363942166, false, SheetLabels.forwardIcon);
}
