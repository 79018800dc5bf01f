/*
 * Keeps a process-wide list of running activities and manages the broadcast receivers that react
 * to app-wide actions. registerBaseReceiver and registerDialogReceiver each drop the receiver they
 * registered before, then register a new BaseReceiver bound to the given activity. The unregister
 * methods must be given that same activity. BaseReceiver.onReceive routes each action: network
 * changes call back into the activity, and showLogin and showHome finish every listed activity
 * except the kind to keep. Token expiry shows a logout dialog on the last-added activity only, and
 * member or binding pushes show dialogs that navigate afterwards. sendBaseBroadcast sends these
 * actions.
 */
package com.minonix.rtoyapp.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.RToyApplication;
import com.minonix.rtoyapp.account.ui.activity.LoginActivity;
import com.minonix.rtoyapp.account.ui.activity.RegisterInputVCodeActivity;
import com.minonix.rtoyapp.bind.ui.activity.PreAddPuddingActivity;
import com.minonix.rtoyapp.common.dialog.CustomDialog;
import com.minonix.rtoyapp.home.ui.activity.HomePageActivity;
import com.minonix.rtoyapp.home.ui.fragment.HomePageLeftFragment;
import com.minonix.rtoyapp.network.ErrorCodeData;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.DialogUtil;
import com.minonix.rtoyapp.utils.NetworkUtil;
import com.minonix.rtoyapp.utils.PlusUtil;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Activity的帮助类。
 * 对于公用的弹窗和广播事件，全部在本类中完成。
 */

public class PlusBaseActivityHelper {

  /**
   * Static, so every helper instance shares one list. It stays null until the first
   * addRunningActivity call, and its last element is the activity added most recently.
   */
  public static LinkedList<Activity> runningActivities;

  /**
   * Kept so a second token broadcast can see that a dialog is already showing and skip it; each
   * field is reset to null when its dialog is dismissed.
   */
  public CustomDialog mTokenHasOtherLoginDialog;
  public CustomDialog mTokenTimeoutDialog;
  /**
   * Set by registerBaseReceiver and read by isNoNetWork.
   */
  public Activity currentActivity;


  public BaseReceiver baseReceiver;
  public BaseReceiver dialogReceiver;

  /**
   * Returns the same list as getRunningActivities, as a raw type. It is null until an activity has
   * been added, so callers must handle null.
   */
  public static LinkedList getRunningActivityList() {
    return runningActivities;
  }

  public void addRunningActivity(Activity activity) {
    if (runningActivities == null) {
      runningActivities = new LinkedList<Activity>();
    }
    // Removing first moves a re-added activity to the end instead of listing it twice, so the tail
    // is always the latest added activity.
    removeRunningActivity(activity);
    runningActivities.add(activity);
  }
  /**
   * Needs the list that an earlier addRunningActivity call creates.
   */
  public boolean checkRunningActivity(Activity activity){
    return runningActivities.contains(activity);
  }

  /**
   * Closes only the two token dialogs held in fields; dialogs shown for member and binding actions
   * are not tracked.
   */
  public void dismissAllDialog() {
    if (mTokenHasOtherLoginDialog != null && mTokenHasOtherLoginDialog.isShowing()) {
      mTokenHasOtherLoginDialog.dismiss();
    }
    if (mTokenTimeoutDialog != null && mTokenTimeoutDialog.isShowing()) {
      mTokenTimeoutDialog.dismiss();
    }

  }

  public LinkedList<Activity> getRunningActivities() {
    return runningActivities;
  }

  /**
   * 网络状态变化处理
   */
  public void handleNetWorkChange(Activity activity) {
    // A state of 2 is the value this code treats as offline, so networkOffline runs after
    // networkChanged only then. PlusBaseActivity and HomePageActivity are checked separately, and
    // any other activity type gets no callback.
    int state = NetworkUtil.getNetworkState(activity);
    if (activity instanceof PlusBaseActivity) {
      PlusBaseActivity baseActivity = (PlusBaseActivity) activity;
      baseActivity.networkChanged(NetworkUtil.getNetState(baseActivity));
      if(state == 2) {
        baseActivity.networkOffline();
      }
    } else if (activity instanceof HomePageActivity) {
      HomePageActivity homePageActivity = (HomePageActivity) activity;
      homePageActivity.networkChanged(NetworkUtil.getNetState(homePageActivity));
      if(state == 2) {
        homePageActivity.networkOffline();
      }
    }
  }

  public boolean isNoNetWork(){
    // Uses the activity from the latest registerBaseReceiver call and applies the same state-2
    // test as handleNetWorkChange.
    int state = NetworkUtil.getNetworkState(currentActivity);
    return state == 2 ;
  }

  public void registerBaseReceiver(Activity activity) {
    currentActivity = activity;
    // Unregistering first keeps repeated calls from stacking receivers on the same activity.
    unRegisterBaseReceiver(activity);
    // The home, login, network and master-switch actions use this receiver. The token and member
    // actions use dialogReceiver, so each set can be registered and unregistered on its own.
    baseReceiver = new BaseReceiver(activity);
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("com.minonix.rtoy.action.showHome");
    intentFilter.addAction("com.minonix.rtoy.action.showLogin");
    intentFilter.addAction("com.minonix.rtoy.action.receiver.netChanged");
    intentFilter.addAction("com.minonix.rtoy.action.receiver.switchMaster");
    registerNotExported(activity, baseReceiver, intentFilter);
  }

  public void registerDialogReceiver(Activity activity) {
    unregisterDialogReceiver(activity);
    dialogReceiver = new BaseReceiver(activity);
    IntentFilter intentFilter = new IntentFilter();
    intentFilter.addAction("com.minonix.rtoy.action.token.timeout");
    intentFilter.addAction("com.minonix.rtoy.action.token.has_other_login");
    intentFilter.addAction("com.minonix.rtoy.action.receiver.removeMember");
    intentFilter.addAction("com.minonix.rtoy.action.receiver.inviteMember");
    intentFilter.addAction("com.minonix.rtoy.action.receiver.macNotBind");
    registerNotExported(activity, dialogReceiver, intentFilter);
  }

  /**
   * Not exported where the platform allows it (Android 13 and later), so only this app's own
   * broadcasts reach the receiver.
   */
  private static void registerNotExported(Activity activity, BroadcastReceiver receiver, IntentFilter filter) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    } else {
      // The not-exported flag only exists from that level on, so older platforms use the plain
      // overload.
      activity.registerReceiver(receiver, filter);
    }
  }

  public void removeRunningActivity(Activity activity) {
    // Does nothing while the list is null or does not contain the activity.
    if (runningActivities != null && runningActivities.contains(activity)) {
      runningActivities.remove(activity);

    }

  }

  public void sendBaseBroadcast(String action) {
    Intent intent = new Intent(action);
    // Sent through the application context with only an action set. Any activity whose receiver
    // registered that action gets it.
    RToyApplication.mApp.sendBroadcast(intent);
  }

  public void unRegisterBaseReceiver(Activity activity) {
    if (baseReceiver != null) {
      // Must be given the activity that registered the receiver. Unregistering through another
      // context throws IllegalArgumentException, and this method does not catch it.
      activity.unregisterReceiver(baseReceiver);
      baseReceiver = null;
    }
  }

  public void unregisterDialogReceiver(Activity activity) {
    if (dialogReceiver != null) {
      activity.unregisterReceiver(dialogReceiver);
      dialogReceiver = null;
    }
  }

  public void onPause() {
  }

  public void onResume() {
  }

  /**
   * An inner class, so it reads and writes the helper's dialog fields. Its activity is the one it
   * was registered with, and it is what the list-position checks below compare.
   */
  public class BaseReceiver extends BroadcastReceiver {
    public Activity activity;

    public BaseReceiver(Activity activity) {
      this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
      // Any exception while handling an action is printed and swallowed, so it does not propagate
      // out of onReceive.
      try {
        Log.d("PlusBaseActivityHelper", "BaseReceiver onReceive action:" + intent.getAction());
        if ("com.minonix.rtoy.action.receiver.netChanged".equals(intent.getAction())) {
          // 网络变化处理
          handleNetWorkChange(activity);
        } else if ("com.minonix.rtoy.action.showLogin".equals(intent.getAction())) {
          if (PlusBaseActivityHelper.getRunningActivityList() != null
                  && !PlusBaseActivityHelper.getRunningActivityList().isEmpty()) {
            Iterator<Activity> iter = PlusBaseActivityHelper.getRunningActivityList().iterator();
            while (iter.hasNext()) {
              // This local shadows the receiver's activity field and holds each listed activity in
              // turn. Every one except a LoginActivity is finished.
              Activity activity = iter.next();
              if (activity instanceof LoginActivity) {
                // 保留登录页
              } else {
                try {
                  activity.finish();
                } catch (Exception e) {
                  e.printStackTrace();
                }
              }
            }
          }
        } else if ("com.minonix.rtoy.action.showHome".equals(intent.getAction())) {
          if (PlusBaseActivityHelper.getRunningActivityList() != null
                  && !PlusBaseActivityHelper.getRunningActivityList().isEmpty()) {
            Iterator<Activity> iter = PlusBaseActivityHelper.getRunningActivityList().iterator();
            while (iter.hasNext()) {
              Activity activity = iter.next();
              // Same pass as the showLogin branch, but HomePageActivity instances are the ones
              // kept.
              if (activity instanceof HomePageActivity) {
                // 保留首页
              } else {
                try {
                  activity.finish();
                } catch (Exception e) {
                  e.printStackTrace();
                }
              }
            }
          }
        } else if ("com.minonix.rtoy.action.token.timeout".equals(intent.getAction())) {
          // Every activity with a registered dialog receiver gets this broadcast. The checks below
          // let only the receiver of the last-added activity act: with three listed activities,
          // only the one at index 2 passes. It also needs EXTRA_LOGOUT true, an activity that is
          // not a LoginActivity or RegisterInputVCodeActivity, and no timeout dialog already
          // showing.
          boolean isLogout = intent.getBooleanExtra("EXTRA_LOGOUT", false);
          if (!isLogout) {
            return;
          }
          if (PlusBaseActivityHelper.getRunningActivityList().indexOf(activity) < 0) {
            return;
          }
          if (PlusBaseActivityHelper.getRunningActivityList().indexOf(activity) != PlusBaseActivityHelper
                  .getRunningActivityList().size() - 1) {
            return;
          }
          if (activity instanceof LoginActivity || activity instanceof RegisterInputVCodeActivity) {
            return;
          }
          if (mTokenTimeoutDialog != null && mTokenTimeoutDialog.isShowing()) {
            return;
          }
          // A dialog that still exists but is not showing is cancelled and replaced with a new one
          // on this activity.
          if (mTokenTimeoutDialog != null) {
            mTokenTimeoutDialog.cancel();
            mTokenTimeoutDialog = null;
          }
          mTokenTimeoutDialog = new CustomDialog(activity);
          mTokenTimeoutDialog.setTitle(R.string.title_notify);
          mTokenTimeoutDialog.setMessage(R.string.token_timeout);
          mTokenTimeoutDialog.setConfirm(activity.getString(R.string.butn_confirm), null);
          // Logout is tied to dismissal, so confirming or any other way of closing ends in
          // PlusUtil.logout. The field is cleared first so a later broadcast can build a new
          // dialog.
          mTokenTimeoutDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override public void onDismiss(DialogInterface dialog) {
              mTokenTimeoutDialog = null;
              PlusUtil.logout(activity, true);
            }
          });
          mTokenTimeoutDialog.show();
        } else if ("com.minonix.rtoy.action.token.has_other_login".equals(intent.getAction())) {
          // Same guards and dialog lifecycle as the timeout branch, but with its own message and
          // its own dialog field.
          boolean isLogout = intent.getBooleanExtra("EXTRA_LOGOUT", false);
          if (!isLogout) {
            return;
          }
          if (PlusBaseActivityHelper.getRunningActivityList().indexOf(activity) < 0) {
            return;
          }
          if (PlusBaseActivityHelper.getRunningActivityList().indexOf(activity) != PlusBaseActivityHelper
                  .getRunningActivityList().size() - 1) {
            return;
          }
          if (activity instanceof LoginActivity || activity instanceof RegisterInputVCodeActivity) {
            return;
          }
          if (mTokenHasOtherLoginDialog != null && mTokenHasOtherLoginDialog.isShowing()) {
            return;
          }
          if (mTokenHasOtherLoginDialog != null) {
            mTokenHasOtherLoginDialog.cancel();
            mTokenHasOtherLoginDialog = null;
          }

          mTokenHasOtherLoginDialog = new CustomDialog(activity);
          mTokenHasOtherLoginDialog.setTitle(R.string.title_notify);
          mTokenHasOtherLoginDialog.setMessage(R.string.token_has_other_login);
          mTokenHasOtherLoginDialog.setConfirm(activity.getString(R.string.butn_confirm), null);
          mTokenHasOtherLoginDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override public void onDismiss(DialogInterface dialog) {
              mTokenHasOtherLoginDialog = null;
              PlusUtil.logout(activity, true);
            }
          });
          mTokenHasOtherLoginDialog.show();
        } else if ("com.minonix.rtoy.action.receiver.macNotBind"
                .equals(intent.getAction())) {
          // Shows the message ErrorCodeData returns for -312. On dismiss, a master count of 0
          // leads to PreAddPuddingActivity; otherwise HomePageActivity is launched with refresh.
          DialogUtil.showRemoveMemberDialog(activity, ErrorCodeData.getErrorMsg(-312), new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
              if (AccountUtil.getMasterCount() == 0) {
                PreAddPuddingActivity.launch(activity,true,true);
              }else{
                HomePageActivity.launchRefresh(activity, true);
              }
            }
          });


        }else if ("com.minonix.rtoy.action.receiver.inviteMember"
                .equals(intent.getAction())) {
          // The push text comes in EXTRA_PUSH_MSG_CONTENT. This dialog is not stored in a field,
          // so dismissAllDialog does not close it.
          String msgContent = intent.getStringExtra("EXTRA_PUSH_MSG_CONTENT");

          CustomDialog customDialog = new CustomDialog(activity);
          customDialog.setTitle(R.string.title_notify);
          customDialog.setMessage(msgContent);
          customDialog.setConfirm(R.string.butn_iknow, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
              // Navigation happens only from the confirm button, not on other ways of closing the
              // dialog.
              HomePageActivity.launch(activity, "com.minonix.rtoy.action.receiver.inviteMember");
            }
          });
          customDialog.show();
        } else if ("com.minonix.rtoy.action.receiver.removeMember"
                .equals(intent.getAction())) {
          String msgContent = intent.getStringExtra("EXTRA_PUSH_MSG_CONTENT");
          // Works like the macNotBind branch but shows the pushed message. When masters remain, it
          // launches the home page with the inviteMember action instead of a refresh.
          DialogUtil.showRemoveMemberDialog(activity, msgContent, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
              if (AccountUtil.getMasterCount() == 0) {
                PreAddPuddingActivity.launch(activity,true,true);
              }else{
                HomePageActivity.launch(activity, "com.minonix.rtoy.action.receiver.inviteMember");
              }
            }
          });
        } else if ("com.minonix.rtoy.action.receiver.switchMaster".equals(intent.getAction()) && activity instanceof HomePageActivity) {
              // Only a receiver bound to a HomePageActivity handles this. The left fragment is
              // looked up by tag and skipped if not found; otherwise it gets EXTRA_MASTER_ID.
              HomePageLeftFragment leftFragment = (HomePageLeftFragment) (((HomePageActivity) activity).getSupportFragmentManager().findFragmentByTag("HomePageLeftFragment"));
          if (leftFragment != null) {
            leftFragment.refreshHomeReceiver(intent.getStringExtra("EXTRA_MASTER_ID"));
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
}
