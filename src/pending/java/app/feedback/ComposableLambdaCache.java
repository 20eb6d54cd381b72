package app.feedback;

public abstract class ComposableLambdaCache {
    /**
     * These holders reuse the shared FeedbackComposables instances, so no new body is built per
     * use, and each keeps its own fixed key.
     */
    public static final S0.b_2 sendIconLambda = new S0.b_2(-37169269, FeedbackComposables.SendIconContent, false);

    public static final S0.b_2 spacerLambda = new S0.b_2(-933855244, FeedbackComposables.IconSpacerContent, false);

    public static final S0.b_2 retryIconLambda = new S0.b_2(-1276739053, FeedbackComposables.RetryIconContent, false);

    public static final S0.b_2 micIconLambda = new S0.b_2(-322542326, FeedbackComposables.MicIconContent, false);
}
