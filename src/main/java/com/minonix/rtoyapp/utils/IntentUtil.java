/*
 * Wraps the app's broadcast notices and two photo-source launches in static calls. Most senders
 * build an Intent with a fixed custom action string, sometimes attach one or two extras such as a
 * logout flag, push id, master id or push message, and send it through the application context in
 * BaseApplication.mApp. A few send through a caller-supplied Context instead. Receivers must match
 * both the action string and the extra keys exactly. The camera and gallery launchers start
 * activities for result with the request codes declared below, so the calling Activity's
 * onActivityResult has to branch on those same codes.
 */
package com.minonix.rtoyapp.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.minonix.appcommon.BaseApplication;
import com.minonix.appcommon.util.Toaster;

import java.io.File;

public class IntentUtil {
    public static final String TAG = "IntentUtil";
    /**
     * Request codes handed to startActivityForResult; the calling Activity tells camera, gallery
     * and crop results apart by these values, so they must stay distinct from each other and from
     * any other codes that Activity uses.
     */
    public static final int INTENT_IMAGE_CAMERA = 200;
    public static final int INTENT_IMAGE_MEDIA = 201;
    public static final int INTENT_IMAGE_CROPED = 202;


    // token 失效广播
    public static void sendReceiverTokenInvalid() {
        // Both token broadcasts carry EXTRA_LOGOUT set to true, so a receiver can treat them the
        // same way and tell them apart only by action.
        Intent intent = new Intent("com.minonix.rtoy.action.token.timeout");
        intent.putExtra("EXTRA_LOGOUT", true);
        BaseApplication.mApp.sendBroadcast(intent);
    }

    // token 失效（账号在其他设备登录）广播
    public static void sendReceiverTokenInvalidWithHasOtherLogin() {
        Intent intent = new Intent("com.minonix.rtoy.action.token.has_other_login");
        intent.putExtra("EXTRA_LOGOUT", true);
        BaseApplication.mApp.sendBroadcast(intent);
    }

    /**
     * 发送当前连的机器改名广播
     */

    public static void sendReceiverChangeMasterName() {
        BaseApplication.mApp.sendBroadcast(new Intent("com.minonix.rtoy.action.ChangeMasterName"));
    }

    /**
     * 发送切换master广播
     */
    public static void sendReceiverChangeCurrentMaster() {
        BaseApplication.mApp.sendBroadcast(new Intent("com.minonix.rtoy.action.ChangeCurrentMaster"));
    }

    /**
     * 通知首页刷新数据
     */
    public static void sendReceiverUpdateHomeData() {
        BaseApplication.mApp.sendBroadcast(new Intent("com.minonix.rtoy.action.receiver.updatehome"));
    }

    /**
     * 发送机器状态变化的广播,（携带 pushid）
     */
    public static void sendReceiverUpdateMasterStatus(int pushId) {
        Intent intent = new Intent("com.minonix.rtoy.action.receiver_state_change_push_incoming");
        // The push id goes in as an int extra, so a receiver must read it with getIntExtra under
        // EXTRA_PUSH_ID.
        intent.putExtra("EXTRA_PUSH_ID", pushId);
        BaseApplication.mApp.sendBroadcast(intent);

    }
    /**
     * 发送 rotatePlus 广播
     */
    public static void sendRotateNonplusBroadcast() {
        Intent intent = new Intent("com.minonix.rtoy.action.receiver.rotatePlus");
        BaseApplication.mApp.sendBroadcast(intent);
    }

    // 发送家庭动态列表有更新的广播
    public static void sendReceiveFamilyDynamicBroadCast(int pushId, String masterId) {
        Intent intent = new Intent("com.minonix.rtoy.action.receiver.familydynamics");
        // Here the push id is stored under EXTRA_ID, not EXTRA_PUSH_ID as in the master-status
        // broadcast, so each receiver must read the key that belongs to its action.
        intent.putExtra("EXTRA_ID", pushId);
        intent.putExtra("EXTRA_MASTER_ID", masterId);
        BaseApplication.mApp.sendBroadcast(intent);
    }

    // 发送可切换家庭成员的广播
    public static void sendGetMasterListBroadCast(Context context, String pushMessage) {
        // This sends the same action and extra key as sendInvateMemberSuccessBroadCast, so a
        // receiver cannot tell the two calls apart from the intent alone.
        Intent intent = new Intent("com.minonix.rtoy.action.receiver.inviteMember");
        intent.putExtra("EXTRA_PUSH_MSG_CONTENT", pushMessage);
        // Sent through the caller's context rather than the application instance, so context must
        // be non-null.
        context.sendBroadcast(intent);
    }

    // 邀请成员发送广播
    public static void sendInvateMemberSuccessBroadCast(Context context, String pushMessage) {
        Intent intent = new Intent("com.minonix.rtoy.action.receiver.inviteMember");
        intent.putExtra("EXTRA_PUSH_MSG_CONTENT", pushMessage);
        context.sendBroadcast(intent);
    }

    // 移除成员发送广播
    public static void sendRemoveMemberSuccessBroadCast(Context context, String pushMessage) {
        Intent intent = new Intent("com.minonix.rtoy.action.receiver.removeMember");
        intent.putExtra("EXTRA_PUSH_MSG_CONTENT", pushMessage);
        context.sendBroadcast(intent);
    }

    // 切换master发送广播
    public static void sendReceiverSwitchMaster(String masterId) {
        Intent intent = new Intent("com.minonix.rtoy.action.receiver.switchMaster");
        intent.putExtra("EXTRA_MASTER_ID", masterId);
        BaseApplication.mApp.sendBroadcast(intent);
    }


    public static void sendRefreshGalleryBroadcast(String filePath) {
        // Asks the media scanner to index the file so gallery apps can show it; an exception here,
        // such as the NullPointerException from new File on a null path, is only printed, so the
        // caller never learns the scan was not requested.
        try {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(new File(filePath)));
            BaseApplication.mApp.sendBroadcast(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 网络已经发生切换，需要通知首页请求数据
     */
    public static void sendReceiverNetChanged() {
        BaseApplication.mApp.sendBroadcast(new Intent("com.minonix.rtoy.action.receiver.netChanged"));
    }

    /**
     * master未绑定广播
     */
    public static void sendReceiverMasterNotBind() {
        Intent intent = new Intent("com.minonix.rtoy.action.receiver.macNotBind");
        BaseApplication.mApp.sendBroadcast(intent);
    }

    public static void sendMasterUpdateSuccessBroadCast(Context context, String tips) {
        Intent intent = new Intent("com.minonix.rtoy.action.receiver.master.force_update_success");
        // The update tips text travels under EXTRA_MASTER_UPDATE_FEATURE; the failed broadcast
        // below carries no extra.
        intent.putExtra("EXTRA_MASTER_UPDATE_FEATURE", tips);
        context.sendBroadcast(intent);
    }

    public static void sendMasterUpdateFailedBroadCast(Context context) {
        Intent intent = new Intent("com.minonix.rtoy.action.receiver.master.force_update_failed");
        context.sendBroadcast(intent);
    }

    //跳转到相机
    public static void startToCameraActivity(Activity context, File file) {

        Intent mCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, "com.minonix.rtoyapp.provider", file));
            context.startActivityForResult(mCaptureIntent, INTENT_IMAGE_CAMERA);
        } else {
            mCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
            context.startActivityForResult(mCaptureIntent, INTENT_IMAGE_CAMERA);
        }
    }

    //跳转到相册
    public static void startToMediaActivity(Activity context) {
        try {
            // This queries the external-storage image collection, where user photos live.
            Intent mediaIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // If no app handles ACTION_PICK, startActivityForResult throws
            // ActivityNotFoundException, which the catch turns into a toast instead of a crash.
            context.startActivityForResult(mediaIntent, INTENT_IMAGE_MEDIA);
        } catch (Exception e) {
            Toaster.show("打开手机相册异常");
        }
    }



}
