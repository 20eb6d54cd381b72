/*
 * Four shared ComposableLambdaImpl wrappers, built once at class load around FeedbackComposables
 * variants 1 to 4. spacerLambda wraps variant 2, which draws a progress indicator. Each wrapper
 * gets its own integer key and false as its second argument.
 */
package app.feedback;

public abstract class ComposableLambdaCache {
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl sendIconLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(-37169269, false, FeedbackComposables.SendIconContent);

    public static final androidx.compose.runtime.internal.ComposableLambdaImpl spacerLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(-933855244, false, FeedbackComposables.IconSpacerContent);

    public static final androidx.compose.runtime.internal.ComposableLambdaImpl retryIconLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1276739053, false, FeedbackComposables.RetryIconContent);

    public static final androidx.compose.runtime.internal.ComposableLambdaImpl micIconLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(-322542326, false, FeedbackComposables.MicIconContent);
}
