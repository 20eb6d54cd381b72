/*
 * Two shared ComposableLambdaImpl wrappers built at class load: one wraps the text hint variant of
 * FeedbackComposables, the other wraps SkipButtonContent.INSTANCE.
 */
package app.feedback;

public abstract class FeedbackComposableLambdas {
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl textFieldLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(-146705470, false, FeedbackComposables.TextFieldContent);

    public static final androidx.compose.runtime.internal.ComposableLambdaImpl footerLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(2072809662, false, SkipButtonContent.INSTANCE);
}
