// Stand-in for com.google.firebase.messaging.FirebaseMessagingService (firebase-messaging): the service
// the push SDK calls with each message and each new token. Nothing here receives pushes from Google;
// a message is handed to onMessageReceived by whoever starts the service here (a test, for one).
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
