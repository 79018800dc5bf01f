/*
 * Shows the recently played list with pull-to-refresh and scroll-to-load-more, paging by the id of
 * the last item shown, where 0 means the first page. The presenter, created in attachPresenter,
 * fetches pages and reports back through onGetPuddingHistorySuccess and onGetPuddingHistoryError.
 * These callbacks fill the adapter, update the empty view, and cache the first page locally for
 * later fallback. Swiping a row offers delete through the presenter, tapping a row opens the
 * player, and collection toggles come from the adapter callback. The state shared across these
 * steps is lastItemId, noMoreData and loadFinished.
 */
package com.minonix.rtoyapp.collection.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.minonix.appcommon.util.LogUtils;
import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.ThemeConfigManager;
import com.minonix.rtoyapp.base.PlayStateActivityBase;
import com.minonix.rtoyapp.bean.HomePageCenterData;
import com.minonix.rtoyapp.bean.PuddingHistory;
import com.minonix.rtoyapp.bean.PuddingHistoryData;
import com.minonix.rtoyapp.collection.presenter.PuddingHistoryActivityPresenter;
import com.minonix.rtoyapp.collection.presenter.PuddingHistoryActivityPresenterImpl;
import com.minonix.rtoyapp.collection.ui.adapter.PuddingHistoryAdapter;
import com.minonix.rtoyapp.collection.view.PuddingHistoryActivityView;
import com.minonix.rtoyapp.common.swipelist.SwipeMenu;
import com.minonix.rtoyapp.common.swipelist.SwipeMenuCreator;
import com.minonix.rtoyapp.common.swipelist.SwipeMenuItem;
import com.minonix.rtoyapp.common.swipelist.SwipeMenuListView;
import com.minonix.rtoyapp.common.view.RefreshLayout;
import com.minonix.rtoyapp.home.ui.activity.HomePageActivity;
import com.minonix.rtoyapp.network.ErrorCodeData;
import com.minonix.rtoyapp.playlist.ui.activity.PlayPageActivity;

import java.util.List;

/**
 * 最近播放列表
 */
public class PuddingHistoryActivity extends
        PlayStateActivityBase implements PuddingHistoryActivityView {

    public static final String TAG = PuddingHistoryActivity.class.getSimpleName();

    public PuddingHistoryActivityPresenter presenter;

    @Bind(R.id.swipe)
    public RefreshLayout mSwipeView;
    @Bind(R.id.list)
    public SwipeMenuListView mListView;
    @Bind(R.id.empty_layout)
    public LinearLayout emptyLayout;
    @Bind(R.id.error_msg)
    public TextView errorMsg;

    public PuddingHistoryAdapter historyAdapter;
    // 加载状态
    public boolean loadFinished;
    /**
     * Taken from isMore of the latest response; while true, load-more shows a notice instead of
     * sending a request.
     */
    public boolean noMoreData;

    /**
     * Paging cursor sent to the presenter. isFirstPage, showData and saveToLocal all read it when
     * the response arrives, so it must still hold the value the request was sent with.
     */
    public long lastItemId;


    @Override
    public void attachPresenter() {
        presenter = new PuddingHistoryActivityPresenterImpl(this);
        presenter.attachView(this);
    }

    @Override
    public void detachPresenter() {
        presenter.detachView();
        presenter = null;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_pudding_history;
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, PuddingHistoryActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The adapter must exist before setupListView, whose listeners read it. The layout listener is
     * registered before refreshData starts the first request.
     */
    public final void init() {
        setActionBarTitle(getString(R.string.pudding_history_title));
        setupSwipeView();
        historyAdapter = new PuddingHistoryAdapter(this);
        historyAdapter.setActivityCallBack(activityCallBack);
        mListView.setAdapter(historyAdapter);

        setupListView();


        setupInitialRefresh();
        refreshData();
    }

    /**
     * 首次布局完成后，若尚未加载完成则显示刷新状态
     */
    public final void setupInitialRefresh() {
        // The listener removes itself on its first call, so it runs only once; it shows the
        // spinner only if no response has arrived yet.
        final View rootView = findViewById(R.id.root);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The removeOnGlobalLayoutListener name exists only from API 16 onward; older
                // devices use the earlier method name.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                if (!loadFinished) {
                    mSwipeView.setRefreshing(true);
                }
            }
        });
    }


    /**
     * 刷新
     */
    public void refresh() {
        // If a load-more request is in flight, a pull only hides the spinner instead of starting a
        // competing first-page request.
        if (mSwipeView.isLoading()) {
            mSwipeView.setRefreshing(false);
        } else {
            refreshData();
        }

    }

    /**
     * 重新加载第一页
     */
    public void refreshData() {
        // Resetting the cursor to 0 makes the response replace the list rather than append to it.
        lastItemId = 0;
        requestPage();
    }

    public final boolean isFirstPage() {
        return lastItemId == 0;
    }

    public final void finishLoading() {
        loadFinished = true;
        stopRefreshing();
    }

    /**
     * For example, if the adapter's last item has id 57, the presenter is asked for the page after
     * 57. With an empty adapter, getLastItemId gives 0, so the request is handled as a first page.
     */
    public final void requestNextPage() {
        if (noMoreData) {
            onNoMoreData();
        } else {
            mSwipeView.setLoading(true);
            lastItemId = getLastItemId();
            requestPage();
        }
    }

    public final long getLastItemId() {
        PuddingHistory last = historyAdapter.getLasterItem();
        if (last != null) {
            return last.getId();
        }
        return 0;
    }

    public final void requestPage() {
        presenter.getPuddingHistory(lastItemId);
    }

    /**
     * The notice is skipped on the first page. Load-more is then switched off on the layout.
     */
    public final void onNoMoreData() {
        if (!isFirstPage()) {
            Toaster.show(getString(R.string.collection_has_no_more_data));
        }
        mSwipeView.setLoading(false);
        mSwipeView.setCanLoad(false);
    }

    public final void stopRefreshing() {
        mSwipeView.setRefreshing(false);
        mSwipeView.setLoading(false);
    }

    public final void setupListView() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // Only rows of view type 0 get the delete action; rows of other types get an empty
                // menu.
                if (menu.getViewType() == 0) {

                    addDeleteMenuItem(menu);
                }
            }
        };
        mListView.setMenuCreator(creator);
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // The row stays in the list until the presenter reports success in
                // onDeletePuddingHistorySuccess.
                PuddingHistory ph = (PuddingHistory) historyAdapter.getItem(position);
                presenter.deletePuddingHistory(ph);
                return false;
            }
        });



        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PuddingHistory ph = (PuddingHistory) historyAdapter.getItem(position);
                // Unavailable items only show a toast. Available ones have their id, title,
                // favorite id, album id and source copied into HomePageCenterData for the player.
                if (ph.isAvailable()) {
                    HomePageCenterData data = new HomePageCenterData();
                    data.setId(ph.getResId());
                    data.setTitle(ph.getName());
                    data.setFavoriteId(ph.getFid());
                    data.setPid(ph.getAlbumId());
                    data.setSrc(ph.getResDb());
                    PlayPageActivity.startPlayPageActivityPuddingHistory(PuddingHistoryActivity.this, data,
                            "", false, false, false);
                    LogUtils.d("Emoticon start service, packId: " + ph.getName());
                } else {
                    Toaster.show(getString(R.string.music_unavailable));
                }
            }
        });
    }

    public final void setupSwipeView() {
        mSwipeView.setProgressBackgroundColorSchemeResource(R.color.white);
        mSwipeView.setColorSchemeResources(R.color.refresh_color, R.color.refresh_color);
        // A pull goes through refresh, and reaching the bottom goes through requestNextPage.
        mSwipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        mSwipeView.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                requestNextPage();
            }
        });
    }

    @Override
    public void onGetPuddingHistorySuccess(PuddingHistoryData puddingHistoryData) {
        // showData runs while lastItemId still holds this request's cursor, so it can tell whether
        // to replace the list or append to it.
        finishLoading();
        showData(puddingHistoryData);
        saveToLocal(puddingHistoryData);
    }

    @Override
    public void onGetPuddingHistoryError(int errorCode) {
        finishLoading();

        // The toast appears only when the code maps to a non-empty message.
        String errorMsg = ErrorCodeData.getErrorMsg(errorCode);
        if (errorMsg != null && !errorMsg.isEmpty()) {
            Toaster.show(errorMsg);
        }

        // With an empty list and code -5001, the list falls back to the locally cached first page.
        // If there is no cache, the list is hidden behind the empty layout. Any other code with an
        // empty list keeps the list visible and shows the no-data text, while a non-empty list is
        // left as it was.
        if (historyAdapter.getCount() == 0 && errorCode == -5001){
            List<PuddingHistory> collections = presenter.loadLocalData();
            if (collections != null && collections.size() > 0) {
                historyAdapter.setItems(collections);
            } else {
                mSwipeView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                this.errorMsg.setText(R.string.not_bad_net_error);
            }
        } else if (historyAdapter.getCount() == 0){
            mSwipeView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.VISIBLE);
            this.errorMsg.setText(R.string.pudding_history_no_data);
        }
    }

    @Override
    public void onDeletePuddingHistorySuccess(final PuddingHistory data) {
        finishLoading();
        // Removes the row, deletes the matching locally cached entry by id, and reloads from the
        // first page if the list is now empty.
        historyAdapter.removeItem(data);
        presenter.deleteByHistoryId(data.getId());
        refreshIfEmpty();
        // Sets the home page's static flag, because the history data has changed.
        HomePageActivity.IS_REFRESH_CONFIG_DATA = true;
    }

    @Override
    public void onDeletePuddingHistoryError(int errorCode) {
        finishLoading();
    }

    public final void showData(PuddingHistoryData data) {
        // A null response changes neither the list nor noMoreData. A first page replaces the
        // items, and later pages append to them.
        if (data != null) {
            // mark is end
            if (!data.isMore()) {
                noMoreData = true;
            } else {
                noMoreData = false;
            }
            if (isFirstPage()) {
                historyAdapter.setItems(data.getList());
            } else {
                historyAdapter.addAllItems(data.getList());
            }
            updateEmptyState();
        }
    }

    /**
     * Called after a delete: once the last row is gone, the spinner shows and the first page is
     * requested again.
     */
    public final void refreshIfEmpty() {
        if (historyAdapter.getCount() == 0) {
            mSwipeView.setRefreshing(true);
            refreshData();
        }

    }

    /**
     * 更新Empty状态布局
     */
    public final void updateEmptyState(){
        // The visibility and the message are both driven by the same count, so they never
        // disagree.
        emptyLayout.setVisibility(historyAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
        errorMsg.setText(historyAdapter.getCount() == 0
                ? getResources().getString(R.string.pudding_history_no_data) : "");
    }

    /**
     * create delete action for listview item
     *
     * @param menu
     */
    public final void addDeleteMenuItem(SwipeMenu menu) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(
                getApplicationContext());
        int skinColor = ThemeConfigManager.getInstance().getmThemeColor();
        // The background takes the theme color read at the moment the menu is built.
        GradientDrawable deUemModel = new GradientDrawable();
        deUemModel.setColor(skinColor);
        deleteItem.setBackgroundDrawable(deUemModel);
        deleteItem.setWidth(getResources().getDimensionPixelSize(R.dimen.item_list_handle_width));
        deleteItem.setIcon(R.drawable.icon_history_del);
        deleteItem.setTitle(R.string.delete);
        deleteItem.setTitleColor(getResources().getColor(R.color.white));
        deleteItem.setTitleSize(R.dimen.text_btn_size);
        deleteItem.setTitleLeftMargin(getResources().getDimensionPixelSize(R.dimen.item_list_content_left_margin));
        menu.addMenuItem(deleteItem);
    }

    /**
     * Only the first page is cached, and this cache is what onGetPuddingHistoryError falls back
     * to.
     */
    public final void saveToLocal(PuddingHistoryData data) {
        // only save first data cache
        if (isFirstPage() && data != null) {
            presenter.saveDatas(data.getList());
        }
    }


    /**
     * The adapter calls onCollection; the presenter answers through the onAddCollection and
     * onDeleteCollection callbacks below.
     */
    public PuddingHistoryAdapter.ActivityCallBack activityCallBack = new PuddingHistoryAdapter.ActivityCallBack() {
        @Override
        public void onCollection(PuddingHistory data) {
            presenter.dealCollection(data);
        }
    };

    @Override
    public void onAddCollectionFailed() {}

    @Override
    public void onAddCollectionSuccess() {
        // Marks home page data for reload and redraws the rows.
        HomePageActivity.IS_REFRESH_CONFIG_DATA = true;
        historyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDeleteCollectionFailed() {

    }

    @Override
    public void onDeleteCollectionSuccess() {
        HomePageActivity.IS_REFRESH_CONFIG_DATA = true;
        historyAdapter.notifyDataSetChanged();
    }
}
