package app.sheet;

import S0.b_2;

/**
 * Built once at class load and shared; each one pairs a fixed integer with its content.
 */
public abstract class RouteCache {
    public static final b_2 HOME_ROUTE = new b_2(1771302469, SheetLabels.titleContent, false);
    public static final b_2 DETAILS_ROUTE = new b_2(-258879125, SheetLabels.bodyContent, false);
    public static final b_2 SETTINGS_ROUTE = new b_2(-904416492, SheetLabels.subtitleContent, false);
    public static final b_2 HELP_ROUTE = new b_2(1956735534, SheetLabels.actionContent, false);
}
