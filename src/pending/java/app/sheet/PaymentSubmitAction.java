package app.sheet;

import K0.c0_2;

import app.attribution.PaymentUtils;
import app.payment.UpiProvider;

import analytics.Analytics;
import analytics.AnalyticsEvent;

import k7.u_2;

import org.json.JSONObject;

public final class PaymentSubmitAction implements z7.a_2 {
    public final z7.l_2 onAction;
    public final b1.h_2 navigator;
    public final String url;
    public final Integer code;
    public final String message;
    public final c0_2 state;

    public PaymentSubmitAction(z7.l_2 onAction, b1.h_2 navigator, String url, Integer code, String message, c0_2 state) {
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
            this.onAction.invoke(new UpiProvider((String) this.state.getValue()));
            ((androidx.compose.ui.focus.b_2) this.navigator).a(8, false, true);
            // Fields are added after building, so action and method go into the tracked payload.
            JSONObject json = PaymentUtils.buildAutopayEventJson(this.url, this.code, this.message);
            json.put("action", "Details Submitted");
            json.put("method", "UPI ID");
            Analytics.trackEventWithDefaults(AnalyticsEvent.PAYMENT_GATEWAY_ACTION, json, 4);
            return u_2.a;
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
