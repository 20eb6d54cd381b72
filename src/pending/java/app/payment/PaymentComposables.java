package app.payment;

public abstract class PaymentComposables {
    public static final S0.b_2 backIconLambda;

    static {
        BackIconComposable content = BackIconComposable.INSTANCE;
        // Built once when the class loads and reused by every back button.
        backIconLambda = new S0.b_2(-1198980263, content, false);
    }
}
