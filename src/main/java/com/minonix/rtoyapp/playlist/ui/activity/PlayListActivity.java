/*
 * Shows the items of one album or category page by page, with a header, a price and claim bar, and
 * a small playback controller. onCreate first builds the adapter and listeners in init, then takes
 * the album and flags from the Intent in readIntent, then fills the header in initData. initData
 * starts loadGoodsInfo, which sets the paid and VIP state and then calls loadData. The presenter
 * answers through the PlayListView callbacks, which append to items and advance page. Collection
 * toggles wait in pendingAdds or pendingDeletes, guarded by lock, until a callback matches them
 * back. Playback requests go to MediaService as numeric mediaAction extras, and a broadcast
 * receiver mirrors the player state in the controller.
 */
package com.minonix.rtoyapp.playlist.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.minonix.appcommon.util.Toaster;
import com.minonix.basic.bean.ResultSupport;
import com.minonix.basic.net.ResultListener;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.ThemeConfigManager;
import com.minonix.rtoyapp.base.PlayStateActivityBase;
import com.minonix.rtoyapp.bean.CollectionPlayAddRspData;
import com.minonix.rtoyapp.bean.HomeCatModluesData;
import com.minonix.rtoyapp.bean.HomePageCateItem;
import com.minonix.rtoyapp.bean.HomePageCenterData;
import com.minonix.rtoyapp.bean.PlayResourceData;
import com.minonix.rtoyapp.bean.PlayResourceEntity;
import com.minonix.rtoyapp.courseplan.ui.CoursePlanActivity;
import com.minonix.rtoyapp.home.MediaService;
import com.minonix.rtoyapp.home.ui.activity.HomePageActivity;
import com.minonix.rtoyapp.home.ui.view.PlayControllerView;
import com.minonix.rtoyapp.network.ErrorCodeData;
import com.minonix.rtoyapp.playlist.presenter.PlayListPresenter;
import com.minonix.rtoyapp.playlist.presenter.PlayListPresenterImpl;
import com.minonix.rtoyapp.playlist.ui.adapter.PlayListRvAdapter;
import com.minonix.rtoyapp.playlist.ui.other.PlayListDataUtils;
import com.minonix.rtoyapp.playlist.ui.view.PlayListView;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.view.LoadMoreRecyclerView;
import com.minonix.rtoyapp.vip.OrderDetailActivity;
import com.minonix.rtoyapp.vip.VipManager;
import com.minonix.sdk.resource.bean.CollectionResourceReq;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PlayListView so the presenter can report load and collection results back to this
 * activity.
 */
public class PlayListActivity extends PlayStateActivityBase implements PlayListView {
    public static final String TAG = PlayListActivity.class.getSimpleName();

    /**
     * Holds the most recent page response; onDelSuccess decrements its count when an item is
     * removed from the list.
     */
    public PlayResourceData playResource;

    /**
     * Same as the three-argument launch with customAlbum set to false.
     */
    public static void launch(Context context, HomePageCenterData data) {
        launch(context, data, false);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.act_playlist;
    }

    @Override
    public void attachPresenter() {
        // The presenter receives this activity both at construction and as its attached view, and
        // calls back into it for every request.
        presenter = new PlayListPresenterImpl(this);
        presenter.attachView(this);
    }

    @Override
    public void detachPresenter() {
        presenter.detachView();
        presenter = null;
    }


    @Override
    public void onDestroy() {
        // Clears the pending collection requests and unregisters the receiver that
        // setupPlayerAndReceiver registered in onCreate.
        super.onDestroy();
        pendingDeletes.clear();
        pendingAdds.clear();
        unregisterReceiver(playStatusReceiver);
    }

    @Bind(R.id.playlist_rv)
    public LoadMoreRecyclerView mPlayListRv;

    @Bind(R.id.msg_empty)
    public LinearLayout emptyLayout;

    @Bind(R.id.empty_tip)
    public TextView errorMsg;

    @Bind(R.id.bottom_layout)
    public View mBottomLayout;

    @Bind(R.id.discount_price_tv)
    public TextView mDiscountPriceTv;

    @Bind(R.id.price_tv)
    public TextView mPriceTv;

    @Bind(R.id.pay_btn)
    public Button mPayBtn;

    @Bind(R.id.nested_scrollview)
    public NestedScrollView mNestedScrollView;

    @Bind(R.id.detail_wv)
    public WebView mDetailWV;

    @Bind(R.id.collapsing_toolbar_layout)
    public CollapsingToolbarLayout mCollapsingToolbarLayout;

    @Bind(R.id.lv_head_layout)
    public PlayListHeadView mHeadListHeadView;

    @Bind(R.id.play_controller_view)
    public PlayControllerView mPlayControllerView;

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * items is the list handed to the adapter. The page callbacks append to this same list, and
     * readIntent may replace it with the album's children.
     */
    public PlayListRvAdapter adapter;
    public List<HomePageCenterData> items = new ArrayList<>();
    public boolean addToCoursePlan;
    /**
     * act holds currentData's act value; loadData compares it with "cls" and "tag" to pick which
     * presenter request to make.
     */
    public String act;
    public PlayListPresenter presenter;

    /**
     * Carries the VIP flag into the extras, with customAlbum false; loadGoodsInfo can later
     * overwrite vipAlbum from the server.
     */
    public static void launch(Context context, boolean isVipAlbum, HomePageCenterData data) {
        launch(context, data, false, isVipAlbum);
    }

    public boolean customAlbum = false;

    /**
     * The extra keys written here must match the ones readIntent reads.
     */
    public static void launch(Context context, HomePageCenterData data, boolean customAlbum) {
        Intent intent = new Intent(context, PlayListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_PLAY_DATA", data);
        bundle.putBoolean("EXTRA_CUSTOM_ALBUM", customAlbum);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Sets only isAddToCoursePlan; readIntent uses it to show the header's add button, and
     * customAlbum defaults to false.
     */
    public static void launchAddCoursePlan(Context context, HomePageCenterData data, boolean addToCoursePlan) {
        Intent intent = new Intent(context, PlayListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_PLAY_DATA", data);
        bundle.putBoolean("isAddToCoursePlan", addToCoursePlan);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void launch(Context context, HomePageCenterData data, boolean customAlbum, boolean vipAlbum) {
        Intent intent = new Intent(context, PlayListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_PLAY_DATA", data);
        bundle.putBoolean("EXTRA_CUSTOM_ALBUM", customAlbum);
        bundle.putBoolean("isVipAlbum", vipAlbum);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * loading blocks overlapping load-more requests. total is the item count the server last
     * reported. page counts pages loaded so far, so the next request asks for page + 1. For
     * example, after the first success page is 1, and the next call requests page 2.
     */
    public boolean loading = false;
    public int total = 0;
    public int page = 0;

    /**
     * Must run before readIntent and initData, because it creates the adapter and both pending
     * lists that later steps use.
     */
    public final void init() {
        LinearLayoutManager manager = new LinearLayoutManager(this.getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        mPlayListRv.setLayoutManager(manager);
        pendingAdds = new ArrayList<>();
        pendingDeletes = new ArrayList<>();
        setActionBarTitle("播放列表", 0, R.drawable.rtoy_title_bar_right_cd_btn);

        mHeadListHeadView.setOnCollectClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header's star toggles collection of the album itself (currentData), not of a
                // list item.
                onCollection(currentData);
            }
        });
        mHeadListHeadView.setOnAddClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The add button does nothing unless the activity was opened with
                // isAddToCoursePlan. When it was, tapping it opens the course plan with this album
                // and closes the list.
                if (addToCoursePlan) {
                    CoursePlanActivity.launch(PlayListActivity.this, currentData);
                    PlayListActivity.this.finish();
                }
            }
        });
        adapter = new PlayListRvAdapter(this, new PlayListRvAdapter.OnClickItemListener() {
            @Override
            public void onItemClicked(HomePageCenterData data) {
                // A "leaf" item opens the play page and takes the album image as its category
                // image. A "tag" item opens another PlayListActivity for that tag. Any other act,
                // or a missing currentData, ignores the tap.
                if (data != null && currentData != null) {
                    if ("leaf".equalsIgnoreCase(data.getAct())) {
                        data.setCateImageUrl(currentData.getUrl());
                        PlayPageActivity.startPlayPageActivity(PlayListActivity.this, data, currentData.getTitle(), false, true);
                    } else if ("tag".equalsIgnoreCase(data.getAct())) {
                        PlayListActivity.launch(PlayListActivity.this, data);
                    }
                }
            }
        }, new PlayListRvAdapter.OnItemActionListener() {
            @Override
            public void onClickListen(HomePageCenterData data, boolean vipAblum) {
                auditionItem(data, vipAblum);
            }

            @Override
            public void onDelSuccess() {
                // Lowers the stored count by one only while it is above zero, so it cannot go
                // negative. For example, a count of 5 becomes 4, and the header shows 4.
                if (playResource != null && playResource.getCount() > 0) {
                    int countNum = playResource.getCount();
                    countNum--;
                    playResource.setCount(countNum);
                    mHeadListHeadView.updtaCountTv(playResource.getCount());
                }
            }
        });
        mPlayListRv.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Loads the next page only when no load is running and the server's total exceeds
                // what the adapter holds. For example, with total 45 and 20 items loaded, it loads
                // again; once 45 are loaded, it stops.
                if (!loading && total > adapter.getItemCount()) {
                    loading = true;
                    loadData();
                }
            }
        });

        // Draws the original price struck through next to the discount price.
        mPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // setMixedContentMode exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mDetailWV.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    /**
     * Items whose add-to-collection request has been sent but not yet answered. A duplicate
     * request is refused while an item is listed here.
     */
    public List<HomePageCenterData> pendingAdds;
    /**
     * An empty array used only as a monitor for the pending-list checks and updates.
     */
    public final byte[] lock = new byte[0];

    /**
     * Needs the adapter from init and the currentData from readIntent. The header starts with
     * count 0 and an empty star; getPlayListSuccess fills in the real values later.
     */
    public final void initData() {
        if (currentData != null) {
            act = currentData.getAct();
            adapter.setData(items);
            mPlayListRv.setAdapter(adapter);
            mHeadListHeadView.updatePlayList(currentData.getUrl(),
                    currentData.getTitle(),
                    currentData.getCategoryName(),
                    0,
                    false);
            mCollapsingToolbarLayout.setTitle(currentData.getTitle());
            // Starts the goods-info request; its callback is what triggers the first loadData.
            loadGoodsInfo(currentData.getId() + "");
        }
        // The list is shown first and the detail page is hidden. loadGoodsInfo switches them for
        // VIP albums.
        mNestedScrollView.setVisibility(View.GONE);
        mPlayListRv.setVisibility(View.VISIBLE);
        // The first listener shows the list and hides the detail web view, and the second does the
        // opposite, so only one of the two is visible at a time.
        mHeadListHeadView.setTagBtnListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mNestedScrollView.getVisibility() != View.GONE) {
                    mNestedScrollView.setVisibility(View.GONE);
                }
                if (mPlayListRv.getVisibility() != View.VISIBLE) {
                    mPlayListRv.setVisibility(View.VISIBLE);
                }
                mHeadListHeadView.setContentBtnClicked();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mNestedScrollView.getVisibility() != View.VISIBLE) {
                    mNestedScrollView.setVisibility(View.VISIBLE);
                }
                if (mPlayListRv.getVisibility() != View.GONE) {
                    mPlayListRv.setVisibility(View.GONE);
                }
                mHeadListHeadView.setDetailBtnClicked();
            }
        });
    }

    @Override
    public void getPlayListError(int errorCode, String errorMessage) {
        // Resetting loading lets a later scroll retry the page.
        this.loading = false;
        // Uses the app's message for this error code if it has one; otherwise it shows the generic
        // failure text with the server's message.
        String message = ErrorCodeData.getErrorMsg(errorCode);
        if (!TextUtils.isEmpty(message)) {
            Toaster.show(message);
        } else {
            Toaster.show(getString(R.string.get_failed, errorMessage));
        }
        // The network-error page replaces the list only when nothing has loaded yet, so a failed
        // later page keeps the items already shown.
        if (items == null || items.size() == 0) {
            showNetError();
        }
    }

    public HomePageCenterData currentData;

    @Override
    public void getPlayListSuccess(PlayResourceData data) {
        // Runs before the null check, so the error layout is hidden even for an empty response.
        showContent();
        if (data == null) {
            return;
        }
        this.playResource = data;
        // The title from the response is used only when the launching data carried none.
        if (TextUtils.isEmpty(currentData.getTitle())) {
            currentData.setTitle(data.getTitle());
        }
        // The header star shows as collected when this favorite id is above zero.
        currentData.setFavoriteId(data.getFavId());
        // total is replaced with each page's count, and page advances so the next request asks for
        // the following page.
        total = data.getCount();
        page++;
        List<PlayResourceEntity> list = data.getList();
        List<HomePageCenterData> resultList = new ArrayList<>();
        HomePageCenterData centerData;
        for (PlayResourceEntity entity : list) {
            centerData = PlayListDataUtils.convertToHomePageCenterData(entity, currentData.getId());
            resultList.add(centerData);
        }
        items.addAll(resultList);
        // The converted entities are appended to the existing items, so earlier pages stay in
        // place.
        adapter.setData(items, customAlbum);
        adapter.notifyDataSetChanged();
        mHeadListHeadView.updatePlayList(data.getImg(),
                data.getTitle(),
                currentData.getCategoryName(),
                data.getCount(),
                currentData.getFavoriteId() > 0);
        mCollapsingToolbarLayout.setTitle(currentData.getTitle());
        if (loading) {
            loading = false;
        }
    }

    /**
     * Same message handling as getPlayListError, but this path never switches to the network-error
     * page.
     */
    @Override
    public void getCateOrModulesResourceDataError(int errorCode, String errorMessage) {
        this.loading = false;
        String message = ErrorCodeData.getErrorMsg(errorCode);
        if (!TextUtils.isEmpty(message)) {
            Toaster.show(message);
        } else {
            Toaster.show(getString(R.string.get_failed, errorMessage));
        }
    }

    /**
     * The category path: each category becomes an item appended to the list. loading is reset
     * before the null check, so an empty response does not block further loads.
     */
    @Override
    public void getCateOrModulesResourceDataSuccess(HomeCatModluesData data) {
        showContent();
        this.loading = false;
        if (data != null && data.getCategories() != null) {
            List<HomePageCateItem> list = data.getCategories();
            this.total = data.getTotal();
            page++;
            HomePageCenterData centerData;
            for (HomePageCateItem item : list) {
                centerData = item.buildHomePageCenterData();
                items.add(centerData);
            }
            adapter.setData(items);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * A collected item (isFavorite) is removed by its favorite id; any other item is added. Inside
     * lock, an item already pending in the matching list is skipped, so rapid taps send one
     * request until its callback arrives.
     */
    public void onCollection(HomePageCenterData centerData) {
        if (centerData.isFavorite()) {
            synchronized (lock) {
                if (!pendingDeletes.contains(centerData)) {
                    ArrayList<Integer> list = new ArrayList<>();
                    list.add(centerData.getFavoriteId());
                    pendingDeletes.add(centerData);
                    presenter.deleteCollection(list);
                }
            }
        } else {
            synchronized (lock) {
                if (!pendingAdds.contains(centerData)) {
                    ArrayList<CollectionResourceReq> list = new ArrayList<>();
                    // An act other than "leaf" or "tag" leaves req null, and then no request is
                    // sent.
                    CollectionResourceReq req = null;
                    if ("leaf".equals(centerData.getAct())) {
                        // A "leaf" request carries (pid, id), while a "tag" request carries (id,
                        // 0). findPendingAdd relies on exactly these two shapes to match the
                        // response back.
                        req = new CollectionResourceReq(centerData.getPid(), centerData.getId());
                    } else if ("tag".equals(centerData.getAct())) {
                        req = new CollectionResourceReq(centerData.getId(), 0);
                    }
                    if (req == null) {
                        return;
                    }
                    list.add(req);
                    pendingAdds.add(centerData);
                    presenter.collectionAdd(list);
                }
            }
        }
    }

    @Override
    public void collectionAddSuccess(ArrayList<CollectionResourceReq> request, CollectionPlayAddRspData data) {
        Toaster.show(R.string.collection_success);
        // Tells the home page its configuration data needs refreshing.
        HomePageActivity.IS_REFRESH_CONFIG_DATA = true;
        synchronized (lock) {
            // Removes the matched item from pendingAdds and stores the favorite id taken from the
            // response. The header star changes only when that item has the same id as the album
            // shown.
            HomePageCenterData centerData = findPendingAdd(request);
            if (centerData != null) {
                pendingAdds.remove(centerData);
                int id = PlayListDataUtils.getCollectionFromAddCollectionRsp(centerData.getId(), data);
                centerData.setFavoriteId(id);
                if (centerData.getId() == currentData.getId()) {
                    currentData.setFavoriteId(id);
                    mHeadListHeadView.updateStar(true);
                }
            }
        }
    }

    /**
     * Matches only the first request in the list. A request with rid 0 is the "tag" form and
     * matches an item by id; any other matches both pid and id. For example, (cid 12, rid 0) finds
     * the item with id 12, and (cid 7, rid 30) finds the item with pid 7 and id 30. Returns null
     * for an empty request list or no match.
     */
    public final HomePageCenterData findPendingAdd(List<CollectionResourceReq> request) {
        if (request.size() > 0) {
            CollectionResourceReq req = request.get(0);
            HomePageCenterData centerData;
            Iterator<HomePageCenterData> iterator = pendingAdds.iterator();
            while (iterator.hasNext()) {
                centerData = iterator.next();
                if (req.getRid() == 0) {
                    if (centerData.getId() == req.getCid()) {
                        return centerData;
                    }
                } else if (req.getCid() == centerData.getPid() && req.getRid() == centerData.getId()) {
                    return centerData;
                }
            }
        }
        return null;
    }

    public List<HomePageCenterData> pendingDeletes;

    /**
     * Dropping the pending entry lets the user tap again to retry.
     */
    @Override
    public void collectionAddError(ArrayList<CollectionResourceReq> request, int errorCode) {
        Toaster.show(R.string.collection_add_failed);
        synchronized (lock) {
            HomePageCenterData centerData = findPendingAdd(request);
            if (centerData != null) {
                pendingAdds.remove(centerData);
            }
        }
    }

    @Override
    public void collectionDeleteSuccess(ArrayList<Integer> request) {
        Toaster.show(R.string.collection_canceled_success);
        // The matched item's favorite id is cleared, and the album in the header is also shown as
        // not collected whichever item matched.
        HomePageActivity.IS_REFRESH_CONFIG_DATA = true;
        HomePageCenterData centerData = findPendingDelete(request);
        if (centerData != null) {
            pendingDeletes.remove(centerData);
            centerData.setFavoriteId(0);
        }
        currentData.setFavoriteId(0);
        mHeadListHeadView.updateStar(false);
    }

    /**
     * Matches on the favorite id in the first request entry. This works because onCollection
     * builds the request from the item's favorite id, and that id stays unchanged until the delete
     * succeeds. For example, a request of [88] finds the pending item whose favorite id is 88.
     */
    public final HomePageCenterData findPendingDelete(List<Integer> favId) {
        if (favId.size() > 0) {
            int num = favId.get(0);
            HomePageCenterData centerData;
            Iterator<HomePageCenterData> iterator = pendingDeletes.iterator();
            while (iterator.hasNext()) {
                centerData = iterator.next();
                if (centerData.getFavoriteId() == num) {
                    return centerData;
                }
            }
        }
        return null;
    }

    @Override
    public void collectionDeleteError(ArrayList<Integer> request, int errorCode) {
        // Dropping the pending entry lets the user try the delete again.
        Toaster.show(R.string.collection_canceled_failed);
        synchronized (lock) {
            HomePageCenterData centerData = findPendingDelete(request);
            if (centerData != null) {
                pendingDeletes.remove(centerData);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: init creates the adapter and listeners, readIntent sets currentData
        // and items, and initData needs both to fill the header and start loading.
        super.onCreate(savedInstanceState);
        init();
        readIntent();
        initData();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mCollapsingToolbarLayout.setContentScrimColor(ThemeConfigManager.getInstance().getmThemeColor());
        mPayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Once the album is marked paid, the pay button ignores taps.
                if (paid) return;
                MobclickAgent.onEvent(PlayListActivity.this, "album_payment_buy");
                buyAlbum();
            }
        });
        setupPlayerAndReceiver();
    }

    /**
     * goodsId, vipAlbum, paid and price are filled from the goods-info response; buyAlbum and
     * claimFreeAlbum read them.
     */
    public int goodsId;
    public boolean vipAlbum;
    public boolean paid;
    public String price;

    /**
     * On error, the list still loads, just without price or VIP state. On success, the first array
     * element gives isGoods and isPaid (1 means true), and its goodsInfo[0] gives the description,
     * the properties with prices, and the goods id. A JSONException stops parsing where it occurs,
     * but the adapter and button are still updated with whatever values were set.
     */
    public final void loadGoodsInfo(String cid) {
        VipManager.getInstance(this).getGoodsInfo(cid, new ResultListener() {
            @Override
            public void onError(int errCode, String errMessage) {
                payReturned = false;
                loadData();
            }

            @Override
            public void onSuccess(ResultSupport result) {
                String info = result.getData();
                if (!TextUtils.isEmpty(info)) {
                    try {
                        JSONArray array = new JSONArray(info);
                        JSONObject o = array.getJSONObject(0);
                        int vip = o.optInt("isGoods");
                        vipAlbum = vip == 1;
                        int paid = o.optInt("isPaid");
                        PlayListActivity.this.paid = paid == 1;
                        array = o.getJSONArray("goodsInfo");
                        o = array.getJSONObject(0).optJSONObject("properties");
                        String des = array.getJSONObject(0).optString("desc");
                        if (!TextUtils.isEmpty(des)) {
                            // The description is HTML; wrapHtml adds a viewport and an image-width
                            // rule before it is loaded into the detail web view.
                            mDetailWV.loadDataWithBaseURL(null, wrapHtml(des), "text/html", "utf-8", null);
                        }
                        double price = o.optDouble("commodity_price");
                        mPriceTv.setText("￥" + price);
                        JSONArray discounts = o.optJSONArray("discount_price");
                        // The first discount price wins if any exist; otherwise the commodity
                        // price is shown in both places.
                        if (discounts != null && discounts.length() > 0) {
                            JSONObject obj = discounts.getJSONObject(0);
                            double valuePrice = obj.optDouble("price");
                            mDiscountPriceTv.setText("￥" + valuePrice);
                            // price keeps a double's string form, so a free album becomes "0.0"
                            // and 9.9 becomes "9.9". buyAlbum compares against these forms.
                            PlayListActivity.this.price = valuePrice + "";
                        } else {
                            mDiscountPriceTv.setText("￥" + price);
                            PlayListActivity.this.price = price + "";
                        }
                        goodsId = array.getJSONObject(0).optInt("id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                adapter.setIsVipAlbum(vipAlbum);
                adapter.setIsPaid(paid);
                adapter.notifyDataSetChanged();
                if (paid) {
                    mPayBtn.setText("已领取");
                } else {
                    mPayBtn.setText("立即领取");
                }
                // After a payment returns, only the paid state and button are refreshed. This
                // skips changing view visibility and loading another page, which would append
                // duplicate items.
                if (payReturned) return;
                // A VIP album shows the tab bar, the price bar and the detail page first; a free
                // one shows only the list.
                if (vipAlbum) {
                    mHeadListHeadView.setTagLayoutVisibility(View.VISIBLE);
                    mBottomLayout.setVisibility(View.VISIBLE);
                    mNestedScrollView.setVisibility(View.VISIBLE);
                    mPlayListRv.setVisibility(View.GONE);
                    MobclickAgent.onEvent(PlayListActivity.this, "album_payment");
                } else {
                    mHeadListHeadView.setTagLayoutVisibility(View.GONE);
                    mBottomLayout.setVisibility(View.GONE);
                    mNestedScrollView.setVisibility(View.GONE);
                    mPlayListRv.setVisibility(View.VISIBLE);
                    MobclickAgent.onEvent(PlayListActivity.this, "album_free");
                }
                loadData();

            }
        });
    }

    /**
     * A zero price in any of the forms "0", "0.0" or "0.00" is claimed for free through
     * claimFreeAlbum. Any other value opens the order page, so "9.9" leads to payment.
     */
    public final void buyAlbum() {
        if (TextUtils.equals("0", price) || TextUtils.equals("0.0", price)
                || TextUtils.equals("0.00", price)) {
            claimFreeAlbum();
        } else
            OrderDetailActivity.launch(PlayListActivity.this, currentData, goodsId, price, 1);
    }

    /**
     * Set when a payment result comes back and cleared when goods info fails; loadGoodsInfo checks
     * it to skip reloading the list.
     */
    public boolean payReturned;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK is handled; it reloads goods info to pick up the new
        // paid state.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    payReturned = true;
                    loadGoodsInfo(currentData.getId() + "");
                    break;
            }
        }
    }

    /**
     * The viewport meta tag and the max-width rule on images make the description fit the screen
     * width.
     */
    public final String wrapHtml(String htmlContent) {
        String s = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                "<style>img{max-width: 100%; width:auto; height:auto!important;}</style></head><body>";
        return s + htmlContent + "</body></html>";
    }

    public final void showNetError() {
        mPlayListRv.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        errorMsg.setText(R.string.not_bad_net_error);
    }

    /**
     * A "cls" or "tag" act (any case) loads a play list for the current account. Any other act
     * loads categories or modules by id. Both ask for page + 1, so the first call requests page 1.
     */
    public final void loadData() {
        if ("cls".equalsIgnoreCase(act) || "tag".equalsIgnoreCase(act)) {
            presenter.getPlayList(
                    act,
                    AccountUtil.getCurrentMasterId(),
                    currentData.getId(),
                    currentData.getTitle(),
                    page + 1);
        } else {
            presenter.getCateOrModulesResourceData(String.valueOf(currentData.getId()), "", page + 1, currentData.getTitle());
        }
    }

    /**
     * Reads customAlbum, the album data and the two flags from the extras. The album's children
     * become the initial items. If no usable HomePageCenterData arrives, an empty one is used so
     * later getId and getTitle calls have an object.
     */
    public final void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            customAlbum = getIntent().getBooleanExtra("EXTRA_CUSTOM_ALBUM", false);
            Parcelable parcelable = getIntent().getParcelableExtra("EXTRA_PLAY_DATA");
            if (parcelable != null && parcelable instanceof HomePageCenterData) {
                currentData = (HomePageCenterData) parcelable;
            }
            if (currentData != null) {
                items = currentData.getChilds();
            } else {
                currentData = new HomePageCenterData();
            }
            if (items == null) {
                items = new ArrayList<>();
            }
            vipAlbum = getIntent().getBooleanExtra("isVipAlbum", false);
            addToCoursePlan = getIntent().getBooleanExtra("isAddToCoursePlan", false);
        }
        // INVISIBLE hides the add button but keeps its space in the header.
        mHeadListHeadView.setAddButtonVisibility(addToCoursePlan ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Handles only "playStatusChange". It first moves the adapter's highlight to the URL
     * MediaService is now playing if that URL changed. Then mediaAction 0 shows playing, 1 shows
     * stopped, and 2 hides the controller; any other value changes nothing further.
     */
    public final BroadcastReceiver playStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.i(TAG, "mPlayStatusReceiver onReceive action:" + action);
            if ("playStatusChange".equals(action)) {
                if (adapter != null && !adapter.getLastListenUrl().equals(MediaService.mCurrentUrl)) {
                    adapter.setLastListenUrl(MediaService.mCurrentUrl);
                    adapter.notifyDataSetChanged();
                }
                int mediaAction = intent.getIntExtra("mediaAction", -1);
                switch (mediaAction) {
                    case 0:
                        showPlayingStatus();
                        break;
                    case 1:
                        showStopStatus();
                        break;
                    case 2:
                        hidePlayerStatus();
                        break;
                }
            }
        }
    };

    /**
     * The codes sent in this class are 4 for next, 3 for previous and 1 for resume/pause;
     * auditionItem sends 0 with a URL to play and 2 to stop.
     */
    public final void startMediaService(int mediaAction) {
        Intent intent = new Intent(PlayListActivity.this, MediaService.class);
        intent.putExtra("mediaAction", mediaAction);
        startService(intent);
    }

    public final void showStopStatus() {
        if (mPlayControllerView.getVisibility() == View.GONE) {
            mPlayControllerView.setVisibility(View.VISIBLE);
        }
        mPlayControllerView.setStopStatus();
    }

    public final void showPlayingStatus() {
        if (mPlayControllerView.getVisibility() == View.GONE) {
            mPlayControllerView.setVisibility(View.VISIBLE);
        }
        mPlayControllerView.setSongName(MediaService.mCurrentTitle);
        mPlayControllerView.setPlayStatus();
    }

    /**
     * Also clears the song name and stop state, so the controller does not show the previous track
     * when it next appears.
     */
    public final void hidePlayerStatus() {
        if (mPlayControllerView.getVisibility() == View.VISIBLE) {
            mPlayControllerView.setVisibility(View.GONE);
        }
        mPlayControllerView.setSongName("");
        mPlayControllerView.setStopStatus();
        mPlayControllerView.hideControllerPanel();
    }

    /**
     * The receiver registered here is unregistered in onDestroy. refreshController syncs the
     * controller with playback already running, because the receiver only hears later changes.
     */
    public final void setupPlayerAndReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("playStatusChange");
        this.registerReceiver(playStatusReceiver, filter);


        mPlayControllerView.setOnPlayControllerViewListener(new PlayControllerView.OnPlayControllerViewListener() {

            @Override
            public void onClickPlayNextSong() {
                startMediaService(4);
            }

            @Override
            public void onClickPlayPreviousSong() {
                startMediaService(3);
            }

            @Override
            public void onClickResumePauseSong() {
                startMediaService(1);
            }
        });
        refreshController();
    }

    public final void refreshController() {
        if (MediaService.isPlaying()) {
            mPlayControllerView.setVisibility(View.VISIBLE);
            mPlayControllerView.setSongName(MediaService.mCurrentTitle);
            mPlayControllerView.setPlayStatus();
        } else {
            mPlayControllerView.setVisibility(View.GONE);
        }
    }

    /**
     * The list is made visible only while the detail page is hidden, so arriving data does not
     * override the detail tab.
     */
    public final void showContent() {
        if (mNestedScrollView.getVisibility() != View.VISIBLE) {
            mPlayListRv.setVisibility(View.VISIBLE);
        }
        emptyLayout.setVisibility(View.GONE);
    }

    /**
     * Places an order for goodsId with a fresh nonce as trade number. Only a response status of 1
     * marks the album paid and unlocks the items; any other status changes nothing and shows no
     * message.
     */
    public final void claimFreeAlbum() {
        String outTradeNo = OrderDetailActivity.createNonceStr();
        VipManager.getInstance(this).addOrder(goodsId + "", outTradeNo, new ResultListener() {
            @Override
            public void onError(int errCode, String errMessage) {
                Toaster.show("领取失败，请稍后再试");
            }

            @Override
            public void onSuccess(ResultSupport result) {
                String info = result.getData();
                if (TextUtils.isEmpty(info)) {
                    Toaster.show("领取失败，请稍后再试");
                } else {
                    try {
                        JSONObject obj = new JSONObject(info);
                        int status = obj.optInt("status");
                        if (status == 1) {
                            paid = true;
                            adapter.setIsPaid(true);
                            adapter.notifyDataSetChanged();
                            mPayBtn.setText("已领取");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toaster.show("领取失败，请稍后再试");
                    }
                }
            }
        });
    }

    /**
     * When the flag is false, it asks the user to claim first and does nothing more. Tapping the
     * item already playing stops it with action 2. Any other item is marked playing, every other
     * item is unmarked, and MediaService receives action 0 with the URL. lastListenUrl then
     * records that URL so the next tap on it stops playback.
     */
    public final void auditionItem(HomePageCenterData data, boolean isVipAblum) {
        if (!isVipAblum) {
            Toaster.show("请先领取再进行试听~ ");
            return;
        }

        if (!TextUtils.isEmpty(data.getUrl())) {
            if (data.getUrl().equals(adapter.getLastListenUrl())) {
                // the item being auditioned was tapped again: stop it
                Intent intent = new Intent(PlayListActivity.this, MediaService.class);
                intent.putExtra("mediaAction", 2);
                startService(intent);
                data.isPlaying = false;
                adapter.setLastListenUrl("");
                adapter.notifyDataSetChanged();
            } else {
                Toaster.show("缓冲中...");
                data.isPlaying = true;
                for (HomePageCenterData d : adapter.getItems()) {
                    if (d != data) {
                        d.isPlaying = false;
                    }
                }
                MobclickAgent.onEvent(PlayListActivity.this, "song_list_item_audition");
                Intent intent = new Intent(PlayListActivity.this, MediaService.class);
                intent.putExtra("mediaAction", 0);
                intent.putExtra("data", data.getUrl());
                startService(intent);
                adapter.setLastListenUrl(data.getUrl());
                adapter.notifyDataSetChanged();
            }
        } else {
            // An item with no URL cannot be auditioned.
            Toaster.show("音频资源不完整，无法试听");
        }
    }
}
