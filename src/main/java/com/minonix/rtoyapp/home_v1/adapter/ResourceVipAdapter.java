/*
 * Lists cloud-resource VIP modules, one row per HomePageMoudles, each with a header (icon, title,
 * theme-tinted "more" arrow) and up to four category cells. addData appends a module, reloads the
 * theme color for the current master id and refreshes; clearData empties the list and refreshes.
 * onBindViewHolder passes the header to bindMoudleHeader and each shown cell to bindCategory.
 * Header taps find their module through the row position stored as a tag and call onAllClick.
 * Cover-image taps pass the tagged category item to onItemClick.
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

/**
 * 云资源：VIP 模块
 * Adapter
 */
public class ResourceVipAdapter extends BaseDelegateRvAdapter {
    public ArrayList<HomePageMoudles> moudles = new ArrayList<>();
    public Context context;
    public LayoutHelper layoutHelper;
    /**
     * Tint for the header's more arrow, loaded in addData; rows exist only after an addData, so
     * binding reads the loaded value.
     */
    public int themeColor;
    public OnItemClickListener itemListener;

    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (itemListener == null) {
                return;
            }
            // The tag is the HomePageCateItem stored on the cover image by bindCategory.
            HomePageCateItem item = (HomePageCateItem) view.getTag();
            itemListener.onItemClick(item);
        }
    };

    public View.OnClickListener allClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (itemListener == null) {
                return;
            }
            // The tag holds the row position boxed as an Integer by bindMoudleHeader; it is turned
            // to text and parsed back, e.g. 2 becomes "2" then 2, and picks the module at that
            // index of the current list.
            int position = Integer.parseInt(view.getTag().toString());
            HomePageMoudles moudle = moudles.get(position);
            itemListener.onAllClick(moudle);
        }
    };

    public ResourceVipAdapter(Context context, LayoutHelper layoutHelper, OnItemClickListener onItemClickListener) {
        super(context);
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.itemListener = onItemClickListener;
    }

    public void addData(HomePageMoudles moudle) {
        // Appends, so each call adds one more row; the theme color is re-read every time, with
        // R.color.default_theme as fallback.
        this.moudles.add(moudle);
        //查询最后使用的主题颜色
        themeColor = SharedPreferencesUtil.getThemeColorByMasterId(AccountUtil.getCurrentMasterId(), context.getResources().getColor(R.color.default_theme));
        notifyDataSetChanged();
    }

    public void clearData() {
        moudles.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return moudles.size();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        HomePageMoudles moudle = this.moudles.get(i);
        BaseRvAdapterViewHolder viewHolder1 = (BaseRvAdapterViewHolder) viewHolder;
        bindMoudleHeader(moudle, viewHolder1, i);
        // All four cells are hidden first because holders are recycled: a row with fewer
        // categories would otherwise keep cells from the module bound to that holder earlier.
        View itemLayout1 = viewHolder1.getView(R.id.itemLayout1);
        itemLayout1.setVisibility(View.GONE);
        View itemLayout2 = viewHolder1.getView(R.id.itemLayout2);
        itemLayout2.setVisibility(View.GONE);
        View itemLayout3 = viewHolder1.getView(R.id.itemLayout3);
        itemLayout3.setVisibility(View.GONE);
        View itemLayout4 = viewHolder1.getView(R.id.itemLayout4);
        itemLayout4.setVisibility(View.GONE);

        // Cells are shown in order for however many categories exist, capped at four; e.g. 2
        // categories show cells 1 and 2 and leave 3 and 4 GONE, while 6 show only the first four.
        if (moudle.getCategories().size() > 0) {
            itemLayout1.setVisibility(View.VISIBLE);
            bindCategory(moudle.getCategories().get(0), itemLayout1);
        }
        if (moudle.getCategories().size() > 1) {
            itemLayout2.setVisibility(View.VISIBLE);
            bindCategory(moudle.getCategories().get(1), itemLayout2);
        }
        if (moudle.getCategories().size() > 2) {
            itemLayout3.setVisibility(View.VISIBLE);
            bindCategory(moudle.getCategories().get(2), itemLayout3);
        }
        if (moudle.getCategories().size() > 3) {            //一条只显示4个
            itemLayout4.setVisibility(View.VISIBLE);
            bindCategory(moudle.getCategories().get(3), itemLayout4);
        }
        View lineView = viewHolder1.getView(R.id.line);
        // Only the first row shows the divider line.
        if (i == 0) {
            lineView.setVisibility(View.VISIBLE);
        } else {
            lineView.setVisibility(View.GONE);
        }

    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return this.layoutHelper;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new BaseRvAdapterViewHolder<>(LayoutInflater.from(context).inflate(R.layout.v1_layout_resource_cloud_rv_vip, viewGroup, false));
    }

    public final void bindMoudleHeader(HomePageMoudles moudle, BaseRvAdapterViewHolder holder, int position) {
        RoundImageView logoIv = (RoundImageView) holder.getView(R.id.logoIv);
        // The logo is loaded only when the layout contains logoIv.
        if (logoIv != null) {
            RToyImageLoader.getInstance(context).loadImage(moudle.getIcon(),
                    logoIv.getImageView(), R.drawable.icon_home_default_01);
        }
        TextView titleTv = (TextView) holder.getView(R.id.titleTv);
        titleTv.setText(moudle.getTitle());

        View titleLayout = holder.getView(R.id.titleLayout);
        // The position is stored so allClickListener can look this module up; notifyDataSetChanged
        // rebinds rows, so the tag follows list changes made through addData and clearData.
        titleLayout.setTag(position);
        titleLayout.setOnClickListener(allClickListener);

        //更多
        ImageView allIv = (ImageView) holder.getView(R.id.allIv);
        Drawable allDrawable = ContextCompat.getDrawable(context, R.drawable.new_hp_more);
        Drawable drawable1 = BitmapUtil.tintDrawable(allDrawable, themeColor);
        allIv.setImageDrawable(drawable1);
    }

    public final void bindCategory(HomePageCateItem item, View layoutView) {
        //标签图标
        ImageView tagIv = (ImageView) layoutView.findViewById(R.id.tagIv);
        // Badge: new wins over hot; with neither it is hidden but keeps its space.
        if (tagIv != null) {
            tagIv.setVisibility(View.VISIBLE);
            if (item.isNews()) {
                tagIv.setImageResource(R.drawable.homepage_new_guide);
            } else if (item.isHots()) {
                tagIv.setImageResource(R.drawable.homepage_hot_guide);
            } else {
                tagIv.setVisibility(View.INVISIBLE);
            }
        }
        //课程封面
        RoundImageView imgIv = (RoundImageView) layoutView.findViewById(R.id.imgIv);
        // The item travels on the cover view, which is the only part of a cell given a click
        // listener here.
        imgIv.setTag(item);
        //课程名
        TextView nameTv = (TextView) layoutView.findViewById(R.id.nameTv);
        nameTv.setText(item.getTitle());
        //课程封面:取缩略图
        RToyImageLoader.getInstance(context).loadImage(item.getThumb(), imgIv.getImageView(), R.drawable.icon_home_default_01);
        imgIv.setOnClickListener(itemClickListener);
    }

    public interface OnItemClickListener {
        void onItemClick(HomePageCateItem item);

        void onAllClick(HomePageMoudles item);
    }
}
