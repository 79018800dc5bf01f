/*
 * Drives the device settings, device info, feedback, about and update screens under Robolectric
 * against a local CloudStubServer, then checks what the screens show and the server state read
 * back over its admin paths. Each test starts the server in setUp, then calls JobRun.freshProcess,
 * and stops the server in tearDown. A typical test registers a phone number, binds devices on the
 * server, logs in through the login screen, taps views and settles the main looper. It then
 * compares toasts, view text, AccountUtil values and server JSON. The update tests run started
 * services by hand, because Robolectric only records service starts and does not run them.
 */
package com.minonix.rtoyapp.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.minonix.rtoyapp.AppRun;
import com.minonix.rtoyapp.JobRun;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.bean.CheckUpdateRspData;
import com.minonix.rtoyapp.bind.ui.activity.PreAddPuddingActivity;
import com.minonix.rtoyapp.bind.bluetooth.ui.activity.PreConnectActivity;
import com.minonix.rtoyapp.common.dialog.CustomDialog;
import com.minonix.rtoyapp.home.adapter.HomePageLeftExpandableListAdapter;
import com.minonix.rtoyapp.common.dialog.UnbindManagerDialog;
import com.minonix.rtoyapp.common.dialog.UpdateMasterDialog;
import com.minonix.rtoyapp.member.ui.dialog.InputDialog;
import com.minonix.rtoyapp.network.BaseResponse;
import com.minonix.rtoyapp.network.ErrorCodeData;
import com.minonix.rtoyapp.push.NotifyManager;
import com.minonix.rtoyapp.setting.ui.activity.AboutActivity;
import com.minonix.rtoyapp.setting.ui.activity.OpinionActivity;
import com.minonix.rtoyapp.setting.ui.activity.PuddingInfoActivity;
import com.minonix.rtoyapp.setting.ui.activity.SettingNomalActivity;
import com.minonix.rtoyapp.splash.ui.activity.SplashActivity;
import com.minonix.rtoyapp.account.ui.activity.PreLoginActivity;
import com.minonix.rtoyapp.update.ui.activity.AboutMeActivity;
import com.minonix.rtoyapp.update.ui.activity.UpgradeDialogActivity;
import com.minonix.rtoyapp.update.ui.other.UpdateUtil;
import com.minonix.rtoyapp.update.ui.service.CheckUpdateService;
import com.minonix.rtoyapp.update.ui.service.UpdateDownloadService;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;

import cloudstub.CloudStubServer;

/** Device settings, device info, feedback, about and the app and device update, as a user runs them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SettingsJobsTest {

    /**
     * The account phone used by logIn; the hand-over tests register further numbers next to it.
     */
    private static final String PHONE = "13800000021";
    private Application app;

    @Before
    public void setUp() throws Exception {
        AppRun.startServer();
        app = RuntimeEnvironment.getApplication();
        JobRun.freshProcess();
    }

    @After
    public void tearDown() {
        AppRun.stopServer();
    }

    /** Registers, binds the given devices (dev-1, dev-2...) and logs in on the login screen; returns the next screen. */
    private Activity logIn(String... deviceNames) throws Exception {
        // Device ids follow argument order, so the first name becomes dev-1 and the second dev-2,
        // the ids later read with device(); they are bound on the server before the login happens.
        JobRun.register(PHONE);
        for (int i = 0; i < deviceNames.length; i++) {
            CloudStubServer.bindDevice(PHONE, "dev-" + (i + 1), deviceNames[i]);
        }
        return JobRun.logInOnScreen(PHONE);
    }

    /** An admin path of the stand-in; returns its data. */
    private static JsonObject stub(String pathAndQuery) throws Exception {
        // Sends a GET and reads the whole body as one UTF-8 string, since the \A delimiter makes
        // Scanner return everything up to end of input. It then parses the body and returns its
        // data object. An empty body makes next() throw NoSuchElementException. Callers use it
        // both to read state (/stub/state) and to change it (/stub/device/set).
        try (InputStream in = new URL(CloudStubServer.getUrl() + pathAndQuery).openStream()) {
            String text = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            return JsonParser.parseString(text).getAsJsonObject().getAsJsonObject("data");
        }
    }

    private static JsonObject device(String id) throws Exception {
        // Fetches the full state on every call, so two calls see any change made between them.
        return stub("/stub/state").getAsJsonObject("devices").getAsJsonObject(id);
    }

    private String text(int id) {
        return app.getString(id);
    }

    /** The service of this type that the app started last (other started services are skipped), run as the host would. */
    private <T extends Service> T runStartedService(Class<T> type) {
        // Builds the service with the matching recorded intent, then runs onCreate and
        // onStartCommand with flags 0 and startId 1, and returns the running instance.
        return Robolectric.buildService(type, startedService(type)).create().startCommand(0, 1).get();
    }

    private Intent startedService(Class<? extends Service> type) {
        Intent intent;
        // Pops recorded service starts until one names this class. Starts of other services are
        // consumed on the way and can't be found by a later call. If the queue runs dry,
        // getNextStartedService returns null and the assertion fails with the type's simple name.
        do {
            intent = shadowOf(app).getNextStartedService();
            assertNotNull("not started: " + type.getSimpleName(), intent);
        } while (!type.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    private SettingNomalActivity openSettings() throws Exception {
        return AppRun.launch(SettingNomalActivity.class, new Intent(app, SettingNomalActivity.class));
    }

    /** Taps the device name row and returns the rename dialog it opens. */
    private static InputDialog openRenameDialog(SettingNomalActivity settings) throws Exception {
        // After the click, the latest dialog is cast to InputDialog, so any other dialog being
        // latest fails with ClassCastException.
        settings.findViewById(R.id.layout_master_name).performClick();
        AppRun.settle(200);
        return (InputDialog) ShadowDialog.getLatestDialog();
    }

    /** The home page's side menu: the current device's settings item. */
    private SettingNomalActivity openSettingsFromTheMenu(Activity home) throws Exception {
        ExpandableListView menu = (ExpandableListView) home.findViewById(R.id.homepage_left_lv);
        HomePageLeftExpandableListAdapter items = (HomePageLeftExpandableListAdapter) menu.getExpandableListAdapter();
        // Walks groups in order and the children of expanded groups only, because isGroupExpanded
        // sits in the inner loop condition. It stops at the first child whose type is 5. The flat
        // list position is computed from the packed group/child position, which is what
        // performItemClick takes on an ExpandableListView.
        for (int group = 0; group < items.getGroupCount(); group++) {
            for (int child = 0; menu.isGroupExpanded(group) && child < items.getChildrenCount(group); child++) {
                if (items.getChild(group, child).getType() == 5) {
                    // Clears earlier recorded activity starts so that the only one recorded from
                    // here on is the one this click makes.
                    shadowOf(app).clearNextStartedActivities();
                    menu.performItemClick(null, menu.getFlatListPosition(
                            ExpandableListView.getPackedPositionForChild(group, child)), items.getChildId(group, child));
                    return (SettingNomalActivity) AppRun.follow(home);
                }
            }
        }
        // Reached when no expanded group holds a child of type 5, including when all groups are
        // collapsed.
        throw new AssertionError("no settings item in the menu");
    }

    @Test
    public void renameDeviceFromSettings() throws Exception {
        Activity home = logIn("Toy One", "Toy Two");
        SettingNomalActivity settings = openSettingsFromTheMenu(home);
        assertTrue(AppRun.texts(settings).contains("Toy One"));

        InputDialog dialog = openRenameDialog(settings);
        // Spaces around the name check trimming: " Bedroom Toy " must be saved as "Bedroom Toy".
        dialog.inputView.inputEditText.setText(" Bedroom Toy ");
        dialog.confirmButton.performClick();
        AppRun.settle(600);

        // Only dev-1, the current device, is renamed; dev-2 keeps "Toy Two", and the new name
        // shows both on the settings label and in AccountUtil's current device.
        assertEquals("Bedroom Toy", device("dev-1").get("name").getAsString());
        assertEquals("Toy Two", device("dev-2").get("name").getAsString());
        assertEquals("Bedroom Toy", settings.mMasterName.getText().toString());
        assertEquals("Bedroom Toy", AccountUtil.getCurrentMaster().getName());
    }

    @Test
    public void renameRefusesAnEmptyName() throws Exception {
        logIn("Toy One");
        SettingNomalActivity settings = openSettings();
        InputDialog dialog = openRenameDialog(settings);
        // Three spaces trim to an empty name, so the name_can_not_null toast shows and neither the
        // server nor the label changes.
        dialog.inputView.inputEditText.setText("   ");
        dialog.confirmButton.performClick();
        AppRun.settle(300);

        assertEquals(text(R.string.name_can_not_null), ShadowToast.getTextOfLatestToast());
        assertEquals("Toy One", device("dev-1").get("name").getAsString());
        assertEquals("Toy One", settings.mMasterName.getText().toString());
    }

    @Test
    public void renameDropsAPastedEmojiWithASmiley() throws Exception {
        logIn("Toy One");
        InputDialog dialog = openRenameDialog(openSettings());
        // No confirm click is needed: setting text holding a ":(" smiley and a surrogate-pair
        // character is expected to raise the emoji toast and leave the field empty.
        dialog.inputView.inputEditText.setText("Hi :( \uD83D\uDE00");

        assertEquals(text(R.string.not_support_emoji), ShadowToast.getTextOfLatestToast());
        assertEquals("", dialog.inputView.inputEditText.getText().toString());
    }

    @Test
    public void deviceUpdateFromSettings() throws Exception {
        logIn("Toy One");
        // Sets dev-1's latest version and feature text on the server before the settings screen
        // opens, so the screen shows the update tip when it loads.
        stub("/stub/device/set?id=dev-1&latest=1.2.0&feature=Louder%20speaker");
        SettingNomalActivity settings = openSettings();
        assertTrue(AppRun.texts(settings).contains(text(R.string.master_update_tip)));

        settings.findViewById(R.id.layout_master_update).performClick();
        AppRun.settle(600);
        UpdateMasterDialog dialog = settings.updateMasterDialog;
        assertTrue(dialog.isShowing());
        // The dialog's message is the feature text set on the server above.
        assertEquals("Louder speaker", dialog.messageView.getText().toString());
        dialog.confirmButton.performClick();
        AppRun.settle(600);

        // After confirming, the server records dev-1 at 1.2.0, a success toast shows and the tip
        // switches to the updating text.
        assertEquals("1.2.0", device("dev-1").get("version").getAsString());
        assertEquals(text(R.string.send_master_update_success), ShadowToast.getTextOfLatestToast());
        assertEquals(text(R.string.master_updating), settings.mUpdateTip.getText().toString());
    }

    @Test
    public void deviceUpToDateAndRestart() throws Exception {
        logIn("Toy One");
        SettingNomalActivity settings = openSettings();
        // With no newer version set on the server, the row shows the no-update text, and tapping
        // it only toasts; updateMasterDialog stays null.
        assertTrue(AppRun.texts(settings).contains(text(R.string.master_need_not_update)));
        settings.findViewById(R.id.layout_master_update).performClick();
        AppRun.settle(600);
        assertNull(settings.updateMasterDialog);
        assertEquals(text(R.string.master_need_not_update), ShadowToast.getTextOfLatestToast());

        settings.findViewById(R.id.layout_master_restart).performClick();
        AppRun.settle(200);
        ((CustomDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        AppRun.settle(600);
        assertEquals(text(R.string.restart_master_sended), ShadowToast.getTextOfLatestToast());
        // The restart is recorded on dev-1 as lastCommand.restart "true", and the device is still
        // online.
        assertTrue(device("dev-1").get("online").getAsBoolean());
        assertEquals("true", device("dev-1").getAsJsonObject("lastCommand").get("restart").getAsString());

        // With dev-1 marked offline, the same restart fails and the toast carries the app's error
        // message for code -321.
        stub("/stub/device/set?id=dev-1&online=false");
        settings.findViewById(R.id.layout_master_restart).performClick();
        AppRun.settle(200);
        ((CustomDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        AppRun.settle(600);
        assertEquals(ErrorCodeData.getErrorMsg(-321), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unbindDevicesFromSettings() throws Exception {
        logIn("Toy One", "Toy Two");
        SettingNomalActivity settings = openSettings();
        // Unbinding the current device while two are bound removes the member from dev-1 only.
        settings.findViewById(R.id.layout_master_unbind).performClick();
        AppRun.settle(200);
        ((CustomDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        AppRun.settle(600);

        assertEquals(0, device("dev-1").getAsJsonArray("members").size());
        assertEquals(1, device("dev-2").getAsJsonArray("members").size());
        // The app keeps one device, switches the current one to dev-2 and finishes the settings
        // screen.
        assertEquals(1, AccountUtil.getMasterCount());
        assertEquals("dev-2", AccountUtil.getCurrentMasterId());
        assertTrue(settings.isFinishing());

        // the last device: the user is sent on to add one
        settings = openSettings();
        assertTrue(AppRun.texts(settings).contains("Toy Two"));
        settings.findViewById(R.id.layout_master_unbind).performClick();
        AppRun.settle(200);
        ((CustomDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        AppRun.settle(800);
        // With the last device unbound, the member list and the app's device count both reach 0,
        // and settings starts PreAddPuddingActivity, read from its own recorded starts.
        assertEquals(0, device("dev-2").getAsJsonArray("members").size());
        assertEquals(0, AccountUtil.getMasterCount());
        assertEquals(PreAddPuddingActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unbindByTheManagerHandsTheDeviceOn() throws Exception {
        JobRun.register(PHONE);
        JobRun.register("13800000022");
        // PHONE binds dev-1 first with a name and is the manager in this test; the second number
        // joins as a member with no name.
        CloudStubServer.bindDevice(PHONE, "dev-1", "Toy One");
        CloudStubServer.bindDevice("13800000022", "dev-1", null);
        JobRun.logInOnScreen(PHONE);
        SettingNomalActivity settings = openSettings();
        settings.findViewById(R.id.layout_master_unbind).performClick();
        AppRun.settle(200);
        UnbindManagerDialog dialog = (UnbindManagerDialog) ShadowDialog.getLatestDialog();
        // With only one other member, the hand-over dialog already has that member as its transfer
        // user.
        assertEquals("13800000022", dialog.getTranUser().getPhone());
        dialog.confirmButton.performClick();
        AppRun.settle(1000);

        JsonObject state = stub("/stub/state");
        JsonObject other = null;
        // Finds the second user by phone among the server's users; if none matches, other stays
        // null and the assertion below throws NullPointerException.
        for (java.util.Map.Entry<String, com.google.gson.JsonElement> u : state.getAsJsonObject("users").entrySet()) {
            if ("13800000022".equals(u.getValue().getAsJsonObject().get("phone").getAsString())) {
                other = u.getValue().getAsJsonObject();
            }
        }
        JsonObject dev = state.getAsJsonObject("devices").getAsJsonObject("dev-1");
        // The manager id on dev-1 is now the second user's id, one member remains and the app has
        // no device left.
        assertEquals(other.get("userid").getAsString(), dev.get("manager").getAsString());
        assertEquals(1, dev.getAsJsonArray("members").size());
        assertEquals(0, AccountUtil.getMasterCount());
    }

    @Test
    public void handOverChoiceStaysWhenTheFirstPageIsShownAgain() throws Exception {
        JobRun.register(PHONE);
        CloudStubServer.bindDevice(PHONE, "dev-1", "Toy One");
        // Binds five more members with phones ending in 22 to 26, so the dialog's ViewPager has a
        // page at index 2.
        for (int i = 2; i <= 6; i++) {
            JobRun.register("1380000002" + i);
            CloudStubServer.bindDevice("1380000002" + i, "dev-1", null);
        }
        JobRun.logInOnScreen(PHONE);
        openSettings().findViewById(R.id.layout_master_unbind).performClick();
        AppRun.settle(200);
        UnbindManagerDialog dialog = (UnbindManagerDialog) ShadowDialog.getLatestDialog();
        // The jump is made without smooth scrolling, and the settle lets the page's views appear
        // before one is tapped by its phone text.
        dialog.viewPager.setCurrentItem(2, false);
        AppRun.settle(200);
        String chosen = dialog.users.get(4).getPhone();
        JobRun.tapText(dialog.viewPager, chosen);
        // Showing page 0 again must not change the choice made on page 2.
        dialog.viewPager.setCurrentItem(0, false);
        AppRun.settle(200);
        assertEquals(chosen, dialog.getTranUser().getPhone());
    }

    @Test
    public void networkSetupFromSettingsOpensTheDevicesBindMode() throws Exception {
        logIn("Toy One");
        SettingNomalActivity settings = openSettings();
        // Cleared so the next recorded start comes from the network-setup row and not from login.
        shadowOf(app).clearNextStartedActivities();
        settings.findViewById(R.id.layout_net_config).performClick();
        AppRun.settle(200);
        assertEquals(PreConnectActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deviceInfoFromSettings() throws Exception {
        logIn("Toy One", "Toy Two");
        SettingNomalActivity settings = openSettings();
        settings.findViewById(R.id.layout_master_info).performClick();
        Activity info = AppRun.follow(settings);

        assertTrue(info instanceof PuddingInfoActivity);
        // The texts list is joined by List.toString with ", ", so each check matches a label and
        // its value as neighbouring items, for example the serial label followed by dev-1.
        String shown = AppRun.texts(info).toString();
        assertTrue(shown, shown.contains(text(R.string.sn) + ", dev-1"));
        assertTrue(shown, shown.contains(text(R.string.wifi_name) + ", HomeWiFi"));
    }

    @Test
    public void feedbackIsSent() throws Exception {
        logIn("Toy One");
        OpinionActivity screen = AppRun.launch(OpinionActivity.class, new Intent(app, OpinionActivity.class));
        screen.mEditTextSuggest.setText("The night light is too bright");
        // The contact goes into the EditText inside mEditTextContact, and the server stores it
        // under the key "contract".
        screen.mEditTextContact.inputEditText.setText("13800000021");
        screen.mBtnSubmit.performClick();
        AppRun.settle(600);

        // Reads the first entry of the server's feedback list.
        JsonObject sent = stub("/stub/state").getAsJsonArray("feedback").get(0).getAsJsonObject();
        assertEquals("The night light is too bright", sent.get("description").getAsString());
        assertEquals("13800000021", sent.get("contract").getAsString());
        assertEquals(text(R.string.add_suggest_success), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void feedbackRefusesEmptyFields() throws Exception {
        logIn("Toy One");
        OpinionActivity screen = AppRun.launch(OpinionActivity.class, new Intent(app, OpinionActivity.class));
        // The first submit has no suggestion and the second a contact of one space. Each is
        // refused with its own toast, the server's feedback list stays empty and the screen stays
        // open.
        screen.mEditTextContact.inputEditText.setText("13800000021");
        screen.mBtnSubmit.performClick();
        AppRun.settle(200);
        assertEquals(text(R.string.hint_suggest_content_is_null), ShadowToast.getTextOfLatestToast());

        screen.mEditTextSuggest.setText("Louder please");
        screen.mEditTextContact.inputEditText.setText(" ");
        screen.mBtnSubmit.performClick();
        AppRun.settle(300);
        assertEquals(text(R.string.hint_suggest_contact_is_null), ShadowToast.getTextOfLatestToast());
        assertEquals(0, stub("/stub/state").getAsJsonArray("feedback").size());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aboutShowsTheVersionAndOffersAnUpdate() throws Exception {
        logIn("Toy One");
        AboutActivity about = AppRun.launch(AboutActivity.class, new Intent(app, AboutActivity.class));
        // Both screens show the installed version 1.3.0; AboutMeActivity prefixes it with "v".
        assertTrue(AppRun.texts(about).contains("1.3.0"));

        AboutMeActivity me = AppRun.launch(AboutMeActivity.class, new Intent(app, AboutMeActivity.class));
        assertEquals("v1.3.0", me.mTvVersion.getText().toString());
        assertEquals(text(R.string.version_is_last_new), me.mTvNewVersion.getText().toString());

        // After 1.4.0 is published, a newly launched AboutMeActivity shows the new-version text,
        // and its update dialog is built only when the version row is tapped.
        CloudStubServer.publishApp("1.4.0", 1400, 4096, false, "Faster start");
        me = AppRun.launch(AboutMeActivity.class, new Intent(app, AboutMeActivity.class));
        assertEquals(text(R.string.version_new_can_use), me.mTvNewVersion.getText().toString());
        assertNull(me.updateDialog);
        me.findViewById(R.id.rl_version).performClick();
        AppRun.settle(200);
        assertEquals("Faster start", me.updateDialog.messageView.getText().toString());
        me.updateDialog.confirmButton.performClick();
        // Confirming records an UpdateDownloadService start whose URL extra ends with the 1.4.0
        // APK path.
        Intent download = startedService(UpdateDownloadService.class);
        assertTrue(download.getStringExtra("EXTRA_APP_DOWNLOAD_URL").endsWith("/download/rtoy-1.4.0.apk"));
    }

    @Test
    public void appUpdateFromTheHomePageDownloadsTheFile() throws Exception {
        // Published before login with a 65536-byte file, the same length the downloaded file must
        // reach below.
        CloudStubServer.publishApp("1.4.0", 1400, 65536, false, "Faster start");
        Activity home = logIn("Toy One");
        assertNotNull(home);

        // Running the update check recorded during login finds 1.4.0, and the next activity after
        // home is the upgrade offer.
        runStartedService(CheckUpdateService.class);
        AppRun.settle(600);
        Activity offer = AppRun.follow(home);
        assertTrue(String.valueOf(offer), offer instanceof UpgradeDialogActivity);
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        assertEquals("Faster start", dialog.messageView.getText().toString());
        dialog.confirmButton.performClick();
        // Confirming finishes the offer screen and records a download service start, which is run
        // next.
        assertTrue(offer.isFinishing());

        runStartedService(UpdateDownloadService.class);
        File apk = new File(UpdateUtil.getUpdateApkFilePath());
        // The download runs off the main thread, so this waits up to 100 × 20 ms, two seconds in
        // all, for the file to reach 65536 bytes.
        for (int i = 0; i < 100 && apk.length() < 65536; i++) {
            Thread.sleep(20);
        }
        Thread.sleep(100);
        // the download's progress reaches the notification one main-thread step at a time
        int progress = 0;
        // Runs queued main-thread tasks one at a time, up to 200, until the progress notification
        // holds a value other than 0 and 100. This shows that an intermediate progress step was
        // posted, not only the start and the end.
        for (int i = 0; i < 200 && (progress == 0 || progress == 100); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            Thread.sleep(5);
            progress = shadowOf(NotifyManager.mNotificationManager).getNotification(NotifyManager.NOTIFIER_PROGRESS_ID)
                    .extras.getInt(Notification.EXTRA_PROGRESS);
        }
        assertTrue("progress " + progress, progress > 0 && progress < 100);
        // Settling runs the remaining tasks. The file is complete, the notification shows success,
        // an ACTION_VIEW start with the APK MIME type is recorded, and no download URL is current.
        AppRun.settle(500);
        assertEquals(65536, apk.length());
        Notification shown = shadowOf(NotifyManager.mNotificationManager).getNotification(NotifyManager.NOTIFIER_PROGRESS_ID);
        assertEquals(text(R.string.update_app_success), shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertNull(UpdateDownloadService.getCurrentDownloadUrl());
    }

    @Test
    public void appUpdateOfferedFromTheSplash() throws Exception {
        // A forced 1.4.0 with an empty feature text; the offer then shows the force text and hides
        // the cancel button.
        CloudStubServer.publishApp("1.4.0", 1400, 1024, true, "");
        SplashActivity splash = AppRun.launch(SplashActivity.class, new Intent());
        // The 4000 settle lets the splash countdown end; with no login it routes to
        // PreLoginActivity, and the recorded update check is run afterwards.
        AppRun.settle(4000);
        assertEquals(PreLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        runStartedService(CheckUpdateService.class);
        AppRun.settle(600);
        Activity offer = AppRun.follow(splash);
        assertTrue(String.valueOf(offer), offer instanceof UpgradeDialogActivity);
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        assertEquals(text(R.string.update_app_force), dialog.messageView.getText().toString());
        assertEquals(View.GONE, dialog.cancelButton.getVisibility());
    }

    @Test
    public void appUpdateWithOneDownloadUrlIsOffered() throws Exception {
        // Builds the check response by hand with a single URL, passes it to
        // UpgradeDialogActivity.launch and then launches the activity start that call recorded.
        CheckUpdateRspData update = new CheckUpdateRspData();
        update.version = "1.4.0";
        update.feature = "Faster start";
        update.url = new ArrayList<>(Collections.singletonList(CloudStubServer.getUrl() + "/download/rtoy-1.4.0.apk"));
        BaseResponse<List<CheckUpdateRspData>> response = new BaseResponse<>();
        response.setData(new ArrayList<>(Collections.singletonList(update)));
        UpgradeDialogActivity.launch(app, response, false);
        AppRun.launch(UpgradeDialogActivity.class, shadowOf(app).getNextStartedActivity());
        CustomDialog dialog = (CustomDialog) ShadowDialog.getLatestDialog();
        assertEquals("Faster start", dialog.messageView.getText().toString());
    }

    @Test
    public void updateCheckWaitsEightHoursUnlessForced() throws Exception {
        logIn("Toy One");
        CloudStubServer.publishApp("1.4.0", 1400, 1024, false, "Faster start");
        // Clears the starts recorded by login so each check below is judged only by what it starts
        // itself.
        shadowOf(app).clearStartedServices();
        shadowOf(app).clearNextStartedActivities();

        CheckUpdateService.launch(app, false);
        runStartedService(CheckUpdateService.class);
        AppRun.settle(600);
        assertEquals(UpgradeDialogActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // A second unforced check right after the first records no activity start.
        CheckUpdateService.launch(app, false);
        runStartedService(CheckUpdateService.class);
        AppRun.settle(600);
        assertNull(shadowOf(app).getNextStartedActivity());

        // launch(app, true, false) forces the check, and the offer is started again.
        CheckUpdateService.launch(app, true, false);
        runStartedService(CheckUpdateService.class);
        AppRun.settle(600);
        assertEquals(UpgradeDialogActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void downloadsThatGoWrongAreNotInstalled() throws Exception {
        logIn("Toy One");
        String url = CloudStubServer.publishApp("1.4.0", 1400, 2048, false, "").getAsJsonArray("url").get(0).getAsString();
        // Launches the download with the published URL and a fixed 32-character third value. The
        // test expects no file left, no install start and no current URL.
        UpdateDownloadService.launch(app, url, "0123456789abcdef0123456789abcdef");
        shadowOf(app).clearNextStartedActivities();
        runStartedService(UpdateDownloadService.class);
        AppRun.settle(1000);
        assertFalse(new File(UpdateUtil.getUpdateApkFilePath()).exists());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(UpdateDownloadService.getCurrentDownloadUrl());

        // the server cannot be reached: the failure shows, and the next start checks for updates again
        SharedPreferencesUtil.setLongValue(CheckUpdateService.PREF_KEY_LAST_CHECK_TIME, System.currentTimeMillis());
        AppRun.stopServer();
        UpdateDownloadService.launch(app, url, "0123456789abcdef0123456789abcdef");
        runStartedService(UpdateDownloadService.class);
        AppRun.settle(1000);
        Notification shown = shadowOf(NotifyManager.mNotificationManager).getNotification(NotifyManager.NOTIFIER_PROGRESS_ID);
        assertEquals(text(R.string.progress_download_failed), shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Reading 0 rather than the -1 default shows the key is stored as 0, not removed.
        assertEquals(0L, SharedPreferencesUtil.getLongValue(CheckUpdateService.PREF_KEY_LAST_CHECK_TIME, -1L));
        assertNull(UpdateDownloadService.getCurrentDownloadUrl());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
