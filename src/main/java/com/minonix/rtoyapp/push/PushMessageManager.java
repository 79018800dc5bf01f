/*
 * Receives raw push payloads from the Getui SDK, turns them into typed messages, shows any
 * notification the type asks for, and passes each message on to registered listeners. Listeners
 * register along with the message types they want. They are held weakly, so one that is no longer
 * referenced elsewhere drops out without being removed. initGetTui starts the SDK and routes its
 * callbacks to GetTuiIntentService, which feeds payloads into onReceiveNewMessage.
 */
package com.minonix.rtoyapp.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.igexin.sdk.IUserLoggerInterface;
import com.igexin.sdk.PushManager;
import com.minonix.appcommon.util.JsonUtil;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.RToyApplication;
import com.minonix.rtoyapp.bean.chat.MessageBean;
import com.minonix.rtoyapp.chat.ui.activity.ChatActivity;
import com.minonix.rtoyapp.push.bean.PuddingPushMsg;
import com.minonix.rtoyapp.push.service.GetTuiIntentService;
import com.minonix.rtoyapp.utils.MediaUtil;
import com.minonix.rtoyapp.utils.PromptToneSwitch;
import com.minonix.rtoyapp.utils.Util;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;
import java.util.WeakHashMap;

public class PushMessageManager {

    public interface PushMessageListener {
        public void onReceiveNewMessage(EPushMessageType type);
    }

    public static PushMessageManager instance;

    /**
     * Maps each listener to the types it wants. Because this is a WeakHashMap, an entry disappears
     * once its listener is no longer strongly referenced elsewhere.
     */
    public WeakHashMap<PushMessageListener, List<EPushMessageType>> listenerTypes;

    public PushMessageManager() {
        listenerTypes = new WeakHashMap<PushMessageListener, List<EPushMessageType>>();
    }

    /**
     * Synchronized so that concurrent first calls share one instance. The public constructor still
     * allows separate instances, each with its own listeners.
     */
    public synchronized static PushMessageManager getInstance() {
        if (instance == null) {
            instance = new PushMessageManager();
        }
        return instance;
    }

    public final void dispatchMessage(EPushMessageType type) {
        Iterator<Entry<PushMessageListener, List<EPushMessageType>>> it = listenerTypes.entrySet()
                .iterator();
        while (it.hasNext()) {
            Entry<PushMessageListener, List<EPushMessageType>> entry = it.next();
            if (entry.getKey() != null) {
                // Only listeners whose registered list contains this type are called, in the map's
                // unspecified order.
                if (entry.getValue().contains(type)) {
                    entry.getKey().onReceiveNewMessage(type);
                    Log.i("GTIntentService", "dispatchMessage: " + type);
                }
            }
        }
    }

    public void addPushMessageListener(PushMessageListener listener, EPushMessageType... types) {
        // Registering a listener again replaces its earlier type list; calling with no types
        // registers it for nothing.
        listenerTypes.put(listener, Arrays.asList(types));
    }

    /**
     * 初始化 个推
     * 
     * @param context
     */
    public void initGetTui(Context context) {
        Log.d("GTIntentService", "initGetTui");

        // The application context is passed so the SDK keeps no reference to a short-lived
        // activity.
        PushManager.getInstance().initialize(context.getApplicationContext());
        PushManager.getInstance().registerPushIntentService(context.getApplicationContext(), GetTuiIntentService.class);

        PushManager.getInstance().setDebugLogger(context, new IUserLoggerInterface() {

            @Override
            public void log(String message) {
                Log.i("PUSH_LOG", message);
            }
        });
    }

    public void onReceiveNewMessage(Context context, String pushString) {
        try {
            if (TextUtils.isEmpty(pushString)) {
                Log.e("GTIntentService", "pushString is empty.");
                return;
            }
            Log.d("GTIntentService", "push String " + pushString);
            PuddingPushMsg pushMsg = JsonUtil.getObject(pushString, PuddingPushMsg.class);
            if (pushMsg == null) {
                Log.e("GTIntentService", "pushMsg is null.");
                return;
            }
            // Payloads whose mt matches no known type are dropped without a notification or a
            // dispatch.
            EPushMessageType type = EPushMessageType.getMessageTypeByType(pushMsg.getMt());
            if (type == null) {
                return;
            }

            if (type.isNeedShowNotification()) {
                //有效的消息需要在通知栏上显示
                pushMsg.setContent(type.getContent(context));
                // The pushed text is replaced by the type's own content before the notification is
                // shown, so the displayed text comes from the type, not from the payload.
                type.showNotification(context, pushMsg);
            }
            if (type.equals(EPushMessageType.IM_New_Message) && pushMsg.getData() != null) {
                //更新聊天界面
                ChatActivity.haveNewMessage = true;
                // 发送广播检查消息未读数
                try {
                    context.sendBroadcast(new Intent("com.minonix.rtoy.action.receiver.update.message.hint"));
                } catch (Exception e) {
                }
                //播放消息提示音
                boolean toneSwithState = PromptToneSwitch.getInstance().get();
                // 文本消息提示音和震动由系统控制
                boolean isSoundType = MessageBean.MessageType.SOUND.getType().equals(
                        pushMsg.getData().getType());
                // The tone plays only when the switch is on, the message is of SOUND type and the
                // chat screen is the running activity.
                if (toneSwithState && isSoundType && Util.getRunningActivityName(RToyApplication.mApp).equals(ChatActivity.class.getName())) {
                    MediaUtil.getInstance().playSound(RToyApplication.mApp, R.raw.message, null);
                }
            }
            // Listeners hear of every recognised type, whether or not a notification was shown.
            dispatchMessage(type);
        } catch (Exception e) {
            // Any exception, including one thrown by a listener, ends handling of this payload and
            // is only logged.
            e.printStackTrace();
            Log.e("GTIntentService", "onReceiveNewMessage error:" + e.getMessage());
        }
    }

    public void removePushMessageListener(PushMessageListener listener) {
        listenerTypes.remove(listener);
    }
}
