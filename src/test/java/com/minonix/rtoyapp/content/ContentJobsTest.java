/*
 * Robolectric tests that open the app's content screens from a blank host activity, tap through
 * them, and then check both the screen text and the JSON state held by CloudStubServer. setUp
 * starts the server, calls JobRun.freshProcess, logs in with a phone number and the device id
 * dev-1, clears the singleton's cached play status and builds the host; tearDown stops the server.
 * Each test launches a screen from host or from the screen before it, and uses next() to get the
 * activity that launch started. The effect on the server is read back through device(), user() and
 * playing(), usually after AppRun.settle has given the requests time to finish.
 */
package com.minonix.rtoyapp.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.minonix.rtoyapp.AppRun;
import com.minonix.rtoyapp.JobRun;
import com.minonix.rtoyapp.Reply;
import com.minonix.rtoyapp.MasterStateManager;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.bean.HomePageCenterData;
import com.minonix.rtoyapp.collection.ui.activity.CollectionPlayMusicActivity;
import com.minonix.rtoyapp.collection.ui.activity.PuddingHistoryActivity;
import com.minonix.rtoyapp.collection.ui.fragment.CollectionPlayMusicFragment;
import com.minonix.rtoyapp.common.swipelist.SwipeMenuLayout;
import com.minonix.rtoyapp.playlist.ui.activity.PlayListActivity;
import com.minonix.rtoyapp.playlist.ui.activity.PlayPageActivity;
import com.minonix.rtoyapp.playlist.ui.activity.SearchActivity;
import com.minonix.rtoyapp.resource.ui.activity.AllResourceSelectActivity;
import com.minonix.rtoyapp.resource.ui.activity.CateResourceActivity;
import com.minonix.rtoyapp.resource.ui.fragment.SelectResourceFragment;
import com.minonix.rtoyapp.resource.ui.fragment.SelectResourceVIPFragment;
import com.minonix.rtoyapp.utils.MediaUtil;
import com.minonix.rtoyapp.vip.OrderDetailActivity;
import com.minonix.sdk.resource.ResourceManager;
import com.minonix.sdk.resource.bean.CollectionResourceReq;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

import cloudstub.CloudStubServer;

/**
 * Content jobs (issue 10): album list, play page, search, resource lists, favourites and history, each
 * opened the way the app opens it, logged in with a bound device, against the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ContentJobsTest {

    /**
     * Phone number that setUp logs in with, paired with the device id dev-1.
     */
    private static final String PHONE = "13800000010";
    private Application app;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        // The server starts first because the login below and the requests the screens make go to
        // it.
        AppRun.startServer();
        app = RuntimeEnvironment.getApplication();
        JobRun.freshProcess();
        JobRun.logIn(PHONE, "dev-1");
        // MasterStateManager is a singleton, so its cached status data is cleared here; a status
        // left from an earlier test could otherwise be read by the screens opened below.
        MasterStateManager.getInstance().masterStatusData = null;
        // A bare Activity taken through create, start and resume by setup(); tests launch screens
        // from it, and next() reads what it started.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        AppRun.stopServer();
    }

    /** The stand-in device's state. */
    private static JsonObject device() throws Exception {
        return JobRun.device();
    }

    /**
     * Reads the "users" object of the server state and returns its first entry in iteration order;
     * with no users at all, iterator().next() throws.
     */
    private static JsonObject user() throws Exception {
        JsonObject users = JobRun.state().getAsJsonObject("users");
        return users.entrySet().iterator().next().getValue().getAsJsonObject();
    }

    /**
     * Reduces the device's playinfo to a small object holding status and id, so the tests compare
     * plain values.
     */
    private static JsonObject playing() throws Exception {
        JsonObject info = device().getAsJsonObject("playinfo");
        JsonElement content = info.getAsJsonObject("extras").get("content");
        JsonObject out = new JsonObject();
        out.addProperty("status", info.get("status").getAsString());
        // When extras.content is not a JSON object (for example a JSON null), id is reported as 0
        // instead of the call failing.
        out.addProperty("id", content.isJsonObject() ? content.getAsJsonObject().get("id").getAsInt() : 0);
        return out;
    }

    /** The activity that the one given started last, opened with its intent. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        // follow() returns the activity started from the given one, or null. The assertions fail
        // the test when nothing started or when the class differs; the class is compared exactly,
        // so a subclass would not pass.
        Activity next = AppRun.follow(from);
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        assertEquals(type, next.getClass());
        // The cast matches T because the class was just compared with type.
        return (T) next;
    }

    /**
     * Album entry of the kind PlayListActivity.launch takes: an id, act set to "tag" and a title;
     * album(501, "Sound Walk") is what the first test opens.
     */
    private static HomePageCenterData album(int id, String title) {
        HomePageCenterData album = new HomePageCenterData();
        album.setId(id);
        album.setAct("tag");
        album.setTitle(title);
        return album;
    }

    /**
     * Joined texts of the activity. They serve as both the assertion message and the text
     * searched, so a failed contains() prints what was on screen.
     */
    private static String shown(Activity activity) {
        return AppRun.texts(activity).toString();
    }

    /** The listen button of the shown search row with the given title. */
    private static View listenButton(SearchActivity search, String title) {
        // Finds the view showing the title inside the results list, then climbs its parents until
        // one contains a listen_iv. The button returned therefore belongs to that title's row, not
        // to whichever row comes first.
        View row = JobRun.withText(search.findViewById(R.id.search_list_lv), title);
        while (row.findViewById(R.id.listen_iv) == null) {
            row = (View) row.getParent();
        }
        return JobRun.shown(row.findViewById(R.id.listen_iv));
    }

    /** A finger dragged up the list from near its bottom to near its top. */
    private static void dragUp(View list) throws Exception {
        // One gesture: down at mid-width 100 pixels above the bottom, moves every 20 pixels up to
        // y = 100, and up there. For a list 600 pixels tall that is down at 500, moves at 480, 460
        // … 100 (20 moves), and up at 100.
        long t = SystemClock.uptimeMillis();
        int x = list.getWidth() / 2, from = list.getHeight() - 100;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int y = from - 20; y >= 100; y -= 20) {
            // Each move is stamped 2000 ms plus 10 ms per pixel travelled after the down: y = 480
            // gets t + 2200 and y = 100 gets t + 6000, so the finger moves slowly. The up event
            // comes at t + 30000.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000 + (from - y) * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 30000, MotionEvent.ACTION_UP, x, 100, 0));
        // The settle lets the list react to reaching its end, such as loading the next page,
        // before the caller counts items.
        AppRun.settle(300);
    }

    /**
     * Takes (cid, rid) pairs flattened into varargs: addFavourites(app, 101, 1001, 201, 0) sends
     * 101/1001 and 201/0 in one request. An odd count makes cidRid[k + 1] throw.
     */
    private static void addFavourites(Context context, int... cidRid) throws Exception {
        ArrayList<CollectionResourceReq> list = new ArrayList<>();
        for (int k = 0; k < cidRid.length; k += 2) {
            list.add(new CollectionResourceReq(cidRid[k], cidRid[k + 1]));
        }
        Reply added = new Reply();
        new ResourceManager(context).addCollection(list, "device", added);
        // Waiting on the Reply means the server holds the favourites before any screen opens.
        added.await();
    }

    private static void play(Context context, int cid, int rid) throws Exception {
        Reply played = new Reply();
        // Asks the server to play resource rid of album cid on the device and waits for the reply.
        // Screens opened afterwards can then depend on what is playing and on the history entry
        // the play adds.
        new ResourceManager(context).playResource(0, cid, rid, "device", null, played);
        played.await();
    }

    @Test
    public void playListPagesTracksAndPlaysOneOnTheDevice() throws Exception {
        // The first page shows 20 of the album's 25 tracks, and the header text states the total.
        PlayListActivity.launch(host, album(501, "Sound Walk"));
        PlayListActivity list = next(host, PlayListActivity.class);
        RecyclerView tracks = list.findViewById(R.id.playlist_rv);
        assertEquals(20, tracks.getAdapter().getItemCount());
        assertTrue(shown(list), shown(list).contains("25 tracks"));

        // Drags until all 25 are loaded, at most five times; the loop stops as soon as the count
        // reaches 25.
        for (int i = 0; i < 5 && tracks.getAdapter().getItemCount() < 25; i++) {
            dragUp(tracks);
        }
        assertEquals(25, tracks.getAdapter().getItemCount());
        // One more drag brings the last row into layout, so its title is among the shown texts.
        dragUp(tracks);
        assertTrue(shown(list), shown(list).contains("Sound Walk 25"));

        // Adapter position 22 is the 23rd track, which the assertions tie to id 5023 and the title
        // "Sound Walk 23". That view holder exists only because the drags above laid out the end
        // of the list.
        tracks.findViewHolderForAdapterPosition(22).itemView.findViewById(R.id.item_layout).performClick();
        PlayPageActivity page = next(list, PlayPageActivity.class);
        // Tapping the track both opens the play page and makes the device start that track.
        assertEquals("start", playing().get("status").getAsString());
        assertEquals(5023, playing().get("id").getAsInt());
        assertTrue(shown(page), shown(page).contains("Sound Walk 23"));
    }

    @Test
    public void playListAlbumFavouriteAddedAndRemoved() throws Exception {
        PlayListActivity.launch(host, album(101, "Bedtime Stories"));
        PlayListActivity list = next(host, PlayListActivity.class);
        assertTrue(shown(list), shown(list).contains("The Sleepy Owl"));
        // detail_btn is not shown on this album's page.
        assertTrue(!list.findViewById(R.id.detail_btn).isShown());

        // The first tap stores the whole album as a favourite: cid 101 with rid 0. The settle
        // covers the server round trip before the device state is read.
        list.findViewById(R.id.star_button).performClick();
        AppRun.settle(800);
        JsonArray favourites = device().getAsJsonArray("favorites");
        assertEquals(1, favourites.size());
        assertEquals(101, favourites.get(0).getAsJsonObject().get("cid").getAsInt());
        assertEquals(0, favourites.get(0).getAsJsonObject().get("rid").getAsInt());
        // The button label changes after the first tap; the second tap below removes the entry and
        // brings back the other label.
        assertTrue(shown(list), shown(list).contains("已收藏"));

        list.findViewById(R.id.star_button).performClick();
        AppRun.settle(800);
        assertEquals(0, device().getAsJsonArray("favorites").size());
        assertTrue(shown(list), shown(list).contains("收 藏"));
    }

    @Test
    public void paidAlbumShowsItsGoodsAndTheOrderStaysUnpaid() throws Exception {
        // The launch overload with true opens the album with its goods: the price, the bottom bar
        // and a pay button.
        PlayListActivity.launch(host, true, album(401, "Science Club"));
        PlayListActivity list = next(host, PlayListActivity.class);
        assertTrue(shown(list), shown(list).contains("￥9.9"));
        assertEquals(View.VISIBLE, list.findViewById(R.id.bottom_layout).getVisibility());

        // Pay opens the order detail, which shows the album name and an order number beginning
        // with SN.
        list.findViewById(R.id.pay_btn).performClick();
        OrderDetailActivity order = next(list, OrderDetailActivity.class);
        assertTrue(shown(order), shown(order).contains("Science Club"));
        assertTrue(shown(order), shown(order).contains("订单编号:SN"));
        // After the pay tap on the order page, the user holds exactly one order, with status 0 and
        // goods id 9401.
        order.findViewById(R.id.pay_btn).performClick();
        AppRun.settle(500);

        JsonArray orders = user().getAsJsonArray("orders");
        assertEquals(1, orders.size());
        assertEquals(0, orders.get(0).getAsJsonObject().get("status").getAsInt());
        assertEquals(9401, orders.get(0).getAsJsonObject().get("goodsId").getAsInt());
    }

    @Test
    public void playPageControlsReachTheDeviceAndShowItsState() throws Exception {
        // A single track (id 2001) of album 201 with act "leaf". Opening its play page also starts
        // it on the device, and the page shows the album title followed by " >".
        HomePageCenterData track = new HomePageCenterData();
        track.setId(2001);
        track.setPid(201);
        track.setAct("leaf");
        track.setTitle("Twinkle Little Star");
        PlayPageActivity.startPlayPageActivity(host, track, "Nursery Songs", false, true);
        PlayPageActivity page = next(host, PlayPageActivity.class);
        assertEquals(2001, playing().get("id").getAsInt());
        assertTrue(shown(page), shown(page).contains("Nursery Songs >"));

        // Next moves the device to 2002; the page follows with the new title and shows the stop
        // button while playing.
        page.findViewById(R.id.play_next).performClick();
        AppRun.settle(3000);
        assertEquals(2002, playing().get("id").getAsInt());
        assertTrue(shown(page), shown(page).contains("Row Your Boat"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.stop_res).getVisibility());

        // Stop and play switch the device status between "stop" and "start" and swap which of
        // stop_res and play_res is visible; play resumes the same track, 2002.
        JobRun.shown(page.findViewById(R.id.stop_res)).performClick();
        AppRun.settle(1000);
        assertEquals("stop", playing().get("status").getAsString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.play_res).getVisibility());

        JobRun.shown(page.findViewById(R.id.play_res)).performClick();
        AppRun.settle(1000);
        assertEquals("start", playing().get("status").getAsString());
        assertEquals(2002, playing().get("id").getAsInt());
        assertEquals(View.VISIBLE, page.findViewById(R.id.stop_res).getVisibility());

        // Previous goes back to 2001, which is the track the favourite below records.
        page.findViewById(R.id.play_previous).performClick();
        AppRun.settle(1000);
        assertEquals(2001, playing().get("id").getAsInt());

        SeekBar volume = page.findViewById(R.id.playpage_volume);
        // setProgress alone does not call the listener's onStopTrackingTouch, so the listener is
        // fetched from the shadow and called directly; that call is what sends volume 30 to the
        // device.
        volume.setProgress(30);
        shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
        AppRun.settle(800);
        assertEquals(30, device().get("volume").getAsInt());

        TextView name = page.findViewById(R.id.res_name);
        // A lone ACTION_DOWN two pixels inside the title's right edge is enough for the view to
        // react. It adds the current track, rid 2001, as the device's only favourite.
        name.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, name.getRight() - 2, 5, 0));
        AppRun.settle(800);
        JsonArray favourites = device().getAsJsonArray("favorites");
        assertEquals(1, favourites.size());
        assertEquals(2001, favourites.get(0).getAsJsonObject().get("rid").getAsInt());
    }

    @Test
    public void pausedDeviceKeepsThePlayButtonInTheTitleBar() throws Exception {
        // Starts 1001 of album 101, then the server URL switches the device to pause.
        // triggerRequestStatus(0) makes the manager hold the paused state before the favourites
        // screen opens.
        play(app, 101, 1001);
        new URL(CloudStubServer.getUrl() + "/stub/device/set?id=dev-1&play=pause").openStream().close();
        MasterStateManager.getInstance().triggerRequestStatus(0);
        CollectionPlayMusicActivity.launch(host, CollectionPlayMusicActivity.IS_FROM_HOMERIGHT);
        CollectionPlayMusicActivity favourites = next(host, CollectionPlayMusicActivity.class);
        assertEquals("pause", MasterStateManager.getInstance().getMasterStatusData().getPlayinfo().getStatus());
        JobRun.shown(favourites.playButton).performClick();
        // While paused, the title bar's play button stays shown and still opens the play page;
        // getNextStartedActivity reads the intent without creating that screen.
        assertEquals(PlayPageActivity.class.getName(), shadowOf(favourites).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void searchListsResultsFromTheCloudAndPlaysOne() throws Exception {
        SearchActivity.launch(host);
        SearchActivity search = next(host, SearchActivity.class);
        // Before any search, the screen already shows a text containing "counting".
        assertTrue(shown(search), shown(search).contains("counting"));

        EditText word = search.findViewById(R.id.search_edittext);
        // Native graphics give real text measuring, which this check needs: the edit text's height
        // minus its top and bottom padding must fit at least one line.
        assertTrue(word.getHeight() - word.getPaddingTop() - word.getPaddingBottom() >= word.getLineHeight());
        word.setText("boat");
        // onEditorAction with IME_ACTION_SEARCH runs the search the way the keyboard's search key
        // would.
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.settle(1000);
        assertTrue(shown(search), shown(search).contains("Moon and the Little Boat"));
        assertTrue(shown(search), shown(search).contains("Row Your Boat"));

        // album_title switches to album results. For "boat" that list is empty, while "stories"
        // below finds an album.
        search.findViewById(R.id.album_title).performClick();
        AppRun.settle(1000);
        assertTrue(shown(search), shown(search).contains("No results"));

        word.setText("stories");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.settle(1000);
        assertTrue(shown(search), shown(search).contains("Bedtime Stories"));

        // song_title goes back to track results. "walk" has 25 matching tracks, and the first load
        // shows 20 of them.
        search.findViewById(R.id.song_title).performClick();
        AppRun.settle(500);
        word.setText("walk");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.settle(1000);
        ListView results = search.findViewById(R.id.search_list_lv);
        // Header and footer views are subtracted, so only result rows are counted.
        assertEquals(20, results.getCount() - results.getHeaderViewsCount() - results.getFooterViewsCount());
        // Same paging as the album list, here allowing up to six drags.
        for (int i = 0; i < 6 && results.getCount() - results.getHeaderViewsCount() - results.getFooterViewsCount() < 25; i++) {
            dragUp(results);
        }
        assertEquals(25, results.getCount() - results.getHeaderViewsCount() - results.getFooterViewsCount());
        dragUp(results);
        assertTrue(shown(search), shown(search).contains("Sound Walk 25"));

        word.setText("twinkle");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.settle(1000);
        // Both the child index and the position are 1. The assertions tie that row to track 2001,
        // which then plays on the device.
        results.performItemClick(results.getChildAt(1), 1, 0);
        PlayPageActivity page = next(search, PlayPageActivity.class);
        assertEquals(2001, playing().get("id").getAsInt());
        assertTrue(shown(page), shown(page).contains("Twinkle Little Star"));
    }

    @Test
    public void aSongAuditionedToItsEndPlaysAgainOnTheNextListenTap() throws Exception {
        // Every media source gets a 1000 ms duration with no preparation delay, so an audition can
        // end within the settles of this test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        SearchActivity.launch(host);
        SearchActivity search = next(host, SearchActivity.class);
        EditText word = search.findViewById(R.id.search_edittext);
        word.setText("twinkle");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.settle(1000);
        // The first tap starts the audition of that row; after the settle the audition has ended
        // and nothing is playing.
        JobRun.tap(listenButton(search, "Twinkle Little Star"));
        assertTrue(MediaUtil.getInstance().isPlaying());
        AppRun.settle(800);
        assertTrue(!MediaUtil.getInstance().isPlaying());

        // A second tap on the finished row must start playback again.
        JobRun.tap(listenButton(search, "Twinkle Little Star"));
        assertTrue(MediaUtil.getInstance().isPlaying());
    }

    @Test
    public void resourceListsOfAModuleAndACategory() throws Exception {
        // Module 2 uses the ordinary resource fragment and lists four albums; tapping position 1
        // opens its play list.
        AllResourceSelectActivity.launch(host, 2);
        AllResourceSelectActivity module = next(host, AllResourceSelectActivity.class);
        assertTrue(module.selectResourceFragment instanceof SelectResourceFragment);
        assertTrue(shown(module), shown(module).contains("Happy Dance"));
        RecyclerView albums = module.findViewById(R.id.recycle_view);
        assertEquals(4, albums.getAdapter().getItemCount());
        albums.findViewHolderForAdapterPosition(1).itemView.performClick();
        PlayListActivity list = next(module, PlayListActivity.class);
        assertTrue(shown(list), shown(list).contains("Elephant Learns to Swim"));

        // Module 5 with true uses the VIP fragment, which lists both the paid album and the goods
        // pack.
        AllResourceSelectActivity.launch(host, 5, true);
        AllResourceSelectActivity vip = next(host, AllResourceSelectActivity.class);
        assertTrue(vip.vipResourceFragment instanceof SelectResourceVIPFragment);
        assertTrue(shown(vip), shown(vip).contains("Science Club"));
        assertTrue(shown(vip), shown(vip).contains("Story Gift Pack"));

        // Category 3 with act "cate" lists its albums under its title.
        HomePageCenterData category = new HomePageCenterData();
        category.setId(3);
        category.setAct("cate");
        category.setTitle("Learning");
        CateResourceActivity.launch(host, category);
        CateResourceActivity cate = next(host, CateResourceActivity.class);
        assertTrue(shown(cate), shown(cate).contains("Learning"));
        assertTrue(shown(cate), shown(cate).contains("Counting Fun"));
        assertTrue(shown(cate), shown(cate).contains("First Words"));

        // Category 0 yields nothing: the empty layout shows with the not_net_lesson message.
        CateResourceActivity.launch(host, 0);
        CateResourceActivity none = next(host, CateResourceActivity.class);
        assertEquals(View.VISIBLE, none.emptyLayout.getVisibility());
        assertEquals(app.getString(R.string.not_net_lesson), none.errorMsg.getText().toString());
    }

    @Test
    public void favouritesTabsCountAndDeleteOne() throws Exception {
        // Pairs with a non-zero rid count as tracks and rid 0 as an album. 101/1001 and 101/1002
        // give "2 items" of tracks, and 201/0 gives "1 items" of albums.
        addFavourites(app, 101, 1001, 101, 1002, 201, 0);
        CollectionPlayMusicActivity.launch(host, CollectionPlayMusicActivity.IS_FROM_HOMERIGHT);
        CollectionPlayMusicActivity favourites = next(host, CollectionPlayMusicActivity.class);
        AppRun.settle(500);
        assertEquals("2 items", favourites.mTvSingleMusicTotalCount.getText().toString());
        assertEquals("1 items", favourites.mTvAlbumTotalCount.getText().toString());
        assertTrue(shown(favourites), shown(favourites).contains("Moon and the Little Boat"));
        assertTrue(shown(favourites), shown(favourites).contains("Nursery Songs"));

        // Page 0 of the tab adapter is the track fragment; its presenter's local copy already
        // holds both tracks.
        CollectionPlayMusicFragment tracks = (CollectionPlayMusicFragment) favourites.adapter.getItem(0);
        assertEquals(2, tracks.mCollectionPlayMusicFragmentPresenter.loadSingleMusicLocal().size());
        View first = ((ViewGroup) tracks.mListView.getChildAt(0));
        // Deleting the first row removes one track on the server, which keeps 2 favourites. The
        // count label, the adapter and the local copy all drop to 1.
        JobRun.shown(first.findViewById(R.id.item_delete)).performClick();
        AppRun.settle(800);
        assertEquals(2, device().getAsJsonArray("favorites").size());
        assertEquals("1 items", favourites.mTvSingleMusicTotalCount.getText().toString());
        assertEquals(1, tracks.mAdapter.getCount());
        assertEquals(1, tracks.mCollectionPlayMusicFragmentPresenter.loadSingleMusicLocal().size());
    }

    @Test
    public void historyListsRecentPlaysAndDeletesOneBySwipe() throws Exception {
        // Two plays give two history rows. The later one, 2002 "Row Your Boat", is in row 0, as
        // the remaining entry 1001 after the delete shows.
        play(app, 101, 1001);
        play(app, 201, 2002);
        PuddingHistoryActivity.launch(host);
        PuddingHistoryActivity history = next(host, PuddingHistoryActivity.class);
        assertTrue(shown(history), shown(history).contains("Row Your Boat"));
        assertTrue(shown(history), shown(history).contains("The Sleepy Owl"));

        ListView rows = history.mListView;
        View row = rows.getChildAt(0);
        // A left swipe on row 0 at its vertical middle: down 60 pixels inside the right edge,
        // moves every 40 pixels down to x = 40, up at 40. For a 720-pixel row: down at 660, moves
        // at 640, 600 … 40 (16 moves), up at 40.
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, row.getWidth() - 60, y, 0));
        for (int x = row.getWidth() - 80; x >= 40; x -= 40) {
            rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        rows.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 40, y, 0));
        AppRun.settle(500);
        SwipeMenuLayout swiped = (SwipeMenuLayout) rows.getChildAt(0);
        // Once the row is open, the first button in its swipe menu deletes it.
        assertTrue(swiped.isOpen());
        swiped.getMenuView().getChildAt(0).performClick();
        AppRun.settle(1000);

        // The server history, the screen and the presenter's local copy each keep only the one
        // remaining play.
        JsonArray left = device().getAsJsonArray("history");
        assertEquals(1, left.size());
        assertEquals(1001, left.get(0).getAsJsonObject().get("resId").getAsInt());
        assertTrue(shown(history), !shown(history).contains("Row Your Boat"));
        assertEquals(1, history.presenter.loadLocalData().size());
    }

    /** The rules the jobs rest on: unpaid tracks, the free claim, the ends of an album, an empty word, offline caches. */
    @Test
    public void contentRulesAndErrorPaths() throws Exception {
        // Science Club with true is the paid album; content_btn shows its track list.
        PlayListActivity.launch(host, true, album(401, "Science Club"));
        PlayListActivity paid = next(host, PlayListActivity.class);
        JobRun.shown(paid.findViewById(R.id.content_btn)).performClick();
        AppRun.settle(300);
        RecyclerView tracks = paid.findViewById(R.id.playlist_rv);
        // Tapping the first track still opens the play page, but the device stays stopped and the
        // play button shows.
        tracks.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_layout).performClick();
        PlayPageActivity refused = next(paid, PlayPageActivity.class);
        assertEquals("stop", playing().get("status").getAsString());
        assertEquals(View.VISIBLE, refused.findViewById(R.id.play_res).getVisibility());

        PlayListActivity.launch(host, true, album(402, "Story Gift Pack"));
        PlayListActivity free = next(host, PlayListActivity.class);
        // Story Gift Pack's pay button claims it at once: the button label changes and the user's
        // first order has status 1.
        free.findViewById(R.id.pay_btn).performClick();
        AppRun.settle(800);
        assertEquals("已领取", free.mPayBtn.getText().toString());
        assertEquals(1, user().getAsJsonArray("orders").get(0).getAsJsonObject().get("status").getAsInt());

        // Track 3001 is the first in album 301, so previous has no track to go to: a toast appears
        // and the device keeps 3001.
        HomePageCenterData first = new HomePageCenterData();
        first.setId(3001);
        first.setPid(301);
        first.setAct("leaf");
        first.setTitle("One to Five");
        PlayPageActivity.startPlayPageActivity(host, first, "Counting Fun", false, true);
        PlayPageActivity page = next(host, PlayPageActivity.class);
        // Toasts are reset first, so the assertion sees only a toast raised by this tap.
        ShadowToast.reset();
        page.findViewById(R.id.play_previous).performClick();
        AppRun.settle(800);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertEquals(3001, playing().get("id").getAsInt());

        SearchActivity.launch(host);
        SearchActivity search = next(host, SearchActivity.class);
        EditText word = search.findViewById(R.id.search_edittext);
        // Searching with an empty word shows the no-results text.
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRun.settle(800);
        assertTrue(shown(search), shown(search).contains("No results"));

        // Opening favourites and history once while online fills their local copies.
        addFavourites(app, 101, 1001);
        CollectionPlayMusicActivity.launch(host, CollectionPlayMusicActivity.IS_FROM_HOMERIGHT);
        next(host, CollectionPlayMusicActivity.class);
        PuddingHistoryActivity.launch(host);
        next(host, PuddingHistoryActivity.class);
        // With no active network, the same screens opened again still show the saved favourite and
        // the track played earlier in this test.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        CollectionPlayMusicActivity.launch(host, CollectionPlayMusicActivity.IS_FROM_HOMERIGHT);
        CollectionPlayMusicActivity offline = next(host, CollectionPlayMusicActivity.class);
        assertTrue(shown(offline), shown(offline).contains("The Sleepy Owl"));
        PuddingHistoryActivity.launch(host);
        PuddingHistoryActivity offlineHistory = next(host, PuddingHistoryActivity.class);
        assertTrue(shown(offlineHistory), shown(offlineHistory).contains("One to Five"));
    }
}
