/*
 * Handles submission of a UPI ID. It reports the chosen method with the text currently in
 * vpaState, drops keyboard focus, then logs an analytics event built from the plan details. The
 * three plan fields only feed PaymentUtils.buildAutopayEventJson and are fixed at construction.
 */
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
    public final Function1 onMethodSelected;
    public final FocusManager focusManager;
    public final String type;
    public final Integer planId;
    public final String positioning;
    public final MutableState vpaState;

    public PaymentSubmitAction(Function1 onMethodSelected, FocusManager focusManager, String type, Integer planId, String positioning, MutableState vpaState) {
        this.onMethodSelected = onMethodSelected;
        this.focusManager = focusManager;
        this.type = type;
        this.planId = planId;
        this.positioning = positioning;
        this.vpaState = vpaState;
    }

    /**
     * The order is onMethodSelected with the UPI value, then the focusManager, then analytics; a failure in
     * an earlier step skips the later ones.
     */
    @Override
    public final Object invoke() {
        try {
            // vpaState is read here, so edits made before a later invocation are picked up.
            this.onMethodSelected.invoke(new UpiProvider("upi", (String) this.vpaState.getValue()));
            // With force set to false, a focused element may decline to give up focus.
            this.focusManager.clearFocus(false);
            JSONObject json = PaymentUtils.buildAutopayEventJson(this.type, this.planId, this.positioning);
            // These keys are added on top of the helper's keys, replacing any it set under the
            // same names.
            json.put("action", "Details Submitted");
            json.put("method", "UPI ID");
            Analytics.trackEventWithDefaults(AnalyticsEvent.PAYMENT_GATEWAY_ACTION, json);
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // The helper always throws, so this outer throw is never reached; it only lets the
            // catch block end without a return.
            throw rethrowUnchecked(thrown);
        }
    }

    // Lets the checked JSONException from JSONObject.put pass through unwrapped
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
