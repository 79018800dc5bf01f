/*
 * Robolectric tests that run the message centre screen against the local CloudStubServer, which
 * each test starts and stops. Each screen test logs in through JobRun and adds notices through the
 * server's /stub/notice path before launching MsgCenterActivity, so the first load already holds
 * them. The tests then work the screen's views and adapter directly and check results in the
 * adapter's items, the latest toast or the server's stored notices. Rows whose message category is
 * -1 are skipped by the row and contents helpers. The last test only checks that a Msg keeps its
 * action through Java serialization.
 */
package com.minonix.rtoyapp.msgcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonArray;
import com.minonix.rtoyapp.AppRun;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.JobRun;
import com.minonix.rtoyapp.model.CustJSONObject;
import com.minonix.rtoyapp.model.data.Msg;
import com.minonix.rtoyapp.model.data.MsgData;
import com.minonix.rtoyapp.msgcenter.ui.activity.MsgCenterActivity;
import com.minonix.rtoyapp.web.MinonixWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;

import cloudstub.CloudStubServer;

/** Message centre jobs against the stand-in: paging, refresh, edit-mode delete, an article's page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MsgCenterJobsTest {

    @Before
    public void setUp() throws Exception {
        AppRun.startServer();
    }

    @After
    public void tearDown() {
        AppRun.stopServer();
    }

    private static void notice(String query) throws Exception {
        // The query is appended raw after the phone, so it must already be URL-encoded, as
        // "Read%20it" is below; the stream is opened only to make the request and is closed at
        // once.
        new URL(CloudStubServer.getUrl() + "/stub/notice?phone=" + JobRun.PHONE + "&" + query).openStream().close();
    }

    private static JsonArray notices() throws Exception {
        // Takes the first entry under "users" in the server's state, whatever its key, and returns
        // that user's notices array.
        return JobRun.state().getAsJsonObject("users").entrySet().iterator().next().getValue()
                .getAsJsonObject().getAsJsonArray("notices");
    }

    /** Logs in, has the stand-in add the notices and opens the message centre. */
    private static MsgCenterActivity open(String... notices) throws Exception {
        Activity home = JobRun.logIn();
        for (String query : notices) {
            notice(query);
        }
        return AppRun.launch(MsgCenterActivity.class, new Intent(home, MsgCenterActivity.class));
    }

    /** The row of the message with this content, drawn by the screen's adapter. */
    private static View row(MsgCenterActivity msgs, String content) {
        for (int i = 0; i < msgs.adapter.getCount(); i++) {
            MsgData data = (MsgData) msgs.adapter.getItem(i);
            // Returns the first matching row; getView with a null convertView makes a new row
            // view, whose layout_item child is what gets tapped.
            if (data.getMsg().getCategory() != -1 && content.equals(data.getMsg().getContent())) {
                return msgs.adapter.getView(i, null, msgs.mListView).findViewById(R.id.layout_item);
            }
        }
        // No match gives null, which makes the caller's tap fail.
        return null;
    }

    /** A finger's drag from one height to another. */
    private static void drag(View view, int fromY, int toY) {
        // All events share down time t: ten moves 10 ms apart walk y in straight steps, e.g. from
        // 1000 to 300 the fifth move is at 1000 + (-700) * 5 / 10 = 650, and the up comes at t +
        // 120; idling the main looper then runs the work the gesture posted.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 300, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 300, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls to the end of the list and pulls it up: the next page. */
    private static void pullUpAtEnd(MsgCenterActivity msgs) throws Exception {
        // Selecting the last item puts the list at its end before the upward drag (1000 to 300),
        // and the 800 ms settle lets the next page load.
        msgs.mListView.setSelection(msgs.adapter.getCount() - 1);
        AppRun.settle(300);
        drag(msgs.mSwipeView, 1000, 300);
        AppRun.settle(800);
    }

    /** The contents of the listed messages (time rows left out). */
    private static java.util.List<String> contents(MsgCenterActivity msgs) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < msgs.adapter.getCount(); i++) {
            MsgData data = (MsgData) msgs.adapter.getItem(i);
            if (data.getMsg().getCategory() != -1) {
                out.add(data.getMsg().getContent());
            }
        }
        return out;
    }

    @Test
    public void pagesLoadMoreAndRefresh() throws Exception {
        String[] queries = new String[25];
        // Adds 25 notices, T1/C1 up to T25/C25, in that order.
        for (int i = 1; i <= 25; i++) {
            queries[i - 1] = "title=T" + i + "&content=C" + i;
        }
        MsgCenterActivity msgs = open(queries);
        int first = contents(msgs).size();
        assertTrue(first > 0 && first < 26);
        // C25 was added last, so the newest message is listed first.
        assertEquals("C25", contents(msgs).get(0));
        pullUpAtEnd(msgs);
        // 26 is the 25 added notices plus the one the account already holds, as the count of 3 in
        // the edit-mode test shows.
        assertEquals(26, contents(msgs).size());
        pullUpAtEnd(msgs);
        // A second pull-up with nothing left to load shows the "No data" toast instead.
        assertEquals("No data", ShadowToast.getTextOfLatestToast());

        notice("title=New&content=Fresh");
        msgs.refresh(true);                // what the pull-down's listener calls (its spinner animation does not end here)
        AppRun.settle(800);
        // The notice added after the first load comes in at the top.
        assertEquals("Fresh", contents(msgs).get(0));
    }

    @Test
    public void editModeDeletesSelectedMessages() throws Exception {
        MsgCenterActivity msgs = open("title=A&content=First", "title=B&content=Second");
        // The right-hand title button switches the screen into edit mode.
        JobRun.tap(msgs.mBtnRight);
        assertEquals(View.VISIBLE, msgs.editModeView.getVisibility());
        // Deleting with nothing selected removes nothing: the server still holds the pre-existing
        // notice plus the two added ones.
        JobRun.tap(msgs.findViewById(R.id.layout_delete_msg));
        assertEquals(3, notices().size());
        // Both added rows are selected before the second delete, which leaves only the
        // pre-existing notice on the server and in the list.
        JobRun.tap(row(msgs, "First"));
        JobRun.tap(row(msgs, "Second"));
        JobRun.tap(msgs.findViewById(R.id.layout_delete_msg));
        AppRun.settle(800);
        assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
        assertEquals(1, notices().size());
        assertEquals(1, contents(msgs).size());
    }

    @Test
    public void articleOpensItsPage() throws Exception {
        // Category 1030 with a url makes the message an article; its content arrives decoded as
        // "Read it".
        MsgCenterActivity msgs = open("title=Story&content=Read%20it&category=1030&url=http://127.0.0.1/article/1");
        JobRun.tap(row(msgs, "Read it"));
        // Tapping the row starts the web view activity with the article's url as an extra.
        Intent web = shadowOf(msgs).getNextStartedActivity();
        assertEquals(MinonixWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/article/1", web.getStringExtra(MinonixWebViewActivity.KEY_OUT_URL));
    }

    @Test
    public void messageKeepsItsActionThroughSerialization() throws Exception {
        Msg msg = new Msg();
        // The action is a CustJSONObject wrapping a JSONObject; the message is written to bytes
        // and read back, and the action's "type" must survive the trip.
        msg.setAction(new CustJSONObject(new JSONObject("{\"type\":\"open\"}")));
        assertEquals("open", msg.getAction().getString("type"));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(msg);
        Msg back = (Msg) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("open", back.getAction().getString("type"));
    }
}
