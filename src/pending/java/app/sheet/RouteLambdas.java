package app.sheet;

import S0.b_2;

public abstract class RouteLambdas {
    /**
     * Created once at class load and reused by every caller.
     */
    public static final b_2 ROUTE = new b_2(-577283543, CancelButton.instance, false);
}
