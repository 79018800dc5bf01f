/*
 * Renders a grid of icon entries for the cloud-resource home page, each with a title, an image and
 * an optional new or hot badge. setData takes the caller's list, pads it with empty
 * HomePageCateItem objects up to the next multiple of four, and refreshes. Padding items bind as
 * invisible cells so the last grid row keeps its shape. Each real cell carries its item as the
 * view tag, and clickListener reads that tag back to pass the item to OnIconClickListener.
 */
package com.minonix.rtoyapp.home_v1.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.bean.HomePageCateItem;
import com.minonix.rtoyapp.commonlibrary.adapter.BaseDelegateRvAdapter;
import com.minonix.rtoyapp.commonlibrary.utils.imageloader.RToyImageLoader;
import com.minonix.rtoyapp.commonlibrary.view.RoundImageView;

import java.util.ArrayList;

/**
 * 云资源：图标
 * Adapter
 */
public class ResourceIconAdapter extends BaseDelegateRvAdapter {
    /**
     * setData replaces this reference with the list it is given rather than copying it, so the
     * padding is added to the caller's own list.
     */
    public ArrayList<HomePageCateItem> items = new ArrayList<>();
    public Context context;
    public LayoutHelper layoutHelper;
    public OnIconClickListener iconClickListener;
    /**
     * Four columns; setData pads using the literal 4, which equals this value.
     */
    public static final int SPAN_COUNT = 4;

    public ResourceIconAdapter(Context context, LayoutHelper layoutHelper, OnIconClickListener iconClickListener) {
        super(context);
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.iconClickListener = iconClickListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (iconClickListener == null) {
                return;
            }
            // The tag is the item stored on itemLayout during binding.
            iconClickListener.onItemClick((HomePageCateItem) view.getTag());
        }
    };

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        HomePageCateItem item = items.get(i);
        BaseRvAdapterViewHolder viewHolder1 = (BaseRvAdapterViewHolder) viewHolder;
        TextView nameTv = (TextView) viewHolder1.getView(R.id.nameTv);
        RoundImageView picIv = (RoundImageView) viewHolder1.getView(R.id.iconTv);
        ImageView tagIv = (ImageView) viewHolder1.getView(R.id.flagIv);

        // An item with neither title nor image counts as padding: its views go INVISIBLE so it
        // still fills a grid cell, and binding stops here.
        if (TextUtils.isEmpty(item.getTitle()) && TextUtils.isEmpty(item.getImg())) {
            nameTv.setVisibility(View.INVISIBLE);
            picIv.setVisibility(View.INVISIBLE);
            tagIv.setVisibility(View.INVISIBLE);
            return;
        }

        nameTv.setVisibility(View.VISIBLE);
        picIv.setVisibility(View.VISIBLE);
        nameTv.setText(item.getTitle());
        String url;
        // Prefers the thumbnail and falls back to the full image; e.g. an empty thumb with a
        // non-empty img loads img.
        if (TextUtils.isEmpty(item.getThumb())) {
            url = item.getImg();
        } else {
            url = item.getThumb();
        }
        // icon_home_default_01 is passed as the default image for the load.
        RToyImageLoader.getInstance(context).loadImage(url, picIv.getImageView(), R.drawable.icon_home_default_01);
        tagIv.setVisibility(View.VISIBLE);

        // New wins over hot when both flags are set; with neither, the badge made visible above is
        // hidden again.
        if (item.isNews()) {
            tagIv.setImageResource(R.drawable.homepage_new_guide);
        } else if (item.isHots()) {
            tagIv.setImageResource(R.drawable.homepage_hot_guide);
        } else {
            tagIv.setVisibility(View.INVISIBLE);
        }

        View itemLayout = viewHolder1.getView(R.id.itemLayout);
        itemLayout.setTag(item);
        itemLayout.setOnClickListener(clickListener);
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return this.layoutHelper;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new BaseRvAdapterViewHolder<>(LayoutInflater.from(context).inflate(R.layout.v1_layout_resource_cloud_rv_icon, viewGroup, false));
    }

    public void setData(ArrayList<HomePageCateItem> items) {
        this.items = items;
        // Example: 6 items gives 6 % 4 = 2, so 4 - 2 = 2 blanks are added for 8 cells; 8 items, or
        // an empty list, add none.
        if (this.items.size() % 4 != 0) {
            int itemCount = 4 - this.items.size() % 4;
            for (int i = 0; i < itemCount; i++) {
                this.items.add(new HomePageCateItem());
            }
        }
        notifyDataSetChanged();
    }


    public interface OnIconClickListener {
        void onItemClick(HomePageCateItem item);
    }
}
