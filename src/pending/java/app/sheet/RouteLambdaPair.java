package app.sheet;

import S0.b_2;

public abstract class RouteLambdaPair {
    /**
     * Created once at class load and reused by every caller.
     */
    public static final b_2 FIRST_ROUTE = new b_2(-653134450, SheetLabels.closeContent, false);
    public static final b_2 SECOND_ROUTE = new b_2(-363942166, SheetLabels.forwardIcon, false);
}
