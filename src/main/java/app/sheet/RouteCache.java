/*
 * Holds four ComposableLambdaImpl wrappers around SheetLabels blocks for the card form's labels.
 * Each is built once at class initialization with a fixed integer key and false as its second
 * argument, so every use shares the same instance.
 */
package app.sheet;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class RouteCache {
    public static final ComposableLambdaImpl CARD_NUMBER_LABEL = new ComposableLambdaImpl(1771302469, false, SheetLabels.cardNumberLabel);
    public static final ComposableLambdaImpl EXPIRY_LABEL = new ComposableLambdaImpl(-258879125, false, SheetLabels.expiryLabel);
    public static final ComposableLambdaImpl CVV_LABEL = new ComposableLambdaImpl(-904416492, false, SheetLabels.cvvLabel);
    public static final ComposableLambdaImpl NAME_ON_CARD_LABEL = new ComposableLambdaImpl(1956735534, false, SheetLabels.nameOnCardLabel);
}
