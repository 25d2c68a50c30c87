// A plain stand-in for the XG push SDK's manager. No push server exists: registerPush gives a
// token made from the account (the last bound account, or this device when none), stores it for
// XGPushConfig.getToken and answers onSuccess(token); unregisterPush forgets it. Both also report
// to the app's XGPushBaseReceiver. addLocalNotification shows the message in the status bar (a tap
// opens the app) and reports it as shown. Callbacks arrive on the main looper.
package com.tencent.android.tpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class XGPushManager {

    private static final String CHANNEL = "xg_local";
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static long lastMsgId = 0;

    static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("xg_push_standin", Context.MODE_PRIVATE);
    }

    public static void registerPush(Context context, XGIOperateCallback callback) {
        registerPush(context, null, callback);
    }

    public static void registerPush(Context context, String account, final XGIOperateCallback callback) {
        final Context app = context.getApplicationContext();
        SharedPreferences prefs = prefs(app);
        if (account == null) account = prefs.getString("account", "");
        final String token = tokenOf(account);
        prefs.edit().putString("account", account).putString("token", token).apply();
        final String bound = account;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onSuccess(token, 0);
                report(app, XGPushBaseReceiver.FEEDBACK_REGISTER,
                        new Intent().putExtra("token", token).putExtra("account", bound));
            }
        });
    }

    public static void unregisterPush(Context context, final XGIOperateCallback callback) {
        final Context app = context.getApplicationContext();
        prefs(app).edit().remove("account").remove("token").apply();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onSuccess(null, 0);
                report(app, XGPushBaseReceiver.FEEDBACK_UNREGISTER, new Intent());
            }
        });
    }

    /**
     * Shows the notification at once, whereas the XG SDK schedules a local message for the date
     * and time set on it.
     */
    public static long addLocalNotification(Context context, XGLocalMessage message) {
        Context app = context.getApplicationContext();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "Push", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(app, CHANNEL);
        } else {
            builder = new Notification.Builder(app);
        }
        int icon = app.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(message.getTitle())
                .setContentText(message.getContent())
                .setAutoCancel(true);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(app, 0, launch, PendingIntent.FLAG_IMMUTABLE));
        }
        final long msgId;
        synchronized (XGPushManager.class) {
            msgId = ++lastMsgId;
        }
        manager.notify((int) msgId, builder.build());
        report(app, XGPushBaseReceiver.FEEDBACK_SHOWED, new Intent().putExtra("msgId", msgId)
                .putExtra("title", message.getTitle()).putExtra("content", message.getContent())
                .putExtra("custom_content", ""));
        return msgId;
    }

    /**
     * Every report carries errorCode 0, and no call here ever reaches onFail, unlike the XG SDK,
     * which reports failed operations with nonzero codes.
     */
    static void report(Context app, int feedback, Intent intent) {
        intent.setAction(XGPushBaseReceiver.ACTION_FEEDBACK).setPackage(app.getPackageName())
                .putExtra("feedback", feedback).putExtra("errorCode", 0);
        app.sendBroadcast(intent);
    }

    /**
     * Makes the token on the device as the hex SHA-1 of a fixed prefix plus the account. Every
     * device bound to one account therefore gets the same token, whereas the XG service issues
     * each device its own token from its server.
     */
    static String tokenOf(String account) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-1")
                    .digest(("xg-standin:" + account).getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
