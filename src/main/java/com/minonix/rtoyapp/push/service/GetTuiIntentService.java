/*
 * Receives callbacks from the Getui push SDK: the client id assigned to this device and the
 * transparent message payloads. A new client id is uploaded to the account server only when a user
 * is logged in. Payload bytes are decoded to text and handed to PushMessageManager for parsing,
 * notification and dispatch. The other callbacks are left empty.
 */
package com.minonix.rtoyapp.push.service;

import android.content.Context;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.minonix.basic.net.DataBuilder;
import com.minonix.basic.net.ResultListener;
import com.minonix.basic.AppConfig;
import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.push.PushMessageManager;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.sdk.account.bean.BindPushIdReq;
import com.minonix.sdk.account.model.AccountModelImpl;
import com.minonix.sdk.base.bean.ReqApp;

public class GetTuiIntentService extends GTIntentService {

    /* (non-Javadoc)
     * @see com.igexin.sdk.GTIntentService#onReceiveClientId(android.content.Context, java.lang.String)
     */
    @Override
    public void onReceiveClientId(Context context, String clientId) {
        Log.e("GTIntentService", "onReceiveClientId -> clientid = " + clientId);
        boolean isLogin = AccountUtil.isLogin();
        // A logged-out device skips the upload, and this callback does not try it again later.
        if (!isLogin) {
            return;
        }
        setPushToken(context, clientId, new CommonResultListener<String>() {
            @Override
            public void onResultFailed(int i) {
                // Only a fixed text is logged; the error code i is not included, and a failed
                // upload is not retried.
                Log.e("GTIntentService", "errorCode");
            }

            @Override
            public void onResultSuccess(String s) {
                Log.e("GTIntentService", "onResultSuccess");
            }
        });
    }


    /* (non-Javadoc)
     * @see com.igexin.sdk.GTIntentService#onNotificationMessageArrived(android.content.Context, com.igexin.sdk.message.GTNotificationMessage)
     */
    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage message) {
    }


    /* (non-Javadoc)
     * @see com.igexin.sdk.GTIntentService#onNotificationMessageClicked(android.content.Context, com.igexin.sdk.message.GTNotificationMessage)
     */
    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage message) {
    }

    /* (non-Javadoc)
     * @see com.igexin.sdk.GTIntentService#onReceiveMessageData(android.content.Context, com.igexin.sdk.message.GTTransmitMessage)
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage message) {
        // The payload bytes are decoded with AppConfig.CHARSET_UTF_8 before PushMessageManager
        // parses them as JSON.
        String msg = new String(message.getPayload(), AppConfig.CHARSET_UTF_8);
        Log.e("GTIntentService", "onReceiveMessageData -> msg = " + msg);
        PushMessageManager.getInstance().onReceiveNewMessage(context, msg);
    }


    /* (non-Javadoc)
     * @see com.igexin.sdk.GTIntentService#onReceiveOnlineState(android.content.Context, boolean)
     */
    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }


    /**
     * Binds the Getui client id to the current account by sending it to URL_HOST plus /users/info
     * with the resetpushid action. The via field set to android-getui tells the server which push
     * channel the id belongs to. The outcome is reported only through listener.
     */
    public void setPushToken(final Context context, final String deviceToken, ResultListener listener) {
        String url;
        url = com.minonix.basic.AppConfig.URL_HOST + "/users/info";
        BindPushIdReq params = new BindPushIdReq();
        params.setPushid(deviceToken);
        ReqApp app = new ReqApp();
        app.setVia("android-getui");
        params.setApp(app);
        AccountModelImpl accountModel = new AccountModelImpl(context);
        accountModel.setPushId(url, "resetpushid", params, new DataBuilder.NoDataResultBuilder(), listener);
    }


    /* (non-Javadoc)
     * @see com.igexin.sdk.GTIntentService#onReceiveCommandResult(android.content.Context, com.igexin.sdk.message.GTCmdMessage)
     */
    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
    }


    /* (non-Javadoc)
     * @see com.igexin.sdk.GTIntentService#onReceiveServicePid(android.content.Context, int)
     */
    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }


}
