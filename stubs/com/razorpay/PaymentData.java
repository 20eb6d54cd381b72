// Stand-in for Razorpay's SDK (not served): the ids and data that come with a payment result.
package com.razorpay;

import org.json.JSONObject;

public class PaymentData {
    private final JSONObject data;

    public PaymentData(JSONObject data) {
        this.data = data == null ? new JSONObject() : data;
    }

    public JSONObject getData() { return data; }

    public String getPaymentId() { return data.optString("razorpay_payment_id", null); }

    public String getOrderId() { return data.optString("razorpay_order_id", null); }
}
