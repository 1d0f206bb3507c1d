/*
 * Receives Firebase Cloud Messaging messages and shows each one that carries a notification
 * payload as a local notification with its title and body. The channel is created on every message
 * where the API level needs it, and each notification gets a random id. New tokens are only
 * logged.
 */
package com.melnozo.resume.usa.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.melnozo.resume.usa.R;

import java.util.Random;

public class MyFirebaseInstanceService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);

        // Data-only messages carry no notification payload
        if (message.getNotification() == null) {
            return;
        }

        showNotification(message.getNotification().getTitle(),
                message.getNotification().getBody());

    }

    private void showNotification(String title, String body) {

        // The same channel id is used on every call; creating a channel that already exists does
        // not fail, so repeated calls are allowed.
        String CHANNEL_ID = "com.melnozo.resume.usa.test";
        String CHANNEL_NAME = "Notification";


        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26 on; on earlier versions the builder's
        // defaults apply.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription("MMS Resume USA");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.BLUE);
            // Pattern in milliseconds: wait 0, vibrate 1000, pause 500, vibrate 1000.
            notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            notificationChannel.enableLights(true);
            notificationManager.createNotificationChannel(notificationChannel);
        }


        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID);
        builder.setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText(body)
                .setContentInfo("info");
        Random random = new Random();
        // A random id makes each notification separate instead of replacing the previous one; if
        // two ids happen to be equal, the later notification replaces the earlier one.
        int id = random.nextInt();

        //Show notification
        notificationManager.notify(id, builder.build());

    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);

        // The token is only written to the log and is not sent anywhere from here.
        Log.d("MARONEFIRE","RICO: " +  s);
    }
}
