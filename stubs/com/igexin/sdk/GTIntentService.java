// Stand-in for the Getui push SDK's GTIntentService (com.igexin.sdk), not the real library.
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.io.Serializable;

/**
 * Base of the app's push receiver. Each started intent carries one event: the extra EXTRA_CLIENT_ID
 * (String), EXTRA_ONLINE (boolean), EXTRA_PID (int) or EXTRA_MESSAGE (one of the message beans);
 * EXTRA_CLICKED marks a notification message as clicked. The matching callback runs on the
 * service's worker thread.
 */
public abstract class GTIntentService extends IntentService {
    public static final String EXTRA_CLIENT_ID = "clientid";
    public static final String EXTRA_ONLINE = "online";
    public static final String EXTRA_PID = "pid";
    public static final String EXTRA_MESSAGE = "message";
    public static final String EXTRA_CLICKED = "clicked";

    public GTIntentService() {
        super("GTIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        Context context = getApplicationContext();
        if (intent.hasExtra(EXTRA_CLIENT_ID)) {
            onReceiveClientId(context, intent.getStringExtra(EXTRA_CLIENT_ID));
        }
        if (intent.hasExtra(EXTRA_ONLINE)) {
            onReceiveOnlineState(context, intent.getBooleanExtra(EXTRA_ONLINE, false));
        }
        if (intent.hasExtra(EXTRA_PID)) {
            onReceiveServicePid(context, intent.getIntExtra(EXTRA_PID, 0));
        }
        Serializable message = intent.getSerializableExtra(EXTRA_MESSAGE);
        if (message instanceof GTTransmitMessage) {
            onReceiveMessageData(context, (GTTransmitMessage) message);
        } else if (message instanceof GTCmdMessage) {
            onReceiveCommandResult(context, (GTCmdMessage) message);
        } else if (message instanceof GTNotificationMessage) {
            if (intent.getBooleanExtra(EXTRA_CLICKED, false)) {
                onNotificationMessageClicked(context, (GTNotificationMessage) message);
            } else {
                onNotificationMessageArrived(context, (GTNotificationMessage) message);
            }
        }
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientId);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage message);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage message);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage message);
}
