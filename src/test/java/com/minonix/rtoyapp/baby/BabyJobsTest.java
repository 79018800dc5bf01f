/*
 * Drives the device page, the baby list and edit form, the growth plan and the course plan under
 * Robolectric, checking both what the screens show and what the CloudStubServer records. Each test
 * logs in through JobRun, opens screens through AppRun or Robolectric controllers, and acts on
 * views directly. It then polls with waitFor until the server's JSON state dump, JobRun.device()
 * or the screen texts show the outcome. Every test runs between an AppRun.startServer call in
 * setUp and an AppRun.stopServer call in tearDown. The private helpers share the pattern of acting
 * and then settling the main looper, so asynchronous network replies reach the views before the
 * next assertion.
 */
package com.minonix.rtoyapp.baby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.minonix.rtoyapp.AppRun;
import com.minonix.rtoyapp.JobRun;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.baby.ui.activity.BabyActivity;
import com.minonix.rtoyapp.baby.ui.activity.BabyListActivity;
import com.minonix.rtoyapp.baby.ui.activity.DeviceFragment;
import com.minonix.rtoyapp.baby.ui.activity.EditBabyInfoActivity;
import com.minonix.rtoyapp.bean.HomePageCenterData;
import com.minonix.rtoyapp.bean.HomePageMoudles;
import com.minonix.rtoyapp.bind.ui.activity.CropImageActivity;
import com.minonix.rtoyapp.collection.ui.activity.CollectionPlayMusicActivity;
import com.minonix.rtoyapp.collection.ui.activity.PuddingHistoryActivity;
import com.minonix.rtoyapp.courseplan.model.CoursePlan;
import com.minonix.rtoyapp.courseplan.ui.CoursePlanActivity;
import com.minonix.rtoyapp.courseplan.ui.CoursePlanTodayActivity;
import com.minonix.rtoyapp.growthplan.ui.activity.GrowthPlanActivity;
import com.minonix.rtoyapp.home.ui.activity.HomePageActivity;
import com.minonix.rtoyapp.home_v1.ui.ResourceCloudFragment;
import com.minonix.rtoyapp.network.ErrorCodeData;
import com.minonix.rtoyapp.playlist.ui.activity.PlayListActivity;
import com.minonix.rtoyapp.skill.SkillCenterActivity;
import com.minonix.rtoyapp.spinnerwheel.AbstractWheel;
import com.minonix.rtoyapp.utils.AccountUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import cloudstub.CloudStubServer;

/** Device page, baby profiles, growth plan and course plan, run as a user runs them against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BabyJobsTest {

    private static final String PHONE = "13800000011";
    private Context context;

    @Before
    public void setUp() throws Exception {
        AppRun.startServer();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        AppRun.stopServer();
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            AppRun.settle(50);
        }
        assertTrue("timed out", done.call());
    }

    /** The stand-in's state dump (/stub/state). */
    private static String state() throws Exception {
        // The "\\A" delimiter makes the Scanner treat the whole response as one token, so next()
        // returns the full body in one string. If the body were empty, Scanner.next would throw
        // NoSuchElementException instead of returning an empty string.
        try (InputStream in = new URL(CloudStubServer.getUrl() + "/stub/state").openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    private static void click(View view) throws Exception {
        view.performClick();
        // The settle after every click gives click handlers, dialogs and any request they start
        // time to run on the main looper before the caller looks at the result.
        AppRun.settle(200);
    }

    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // 720 × 1280 pixels matches the configured w360dp-h640dp screen at xhdpi (2× density).
        // Tests call this before reading RecyclerView children with getChildAt, because rows exist
        // only after a measure and layout pass.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
    }

    private static void collectTagged(View view, Class<?> tagType, List<View> out) {
        // Walks depth-first, checks the root view itself first, and appends in visit order. A view
        // is collected when its tag is an instance of tagType, so a null tag never matches.
        if (tagType.isInstance(view.getTag())) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTagged(((ViewGroup) view).getChildAt(i), tagType, out);
            }
        }
    }

    private ActivityController<BabyListActivity> openList() throws Exception {
        return openList(new Intent(context, BabyListActivity.class));
    }

    private ActivityController<BabyListActivity> openList(Intent intent) throws Exception {
        // setup() drives the activity through create, start and resume, and the 800 ms settle lets
        // its first list request come back. Returning the controller rather than the activity lets
        // addBaby pause and resume the list around the edit form.
        ActivityController<BabyListActivity> shown = Robolectric.buildActivity(BabyListActivity.class, intent).setup();
        AppRun.settle(800);
        return shown;
    }

    /** Pulls the page down as a user does: its refresh layout calls its listener. */
    private static void pull(SwipeRefreshLayout layout) throws Exception {
        // The listener is read from the layout's private mListener field and called directly,
        // which runs the page's refresh code without a touch gesture. This throws
        // NoSuchFieldException if the support library's SwipeRefreshLayout has no field of that
        // name. The 1500 ms settle covers the reload the refresh starts.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        AppRun.settle(1500);
    }

    private static boolean shows(Activity activity, String prefix) {
        return AppRun.texts(activity).stream().anyMatch(t -> t.startsWith(prefix));
    }

    private Class<?> startedBy(Activity from) {
        // getNextStartedActivity removes the intent it returns from the shadow's queue. A series
        // of clicks each followed by startedBy therefore checks only the activity started by that
        // click. A null result means nothing was started or the intent had no explicit component.
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : next.getComponent() == null ? null : classOf(next);
    }

    private static Class<?> classOf(Intent intent) {
        // Resolves the started class by name so tests can compare it with a class literal. A
        // missing class becomes an AssertionError, which fails the test instead of forcing a
        // checked exception on callers.
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Fills the add form: name, birthday (1 January, yearsBack years ago) and city through their pickers, then taps done. */
    private void fillNewBaby(EditBabyInfoActivity edit, String name, int yearsBack) throws Exception {
        edit.mBabyName.setText(name);
        // The birthday picker opens as a dialog, and the latest dialog is taken as that picker.
        // Only its year wheel is moved; month and day stay where the dialog opens them, which the
        // list test checks as 01-01.
        click(edit.mBabyBirthday);
        Dialog birthday = ShadowDialog.getLatestDialog();
        ((AbstractWheel) birthday.findViewById(R.id.start_year)).setCurrentItem(yearsBack);
        click(birthday.findViewById(R.id.confirm_time));
        click(edit.mBabyRegionTv);
        // The region dialog is confirmed without moving any wheel, so the city saved is the
        // dialog's default, the value the list test finds in the server state.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm_time));
        click(edit.mBtnFinish);
        // The form finishes only after the save completes, so waiting for isFinishing makes sure
        // the new baby has reached the server before the caller reloads the list.
        waitFor(edit::isFinishing);
    }

    /** Adds a baby through the list's add button and the add form. */
    private void addBaby(ActivityController<BabyListActivity> shown, String name, int yearsBack) throws Exception {
        BabyListActivity list = shown.get();
        click(list.findViewById(R.id.btn_add_baby));
        // The list is paused while the form is in front and resumed afterwards, so its resume path
        // reloads the list. The count is read before the form is filled, and the wait succeeds
        // once exactly one more item is shown, e.g. 0 before, 1 after.
        shown.pause();
        int before = list.adapter.getItemCount();
        // AppRun.follow opens the activity that the list started, here the add form.
        fillNewBaby((EditBabyInfoActivity) AppRun.follow(list), name, yearsBack);
        shown.resume();
        waitFor(() -> list.adapter.getItemCount() == before + 1);
    }

    @Test
    public void devicePageShowsTheDeviceSendsVolumeAndOpensItsEntries() throws Exception {
        JobRun.logIn(PHONE, "dev-1");
        HomePageActivity home = AppRun.launch(HomePageActivity.class, new Intent(context, HomePageActivity.class));
        // The tab view's child tagged 4 opens the device page. The wait needs both the album list
        // filled and the device volume text "80%" shown, since the two arrive separately.
        click(home.mTabView.findViewWithTag(4));
        final DeviceFragment device = home.mDeviceFragment;
        waitFor(() -> device.albumAdapter.getItemCount() > 0 && AppRun.texts(home).contains("80%"));
        List<String> texts = AppRun.texts(home);
        assertTrue(texts.toString(), texts.contains("Toy") && texts.contains("80%") && texts.contains("My playlist"));

        SeekBar volume = device.mDeviceControlView.mSeekBar;
        volume.setProgress(30);
        // setProgress alone does not call onStopTrackingTouch, where the volume is sent, so the
        // listener is called by hand as if the user let go of the slider.
        shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
        // The toast appears once the server has answered, so the state dump is read only after it
        // and must already hold the new volume of 30.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(state().contains("\"volume\":30"));
        assertEquals(home.getString(R.string.change_device_volume_successful), ShadowToast.getTextOfLatestToast());

        click(device.getView().findViewById(R.id.baby_info_view));
        assertEquals(BabyListActivity.class, startedBy(home));
        click(device.getView().findViewById(R.id.baby_love_view));
        assertEquals(CollectionPlayMusicActivity.class, startedBy(home));
        click(device.getView().findViewById(R.id.baby_play_history_view));
        assertEquals(PuddingHistoryActivity.class, startedBy(home));
        click(device.getView().findViewById(R.id.baby_skill_center_view));
        assertEquals(SkillCenterActivity.class, startedBy(home));

        layout(home);
        // The album row exists only after layout. Its click must start the play list with the
        // clicked album as the EXTRA_PLAY_DATA parcelable, titled as shown on the page.
        click(device.mRecyclerView.getChildAt(0));
        Intent album = shadowOf(home).getNextStartedActivity();
        assertEquals(PlayListActivity.class, classOf(album));
        assertEquals("My playlist", ((HomePageCenterData) album.getParcelableExtra("EXTRA_PLAY_DATA")).getTitle());
    }

    @Test
    public void babyPageSendsTheVolumeSetOnItsSlider() throws Exception {
        JobRun.logIn(PHONE, "dev-1");
        BabyActivity baby = AppRun.launch(BabyActivity.class, new Intent(context, BabyActivity.class));
        SeekBar volume = baby.mDeviceControlView.mSeekBar;
        volume.setProgress(30);
        // Same slider path as on the device page, but here success is judged only by the volume
        // the server stored, without waiting for a toast.
        shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
        waitFor(() -> state().contains("\"volume\":30"));
    }

    @Test
    public void shutdownTimerPickedAt2355RunsPastMidnight() throws Exception {
        JobRun.logIn(PHONE, "dev-1");
        BabyActivity baby = AppRun.launch(BabyActivity.class, new Intent(context, BabyActivity.class));
        java.util.TimeZone old = java.util.TimeZone.getDefault();
        try {
            // a zone in which it is now 23:55 local time
            int offset = (23 * 3600 + 55 * 60) * 1000 - (int) (System.currentTimeMillis() % 86400000L);
            // Brings the offset into ±12 h. For example, at 10:00 UTC the day has run 36000000 ms,
            // so 86100000 − 36000000 = 50100000, which is over 43200000, and 50100000 − 86400000 =
            // −36300000 gives a zone at UTC−10:05, where it is now 23:55.
            offset += offset > 43200000 ? -86400000 : offset < -43200000 ? 86400000 : 0;
            java.util.TimeZone.setDefault(new java.util.SimpleTimeZone(offset, "At2355"));
            click(baby.mDeviceControlView.powerIcon);
            click(ShadowDialog.getLatestDialog().findViewById(R.id.option_item_10min));
            // The shutdown option is saved as an alarm of type -128 in the server state. The
            // default zone is restored in finally even if the click or wait fails, so later tests
            // keep the real zone.
            waitFor(() -> state().contains("\"type\":-128"));
        } finally {
            java.util.TimeZone.setDefault(old);
        }
        int timer = 0;
        // When several alarms have type -128, the last one in the array sets timer.
        for (com.google.gson.JsonElement alarm : JobRun.device().getAsJsonArray("alarms")) {
            if (alarm.getAsJsonObject().get("type").getAsInt() == -128) {
                timer = alarm.getAsJsonObject().get("timer").getAsInt();
            }
        }
        // Ten minutes after 23:55 is 00:05 on the next day. The stored timer is read as seconds
        // into that day, so it must fall in [300, 360): 5 × 60 = 300 is 00:05:00 and 359 is
        // 00:05:59. A timer taken as 23:55 + 10 min without wrapping past midnight would fail this
        // range.
        assertTrue(String.valueOf(timer), timer >= 5 * 60 && timer < 6 * 60);
        waitFor(() -> "00:05".equals(baby.mDeviceControlView.timerText.getText().toString()));
    }

    @Test
    public void babyProfilesAreAddedListedBoundAndDeleted() throws Exception {
        JobRun.logIn(PHONE, "dev-1");
        ActivityController<BabyListActivity> shown = openList();
        BabyListActivity list = shown.get();
        // An account with no babies shows the empty-list text before any add.
        assertEquals(View.VISIBLE, list.mEmptyTv.getVisibility());
        addBaby(shown, "Lily", 2);
        addBaby(shown, "Tom", 4);
        List<String> texts = AppRun.texts(list);
        int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
        assertTrue(texts.toString(), texts.contains("Lily") && texts.contains((year - 2) + "-01-01")
                && texts.contains("Tom") && texts.contains((year - 4) + "-01-01"));
        assertTrue(state().contains("\"city\":\"Beijing-Beijing-Dongcheng\""));

        layout(list);
        // Tapping a row binds that baby to the device and closes the list. The state dump then
        // holds the bound baby's id followed directly by a babyOwner key.
        click(list.mBabyRv.getChildAt(0));
        waitFor(list::isFinishing);
        String boundId = list.adapter.items.get(0).getBabyId();
        assertTrue(state().contains("\"babyId\":\"" + boundId + "\",\"babyOwner\""));

        BabyListActivity again = AppRun.launch(BabyListActivity.class, new Intent(context, BabyListActivity.class));
        waitFor(() -> again.adapter.getItemCount() == 2);
        layout(again);
        // The long press on the second row opens a confirm dialog. Its positive button deletes
        // that baby, leaving one row with Lily and no Tom.
        again.mBabyRv.getChildAt(1).performLongClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> again.adapter.getItemCount() == 1);
        texts = AppRun.texts(again);
        assertTrue(texts.toString(), texts.contains("Lily") && !texts.contains("Tom"));
    }

    @Test
    public void babyEditedWithACroppedAvatarShowsWhenReadBack() throws Exception {
        JobRun.logIn(PHONE, "dev-1");
        ActivityController<BabyListActivity> shown = openList();
        BabyListActivity list = shown.get();
        addBaby(shown, "Lily", 3);
        layout(list);
        click(list.mBabyRv.getChildAt(0));
        waitFor(list::isFinishing);

        BabyActivity baby = AppRun.launch(BabyActivity.class, new Intent(context, BabyActivity.class));
        waitFor(() -> AccountUtil.getCurrentBabyInfoData() != null);
        click(baby.findViewById(R.id.baby_info_view));
        EditBabyInfoActivity edit = (EditBabyInfoActivity) AppRun.follow(baby);
        assertEquals("Lily", edit.mBabyName.getText().toString());
        assertEquals(View.VISIBLE, edit.mBtnDelete.getVisibility());

        // A blank 400 × 400 PNG in the cache directory serves as the picked photo.
        File photo = new File(context.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // onActivityResult is called directly with request code 201 and the file path as data,
        // which makes the form start CropImageActivity. The crop's result intent is then fed back
        // with request code 202, and the form uploads the cropped image until its avatarUrl
        // contains "/upload/".
        edit.onActivityResult(201, Activity.RESULT_OK, new Intent().setData(Uri.parse(photo.getAbsolutePath())));
        CropImageActivity crop = (CropImageActivity) AppRun.follow(edit);
        click(crop.findViewById(R.id.title_right_tv));
        waitFor(crop::isFinishing);
        edit.onActivityResult(202, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        waitFor(() -> edit.avatarUrl != null && edit.avatarUrl.contains("/upload/"));

        edit.mBabyName.setText("Lily Rose");
        edit.mRadioGirl.setChecked(true);
        click(edit.mBtnFinish);
        waitFor(edit::isFinishing);

        // A fresh list read back from the server must carry the new name and exactly the uploaded
        // avatar URL, and the server state must hold the girl sex from the radio button.
        BabyListActivity readBack = AppRun.launch(BabyListActivity.class, new Intent(context, BabyListActivity.class));
        waitFor(() -> readBack.adapter.getItemCount() == 1);
        assertEquals("Lily Rose", readBack.adapter.items.get(0).getNickname());
        assertEquals(edit.avatarUrl, readBack.adapter.items.get(0).getImg());
        assertTrue(state().contains("\"sex\":\"girl\""));

        // the profile's delete keeps a baby that is linked to the device
        BabyActivity again = AppRun.launch(BabyActivity.class, new Intent(context, BabyActivity.class));
        click(again.findViewById(R.id.baby_info_view));
        EditBabyInfoActivity linked = (EditBabyInfoActivity) AppRun.follow(again);
        // A GlideDrawable in the avatar shows the uploaded image was loaded back into the reopened
        // form.
        assertTrue(linked.mBabyAvatar.getDrawable() instanceof GlideDrawable);
        click(linked.mBtnDelete);
        // Deleting the bound baby from its profile fails with a toast, and the form stays open.
        // The server state still holds the renamed baby.
        waitFor(() -> linked.getString(R.string.del_baby_failure).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(linked.isFinishing());
        assertTrue(state().contains("Lily Rose"));
    }

    @Test
    public void babyFormPromptsForWhatIsMissing() throws Exception {
        JobRun.logIn(PHONE, "dev-1");
        // With FLAG_BABY_ADD the form opens for a new baby, so its delete button is hidden.
        Intent add = new Intent(context, EditBabyInfoActivity.class).putExtra("EXTRA_INIT_FLAG", EditBabyInfoActivity.FLAG_BABY_ADD);
        EditBabyInfoActivity edit = AppRun.launch(EditBabyInfoActivity.class, add);
        assertEquals(View.GONE, edit.mBtnDelete.getVisibility());
        // Each press of done shows the prompt for the first missing field: first the name, then,
        // once a name is set, the birthday.
        click(edit.mBtnFinish);
        assertEquals(edit.getString(R.string.baby_name_is_not_empty), ShadowToast.getTextOfLatestToast());
        edit.mBabyName.setText("Lily");
        click(edit.mBtnFinish);
        assertEquals(edit.getString(R.string.baby_birthday_is_not_empty), ShadowToast.getTextOfLatestToast());
        click(edit.mBabyBirthday);
        Dialog birthday = ShadowDialog.getLatestDialog();
        ((AbstractWheel) birthday.findViewById(R.id.start_month)).setCurrentItem(11);
        ((AbstractWheel) birthday.findViewById(R.id.start_day)).setCurrentItem(30);
        click(birthday.findViewById(R.id.confirm_time));
        click(edit.mBtnFinish);
        // The future-birthday toast is checked only when today is not the year's last day. On any
        // day the baby must not reach the server.
        boolean lastDayOfYear = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_YEAR)
                == java.util.Calendar.getInstance().getActualMaximum(java.util.Calendar.DAY_OF_YEAR);
        if (!lastDayOfYear) {
            assertEquals(edit.getString(R.string.baby_birthday_can_not_larger_totay), ShadowToast.getTextOfLatestToast());
        }
        assertFalse(state().contains("\"nickname\":\"Lily\""));
    }

    @Test
    public void theDevicesBabyIsKeptUntilUnlinkedInTheList() throws Exception {
        JobRun.logIn(PHONE, "dev-1");
        ActivityController<BabyListActivity> shown = openList();
        BabyListActivity list = shown.get();
        addBaby(shown, "Tom", 1);
        layout(list);
        click(list.mBabyRv.getChildAt(0));
        waitFor(list::isFinishing);
        BabyListActivity again = AppRun.launch(BabyListActivity.class, new Intent(context, BabyListActivity.class));
        layout(again);
        again.mBabyRv.getChildAt(0).performLongClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        // Deleting the device's baby makes the list open a second dialog, detected by the latest
        // dialog no longer being the confirm dialog. Its message is the DEL_BABAY_FAILED error
        // text, and Tom stays in the list.
        waitFor(() -> ShadowDialog.getLatestDialog() != confirm);
        AlertDialog unlink = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppRun.texts(again).contains("Tom"));
        assertEquals(ErrorCodeData.getErrorMsg(ErrorCodeData.DEL_BABAY_FAILED),
                ((TextView) unlink.findViewById(android.R.id.message)).getText().toString());
        // Confirming that dialog unlinks the baby, after which the device record in JobRun has no
        // babyId key.
        click(unlink.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> !JobRun.device().has("babyId"));

        // The list is laid out again before the second long press so its first row exists as a
        // view. Once unlinked, the delete goes through and the list empties.
        layout(again);
        again.mBabyRv.getChildAt(0).performLongClick();
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> again.adapter.getItemCount() == 0);
    }

    @Test
    public void babyAddedFromTheHomeCardBecomesTheDevicesBaby() throws Exception {
        JobRun.logIn(PHONE, "dev-1");
        HomePageActivity home = AppRun.launch(HomePageActivity.class, new Intent(context, HomePageActivity.class));
        ResourceCloudFragment cloud = (ResourceCloudFragment) home.getSupportFragmentManager().findFragmentByTag("ResourceCloudFragment");
        // The baby card's prompt text is tapped by its label, which opens the add form from the
        // home page.
        JobRun.tapText(cloud.getView(), "添加宝宝信息");
        fillNewBaby((EditBabyInfoActivity) AppRun.follow(home), "Lily", 3);
        // After the refresh, the card shows the baby's name followed by " / ", and the prompt text
        // is gone. The device tab then shows "Lily/3" for a birthday three years back.
        pull(cloud.swipeRefreshLayout);
        assertTrue(AppRun.texts(home).toString(), shows(home, "Lily / ") && !AppRun.texts(home).contains("添加宝宝信息"));
        click(home.mTabView.findViewWithTag(4));
        waitFor(() -> AppRun.texts(home).contains("Lily/3"));
    }

    @Test
    public void devicePageShowsTheDevicesBabyOrTheAddTip() throws Exception {
        JobRun.logIn(PHONE, "dev-1");
        HomePageActivity home = AppRun.launch(HomePageActivity.class, new Intent(context, HomePageActivity.class));
        click(home.mTabView.findViewWithTag(4));
        // A device with no baby shows the add-baby tip. Tapping the baby view starts the list, and
        // that started intent is used to build it so the list gets the same extras.
        waitFor(() -> AppRun.texts(home).contains(home.getString(R.string.tips_add_baby)));
        click(home.mDeviceFragment.mBabyInfoView);
        ActivityController<BabyListActivity> shown = openList(shadowOf(home).getNextStartedActivity());
        addBaby(shown, "Tom", 2);
        layout(shown.get());
        click(shown.get().mBabyRv.getChildAt(0));
        waitFor(shown.get()::isFinishing);
        // Binding happens in the list, so the device page needs a pull-to-refresh before it shows
        // "Tom/2".
        pull(home.mDeviceFragment.mSwipRefreshLayout);
        waitFor(() -> AppRun.texts(home).contains("Tom/2"));
    }

    @Test
    public void theBoundBabysEditFormHoldsThatBaby() throws Exception {
        JobRun.logIn(PHONE, "dev-1");
        HomePageActivity home = AppRun.launch(HomePageActivity.class, new Intent(context, HomePageActivity.class));
        click(home.mTabView.findViewWithTag(4));
        click(home.mDeviceFragment.mBabyInfoView);
        ActivityController<BabyListActivity> shown = openList(shadowOf(home).getNextStartedActivity());
        addBaby(shown, "Lily", 3);
        addBaby(shown, "Tom", 1);
        layout(shown.get());
        // Row 1 is bound here; the Library card showing "Tom / " after the refresh shows that row
        // was Tom. The card's parent is tapped because the text view itself is the label inside
        // it.
        click(shown.get().mBabyRv.getChildAt(1));
        waitFor(shown.get()::isFinishing);
        pull(home.mDeviceFragment.mSwipRefreshLayout);

        JobRun.tapText(home.findViewById(R.id.homepage_tab_view), "Library");
        ResourceCloudFragment cloud = (ResourceCloudFragment) home.getSupportFragmentManager().findFragmentByTag("ResourceCloudFragment");
        pull(cloud.swipeRefreshLayout);
        TextView card = cloud.getView().findViewById(R.id.infoTv);
        assertTrue(card.getText().toString(), card.getText().toString().startsWith("Tom / "));
        click((View) card.getParent());
        GrowthPlanActivity plan = (GrowthPlanActivity) AppRun.follow(home);
        // The growth plan's top container opens the edit form, which must hold the bound baby's
        // name and the birthday set one year back.
        click(plan.findViewById(R.id.top_container));
        EditBabyInfoActivity edit = (EditBabyInfoActivity) AppRun.follow(plan);
        int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
        assertEquals("Tom", edit.mBabyName.getText().toString());
        assertEquals((year - 1) + "-01-01", edit.mBabyBirthday.getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void growthPlanShowsBarsAndRadarAndTheTimerMovesUntilATap() throws Exception {
        JobRun.logIn(PHONE, "dev-1");
        ActivityController<BabyListActivity> shown = openList();
        BabyListActivity list = shown.get();
        addBaby(shown, "Lily", 3);
        String babyId = list.adapter.items.get(0).getBabyId();

        Intent intent = new Intent(context, GrowthPlanActivity.class).putExtra("EXTRA_BABY_ID", babyId);
        // The plan is built through a controller so the finally block can pause, stop and destroy
        // it. Its timer then stops before the next baby is added.
        ActivityController<GrowthPlanActivity> controller = Robolectric.buildActivity(GrowthPlanActivity.class, intent).setup();
        try {
            GrowthPlanActivity plan = controller.get();
            waitFor(() -> plan.barChartLayout.getChildCount() == 4);
            List<String> texts = AppRun.texts(plan);
            assertTrue(texts.toString(), texts.contains("Language") && texts.contains("Nature")
                    && texts.contains("Listening and first words.") && texts.contains("The Sleepy Owl"));
            assertEquals(3, plan.mRadarChart.getData().getXVals().size());
            assertEquals("Listening", plan.mRadarChart.getData().getXVals().get(0));
            for (int i = 0; i < 4; i++) {
                TextView label = plan.barChartLayout.getChildAt(i).findViewById(R.id.head_name);
                // Each of the 4 bar labels must measure narrower than its background view, so no
                // label overflows its bar head.
                assertTrue(label.getText().toString(), label.getPaint().measureText(label.getText().toString())
                        < plan.barChartLayout.getChildAt(i).findViewById(R.id.head_name_bg).getWidth());
            }

            // Without any tap the plan moves on by itself. The wait needs selection 1 with its
            // animation finished, and the radar's first axis label then changes to "Rhythm".
            waitFor(() -> plan.selectedIndex == 1 && !plan.animating);
            assertTrue(AppRun.texts(plan).contains("Rhythm and singing along."));
            assertEquals("Rhythm", plan.mRadarChart.getData().getXVals().get(0));

            // Tapping bar 3 selects it and stops the timer. After 5200 ms of looper time the
            // selection is still 3, so a tap ends the automatic movement.
            click(JobRun.shown(plan.barChartLayout.getChildAt(3)));
            assertEquals(3, plan.selectedIndex);
            assertTrue(AppRun.texts(plan).contains("Animals and the world around."));
            assertFalse(plan.tickRunning);
            AppRun.settle(5200);
            assertEquals(3, plan.selectedIndex);
        } finally {
            controller.pause().stop().destroy();
        }

        // an older baby gets the plan of its age
        addBaby(shown, "Max", 5);
        // New babies can appear in any order, so the older baby is whichever item's id differs
        // from the first baby's. If item 0 is the first baby, item 1 is taken, otherwise item 0.
        String older = list.adapter.items.get(list.adapter.items.get(0).getBabyId().equals(babyId) ? 1 : 0).getBabyId();
        GrowthPlanActivity next = AppRun.launch(GrowthPlanActivity.class,
                new Intent(context, GrowthPlanActivity.class).putExtra("EXTRA_BABY_ID", older));
        waitFor(() -> next.barChartLayout.getChildCount() == 4);
        List<String> texts = AppRun.texts(next);
        // The five-year-old's plan has its own bars, with a counting line and no "Language" bar.
        assertTrue(texts.toString(), texts.contains("Counting to ten and beyond.") && !texts.contains("Language"));
    }

    @Test
    public void coursePlanTakesACourseAtAPickedTimeAndShowsItToday() throws Exception {
        JobRun.logIn(PHONE, "dev-1");
        HomePageMoudles album = new HomePageMoudles();
        album.setId(101);
        album.setTitle("Bedtime Stories");
        ArrayList<HomePageMoudles> albums = new ArrayList<>();
        albums.add(album);
        Intent intent = new Intent(context, CoursePlanActivity.class).putExtra(CoursePlanActivity.EXTRA_ALBUM_LIST, albums);
        ActivityController<CoursePlanActivity> controller = Robolectric.buildActivity(CoursePlanActivity.class, intent).setup();
        CoursePlanActivity plan = controller.get();
        // The plan is built with a single album of id 101 as EXTRA_ALBUM_LIST. Its table cells are
        // views tagged with CoursePlan objects, found after the table's content arrives and a
        // layout pass.
        waitFor(() -> plan.tableAdapter.getContentItemCount() > 0);
        layout(plan);
        List<View> cells = new ArrayList<>();
        collectTagged(plan.getWindow().getDecorView(), CoursePlan.class, cells);
        View todayAtSix = null;
        for (View cell : cells) {
            // The cell whose CoursePlan position is 8 is picked. If several views match, the last
            // one collected wins.
            if (((CoursePlan) cell.getTag()).position == 7 + 1) {
                todayAtSix = cell;
            }
        }
        click(todayAtSix);
        assertEquals(View.VISIBLE, plan.mAlbumLayout.getVisibility());
        layout(plan);
        // Tapping the album name records its title as pendingAlbumTitle and starts another
        // activity. getNextStartedActivity consumes that intent, so the next one read is the one
        // CoursePlanActivity.launch starts.
        click(plan.mAlbumRv.getChildAt(0).findViewById(R.id.nameTv));
        assertEquals("Bedtime Stories", plan.pendingAlbumTitle);
        assertNotNull(shadowOf(plan).getNextStartedActivity());

        // the album picked in the play list comes back with its "add"
        HomePageCenterData picked = new HomePageCenterData();
        picked.setId(101);
        picked.setAct("tag");
        picked.setTitle("The Sleepy Owl");
        picked.setThumb(CloudStubServer.getUrl() + "/img/album-101.png");
        CoursePlanActivity.launch(plan, picked);
        // The intent from CoursePlanActivity.launch is delivered to the existing plan through
        // newIntent, which opens a time dialog for the picked album.
        controller.newIntent(shadowOf(plan).getNextStartedActivity());
        Dialog time = ShadowDialog.getLatestDialog();
        ((AbstractWheel) time.findViewById(R.id.start_min)).setCurrentItem(30);
        click(time.findViewById(R.id.confirm_time));
        waitFor(() -> plan.mAlbumLayout.getVisibility() == View.GONE);
        String state = state();
        // Minute index 30 with the hour the dialog opens on gives a type-100 alarm with timer
        // 23400 seconds: 6 × 3600 + 30 × 60 = 21600 + 1800, i.e. 06:30.
        assertTrue(state, state.contains("\"type\":100") && state.contains("The Sleepy Owl") && state.contains("\"timer\":23400"));
        waitFor(() -> {
            // The table rebuilds its cells when the reply comes back, so each poll lays it out
            // again before reading texts.
            layout(plan);
            return AppRun.texts(plan).contains("06:30");
        });

        click(plan.rightTv);
        // The right title button opens today's list, which must show the time, the picked title
        // and the plan's album title.
        CoursePlanTodayActivity today = (CoursePlanTodayActivity) AppRun.follow(plan);
        layout(today);
        List<String> texts = AppRun.texts(today);
        assertTrue(texts.toString(), texts.contains("06:30") && texts.contains("The Sleepy Owl") && texts.contains("Bedtime Stories"));

        // a long press on the planned cell takes the course off the plan
        cells.clear();
        // The cells are collected again because the table rebuilt them. Only a long-clickable cell
        // at position 8 holds the planned course, and the first such cell is pressed.
        collectTagged(plan.getWindow().getDecorView(), CoursePlan.class, cells);
        for (View cell : cells) {
            if (((CoursePlan) cell.getTag()).position == 7 + 1 && cell.isLongClickable()) {
                cell.performLongClick();
                break;
            }
        }
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // After the confirm, the title must leave the server state and the 06:30 text must leave
        // the table.
        waitFor(() -> !state().contains("The Sleepy Owl"));
        waitFor(() -> {
            layout(plan);
            return !AppRun.texts(plan).contains("06:30");
        });
    }

    @Test
    public void growthPlanOfAnUnknownBabyShowsTheEmptyPage() throws Exception {
        JobRun.logIn(PHONE, "dev-1");
        GrowthPlanActivity plan = AppRun.launch(GrowthPlanActivity.class,
                new Intent(context, GrowthPlanActivity.class).putExtra("EXTRA_BABY_ID", "b-none"));
        // The id "b-none" has no baby, so the plan shows its empty layout with the network error
        // text, keeps the plan layout hidden and adds no bars.
        waitFor(() -> plan.emptyLayout.getVisibility() == View.VISIBLE);
        assertEquals(plan.getString(R.string.not_bad_net_error), plan.errorMsg.getText().toString());
        assertEquals(View.GONE, plan.mLlGrowthPlan.getVisibility());
        assertEquals(0, plan.barChartLayout.getChildCount());
    }
}
