/*
 * Robolectric tests of the picture-book screens against the local CloudStubServer, started and
 * stopped around each test. Reading records are added through the server's /stub/book/read path
 * for the device id built from the phone number that the home helper logs in with, so they show on
 * that account's home screen. The first test walks the reading record, label filtering, a book's
 * detail page and paging a long label's list. The scan test registers a back camera, paints an
 * ISBN barcode into a preview frame and feeds it to the camera's preview callback, then hands the
 * capture screen's result back to home. The last test checks that a decode starts the beep player.
 */
package com.minonix.rtoyapp.picturebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.minonix.rtoyapp.AppRun;
import com.minonix.rtoyapp.JobRun;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.picturebook.ui.BookListFragment;
import com.minonix.rtoyapp.picturebook.ui.CaptureActivity;
import com.minonix.rtoyapp.picturebook.ui.PictureBookDetailActivity;
import com.minonix.rtoyapp.picturebook.ui.PictureBookHomeActivity;
import com.minonix.rtoyapp.picturebook.ui.ReadRecordFragment;
import com.minonix.rtoyapp.picturebook.utils.zxing.camera.CameraManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.net.URL;
import java.util.List;

import cloudstub.CloudStubServer;

/** Picture books: the home screen's reading record and book list, a book's detail, a scanned ISBN. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PictureBookJobsTest {

    /**
     * Set in setUp and used to build intents and reach the audio service.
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

    private PictureBookHomeActivity home() throws Exception {
        JobRun.logIn("13800000061");
        return AppRun.launch(PictureBookHomeActivity.class, new Intent(app, PictureBookHomeActivity.class));
    }

    /** The device reports a book it read (seconds long, at time ms) through the stand-in's admin path. */
    private static void deviceRead(int bookId, int seconds, long time) throws Exception {
        // The stream is opened only to make the request and closed at once; seconds and time (ms)
        // go through as query parameters.
        new URL(CloudStubServer.getUrl() + "/stub/book/read?id=dev-13800000061&bookId=" + bookId + "&seconds=" + seconds
                + "&time=" + time).openStream().close();
    }

    @Test
    public void homeShowsTheReadingRecordAndTheBooksOfEachLabel() throws Exception {
        long now = System.currentTimeMillis();
        // Book 1 is read twice today (61 s and 30 s) and book 4 once a day earlier (24 * 60 * 60 *
        // 1000 = 86,400,000 ms).
        deviceRead(1, 61, now);
        deviceRead(1, 30, now);
        deviceRead(4, 300, now - 24 * 60 * 60 * 1000);
        PictureBookHomeActivity home = home();
        List<String> record = AppRun.texts(home);
        assertTrue(record.toString(), record.containsAll(java.util.Arrays.asList("今日阅读", "近期阅读", "The Little Fox", "Rainy Day"))
                && !record.contains("Grandma's Garden"));
        ReadRecordFragment today = (ReadRecordFragment) home.fragments.get(0);
        // The three texts are joined with spaces so one assertion checks all of them; today holds
        // only book 1, read twice for 61 + 30 = 91 seconds in total.
        assertEquals("1 2 2", today.mCountTv.getText() + " " + today.mTimeTv.getText() + " " + today.mDurationTv.getText());

        home.findViewById(R.id.book_list_tv).performClick();
        AppRun.settle(500);
        List<String> books = AppRun.texts(home);
        assertTrue(books.toString(), books.containsAll(java.util.Arrays.asList("Animals", "Family", "The Little Fox", "Bear Goes Fishing")));
        LinearLayout labels = home.findViewById(R.id.label_layout);
        // The second label's view switches the list to that label's books.
        labels.getChildAt(1).findViewById(R.id.label_tv).performClick();
        AppRun.settle(500);
        books = AppRun.texts(home);
        assertTrue(books.toString(), books.contains("Grandma's Garden") && !books.contains("The Little Fox")
                && !books.contains("Bear Goes Fishing"));

        // The first child row's item_1_layout is clicked in each BookListFragment found.
        for (android.support.v4.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof BookListFragment) {
                ((BookListFragment) f).mListView.getChildAt(0).findViewById(R.id.item_1_layout).performClick();
            }
        }
        // Follows the activity the click started, which must be the detail page showing the title
        // and its ISBN.
        Activity detail = AppRun.follow(home);
        assertTrue(detail instanceof PictureBookDetailActivity);
        List<String> shown = AppRun.texts(detail);
        assertTrue(shown.toString(), shown.contains("Grandma's Garden") && shown.contains("9780000000035"));

        // a label with more books than a page (20): a drag at the list's end brings the next page
        labels.getChildAt(3).findViewById(R.id.label_tv).performClick();
        AppRun.settle(500);
        BookListFragment list = (BookListFragment) home.fragments.get(1);
        // The first page of the long label holds 20 books.
        assertEquals(20, list.adapter.bookDetails.size());
        list.mListView.setSelection(list.mListView.getCount() - 1);
        AppRun.settle(200);
        long t = SystemClock.uptimeMillis();
        // One quick move from y 600 up to 100 at the list's end is enough to request the next
        // page.
        list.mSwipeView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
        list.mSwipeView.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 100, 0));
        list.mSwipeView.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 100, 0));
        AppRun.settle(500);
        // The next page adds the remaining 5 books, and the last one is at index 24.
        assertEquals(25, list.adapter.bookDetails.size());
        assertEquals("Night Night 25", list.adapter.bookDetails.get(24).getName());
    }

    @Test
    public void aScannedIsbnComesBackToTheHomeScreen() throws Exception {
        // A back-facing camera is registered at id 0 so the capture screen has a camera to open.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);  // no beep
        PictureBookHomeActivity home = home();
        home.findViewById(R.id.scan_tv).performClick();
        CaptureActivity capture = (CaptureActivity) AppRun.follow(home);
        capture.surfaceCreated(capture.mPreviewView.getHolder());   // the preview surface is up
        AppRun.settle(200);

        // the camera's frame: the book's ISBN as a Code 128 code inside the viewfinder
        CameraManager camera = CameraManager.get();
        int w = camera.previewSize.x, h = camera.previewSize.y;   // landscape sensor frame
        Rect rect = camera.getFramingRectInPreview();             // in the portrait picture (h wide, w high)
        // The barcode is encoded at the framing rect's size so it fills the viewfinder.
        BitMatrix code = new MultiFormatWriter().encode("9780000000035", BarcodeFormat.CODE_128, rect.width(), rect.height());
        // A 4:2:0 YUV frame holds w * h luminance bytes followed by w * h / 2 colour bytes; only
        // the luminance plane is written, and the rest stays zero.
        byte[] frame = new byte[w * h * 3 / 2];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Sensor pixel (x, y) lands at (h - 1 - y, x) in the portrait picture; with h =
                // 480, sensor (10, 0) maps to (479, 10).
                int px = h - 1 - y, py = x;
                // The bounds checks keep code.get inside the matrix if its size differs from the
                // rect's.
                boolean dark = rect.contains(px, py) && px - rect.left < code.getWidth() && py - rect.top < code.getHeight()
                        && code.get(px - rect.left, py - rect.top);
                // In the luminance plane, 0 marks a bar and 255 marks the light background.
                frame[x + y * w] = (byte) (dark ? 0 : 255);
            }
        }
        // Delivers the frame to the preview callback set on the opened camera.
        shadowOf(camera.camera).invokePreviewCallback(frame);
        AppRun.settle(1500);
        assertTrue(capture.isFinishing());
        assertEquals("9780000000035", shadowOf(capture).getResultIntent().getStringExtra("isbn"));
        // Before its result is delivered, home does not show the book state layout.
        assertFalse(home.findViewById(R.id.book_state_layout).getVisibility() == View.VISIBLE);
        // The capture screen's result intent is handed to home as an OK result, after which the
        // layout shows.
        shadowOf(home).receiveResult(new Intent(home, CaptureActivity.class), Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        AppRun.settle(500);
        assertEquals(View.VISIBLE, home.findViewById(R.id.book_state_layout).getVisibility());
    }

    @Test
    public void aDecodedCodeBeeps() throws Exception {
        // Every media source reports a 150 ms duration and no preparation delay, so the beep
        // player can be prepared.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150, 0));
        PictureBookHomeActivity home = home();
        home.findViewById(R.id.scan_tv).performClick();
        CaptureActivity capture = (CaptureActivity) AppRun.follow(home);
        ShadowMediaPlayer player = shadowOf(capture.mediaPlayer);
        // Calls the decode handler directly with a Code 128 result; the ringer is not silenced
        // here, so the beep is played.
        capture.handleDecode(new Result("9780000000035", null, null, BarcodeFormat.CODE_128), null);
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
    }
}
