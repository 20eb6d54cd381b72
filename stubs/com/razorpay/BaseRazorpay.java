// Stand-in for com.razorpay.BaseRazorpay (Razorpay Custom UI SDK, not served on Maven Central): lists
// the installed apps that handle UPI payment links (upi://pay) or UPI mandates (upi://mandate), as
// the SDK does, from this device's package manager. Nothing leaves the machine.
package com.razorpay;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Base64;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class BaseRazorpay {
    public static void getAppsWhichSupportUpi(Context context, RzpUpiSupportedAppsCallback callback) {
        callback.onReceiveUpiSupportedApps(appsFor(context, "upi://pay"));
    }

    public static void getAppsWhichSupportAutoPayIntent(Context context, RzpUpiSupportedAppsCallback callback) {
        callback.onReceiveUpiSupportedApps(appsFor(context, "upi://mandate"));
    }

    private static List<ApplicationDetails> appsFor(Context context, String uri) {
        PackageManager pm = context.getPackageManager();
        List<ApplicationDetails> apps = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)), 0)) {
            String name = String.valueOf(info.loadLabel(pm));
            apps.add(new ApplicationDetails(name, info.activityInfo.packageName, iconBase64(info.loadIcon(pm))));
        }
        return apps;
    }

    private static String iconBase64(Drawable icon) {
        if (icon == null) return null;
        int w = Math.max(1, icon.getIntrinsicWidth()), h = Math.max(1, icon.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, w, h);
        icon.draw(new Canvas(bitmap));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
