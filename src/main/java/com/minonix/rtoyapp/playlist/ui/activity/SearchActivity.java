/*
 * Drives the search screen. A typed or tapped keyword makes the presenter fetch one page of songs
 * or albums, and its callbacks fill per-tab lists shown through one shared adapter. Songs and
 * albums each keep their own cached list and page counter. searchType chooses which list the
 * adapter shows and which counter a request uses. The loading and hasMore flags gate the
 * scroll-to-bottom listener so only one page request runs at a time and paging stops after an
 * empty page. Keywords are kept as a recent-first history stored as JSON in shared preferences,
 * and initData already calls the presenter, so attachPresenter must have run before it.
 */
package com.minonix.rtoyapp.playlist.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.ThemeConfigManager;
import com.minonix.rtoyapp.base.PlayStateActivityBase;
import com.minonix.rtoyapp.bean.AlbumEntitySearch;
import com.minonix.rtoyapp.bean.CustomAlbumData;
import com.minonix.rtoyapp.bean.HomePageCenterData;
import com.minonix.rtoyapp.bean.PlayResourceEntity;
import com.minonix.rtoyapp.bean.SearchRecommendData;
import com.minonix.rtoyapp.bean.SearchSourceData;
import com.minonix.rtoyapp.network.ErrorCodeData;
import com.minonix.rtoyapp.playlist.presenter.SearchListPresenter;
import com.minonix.rtoyapp.playlist.presenter.SearchListPresenterImpl;
import com.minonix.rtoyapp.playlist.ui.adapter.PlayListAdapter;
import com.minonix.rtoyapp.playlist.ui.other.PlayListDataUtils;
import com.minonix.rtoyapp.playlist.ui.view.SearchListView;
import com.minonix.rtoyapp.utils.MediaUtil;
import com.minonix.rtoyapp.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * desc   : 搜索页面
 */
public class SearchActivity extends PlayStateActivityBase implements SearchListView {

    /**
     * Tab codes. The same values go to the presenter as the search type and to
     * PlayListAdapter.setType, and they come back as type in searchSuccess and searchResultError.
     */
    private static final int TYPE_SONG  = 1;
    private static final int TYPE_ALBUM = 2;

    @Bind(R.id.search_list_lv) ListView mListView;
    @Bind(R.id.msg_empty) LinearLayout emptyLayout;
    @Bind(R.id.empty_tip) TextView     errorMsg;

    // 推荐关键词
    @Bind(R.id.recommend_view) RecommendView mRecommendView;

    // 歌曲、专辑都显示的列表视图
    @Bind(R.id.list_view_title) View mSearchTitleView;

    // 歌曲
    @Bind(R.id.song_title) TextView mSongTitleTV;

    // 专辑
    @Bind(R.id.album_title) TextView mAlbumTitleTV;

    // 搜索推荐
    @Bind(R.id.recommend_container) View mRecommendContainer;

    @Bind(R.id.search_edittext) EditText mEditText;
    @Bind(R.id.icon_delete) ImageView mDeleteIcon;

    @Bind(R.id.search_container) RelativeLayout mSearchContainer;

    @Bind(R.id.recommend_history_view) RecommendView mHistoryRecommendView;

    @Bind(R.id.recommend_history_container) View mHistoryContainer;

    /**
     * Footer row inflated in init and added in initData; every result handler sets it to GONE.
     */
    private View footerView;

    private PlayListAdapter    adapter;
    private SearchListPresenter presenter;

    // 1 歌曲， 2专辑
    private int     searchType    = TYPE_SONG;
    /**
     * Set when a request starts and cleared by searchSuccess or searchResultError. While it is
     * true, reaching the bottom of the list starts no new page.
     */
    private boolean loading       = false;
    /**
     * Cleared when a page comes back empty and set again by each new search or tab switch, so
     * bottom scrolling stops after the last page.
     */
    private boolean hasMore       = true;
    /**
     * Number of pages received for each tab. A request asks for this count plus one; for example,
     * songPage 2 requests page 3.
     */
    private int     songPage      = 0;
    private int     albumPage     = 0;
    /**
     * Keyword the cached lists belong to. searchSuccess clears both lists and both counters when
     * keyword no longer matches it.
     */
    private String  lastKeyword;
    private String  keyword;

    // 歌曲和专辑的数据分开存
    private List<HomePageCenterData> songList     = new ArrayList<>();
    private List<HomePageCenterData> albumList    = new ArrayList<>();
    private       List<String>       searchHistory = new ArrayList<>();


    /**
     * 跳转到本页面
     */
    public static void launch(Context activity) {
        activity.startActivity(new Intent(activity, SearchActivity.class));
    }

    /**
     * 让子类决定什么时候绑定 Presenter
     */
    @Override public void attachPresenter() {
        // The song tab is the selected one at start, so it and the search bar take the theme
        // color.
        mSongTitleTV.setTextColor(
                 ThemeConfigManager.getInstance().getmThemeColor());
        mSearchContainer
                 .setBackgroundColor(ThemeConfigManager.getInstance().getmThemeColor());
        presenter = new SearchListPresenterImpl(this);
        //必须放在上面这句之后，否则拿不到presenter
        presenter.attachView(this);
    }

    @Override public void detachPresenter() {
        presenter.detachView();
        presenter = null;
    }

    @Override public int getLayoutResID() {
        return R.layout.act_search_list;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        initData();
    }

    @Override public void onDestroy() {
        super.onDestroy();
    }

    @Override public void onPause() {
        super.onPause();
    }

    @Override public void onResume() {
        super.onResume();
    }

    @Override protected void onStop() {
        super.onStop();

        // Stops playback through MediaUtil every time the activity is stopped.
        MediaUtil.getInstance().stopPlay();
    }

    @OnClick({R.id.song_title, R.id.album_title}) public void onViewClick(View v) {
        // Only acts when the tapped tab differs from searchType. An empty cache for the new tab
        // triggers a fresh request for the current keyword. A filled cache is shown as it is:
        // beginSearch refreshes the tab bar and history, and no network call is made.
        switch (v.getId()) {
            case R.id.song_title:
                if (searchType != TYPE_SONG) {
                    searchType = TYPE_SONG;
                    adapter.setType(searchType);

                    if (songList.size() == 0) {
                        startNewSearch(keyword);
                    } else {
                        beginSearch(keyword);
                        loadListData(TYPE_SONG);
                    }
                }
                break;
            case R.id.album_title:
                if (searchType != TYPE_ALBUM) {
                    searchType = TYPE_ALBUM;
                    adapter.setType(searchType);
                    if (albumList.size() == 0) {
                        startNewSearch(keyword);
                    } else {
                        beginSearch(keyword);
                        loadListData(TYPE_ALBUM);
                    }
                }
                break;
        }
    }

    @Override public void loadSearchRecommendFailed(int errorCode) {
        //直接使用本地预置的推荐词
    }

    /**
     * Handles one page for type. type may differ from searchType if the user switched tabs while a
     * request was pending, so rows are stored by type and shown only if that tab is still current.
     */
    @Override public void searchSuccess(int type, SearchSourceData data) {
        // A different keyword invalidates both caches and both counters before this page is added.
        if (keyword != lastKeyword) {
            lastKeyword = keyword;
            songList.clear();
            albumList.clear();
            songPage = 0;
            albumPage = 0;
        }

        // The list is shown and loading is cleared before the branches, so every return below
        // leaves the screen ready for another request.
        showList();
        loading = false;
        footerView.setVisibility(View.GONE);

        // The page counter that moves is chosen by the result type, so a result that arrives
        // after a tab switch is counted on its own tab.
        if (type == TYPE_SONG) {
            songPage ++;
        } else {
            albumPage ++;
        }

        //歌曲
        if (type == TYPE_SONG) {
            // An empty page ends paging. If it was the first page, the counter goes back to 0
            // (songPage 0 → 1 → 0) and the empty message replaces the list; on later pages the
            // rows already loaded stay.
            if (data.resources == null || data.resources.size() == 0) {
                hasMore = false;
                if (songPage == 1) {
                    songPage --;
                    showNoData();
                }
                return;
            }
            List<HomePageCenterData> dataList = new ArrayList<>();
            // Each resource becomes a row keyed by its cid and tagged with the response's
            // resourcesKey, which the item click later passes to the play page.
            for (PlayResourceEntity entity : data.resources) {
                HomePageCenterData newData =
                         PlayListDataUtils.convertToHomePageCenterData(entity, entity.getCid());
                newData.setResourcesKey(data.resourcesKey);
                dataList.add(newData);
            }
            songList.addAll(dataList);
            if (searchType == TYPE_SONG) {
                adapter.setData(songList);
                adapter.notifyDataSetChanged();
            }
        } else {
            if (data.albums == null || data.albums.size() == 0) {
                hasMore = false;
                if (albumPage == 1) {
                    albumPage--;
                    showNoData();
                }
                return;
            }
            List<HomePageCenterData> dataList = new ArrayList<>();
            for (AlbumEntitySearch dataEntity : data.albums) {
                dataList.add(PlayListDataUtils.convertToHomePageCenterData(dataEntity));
            }
            albumList.addAll(dataList);
            if (searchType != TYPE_SONG) {
                adapter.setData(albumList, false);
                adapter.notifyDataSetChanged();
            }
        }

    }

    @Override public void searchResultError(int type, int errorCode) {
        // The page counter only advances on success, so clearing loading lets the next bottom
        // scroll retry the same page.
        loading = false;
        String msg = ErrorCodeData.getErrorMsg(errorCode);
        // When ErrorCodeData gives an empty message for the code, a generic search-failed text is
        // shown instead.
        if (TextUtils.isEmpty(msg)) {
            Toaster.show(getString(R.string.search_failed));
        } else {
            Toaster.show(msg);
        }

        // The network error view replaces the list only when no song rows are cached; otherwise
        // the existing rows stay and only the toast appears.
        if (songList == null || songList.size() == 0) {
            showNetError();
        }
    }

    @Override public void loadCustomAlbumListSuccess(CustomAlbumData albumListData) {
        //无需处理
    }

    @Override public void loadCustomAlbumListFailed(int errorCode) {
        //无需处理
    }

    @Override public void loadSearchRecommendSuccess(SearchRecommendData recommendData) {
        // Server hot words replace the preset keywords that initData put into mRecommendView.
        List<String> recommendKeywords = recommendData.hotWords;
        mRecommendView.setRecommendData(recommendKeywords);
    }

    private void showList() {
        mListView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }

    private void showNoData() {
        mListView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        errorMsg.setText(R.string.search_no_data);
    }

    private void loadSearchHistory() {
        // History is stored as a JSON array of strings. It is copied into searchHistory so
        // saveSearchHistory can extend it, and it is shown as tappable keywords.
        String jsonValue = SharedPreferencesUtil.getKeySearchHistoryWord();
        Gson gson = new Gson();
        List<String> history =
                 gson.fromJson(jsonValue, new TypeToken<List<String>>() {}.getType());

        // With no saved words the whole history section is hidden.
        if (history.size() <= 0) {
            mHistoryContainer.setVisibility(View.GONE);
            return;
        }
        searchHistory.addAll(history);
        mHistoryRecommendView.setRecommendData(history);
    }

    private void showNetError() {
        mListView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        errorMsg.setText(R.string.not_bad_net_error);
    }

    // 初始化标题栏、列表底部视图和各个监听
    private void init() {
        setActionBarTitle(getString(R.string.search_title), 0,
                             R.drawable.rtoy_title_bar_right_cd_btn);
        // Inflated without a parent so it can be added as the ListView footer in initData.
        footerView = LayoutInflater.from(this).inflate(R.layout.listview_footer, null, false);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> adapterView, View view, int i,
                                              long l) {
                // The adapter taken from adapterView wraps the spacer header and the footer, so i
                // counts them too. Those positions carry no row data and return early.
                Adapter adapter1 = adapterView.getAdapter();
                HomePageCenterData data = (HomePageCenterData) adapter1.getItem(i);
                if (data == null) {
                    return;
                }

                // act picks the destination. "leaf" rows open the play page with the row's
                // resourcesKey, "tag" rows open the playlist screen, and any other value does
                // nothing.
                if (TextUtils.equals(data.getAct(), "leaf")) {
                    PlayPageActivity.startFromSearchActivity(SearchActivity.this, data,
                                                                   "",
                                                                   false, false, false,
                                                                   data.getResourcesKey());
                } else if (TextUtils.equals(data.getAct(), "tag")) {
                    PlayListActivity.launch(SearchActivity.this, data, false);
                }


            }
        });

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override public void onScrollStateChanged(AbsListView absListView, int i) {
            }

            @Override public void onScroll(AbsListView absListView, int first, int visiCount,
                                           int total) {
                // 判断是否滚动到底部
                if (first + visiCount == total) {
                    // The last child's bottom must equal the list height, so a partly visible last
                    // row does not count. For example, first 7 plus visiCount 5 equals total 12,
                    // yet paging waits until that row is fully shown.
                    View v = mListView.getChildAt(mListView.getChildCount() - 1);
                    if (null != v) {
                        if (v.getBottom() == mListView.getHeight()) {
                            Log.d("ListView", "##### 滚动到底部 ######");
                            // loading blocks a second request while one is in flight, and hasMore
                            // stops requests after an empty page.
                            if (!loading && hasMore) {
                                loadMore(keyword);
                            }
                        }
                    }
                }
            }
        });

        mRecommendView.setOnItemClickListener(new RecommendView.OnRecommendItemClickLis() {
            @Override public void onClick(String keyword) {
                // Tapping a keyword fills the box, moves the cursor to its end and runs a new
                // search as if it had been typed.
                mEditText.setText(keyword);
                mEditText.setSelection(keyword.length());
                startNewSearch(keyword);
            }

        });

        mHistoryRecommendView.setOnItemClickListener(new RecommendView.OnRecommendItemClickLis() {
            @Override public void onClick(String keyword) {
                mEditText.setText(keyword);
                mEditText.setSelection(keyword.length());
                startNewSearch(keyword);
            }
        });

        // 搜索
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action starts a query. The current tab's counter is reset so the
                // new keyword begins at page 1, and returning false leaves the rest of the key
                // handling to the default.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if(searchType == TYPE_SONG){
                        songPage = 0;
                    } else {
                        albumPage = 0;
                    }
                    startNewSearch(v.getText().toString());
                }
                return false;
            }
        });

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit, including the clear done by the delete icon.
                updateDeleteIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initData() {
        // Header and footer are added before setAdapter, which older ListView versions require;
        // the header is a 1 by 20 pixel spacer row.
        mListView.addFooterView(footerView);
        View v = new View(this);
        AbsListView.LayoutParams lp =
                 new AbsListView.LayoutParams(1, 20);
        v.setLayoutParams(lp);
        mListView.addHeaderView(v);

        adapter = new PlayListAdapter(this, searchType);
        mListView.setAdapter(adapter);

        // History loads first; an empty history hides its container.
        loadSearchHistory();


        String[] defaultRecommendKeywords =
                 getResources().getStringArray(R.array.default_search_recommend_array);
        // Preset keywords appear at once, and loadSearchRecommend replaces them if its result
        // arrives.
        mRecommendView.setRecommendData(Arrays.asList(defaultRecommendKeywords));
        presenter.loadSearchRecommend();
    }

    private void updateDeleteIcon(){
        // Empty text shows a plain search icon with no action. Any text turns it into a delete
        // button, and the clear it performs re-enters this method through the text watcher,
        // switching the icon back.
        if (TextUtils.isEmpty(mEditText.getText().toString())){
            mDeleteIcon.setImageResource(R.drawable.icon_search);
            mDeleteIcon.setOnClickListener(null);
        } else {
            mDeleteIcon.setImageResource(R.drawable.icon_search_delete);
            mDeleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEditText.setText("");
                }
            });
        }
    }

    /**
     * 用户输入新的关键词搜索操作, 通过回车或点推荐词触发
     */
    private void startNewSearch(String key) {
        adapter.notifyDataSetChanged();
        // hasMore is reset so paging can start again for this keyword, and the query is recorded
        // in history after the request is sent.
        hasMore = true;
        search(key);
        saveSearchHistory(key);
    }

    /**
     * 列表滑动到底部, 加载更多.
     */
    private void loadMore(String key) {
        search(key);
    }

    /**
     * 保存当前关键词, 更新tab, 发起搜索并显示加载动画
     */
    private void search(String key) {
        // Stores key as the current keyword, which searchSuccess compares with lastKeyword, then
        // requests the next page of the current tab.
        keyword = key;
        updateTabs();
        loading = true;
        if (searchType == TYPE_SONG) {
            presenter.search(searchType, key, songPage + 1);
        } else {
            presenter.search(searchType, key, albumPage + 1);
        }
        showLoading("");
    }


    private void saveSearchHistory(String data) {
        // History stays recent-first without duplicates. A new word goes to the front ([b, c] plus
        // a gives [a, b, c]), and a repeated word moves to the front ([a, b, c] plus c gives [c,
        // a, b]). Once the list grows past ten entries, subList cuts it back to its leading
        // entries.
        if (!searchHistory.contains(data)) {
            searchHistory.add(0, data);
            if (searchHistory.size() > 10) {
                searchHistory = searchHistory.subList(0, 9);
            }
        } else {
            searchHistory.remove(data);
            searchHistory.add(0, data);
        }

        // The whole list is rewritten to preferences as JSON, in the form loadSearchHistory reads
        // back.
        String jsonData = new Gson().toJson(searchHistory);
        SharedPreferencesUtil.setKeySearchHistoryWord(jsonData);
    }

    /**
     * 切换到已有数据的tab时, 更新状态, 显示tabbar并保存搜索历史
     */
    private void beginSearch(String key) {
        // Same state reset as startNewSearch but with no request, because loadListData then shows
        // the cached rows.
        adapter.notifyDataSetChanged();
        hasMore = true;
        this.keyword = key;
        updateTabs();
        saveSearchHistory(key);
    }

    /**
     * 更新列表tab的显示状态
     */
    private void updateTabs() {
        // Any search hides the recommendation area and shows the tab bar. The selected tab gets
        // the theme color and the other a neutral grey.
        mRecommendContainer.setVisibility(View.GONE);
        mSearchTitleView.setVisibility(View.VISIBLE);

        if (searchType == TYPE_SONG) {
            mSongTitleTV.setTextColor(ThemeConfigManager.getInstance().getmThemeColor());
            mAlbumTitleTV.setTextColor(getResources().getColor(R.color.color_4a4a4a));
        } else {
            mSongTitleTV.setTextColor(getResources().getColor(R.color.color_4a4a4a));
            mAlbumTitleTV.setTextColor(ThemeConfigManager.getInstance().getmThemeColor());
        }
    }

    /**
     * 显示一页搜索结果
     */
    public void loadList(int type, SearchSourceData data) {
        showList();
        footerView.setVisibility(View.GONE);
        songPage ++;
        if (data == null) {
            showNoData();
            return;
        }

        if (type == TYPE_SONG) {
            if (data.resources == null || data.resources.size() == 0) {
                hasMore = false;
                if (songPage == 1) {
                    showNoData();
                }
                return;
            }
            List<HomePageCenterData> dataList = new ArrayList<>();
            for (PlayResourceEntity entity : data.resources) {
                HomePageCenterData newData =
                         PlayListDataUtils.convertToHomePageCenterData(entity, entity.getCid());
                newData.setResourcesKey(data.resourcesKey);
                dataList.add(newData);
            }
            songList.addAll(dataList);
            adapter.setData(songList);
            adapter.notifyDataSetChanged();
        } else {
            if (data.albums == null || data.albums.size() == 0) {
                hasMore = false;
                if (songPage == 1) {
                    showNoData();
                }
                return;
            }
            List<HomePageCenterData> dataList = new ArrayList<>();
            for (AlbumEntitySearch dataEntity : data.albums) {
                dataList.add(PlayListDataUtils.convertToHomePageCenterData(dataEntity));
            }
            albumList.addAll(dataList);
            adapter.setData(albumList, false);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Tab此前加载过了，直接显示已加载内容
     */
    private void loadListData(int type) {
        // Shows the cached rows of type without paging; the footer is hidden because nothing is
        // loading.
        showList();
        footerView.setVisibility(View.GONE);

        if (type == TYPE_SONG) {
            if (songList.size() == 0) {
                hasMore = false;
                if (songPage == 1) {
                    showNoData();
                }
                return;
            }
            adapter.setData(songList);
            adapter.notifyDataSetChanged();
        } else {
            if (albumList.size() == 0) {
                hasMore = false;
                if (songPage == 1) {
                    showNoData();
                }
                return;
            }
            adapter.setData(albumList, false);
            adapter.notifyDataSetChanged();
        }
    }
}
