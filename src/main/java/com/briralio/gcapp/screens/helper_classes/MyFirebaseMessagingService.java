/*
 * Turns Firebase Cloud Messaging events into user-visible output and keeps the push token current.
 * onMessageReceived reads title, message and image from the data payload and posts a notification
 * through shownotification. It then rebroadcasts the same values locally. onNewToken saves the
 * token to preferences and UserSession. For a logged-in user whose server-known token is empty or
 * different, it also sends the token to the server, then announces it with a local broadcast.
 */
package com.briralio.gcapp.screens.helper_classes;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.briralio.gcapp.screens.R;
import com.briralio.gcapp.screens.common.MyApplication;
import com.briralio.gcapp.screens.homedashboard.HomeActivity;
import com.briralio.gcapp.screens.webservice.request.UpdatePushTokenRequest;

import app.util.UserSession;
import app.util.AppLogger;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Random;

import app.homescreen.MovieApiService;

import androidx.core.content.ContextCompat;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();

    /**
     * Builds an UpdatePushTokenRequest from the logged-in user id, the app base URL, the new token
     * and the device's Settings.Secure ANDROID_ID, and passes it to
     * MovieApiService.updatePushToken.
     */
    private void callUpdateFirebasePushToken(String token) {
        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        UpdatePushTokenRequest updatePushTokenReq = new UpdatePushTokenRequest(
                UserSession.getUserId(getApplicationContext()), MyApplication.getBaseUrl(), token, android_id);
        new MovieApiService(MyApplication.getInstance().getApplicationContext()).updatePushToken(updatePushTokenReq);
    }

    /**
     * Always caches the token in UserSession first, then contacts the server only for a logged-in
     * user whose stored server token is empty or differs. For example, a stored "abc" with new
     * token "abc" sends nothing, while an empty value or "xyz" sends the update.
     */
    private void sendRegistrationToServer(final String token) {
        // sending push token to server
        AppLogger.debug(TAG, "sendRegistrationToServer: " + token);
        UserSession.setPushToken(token, MyApplication.getInstance().getApplicationContext());

        if (UserSession.isLoggedIn(getApplicationContext())) {
            String oldToken = UserSession.getServerPushToken(getApplicationContext());

            if (TextUtils.isEmpty(oldToken)) {
                callUpdateFirebasePushToken(token);
            } else {
                if (!oldToken.equals(token)) {
                    callUpdateFirebasePushToken(token);
                }
            }
        }
    }

    /**
     * Assigned only in the big-picture branch of shownotification; the text-only branch declares
     * its own local manager with the same name.
     */
    NotificationManager notificationManager;


    /**
     * With a non-empty image_url it downloads the image and posts a big-picture notification that
     * opens the splash screen; otherwise it posts a big-text notification that opens HomeActivity.
     * Both carry the body and title under the same two extra keys used by the local broadcast.
     */
    private void shownotification(String messageTitle, String messageBody, String image_url) {

        // nextInt(8999) yields 0 to 8998, so the id falls between 1000 and 9998 and successive
        // pushes usually show as separate notifications instead of replacing one another.
        int notifyId = 1000 + new Random().nextInt(8999);
        Intent notificationIntent = new Intent(this, HomeActivity.class);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notificationIntent.putExtra("pushNotification", messageBody);
        notificationIntent.putExtra("PUSH_NOTIFICATION_TITILE", messageTitle);
        // Using notifyId as the request code keeps each PendingIntent distinct; with a shared
        // code, FLAG_UPDATE_CURRENT would overwrite the extras of earlier notifications still
        // shown.
        PendingIntent intent = PendingIntent.getActivity(this, notifyId, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Vibration pattern for the text-only branch: wait 500 ms, then alternate 500 ms on and
        // 500 ms off.
        long[] v = {500, 500, 500, 500, 500};
        Uri soundUri = RingtoneManager
                .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        if (image_url != null && !image_url.equalsIgnoreCase("")) {
            // Fetched on the calling thread; the bitmap is null when the download or decoding
            // fails.
            Bitmap bitmap = getBitmapFromURL(image_url);
            try {
                NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
                style.bigPicture(bitmap);
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                Intent notificationIntent1 = new Intent();
                notificationIntent1.setClassName(this, "com.briralio.gcapp.screens.screenActivity.SplashscreenActivity");
                notificationIntent1.putExtra("pushNotification", messageBody);
                notificationIntent1.putExtra("PUSH_NOTIFICATION_TITILE", messageTitle);

                // The request code here is a random value from 0 to 99, not notifyId as in the
                // text branch.
                PendingIntent contentIntent = PendingIntent.getActivity(this, (int) (Math.random() * 100), notificationIntent1,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                String NOTIFICATION_CHANNEL_ID = "200";
                String channelName = "novocinema";
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);

                int buildVersionCode = android.os.Build.VERSION.SDK_INT;
                mBuilder.setSmallIcon(R.mipmap.novo_logo).
                        setWhen(0).setAutoCancel(true)
                        .setContentTitle(messageTitle)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                        .setColor(ContextCompat.getColor(this,R.color.colorPrimary))
                        .setContentIntent(contentIntent)
                        .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                        .setContentText(messageBody)
                        .setStyle(style);

                Notification notification = mBuilder.build();
                notification.flags = Notification.FLAG_AUTO_CANCEL;
                // From Android 8.0 a notification needs a channel; recreating channel "200" on
                // later pushes keeps the existing channel.
                if (buildVersionCode >= Build.VERSION_CODES.O) {
                    NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH);
                    notificationChannel.enableLights(true);
                    notificationChannel.enableVibration(true);
                    mBuilder.setChannelId(NOTIFICATION_CHANNEL_ID);
                    notificationManager.createNotificationChannel(notificationChannel);
                }
                // style.build() builds through mBuilder after setChannelId, so the posted
                // notification carries the channel set just above.
                notificationManager.notify(notifyId, style.build());
            } catch (Throwable throwable) {
                // Any Throwable from building or posting is only printed, and this push then shows
                // no notification.
                throwable.printStackTrace();
            }
        } else {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.mipmap.novo_logo)
                    .setContentTitle(messageTitle)
                    .setContentText(messageBody)
                    .setAutoCancel(true)
                    .setVibrate(v)
                    .setLights(Color.BLUE, 1, 1)
                    .setSound(soundUri)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(messageBody))
                    .setContentIntent(intent);


            int buildVersionCode = android.os.Build.VERSION.SDK_INT;
            builder.setSmallIcon(R.mipmap.novo_logo);
            builder.setColor(ContextCompat.getColor(this,R.color.colorPrimary));

            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            String NOTIFICATION_CHANNEL_ID = "200";
            String channelName = "novocinema";
            if (buildVersionCode >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableLights(true);
                notificationChannel.enableVibration(true);
                builder.setChannelId(NOTIFICATION_CHANNEL_ID);
                notificationManager.createNotificationChannel(notificationChannel);
            }
            notificationManager.notify(notifyId, builder.build());
        }
    }

    //This is to get a Bitmap image from the URL received
    public Bitmap getBitmapFromURL(String src) {
        // Malformed URLs, connection errors and read errors are all IOExceptions and return null;
        // BitmapFactory also returns null for undecodable data. The finally block disconnects in
        // every case, including after a successful return.
        HttpURLConnection connection = null;
        try {
            java.net.URL url = new java.net.URL(src);
            connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            try (InputStream input = connection.getInputStream()) {
                Bitmap myBitmap = BitmapFactory.decodeStream(input);
                return myBitmap;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Reads only the data payload, so a missing key arrives as null and is passed on unchanged.
     * The system notification is posted first, then the same title and body are broadcast locally
     * under action "myFunction" for any open screen listening.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Title
        String title = remoteMessage.getData().get("title");
        String message = remoteMessage.getData().get("message");
        String image_url = remoteMessage.getData().get("image");


        shownotification(title, message, image_url);
        Intent pushNotification = new Intent("myFunction");
        pushNotification.putExtra("pushNotification", message);
        pushNotification.putExtra("PUSH_NOTIFICATION_TITILE", title);
        LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
    }

    /**
     * Order matters: the token reaches preferences and UserSession before the
     * "registrationComplete" broadcast, so listeners can read it from either store.
     */
    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);

        storeRegIdInPref(s);
        // sending push token to server
        sendRegistrationToServer(s);

        Intent registrationComplete = new Intent("registrationComplete");
        registrationComplete.putExtra("token", s);
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    private void storeRegIdInPref(String token) {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences pref = getApplicationContext().getSharedPreferences("ah_firebase", 0);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("regId", token);
        // commit() writes synchronously, so regId is stored before the server update and broadcast
        // that follow.
        editor.commit();
    }
}
