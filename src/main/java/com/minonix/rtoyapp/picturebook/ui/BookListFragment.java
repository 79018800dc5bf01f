/*
 * Shows the picture books of a chosen category as a list of three-book rows, under a strip of
 * category labels. Views are bound in onViewCreated; onActivityCreated then calls initView, which
 * wires pull-to-refresh and load-more and requests the labels. The label result builds the strip,
 * selects the first category and fetches its first page. page and categoryId are shared state:
 * refresh and label clicks reset page to 1, load-more increments it, and an empty or failed load
 * steps it back. Page 1 replaces the adapter's data, later pages append to it, and the adapter
 * packs each three books into one list row.
 */
package com.minonix.rtoyapp.picturebook.ui;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.ThemeConfigManager;
import com.minonix.rtoyapp.common.view.RefreshLayout;
import com.minonix.rtoyapp.picturebook.CommonResultListener;
import com.minonix.rtoyapp.picturebook.PictureBookManager;
import com.minonix.rtoyapp.picturebook.response.CategoryLabel;
import com.minonix.rtoyapp.picturebook.response.ReadList;
import com.minonix.rtoyapp.utils.DensityUtil;
import com.minonix.rtoyapp.utils.ImageLoadUtil;
import com.minonix.rtoyapp.view.RoundImageView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BookListFragment extends Fragment {

    public static final String TAG = BookListFragment.class.getSimpleName();

    /**
     * One-based page index sent with each book request; 1 means the result replaces the list
     * instead of being appended.
     */
    public int page = 1;
    /**
     * Category sent with each book request; set from the first label when labels load and from a
     * label when it is clicked.
     */
    public int categoryId;

    @Bind(R.id.swipe) public RefreshLayout mSwipeView;
    @Bind(R.id.list) public ListView mListView;
    @Bind(R.id.label_layout) public LinearLayout mLabelLayout;

    /**
     * Created at field initialisation, so it already exists when initView attaches it to the list.
     */
    public BookDetailAdapter adapter = new BookDetailAdapter();

    /**
     * Read in initView and used for the selected label's text color and its 1dp stroke; unselected
     * labels use unselectedTextColor and no background.
     */
    public int themeColor;
    public int unselectedTextColor;
    /**
     * One TextView per label, in the order they were added; the click handler walks it to select
     * the clicked label and deselect the rest.
     */
    public ArrayList<TextView> labelViews = new ArrayList<>();

    /**
     * onActivityCreated runs after onViewCreated, so the fields bound in bindViews are already set
     * when initView uses them.
     */
    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.act_picture_book_list, container, false);
    }

    /**
     * Unbinding sets the bound views to null; pending network callbacks test those fields before
     * touching the views.
     */
    @Override public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    public final void initView() {
        themeColor = ThemeConfigManager.getInstance().getmThemeColor();
        unselectedTextColor = Color.parseColor("#999999");

        mSwipeView.setProgressBackgroundColorSchemeResource(R.color.white);
        mSwipeView.setColorSchemeResources(R.color.refresh_color, R.color.refresh_color);
        mSwipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                // A refresh restarts at page 1 so its result replaces the whole list.
                page = 1;
                loadBookList();
            }
        });

        mSwipeView.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override public void onLoad() {
                // Load-more asks for the next page; if that page comes back empty or fails, the
                // callback decrements page again.
                page++;
                loadBookList();
            }
        });
        mListView.setAdapter(adapter);

        // Labels are requested last; books load only after the labels arrive, because categoryId
        // comes from them.
        loadCategoryLabels();
    }

    public final void bindViews(View view) {
        ButterKnife.bind(this, view);
    }


    /**
     * 加载分类标签
     */
    public final void loadCategoryLabels() {
        PictureBookManager.getInstance(getActivity()).getCategoryLabel(new CommonResultListener<ArrayList<CategoryLabel>>() {
            @Override public void onResultSuccess(ArrayList<CategoryLabel> categoryLabels) {
                // The result can arrive after the activity finished, the fragment detached or the
                // view was unbound; in any of those cases it is dropped.
                if (getActivity() == null || getActivity().isFinishing() || isDetached() || mLabelLayout == null) {
                    return;
                }

                if (categoryLabels != null && !categoryLabels.isEmpty()) {
                    for (int i = 0; i < categoryLabels.size(); i++) {
                        final CategoryLabel label = categoryLabels.get(i);

                        // Each label row is inflated without a parent and added to mLabelLayout
                        // below; its TextView is what gets styled and clicked.
                        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_picture_book_list_lable, null);
                        final TextView labelView = (TextView) view.findViewById(R.id.label_tv);
                        // The first label starts selected, matching the category loaded at the end
                        // of this loop.
                        if (i == 0) {
                            labelView.setBackgroundResource(R.drawable.bg_picture_book_list_label);
                            labelView.setTextColor(themeColor);
                            // Requires the label background to be a GradientDrawable, since it is
                            // cast so its stroke can be set to 1dp in the theme color.
                            GradientDrawable bgDrawable = (GradientDrawable) labelView.getBackground();
                            bgDrawable.setStroke(DensityUtil.dip2px(getContext(), 1), themeColor);
                            labelView.setBackgroundDrawable(bgDrawable);
                        }
                        else {
                            labelView.setBackgroundDrawable(null);
                            labelView.setTextColor(unselectedTextColor);
                        }
                        labelView.setText(label.getmName());
                        labelView.setOnClickListener(new View.OnClickListener() {
                            @Override public void onClick(View view) {
                                // The clicked label gets the selected style and every other label
                                // in labelViews loses its background and turns grey.
                                for (TextView tab : labelViews) {
                                    if (view == tab) {
                                        tab.setBackgroundResource(R.drawable.bg_picture_book_list_label);
                                        tab.setTextColor(themeColor);
                                        GradientDrawable bgDrawable = (GradientDrawable) labelView.getBackground();
                                        bgDrawable.setStroke(DensityUtil.dip2px(getContext(), 1), themeColor);
                                        labelView.setBackgroundDrawable(bgDrawable);
                                    }
                                    else {
                                        tab.setBackgroundDrawable(null);
                                        tab.setTextColor(unselectedTextColor);
                                    }
                                }
                                // Switching category restarts at page 1 and shows the refresh
                                // spinner until loadBookList's callback clears it.
                                categoryId = label.getmId();
                                page = 1;
                                mSwipeView.setRefreshing(true);
                                loadBookList();
                            }
                        });
                        mLabelLayout.addView(view);

                        labelViews.add(labelView);
                    }

                    // After the strip is built, the first label's category is loaded, matching the
                    // highlighted tab.
                    categoryId = categoryLabels.get(0).getmId();
                    loadBookList();
                }
                else {
                    // A null or empty label list adds no labels and loads no books; only a toast
                    // is shown.
                    Toaster.show("无相关数据");
                }
            }

            // A failed label request is ignored, so no labels and no books appear.
            @Override public void onResultFailed(int errorCode) {
            }
        });
    }

    /**
     * Requests page `page` of categoryId; whether the result replaces, appends or is rolled back
     * depends on page at the time the callback runs.
     */
    public final void loadBookList() {
        PictureBookManager.getInstance(getActivity()).getBookList(categoryId, page, new CommonResultListener<String>() {
            @Override public void onResultSuccess(String jsonObject) {

                if (getActivity() == null || getActivity().isFinishing() || isDetached()) {
                    return;
                }

                // Both the refresh and load-more indicators are cleared, whichever one started
                // this request.
                if (mSwipeView != null) {
                    mSwipeView.setRefreshing(false);
                    mSwipeView.setLoading(false);
                    if (!TextUtils.isEmpty(jsonObject)) {
                        ArrayList<ReadList.BookDetail> bookDetails = new ArrayList<>();
                        try {
                            // optJSONArray returns null when the key is absent; the loop then adds
                            // no books.
                            JSONArray bookVOList = new JSONObject(jsonObject).optJSONArray("bookVOList");

                            // Each array element is converted back to a string and parsed by Gson
                            // into a BookDetail on its own.
                            for (int i = 0; bookVOList != null && i < bookVOList.length(); i++) {
                                JSONObject object = bookVOList.getJSONObject(i);

                                Gson gson = new Gson();
                                ReadList.BookDetail bookDetail = gson.fromJson(object.toString(), ReadList.BookDetail.class);
                                bookDetails.add(bookDetail);
                            }

                            // Page 1 replaces the data, and any later page appends to it. For
                            // example, 12 books on page 1 plus 12 on page 2 give 24 books, which
                            // is 8 rows.
                            if (page == 1) {
                                adapter.setData(bookDetails);
                            } else {
                                adapter.setDataMore(bookDetails);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    else {
                        // An empty response rolls a later page back, so the next load-more asks
                        // for the same page again. For example, page 3 comes back empty, page
                        // becomes 2, and the next onLoad requests 3 again.
                        if (page != 1) {
                            page--;
                        }
                        Toaster.show("无相关数据");
                    }
                }
            }

            @Override public void onResultFailed(int errorCode) {

                if (getActivity() == null || getActivity().isFinishing() || isDetached()) {
                    return;
                }

                if (mSwipeView != null) {
                    mSwipeView.setLoading(false);
                    mSwipeView.setRefreshing(false);
                    // A failed request rolls page back in the same way; a failed page 1 stays at
                    // 1.
                    if (page != 1) {
                        page--;
                    }
                    Toaster.show("无相关数据");
                }
            }
        });

    }

    /**
     * 绘本列表加载
     */
    public class BookDetailAdapter extends BaseAdapter {

        /**
         * Flat list of books in which row n shows indexes 3n, 3n+1 and 3n+2. setData keeps the
         * caller's list itself, so later setDataMore calls append into that list.
         */
        public ArrayList<ReadList.BookDetail> bookDetails = new ArrayList<>();

        /**
         * 刷新
         */
        public void setData(ArrayList<ReadList.BookDetail> bookDetails) {
            this.bookDetails = bookDetails;
            notifyDataSetChanged();
        }

        /**
         * 加载更多
         */
        public void setDataMore(ArrayList<ReadList.BookDetail> bookDetails) {
            this.bookDetails.addAll(bookDetails);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // The row count is the book count divided by 3, rounded up. For example, 7 books give
            // 7/3 + 1 = 3 rows, 6 books give 2 rows, and a null or empty list gives 0.
            return bookDetails == null || bookDetails.isEmpty() ? 0 : bookDetails.size() % 3 == 0 ? bookDetails.size() / 3 : bookDetails.size() / 3 + 1;
        }

        @Override
        public Object getItem(int position) {
            return bookDetails.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Recycled rows carry their MyViewHolder in the view tag, so the child view lookups
            // are cached per row.
            MyViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_picture_book_read_record, null);
                viewHolder = new MyViewHolder<>(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (MyViewHolder) convertView.getTag();
            }

            // The title section of the shared row layout is hidden in every row of this list.
            viewHolder.getView(R.id.title_layout).setVisibility(View.GONE);
            // The first slot always has a book, because getCount only counts rows that start at an
            // existing index.
            final ReadList.BookDetail detail_1 = bookDetails.get(position * 3);
            bindItem(detail_1, viewHolder.getView(R.id.item_1_layout), (RoundImageView) viewHolder.getView(R.id.img_riv_1), (TextView) viewHolder.getView(R.id.name_1_tv));
            // Slots 2 and 3 are bound only when their books exist; a row without them hides them.
            viewHolder.getView(R.id.item_2_layout).setVisibility(View.INVISIBLE);
            viewHolder.getView(R.id.item_3_layout).setVisibility(View.INVISIBLE);
            // The third slot is checked only when the second exists. With 7 books, row 2 binds
            // index 6; 7 is not below 7, so slots 2 and 3 stay invisible.
            if (position * 3 + 1 < bookDetails.size()) {
                final ReadList.BookDetail detail_2 = bookDetails.get(position * 3 + 1);
                bindItem(detail_2, viewHolder.getView(R.id.item_2_layout), (RoundImageView) viewHolder.getView(R.id.img_riv_2), (TextView) viewHolder.getView(R.id.name_2_tv));
                if (position * 3 + 2 < bookDetails.size()) {
                    final ReadList.BookDetail detail_3 = bookDetails.get(position * 3 + 2);
                    bindItem(detail_3, viewHolder.getView(R.id.item_3_layout), (RoundImageView) viewHolder.getView(R.id.img_riv_3), (TextView) viewHolder.getView(R.id.name_3_tv));
                }
            }

            // Slot 1 is tagged with the book itself, while slots 2 and 3 are tagged with their
            // list index. Their listeners check that index against the current size, because the
            // tags are set even on hidden slots.
            viewHolder.getView(R.id.item_1_layout).setTag(detail_1);
            viewHolder.getView(R.id.item_1_layout).setOnClickListener(itemOneClickListener);
            viewHolder.getView(R.id.item_2_layout).setTag(position * 3 + 1);
            viewHolder.getView(R.id.item_2_layout).setOnClickListener(itemTwoClickListener);
            viewHolder.getView(R.id.item_3_layout).setTag(position * 3 + 2);
            viewHolder.getView(R.id.item_3_layout).setOnClickListener(itemThreeClickListener);

            return convertView;
        }

        public final void bindItem(ReadList.BookDetail detail, View layoutView, RoundImageView roundImageView, TextView nameText) {
            // A slot is hidden when a book has neither a cover image nor a name; otherwise it
            // loads the thumbnail URL (not the cover) and shows the name.
            if (TextUtils.isEmpty(detail.getCoverImage()) && TextUtils.isEmpty(detail.getName())) {
                layoutView.setVisibility(View.INVISIBLE);
            }
            else {
                layoutView.setVisibility(View.VISIBLE);
                ImageLoadUtil.showCacheImageForUrl(detail.getThumbnailUrl(), roundImageView.getImageView());
                nameText.setText(detail.getName());
            }
        }

        public View.OnClickListener itemOneClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the detail screen for the book stored in slot 1's tag.
                ReadList.BookDetail tag = (ReadList.BookDetail) v.getTag();
                PictureBookDetailActivity.launch(getActivity(), tag.getmId());
            }
        };

        public View.OnClickListener itemTwoClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index tag is read back through its string form; the size check covers
                // indexes past the end, such as a hidden slot in the last row.
                int tag = Integer.valueOf(v.getTag().toString()).intValue();
                if (tag < bookDetails.size()) {
                    PictureBookDetailActivity.launch(getActivity(), bookDetails.get(tag).getmId());
                }
            }
        };

        public View.OnClickListener itemThreeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int tag = Integer.valueOf(v.getTag().toString()).intValue();
                if (tag < bookDetails.size()) {
                    PictureBookDetailActivity.launch(getActivity(), bookDetails.get(tag).getmId());
                }
            }
        };

        /**
         * Caches each child view by id in a SparseArray. RecyclerView.ViewHolder is only its base
         * class here, since the holder is stored in a ListView row's tag.
         */
        public class MyViewHolder<T extends View> extends RecyclerView.ViewHolder {

            public View rootView;
            @SuppressWarnings("unchecked") public SparseArray<T> views = new SparseArray<>();

            public MyViewHolder(View itemView) {
                super(itemView);
                rootView = itemView;
            }

            /**
             * The first lookup of an id calls findViewById and stores the result; later lookups
             * come from the cache. A missing id stores null and is looked up again next time.
             */
            public T getView(int ResId) {
                View view = views.get(ResId);
                if (views.get(ResId) == null) {
                    view = rootView.findViewById(ResId);
                    views.put(ResId, (T) view);
                }

                return (T) view;
            }
        }

    }
}
