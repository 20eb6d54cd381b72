// Stand-in for com.google.firebase.messaging.RemoteMessage (firebase-messaging): a push message read from
// its Bundle as the real one is: the notification from the "gcm.n.title", "gcm.n.body" and "gcm.n.image"
// keys (present only if one of them is), the other non-"google."/"gcm." keys as the data map.
package com.google.firebase.messaging;

import android.net.Uri;
import android.os.Bundle;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class RemoteMessage {
    public static class Notification {
        private final String title;
        private final String body;
        private final String image;

        Notification(Bundle bundle) {
            title = bundle.getString("gcm.n.title");
            body = bundle.getString("gcm.n.body");
            image = bundle.getString("gcm.n.image");
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public Uri getImageUrl() {
            return image == null ? null : Uri.parse(image);
        }
    }

    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public Map<String, String> getData() {
        Map<String, String> data = new LinkedHashMap<>();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                    && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                data.put(key, (String) value);
            }
        }
        return Collections.unmodifiableMap(data);
    }

    public Notification getNotification() {
        boolean has = bundle.getString("gcm.n.title") != null || bundle.getString("gcm.n.body") != null
                || bundle.getString("gcm.n.image") != null;
        return has ? new Notification(bundle) : null;
    }
}
