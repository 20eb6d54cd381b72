package app.payment;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the payment method variants. Each new subclass needs its own branch in toJson, or it
 * reaches the exception at the end.
 */
public abstract class PaymentMethod implements PaymentType {

    public abstract String getType();

    // Serializes the method into the payment request fields
    public final JSONObject toJson() throws JSONException {
        JSONObject jsonobject = new JSONObject();
        if (this instanceof AppProvider) {
            jsonobject.put("payment_app", ((AppProvider) this).getApp());
            // Every handled variant sets payment_method. Link and share carry no other field.
            jsonobject.put("payment_method", "app");
            return jsonobject;
        }
        if (this instanceof UpiProvider) {
            jsonobject.put("payment_vpa", ((UpiProvider) this).getUpiId());
            jsonobject.put("payment_method", "upi");
            return jsonobject;
        }
        if (this instanceof CardProvider) {
            jsonobject.put("payment_card", ((CardProvider) this).getCardDetails());
            jsonobject.put("payment_method", "card");
            return jsonobject;
        }
        if (this instanceof LinkProvider) {
            jsonobject.put("payment_method", "link");
            return jsonobject;
        }
        // Any type other than the five handled ones ends here with an exception, never an empty
        // object.
        if (!(this instanceof ShareProvider)) {
            throw new kotlin.NoWhenBranchMatchedException();
        }
        jsonobject.put("payment_method", "share");
        return jsonobject;
    }

    @Override
    public abstract int hashCode();
}
