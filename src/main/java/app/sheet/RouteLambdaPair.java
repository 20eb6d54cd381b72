package app.sheet;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class RouteLambdaPair {
    /**
     * Created once at class load and reused by every caller.
     */
    public static final ComposableLambdaImpl FIRST_ROUTE = new ComposableLambdaImpl(-653134450, false, SheetLabels.closeContent);
    public static final ComposableLambdaImpl SECOND_ROUTE = new ComposableLambdaImpl(-363942166, false, SheetLabels.forwardIcon);
}
