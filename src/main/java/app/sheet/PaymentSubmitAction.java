package app.sheet;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusManager;

import app.attribution.PaymentUtils;
import app.payment.UpiProvider;

import analytics.Analytics;
import analytics.AnalyticsEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

public final class PaymentSubmitAction implements Function0<Object> {
    public final Function1 onAction;
    public final FocusManager navigator;
    public final String url;
    public final Integer code;
    public final String message;
    public final MutableState state;

    public PaymentSubmitAction(Function1 onAction, FocusManager navigator, String url, Integer code, String message, MutableState state) {
        this.onAction = onAction;
        this.navigator = navigator;
        this.url = url;
        this.code = code;
        this.message = message;
        this.state = state;
    }

    /**
     * The order is onAction with the UPI value, then the navigator, then analytics; a failure in
     * an earlier step skips the later ones.
     */
    @Override
    public final Object invoke() {
        try {
            this.onAction.invoke(new UpiProvider("upi", (String) this.state.getValue()));
            this.navigator.clearFocus(false);
            // Fields are added after building, so action and method go into the tracked payload.
            JSONObject json = PaymentUtils.buildAutopayEventJson(this.url, this.code, this.message);
            json.put("action", "Details Submitted");
            json.put("method", "UPI ID");
            Analytics.trackEventWithDefaults(AnalyticsEvent.PAYMENT_GATEWAY_ACTION, json);
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    // Lets the checked JSONException from JSONObject.put pass through unwrapped
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
