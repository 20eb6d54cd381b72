/*
 * Holds one static composable lambda around the back icon singleton; it is built once at class
 * load and shared by the back buttons.
 */
package app.payment;

public abstract class PaymentComposables {
    public static final androidx.compose.runtime.internal.ComposableLambdaImpl backIconLambda;

    static {
        BackIconComposable content = BackIconComposable.INSTANCE;
        backIconLambda = new androidx.compose.runtime.internal.ComposableLambdaImpl(-1198980263, false, content);
    }
}
