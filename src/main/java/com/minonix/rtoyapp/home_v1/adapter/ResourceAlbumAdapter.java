/*
 * A vlayout delegate adapter that shows one row per home-page module, each row a header plus up to
 * four category tiles. addData appends modules one at a time, skips those without categories and
 * refreshes the tint colour; onBindViewHolder then fills the header and the tiles. Click targets
 * carry their module or category in the view tag, and two shared listeners read the tag back and
 * pass it to the OnItemClickListener given at construction. The tag writes in the bind methods and
 * the casts in the listeners must therefore stay in step.
 */
package com.minonix.rtoyapp.home_v1.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.bean.HomePageCateItem;
import com.minonix.rtoyapp.bean.HomePageMoudles;
import com.minonix.rtoyapp.commonlibrary.adapter.BaseDelegateRvAdapter;
import com.minonix.rtoyapp.commonlibrary.utils.imageloader.RToyImageLoader;
import com.minonix.rtoyapp.commonlibrary.view.RoundImageView;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.BitmapUtil;
import com.minonix.rtoyapp.utils.SharedPreferencesUtil;

import java.util.ArrayList;

public class ResourceAlbumAdapter extends BaseDelegateRvAdapter {

    public Context context;
    public LayoutHelper layoutHelper;

    /**
     * Rows in insertion order; getItemCount and bind positions come straight from this list.
     */
    public ArrayList<HomePageMoudles> moudlesList = new ArrayList<>();

    /**
     * Tint for each header's more icon. It is read when data arrives, not at bind time.
     */
    public int themeColor;

    public ResourceAlbumAdapter(Context context, LayoutHelper layoutHelper, OnItemClickListener onItemClickListener) {
        super(context);
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.itemClickListener = onItemClickListener;
    }

    public void addData(HomePageMoudles moudles) {
        // Modules with no categories never enter the list, so every row has at least its first
        // tile.
        if (moudles.getCategories().isEmpty()) {
            // 如果列表数据为空，则不展示
            return;
        }
        moudlesList.add(moudles);
        // Re-read on each add from the current master's saved colour, with default_theme passed as
        // the fallback value; after notifyDataSetChanged every row rebinds with the latest value.
        themeColor = SharedPreferencesUtil.getThemeColorByMasterId(AccountUtil.getCurrentMasterId(), context.getResources().getColor(R.color.default_theme));
        notifyDataSetChanged();
    }

    public void clearData() {
        moudlesList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return moudlesList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HomePageMoudles moudles = moudlesList.get(position);

        BaseRvAdapterViewHolder baseRvAdapterViewHolder = (BaseRvAdapterViewHolder) holder;
        View mItemLayout1 = baseRvAdapterViewHolder.getView(R.id.itemLayout1);
        View mItemLayout2 = baseRvAdapterViewHolder.getView(R.id.itemLayout2);
        View mItemLayout3 = baseRvAdapterViewHolder.getView(R.id.itemLayout3);
        View mItemLayout4 = baseRvAdapterViewHolder.getView(R.id.itemLayout4);

        bindMoudlesHeader(moudles, baseRvAdapterViewHolder);

        // Tiles are hidden first so a recycled row shows only this module's categories.
        mItemLayout1.setVisibility(View.INVISIBLE);
        mItemLayout2.setVisibility(View.INVISIBLE);
        mItemLayout3.setVisibility(View.INVISIBLE);
        mItemLayout4.setVisibility(View.INVISIBLE);

        // 绑定数据
        if (moudles.getCategories().size() > 0) {
            // Categories past the fourth are not shown.
            mItemLayout1.setVisibility(View.VISIBLE);
            bindCateItem(moudles.getCategories().get(0), mItemLayout1);
        }

        // Each check adds one tile. With two categories, tiles 1 and 2 are shown and tiles 3 and 4
        // stay INVISIBLE, keeping their space so the row layout does not shift.
        if (moudles.getCategories().size() > 1) {
            mItemLayout2.setVisibility(View.VISIBLE);
            bindCateItem(moudles.getCategories().get(1), mItemLayout2);
        }

        if (moudles.getCategories().size() > 2) {
            mItemLayout3.setVisibility(View.VISIBLE);
            bindCateItem(moudles.getCategories().get(2), mItemLayout3);
        }

        if (moudles.getCategories().size() > 3) {
            mItemLayout4.setVisibility(View.VISIBLE);
            bindCateItem(moudles.getCategories().get(3), mItemLayout4);
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Returns the helper handed in by the caller, so where this section sits on the vlayout
        // page is decided outside.
        return layoutHelper;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is a single view type; every row uses the same album layout.
        BaseRvAdapterViewHolder baseRvAdapterViewHolder = new BaseRvAdapterViewHolder(LayoutInflater.from(context).inflate(R.layout.v1_layout_resource_cloud_rv_album, parent, false));
        return baseRvAdapterViewHolder;
    }

    /**
     * Re-sets the title tag and listener on each bind, so a recycled header reports the module it
     * now shows.
     */
    public final void bindMoudlesHeader(HomePageMoudles moudles, BaseRvAdapterViewHolder baseRvAdapterViewHolder) {
        RoundImageView mLogoIv = (RoundImageView) baseRvAdapterViewHolder.getView(R.id.logoIv);
        // Loads the module icon by URL into the round view's inner ImageView, with
        // icon_home_default_01 passed as the default image.
        RToyImageLoader.getInstance(context).loadImage(moudles.getIcon(), mLogoIv.getImageView(), R.drawable.icon_home_default_01);
        TextView mTitleTv = (TextView) baseRvAdapterViewHolder.getView(R.id.titleTv);
        mTitleTv.setText(moudles.getTitle());

        View mTitleLayout = baseRvAdapterViewHolder.getView(R.id.titleLayout);
        mTitleLayout.setTag(moudles);
        mTitleLayout.setOnClickListener(moudlesClickListener);

        ImageView mAllIv = (ImageView) baseRvAdapterViewHolder.getView(R.id.allIv);
        // The more icon is tinted with themeColor on each bind, so a colour change shows after the
        // next data refresh.
        Drawable drawable = BitmapUtil.tintDrawable(ContextCompat.getDrawable(context, R.drawable.new_hp_more), themeColor);
        mAllIv.setImageDrawable(drawable);
    }

    /**
     * 绑定分类数据
     */
    public final void bindCateItem(HomePageCateItem cateItem, View view) {
        RoundImageView mImgIv = (RoundImageView) view.findViewById(R.id.imgIv);
        TextView mTextIv = (TextView) view.findViewById(R.id.textIv);

        mTextIv.setText(cateItem.getTitle());
        RToyImageLoader.getInstance(context).loadImage(cateItem.getThumb(), mImgIv.getImageView(), R.drawable.icon_home_default_01);

        // The image, not the whole tile, is the click target; its tag carries the category for
        // cateItemClickListener.
        mImgIv.setTag(cateItem);
        mImgIv.setOnClickListener(cateItemClickListener);
    }


    /**
     * Shared by all headers; it reads the module back from the clicked view's tag and ignores
     * clicks while no listener is set.
     */
    public View.OnClickListener moudlesClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (itemClickListener == null) {
                return;
            }

            HomePageMoudles moudles = (HomePageMoudles) v.getTag();
            itemClickListener.onAllClick(moudles);
        }
    };

    /**
     * Shared by all tiles. The tag must be the HomePageCateItem set in bindCateItem, or the cast
     * fails.
     */
    public View.OnClickListener cateItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (itemClickListener == null) {
                return;
            }

            HomePageCateItem homePageCateItem = (HomePageCateItem) v.getTag();
            itemClickListener.onItemClick(homePageCateItem);
        }
    };


    /**
     * Read only when a click happens, so the anonymous listeners above see the value the
     * constructor assigned.
     */
    public OnItemClickListener itemClickListener;

    /**
     * onAllClick answers a header tap with the whole module; onItemClick answers a tile tap with
     * one category.
     */
    public interface OnItemClickListener {
        void onAllClick(HomePageMoudles moudles);

        void onItemClick(HomePageCateItem cateItem);
    }

}
