/*
 * Turns incoming push messages that carry a notification block into a local system notification
 * whose tap target depends on the data field "type". "web" opens WebActivity with the url, the
 * script and the title as the button name. "external" hands the url to ACTION_VIEW. Anything else,
 * including a missing type, reopens MainActivity with the whole message attached. The chosen
 * intent is wrapped in an immutable PendingIntent and posted under a fixed id, so each new message
 * replaces the previous notification. On Android O and later the notification is tied to a
 * high-importance channel that is created on every message.
 */
package com.dralevio.paksimdata.simownerdetails.simdatabase;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.pelnevex.app.R;

import java.util.Objects;

public class FirebaseMessagingServices extends FirebaseMessagingService {

    public static final String CHANNEL_NAME = "Firebase_Notification";
    public static final int NOTIFICATION_REQUEST_CODE = 100;
    public static final String CHANNEL_ID = "Firebase_Notification";
    /**
     * Reassigned on every message and only read later in the same onMessageReceived call.
     */
    Intent intent;


    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);

    }

    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        super.onMessageReceived(message);


        // Data-only messages, which have no notification block, show nothing at all.
        if (message.getNotification() != null) {

            String url = message.getData().get("url");
            String type = message.getData().get("type");
            String script = message.getData().get("script");
            log("notify", url);
            log("notify", type);

            // Objects.toString maps a missing "type" to "", so the switch never sees null and the
            // default branch handles it.
            switch (Objects.toString(type, "")) {
                case "web": {
                    log("notify", "Website Internal");
                    intent = new Intent(this, WebActivity.class);
                    intent.putExtra("buttonName", message.getNotification().getTitle());
                    intent.putExtra("url", url);
                    intent.putExtra("script", script);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    break;
                }
                case "external": {
                    // The url is handed to whatever app handles the VIEW action, so no in-app
                    // screen is involved.
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    break;
                }
                default: {
                    intent = new Intent(this, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // RemoteMessage is Parcelable, so the whole message travels to MainActivity as
                    // one extra.
                    intent.putExtra("remoteMessage", message);
                    break;
                }

            }


            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Reusing request code 100 keeps a single PendingIntent slot, and FLAG_UPDATE_CURRENT
            // replaces its extras with those of the newest intent; FLAG_IMMUTABLE satisfies the
            // mutability flag Android 12+ demands.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, NOTIFICATION_REQUEST_CODE
                    , intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);


            Notification notification;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The title goes into the content text and the body into the sub text, not the
                // usual title/text slots.
                notification = new Notification.Builder(this)
                        .setAutoCancel(true)
                        .setSmallIcon(R.drawable.ic_baseline_circle_notifications_24)
                        .setContentText(message.getNotification().getTitle())
                        .setSubText(message.getNotification().getBody())
                        .setContentIntent(pendingIntent)
                        .setChannelId(CHANNEL_ID)
                        .build();
                //create a notification channel
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                        NotificationManager.IMPORTANCE_HIGH);
                // Creating a channel with an existing id is allowed, and it runs before notify, so
                // the channel exists when the notification is posted.
                manager.createNotificationChannel(notificationChannel);
            } else {
                notification = new Notification.Builder(this)
                        .setAutoCancel(true)
                        .setSmallIcon(R.drawable.ic_baseline_circle_notifications_24)
                        .setContentText(message.getNotification().getTitle())
                        .setSubText(message.getNotification().getBody())
                        .setContentIntent(pendingIntent)
                        .build();
            }
            // The fixed id 100 means a later message replaces the notification still showing from
            // an earlier one.
            manager.notify(NOTIFICATION_REQUEST_CODE, notification);
        }

    }


    /**
     * Concatenating " " turns a null msg into "null ", since Log.d rejects a null message.
     */
    void log(String tag, String msg) {
        Log.d(tag, msg + " ");

    }


}
