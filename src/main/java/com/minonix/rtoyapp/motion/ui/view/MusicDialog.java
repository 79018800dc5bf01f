/*
 * Full-screen dialog that lists albums as expandable groups with their songs as children, and
 * passes the chosen song to the hosting ProgrammingActivity. Album pages are fetched through
 * ResourceManager when the view is created, and again when scrolling reaches the last group. A
 * group's songs are fetched when it is expanded, and more are added by clicking the row after the
 * last song. categories and songLists are parallel lists shared with MusicAdapter, so one group
 * index reads both. The constructor must receive a ProgrammingActivity, and both lists exist only
 * after onCreate has run initViews.
 */
package com.minonix.rtoyapp.motion.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.bean.HomeCatModluesData;
import com.minonix.rtoyapp.bean.HomePageCateItem;
import com.minonix.rtoyapp.bean.PlayResourceData;
import com.minonix.rtoyapp.bean.PlayResourceEntity;
import com.minonix.rtoyapp.motion.adapter.MusicAdapter;
import com.minonix.rtoyapp.motion.ui.activity.ProgrammingActivity;
import com.minonix.sdk.resource.ResourceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>自定义dialog</p>
 */
public class MusicDialog extends Dialog {
    /**
     * Album-list page last requested: set to 1 before the first load and raised by one for each
     * later load.
     */
    private int albumPage;
    /**
     * Song page for the group being loaded: reset to 1 when a group is opened and raised by each
     * load-more click. One counter serves every group.
     */
    private int songPage;
    /**
     * True while an album request is in flight, so the scroll listener does not start another;
     * cleared on both success and failure.
     */
    private boolean albumLoading;
    private ImageView closeButton;
    private TextView titleView;
    private String title;
    private String message;
    /**
     * Set by the first dismissOnce call and never reset on this instance, so later back presses or
     * close clicks do nothing.
     */
    private boolean dismissing;
    private Context context;

    private ExpandableListView listView;
    private MusicAdapter adapter;
    private List<HomePageCateItem> categories;
    /**
     * Songs per album, parallel to categories: songLists.get(i) holds the songs loaded for group
     * i.
     */
    private List<List<PlayResourceEntity>> songLists;
    private ProgrammingActivity activity;

    public MusicDialog(Context context) {
        super(context, R.style.NewDialog);
        this.context = context;
        // The cast throws ClassCastException unless the context is a ProgrammingActivity; that
        // activity receives the chosen category and song.
        activity = (ProgrammingActivity) context;
        // Runs in the constructor because a window feature must be requested before onCreate sets
        // the content view.
        setupWindow();
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onBackPressed() {
        dismissOnce();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_song_list);
        initViews();
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        closeButton = (ImageView) findViewById(R.id.iv_guanbi);
        listView = (ExpandableListView) findViewById(R.id.rv_listview);

        // Passing the String field selects the String overload, so a title set before onCreate is
        // applied now, and a null title hides the view.
        setTitle(title);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissOnce();
            }
        });
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        // Runs last because it needs listView and starts the first album request.
        initListView();
    }

    private void initListView() {
        categories = new ArrayList<HomePageCateItem>();
        songLists = new ArrayList<List<PlayResourceEntity>>();
        // The lists are filled in place later and followed by notifyDataSetChanged; they are never
        // replaced.
        adapter = new MusicAdapter(context, categories, songLists);
        //选择不同专辑回调
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(final ExpandableListView parent, View v, final int groupPosition, long id) {
                // Turns the adapter's isMore flag back on; the child click clears it when a song
                // page comes back empty.
                adapter.isMore = true;
                // Returning true below suppresses the default toggle, so collapsing is done here
                // and expanding waits until songs have loaded.
                if (parent.isGroupExpanded(groupPosition)) {
                    parent.collapseGroup(groupPosition);
                } else {
                    songPage = 1;
                    ResourceManager manager = new ResourceManager(context);
                    int selectCategory = categories.get(groupPosition).getId();
                    // Tells the activity which category is being opened before its songs arrive.
                    activity.setHomePageCateItem(categories.get(groupPosition));
                    manager.getResourceList(selectCategory, songPage, 20, "user", new CommonResultListener<PlayResourceData>() {
                        @Override
                        public void onResultSuccess(PlayResourceData data) {
                            // Replaces rather than appends, so reopening a group shows page 1
                            // again instead of a duplicate of it.
                            songLists.get(groupPosition).clear();
                            songLists.get(groupPosition).addAll(data.getList());
                            //关闭其他几组专辑
                            for (int i = 0; i < categories.size(); i++) {
                                // Collapses every expanded group, so only the clicked one is open
                                // after the refresh.
                                if (listView.isGroupExpanded(i)) {
                                    listView.collapseGroup(i);
                                }
                            }
                            adapter.notifyDataSetChanged();
                            // Expands after notifyDataSetChanged so the new children are counted;
                            // setSelectedGroup then scrolls to the group.
                            listView.expandGroup(groupPosition);
                            listView.setSelectedGroup(groupPosition);
                        }

                        @Override
                        public void onResultFailed(int errorCode) {
                            Log.d("MusicDialog", "onResultFailed errorCode === " + errorCode);
                        }
                    });
                }
                return true;
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Without this guard, an empty categories list would match the check below (0 + 0
                // == 0) whenever no album request is pending.
                if (totalItemCount == 0) {
                    return;
                }
                // Loads the next album page when the last group comes into view. It compares
                // against groups only, so with a group expanded the sum includes child rows and
                // may not match. No further page is requested while one is still loading.
                if (firstVisibleItem + visibleItemCount == categories.size() && !albumLoading) {
                    // Incremented before the request, so reqSongAlbumData fetches the next page.
                    albumPage++;
                    reqSongAlbumData();
                }

            }
        });
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, final View v, final int groupPosition, final int childPosition, long id) {
                // A child position equal to the song count is the row after the last song and
                // works as the load-more row; any smaller position is a song.
                if (childPosition == songLists.get(groupPosition).size()) {
                    ResourceManager manager = new ResourceManager(context);
                    // Raises the shared song page counter; the songs that come back are appended
                    // to this group.
                    songPage++;
                    manager.getResourceList(categories.get(groupPosition).getId(), songPage, 20, "user", new CommonResultListener<PlayResourceData>() {
                        @Override
                        public void onResultSuccess(PlayResourceData data) {
                            // An empty page means no more songs: the clicked row's text becomes
                            // the no_hava_must string and isMore is cleared.
                            if (data.getList().size() <= 0) {
                                ((TextView) v.findViewById(R.id.tv_song_name)).setText(R.string.no_hava_must);
                                adapter.isMore = false;
                                return;
                            }

                            songLists.get(groupPosition).addAll(data.getList());
                            adapter.notifyDataSetChanged();
                            // Expanding again keeps the group open after the data change.
                            listView.expandGroup(groupPosition);
                        }

                        @Override
                        public void onResultFailed(int errorCode) {
                            Log.d("MusicDialog", "errorCode === " + errorCode);
                        }
                    });
                } else {

                    // Passes the song's name and entity to the activity, then closes through
                    // dismiss, so dismissing stays false.
                    activity.selectMusic(songLists.get(groupPosition).get(childPosition).getName(),
                            songLists.get(groupPosition).get(childPosition));
                    MusicDialog.this.dismiss();
                }
                return true;
            }
        });

        // The adapter is attached after the listeners, and the first album page is requested last.
        listView.setAdapter(adapter);
        albumPage = 1;
        reqSongAlbumData();
    }

    /**
     * 获取专辑列表，每个专辑对应一个空的歌曲列表
     */
    public void reqSongAlbumData() {
        // Set before the request, so scrolling cannot start a second one while it is in flight.
        albumLoading = true;
        ResourceManager manager = new ResourceManager(context);
        manager.getAlbumList(70212, albumPage, new CommonResultListener<HomeCatModluesData>() {
            @Override
            public void onResultSuccess(HomeCatModluesData data) {
                albumLoading = false;
                // Appends, so pages build up in the order they arrive.
                categories.addAll(data.getCategories());
                // Adds an empty list for each entry now in categories, so every group index has a
                // songLists entry when a group or child is clicked.
                for (int i = 0; i < categories.size(); i++) {
                    songLists.add(new ArrayList<PlayResourceEntity>());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onResultFailed(int errorCode) {
                albumLoading = false;
                Log.d("MusicDialog", "errorCode ==== " + errorCode);
            }
        });
    }

    @Override
    public void setTitle(CharSequence title) {
        // Empty or null input is ignored here, while the String overload hides the title view
        // instead.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        setTitle(title.toString());
    }

    @Override
    public void setTitle(int titleId) {
        // getString returns a String, so the String overload runs and an empty resource hides the
        // title.
        setTitle(getContext().getString(titleId));
    }

    /**
     * 设置弹窗标题
     *
     * @param title 更新的标题
     */
    public void setTitle(String title) {
        // Stored first so a title set before onCreate, while titleView is still null, is applied
        // later by initViews.
        this.title = title;
        if (titleView == null) {
            return;
        }
        if (TextUtils.isEmpty(this.title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(this.title);
            titleView.setVisibility(View.VISIBLE);
        }
    }


    public void setMessage(CharSequence message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // Stores the text; this layout has no message view to show it in.
        this.message = message.toString();
    }

    public void setMessage(int messageId) {
        setMessage(getContext().getString(messageId));
    }




    @Override
    public void show() {
        try {
            Context context = getContext();
            // Skips showing when the host activity is finishing or the dialog is already up; any
            // Throwable from show is caught and printed, not passed on.
            if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
                return;
            }
            if (isShowing()) {
                return;
            }
            super.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        try {
            Context context = getContext();
            // Uses the same check for a finishing activity; the call goes on only while the dialog
            // is showing, so repeated calls do nothing.
            if ((context instanceof Activity) && ((Activity) context).isFinishing()) {
                return;
            }
            if (isShowing()) {
                super.dismiss();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void dismissOnce() {
        if (dismissing) {
            return;
        }
        dismissing = true;
        dismiss();
    }

    private void setupWindow() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        final Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

}
