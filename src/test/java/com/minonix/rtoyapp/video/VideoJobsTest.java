/*
 * Runs the video screens under Robolectric: starting the live stream on VideoActivity and on the
 * home page's video tab, and taking screenshots and recordings. It also covers browsing and
 * deleting them in the gallery and its preview, and changing the video settings. Files land in the
 * current device's folder and are read back through MultimediaHelper's list, and JPEG sizes are
 * read from file headers. Each test logs in with its own phone number after setUp starts the
 * CloudStubServer. The video id and token come from that server, so stopping it makes start fail.
 */
package com.minonix.rtoyapp.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.preference.Preference;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.minonix.rtoyapp.AppRun;
import com.minonix.rtoyapp.JobRun;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.home.ui.activity.HomePageActivity;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.video.ui.PhotoAlbumActivity;
import com.minonix.rtoyapp.video.ui.PreviewPhotoAlbumActivity;
import com.minonix.rtoyapp.video.ui.SettingsActivity;
import com.minonix.rtoyapp.video.ui.VideoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Video: the live client (RBLiveClient on the native stand-in) started with the id and token from the stand-in,
 * screenshots and recordings in the device's gallery, the gallery and its preview, the video settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VideoJobsTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        AppRun.startServer();
        JobRun.freshProcess();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        AppRun.stopServer();
    }

    /**
     * Settle 0 is passed where the click starts an activity that is then read with follow.
     */
    private static void click(Activity activity, int id, long settle) throws Exception {
        activity.findViewById(id).performClick();
        AppRun.settle(settle);
    }

    private static boolean checked(Activity activity, int id) {
        return ((CheckBox) activity.findViewById(id)).isChecked();
    }

    /** The device's gallery files, newest first. */
    private List<File> gallery(String suffix) {
        // Keeps the paths from getPhoteList that end with the suffix, in that list's order; an
        // empty suffix keeps every path.
        List<File> out = new ArrayList<>();
        for (String path : new MultimediaHelper(app, AccountUtil.getCurrentMasterId()).getPhoteList()) {
            if (path.endsWith(suffix)) {
                out.add(new File(path));
            }
        }
        return out;
    }

    private static int[] size(File jpeg) {
        // inJustDecodeBounds reads only the header, so no pixels are decoded. It returns {width,
        // height}, each -1 when the file can't be decoded.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(jpeg.getPath(), options);
        return new int[] {options.outWidth, options.outHeight};
    }

    private VideoActivity openVideo() throws Exception {
        return AppRun.launch(VideoActivity.class, new Intent(app, VideoActivity.class));
    }

    @Test
    public void videoScreenStreamsTakesSnapshotAndRecords() throws Exception {
        JobRun.logIn("13800000001");
        VideoActivity video = openVideo();
        // The stream must be started before screenshot or record work; the first screenshot is 640
        // × 480, the resolution the settings screen shows by default.
        click(video, R.id.cbStart, 500);
        assertTrue(checked(video, R.id.cbStart));

        click(video, R.id.tvScreenshot, 600);
        List<File> photos = gallery(".jpg");
        assertEquals(1, photos.size());
        assertEquals(640, size(photos.get(0))[0]);
        assertEquals(480, size(photos.get(0))[1]);

        click(video, R.id.cbRecord, 500);
        assertEquals(View.VISIBLE, video.findViewById(R.id.tvRecord).getVisibility());
        // Unticking record ends the recording with a toast and leaves exactly one .mp4.
        click(video, R.id.cbRecord, 300);
        assertEquals(app.getString(R.string.video_record_complete), ShadowToast.getTextOfLatestToast());
        assertFalse(checked(video, R.id.cbRecord));
        assertEquals(1, gallery(".mp4").size());

        click(video, R.id.cbStart, 300);
        assertFalse(checked(video, R.id.cbStart));
    }

    @Test
    public void videoTabFillsTheGalleryThatListsAndPreviews() throws Exception {
        JobRun.logIn("13800000002");
        HomePageActivity home = AppRun.launch(HomePageActivity.class, new Intent(app, HomePageActivity.class));
        ((ViewGroup) home.findViewById(R.id.homepage_tab_view)).findViewWithTag(2).performClick();
        AppRun.settle(1000);
        click(home, R.id.cbStart, 500);
        click(home, R.id.tvScreenshot, 600);
        click(home, R.id.tvScreenshot, 600);
        click(home, R.id.cbRecord, 500);
        click(home, R.id.cbRecord, 300);
        // Two screenshots and one recording give three files, and the recording, made last, comes
        // first.
        List<String> files = new MultimediaHelper(app, AccountUtil.getCurrentMasterId()).getPhoteList();
        assertEquals(3, files.size());
        assertTrue(files.get(0).endsWith(".mp4"));

        click(home, R.id.btnBabyPhotoAlbum, 0);
        PhotoAlbumActivity album = (PhotoAlbumActivity) AppRun.follow(home);
        GridView grid = album.gridView;
        assertEquals(3, grid.getAdapter().getCount());
        assertTrue(AppRun.texts(album).contains("00:01"));   // the recording's length on its cell
        // Tapping cell 2 opens the preview at index 2 over the same list of paths in the same
        // order.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        PreviewPhotoAlbumActivity preview = (PreviewPhotoAlbumActivity) AppRun.follow(album);
        ViewPager pager = preview.vpPhoto;
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        assertEquals(files, preview.photoList);
    }

    @Test
    public void fullScreenLeavesOnBackBeforeTheScreenCloses() throws Exception {
        JobRun.logIn("13800000006");
        // Built with a controller so the orientation change can be delivered as a configuration
        // change.
        ActivityController<VideoActivity> controller =
                Robolectric.buildActivity(VideoActivity.class, new Intent(app, VideoActivity.class)).setup();
        VideoActivity video = controller.get();
        click(video, R.id.imgFullScreen, 100);
        assertEquals(View.VISIBLE, video.findViewById(R.id.fsControlView).getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, video.getRequestedOrientation());
        Configuration turned = new Configuration(video.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(turned);

        // The first back leaves full screen and asks for portrait without finishing; only after
        // the portrait change does a second back finish the screen.
        video.onBackPressed();
        assertEquals(View.GONE, video.findViewById(R.id.fsControlView).getVisibility());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, video.getRequestedOrientation());
        assertFalse(video.isFinishing());
        turned.orientation = Configuration.ORIENTATION_PORTRAIT;
        controller.configurationChange(turned);
        video.onBackPressed();
        assertTrue(video.isFinishing());
    }

    @Test
    public void videoTabLeavesFullScreenOnBackAndStaysInTheApp() throws Exception {
        JobRun.logIn("13800000007");
        ActivityController<HomePageActivity> controller = Robolectric.buildActivity(HomePageActivity.class,
                new Intent(app, HomePageActivity.class).putExtra("isFromLogin", true)).setup();
        HomePageActivity home = controller.get();
        ((ViewGroup) home.findViewById(R.id.homepage_tab_view)).findViewWithTag(2).performClick();
        AppRun.settle(1000);
        JobRun.shown(home.findViewById(R.id.imgFullScreen)).performClick();
        Configuration turned = new Configuration(home.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(turned);

        // On the home page, back from full screen only leaves full screen, so no toast appears.
        home.onBackPressed();
        assertEquals(View.GONE, home.findViewById(R.id.fsControlView).getVisibility());
        assertNull(ShadowToast.getTextOfLatestToast());                // no "Press back again to exit"
    }

    @Test
    public void galleryEditModeSelectsAndDeletes() throws Exception {
        JobRun.logIn("13800000005");
        VideoActivity video = openVideo();
        click(video, R.id.cbStart, 500);
        click(video, R.id.tvScreenshot, 600);
        click(video, R.id.tvScreenshot, 600);
        click(video, R.id.btnBabyPhotoAlbum, 0);
        PhotoAlbumActivity album = (PhotoAlbumActivity) AppRun.follow(video);
        assertEquals(2, album.gridView.getAdapter().getCount());
        // butn_right turns on edit mode, and delete stays disabled until an item is selected.
        album.butn_right.performClick();
        assertEquals(View.VISIBLE, album.editModeView.getVisibility());
        assertFalse(album.btnDelete.isEnabled());
        // in edit mode a tap selects the item instead of opening the preview
        album.gridView.performItemClick(album.gridView.getChildAt(0), 0, 0);
        assertTrue(album.btnDelete.isEnabled());
        assertNull(shadowOf(album).peekNextStartedActivity());
        // Item 1 is the one not tapped, so it must be the single file left after item 0 is
        // deleted.
        String kept = album.helper.getPhoteList().get(1);
        album.btnDelete.performClick();
        // The deletion runs only after the confirm view inside the latest dialog is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        AppRun.settle(200);
        assertEquals(1, album.gridView.getAdapter().getCount());
        assertEquals(1, gallery(".jpg").size());
        assertEquals(kept, gallery(".jpg").get(0).getPath());
    }

    /** Clicks the settings row of the preference with the given key. */
    private static void clickPreference(SettingsActivity settings, String key) {
        // Searches all adapter positions for the Preference with the key. getChildAt indexes only
        // visible rows, so the first visible position is subtracted to get the row view.
        ListView list = settings.findViewById(android.R.id.list);
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof Preference && key.equals(((Preference) item).getKey())) {
                list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, i);
                return;
            }
        }
        throw new AssertionError("no preference " + key);
    }

    @Test
    public void settingsKeepTheirValuesForTheNextStream() throws Exception {
        JobRun.logIn("13800000003");
        SettingsActivity settings = AppRun.launch(SettingsActivity.class, new Intent(app, SettingsActivity.class));
        assertTrue(AppRun.texts(settings).contains("640 x 480"));
        // The new resolution is typed into the preference dialog's EditText and accepted; the
        // voSendKey row is then clicked, after which "Send audio" reads disabled.
        clickPreference(settings, settings.resolutionKey);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText("1280 x 720");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        clickPreference(settings, settings.voSendKey);
        AppRun.settle(200);
        List<String> texts = AppRun.texts(settings);
        assertTrue(texts.toString(), texts.contains("1280 x 720") && !texts.contains("640 x 480"));

        // A new SettingsActivity must show the saved values; the text right after "Send audio" is
        // that row's summary.
        SettingsActivity again = AppRun.launch(SettingsActivity.class, new Intent(app, SettingsActivity.class));
        texts = AppRun.texts(again);
        assertTrue(texts.toString(), texts.contains("1280 x 720"));
        assertEquals(app.getString(R.string.pref_value_disabled), texts.get(texts.indexOf("Send audio") + 1));

        // The next stream uses the saved 1280 × 720 for screenshots, and the intercom box starts
        // unticked.
        VideoActivity video = openVideo();
        assertFalse(checked(video, R.id.cbIntercom));
        click(video, R.id.cbStart, 500);
        click(video, R.id.tvScreenshot, 600);
        assertEquals(1280, size(gallery(".jpg").get(0))[0]);
        assertEquals(720, size(gallery(".jpg").get(0))[1]);
    }

    @Test
    public void videoChecksTokenPlayingAndRecordFile() throws Exception {
        JobRun.logIn("13800000004");
        VideoActivity video = openVideo();
        // nothing plays yet: snapshot and record do nothing, the record box unticks
        click(video, R.id.tvScreenshot, 300);
        click(video, R.id.cbRecord, 300);
        assertFalse(checked(video, R.id.cbRecord));
        assertTrue(gallery("").isEmpty());

        // the gallery folder is gone when recording starts: the client cannot create the file
        click(video, R.id.cbStart, 500);
        // File.delete removes only an empty directory, and nothing has been written into it yet,
        // so recording then fails with the create-file toast; record unticks and its indicator
        // hides.
        new MultimediaHelper(app, AccountUtil.getCurrentMasterId()).dir.delete();
        click(video, R.id.cbRecord, 500);
        assertEquals(app.getString(R.string.video_create_file_error), ShadowToast.getTextOfLatestToast());
        assertFalse(checked(video, R.id.cbRecord));
        assertEquals(View.GONE, video.findViewById(R.id.tvRecord).getVisibility());

        // no answer for the video id and token: start is refused
        AppRun.stopServer();
        // A screen opened after the server stops gets no id or token, so start is refused with a
        // toast and stays unticked.
        VideoActivity offline = openVideo();
        click(offline, R.id.cbStart, 300);
        assertEquals(app.getString(R.string.video_id_token_invalid), ShadowToast.getTextOfLatestToast());
        assertFalse(checked(offline, R.id.cbStart));
    }
}
