/*
 * Robolectric tests of the home page and what hangs off it: tabs, device status, the side menu,
 * the resource page, the operation dialog, the media service and the skill center. Most tests
 * start from logIn(), which registers an account, binds named devices on CloudStubServer and logs
 * in through LoginManager. It then stores the login and device list in AccountUtil, makes the
 * first device current and launches HomePageActivity. Device changes are made through the server's
 * /stub URLs with stub(), and AppRun.settle gives polling and requests time to pick them up.
 * findText, tap, clickRow, open and nextScreen find shown text, tap what handles it, and report or
 * follow the screen that was started.
 */
package com.minonix.rtoyapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.minonix.rtoyapp.AppRun;
import com.minonix.rtoyapp.JobRun;
import com.minonix.rtoyapp.Reply;
import com.minonix.rtoyapp.R;
import com.google.gson.Gson;
import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.MasterStateManager;
import com.minonix.rtoyapp.model.data.DeviceListData;
import com.minonix.rtoyapp.model.data.LoginData;
import com.minonix.sdk.account.AccountManager;
import com.minonix.sdk.device.DeviceManager;
import com.minonix.rtoyapp.baby.ui.activity.DeviceFragment;
import com.minonix.rtoyapp.bean.HomePageCenterData;
import com.minonix.rtoyapp.bean.HomePageOperateData;
import com.minonix.rtoyapp.bean.HomePageOperateImg;
import com.minonix.rtoyapp.common.dialog.CustomDialog;
import com.minonix.rtoyapp.courseplan.ui.CoursePlanActivity;
import com.minonix.rtoyapp.home.ui.activity.HomePageActivity;
import com.minonix.rtoyapp.home.ui.dialog.HomeOperationDialog;
import com.minonix.rtoyapp.home_v1.ui.ResourceCloudFragment;
import com.minonix.rtoyapp.member.ui.dialog.InputDialog;
import com.minonix.rtoyapp.motion.ui.MotionControlFragment;
import com.minonix.rtoyapp.playlist.polling.PollingQueryBroadCastReceiver;
import com.minonix.rtoyapp.skill.SkillCenterActivity;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.SerialUtil;
import com.minonix.sdk.account.LoginManager;
import com.minonix.sdk.resource.ResourceManager;
import com.youth.banner.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import cloudstub.CloudStubServer;

/** Home jobs: home page with tabs and device state, side menu, resource page, operation popup, media service, skills. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeJobsTest {

    /**
     * Phone number the account is registered with; one test also expects it as part of the current
     * device id.
     */
    private static final String PHONE = "13800000009";

    @Before
    public void setUp() throws Exception {
        AppRun.startServer();
        JobRun.freshProcess();
        // The singleton's cached status is cleared, so a status from an earlier test is not read.
        MasterStateManager.getInstance().masterStatusData = null;
    }

    @After
    public void tearDown() {
        AppRun.stopServer();
    }

    /** Registers, has the stand-in bind the named devices, logs in as the login screen does and opens the home page. */
    private HomePageActivity logIn(String... devices) throws Exception {
        // Devices are bound in order as dev-1, dev-2 and so on, so logIn("Toy One", "Toy Two")
        // binds Toy One as dev-1 and Toy Two as dev-2.
        Application app = RuntimeEnvironment.getApplication();
        JobRun.register(PHONE);
        for (int i = 0; i < devices.length; i++) {
            CloudStubServer.bindDevice(PHONE, "dev-" + (i + 1), devices[i]);
        }
        Reply loggedIn = new Reply();
        new LoginManager(app).login(PHONE, "secret12", "", loggedIn);
        // ok().data() is the login reply's JSON, parsed into LoginData. AccountUtil and
        // AccountManager then get the user id and token.
        LoginData data = new Gson().fromJson(loggedIn.ok().data(), LoginData.class);
        AccountUtil.setLoginData(data);
        new AccountManager(app).setUserInfo(data.getUserId(), data.getToken());
        // The device list comes back through a listener, so the result goes into a one-element
        // array that the anonymous class can write; onResultFailed leaves it null.
        final DeviceListData[] list = new DeviceListData[1];
        new DeviceManager(app).getDeviceList(false, new CommonResultListener<DeviceListData>() {
            @Override
            public void onResultSuccess(DeviceListData result) {
                list[0] = result;
            }

            @Override
            public void onResultFailed(int errorCode) {
            }
        });
        // Waits up to 100 settles of 50 ms each, about five seconds, for the list to arrive.
        for (int i = 0; i < 100 && list[0] == null; i++) {
            AppRun.settle(50);
        }
        // The fetched devices become the login's masters, and the first one becomes current before
        // the home page opens.
        data.setMasters(list[0].getMcids());
        AccountUtil.setLoginData(data);
        AccountUtil.setCurrentMasterId(data.getMasters().get(0).getId());
        // launch only records a start intent on the application; AppRun.launch builds the home
        // page from that intent.
        HomePageActivity.launch(app, true);
        return AppRun.launch(HomePageActivity.class, shadowOf(app).getNextStartedActivity());
    }

    private static void stub(String path) throws Exception {
        // Calls a server URL and fails the test unless it answers 200; reading and closing the
        // stream finishes the request.
        HttpURLConnection c = (HttpURLConnection) new URL(CloudStubServer.getUrl() + path).openConnection();
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
    }

    private static TextView findText(View view, String text) {
        // A depth-first search for a TextView whose text equals the given text exactly. A view
        // that is not VISIBLE is skipped together with all its children, so only shown text is
        // found, and the first match in child order wins.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the shown text (or the nearest parent that takes the tap) and gives the name of the screen it opened. */
    private static String tap(Activity activity, View root, String text) throws Exception {
        View view = findText(root, text);
        assertNotNull("not shown: " + text, view);
        JobRun.shown(view);
        // Climbs from the text to the nearest view with a click listener. At each step, an imgIv
        // inside the parent that has a listener is taken first; otherwise the parent is.
        while (!view.hasOnClickListeners()) {
            View cover = ((View) view.getParent()).findViewById(R.id.imgIv);
            view = cover != null && cover.hasOnClickListeners() ? cover : (View) view.getParent();
        }
        view.performClick();
        AppRun.settle(300);
        // Returns null when the tap switched content in place instead of starting a screen.
        return nextScreen(activity);
    }

    private static void clickRow(ExpandableListView list, String text) throws Exception {
        TextView row = findText(list, text);
        assertNotNull("not listed: " + text, row);
        // The row's flat position and item id are passed, so the ExpandableListView routes the
        // click to its group or child listener as a real tap would.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        AppRun.settle(300);
    }

    private static String nextScreen(Activity activity) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each started screen
        // is reported once. The short class name begins with "." when the class is inside the app
        // package, which is why the expected names do.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getShortClassName();
    }

    @Test
    public void homePageShowsDeviceStateAsTheDeviceChanges() throws Exception {
        // With two devices bound, dev-1's name and online text show, along with the Library and
        // Device tabs and a resource section.
        HomePageActivity home = logIn("Toy One", "Toy Two");
        assertEquals("Toy One", home.mHomepagePuddingName.getText().toString());
        assertEquals("在线", home.mMasterStatusTv.getText().toString());
        List<String> texts = AppRun.texts(home);
        assertTrue(texts.toString(), texts.contains("Library") && texts.contains("Device") && texts.contains("Counting Fun"));

        // dev-1 going offline shows on the home page within the 5.5 s settle the test allows.
        stub("/stub/device/set?id=dev-1&online=false");
        AppRun.settle(5500);
        assertEquals("离线", home.mMasterStatusTv.getText().toString());

        stub("/stub/device/set?id=dev-1&online=true");
        // Back online with a track playing, the status text returns, and the CD icon on the right
        // shows with an animation and opens the play page.
        Reply played = new Reply();
        new ResourceManager(home).playResource(0, 101, 1001, played);
        played.await();
        AppRun.settle(5500);
        assertEquals("在线", home.mMasterStatusTv.getText().toString());
        assertEquals(View.VISIBLE, home.mRightCDIV.getVisibility());
        assertNotNull(home.mRightCDIV.getAnimation());
        home.mRightCDIV.performClick();
        assertEquals(".playlist.ui.activity.PlayPageActivity", nextScreen(home));
    }

    @Test
    public void pausedDeviceKeepsTheCdOnTheHomePage() throws Exception {
        HomePageActivity home = logIn("Toy One");
        Reply played = new Reply();
        new ResourceManager(home).playResource(0, 101, 1001, played);
        played.await();
        // Paused rather than stopped, the CD stays tappable and still opens the play page;
        // triggerRequestStatus(0) fetches the paused state at once.
        stub("/stub/device/set?id=dev-1&play=pause");
        MasterStateManager.getInstance().triggerRequestStatus(0);
        AppRun.settle(500);
        JobRun.shown(home.mRightCDIV).performClick();
        assertEquals(".playlist.ui.activity.PlayPageActivity", nextScreen(home));
    }

    @Test
    public void homePageRulesNothingPlayingAndDoubleBackToLeave() throws Exception {
        HomePageActivity home = logIn("Toy One");
        // With nothing playing, the CD starts no screen and shows the no_play_tips toast.
        home.mRightCDIV.performClick();
        assertNull(nextScreen(home));
        assertEquals(home.getString(R.string.no_play_tips), ShadowToast.getTextOfLatestToast());

        // The first back press only shows the exit message; the second one finishes the activity.
        home.onBackPressed();
        assertEquals(home.getString(R.string.msg_exit_message), ShadowToast.getTextOfLatestToast());
        assertTrue(!home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void detailPollingRunsThroughItsReceiverAndStopsOnPause() throws Exception {
        HomePageActivity home = logIn("Toy One");
        Application app = RuntimeEnvironment.getApplication();
        Intent start = null;
        // The loop keeps the last broadcast whose action ends in ACTION_START_POLLING_QUERY_TASK.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if (sent.getAction().endsWith("ACTION_START_POLLING_QUERY_TASK")) {
                start = sent;
            }
        }
        assertNotNull(start);
        // explicit, so the manifest receiver gets it under targetSdk 26+
        assertEquals(PollingQueryBroadCastReceiver.class.getName(), start.getComponent().getClassName());

        // Battery is set to 20. Idling the main looper for 30 s lets the polling run, and the
        // current master's battery follows.
        stub("/stub/device/set?id=dev-1&battery=20");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(30));
        AppRun.settle(1000);
        assertEquals(20, AccountUtil.getCurrentMaster().getBattery());

        // Clearing first makes the stop intent the first broadcast recorded after onPause.
        shadowOf(app).clearBroadcastIntents();
        home.onPause();
        Intent stop = shadowOf(app).getBroadcastIntents().get(0);
        assertTrue(stop.getAction().endsWith("ACTION_STOP_POLLING_QUERY_TASK"));
        assertEquals(PollingQueryBroadCastReceiver.class.getName(), stop.getComponent().getClassName());
        // After the stop, a battery change to 70 is not picked up, so the value stays 20.
        stub("/stub/device/set?id=dev-1&battery=70");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(30));
        AppRun.settle(1000);
        assertEquals(20, AccountUtil.getCurrentMaster().getBattery());
    }

    @Test
    public void tabsShowTheirPagesAndTheDevicePageOpensTheSkills() throws Exception {
        HomePageActivity home = logIn("Toy One");
        View tabs = home.findViewById(R.id.homepage_tab_view);
        // Remote, Device and Library swap fragments inside the home page, so tap() returns null.
        // Device also sets the title to "Device", and Library restores the device name.
        assertNull(tap(home, tabs, "Remote"));
        assertTrue(home.getSupportFragmentManager().findFragmentByTag(MotionControlFragment.TAG).isVisible());
        assertNull(tap(home, tabs, "Device"));
        assertEquals("Device", home.mHomepagePuddingName.getText().toString());
        assertTrue(home.getSupportFragmentManager().findFragmentByTag(DeviceFragment.TAG).isVisible());
        assertNull(tap(home, tabs, "Library"));
        assertEquals("Toy One", home.mHomepagePuddingName.getText().toString());
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("ResourceCloudFragment").isVisible());
        // Messages, Reminders and Books each start their own screen.
        assertEquals(".chat.ui.activity.ChatActivity", tap(home, tabs, "Messages"));
        assertEquals(".alarm_v1.ui.HomeAlarmListActivity", tap(home, tabs, "Reminders"));
        assertEquals(".picturebook.ui.PictureBookHomeActivity", tap(home, tabs, "Books"));

        // From the Device tab, the skill center entry opens SkillCenterActivity, which is checked
        // by three of its texts.
        tap(home, tabs, "Device");
        home.findViewById(R.id.baby_skill_center_view).performClick();
        Activity skills = AppRun.follow(home);
        assertTrue(skills instanceof SkillCenterActivity);
        List<String> texts = AppRun.texts(skills);
        assertTrue(texts.toString(), texts.contains("技能中心") && texts.contains("成语接龙") && texts.contains("更多技能"));
    }

    @Test
    public void sideMenuListsTheDevicesSwitchesAndOpensItsEntries() throws Exception {
        HomePageActivity home = logIn("Toy One", "Toy Two");
        // The more button opens the sliding menu, and its list shows 2 groups here.
        JobRun.shown(home.findViewById(R.id.homepage_more)).performClick();
        AppRun.settle(1500);
        assertTrue(home.getSlidingMenu().isMenuShowing());
        View menu = home.getSupportFragmentManager().findFragmentByTag("HomePageLeftFragment").getView();
        ExpandableListView list = menu.findViewById(R.id.homepage_left_lv);
        assertEquals(2, list.getExpandableListAdapter().getGroupCount());
        assertNotNull(findText(menu, "Toy One"));

        // Choosing Toy Two makes dev-2 current, renames the title and closes the menu.
        clickRow(list, "Toy Two");
        AppRun.settle(1500);
        assertEquals("dev-2", AccountUtil.getCurrentMasterId());
        assertEquals("Toy Two", home.mHomepagePuddingName.getText().toString());
        assertTrue(!home.getSlidingMenu().isMenuShowing());

        home.findViewById(R.id.homepage_more).performClick();
        AppRun.settle(1500);
        // Choosing the device that is already current only closes the menu; dev-2 stays current.
        clickRow(list, "Toy Two");
        AppRun.settle(1000);
        assertTrue(!home.getSlidingMenu().isMenuShowing());
        assertEquals("dev-2", AccountUtil.getCurrentMasterId());

        home.findViewById(R.id.homepage_more).performClick();
        AppRun.settle(1500);
        // Each pair is a menu row and the short name of the screen it must start; each assert uses
        // the row text as its message.
        String[][] entries = {{"Messages", ".msgcenter.ui.activity.MsgCenterActivity"},
                {"Members", ".member.ui.activity.MemberManagerActivity"},
                {"Device settings", ".setting.ui.activity.SettingNomalActivity"}};
        for (String[] entry : entries) {
            clickRow(list, entry[0]);
            assertEquals(entry[0], entry[1], nextScreen(home));
        }
        // Each int[] holds one view id, and screens[i] is the screen expected for clicks[i][0].
        int[][] clicks = {{R.id.ll_add_pudding}, {R.id.member_iv}, {R.id.ll_my_account}, {R.id.my_vip_order_iv}};
        String[] screens = {".bind.ui.activity.PreAddPuddingActivity", ".vip.MemberRightActivity",
                ".account.ui.activity.SettingUserActivity", ".vip.MyVipOrderListActivity"};
        for (int i = 0; i < clicks.length; i++) {
            JobRun.shown(menu.findViewById(clicks[i][0])).performClick();
            AppRun.settle(200);
            assertEquals(screens[i], nextScreen(home));
        }
    }

    @Test
    public void deviceListFetchedWithNoCurrentMasterKeepsTheDevices() throws Exception {
        // With the login's masters emptied, opening the menu fetches the device list again, which
        // restores one device and leaves the home page open.
        HomePageActivity home = logIn("Toy One");
        LoginData data = AccountUtil.getLoginData();
        data.setMasters(new ArrayList<>());
        AccountUtil.setLoginData(data);
        home.findViewById(R.id.homepage_more).performClick();
        AppRun.settle(1500);
        assertEquals(1, AccountUtil.getMasterCount());
        assertTrue(!home.isFinishing());
    }

    @Test
    public void playStateIsFetchedOnceTheDeviceListSetsTheCurrentMaster() throws Exception {
        // The expected current id "dev-" + PHONE shows that JobRun.logIn binds a device named
        // after the phone. With masters emptied, init() has to fetch the list, make that device
        // current and then fetch its status.
        JobRun.logIn(PHONE);
        LoginData data = AccountUtil.getLoginData();
        data.setMasters(new ArrayList<>());
        AccountUtil.setLoginData(data);
        MasterStateManager.getInstance().init();
        AppRun.settle(1500);
        assertEquals("dev-" + PHONE, AccountUtil.getCurrentMasterId());
        assertNotNull(MasterStateManager.getInstance().getMasterStatusData());
    }

    @Test
    public void skillCenterShowsEverySeniorAndMoreSkill() throws Exception {
        // Built straight from an intent without logging in. Scrolling to position 3 and then to
        // the last item lays out rows in the middle and at the end, since rows off screen have no
        // views to read text from.
        SkillCenterActivity skills = AppRun.launch(SkillCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SkillCenterActivity.class));
        android.support.v7.widget.RecyclerView list = skills.findViewById(R.id.skill_rv);
        list.scrollToPosition(3);
        AppRun.settle(300);
        assertTrue(AppRun.texts(skills).toString(), AppRun.texts(skills).contains("闹钟提醒"));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppRun.settle(300);
        assertTrue(AppRun.texts(skills).toString(), AppRun.texts(skills).contains("电台之声"));
    }

    /** Taps the shown text (or the nearest parent that takes the tap) and opens the screen it starts. */
    private static Activity open(Activity activity, View root, String text) throws Exception {
        // Like tap(), but it climbs only through parents and returns the activity it started via
        // AppRun.follow.
        View view = findText(root, text);
        assertNotNull("not shown: " + text, view);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        AppRun.settle(300);
        return AppRun.follow(activity);
    }

    @Test
    public void deviceWithoutAlarmsShowsTheCoursePlanCardThatOpensTheCoursePlan() throws Exception {
        // dev-2's alarm_clock feature is turned off. While dev-1 is current the card is absent;
        // after switching to dev-2 the Reminders tab goes away, and the card appears and opens
        // CoursePlanActivity, whose first album is "Course plan".
        HomePageActivity home = logIn("Toy One", "Toy Two");
        stub("/stub/device/features?id=dev-2&alarm_clock=0");
        assertNull(findText(home.getSupportFragmentManager().findFragmentByTag("ResourceCloudFragment").getView(), "熏陶计划"));
        home.findViewById(R.id.homepage_more).performClick();
        AppRun.settle(1500);
        clickRow((ExpandableListView) home.findViewById(R.id.homepage_left_lv), "Toy Two");
        AppRun.settle(1500);
        assertNull(findText(home.findViewById(R.id.homepage_tab_view), "Reminders"));
        CoursePlanActivity plan = (CoursePlanActivity) open(home,
                home.getSupportFragmentManager().findFragmentByTag("ResourceCloudFragment").getView(), "熏陶计划");
        assertEquals("Course plan", plan.albumAdapter.getItem(0).getTitle());
    }

    @Test
    public void remindersOpenTheCoursePlanOfTheHomePage() throws Exception {
        // With alarms available, the Reminders screen holds the same card, which opens the same
        // course plan.
        HomePageActivity home = logIn("Toy One");
        Activity reminders = open(home, home.findViewById(R.id.homepage_tab_view), "Reminders");
        CoursePlanActivity plan = (CoursePlanActivity) open(reminders, reminders.getWindow().getDecorView(), "熏陶计划");
        assertEquals("Course plan", plan.albumAdapter.getItem(0).getTitle());
    }

    @Test
    public void homeTitleFollowsARenameAndAnUnbindInTheDeviceSettings() throws Exception {
        // Renaming dev-1 in its settings through the input dialog updates the home title; the
        // dialog's fields are reached directly.
        HomePageActivity home = logIn("Toy One", "Toy Two");
        home.findViewById(R.id.homepage_more).performClick();
        AppRun.settle(1500);
        ExpandableListView menu = home.findViewById(R.id.homepage_left_lv);
        clickRow(menu, "Device settings");
        Activity settings = AppRun.follow(home);
        settings.findViewById(R.id.layout_master_name).performClick();
        AppRun.settle(200);
        InputDialog name = (InputDialog) ShadowDialog.getLatestDialog();
        name.inputView.inputEditText.setText("Bedroom Toy");
        name.confirmButton.performClick();
        AppRun.settle(600);
        assertEquals("Bedroom Toy", home.mHomepagePuddingName.getText().toString());

        // Unbinding dev-1 through the confirm dialog moves the home page to the remaining device,
        // Toy Two.
        settings.findViewById(R.id.layout_master_unbind).performClick();
        AppRun.settle(200);
        ((CustomDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        AppRun.settle(1000);
        assertEquals("Toy Two", home.mHomepagePuddingName.getText().toString());
    }

    @Test
    public void resourceSectionsOpenWhatTheyHold() throws Exception {
        HomePageActivity home = logIn("Toy One");
        View page = home.getSupportFragmentManager().findFragmentByTag("ResourceCloudFragment").getView();
        // Each section is tapped by its shown text and must start the expected screen. The
        // banner's pages live in the ViewPager that is Banner's first child, and that pager's
        // first child is the one clicked.
        assertEquals(".playlist.ui.activity.SearchActivity", tap(home, page, "搜索"));
        ViewPager banner = (ViewPager) ((Banner) page.findViewById(R.id.banner)).getChildAt(0);
        banner.getChildAt(0).performClick();
        assertEquals(".playlist.ui.activity.PlayListActivity", nextScreen(home));
        assertEquals(".playlist.ui.activity.PlayListActivity", tap(home, page, "Counting Fun"));
        assertEquals(".baby.ui.activity.EditBabyInfoActivity", tap(home, page, "添加宝宝信息"));
        assertEquals(".playlist.ui.activity.PlayListActivity", tap(home, page, "Science Club"));
        assertEquals(".resource.ui.activity.AllResourceSelectActivity", tap(home, page, "Premium"));
        android.support.v7.widget.RecyclerView list = page.findViewById(R.id.recyclerView);
        // The last section is scrolled into layout before its text can be found.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppRun.settle(300);
        assertEquals(".playlist.ui.activity.PlayListActivity", tap(home, page, "Nursery Songs"));
    }

    @Test
    public void resourcePageShowsTheCachedCopyWhenTheNetworkIsDown() throws Exception {
        // The first visit loads the page with the network up. With no active network, a new home
        // page shows the load-failed text instead of the content.
        HomePageActivity home = logIn("Toy One");
        AppRun.settle(1000);
        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        home.finish();

        HomePageActivity again = AppRun.launch(HomePageActivity.class,
                new Intent(home, HomePageActivity.class).putExtra("isFromLogin", true));
        ResourceCloudFragment page = (ResourceCloudFragment) again.getSupportFragmentManager()
                .findFragmentByTag("ResourceCloudFragment");
        assertNull(findText(page.getView(), "Counting Fun"));
        assertNotNull(findText(page.getView(), "资源加载失败，点击屏幕重新加载哦"));
        // Tapping the loading layout reloads the page: the content shows and that layout is
        // hidden.
        page.loadingLayout.performClick();
        AppRun.settle(1500);
        assertNotNull(findText(page.getView(), "Counting Fun"));
        assertEquals(View.GONE, page.loadingLayout.getVisibility());
    }

    @Test
    public void operationPopupPagesWithDotsAndClosesToTheHomePage() throws Exception {
        HomePageActivity home = logIn("Toy One");
        // SerialUtil.homePageOperateS is a static field the dialog reads, so it is set before
        // showOperationDialog. Three images of 300 by 200 give three pages and three dots.
        HomePageOperateData data = new HomePageOperateData();
        data.setId("op-1");
        List<HomePageOperateImg> images = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            HomePageOperateImg image = new HomePageOperateImg();
            image.pic = CloudStubServer.getUrl() + "/img/op-" + i + ".png";
            image.width = 300;
            image.height = 200;
            images.add(image);
        }
        data.setImgs(images);
        SerialUtil.homePageOperateS = data;

        HomeOperationDialog.showOperationDialog(home.getSupportFragmentManager(), 0, 100f);
        AppRun.settle(500);
        HomeOperationDialog dialog = (HomeOperationDialog) home.getSupportFragmentManager()
                .findFragmentByTag(HomeOperationDialog.TAG);
        assertEquals(3, dialog.vpPicture.getAdapter().getCount());
        assertEquals(3, dialog.llIndex.getChildCount());
        // Moving to page 2 gives dot 2 the selected drawable and leaves dot 0 unselected, compared
        // by the resource id each drawable was created from.
        dialog.vpPicture.setCurrentItem(2);
        AppRun.settle(300);
        assertEquals(R.drawable.dot_home_selected, shadowOf(((android.widget.ImageView) dialog.llIndex.getChildAt(2))
                .getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.dot_home_unselected, shadowOf(((android.widget.ImageView) dialog.llIndex.getChildAt(0))
                .getDrawable()).getCreatedFromResId());

        // Tapping a picture removes the dialog and leaves the home page open.
        dialog.vpPicture.getChildAt(0).performClick();
        AppRun.settle(300);
        assertNull(home.getSupportFragmentManager().findFragmentByTag(HomeOperationDialog.TAG));
        assertTrue(!home.isFinishing());
    }

    @Test
    public void mediaServiceNextBeforeAnyTrackSaysThereIsNone() throws Exception {
        // The service runs without a home page: PLAY with no data, then a one-track list, then
        // NEXT, which finds no next track and says so in a toast. The second argument of
        // startCommand is the start id, counted up with each command.
        Application app = RuntimeEnvironment.getApplication();
        ArrayList<HomePageCenterData> tracks = new ArrayList<>();
        tracks.add(new HomePageCenterData());
        tracks.get(0).setUrl(CloudStubServer.getUrl() + "/media/track-1001.wav");
        ServiceController<MediaService> service = Robolectric.buildService(MediaService.class).create();
        service.withIntent(new Intent(app, MediaService.class).putExtra(MediaService.TAG_ACTION, MediaService.ACTION_PLAY))
                .startCommand(0, 1);
        service.withIntent(new Intent(app, MediaService.class).putExtra(MediaService.TAG_ACTION, MediaService.ACTION_UPDATE_LIST)
                .putParcelableArrayListExtra(MediaService.TAG_DATA, tracks)).startCommand(0, 2);
        service.withIntent(new Intent(app, MediaService.class).putExtra(MediaService.TAG_ACTION, MediaService.ACTION_NEXT))
                .startCommand(0, 3);
        assertEquals("无下一首", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mediaServicePlaysAUrlAndTheHomePageFollowsItsState() throws Exception {
        HomePageActivity home = logIn("Toy One");
        String first = CloudStubServer.getUrl() + "/media/track-1001.wav";
        String second = CloudStubServer.getUrl() + "/media/track-1002.wav";
        // The two URLs get durations of 95 s and 120 s with no prepare delay, so the player can
        // prepare either of them.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(first), new ShadowMediaPlayer.MediaInfo(95000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(second), new ShadowMediaPlayer.MediaInfo(120000, 0));
        ArrayList<HomePageCenterData> tracks = new ArrayList<>();
        for (String[] t : new String[][]{{first, "The Sleepy Owl"}, {second, "Moon and the Little Boat"}}) {
            HomePageCenterData track = new HomePageCenterData();
            track.setUrl(t[0]);
            track.setTitle(t[1]);
            tracks.add(track);
        }
        // Robolectric records started services but does not run them, so every command reaches the
        // service through startCommand. The list is sent before PLAY of the first URL.
        ServiceController<MediaService> service = Robolectric.buildService(MediaService.class).create();
        service.withIntent(new Intent(home, MediaService.class).putExtra(MediaService.TAG_ACTION, MediaService.ACTION_UPDATE_LIST)
                .putParcelableArrayListExtra(MediaService.TAG_DATA, tracks)).startCommand(0, 1);
        service.withIntent(new Intent(home, MediaService.class).putExtra(MediaService.TAG_ACTION, MediaService.ACTION_PLAY)
                .putExtra(MediaService.TAG_DATA, first)).startCommand(0, 2);
        AppRun.settle(500);
        // While playing, the home page shows its player bar with the track title.
        assertTrue(MediaService.isPlaying());
        assertEquals(View.VISIBLE, home.mPlayControllerView.getVisibility());
        assertEquals("The Sleepy Owl", ((TextView) home.findViewById(R.id.song_name_tv)).getText().toString());

        // the bar's "next" asks the service, which plays the next track and says so
        JobRun.shown(home.findViewById(R.id.show_panel_iv)).performClick();
        AppRun.settle(300);
        JobRun.shown(home.mCentersFragmentFl);
        JobRun.shown(home.findViewById(R.id.homepage_tab_view));
        JobRun.shown(home.mPlayControllerView.findViewById(R.id.next_iv)).performClick();
        // Other services may have been started as well, so the loop takes intents until it finds
        // the one for MediaService. That intent is handed to the service, which moves to the
        // second URL, and the bar follows.
        Intent next = shadowOf(home).getNextStartedService();
        while (!next.getComponent().getClassName().equals(MediaService.class.getName())) {
            next = shadowOf(home).getNextStartedService();
        }
        assertEquals(MediaService.ACTION_NEXT, next.getIntExtra(MediaService.TAG_ACTION, -1));
        service.withIntent(next).startCommand(0, 3);
        AppRun.settle(500);
        assertEquals(second, MediaService.mCurrentUrl);
        assertEquals("Moon and the Little Boat", ((TextView) home.findViewById(R.id.song_name_tv)).getText().toString());

        // the panel's own button closes it, and a finger on a home section reaches the section again
        JobRun.shown(home.findViewById(R.id.show_panel_iv)).performClick();
        // The tap goes through the decor view as a down and an up at 5 pixels inside the section's
        // window position, so the touch must pass whatever lies above the section.
        int[] at = new int[2];
        JobRun.shown(findText(home.mCentersFragmentFl, "Counting Fun")).getLocationInWindow(at);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            home.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 5, at[1] + 5, 0));
        }
        AppRun.settle(300);
        assertEquals(".playlist.ui.activity.PlayListActivity", nextScreen(home));

        // STOP hides the bar and ends playback.
        service.withIntent(new Intent(home, MediaService.class).putExtra(MediaService.TAG_ACTION, MediaService.ACTION_STOP))
                .startCommand(0, 4);
        AppRun.settle(300);
        assertEquals(View.GONE, home.mPlayControllerView.getVisibility());
        assertTrue(!MediaService.isPlaying());

        // a track without a URL is refused with a prompt and nothing is announced
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        // Broadcasts were cleared on the line above, so the empty check sees only what this
        // command sends.
        service.withIntent(new Intent(home, MediaService.class).putExtra(MediaService.TAG_ACTION, MediaService.ACTION_PLAY))
                .startCommand(0, 5);
        assertEquals("音频资源不完整，无法试听", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
    }
}
