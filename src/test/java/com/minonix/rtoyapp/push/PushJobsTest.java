/*
 * Tests push handling under Robolectric by starting GetTuiIntentService with the intents the push
 * SDK would send. It then inspects the notifications the app posts and the screens their content
 * intents open. setUp starts the server and makes the home page the top task. push wraps a JSON
 * payload in a GTTransmitMessage and runs the service until its worker looper is idle. One test
 * checks that login starts the service and stores its client id on the server. The other walks
 * several message types, checking which notification each posts and that an unknown type or
 * non-JSON payload posts none.
 */
package com.minonix.rtoyapp.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTTransmitMessage;
import com.minonix.rtoyapp.AppRun;
import com.minonix.rtoyapp.JobRun;
import com.minonix.rtoyapp.chat.ui.activity.ChatActivity;
import com.minonix.rtoyapp.home.ui.activity.HomePageActivity;
import com.minonix.rtoyapp.member.ui.activity.MemberManagerActivity;
import com.minonix.rtoyapp.msgcenter.ui.activity.MsgCenterActivity;
import com.minonix.rtoyapp.push.service.GetTuiIntentService;
import com.minonix.rtoyapp.utils.AccountUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Push: the push service the app registers gets the client id and each message; PushMessageManager acts per type. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PushJobsTest {

    private Application app;
    /**
     * Read through its shadow to find posted notifications by id.
     */
    private NotificationManager notifications;

    @Before
    public void setUp() throws Exception {
        AppRun.startServer();
        app = RuntimeEnvironment.getApplication();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // the task on top is the home page (the app's own screen, not the chat)
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(app, HomePageActivity.class);
        // Replaces the shadow's task list with this single entry.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
    }

    @After
    public void tearDown() {
        AppRun.stopServer();
    }

    /** Runs the push service with the intent the push SDK started it with. */
    private void runService(Intent intent) throws Exception {
        // Creates the service and delivers the intent with start id 1, as a system start would.
        GetTuiIntentService service = Robolectric.buildService(GetTuiIntentService.class, intent).create()
                .startCommand(0, 1).get();
        // The service handles intents on its own looper, read by reflection from the
        // mServiceLooper field; idling it runs the queued work before anything is checked.
        shadowOf((Looper) ReflectionHelpers.getField(service, "mServiceLooper")).idle();
        AppRun.settle(300);
    }

    private void push(String json) throws Exception {
        // The JSON is passed as UTF-8 bytes under the SDK's message extra.
        runService(new Intent(app, GetTuiIntentService.class).putExtra(GTIntentService.EXTRA_MESSAGE,
                new GTTransmitMessage(json.getBytes(StandardCharsets.UTF_8))));
    }

    /** The screen the shown notification opens on tap. */
    private Activity tap(int id) throws Exception {
        Notification shown = shadowOf(notifications).getNotification(id);
        // Fails with the id in the message when nothing is posted under it.
        assertNotNull("no notification " + id, shown);
        // The notification's PendingIntent holds the intent naming the target activity, which is
        // then launched as a tap would launch it.
        Intent intent = shadowOf(shown.contentIntent).getSavedIntent();
        return AppRun.launch(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    @Test
    public void loginRegistersThePushServiceAndAMessageOpensItsScreen() throws Exception {
        JobRun.logIn("13800000031");
        Intent started;
        // Skips other services started at login until the push service's intent appears; running
        // out of started services fails the test.
        do {
            started = shadowOf(app).getNextStartedService();
            assertNotNull("push service not started", started);
        } while (!GetTuiIntentService.class.getName().equals(started.getComponent().getClassName()));
        runService(started);
        String clientId = started.getStringExtra(GTIntentService.EXTRA_CLIENT_ID);
        // The client id the service received must equal the "pushid" stored on the server for the
        // logged-in user.
        assertEquals(clientId, JobRun.state().getAsJsonObject("users").getAsJsonObject(AccountUtil.getUserId())
                .get("pushid").getAsString());

        push("{\"mt\":82,\"mcid\":\"" + AccountUtil.getMasterId() + "\"}");
        Notification shown = shadowOf(notifications).getNotification(NotifyManager.NOTIFIER_NOMAL_ID);
        assertEquals("The device manager has changed", shadowOf(shown).getContentText().toString());
        assertTrue(tap(NotifyManager.NOTIFIER_NOMAL_ID) instanceof MemberManagerActivity);
    }

    @Test
    public void eachMessageTypeShowsItsNotificationAndUnknownOnesNothing() throws Exception {
        JobRun.logIn("13800000032");
        String mcid = AccountUtil.getMasterId();
        final List<EPushMessageType> heard = new ArrayList<>();
        // Records every type the manager passes to listeners; it is registered for all
        // EPushMessageType values.
        PushMessageManager.PushMessageListener listener = heard::add;
        PushMessageManager.getInstance().addPushMessageListener(listener, EPushMessageType.values());

        push("{\"mt\":71,\"mcid\":\"" + mcid + "\"}");
        assertEquals("A member left the device",
                shadowOf(shadowOf(notifications).getNotification(NotifyManager.NOTIFIER_NOMAL_ID)).getContentText().toString());
        push("{\"mt\":89,\"mcid\":\"" + mcid + "\"}");
        assertTrue(tap(NotifyManager.NOTIFIER_NOMAL_ID) instanceof MsgCenterActivity);
        push("{\"mt\":66,\"mcid\":\"" + mcid + "\"}");
        assertTrue(tap(NotifyManager.NOTIFIER_NOMAL_ID) instanceof HomePageActivity);
        push("{\"mt\":1021,\"mcid\":\"" + mcid + "\"}");
        assertEquals("The device update failed",
                shadowOf(shadowOf(notifications).getNotification(NotifyManager.NOTIFIER_SOS_ID)).getContentText().toString());
        // Type 6000 carries a data object; with type "text" it posts under the message id, and
        // that notification opens the chat.
        push("{\"mt\":6000,\"mcid\":\"" + mcid + "\",\"data\":{\"type\":\"text\"}}");
        assertTrue(tap(NotifyManager.NOTIFIER_MSG_ID) instanceof ChatActivity);

        // Clears everything so the count below covers only the last three pushes.
        notifications.cancelAll();
        push("{\"mt\":88,\"mcid\":\"" + mcid + "\"}");
        // A type with no mcid, then a payload that is not JSON at all.
        push("{\"mt\":12345}");
        push("not json");
        assertEquals(0, shadowOf(notifications).size());
        assertEquals(EPushMessageType.Player_State_Changed, heard.get(heard.size() - 1));
        // Six types were heard: 71, 89, 66, 1021, 6000 and 88, in that order, which is why the
        // last is the player-state change from 88.
        assertEquals(6, heard.size());
    }
}
