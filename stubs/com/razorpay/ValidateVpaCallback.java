// Stand-in for Razorpay's Custom UI SDK (not served): the answer of Razorpay.isValidVpa.
package com.razorpay;

import org.json.JSONObject;

public interface ValidateVpaCallback {
    void onResponse(JSONObject response);

    void onFailure();
}
