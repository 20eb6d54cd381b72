package app.sheet;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

/**
 * Built once at class load and shared; each one pairs a fixed integer with its content.
 */
public abstract class RouteCache {
    public static final ComposableLambdaImpl HOME_ROUTE = new ComposableLambdaImpl(1771302469, false, SheetLabels.titleContent);
    public static final ComposableLambdaImpl DETAILS_ROUTE = new ComposableLambdaImpl(-258879125, false, SheetLabels.bodyContent);
    public static final ComposableLambdaImpl SETTINGS_ROUTE = new ComposableLambdaImpl(-904416492, false, SheetLabels.subtitleContent);
    public static final ComposableLambdaImpl HELP_ROUTE = new ComposableLambdaImpl(1956735534, false, SheetLabels.actionContent);
}
