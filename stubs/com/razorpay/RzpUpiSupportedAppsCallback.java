// Stand-in for Razorpay's Custom UI SDK (not served): receives the installed UPI apps.
package com.razorpay;

import java.util.List;

public interface RzpUpiSupportedAppsCallback {
    void onReceiveUpiSupportedApps(List<ApplicationDetails> list);
}
