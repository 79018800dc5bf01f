/*
 * Follows the same data flow as SelectResourceFragment but shows the categories in a two-column
 * grid with spacing. It reuses the same layout file and the same load-more listener interface. Its
 * nested adapter adds a new/hot badge to each cell and opens PlayListActivity directly when the
 * image is tapped, without calling back to the fragment. Data arrives as a serialized argument and
 * is bound once, when the adapter is first created. Later pages come through refreshAdapter, which
 * appends them or, on refresh, replaces the list.
 */
package com.minonix.rtoyapp.resource.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.bean.HomeCatModluesData;
import com.minonix.rtoyapp.bean.HomePageCateItem;
import com.minonix.rtoyapp.common.base.BaseFragment;
import com.minonix.rtoyapp.playlist.ui.activity.PlayListActivity;
import com.minonix.rtoyapp.resource.ui.view.SpacesItemDecoration;
import com.minonix.rtoyapp.utils.Util;

import java.util.List;

/**
 * @描述：VIP 选择资源页面
 */
public class SelectResourceVIPFragment extends BaseFragment {

    static final String TAG = "SRVIPFragment";

    private static final String KEY_DATA = "key_data";
    private HomeCatModluesData data;
    private SelectResourceVIPAdapter adapter;

    @Bind(R.id.recycle_view)
    RecyclerView recycleView;

    private SelectResourceFragment.OnFragmentSelectSourceInteractionListener listener;

    public static SelectResourceVIPFragment newInstance(HomeCatModluesData HomeCatModluesData) {
        SelectResourceVIPFragment fragment = new SelectResourceVIPFragment();
        Bundle args = new Bundle();
        args.putSerializable(KEY_DATA, HomeCatModluesData);
        fragment.setArguments(args);
        return fragment;
    }

    public SelectResourceVIPFragment() {
    }

    @Override
    public void attachPresenter() {

    }

    @Override
    public void detachPresenter() {

    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_select_resource;
    }  // use the same layout xml

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Rule: the host must implement SelectResourceFragment's listener interface; otherwise
        // attaching throws a RuntimeException.
        if (context instanceof SelectResourceFragment.OnFragmentSelectSourceInteractionListener) {
            listener = (SelectResourceFragment.OnFragmentSelectSourceInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            data =  (HomeCatModluesData)getArguments().getSerializable(KEY_DATA);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that loadMore does nothing once the fragment is detached.
        listener = null;
    }

    private void initView(){
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(),2);
        recycleView.setLayoutManager(layoutManager);
        recycleView.addItemDecoration(new SpacesItemDecoration(10));
        // The adapter is kept across view rebuilds, so its items are reattached and not appended
        // again.
        if (adapter == null) {
            adapter =  new SelectResourceVIPAdapter(getActivity());
            bindItems();
        }
        recycleView.setAdapter(adapter);
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The bottom check runs only when the vertical delta exceeds the horizontal one:
                // dy=20 with dx=0 checks, while scrolling up with a negative dy does not.
                if ( dy > dx ) {
                    checkScrollBottom(recyclerView);
                }
            }
        });
    }


    /**
     * If the adapter already holds a list, the current categories are appended to it in place; for
     * example, 8 cells plus a page of 4 gives 12. Otherwise the data's own list is adopted. data
     * must be non-null here.
     */
    private void  bindItems(){
        List<HomePageCateItem> cateItemList = adapter.getItems();
        if(cateItemList != null){
            if (data.getCategories() != null) {
                cateItemList.addAll(data.getCategories());
            }
            adapter.setItems(cateItemList);
        }else {
            adapter.setItems(data.getCategories());
        }
    }

    /**
     * 重新加载数据
     */
    public void refreshAdapter(@NonNull HomeCatModluesData HomeCatModluesData, boolean isRefresh){
        //未附魔到activity中，activity被回收或者正在回收中
        if(Util.isActivityFinishing(getActivity())){
            return;
        }

        //重新赋值下
        this.data = HomeCatModluesData;
        // Clearing first makes bindItems adopt the new category list instead of appending to the
        // old one.
        if(isRefresh){//刷新的时候才清空数据
            adapter.setItems(null);
        }
        bindItems();
    }


    // 上划并且到底部了 -> 加载更多
    private void checkScrollBottom(RecyclerView recyclerView) {
        // No load is requested while the latest data has no categories. canScrollVertically(1)
        // being false means the grid cannot move further down.
        if (data != null && data.getCategories() != null && data.getCategories().size() > 0) {
            boolean isCanScroll = recyclerView.canScrollVertically(1);
            if (!isCanScroll) {
                Log.i(TAG, "is scrolled bootom");
                loadMore();
            }
        }
    }

    /**
     * Load more.
     */
    private void loadMore() {
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    /**
     * Holds the caller's list by reference, as setItems stores it without copying. Only the image
     * of a cell is clickable, and it launches playback itself, guarded against a finishing
     * activity.
     */
    static class SelectResourceVIPAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        private List<HomePageCateItem> items;
        private Activity activity;

        public SelectResourceVIPAdapter(Activity activity){
            this.activity = activity;
        }

        //数据Item类型是固定的
        public HomePageCateItem getItem(int position){
            return items.get(position);
        }

        @Override
        public int getItemCount() {
            // Null items count as an empty grid, so the adapter can be attached before data
            // arrives.
            return items == null ? 0 : items.size();
        }

        public List<HomePageCateItem> getItems(){
            return items;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            IconViewHolder holder = (IconViewHolder) viewHolder;
            final HomePageCateItem item = getItem(position);
            Glide.with(activity).load(item.getThumb()).asBitmap().placeholder(R.drawable.icon_home_default_01).into(holder.imgIv);
            holder.nameTv.setText(item.getTitle());
            // The count is shown only for a positive total; a total of 0 hides it with GONE.
            holder.countTv.setText(activity.getString(R.string.total_count, "" + item.getTotal()));
            holder.countTv.setVisibility(item.getTotal() > 0 ? View.VISIBLE : View.GONE);

            // A new listener is made on each bind and captures this position's item, so a recycled
            // cell opens the item it currently shows.
            holder.imgIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(Util.isActivityFinishing(activity)){
                        return;
                    }
                    PlayListActivity.launch(activity, true, item.buildHomePageCenterData());
                }
            });

            // Visibility is reset first because a recycled cell may have been hidden. New takes
            // precedence over hot, and with neither flag the badge is made INVISIBLE, which keeps
            // its space in the layout.
            holder.tagIv.setVisibility(View.VISIBLE);
            if (item.isNews()) {
                holder.tagIv.setImageResource(R.drawable.homepage_new_guide);
            } else if (item.isHots()) {
                holder.tagIv.setImageResource(R.drawable.homepage_hot_guide);
            } else {
                holder.tagIv.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View iconView = LayoutInflater.from(activity).inflate(R.layout.item_homepage_vip_item, parent, false);
            return new IconViewHolder(iconView);
        }

        /**
         * Stores the caller's list itself and refreshes every cell, so the fragment can append to
         * the list returned by getItems.
         */
        public void setItems(@NonNull List<HomePageCateItem> listItems) {
            this.items = listItems;
            this.notifyDataSetChanged();
        }


        static class IconViewHolder extends RecyclerView.ViewHolder{

            @Bind(R.id.img_iv)
            ImageView imgIv;
            @Bind(R.id.tag_iv)
            ImageView tagIv;
            @Bind(R.id.name_tv)
            TextView nameTv;
            @Bind(R.id.count_tv)
            TextView countTv;
            public IconViewHolder(View view){
                super(view);
                ButterKnife.bind(this, view);
            }
        }

    }

}
