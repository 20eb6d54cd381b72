/*
 * Keeps one shared ComposableLambdaImpl that wraps the CancelButton instance and is built once at
 * class load.
 */
package app.sheet;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class RouteLambdas {
    public static final ComposableLambdaImpl CANCEL_BUTTON = new ComposableLambdaImpl(-577283543, false, CancelButton.instance);
}
