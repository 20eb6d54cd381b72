// Stand-in for Razorpay's Custom UI SDK (com.razorpay:customui, not served). Lists the installed apps
// that answer a upi://pay or upi://mandate intent (the same query the SDK makes), with their labels and icons.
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

/**
 * Collects, on the calling thread, the activities answering a VIEW intent on a UPI URI, each with
 * its label, package and a Base64 PNG icon, and passes them to the callback before returning.
 */
public class BaseRazorpay {
    static List<ApplicationDetails> queryApps(Context context, String uri) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        List<ApplicationDetails> apps = new ArrayList<>();
        for (ResolveInfo info : packageManager.queryIntentActivities(intent, 0)) {
            String packageName = info.activityInfo.packageName;
            String label = String.valueOf(info.loadLabel(packageManager));
            apps.add(new ApplicationDetails(label, packageName, iconBase64(info.loadIcon(packageManager))));
        }
        return apps;
    }

    static String iconBase64(Drawable icon) {
        if (icon == null) return null;
        int width = Math.max(1, icon.getIntrinsicWidth()), height = Math.max(1, icon.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, width, height);
        icon.draw(new Canvas(bitmap));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public static void getAppsWhichSupportUpi(Context context, RzpUpiSupportedAppsCallback callback) {
        callback.onReceiveUpiSupportedApps(queryApps(context, "upi://pay"));
    }

    public static void getAppsWhichSupportAutoPayIntent(Context context, RzpUpiSupportedAppsCallback callback) {
        callback.onReceiveUpiSupportedApps(queryApps(context, "upi://mandate"));
    }
}
