/*
 * Turns a payment method into the JSON fields of a payment request, choosing the fields by which
 * provider interface the object implements.
 */
package app.payment;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PaymentMethod implements PaymentType {

    public abstract String getType();

    // Serializes the method into the payment request fields
    public final JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // The checks run in this order, so an object implementing several provider interfaces is
        // serialized by the first match. Every branch sets payment_method.
        if (this instanceof AppProvider) {
            json.put("payment_app", ((AppProvider) this).getApp());
            json.put("payment_method", "app");
            return json;
        }
        if (this instanceof UpiProvider) {
            json.put("payment_vpa", ((UpiProvider) this).getUpiId());
            json.put("payment_method", "upi");
            return json;
        }
        if (this instanceof CardProvider) {
            json.put("payment_card", ((CardProvider) this).getCardDetails());
            json.put("payment_method", "card");
            return json;
        }
        // Link and share methods carry no data beyond payment_method.
        if (this instanceof LinkProvider) {
            json.put("payment_method", "link");
            return json;
        }
        // An object that matches none of the five provider types throws here instead of returning
        // partial JSON.
        if (!(this instanceof ShareProvider)) {
            throw new kotlin.NoWhenBranchMatchedException();
        }
        json.put("payment_method", "share");
        return json;
    }

    /**
     * Declared abstract so that each concrete method must supply its own hashCode.
     */
    @Override
    public abstract int hashCode();
}
