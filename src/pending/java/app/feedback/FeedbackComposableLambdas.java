package app.feedback;

public abstract class FeedbackComposableLambdas {
    /**
     * Each holder wraps a shared singleton body with its own fixed key.
     */
    public static final S0.b_2 textFieldLambda = new S0.b_2(-146705470, FeedbackComposables.TextFieldContent, false);

    public static final S0.b_2 footerLambda = new S0.b_2(2072809662, SkipButtonContent.INSTANCE, false);
}
