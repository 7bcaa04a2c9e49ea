/*
 * Turns an incoming Firebase message into a system notification. It reads the notification title
 * and body, plus the "group" and "userId" data fields. It then posts the notification unless the
 * sender's userId equals the "userId" saved in shared preferences. Tapping the notification opens
 * HomeActivity with the group passed as an extra.
 */
package com.brilano.msrtc.services;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.brilano.msrtc.R;
import com.brilano.msrtc.activity.HomeActivity;
import com.brilano.msrtc.storage.MySharedPreferences;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    MySharedPreferences sp;

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);

        // Also replaces the static context held by MySharedPreferences with this service on every
        // message.
        sp =MySharedPreferences.getInstance(this);

        // Assumes the message carries a notification payload as well as data; both fields come
        // from that one payload.
        String title=message.getNotification().getTitle();
        String body=message.getNotification().getBody();
        message.getNotification().getClickAction();

        Map<String,String> param=message.getData();

        // Both values come from the data map and are null when the sender left the key out.
        String group=param.get("group");
        String userId=param.get("userId");

        Log.d("APP","APP NOTi "+" DATA: "+param);

        // Skip notifications sent by the current user
        if (!userId.equals(sp.getInfo("userId"))){
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                    .setContentTitle(title)
                    .setContentText(body);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                builder.setSmallIcon(R.drawable.ic_launcher);
            } else {
                builder.setSmallIcon(R.drawable.ic_launcher);
            }

            Intent resultIntent = new Intent(this, HomeActivity.class);
            resultIntent.putExtra("group",group);
            // Only the low 32 bits of the millisecond clock are kept. Messages arriving in
            // different milliseconds therefore get different ids and stack, rather than replacing
            // each other.
            int notificationId = (int) System.currentTimeMillis();
            // The notification's id is the request code, so each notification keeps its own
            // PendingIntent and tapping it delivers its own group extra.
            PendingIntent resultPendingIntent =
                    PendingIntent.getActivity(this, notificationId,
                            resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);

            builder.setContentIntent(resultPendingIntent);

            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            nm.notify(notificationId, builder.build());
        }

    }
}
