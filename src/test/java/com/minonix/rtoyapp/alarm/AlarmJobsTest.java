/*
 * Drives the alarm_v1 screens for a logged-in user and checks the alarms the server stores for the
 * device, read through JobRun.device() as a Gson array. List screens are opened from the activity
 * JobRun.logIn returns, and add or edit screens are reached with AppRun.follow. Wheel positions
 * are set directly, and each screen's result code is handed back to the list with receiveResult
 * before the list's texts are checked. The tests cover adding, the checks on empty fields,
 * editing, switching alarms off and on, deleting from the swipe menu and from the edit screen, and
 * a list destroyed while a request is running. They also cover the home variant's bell music and
 * ring duration.
 */
package com.minonix.rtoyapp.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.minonix.rtoyapp.AppRun;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.alarm_v1.ui.AddAlarmActivity;
import com.minonix.rtoyapp.alarm_v1.ui.AlarmListActivity;
import com.minonix.rtoyapp.alarm_v1.ui.HomeAddAlarmActivity;
import com.minonix.rtoyapp.alarm_v1.ui.HomeAlarmListActivity;
import com.minonix.rtoyapp.JobRun;
import com.minonix.rtoyapp.common.swipelist.SwipeMenuLayout;
import com.minonix.rtoyapp.spinnerwheel.WheelVerticalView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Alarm jobs (alarm_v1) against the stand-in: list, add, edit, switch, swipe delete, the home page's screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AlarmJobsTest {

    @Before
    public void setUp() throws Exception {
        AppRun.startServer();
    }

    @After
    public void tearDown() {
        AppRun.stopServer();
    }

    private static JsonArray alarms() throws Exception {
        // Reads the device from the server again on each call, so every check sees the server's
        // current alarms.
        return JobRun.device().getAsJsonArray("alarms");
    }

    private static AlarmListActivity openList(Class<? extends AlarmListActivity> type) throws Exception {
        Activity home = JobRun.logIn();
        // The intent is built from the returned home activity. The class parameter lets the same
        // helper open HomeAlarmListActivity.
        return AppRun.launch(type, new Intent(home, type));
    }

    /** Taps "+", sets the time on the wheels and saves; returns the add screen. */
    private static AddAlarmActivity add(AlarmListActivity list, int hour, int minute) throws Exception {
        // mBtnRight is the list's "+" button. Wheel items are set by index, hour and minute
        // directly.
        JobRun.tap(list.mBtnRight);
        AddAlarmActivity add = (AddAlarmActivity) AppRun.follow(list);
        ((WheelVerticalView) add.findViewById(R.id.start_hour)).setCurrentItem(hour);
        ((WheelVerticalView) add.findViewById(R.id.start_min)).setCurrentItem(minute);
        JobRun.tap(add.findViewById(R.id.right));
        // 1.5 seconds lets the save request answer and the add screen finish. Its result code then
        // goes to the list in an intent naming the add screen's class, and 0.6 seconds lets the
        // list reload.
        AppRun.settle(1500);
        shadowOf(list).receiveResult(new Intent(list, add.getClass()), shadowOf(add).getResultCode(), null);
        AppRun.settle(600);
        return add;
    }

    @Test
    public void addAlarmWithTypeTimeContentAndDays() throws Exception {
        AlarmListActivity list = openList(AlarmListActivity.class);
        JobRun.tap(list.mBtnRight);
        AddAlarmActivity add = (AddAlarmActivity) AppRun.follow(list);
        // Tapping alarm_type_eat is what the final check for type 3 relies on.
        JobRun.tap(add.findViewById(R.id.alarm_type_eat));
        ((WheelVerticalView) add.findViewById(R.id.start_hour)).setCurrentItem(7);
        ((WheelVerticalView) add.findViewById(R.id.start_min)).setCurrentItem(30);
        ((EditText) add.findViewById(R.id.alarm_content)).setText("Lunch time");
        JobRun.tap(add.findViewById(R.id.repeat_time_tv));
        Dialog days = ShadowDialog.getLatestDialog();
        JobRun.tap(days.findViewById(R.id.week1));
        JobRun.tap(days.findViewById(R.id.week3));
        JobRun.tap(days.findViewById(R.id.confirm_btn));
        JobRun.tap(add.findViewById(R.id.right));
        AppRun.settle(1500);

        assertEquals("Reminder added", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        JsonObject alarm = alarms().get(0).getAsJsonObject();
        // The time is stored as seconds since midnight, so 7:30 is 7 * 3600 + 30 * 60 = 27000. The
        // repeat days are compared as a sorted set, so week1 and week3 give "1,3" whatever order
        // the server kept.
        assertEquals(7 * 3600 + 30 * 60, alarm.get("timer").getAsInt());
        assertEquals("Lunch time", alarm.get("extra").getAsString());
        assertEquals(3, alarm.get("type").getAsInt());
        assertEquals(1, alarm.get("status").getAsInt());
        assertEquals("1,3", String.join(",", new java.util.TreeSet<>(java.util.Arrays.asList(
                alarm.get("repeat").getAsString().split(",")))));
        // RESULT_OK is handed back by hand so that the list shows the new 07:30 row.
        shadowOf(list).receiveResult(new Intent(list, AddAlarmActivity.class), Activity.RESULT_OK, null);
        AppRun.settle(600);
        assertTrue(AppRun.texts(list).contains("07:30"));
    }

    @Test
    public void addAlarmAsksForCustomNameAndContent() throws Exception {
        AlarmListActivity list = openList(AlarmListActivity.class);
        JobRun.tap(list.mBtnRight);
        AddAlarmActivity add = (AddAlarmActivity) AppRun.follow(list);
        // The custom type with an empty name gets the name toast. After a name is typed, empty
        // content gets the content toast, and nothing reaches the server.
        JobRun.tap(add.findViewById(R.id.alarm_type_custom));
        JobRun.tap(add.findViewById(R.id.right));
        assertEquals("Please enter a reminder name", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.custom_alarm_name)).setText("Piano");
        ((EditText) add.findViewById(R.id.alarm_content)).setText("");
        AppRun.settle(1100); // the save button lets one tap through per second
        JobRun.tap(add.findViewById(R.id.right));
        assertEquals("Please enter the reminder text", ShadowToast.getTextOfLatestToast());
        // The extra settling shows that no late save arrives and that the screen stays open.
        AppRun.settle(600);
        assertEquals(0, alarms().size());
        assertTrue(!add.isFinishing());
    }

    @Test
    public void editSwitchOffAndOnAndDelete() throws Exception {
        AlarmListActivity list = openList(AlarmListActivity.class);
        add(list, 6, 0);
        add(list, 8, 15);
        // Two adds give two rows on the screen and in the adapter, kept in the order they were
        // added.
        assertEquals(2, list.mAlarmListAdapter.getCount());
        assertTrue(AppRun.texts(list).containsAll(java.util.Arrays.asList("06:00", "08:15")));

        // edit the first one
        shadowOf(list.mListView).performItemClick(0);
        // Clicking row 0 opens its edit screen, which saves with btn_right instead of the add
        // screen's right button.
        Activity edit = AppRun.follow(list);
        ((EditText) edit.findViewById(R.id.alarm_content)).setText("Wake up now");
        JobRun.tap(edit.findViewById(R.id.btn_right));
        AppRun.settle(1200);
        JsonObject first = alarms().get(0).getAsJsonObject();
        assertEquals("Wake up now", first.get("extra").getAsString());
        // Only the content changed: the time is still 6 * 3600 = 21600 seconds.
        assertEquals(6 * 3600, first.get("timer").getAsInt());

        // switch the second one off, then on again (a one-time alarm is added anew); its knob shows the state
        JobRun.shown(list.mListView.getChildAt(1).findViewById(R.id.iv_switch_status_on));
        JobRun.tap(JobRun.shown(list.mListView.getChildAt(1).findViewById(R.id.status_checkbox)));
        AppRun.settle(800);
        assertEquals(0, alarms().get(1).getAsJsonObject().get("status").getAsInt());
        // The id is kept to show that switching back on gives the alarm a new alarmId while the
        // count stays at two.
        String offId = alarms().get(1).getAsJsonObject().get("alarmId").getAsString();
        JobRun.shown(list.mListView.getChildAt(1).findViewById(R.id.iv_switch_status_off));
        JobRun.tap(JobRun.shown(list.mListView.getChildAt(1).findViewById(R.id.status_checkbox)));
        AppRun.settle(1000);
        // Only the start of the toast text is matched.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("开启成功"));
        JsonObject again = alarms().get(1).getAsJsonObject();
        assertEquals(1, again.get("status").getAsInt());
        assertTrue(!offId.equals(again.get("alarmId").getAsString()));
        assertEquals(2, alarms().size());

        // swipe menu: delete the first row
        SwipeMenuLayout row = (SwipeMenuLayout) list.mListView.getChildAt(0);
        // The first child of the row's menu view is its delete action. Afterwards only the 8:15
        // alarm is left: 8 * 3600 + 15 * 60 = 29700 seconds.
        JobRun.tap(row.getMenuView().getChildAt(0));
        AppRun.settle(800);
        assertEquals(1, alarms().size());
        assertEquals(8 * 3600 + 15 * 60, alarms().get(0).getAsJsonObject().get("timer").getAsInt());
        assertEquals(1, list.mAlarmListAdapter.getCount());

        // the edit screen's delete
        shadowOf(list.mListView).performItemClick(0);
        // The edit screen's delete asks for confirmation in a dialog. Confirming removes the last
        // alarm and finishes the screen, and its result is then passed to the list, which shows
        // the empty layout and its message.
        edit = AppRun.follow(list);
        JobRun.tap(edit.findViewById(R.id.delete_btn));
        JobRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        AppRun.settle(800);
        assertEquals(0, alarms().size());
        assertTrue(edit.isFinishing());
        shadowOf(list).receiveResult(new Intent(list, edit.getClass()), shadowOf(edit).getResultCode(), null);
        AppRun.settle(600);
        assertEquals(View.VISIBLE, list.mEmptyLayout.getVisibility());
        assertEquals("No reminders yet", list.mErrorMsgTV.getText().toString());
        JobRun.shown(list.mEmptyLayout);
        View root = list.getWindow().getDecorView();
        int[] at = new int[2];
        // A down and an up event at 100, 60 px from the list's position in the window land on the
        // empty layout. Afterwards no activity may have been started, so tapping the empty list
        // opens nothing.
        list.mListView.getLocationInWindow(at);
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            root.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, at[0] + 100, at[1] + 60, 0));
        }
        AppRun.settle(300);
        assertEquals(null, shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void reopeningAnAlarmKeepsItWhenTheListIsLeftBeforeTheDeleteAnswers() throws Exception {
        Activity home = JobRun.logIn();
        ActivityController<AlarmListActivity> shown = Robolectric.buildActivity(AlarmListActivity.class,
                new Intent(home, AlarmListActivity.class)).setup();
        AlarmListActivity list = shown.get();
        AppRun.settle(1500);
        add(list, 6, 0);
        JobRun.tap(list.mListView.getChildAt(0).findViewById(R.id.status_checkbox));
        AppRun.settle(800);
        assertEquals(0, alarms().get(0).getAsJsonObject().get("status").getAsInt());

        // switch it on again and leave the list before the looper hands over the delete's answer
        list.mListView.getChildAt(0).findViewById(R.id.status_checkbox).performClick();
        shown.pause().stop().destroy();
        AppRun.settle(1500);
        assertEquals(1, alarms().size());
        assertEquals(1, alarms().get(0).getAsJsonObject().get("status").getAsInt());
    }

    @Test
    public void editKeepsNoBellMusicWhenAPreviewIsCancelled() throws Exception {
        // Every media source reports a 3000 ms duration and no preparation delay, so the song
        // preview can be prepared.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        AlarmListActivity list = openList(HomeAlarmListActivity.class);
        add(list, 7, 0);
        shadowOf(list.mListView).performItemClick(0);
        Activity edit = AppRun.follow(list);
        JobRun.tap(edit.findViewById(R.id.choose_album_tv));
        Dialog music = ShadowDialog.getLatestDialog();
        JobRun.tapText(music.getWindow().getDecorView(), "Robot Dance");
        // Picking a song and then cancelling the music dialog must leave the saved alarm with
        // bellMusic absent or empty.
        JobRun.tap(music.findViewById(R.id.btn_alarm_cancel));
        JobRun.tap(edit.findViewById(R.id.btn_right));
        AppRun.settle(1200);
        JsonObject alarm = alarms().get(0).getAsJsonObject();
        assertTrue(alarm.toString(), !alarm.has("bellMusic") || alarm.get("bellMusic").getAsString().isEmpty());
    }

    @Test
    public void homeAddsOneTimeAlarmWithBellMusicAndRingDuration() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        AlarmListActivity list = openList(HomeAlarmListActivity.class);
        JobRun.tap(list.mBtnRight);
        AddAlarmActivity add = (AddAlarmActivity) AppRun.follow(list);
        assertTrue(add instanceof HomeAddAlarmActivity);
        // The home variant of the add screen shows the local_alarm_view section, which holds the
        // bell music and duration choices.
        assertEquals(View.VISIBLE, add.findViewById(R.id.local_alarm_view).getVisibility());
        ((WheelVerticalView) add.findViewById(R.id.start_hour)).setCurrentItem(9);
        ((WheelVerticalView) add.findViewById(R.id.start_min)).setCurrentItem(45);
        // bell music from the home page's alarm album, then the ring duration it offers
        JobRun.tap(add.findViewById(R.id.choose_album_tv));
        Dialog music = ShadowDialog.getLatestDialog();
        JobRun.tapText(music.getWindow().getDecorView(), "Robot Dance");
        // btn_complete keeps the picked song, and the song's title then labels choose_album_tv.
        JobRun.tap(music.findViewById(R.id.btn_complete));
        assertEquals("Robot Dance", ((TextView) add.findViewById(R.id.choose_album_tv)).getText().toString());
        JobRun.tap(add.findViewById(R.id.alarm_duration_tv));
        JobRun.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "20分钟");
        // no repeat: a one-time alarm on the date shown (today)
        String date = ((TextView) add.findViewById(R.id.alarm_date_tv)).getText().toString();
        // The date label defaults to today in yyyy-MM-dd. With no repeat days set, the save stores
        // repeat as "-1" and this date as fromDate.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()), date);
        JobRun.tap(add.findViewById(R.id.right));
        AppRun.settle(1500);

        JsonObject alarm = alarms().get(0).getAsJsonObject();
        assertEquals(9 * 3600 + 45 * 60, alarm.get("timer").getAsInt());
        assertEquals("-1", alarm.get("repeat").getAsString());
        assertEquals(date, alarm.get("fromDate").getAsString());
        assertTrue(alarm.get("bellMusic").getAsString().length() > 0);
        // The ring duration is stored inside the meta string as JSON and read back as
        // alarmDuration 20.
        assertEquals(20, new org.json.JSONObject(alarm.get("meta").getAsString()).getInt("alarmDuration"));
        shadowOf(list).receiveResult(new Intent(list, HomeAddAlarmActivity.class), shadowOf(add).getResultCode(), null);
        AppRun.settle(600);
        assertTrue(AppRun.texts(list).contains("09:45"));
    }
}
