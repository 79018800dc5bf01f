/*
 * Shows one kind of collected item, either single tracks or albums as picked by the int argument,
 * in a swipe list with pull-to-refresh and pull-up paging, and hands loading, paging, caching and
 * deletion to a presenter. A refresh sets the presenter page to 1 and a load-more raises it; both
 * go through loadData. The presenter answers through the onCallBack methods into updateItems,
 * which appends when the swipe view is in loading state and otherwise replaces the list, then
 * caches the whole list and reports the count to the host activity. On error code -5001 with an
 * empty list, locally stored items are shown instead. initView uses the presenter, so
 * attachPresenter must run before onViewCreated.
 */
package com.minonix.rtoyapp.collection.ui.fragment;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.base.PlusBaseFragment;
import com.minonix.rtoyapp.bean.HomePageCenterData;
import com.minonix.rtoyapp.collection.model.dao.PlayMusicCollection;
import com.minonix.rtoyapp.collection.presenter.CollectionPlayMusicFragmentPresenter;
import com.minonix.rtoyapp.collection.presenter.CollectionPlayMusicFragmentPresenterImpl;
import com.minonix.rtoyapp.collection.ui.adapter.CollectionPlayMusicAdapter;
import com.minonix.rtoyapp.collection.view.CollectionPlayMusicFragmentView;
import com.minonix.rtoyapp.common.swipelist.SwipeMenuListView;
import com.minonix.rtoyapp.common.view.RefreshLayout;
import com.minonix.rtoyapp.home.ui.activity.HomePageActivity;
import com.minonix.rtoyapp.network.ErrorCodeData;
import com.minonix.rtoyapp.playlist.ui.activity.PlayListActivity;
import com.minonix.rtoyapp.playlist.ui.activity.PlayPageActivity;

import java.util.ArrayList;
import java.util.List;

public class CollectionPlayMusicFragment extends PlusBaseFragment implements CollectionPlayMusicFragmentView {
    public static final String TAG                = CollectionPlayMusicFragment.class.getSimpleName();
    /**
     * Bundle key for the item type; newInstance writes it and onCreate reads it.
     */
    public static final String KEY_COLLECTION_TYPE= "COLLECTION_TYPE";

    /**
     * Values of mCollectionType; they pick the presenter load method, the empty message and which
     * count callback fires.
     */
    public static final int TYPE_SINGLE_MUSIC      = 1;  //单体
    public static final int TYPE_ALBUM             = 2; //专辑

    @Bind(R.id.error_msg)
    public TextView mTvEmpty;
    @Bind(R.id.list)
    public SwipeMenuListView mListView;
    @Bind(R.id.swipe)
    public RefreshLayout mSwipeView;
    @Bind(R.id.empty_layout)
    public LinearLayout emptyLayout;

    public CollectionPlayMusicAdapter mAdapter;
    public CollectionPlayMusicFragmentPresenter mCollectionPlayMusicFragmentPresenter;
    public List<PlayMusicCollection> mCollectionDeleteList = new ArrayList<>(); //记录要删除那些 删除成功后要在集合中移除

    /**
     * Read from the arguments in onCreate; if absent, getInt gives 0, which matches neither type,
     * so loadData and notifyTotalCount then do nothing.
     */
    public int mCollectionType;
    /**
     * Null unless the host activity implements the interface.
     */
    public OnTotalCountInterface mTotalCountInterface;

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_collection_play_music;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments set by newInstance, since getArguments is null otherwise.
        mCollectionType = getArguments().getInt(KEY_COLLECTION_TYPE);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Hosts that don't implement the interface simply get no count updates; notifyTotalCount
        // checks for that.
        if (activity instanceof OnTotalCountInterface) {
            mTotalCountInterface = (OnTotalCountInterface) activity;
        }
    }

    /**
     * Stores the type in the fragment arguments, which the framework restores when it re-creates
     * the fragment.
     */
    public static Fragment newInstance(int collection_type) {
        CollectionPlayMusicFragment fragment = new CollectionPlayMusicFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_COLLECTION_TYPE, collection_type);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void attachPresenter() {
        // The presenter is built on the host activity and this fragment is attached as its view,
        // so results come back through the callbacks below.
        mCollectionPlayMusicFragmentPresenter = new CollectionPlayMusicFragmentPresenterImpl(getActivity());
        mCollectionPlayMusicFragmentPresenter.attachView(this);
    }

    @Override
    public void detachPresenter() {
        mCollectionPlayMusicFragmentPresenter.detachView();
        mCollectionPlayMusicFragmentPresenter = null;
    }

    @Override
    public boolean isSwipeViewLoading() {
        return mSwipeView.isLoading();
    }

    public void notifyDataSetchange() {
        // Skips work once the fragment is no longer attached to an activity.
        if (getActivity() == null) {
            return;
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCallBackSingleMusic(List<PlayMusicCollection> data){
        updateItems(data);
        // Empty state is judged on the adapter after merging, so an empty load-more page keeps the
        // rows already shown.
        if (mAdapter.getCount() == 0){
            showEmptyMessage(R.string.collection_single_no_data_content);
        }
        else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCallBackAlbumMsic(List<PlayMusicCollection> data) {
        updateItems(data);
        if (mAdapter.getCount() == 0){
            showEmptyMessage(R.string.collection_album_no_data_content);
        }
        else {
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCollectionsError(int res) {
        stopRefreshing();
        // Only errors that ErrorCodeData maps to a non-empty text are toasted.
        String errorMsg = ErrorCodeData.getErrorMsg(res);
        if (errorMsg != null && !errorMsg.isEmpty()) {
            Toaster.show(errorMsg);
        }

        // Code -5001 with nothing on screen falls back to the locally stored list for this type;
        // any other code, or -5001 with rows shown, only shows the empty message when the list is
        // empty.
        if (mAdapter.getCount() == 0 && res == -5001){
            switch (mCollectionType){
                case TYPE_SINGLE_MUSIC:
                    List<PlayMusicCollection> singlemusic = mCollectionPlayMusicFragmentPresenter.loadSingleMusicLocal();
                    if (singlemusic != null && singlemusic.size() > 0){
                        mAdapter.setItems(singlemusic);
                    }
                    else {
                        showEmptyMessage(R.string.not_bad_net_error);
                    }
                    // The count comes from the adapter here because this path doesn't go through
                    // updateItems or the presenter total.
                    notifyTotalCount(mAdapter != null ? mAdapter.getCount() : 0);
                    break;

                case TYPE_ALBUM:
                    List<PlayMusicCollection> collection = mCollectionPlayMusicFragmentPresenter.loadAlbumMusicLocal();
                    if (collection != null && collection.size() > 0){
                        mAdapter.setItems(collection);
                    }
                    else {
                        showEmptyMessage(R.string.not_bad_net_error);
                    }
                    notifyTotalCount(mAdapter != null ? mAdapter.getCount() : 0);
                    break;
            }
        }
        else {
            if (mAdapter.getCount() == 0){
                showEmptyMessage(mCollectionType == TYPE_SINGLE_MUSIC ? R.string.collection_single_no_data_content
                        : R.string.collection_album_no_data_content);
            }
        }
    }

    @Override
    public void onDeleteCollectioSuccess(ArrayList<Integer> ids) {
        Toaster.show(R.string.collection_canceled_success);
        HomePageActivity.IS_REFRESH_CONFIG_DATA = true;

        // Removes the row, lowers the total and deletes the local copy; see removeItems.
        removeItems(ids);
        if (mAdapter != null && mAdapter.getCount() == 0){
            showEmptyMessage(mCollectionType == TYPE_SINGLE_MUSIC ? R.string.collection_single_no_data_content
                    : R.string.collection_album_no_data_content);
        }
    }

    @Override
    public void onDeleteCollectionFailed(ArrayList<Integer> ids) {
        // The row stays in the list; only its pending-delete entry is dropped.
        Toaster.show(R.string.collection_canceled_failed);
        removeFromDeleteList(ids);
    }

    /**
     * Pull-down runs refresh and pull-up load runs loadMore.
     */
    public final void initSwipeView() {
        mSwipeView.setProgressBackgroundColorSchemeResource(R.color.white);
        mSwipeView.setColorSchemeResources(R.color.refresh_color, R.color.refresh_color);
        mSwipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        mSwipeView.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                loadMore();
            }
        });
    }

    /**
     * 刷新
     */
    public void refresh() {
        // A refresh during a load-more is refused, because updateItems would see isLoading as true
        // and append the page-1 result instead of replacing the list.
        if (mSwipeView.isLoading()) {
            mSwipeView.setRefreshing(false);
            return;

        }
        refreshData();
    }

    // 重置状态 重新请求数据
    public void refreshData() {
        if (getActivity() == null) {
            return;
        }
        // Page 1 together with a non-loading swipe view makes updateItems replace all rows with
        // the result.
        mCollectionPlayMusicFragmentPresenter.setPage(1);
        loadData();
    }

    public final void stopRefreshing() {
        // Clears both the pull-down spinner and the load-more state; updateItems relies on the
        // latter being false so later refreshes replace rather than append.
        mSwipeView.setRefreshing(false);
        mSwipeView.setLoading(false);
    }

    public final void initView(View view) {
        initSwipeView();
        // The adapter is built here, after the presenter exists, and is handed the presenter, this
        // fragment and the type.
        mAdapter = new CollectionPlayMusicAdapter(getActivity(), mCollectionPlayMusicFragmentPresenter, this, mCollectionType);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PlayMusicCollection collection = (PlayMusicCollection) mAdapter.getItem(position);
                HomePageCenterData data = mCollectionPlayMusicFragmentPresenter.initHomePageCenterDataByCollection(collection);
                // The act value from the presenter picks the screen: leaf opens the play page for
                // the item, tag opens the play list; any other value does nothing.
                if ("leaf".equalsIgnoreCase(data.getAct())) {
                    PlayPageActivity.startPlayPageActivity(getActivity(), data, collection.getCatetoryName(), true, false,false,
                            7);

                } else if ("tag".equalsIgnoreCase(data.getAct())) {
                    // For tag items the pid is copied into id before launching the play list.
                    data.setId(data.getPid());
                    data.setCategoryName(data.getCategoryName());
                    PlayListActivity.launch(getActivity(), data);
                }
            }
        });
        // The layout listener is registered before loadData, so the spinner can appear on the
        // first layout if nothing has loaded yet.
        observeLayout(view);
        loadData();
    }

    public final void observeLayout(final View view) {
        // Runs once: the listener removes itself on the first layout pass, then shows the refresh
        // spinner only if the presenter reports no data loaded.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists from API 16; older versions only have the
                // deprecated removeGlobalOnLayoutListener.
                if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN) {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                if (!mCollectionPlayMusicFragmentPresenter.isLoadedDate()) {
                    mSwipeView.setRefreshing(true);
                }
            }
        });

    }

    public final void loadData(){
        // Only the two known types trigger a request; the page number comes from the presenter's
        // current state.
        switch (mCollectionType){
            case TYPE_ALBUM:
                mCollectionPlayMusicFragmentPresenter.loadAlbumMusic();
                break;

            case TYPE_SINGLE_MUSIC:
                mCollectionPlayMusicFragmentPresenter.loadSingleMusic();
                break;
        }
    }


    public final void loadMore() {
        // Set before requesting so updateItems appends the result rather than replacing the list.
        mSwipeView.setLoading(true); //正在加载
        PlayMusicCollection tempList = mAdapter.getLastCollection();
        // With no last item the list is empty, so a full reload from page 1 is done instead of
        // paging.
        if (tempList == null) {
            refreshData();
            return;
        }
        mCollectionPlayMusicFragmentPresenter.increasePage();
        loadData();
    }

    /**
     * Merges a page into the adapter, then hands every adapter item, not just the new page, to the
     * presenter cache and reports the presenter's total, not the adapter size, as the count.
     * Returns early once detached, leaving the swipe state untouched.
     */
    public final void updateItems(List<PlayMusicCollection> data) {
        if (getActivity() == null) {
            return;
        }
        // The loading flag set by loadMore tells a next page apart from a refresh; stopRefreshing
        // then clears it.
        if (mSwipeView.isLoading()) {
            mAdapter.addAllItems(data); //添加集合
            stopRefreshing();
            // Only a load-more page decides whether paging stays enabled.
            updateCanLoad(data); //更新是否可加载更多
        } else {
            mAdapter.setItems(data); //非加载更多时 替换全部数据
            stopRefreshing();
        }

        //更新缓存信息

        mCollectionPlayMusicFragmentPresenter.insertCacheData(mAdapter.getItems(),mCollectionType);

        //更新 fragment 对应的个数
        notifyTotalCount(mCollectionPlayMusicFragmentPresenter.getTotalCount());
    }

    public final void updateCanLoad(List<PlayMusicCollection> tempList) {
        // Null keeps the current can-load setting.
        if (tempList == null) {
            return;
        }
        //空数据
        if (tempList.size() == 0) {
            // An empty page ends paging: for example, if page 3 returns 0 items, a toast shows and
            // further load-more is turned off.
            Toaster.show(getString(R.string.collection_has_no_more_data));
            mSwipeView.setCanLoad(false);
        } else {
            mSwipeView.setCanLoad(true);
        }
    }


    /**
     * 删除本地数据
     * @param ids  服务器上 已经删除ids
     */
    public final void removeItems(List<Integer> ids){
        // Finds the pending entry for ids in mCollectionDeleteList and removes that one item from
        // the adapter.
        PlayMusicCollection collection = mCollectionPlayMusicFragmentPresenter.getDeleteSelectionData(ids,mCollectionDeleteList);
        mAdapter.removeItem(collection);
        removeFromDeleteList(ids);
        // The total falls by exactly one per call, e.g. 5 becomes 4, and is both reported and
        // stored back in the presenter.
        int total = mCollectionPlayMusicFragmentPresenter.getTotalCount() - 1;
        notifyTotalCount(total);
        mCollectionPlayMusicFragmentPresenter.setTotalCount(total);
        // An emptied list is reloaded from page 1.
        if (mAdapter.getCount() == 0){
            refreshData();
        }
        // The local copy is deleted by type name, leaf for single tracks and tag for albums, using
        // only the first id.
        mCollectionPlayMusicFragmentPresenter.deletesLocalMuisc(mCollectionType == TYPE_SINGLE_MUSIC ? "leaf"
                : "tag",ids.get(0));
    }



    /**
     * 通知 fragment 个数 发生改变  对应的集合 出现变化后对应的个数也已经变化
     * @param size 新的个数，小于0时按0处理
     */
    public final void notifyTotalCount(int size){
        if (mTotalCountInterface != null){
            // Negative totals are reported as 0, e.g. a stored total of 0 minus 1 gives -1 and the
            // host sees 0.
            size = size >= 0 ? size : 0;
            switch (mCollectionType){
                case TYPE_ALBUM:
                    mTotalCountInterface.onAlbum(size);
                    break;
                case TYPE_SINGLE_MUSIC:
                    mTotalCountInterface.onSingle(size);
                    break;
            }
        }
    }

    public final void showEmptyMessage(int res) {
        // Shows the empty layout and its text; the list itself is not hidden.
        emptyLayout.setVisibility(View.VISIBLE);
        mTvEmpty.setText(getResources().getString(res));
    }

    /**
     *
     * @param ids  服务器删除成功的id
     */
    public final void removeFromDeleteList(List<Integer> ids){
        PlayMusicCollection collection = mCollectionPlayMusicFragmentPresenter.getDeleteSelectionData(ids,mCollectionDeleteList);
        // Only an entry actually found in the pending list is removed; an unmatched id leaves the
        // list unchanged.
        if (collection != null){
            if (mCollectionDeleteList.contains(collection)){
                mCollectionDeleteList.remove(collection);
            }
        }
    }


    /**
     * Host callbacks that receive the current count for the type this fragment shows.
     */
    public interface OnTotalCountInterface {
        void onSingle(int count);
        void onAlbum(int count);
    }
}
