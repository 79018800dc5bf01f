/*
 * Builds and posts the app's notifications through one shared NotificationManager and decides
 * where a tap on a push notification leads. The account and chat helpers choose a target activity
 * from the login state and the number of bound masters. They then pass that intent to
 * showNotificationWithIntent, which adds extras, wraps it in a PendingIntent and posts it. Each
 * kind of notification posts under a fixed id, so a newer one replaces the older one. The progress
 * variant returns its builder so the caller can update it later.
 */
package com.minonix.rtoyapp.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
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
 * 
 * 产看更多api请查看系统api的 <br/> {@link android.support.v4.app.NotificationCompat}
 */
public class NotifyUtil {

	/**
	 * Fetched once when the class is loaded, so RToyApplication.mApp must already be set by then;
	 * otherwise class initialization fails and no method here can be used.
	 */
	public static final NotificationManager mNotificationManager = (NotificationManager) RToyApplication.mApp
			.getSystemService(Context.NOTIFICATION_SERVICE);

	/**
	 * One id per kind of notification: posting again with an id replaces what is shown under it.
	 * showNotificationWithIntent also uses the id as the PendingIntent request code.
	 */
	public final static int NOTIFIER_NOMAL_ID = 100;
	public final static int NOTIFIER_REQ_BIND_ID = 102;
	public final static int NOTIFIER_SOS_ID = 103;
	public final static int NOTIFIER_VIDEO_ID = 104;
	public final static int NOTIFIER_PROGRESS_ID = 105;
	public final static int NOTIFIER_FAMILY_DYNAMICS_ID = 106;
	public final static int NOTIFIER_MSG_ID = 107;

	private static Handler mHandler = new Handler(Looper.getMainLooper());


	public static int getNotificationIcon() {
		// From API level 21 the dedicated notification drawable is the small icon; older levels
		// use the launcher icon.
		boolean whiteIcon = Build.VERSION.SDK_INT >= 21;
	    return whiteIcon ? R.drawable.logo_notification : R.drawable.ic_launcher;
	}
	
	/** 清除所有通知 **/
	public static void clearAllNotify() {
		mNotificationManager.cancelAll();
	}

	/**
	 * 清除特定id的通知
	 * 
	 * @param notifyId
	 */
	public static void clearNotify(int notifyId) {
		mNotificationManager.cancel(notifyId);
	}

	/**
	 * A logged-out user always goes to the login screen. When logged in, a false isLogin with no
	 * bound master opens the bind flow; any other case opens the home page with a refresh request.
	 */
	public static void showAccountNotification(final Msg msg, final boolean isLogin) {
		Intent intent;
		if (!AccountUtil.isLogin()) {
			//用户在未登录状态下接收到push消息，点击消息进入登录界面
			intent = new Intent(RToyApplication.mApp, LoginActivity.class);
		} else {
			if (!isLogin && (AccountUtil.getMasterCount() <= 0)) {
				//用户登录后未绑定有效的机器人，点击消息进入绑定界面
				intent = new Intent(RToyApplication.mApp, PreAddPuddingActivity.class);
				// Together with NEW_TASK, CLEAR_TASK starts the target in a fresh task and drops
				// the activities stacked before it.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			} else {
				intent = new Intent(RToyApplication.mApp, HomePageActivity.class);
				//这里通知首页的时候刷新数据
				intent.putExtra("EXTRA_NEED_REFRESH", true);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_CLEAR_TASK);
				//家庭共享成员协议号
				intent.putExtra("ACTIVITY_FORM_SERVICE",
						"com.minonix.rtoy.action.receiver.inviteMember");
			}
		}
		// The helper also puts EXTRA_MASTER_ID and EXTRA_NEED_REFRESH on whichever intent was
		// chosen here, including the login one.
		showNotificationWithIntent(msg, intent, NOTIFIER_NOMAL_ID);
	}

	public static void showIMMessageNotification(final Context context,final Msg msg) {
		String topActivity = Util.getRunningActivityName(context);
		if (topActivity.equals(ChatActivity.class.getName())) {
			return;
		}
		Intent intent;
		if (!AccountUtil.isLogin()) {
			intent = new Intent(RToyApplication.mApp, LoginActivity.class);
		} else{
			intent = new Intent(RToyApplication.mApp, ChatActivity.class);
			intent.putExtra("EXTRA_MASTER_ID", msg.getMasterId());
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		}
		showNotificationWithIntent(msg, intent, NOTIFIER_MSG_ID);
	}

	/**
	 * 显示通知 ，并指定跳转activity
	 * 
	 * @param msg
	 */
	public static void showNotificationWithIntent(final Msg msg, Intent intent, int notifyId) {
		try {
			// A null intent picks a default target: the bind screen when no master is bound,
			// otherwise the home page.
			if (intent == null) {
				if (AccountUtil.getMasterCount() == 0) {
					intent = new Intent(RToyApplication.mApp, PreAddPuddingActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				} else {
					intent = new Intent(RToyApplication.mApp, HomePageActivity.class);
				}
			}
			intent.putExtra("EXTRA_MASTER_ID", msg.getMasterId());
			//这里通知首页的时候刷新数据
			intent.putExtra("EXTRA_NEED_REFRESH", true);
			// Because notifyId is the request code and FLAG_UPDATE_CURRENT is set, there is one
			// PendingIntent per notification kind. A later post of the same kind swaps in the new
			// intent's extras.
			PendingIntent pendingIntent = PendingIntent.getActivity(BaseApplication.mApp, notifyId,
					intent, PendingIntent.FLAG_UPDATE_CURRENT);

			Notification notifyApp;
			NotificationCompat.Builder builder = new NotificationCompat.Builder(
					BaseApplication.mApp);
			
				builder.setContentTitle(
								BaseApplication.mApp.getString(R.string.title_notify_t))
						.setTicker(msg.getContent()).setContentText(msg.getContent())
						.setWhen(System.currentTimeMillis()).setContentIntent(pendingIntent)
						.setAutoCancel(false).setDefaults(Notification.DEFAULT_ALL)
						.setSmallIcon(getNotificationIcon());
				notifyApp = builder.build();
		
			// Assigning flags replaces every flag the builder set, so the posted notification ends
			// up auto-cancelling on tap despite setAutoCancel(false) above.
			notifyApp.flags = Notification.FLAG_AUTO_CANCEL;
			mNotificationManager.notify(notifyId, notifyApp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * 显示一个只带内容的通知
	 * 
	 * @param text 用于弹窗以及通知栏的内容
	 */
	public static void showOnlyNotification(String text) {
		try {
			Notification notifyApp;
			NotificationCompat.Builder builder = new NotificationCompat.Builder(
					BaseApplication.mApp);
			builder.setContentTitle(BaseApplication.mApp.getString(R.string.title_notify_t))
					.setTicker(text).setContentText(text).setWhen(System.currentTimeMillis())
					.setAutoCancel(true).setOngoing(false).setDefaults(Notification.DEFAULT_ALL)
					.setSmallIcon(getNotificationIcon());
			notifyApp = builder.build();
			notifyApp.flags = Notification.FLAG_AUTO_CANCEL;
			// Posted under NOTIFIER_SOS_ID, so each call replaces the previous content-only
			// notification.
			mNotificationManager.notify(NOTIFIER_SOS_ID, notifyApp);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示一个带进度条的通知，返回对进度条的控制类
	 * 
	 * @param title 标题
	 * @param content 内容
	 * @param onGoing 设定是否可以被清除
	 * @return
	 */
	public static NotificationCompat.Builder showProgressNotifier(String title, String content,
			boolean onGoing) {
		try {
			Notification notifyApp;
			NotificationCompat.Builder builder = new NotificationCompat.Builder(
					BaseApplication.mApp);
			// A true onGoing makes the notification auto-cancel and not ongoing. A false one makes
			// it ongoing, so it cannot be swiped away. Progress starts at 0 of 100 and is
			// determinate.
			builder.setContentTitle(title)
					.setContentText(content)
					.setWhen(System.currentTimeMillis())
					.setAutoCancel(onGoing)
					// 这里设置为自动清除通知（开发者设置是否自动清除）
					.setOngoing(!onGoing).setSmallIcon(getNotificationIcon()).setProgress(100, 0, false);
			notifyApp = builder.build();
			mNotificationManager.notify(NOTIFIER_PROGRESS_ID, notifyApp);
			// The builder is returned so a caller can change its progress and post it again under
			// NOTIFIER_PROGRESS_ID; a null return means building or posting threw.
			return builder;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
}
