/*
 * A vlayout delegate adapter with exactly one item: a carousel banner plus an optional search bar.
 * Until setData supplies categories, the banner shows a single bundled default image; after that
 * it shows each category's image URL. Banner taps and search taps go to the OnItemClickListener, a
 * banner tap as the category at the tapped index.
 */
package com.minonix.rtoyapp.home_v1.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.LayoutHelper;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.bean.HomePageCateItem;
import com.minonix.rtoyapp.bean.HomePageMoudles;
import com.minonix.rtoyapp.commonlibrary.adapter.BaseDelegateRvAdapter;
import com.minonix.rtoyapp.home_v1.utils.BannerImageLoader;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class ResourceBannerAdapter extends BaseDelegateRvAdapter {

    public Context context;
    public LayoutHelper layoutHelper;

    public boolean hideSearchBar;

    /**
     * Starts as the same list object as defaultImages, so the clear in setData empties the default
     * list too, and the default image does not come back once real data has arrived.
     */
    public ArrayList bannerImages = new ArrayList();
    public ArrayList<Integer> defaultImages = new ArrayList<>();
    public List<HomePageCateItem> cateItems = new ArrayList<>();

    public ResourceBannerAdapter(Context context, LayoutHelper layoutHelper, boolean hideSearchBar, OnItemClickListener onItemClickListener) {
        super(context);
        this.context = context;
        this.layoutHelper = layoutHelper;
        // The banner list is raw-typed because at first it holds this Integer resource id and
        // after setData it holds URL strings.
        defaultImages.add(R.drawable.v1_img_resource_cloud_banner_default);
        bannerImages = defaultImages;
        this.hideSearchBar = hideSearchBar;
        this.itemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // banner 只需要一条数据就可以了
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BaseRvAdapterViewHolder baseRvAdapterViewHolder = (BaseRvAdapterViewHolder) holder;
        Banner mBanner = (Banner) baseRvAdapterViewHolder.getView(R.id.banner);
        // Skips binding when no banner view is found.
        if (mBanner == null) {
            return;
        }

        // Every bind reconfigures and restarts the banner with the current images, so new data
        // shows up through notifyDataSetChanged.
        mBanner.setImageLoader(new BannerImageLoader());
        mBanner.setImages(bannerImages);

        mBanner.setBannerAnimation(Transformer.CubeIn);
        mBanner.isAutoPlay(true);
        // Autoplay advances every 3000 ms with a cube transition.
        mBanner.setDelayTime(3000);
        mBanner.setIndicatorGravity(6);
        mBanner.start();

        mBanner.setOnBannerListener(bannerListener);


        // When hideSearchBar is true, nothing here touches the search bar or divider, so the
        // layout's own visibility applies; when false, the bar is shown and the divider hidden.
        if(!hideSearchBar){
            // 是否显示搜索栏
            baseRvAdapterViewHolder.getView(R.id.searchLayout).setVisibility(View.VISIBLE);
            baseRvAdapterViewHolder.getView(R.id.searchLayout).setOnClickListener(searchClickListener);
            baseRvAdapterViewHolder.getView(R.id.line).setVisibility(View.GONE);
        }

    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        BaseRvAdapterViewHolder baseRvAdapterViewHolder = new BaseRvAdapterViewHolder(LayoutInflater.from(context).inflate(R.layout.v1_layout_resource_cloud_banner, parent, false));
        return baseRvAdapterViewHolder;
    }


    public void setData(HomePageMoudles moudles) {
        // Stored even when null or empty; in that case the banner keeps its current images and no
        // refresh happens.
        this.cateItems = moudles.getCategories();
        if (this.cateItems == null || this.cateItems.isEmpty()) {
            return;
        }

        bannerImages.clear();
        for (HomePageCateItem item : this.cateItems) {
            // Categories without an image are skipped, so if none has an image the banner list
            // ends up empty.
            if (!TextUtils.isEmpty(item.getImg())) {
                bannerImages.add(item.getImg());
            }
        }
        notifyDataSetChanged();
    }


    public OnBannerListener bannerListener = new OnBannerListener() {
        @Override
        public void OnBannerClick(int position) {
            if (itemClickListener == null) {
                return;
            }

            // Uses the banner position as an index into cateItems; with the default image and no
            // data, the click is ignored.
            if (cateItems == null || position < 0 || position >= cateItems.size()) {
                return;
            }
            itemClickListener.onItemClick(cateItems.get(position));
        }
    };

    /**
     * Passes on a search-bar tap; this listener is attached only when hideSearchBar is false.
     */
    public View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (itemClickListener == null) {
                return;
            }

            itemClickListener.onSearchClick();
        }
    };

    public OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(HomePageCateItem cateItem);

        void onSearchClick();
    }
}
