/*
 * Lists the user's purchased VIP orders in a two-column grid, with pull-to-refresh and paging.
 * onCreate sets up the title bar, then init wires the adapter and listeners and requests page 1. A
 * refresh resets page to 1, and scrolling to the end asks for the next page only while fewer items
 * are shown than the server-reported total. loadOrders fetches the current page through
 * VipManager. Its callback either replaces the adapter's list (page 1) or appends to it, and
 * toggles the empty view. On failure it steps the page back so the next load asks for it again.
 * Tapping a row opens the play list for that order's first right.
 */
package com.minonix.rtoyapp.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.ThemeConfigManager;
import com.minonix.rtoyapp.bean.HomePageCenterData;
import com.minonix.rtoyapp.common.base.BaseActivity;
import com.minonix.rtoyapp.playlist.ui.activity.PlayListActivity;
import com.minonix.rtoyapp.view.LoadMoreRecyclerView;
import com.minonix.rtoyapp.vip.response.ResponseOrder;

import java.util.ArrayList;

/**
 * Function: 我的vip列表
 */

public class MyVipOrderListActivity extends BaseActivity {
    public static final String TAG = MyVipOrderListActivity.class.getSimpleName();
    @Bind(R.id.title)
    public TextView mTitle;

    @Bind(R.id.iv_back)
    public ImageView mIvBack;

    @Bind(R.id.rl_title_bar_bg)
    public RelativeLayout mRlTitleBg;

    @Bind(R.id.order_rv)
    public LoadMoreRecyclerView mOrderList;

    @Bind(R.id.empty_tip)
    public TextView mEmptyTipTv;

    @Bind(R.id.msg_empty)
    public View mMsyEmpty;

    @Bind(R.id.refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    /**
     * Page number of the current request, starting at 1. The refresh, load-more and failure paths
     * all adjust it around calls to loadOrders.
     */
    public int page = 1;
    /**
     * Total order count from the last successful response, which load-more compares against. It is
     * 0 until the first response, so no further page is requested before then.
     */
    public int total;

    public OrderListAdapter adapter;

    @Override
    public int getLayoutResID() {
        return R.layout.activity_my_vip_order_list;
    }

    @Override
    public void attachPresenter() {

    }

    @Override
    public void detachPresenter() {

    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, MyVipOrderListActivity.class);
        context.startActivity(intent);
    }

    public final void init() {
        // Two columns per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        mOrderList.setLayoutManager(gridLayoutManager);
        mEmptyTipTv.setText("无数据");
        adapter = new OrderListAdapter();
        mOrderList.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to the first page makes the response replace the list instead of
                // appending to it.
                page = 1;
                loadOrders();
            }
        });

        mOrderList.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: total 25 with 20 items shown requests page 2, and once all 25 are shown
                // nothing more is requested.
                if (adapter.getItemCount() < total) {
                    page++;
                    loadOrders();
                }
            }
        });
        // loadOrders shows the loading indicator only for pages after the first, and a refresh
        // shows the swipe spinner instead. So this first page-1 load shows the indicator here.
        showLoading("");
        loadOrders();
    }

    @OnClick({
            R.id.iv_back
    })
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    public final void initTitleBar() {
        mTitle.setText("已购");
        mTitle.setVisibility(View.VISIBLE);
        mIvBack.setImageResource(R.drawable.rtoy_title_bar_back_btn);
        mIvBack.setVisibility(View.VISIBLE);
        mRlTitleBg.setBackgroundColor(ThemeConfigManager.getInstance().getmThemeColor());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        // Title bar first, then list setup, which also starts the first request.
        init();
    }

    public final void loadOrders() {
        if (page != 1) {
            showLoading("");
        }
        // The callbacks read page when the result arrives, so the branch they take follows
        // whatever page holds at that moment.
        VipManager.getInstance(this).getOrderList(page, new CommonResultListener<ResponseOrder>() {
            @Override
            public void onResultSuccess(ResponseOrder responseOrder) {
                // Both the loading indicator and the refresh spinner are dismissed, whichever kind
                // of load this was.
                hideLoading();
                mRefreshLayout.setRefreshing(false);
                total = responseOrder.pager.total;
                if (page == 1) {
                    adapter.setData(responseOrder.orderList);
                } else {
                    // Appends the new page to the list the adapter already holds. setData receives
                    // that same list object back, and notifyDataSetChanged then redraws every row.
                    ArrayList<ResponseOrder.Order> dataTmp = adapter.orders;
                    dataTmp.addAll(responseOrder.orderList);
                    adapter.setData(dataTmp);
                }
                adapter.notifyDataSetChanged();
                // The empty view is decided only on page 1, so an empty later page leaves the
                // existing list shown.
                if (page == 1 && (responseOrder.orderList == null || responseOrder.orderList.size
                        () == 0)) {
                    mMsyEmpty.setVisibility(View.VISIBLE);
                    mOrderList.setVisibility(View.GONE);
                } else if (page == 1) {
                    mMsyEmpty.setVisibility(View.GONE);
                    mOrderList.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onResultFailed(int errCode) {
                // A failure stops both spinners, the same way a success does.
                hideLoading();
                mRefreshLayout.setRefreshing(false);
                // 加载更多失败时回退页码
                if (page != 1) {
                    page--;
                } else if (adapter.getItemCount() == 0) {
                    // A failed first page with nothing already shown leaves the empty view in
                    // place of the list.
                    mMsyEmpty.setVisibility(View.VISIBLE);
                    mOrderList.setVisibility(View.GONE);
                }
            }
        });
    }

    public class OrderListAdapter extends RecyclerView.Adapter {
        /**
         * Backing list set by setData. It is null until a successful load supplies one, and
         * getItemCount reports 0 in that case.
         */
        public ArrayList<ResponseOrder.Order> orders;

        /**
         * Stores the given list reference as is. The caller then calls notifyDataSetChanged, as
         * loadOrders does.
         */
        public void setData(ArrayList<ResponseOrder.Order> orders) {
            this.orders = orders;
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, so an item's id changes when items before it are
            // added or removed.
            return position;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(MyVipOrderListActivity.this)
                    .inflate(R.layout.item_homepage_vip_item, parent, false);
            return new MyVipOrderListActivity.OrderListAdapter.ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final MyVipOrderListActivity.OrderListAdapter.ViewHolder viewHolder =
                    (MyVipOrderListActivity.OrderListAdapter.ViewHolder)holder;
            final ResponseOrder.Order order = orders.get(position);
            // Each row shows only the first goods entry and that entry's first right. The image
            // load is skipped when the icon URL is null or empty.
            if (!TextUtils.isEmpty(order.goodsList.get(0).icon)) {
                Glide.with(MyVipOrderListActivity.this).load(order.goodsList.get(0).icon).placeholder(R
                        .drawable
                        .playlist_default_icon).into(viewHolder.imgIv);
            }
            viewHolder.nameTv.setText(order.goodsList.get(0).rights.get(0).name);
            // Example: resCount 12 gives the text "共12集".
            viewHolder.countTv.setText("共" + order.goodsList.get(0).rights.get(0).resCount + "集");
            viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Builds the play-list target from the first right's id and name plus the
                    // goods icon, with act "tag". It then opens PlayListActivity with its boolean
                    // argument set to true.
                    HomePageCenterData data = new HomePageCenterData();
                    data.setId(order.goodsList.get(0).rights.get(0).id);
                    data.setUrl(order.goodsList.get(0).icon);
                    data.setTitle(order.goodsList.get(0).rights.get(0).name);
                    data.setAct("tag");
                    PlayListActivity.launch(MyVipOrderListActivity.this,true,data);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Handles a null list so the grid can render before any data arrives.
            return orders == null ? 0 : orders.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.img_iv)
            public ImageView imgIv;

            @Bind(R.id.tag_iv)
            public ImageView tagIv;

            @Bind(R.id.name_tv)
            public TextView nameTv;

            @Bind(R.id.count_tv)
            public TextView countTv;

            @Bind(R.id.item_layout)
            public View itemLayout;

            public ViewHolder(View itemView) {
                super(itemView);
                // Binds the row's views once, when the holder is created, so onBindViewHolder only
                // has to fill them.
                ButterKnife.bind(this, itemView);
            }
        }
    }

}
