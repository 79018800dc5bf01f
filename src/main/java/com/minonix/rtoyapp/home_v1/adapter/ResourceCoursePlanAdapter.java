/*
 * Shows a single fixed "熏陶计划" entry row in the cloud-resource home list, as a vlayout delegate
 * that uses the layout helper passed in by its owner. setData stores the module, reads the theme
 * color saved for the current master id and refreshes. The row count is 0 while no module is held
 * and 1 otherwise. Binding ignores the module contents and draws a fixed title with a theme-tinted
 * icon. Taps on the row go to the listener with no arguments.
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
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.bean.HomePageMoudles;
import com.minonix.rtoyapp.commonlibrary.adapter.BaseDelegateRvAdapter;
import com.minonix.rtoyapp.commonlibrary.view.RoundImageView;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.BitmapUtil;
import com.minonix.rtoyapp.utils.SharedPreferencesUtil;

import java.util.ArrayList;

/**
 * 云资源:熏陶计划
 * Adapter
 */
public class ResourceCoursePlanAdapter extends BaseDelegateRvAdapter {
    /**
     * Only emptiness matters here: the count is 1 for any non-empty list, so adding a second
     * module still yields one row.
     */
    public ArrayList<HomePageMoudles> moudles = new ArrayList<>();
    public Context context;
    /**
     * Tint for the row icon, set by setData; it stays 0 until then, but no row is bound while
     * moudles is empty.
     */
    public int themeColor;
    public LayoutHelper layoutHelper;
    public OnItemClickListener itemListener;
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The listener may be null, in which case taps are ignored.
            if (itemListener == null) {
                return;
            }
            itemListener.onItemClick();
        }
    };

    public ResourceCoursePlanAdapter(Context context, LayoutHelper layoutHelper, OnItemClickListener onItemClickListener) {
        super(context);
        this.context = context;
        this.layoutHelper = layoutHelper;
        this.itemListener = onItemClickListener;
    }

    /**
     * Empties the list so the next count is 0; unlike setData it sends no change notification
     * itself.
     */
    public void clearData() {
        moudles.clear();
    }

    @Override
    public int getItemCount() {
        // An empty list gives 0 and anything else gives exactly 1; e.g. three setData calls still
        // show one row.
        return moudles.isEmpty() ? moudles.size() : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        BaseRvAdapterViewHolder viewHolder1 = (BaseRvAdapterViewHolder) viewHolder;
        viewHolder1.getView(R.id.itemLayout).setOnClickListener(clickListener);
        // INVISIBLE hides the arrow but keeps its space in the layout.
        viewHolder1.getView(R.id.allIv).setVisibility(View.INVISIBLE);
        RoundImageView logoIv = (RoundImageView) viewHolder1.getView(R.id.logoIv);
        TextView nameTv = (TextView) viewHolder1.getView(R.id.titleTv);
        Drawable courseDrawable = ContextCompat.getDrawable(context, R.drawable.icon_resource_cloud_course_plan);
        // Recolors the bundled course icon with the saved theme color.
        Drawable drawable1 = BitmapUtil.tintDrawable(courseDrawable, themeColor);
        logoIv.getImageView().setImageDrawable(drawable1);
        nameTv.setText("熏陶计划");
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return this.layoutHelper;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new BaseRvAdapterViewHolder<>(LayoutInflater.from(context).inflate(R.layout.v1_layout_resource_cloud_rv_course_plan, viewGroup, false));
    }


    public void setData(HomePageMoudles moudles) {
        // Appends rather than replaces, then reloads the theme color for the current master id,
        // falling back to R.color.default_theme, before refreshing.
        this.moudles.add(moudles);
        //查询最后使用的主题颜色
        themeColor = SharedPreferencesUtil.getThemeColorByMasterId(AccountUtil.getCurrentMasterId(), context.getResources().getColor(R.color.default_theme));
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick();
    }
}
