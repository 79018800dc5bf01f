/*
 * Maps numeric push message type ids to constants. Each constant carries whether it needs a
 * notification, the string resource for its content, and usually an override of showNotification
 * that hands the message to NotifyManager. getMessageTypeByType turns an incoming id into its
 * constant. A constant without a body falls back to the empty base showNotification.
 */
package com.minonix.rtoyapp.push;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.member.ui.activity.MemberManagerActivity;
import com.minonix.rtoyapp.msgcenter.ui.activity.MsgCenterActivity;
import com.minonix.rtoyapp.push.bean.PuddingPushMsg;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.IntentUtil;
import com.minonix.rtoyapp.utils.Util;

public enum EPushMessageType {
    /**
     * Type 89 opens the message centre for the message's master id when the notification is
     * tapped.
     */
    Device_Lower_Power(89, true, R.string.notification_content_device_lower_power) {

        @Override
        public void showNotification(Context context, PuddingPushMsg PuddingPushMsg) {
            Intent intent = new Intent(context, MsgCenterActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("EXTRA_NOTIFY_TO_MSGCENTER", true);
            intent.putExtra("EXTRA_MASTER_ID",PuddingPushMsg.getMcid());
            // addFlags ORs flags together, so SINGLE_TOP being added twice leaves CLEAR_TOP plus
            // SINGLE_TOP.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            NotifyManager.getInstance().showNotificationWithIntent(PuddingPushMsg.getNotificationMsg(), intent, NotifyManager.NOTIFIER_NOMAL_ID);
        }
    },

    Device_Update_Successful(1020, true, R.string.notification_content_device_update_successful) {

        @Override
        public void showNotification(Context context, PuddingPushMsg PuddingPushMsg) {
            // Update results show plain content text through showOnlyNotification, which attaches
            // no tap intent.
            NotifyManager.getInstance().showOnlyNotification(PuddingPushMsg.getContent());
        }
    },

    Device_Update_Failure(1021, true, R.string.notification_content_device_update_failure) {

        @Override
        public void showNotification(Context context, PuddingPushMsg PuddingPushMsg) {
            NotifyManager.getInstance().showOnlyNotification(PuddingPushMsg.getContent());
        }
    },

    Account_Attach_Device(66, true, R.string.notification_content_account_attach_device) {

        @Override
        public void showNotification(Context context, PuddingPushMsg PuddingPushMsg) {
            // The in-app broadcast goes out only when Util.isOpen() is true. The notification is
            // posted either way, with isAttach true, so it always leads to the home screen when
            // the user is logged in.
            if(Util.isOpen()){
                IntentUtil.sendInvateMemberSuccessBroadCast(context,PuddingPushMsg.getContent());
            }
            NotifyManager.getInstance().showAccountNotification(PuddingPushMsg.getNotificationMsg(),true);
        }
    },

    Account_Detach_Device(71, true, R.string.notification_content_account_detach_device) {
        @Override
        public void showNotification(Context context, PuddingPushMsg PuddingPushMsg) {
            // The master is removed before showAccountNotification runs, and with isAttach false
            // that method picks the home or add-device screen from AccountUtil.getMasterCount().
            AccountUtil.delMasterDetail(AccountUtil.getMasterById(PuddingPushMsg.getMcid()));
            if(Util.isOpen()){
                IntentUtil.sendRemoveMemberSuccessBroadCast(context,PuddingPushMsg.getContent());
            }
            NotifyManager.getInstance().showAccountNotification(PuddingPushMsg.getNotificationMsg(), false);
        }
    },
    Account_Admin_changed(82, true, R.string.notification_content_account_admin_changed) {
        @Override
        public void showNotification(Context context, PuddingPushMsg PuddingPushMsg) {
            Intent intent = new Intent(context, MemberManagerActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

            // On API 26 and later the channel-based builder is used, and older releases use the
            // compat builder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotifyManager.getInstance().showNotificationWithIntent26(PuddingPushMsg.getNotificationMsg(), intent, NotifyManager.NOTIFIER_NOMAL_ID);
            } else {
                NotifyManager.getInstance().showNotificationWithIntent(PuddingPushMsg.getNotificationMsg(), intent, NotifyManager.NOTIFIER_NOMAL_ID);
            }
        }
    },
    /**
     * Needs no notification, has content resource 0 and keeps the base no-op showNotification.
     */
    Player_State_Changed(88, false, 0),

    /**
     * 新消息
     */
    IM_New_Message(6000, true, R.string.notification_content_im_new_message) {
        @Override
        public void showNotification(Context context, PuddingPushMsg PuddingPushMsg) {
            // NotifyManager skips this notification while the chat screen is the running activity.
            NotifyManager.getInstance().showIMMessageNotification(context, PuddingPushMsg.getNotificationMsg());
        }
    };

    public int id;
    public int contentResourceId;
    public boolean needShowNotification;

    /**
     * 类构造函数
     */
    private EPushMessageType(int type, boolean needShowNotification, int contentId) {
        id = type;
        this.needShowNotification = needShowNotification;
        contentResourceId = contentId;
    }

    /**
     * Scans values() in order. The eight ids are all distinct, so at most one constant matches. An
     * unknown id such as 1000 returns null, which callers must handle.
     */
    public static EPushMessageType getMessageTypeByType(int msgType) {
        for (EPushMessageType t : EPushMessageType.values()) {
            if (t.getId() == msgType) {
                return t;
            }
        }

        return null;
    }

    public int getId() {
        return id;
    }

    /**
     * Resolves contentResourceId through the given context.
     */
    public String getContent(Context context) {
        return context.getString(contentResourceId);
    }

    public boolean isNeedShowNotification() {
        return needShowNotification;
    }

    /**
     * No-op default, used by constants that do not override it.
     */
    public void showNotification(Context context, PuddingPushMsg PuddingPushMsg) {
    }

}
