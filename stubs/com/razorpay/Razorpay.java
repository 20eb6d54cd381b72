// Stand-in for Razorpay's Custom UI SDK class Razorpay (com.razorpay:customui, not served). The real
// one drives Razorpay's checkout in a WebView against Razorpay's servers, which this machine cannot
// reach: here a VPA is checked by its form only, a submitted checkout fails with the SDK's network error,
// and a back press goes back in the checkout WebView.
package com.razorpay;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import java.util.regex.Pattern;
import org.json.JSONException;
import org.json.JSONObject;

public class Razorpay extends BaseRazorpay {
    private static final Pattern VPA_PATTERN = Pattern.compile("^[A-Za-z0-9.\\-_]{2,256}@[A-Za-z][A-Za-z0-9]{1,64}$");

    private final Activity activity;
    private String apiKey;
    private WebView webView;

    public Razorpay(Activity activity, String apiKey) {
        this.activity = activity;
        this.apiKey = apiKey;
    }

    public void changeApiKey(String apiKey) { this.apiKey = apiKey; }

    public void setWebView(WebView webView) { this.webView = webView; }

    public void isValidVpa(String vpa, ValidateVpaCallback callback) {
        try {
            JSONObject response = new JSONObject();
            response.put("vpa", vpa);
            response.put("success", vpa != null && VPA_PATTERN.matcher(vpa).matches());
            callback.onResponse(response);
        } catch (JSONException e) {
            callback.onFailure();
        }
    }

    /**
     * Starts a checkout with the payload (amount, currency, contact, order or subscription id). Razorpay's
     * servers are not reachable from here, so it ends at once with the SDK's network error (code 2).
     */
    public void submit(JSONObject payload, PaymentResultWithDataListener listener) {
        JSONObject error = new JSONObject();
        try {
            error.put("error", new JSONObject().put("code", "NETWORK_ERROR")
                    .put("description", "Razorpay is not reachable")
                    .put("metadata", new JSONObject().put("order_id", payload.optString("order_id", null))));
        } catch (JSONException ignored) {
        }
        PaymentData data = new PaymentData();
        data.setData(error);
        listener.onPaymentError(2, error.toString(), data);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        }
    }
}
