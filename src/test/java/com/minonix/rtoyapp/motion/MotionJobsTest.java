/*
 * Tests the motion screens under Robolectric by reading which commands reached the server: each
 * device keeps a "commands" array whose entries carry a "RobotControl" string. The control tests
 * click, long-press, release and cancel direction buttons and compare the recorded strings. The
 * programming test drags blocks onto a DragView stage, and checks that running without music and
 * saving without a name are refused. It then picks a song, saves, starts a new program, reloads
 * the saved one and runs it. Touches are built as single MotionEvents at the centre of a target
 * view.
 */
package com.minonix.rtoyapp.motion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.minonix.rtoyapp.AppRun;
import com.minonix.rtoyapp.JobRun;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.member.ui.dialog.InputDialog;
import com.minonix.rtoyapp.motion.ui.activity.ControlActivity;
import com.minonix.rtoyapp.motion.ui.activity.ProgrammingActivity;
import com.minonix.rtoyapp.motion.ui.view.DragView;
import com.minonix.rtoyapp.motion.ui.view.MusicDialog;
import com.minonix.rtoyapp.motion.ui.view.MyProgramDialog;
import com.minonix.rtoyapp.utils.AccountUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Motion: the control screen's commands (per tap, stop on release) and a program built, saved, reloaded and run. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MotionJobsTest {

    /**
     * Application context used to build intents and to read the expected toast strings from
     * resources.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        AppRun.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        AppRun.stopServer();
    }

    private JsonArray commands() throws Exception {
        // Commands recorded for the logged-in device, whose id AccountUtil holds after login.
        JsonArray all = JobRun.state().getAsJsonObject("devices").getAsJsonObject(AccountUtil.getMasterId())
                .getAsJsonArray("commands");
        // Until a command is sent the device has no "commands" member and Gson returns null; an
        // empty array keeps size() at 0.
        return all == null ? new JsonArray() : all;
    }

    private String command(int i) throws Exception {
        JsonArray all = commands();
        // A negative index counts from the end; with 3 commands, -1 maps to 3 + (-1) = 2, the last
        // one.
        return all.get(i < 0 ? all.size() + i : i).getAsJsonObject().get("RobotControl").getAsString();
    }

    private static void touch(View view, int action, View at) {
        int[] l = new int[2];
        at.getLocationOnScreen(l);
        long now = SystemClock.uptimeMillis();
        // The event goes to view but is placed at the centre of at in screen coordinates, so a
        // stage can receive a touch positioned over a panel button.
        MotionEvent e = MotionEvent.obtain(now, now, action, l[0] + at.getWidth() / 2f, l[1] + at.getHeight() / 2f, 0);
        view.dispatchTouchEvent(e);
        // Returns the event to the MotionEvent pool once dispatched.
        e.recycle();
    }

    /** Drags the panel button onto the stage, as a finger does. */
    private static void drag(DragView stage, View panelButton) throws Exception {
        // Down and up at the same spot, both delivered to the stage; the block counts checked
        // later show that each call adds the panel's block.
        touch(stage, MotionEvent.ACTION_DOWN, panelButton);
        touch(stage, MotionEvent.ACTION_UP, panelButton);
        AppRun.settle(100);
    }

    @Test
    public void controlSendsACommandPerTapAndStopsOnReleaseOfALongPress() throws Exception {
        JobRun.logIn("13800000051");
        ControlActivity control = AppRun.launch(ControlActivity.class, new Intent(app, ControlActivity.class));
        control.mIvXiangzuo.performClick();
        AppRun.settle(300);                           // one tap, then the next
        control.mIvHoutui.performClick();
        AppRun.settle(300);
        // Two clicks give two commands, stored in click order.
        assertEquals(2, commands().size());
        assertEquals("S52T", command(0));
        assertEquals("SB2T", command(1));

        // a long press ends with the stop on release (the repeats come from the button's own thread,
        // which is left out here: under Robolectric it blocks the main looper)
        control.mIvXiangqian.performLongClick();
        // The release goes straight to the button as an UP at its centre, and that is what sends
        // the stop.
        touch(control.mIvXiangqian, MotionEvent.ACTION_UP, control.mIvXiangqian);
        AppRun.settle(300);
        // The stop is the last command recorded.
        assertEquals("SO0T", command(-1));
    }

    @Test
    public void aLongPressTakenOverByTheScreenStillStops() throws Exception {
        JobRun.logIn("13800000053");
        ControlActivity control = AppRun.launch(ControlActivity.class, new Intent(app, ControlActivity.class));
        control.mIvXiangqian.performLongClick();
        // CANCEL arrives when a parent takes over the gesture, and it must stop the toy just as a
        // release does.
        touch(control.mIvXiangqian, MotionEvent.ACTION_CANCEL, control.mIvXiangqian);
        AppRun.settle(300);
        // Exactly one command, the stop.
        assertEquals(1, commands().size());
        assertEquals("SO0T", command(0));
    }

    @Test
    public void aProgramIsBuiltByDraggingSavedReloadedAndRun() throws Exception {
        JobRun.logIn("13800000052");
        ProgrammingActivity programming = AppRun.launch(ProgrammingActivity.class, new Intent(app, ProgrammingActivity.class));
        programming.onWindowFocusChanged(true);       // the window has focus, as on a device
        DragView stage = programming.getDragView();
        // Running before any music block is on the stage is refused with a toast.
        programming.mIvBofang.performClick();
        assertEquals(app.getString(R.string.please_add_bg_music), ShadowToast.getTextOfLatestToast());

        drag(stage, programming.mBtMusic);
        // Two forward blocks and one turn; the counts below show the music block goes to its own
        // list, not the layout list.
        drag(stage, programming.mBtQianjin);
        drag(stage, programming.mBtQianjin);
        drag(stage, programming.mBtZuozhuan);
        assertEquals(1, stage.getMyMusicList().size());
        assertEquals(3, stage.getMyLayoutList().size());

        // Opens the song picker dialog; the wait gives its album list time to fill.
        programming.mBtMusic.performClick();
        MusicDialog music = (MusicDialog) ShadowDialog.getLatestDialog();
        AppRun.settle(500);
        ExpandableListView albums = (ExpandableListView) music.findViewById(R.id.rv_listview);
        assertEquals(2, albums.getExpandableListAdapter().getGroupCount());   // the module's two albums, once each
        // In flat positions, 0 is the first group; expanding it makes position 1 that group's
        // first child.
        albums.performItemClick(null, 0, 0);          // the first album opens
        AppRun.settle(500);
        albums.performItemClick(null, 1, 0);          // its first song
        assertTrue(programming.playResource != null);
        // The chosen song's name appears on the music block on the stage.
        assertEquals(programming.playResource.getName(), stage.getMyMusicList().get(0).getText());

        programming.mTvBaocun.performClick();
        InputDialog save = (InputDialog) ShadowDialog.getLatestDialog();
        // Confirming with an empty name is refused, so the dialog is opened again for the real
        // save.
        save.confirmButton.performClick();
        assertEquals(app.getString(R.string.name_can_not_null), ShadowToast.getTextOfLatestToast());
        programming.mTvBaocun.performClick();
        save = (InputDialog) ShadowDialog.getLatestDialog();
        save.setInput("Dance one");
        save.confirmButton.performClick();
        assertEquals(app.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());

        // New clears the stage's layout blocks.
        programming.mTvXinjian.performClick();
        assertEquals(0, stage.getMyLayoutList().size());
        programming.mTvWode.performClick();
        MyProgramDialog mine = (MyProgramDialog) ShadowDialog.getLatestDialog();
        ListView saved = (ListView) mine.findViewById(R.id.rv_listview);
        // The last entry in the saved-program list is taken to be the one just saved.
        saved.performItemClick(null, saved.getAdapter().getCount() - 1, 0);
        assertEquals(3, stage.getMyLayoutList().size());

        programming.mIvBofang.performClick();
        AppRun.settle(500);
        // Running sends the whole program as a single command string, compared whole.
        assertEquals("S92TS92TS52T", command(-1));
    }
}
