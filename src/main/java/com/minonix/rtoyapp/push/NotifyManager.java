/*
 * Singleton that posts the app's notifications through one system NotificationManager. Tappable
 * notifications carry a PendingIntent and use id 100 for account and general messages or id 107
 * for chat. Plain text notifications use id 103. A download progress notification uses id 105, and
 * its builder is kept in a field so later calls can change it. Each path uses Notification.Builder
 * on channel "channel_1" on API 26 and later, and NotificationCompat.Builder otherwise. For
 * progress, call showLoadingNotification first, then the setters, then notifyLoadingNotification,
 * because the setters only change the stored builder.
 */
package com.minonix.rtoyapp.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;

import com.minonix.appcommon.BaseApplication;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.RToyApplication;
import com.minonix.rtoyapp.account.ui.activity.LoginActivity;
import com.minonix.rtoyapp.bind.ui.activity.PreAddPuddingActivity;
import com.minonix.rtoyapp.chat.ui.activity.ChatActivity;
import com.minonix.rtoyapp.home.ui.activity.HomePageActivity;
import com.minonix.rtoyapp.model.data.Msg;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.Util;

/**
 * 消息通知栏类
 *
 */
public class NotifyManager {
    /**
     * Progress builder for API 26 and later, set by showLoadingNotification. While it is null the
     * progress setters return without effect.
     */
    public Notification.Builder notificationBuilder;

    /**
     * Progress builder used below API 26.
     */
    public NotificationCompat.Builder compatNotificationBuilder;

    public static final int NOTIFIER_NOMAL_ID = 100;
    public static final int NOTIFIER_SOS_ID = 103;
    public static final int NOTIFIER_MSG_ID = 107;

    public static final int NOTIFIER_PROGRESS_ID = 105;
    /**
     * Fetched once when the class initialises, from RToyApplication.mApp, so the application
     * object must exist before this class is first touched.
     */
    public static final NotificationManager mNotificationManager = (NotificationManager)
            RToyApplication.mApp.getSystemService(Context.NOTIFICATION_SERVICE);


    /**
     * Holder class: the JVM creates the single instance when getInstance first loads Inner.
     */
    public static class Inner{
        public static NotifyManager instance = new NotifyManager();
    }

    public static NotifyManager getInstance(){
        return Inner.instance;
    }

    public final int getNotificationIcon() {
        // Lollipop and later get the dedicated notification logo, and older releases the launcher
        // icon.
        boolean isLollipop = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
        return isLollipop ? R.drawable.logo_notification : R.drawable.ic_launcher;
    }

    public void clearAllNotify() {
        // Also removes the progress notification. The stored builders remain, so
        // notifyLoadingNotification would post it again.
        mNotificationManager.cancelAll();
    }

    public void clearNotify(int notificationId) {
        mNotificationManager.cancel(notificationId);

    }

    public void showAccountNotification(Msg msg, boolean isAttach) {
        Intent intent;
        // Not logged in leads to login. Logged in and attaching, or still having masters, leads to
        // home with a refresh. Otherwise it leads to the add-device screen, for example after a
        // detach that leaves 0 masters.
        if (!AccountUtil.isLogin()) {
            intent = new Intent(RToyApplication.mApp, LoginActivity.class);
        } else {
            if (isAttach || AccountUtil.getMasterCount() > 0) {
                intent = new Intent(RToyApplication.mApp, HomePageActivity.class);
                intent.putExtra("EXTRA_NEED_REFRESH", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("ACTIVITY_FORM_SERVICE", "com.minonix.rtoy.action.receiver.inviteMember");
            } else {
                intent = new Intent(RToyApplication.mApp, PreAddPuddingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            showNotificationWithIntent26(msg, intent, NotifyManager.NOTIFIER_NOMAL_ID);
        } else {
            showNotificationWithIntent(msg, intent, NotifyManager.NOTIFIER_NOMAL_ID);
        }
    }

    public void showIMMessageNotification(Context context, Msg msg) {
        if (Util.getRunningActivityName(context).equals(ChatActivity.class.getName())) {
            return;
        }

        Intent intent;
        if (!AccountUtil.isLogin()) {
            intent = new Intent(RToyApplication.mApp, LoginActivity.class);
        } else {
            intent = new Intent(RToyApplication.mApp, ChatActivity.class);
            // showNotificationWithIntent writes the same master id again, so both paths carry it.
            intent.putExtra("EXTRA_MASTER_ID", msg.getMasterId());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Chat uses its own id 107, so each new chat notification replaces the last chat one
            // without replacing account notifications at 100.
            showNotificationWithIntent26(msg, intent, NOTIFIER_MSG_ID);
        } else {
            showNotificationWithIntent(msg, intent, NOTIFIER_MSG_ID);
        }
    }

    public void showNotificationWithIntent(Msg
                                                   msg,
                                           Intent intent, int id) {
        // Fallback for a null intent: the add-device screen when there are no masters, otherwise
        // home. The callers shown here always pass an intent.
        if (intent == null) {
            if (AccountUtil.getMasterCount() == 0) {
                intent = new Intent(RToyApplication.mApp, PreAddPuddingActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else {
                intent = new Intent(RToyApplication.mApp, HomePageActivity.class);
            }
        }

        // These extras are written onto the caller's intent, so every tap target receives the
        // master id and the refresh flag.
        intent.putExtra("EXTRA_MASTER_ID", msg.getMasterId());
        intent.putExtra("EXTRA_NEED_REFRESH", true);

        // The notification id doubles as the request code, and FLAG_UPDATE_CURRENT means a later
        // post with the same id and the same target activity replaces the extras of the earlier
        // PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                BaseApplication.mApp, id,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);


        NotificationCompat.Builder localBuilder = new NotificationCompat.Builder(BaseApplication
                .mApp);
        // setDefaults(-1) is DEFAULT_ALL, which asks for the default sound, vibration and lights.
        localBuilder
                .setContentTitle(
                        BaseApplication.mApp.getString(R.string.title_notify_t)
                ).setTicker(msg.getContent())
                .setContentText(msg.getContent())
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent)
                .setAutoCancel(false)
                .setDefaults(-1)
                .setSmallIcon(getNotificationIcon());

        Notification localNotification = localBuilder.build();
        // 0x10 is FLAG_AUTO_CANCEL. Assigning it replaces every flag the builder set, so the
        // notification is removed on tap despite setAutoCancel(false).
        localNotification.flags = 0x00000010;
        mNotificationManager.notify(id,
                localNotification);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void showNotificationWithIntent26(Msg
                                                     msg,
                                             Intent intent, int id) {
        if (intent == null) {
            if (AccountUtil.getMasterCount() == 0) {
                intent = new Intent(RToyApplication.mApp, PreAddPuddingActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else {
                intent = new Intent(RToyApplication.mApp, HomePageActivity.class);
            }
        }

        intent.putExtra("EXTRA_MASTER_ID", msg.getMasterId());
        intent.putExtra("EXTRA_NEED_REFRESH", true);

        PendingIntent pendingIntent = PendingIntent.getActivity(
                BaseApplication.mApp, id,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        String channelId = "channel_1";
        String channelName = "channel_name_1";
        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
        // Creating a channel that already exists has no effect, so calling this on every
        // notification is harmless. Both ids must stay in step with showLoadingNotification.
        mNotificationManager.createNotificationChannel(notificationChannel);
        // On API 26 and later the builder is given the channel id created just above.
        Notification.Builder localBuilder = new Notification.Builder(BaseApplication
                .mApp, channelId);
        localBuilder
                .setContentTitle(
                        BaseApplication.mApp.getString(R.string.title_notify_t)
                ).setTicker(msg.getContent())
                .setContentText(msg.getContent())
                .setWhen(System.currentTimeMillis())
                .setContentIntent(pendingIntent)
                .setAutoCancel(false)
                .setDefaults(-1)
                .setSmallIcon(getNotificationIcon());

        Notification localNotification = localBuilder.build();
        // As in the compat path, this leaves FLAG_AUTO_CANCEL as the only flag.
        localNotification.flags = 0x00000010;
        mNotificationManager.notify(id,
                localNotification);
    }

    /**
     * Has no content intent, and each call reuses id 103, so a new plain message replaces the
     * previous one.
     */
    public void showOnlyNotifi(String msg) {

        NotificationCompat.Builder localBuilder = new NotificationCompat.Builder(BaseApplication
                .mApp);
        localBuilder
                .setContentTitle(
                        BaseApplication.mApp.getString(R.string.title_notify_t)
                ).setTicker(msg)
                .setContentText(msg)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setOngoing(false)
                .setDefaults(-1)
                .setSmallIcon(getNotificationIcon());

        Notification localNotification = localBuilder.build();
        localNotification.flags = 0x00000010;
        mNotificationManager.notify(NOTIFIER_SOS_ID,
                localNotification);
    }


    /**
     * Channel-based twin of showOnlyNotifi, using the same channel and the same id 103.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void showOnlyNotifi26(String msg) {

        String channelId = "channel_1";
        String channelName = "channel_name_1";
        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
        mNotificationManager.createNotificationChannel(notificationChannel);
        Notification.Builder localBuilder = new Notification.Builder(BaseApplication
                .mApp, channelId);
        localBuilder
                .setContentTitle(
                        BaseApplication.mApp.getString(R.string.title_notify_t)
                ).setTicker(msg)
                .setContentText(msg)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setOngoing(false)
                .setDefaults(-1)
                .setSmallIcon(getNotificationIcon());

        Notification localNotification = localBuilder.build();
        localNotification.flags = 0x00000010;
        mNotificationManager.notify(NOTIFIER_SOS_ID,
                localNotification);
    }


    /**
     * Picks the builder path from the running SDK level, the same test the progress methods use.
     */
    public void showOnlyNotification(String msg) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            showOnlyNotifi26(msg);
        } else {
            showOnlyNotifi(msg);
        }
    }

    /**
     * Starts a progress bar at 0 of 100 under id 105. When autoCancel is false the notification is
     * ongoing, so the user cannot swipe it away. The builder is kept for later updates.
     */
    public void showLoadingNotification(String title, String text, boolean autoCancel) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "channel_1";
            String channelName = "channel_name_1";
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            notificationBuilder = new Notification.Builder(RToyApplication.mApp.getApplicationContext(), channelId)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(autoCancel)
                    .setOngoing(!autoCancel)
                    .setSmallIcon(getNotificationIcon())
                    .setProgress(100, 0, false);
            // The channel is created before notify so that the notification has its channel on API
            // 26 and later.
            mNotificationManager.createNotificationChannel(notificationChannel);
            mNotificationManager.notify(NOTIFIER_PROGRESS_ID, notificationBuilder.build());
        } else {
            compatNotificationBuilder = new NotificationCompat.Builder(BaseApplication.mApp);
            //设置展开通知栏的标题内容
            compatNotificationBuilder.setContentTitle(title)
                    .setContentText(text)
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(autoCancel)
                    .setOngoing(!autoCancel)
                    .setSmallIcon(getNotificationIcon())
                    .setProgress(100, 0, false);


            Notification notification = compatNotificationBuilder.build();
            mNotificationManager.notify(NOTIFIER_PROGRESS_ID, notification);
        }
    }

    /**
     * Switches to a finished state: setProgress(0, 0, false) removes the bar, title becomes the
     * content text, and pi becomes the tap action. Nothing is shown until
     * notifyLoadingNotification.
     */
    public void setLoadingNotificationTitle(String title, PendingIntent pi) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationBuilder == null) return;
            notificationBuilder.setContentText(title)
                    .setProgress(0, 0, false)
                    .setContentIntent(pi);
        } else {
            if (compatNotificationBuilder == null) return;
            compatNotificationBuilder.setContentText(title)
                    .setProgress(0, 0, false)
                    .setContentIntent(pi);
        }
    }

    /**
     * Changes only the stored builder's title, and returns without effect before
     * showLoadingNotification.
     */
    public void setLoadingNotificationTitle(String title) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationBuilder == null) return;
            notificationBuilder.setContentTitle(title);
        } else {
            if (compatNotificationBuilder == null) return;
            compatNotificationBuilder.setContentTitle(title);
        }
    }

    public void setLoadingNotificationProgress(int progress) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationBuilder == null) return;
            // For progress 42 the bar shows 42 of 100, and the text is the progress string
            // formatted with "42" followed by "%".
            notificationBuilder.setProgress(100, progress, false)
                    .setContentText(RToyApplication.mApp.getApplicationContext().getString(R.string.progress_download_progree, progress + "") + "%");
        } else {
            if (compatNotificationBuilder == null) return;
            compatNotificationBuilder.setProgress(100, progress, false)
                    .setContentText(RToyApplication.mApp.getApplicationContext().getString(R.string.progress_download_progree, progress + "") + "%");
        }
    }

    /**
     * Posts the stored builder again under id 105, replacing the one shown. Before
     * showLoadingNotification it does nothing.
     */
    public void notifyLoadingNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationBuilder == null) return;
            mNotificationManager.notify(NOTIFIER_PROGRESS_ID, notificationBuilder.build());
        } else {
            if (compatNotificationBuilder == null) return;
            mNotificationManager.notify(NOTIFIER_PROGRESS_ID, compatNotificationBuilder.build());
        }
    }
}
