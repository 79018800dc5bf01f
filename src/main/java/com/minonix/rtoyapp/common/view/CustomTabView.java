/*
 * Tab bar laid out horizontally, one equally wide item per TabInfo inflated from custom_tab_item.
 * initTab rebuilds all items from a list and stores the listener; addTab loads each tab's normal
 * and selected drawables, tinting the selected one with the saved theme colour, and shows the icon
 * for the tab currently active in HomePageActivity. A tap reports the tab's id, stored as the view
 * tag, to onTabClickListener, and changeTabDrawable swaps icons for a given id. Each TabInfo keeps
 * its TabHolder, which is how changeTabDrawable reaches the ImageViews.
 */
package com.minonix.rtoyapp.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.home.ui.activity.HomePageActivity;
import com.minonix.rtoyapp.home.ui.activity.TabConstant;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.BitmapUtil;
import com.minonix.rtoyapp.utils.SharedPreferencesUtil;

import java.util.List;

public class CustomTabView extends LinearLayout implements View.OnClickListener {

    /**
     * Refreshed by addTab only for tabs whose selected and normal icon ids differ.
     */
    public int themeColor;
    /**
     * Set by initTab and walked by changeTabDrawable, so changeTabDrawable needs an earlier
     * initTab with a non-empty list.
     */
    public List<TabInfo> tabs;
    public onTabClickListener tabClickListener;


    public CustomTabView(Context context) {
        this(context, null);
    }

    public CustomTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(HORIZONTAL);
    }

    //添加Tab
    public final void addTab(TabInfo tabInfo) {
        View convertView = LayoutInflater.from(getContext()).inflate(R.layout.custom_tab_item, null);
        TabHolder tabHolder = new TabHolder();
        tabHolder.iconView = (ImageView) convertView.findViewById(R.id.tab_icon);
        // With equal ids the tab shows the same untinted icon in both states; otherwise the
        // selected icon is tinted with the colour saved for the current master id, falling back to
        // R.color.default_theme.
        if (tabInfo.selectedDrawableId == tabInfo.normalDrawableId) {
            tabInfo.normalDrawable = getContext().getResources().getDrawable(tabInfo.normalDrawableId);
            tabInfo.selectedDrawable = getContext().getResources().getDrawable(tabInfo.selectedDrawableId);
        } else {
            tabInfo.normalDrawable = getContext().getResources().getDrawable(tabInfo.normalDrawableId);
            themeColor = SharedPreferencesUtil.getThemeColorByMasterId(AccountUtil.getCurrentMasterId(),
                    getContext().getResources().getColor(R.color.default_theme));
            tabInfo.selectedDrawable = BitmapUtil.tintDrawable(ContextCompat.getDrawable(getContext(),tabInfo.selectedDrawableId), themeColor);
        }
        // Runs after both drawables are set, since it picks one of them for the initial state.
        updateTabIcon(tabHolder,tabInfo);
        tabHolder.titleView = (TextView) convertView.findViewById(R.id.tab_text);
        tabHolder.titleView.setText(tabInfo.tabText);
        convertView.findViewById(R.id.tab_prompt);

        // onClick parses this tag back, so listeners receive the tab id, not the child index.
        convertView.setTag(tabInfo.id);
        convertView.setOnClickListener(this);
        // Zero width with weight 1 splits the bar evenly: four tabs on a 1080 px bar get 270 px
        // each.
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        params.gravity = Gravity.CENTER_VERTICAL;
        // Kept on the TabInfo so changeTabDrawable can reach this tab's views later.
        tabInfo.holder = tabHolder;
        addView(convertView, params);
    }


    //初始化Tab
    public void initTab(List<TabInfo> tabInfos, onTabClickListener listener) {
        // Views are cleared even for a null or empty list, but tabs is only replaced by a
        // non-empty one.
        removeAllViews();
        if (null != tabInfos && tabInfos.size() > 0) {
            this.tabs = tabInfos;
            for (int i = 0; i < tabInfos.size(); i++) {
                addTab(tabInfos.get(i));
            }
        }
        this.tabClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        int position = Integer.valueOf(v.getTag().toString());
        Log.d("CustomTabView", "onClick position=" + position);
        if (null != tabClickListener) {
            tabClickListener.onTabClick(position);
        }
    }

    //改变Tab的图标
    public void changeTabDrawable(int position) {
        // Matches on TabInfo.id, not list index; the matching tab gets its selected drawable and
        // every other tab its normal one, so an unknown id leaves all tabs normal.
        for (int i = 0; i < tabs.size(); i++) {
            TabHolder holder = tabs.get(i).holder;
            if (tabs.get(i).id == position) {
                holder.iconView.setImageDrawable(tabs.get(i).selectedDrawable);
            } else {
                holder.iconView.setImageDrawable(tabs.get(i).normalDrawable);
            }
        }
    }
    public final void updateTabIcon(TabHolder holder, TabInfo tabConfig) {
        // Outside HomePageActivity the tab with id TabConstant.TAB_CLOUD starts selected; inside
        // it the activity's current tab id decides.
        int index = TabConstant.TAB_CLOUD;
        if (getContext() instanceof HomePageActivity) {
            HomePageActivity activity = (HomePageActivity) getContext();
            index = activity.getCurrentTabId();
        }

        if (tabConfig.id == index) {
            holder.iconView.setImageDrawable(tabConfig.selectedDrawable);
        } else {
            holder.iconView.setImageDrawable(tabConfig.normalDrawable);
        }
    }

    public interface onTabClickListener {
        void onTabClick(int position);
    }
    public static class TabHolder {
        public ImageView iconView;
        public TextView titleView;
    }
    // Tab的基本数据
    public static class TabInfo {

        public int selectedDrawableId; // 选中时ICON资源ID
        public int normalDrawableId; // 正常ICON资源ID
        public String tabText; // Tab标题
        public int id; // Tab的ID
        public Drawable selectedDrawable;
        public Drawable normalDrawable;
        public TabHolder holder; // Tab的控件集合

        public TabInfo(int id, int selectedDrawableId, int normalDrawableId, String tabText) {
            this.id = id;
            this.selectedDrawableId = selectedDrawableId;
            this.normalDrawableId = normalDrawableId;
            this.tabText = tabText;
        }
    }


}
