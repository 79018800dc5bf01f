/*
 * Shows picture-book reading data for the openId passed in the arguments: today's stats in three
 * text views, and one list that lays books out three per row, with today's books first and the
 * books from the previous seven days after them. initView starts three loads. Each network
 * callback parses its response, pads it with blank BookDetail entries where the layout needs them,
 * and passes it to the adapter, which rebuilds the combined allItems list. pageIndex is shared by
 * the paging calls: pull-to-refresh resets it to 1, load-more increments it, and an empty or
 * failed recent page rolls it back.
 */
package com.minonix.rtoyapp.picturebook.ui;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.ThemeConfigManager;
import com.minonix.rtoyapp.base.PlusBaseFragment;
import com.minonix.rtoyapp.bean.ConfigModuleDatas;
import com.minonix.rtoyapp.common.view.RefreshLayout;
import com.minonix.rtoyapp.msgcenter.ui.activity.MsgCenterActivity;
import com.minonix.rtoyapp.picturebook.CommonResultListener;
import com.minonix.rtoyapp.picturebook.PictureBookManager;
import com.minonix.rtoyapp.picturebook.response.ReadList;
import com.minonix.rtoyapp.picturebook.response.ReadRecord;
import com.minonix.rtoyapp.utils.DensityUtil;
import com.minonix.rtoyapp.utils.ImageLoadUtil;
import com.minonix.rtoyapp.view.RoundImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReadRecordFragment extends PlusBaseFragment {

    public static final String TAG = MsgCenterActivity.class.getSimpleName();
    @Bind(R.id.list)
    public ListView mListView;
    @Bind(R.id.swipe)
    public RefreshLayout mSwipeView;
    @Bind(R.id.count_tv)
    public TextView mCountTv;
    @Bind(R.id.time_tv)
    public TextView mTimeTv;
    @Bind(R.id.duration_tv)
    public TextView mDurationTv;
    @Bind(R.id.countLayout)
    public View countLayout;
    @Bind(R.id.timeLayout)
    public View timeLayout;
    @Bind(R.id.durationLayout)
    public View durationLayout;

    public String openId;
    /**
     * Page number sent with both read-list requests. Only loadRecentReadList pages with it;
     * loadTodayReadList runs only when it is 1, at start-up or after a refresh.
     */
    public int pageIndex = 1;
    public BookDetailAdapter adapter = new BookDetailAdapter();


    @Override
    public int getLayoutResID() {
        return R.layout.act_picture_book_read_record;
    }


    @Override
    public void attachPresenter() {

    }

    @Override
    public void detachPresenter() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    public final void loadRecentReadList() {
        // The window runs from seven days before today's start to one day before today's end, i.e.
        // from 00:00:00 seven days ago to 23:59:59 yesterday, so it never overlaps today's list.
        long endTime = getDayEndMillis() - 24 * 60 * 60 * 1000;
        long startTime = getDayStartMillis() - 7 * 24 * 60 * 60 * 1000;
        PictureBookManager.getInstance(getActivity()).getReadList(openId, startTime, endTime, pageIndex,
                new CommonResultListener<String>() {
                    @Override
                    public void onResultSuccess(String result) {
                        // The binder's unbind nulls this field, so a response that comes back
                        // after the view is gone stops here.
                        if (mSwipeView == null) return;
                        mSwipeView.setLoading(false);
                        mSwipeView.setRefreshing(false);
                        if (!TextUtils.isEmpty(result)) {
                            ArrayList<ReadList.BookDetail> mAllRecentList = new ArrayList<>();
                            try {
                                JSONObject jsonAllObject = new JSONObject(result);
                                JSONArray jsonArray = jsonAllObject.optJSONArray("data");
                                // Each element's "bookDetail" object is parsed with Gson, and
                                // elements without one are skipped. If an element is not an
                                // object, getJSONObject throws, and the catch below drops the
                                // whole page.
                                for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i).optJSONObject("bookDetail");
                                    if (jsonObject == null) continue;
                                    Gson gson = new Gson();
                                    ReadList.BookDetail bookDetail = gson.fromJson(jsonObject.toString(), ReadList.BookDetail.class);
                                    mAllRecentList.add(bookDetail);
                                }
                                if (pageIndex == 1) {
                                    // A single blank entry keeps a row for the recent section, and
                                    // getView shows the no-data image for it because it has
                                    // neither a name nor a cover.
                                    if (mAllRecentList.isEmpty()) {
                                        mAllRecentList.add(new ReadList.BookDetail());
                                    }
                                    adapter.setRecentData(mAllRecentList);
                                } else {
                                    // Later pages go only into allItems and recentCount;
                                    // recentItems keeps just the first page passed to
                                    // setRecentData.
                                    adapter.setRecentDataMore(mAllRecentList);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // An empty body undoes the increment from onLoad, so the next
                            // load-more asks for the same page again.
                            if (pageIndex != 1) {
                                pageIndex--;
                            }
                        }
                    }

                    @Override
                    public void onResultFailed(int errorCode) {
                        if (mSwipeView == null) return;
                        mSwipeView.setLoading(false);
                        mSwipeView.setRefreshing(false);
                        if (pageIndex != 1) {
                            pageIndex--;
                        }
                        // The check runs after the rollback, so a failed page 2 drops pageIndex to
                        // 1 and the toast shows, just as it does for a failed first page.
                        if (pageIndex == 1) {
                            Toaster.show("服务器异常");
                        }
                    }
                });
    }

    public final long getDayEndMillis() {
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Milliseconds are not reset, so the result keeps the current millisecond within 23:59:59.
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        Date endDate = calendar.getTime();
        return endDate.getTime();
    }

    public final void loadTodayReadList() {
        PictureBookManager.getInstance(getActivity()).getReadList(openId, getDayStartMillis(), getDayEndMillis(), pageIndex,
                new CommonResultListener<String>() {
                    @Override
                    public void onResultSuccess(String result) {
                        if (mSwipeView == null) return;
                        mSwipeView.setLoading(false);
                        mSwipeView.setRefreshing(false);
                        if (!TextUtils.isEmpty(result)) {
                            ArrayList<ReadList.BookDetail> mAllTodayList = new ArrayList<>();
                            try {
                                JSONObject jsonAllObject = new JSONObject(result);
                                JSONArray jsonArray = jsonAllObject.optJSONArray("data");
                                for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i).optJSONObject("bookDetail");
                                    if (jsonObject == null) continue;
                                    Gson gson = new Gson();
                                    ReadList.BookDetail bookDetail = gson.fromJson(jsonObject.toString(), ReadList.BookDetail.class);
                                    mAllTodayList.add(bookDetail);
                                }
                                // Today's list is padded to a multiple of three so its rows are
                                // full and the recent books start on a new row. For example, 4
                                // books give 4 % 3 = 1, so 2 blanks are added for 6 entries (two
                                // rows). An empty list becomes three blanks, so one row shows the
                                // no-data image.
                                if (mAllTodayList.isEmpty()) {
                                    mAllTodayList.add(new ReadList.BookDetail());
                                    mAllTodayList.add(new ReadList.BookDetail());
                                    mAllTodayList.add(new ReadList.BookDetail());
                                } else if (mAllTodayList.size() % 3 != 0) {
                                    int num = mAllTodayList.size() % 3;
                                    for (int i = 0; i < 3 - num; i++) {
                                        mAllTodayList.add(new ReadList.BookDetail());
                                    }
                                }
                                adapter.setTodayData(mAllTodayList);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onResultFailed(int errorCode) {
                        if (mSwipeView == null) return;
                        mSwipeView.setLoading(false);
                        mSwipeView.setRefreshing(false);
                        Toaster.show("服务器异常");
                    }
                });
    }

    public final long getDayStartMillis() {
        // Same as getDayEndMillis but pinned to 00:00:00, again keeping the current millisecond.
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        Date startDate = calendar.getTime();
        return startDate.getTime();
    }

    public final void initView() {
        // 背景设置
        GradientDrawable gradientDrawable = new GradientDrawable();
        // One drawable with a 16dp corner radius and the theme colour is shared as the background
        // of all three stat containers.
        gradientDrawable.setCornerRadius(DensityUtil.dip2px(getContext(), 16));
        gradientDrawable.setColor(ThemeConfigManager.getInstance().getmThemeColor());
        countLayout.setBackgroundDrawable(gradientDrawable);
        timeLayout.setBackgroundDrawable(gradientDrawable);
        durationLayout.setBackgroundDrawable(gradientDrawable);
        openId = getArguments().getString("openId");

        mSwipeView
                .setProgressBackgroundColorSchemeResource(R.color.white);
        mSwipeView.setColorSchemeResources(R.color.refresh_color,
                R.color.refresh_color);
        // A refresh resets paging and reloads all four data sources, including the device detail
        // that the first load in initView does not fetch.
        mSwipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                loadTodayReadList();
                loadRecentReadList();
                loadReadRecordStats();
                loadDeviceDetail();
            }
        });
        mSwipeView.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load-more advances the page before the request; loadRecentReadList rolls it back
                // if the page comes back empty or fails.
                pageIndex++;
                loadRecentReadList();
            }
        });
        // The adapter must be attached before the loads start, because their callbacks push data
        // into it.
        mListView.setAdapter(adapter);
        loadReadRecordStats();
        loadTodayReadList();
        loadRecentReadList();
    }

    public final void loadDeviceDetail() {
        // The device detail is fetched only when the manager instance exists.
        if (ThemeConfigManager.getInstance() != null) {
            ThemeConfigManager.getInstance().getDeviceDetail(new com.minonix.rtoyapp.CommonResultListener<ConfigModuleDatas>() {
                @Override
                public void onResultFailed(int err_code) {

                }

                @Override
                public void onResultSuccess(ConfigModuleDatas datas) {
                    //商城按钮显隐
                    ThemeConfigManager.getInstance().isDeviceDetail(datas);

                    // The mall button update and the home-update broadcast happen only when the
                    // host activity is a PictureBookHomeActivity.
                    if (getActivity() instanceof PictureBookHomeActivity) {
                        PictureBookHomeActivity pictureBookHomeActivity = (PictureBookHomeActivity) getActivity();
                        pictureBookHomeActivity.initMallBtn();
                        pictureBookHomeActivity.sendBroadcast(new Intent("com.minonix.rtoy.action.receiver.updatehome"));
                    }
                }
            });
        }

    }

    /**
     * 更新今日阅读统计信息，阅读时长按分钟向上取整显示。
     */
    public final void loadReadRecordStats() {
        PictureBookManager.getInstance(getActivity()).getReadRecord(openId, getDayStartMillis(), getDayEndMillis(),
                new CommonResultListener<ReadRecord>() {
                    @Override
                    public void onResultSuccess(ReadRecord result) {
                        // Nulled by unbind when the view is gone. mTimeTv and mDurationTv are
                        // bound and unbound together with it, so one check covers all three.
                        if (mCountTv == null) return;
                        if (result != null) {

                            mCountTv.setText(result.getmReadBookCount() + "");
                            mTimeTv.setText(result.getmReadCount() + "");
                            // For example, 61 / 60.0 ≈ 1.02 rounds up to 2, 120 gives exactly 2,
                            // and 0 stays 0.
                            mDurationTv.setText((int) Math.ceil(result.getmReadBookTime() / 60.0) + "");
                        }
                    }

                    @Override
                    public void onResultFailed(int errorCode) {
                    }
                });
    }

    /**
     * Joins today's and recent books in allItems, today first, and renders them three to a list
     * row. A row shows a section title where a section starts, and a no-data image when that
     * section holds only blank entries.
     */
    public class BookDetailAdapter extends BaseAdapter {

        public ArrayList<ReadList.BookDetail> allItems = new ArrayList<>();
        public ArrayList<ReadList.BookDetail> todayItems = new ArrayList<>();
        public ArrayList<ReadList.BookDetail> recentItems = new ArrayList<>();
        /**
         * Sizes of the today and recent parts of allItems. getView uses them to find where each
         * section starts and whether it is a single row.
         */
        public int todayCount;
        public int recentCount;

        @Override
        public int getCount() {
            // Each row holds three entries, so the row count is the ceiling of size / 3. For
            // example, 7 entries give 2 + 1 = 3 rows and 6 give 2.
            if (allItems == null || allItems.isEmpty()) return 0;
            if (allItems.size() % 3 == 0) {
                return allItems.size() / 3;
            } else {
                return allItems.size() / 3 + 1;
            }
        }

        @Override
        public Object getItem(int i) {
            return allItems.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            MyViewHolder holder = null;
            if (view == null) {
                // Views are recycled, so every branch below sets the visibility of the title, the
                // no-data image and the cells again rather than trusting the recycled state.
                view = LayoutInflater.from(getActivity()).inflate(R.layout.item_picture_book_read_record, null);
                holder = new MyViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (MyViewHolder) view.getTag();
            }

            if (i == 0) {
                holder.getView(R.id.title_layout).setVisibility(View.VISIBLE);
                TextView tv = (TextView) holder.getView(R.id.title_tv);
                tv.setText("今日阅读");
                // With three or fewer entries today fits in one row. If its first entry has no
                // name and no cover, it is the padding from an empty day, so the cells are
                // replaced by the no-data image.
                if (todayCount <= 3) {
                    ReadList.BookDetail book = allItems.get(0);
                    if (TextUtils.isEmpty(book.getName()) && TextUtils.isEmpty(book.getCoverImage())) {
                        holder.getView(R.id.no_data_iv).setVisibility(View.VISIBLE);
                        holder.getView(R.id.item_layout).setVisibility(View.GONE);
                    } else {
                        holder.getView(R.id.no_data_iv).setVisibility(View.GONE);
                        holder.getView(R.id.item_layout).setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.getView(R.id.no_data_iv).setVisibility(View.GONE);
                    holder.getView(R.id.item_layout).setVisibility(View.VISIBLE);
                }
            } else {
                // The ceiling of todayCount / 3 is the number of today rows, which is also the
                // index of the first recent row. For example, todayCount 6 gives 2 rows, so row 2
                // carries the recent title and starts at allItems[6].
                int todayItemCount = todayCount % 3 == 0 ? todayCount / 3 : todayCount / 3 + 1;
                if (i == todayItemCount) {
                    TextView tv = (TextView) holder.getView(R.id.title_tv);
                    tv.setText("近期阅读");
                    holder.getView(R.id.title_layout).setVisibility(View.VISIBLE);
                    // A first recent page that came back empty holds one blank entry, so that
                    // entry decides whether the no-data image shows.
                    if (recentCount <= 3) {
                        ReadList.BookDetail book = allItems.get(todayItemCount * 3);
                        if (TextUtils.isEmpty(book.getName()) && TextUtils.isEmpty(book.getCoverImage())) {
                            holder.getView(R.id.no_data_iv).setVisibility(View.VISIBLE);
                            holder.getView(R.id.item_layout).setVisibility(View.GONE);
                        } else {
                            holder.getView(R.id.no_data_iv).setVisibility(View.GONE);
                            holder.getView(R.id.item_layout).setVisibility(View.VISIBLE);
                        }
                    } else {
                        holder.getView(R.id.no_data_iv).setVisibility(View.GONE);
                        holder.getView(R.id.item_layout).setVisibility(View.VISIBLE);
                    }

                } else {
                    holder.getView(R.id.title_layout).setVisibility(View.GONE);
                    holder.getView(R.id.no_data_iv).setVisibility(View.GONE);
                    holder.getView(R.id.item_layout).setVisibility(View.VISIBLE);
                }
            }

            // Row i covers allItems[i*3 .. i*3+2]. A blank entry hides its cell with INVISIBLE
            // rather than GONE, so the other cells keep their positions.
            final int index = i * 3;
            final ReadList.BookDetail book = allItems.get(index);
            if (TextUtils.isEmpty(book.getCoverImage()) && TextUtils.isEmpty(book.getName())) {
                holder.getView(R.id.item_1_layout).setVisibility(View.INVISIBLE);
            } else {
                holder.getView(R.id.item_1_layout).setVisibility(View.VISIBLE);
                ImageLoadUtil.showCacheImageForUrl(book.getCoverImage(),
                        ((RoundImageView) holder.getView(R.id.img_riv_1)).getImageView());
                TextView nameTv = (TextView) holder.getView(R.id.name_1_tv);
                nameTv.setText(book.getName());
            }

            // The recent part is not padded, so the last row may have one or two books; cells past
            // the end of allItems are hidden.
            if (index + 1 < allItems.size()) {
                final ReadList.BookDetail book2 = allItems.get(index + 1);
                if (TextUtils.isEmpty(book2.getCoverImage()) && TextUtils.isEmpty(book2.getName())) {
                    holder.getView(R.id.item_2_layout).setVisibility(View.INVISIBLE);
                } else {
                    holder.getView(R.id.item_2_layout).setVisibility(View.VISIBLE);
                    ImageLoadUtil.showCacheImageForUrl(book2.getCoverImage(),
                            ((RoundImageView) holder.getView(R.id.img_riv_2)).getImageView());
                    TextView nameTv = (TextView) holder.getView(R.id.name_2_tv);
                    nameTv.setText(book2.getName());
                }
                if (index + 2 < allItems.size()) {
                    final ReadList.BookDetail book3 = allItems.get(index + 2);
                    if (TextUtils.isEmpty(book3.getCoverImage()) && TextUtils.isEmpty(book3.getName())) {
                        holder.getView(R.id.item_3_layout).setVisibility(View.INVISIBLE);
                    } else {
                        holder.getView(R.id.item_3_layout).setVisibility(View.VISIBLE);
                        ImageLoadUtil.showCacheImageForUrl(book3.getCoverImage(),
                                ((RoundImageView) holder.getView(R.id.img_riv_3)).getImageView());
                        TextView nameTv = (TextView) holder.getView(R.id.name_3_tv);
                        nameTv.setText(book3.getName());
                    }
                } else {
                    holder.getView(R.id.item_3_layout).setVisibility(View.INVISIBLE);
                }
            } else {
                holder.getView(R.id.item_2_layout).setVisibility(View.INVISIBLE);
                holder.getView(R.id.item_3_layout).setVisibility(View.INVISIBLE);

            }

            // The first cell captures its book when the row is bound. The other two read allItems
            // again at click time and check bounds, since the list may have changed since then.
            holder.getView(R.id.item_1_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PictureBookDetailActivity.launch(getActivity(), book.getBookId());
                }
            });

            holder.getView(R.id.item_2_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index + 1 < allItems.size()) {
                        PictureBookDetailActivity.launch(getActivity(),
                                allItems.get(index + 1).getBookId());
                    }
                }
            });

            holder.getView(R.id.item_3_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (index + 2 < allItems.size()) {
                        PictureBookDetailActivity.launch(getActivity(),
                                allItems.get(index + 2).getBookId());
                    }
                }
            });
            return view;
        }

        public void setRecentData(ArrayList<ReadList.BookDetail> mAllRecentList) {
            // Replaces the recent part and rebuilds allItems from both parts, so the today and
            // recent responses can arrive in either order.
            recentItems = mAllRecentList;
            recentCount = recentItems.size();
            allItems.clear();
            allItems.addAll(todayItems);
            allItems.addAll(recentItems);
            notifyDataSetChanged();
        }

        public void setRecentDataMore(ArrayList<ReadList.BookDetail> mAllRecentList) {
            // Appends to the end of allItems only. A later setTodayData or setRecentData rebuilds
            // allItems from todayItems and recentItems, so pages added here do not survive that
            // rebuild.
            recentCount += mAllRecentList.size();
            allItems.addAll(mAllRecentList);
            notifyDataSetChanged();
        }

        public void setTodayData(ArrayList<ReadList.BookDetail> mAllTodayList) {
            // Rebuilds with the current recentItems, which is empty until the first recent
            // response, and holds only the first recent page after that.
            todayItems = mAllTodayList;
            todayCount = todayItems.size();
            allItems.clear();
            allItems.addAll(todayItems);
            allItems.addAll(recentItems);
            notifyDataSetChanged();
        }

        /**
         * Used as a plain tag holder for a ListView row; only its RecyclerView.ViewHolder base is
         * taken from RecyclerView.
         */
        public class MyViewHolder<T extends View> extends RecyclerView.ViewHolder {
            public SparseArray<T> views = new SparseArray<T>();
            public View rootView;

            public MyViewHolder(View view) {
                super(view);
                rootView = view;
            }

            /**
             * Looks each id up once with findViewById and caches the result by id. Later calls for
             * the same id come from the cache, which keeps repeated getView calls cheap.
             */
            public T getView(int id) {
                T t = views.get(id);
                if (views.get(id) == null) {
                    t = (T) rootView.findViewById(id);
                    views.put(id, t);
                }
                return t;
            }
        }
    }
}
