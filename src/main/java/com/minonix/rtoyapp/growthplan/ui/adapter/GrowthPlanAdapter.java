/*
 * Binds a list of GrowthPlanMod entries to bar-chart cells, each showing a name label over a
 * vertical bar whose height follows the entry's value and whose colour cycles through
 * GrowthPlanActivity.Colors. setList supplies the entries and derives an even per-item width from
 * the screen width. setSelect marks one entry as checked and redraws, so that cell gets a filled
 * theme-colour label and an underline in its bar colour. A tap on any cell goes to the listener
 * set through setInterface, which gets the position first and then a general click call.
 */
package com.minonix.rtoyapp.growthplan.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.ThemeConfigManager;
import com.minonix.rtoyapp.bean.GrowthPlanMod;
import com.minonix.rtoyapp.growthplan.ui.activity.GrowthPlanActivity;
import com.minonix.rtoyapp.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class GrowthPlanAdapter extends BaseAdapter {
    /**
     * Replaced by reference in setList, so setSelect changes the checked flags on the caller's own
     * GrowthPlanMod objects.
     */
    public List<GrowthPlanMod> items;
    public Context context;
    /**
     * Zero until setList receives a non-empty list. After that it is the screen width minus
     * Util.dip2px(context, 50), split evenly over the items: if that leaves 930 px for 6 items,
     * each gets 155 px.
     */
    public int itemWidth;
    public AdapterCylinderClickListenner clickListener;

    public GrowthPlanAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    public int getItemWidth() {
        return itemWidth;
    }

    /**
     * Returns the live backing list, so changes made through it show on the next redraw.
     */
    public List<GrowthPlanMod> getItem() {
        return items;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Views are inflated once and rebound on every call, including recycled ones.
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.bar_chart_item, null);
            viewHolder.headName = (TextView) convertView.findViewById(R.id.head_name);
            viewHolder.headNameBg = (ImageView) convertView.findViewById(R.id.head_name_bg);
            viewHolder.actualHeight = convertView.findViewById(R.id.actual_height);
            viewHolder.hirLine = convertView.findViewById(R.id.hir_line);
            viewHolder.rlItem = (RelativeLayout) convertView.findViewById(R.id.rl_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
            GrowthPlanMod entity = items.get(position);
            // The index is position modulo the number of Colors, so colours repeat past seven bars.
            String color = GrowthPlanActivity.Colors[position % GrowthPlanActivity.Colors.length];
            int parseColor = Color.parseColor(color);
            viewHolder.headName.setText(entity.getName());
            viewHolder.actualHeight.setBackgroundColor(parseColor);
            ViewGroup.LayoutParams layoutParams = viewHolder.actualHeight.getLayoutParams();
            // A value of 100 maps to 144 dp, and values scale linearly from there. For example, 50
            // gives 72 dp, which is 216 px at density 3 once dip2px converts it.
            layoutParams.height = dip2px(context, entity.getVal() * (float) 144 / 100);
            viewHolder.actualHeight.setLayoutParams(layoutParams);
            // A checked cell gets an underline in its bar colour, white text and a filled
            // theme-colour pill. An unchecked cell gets a white underline, grey text and only a
            // translucent grey outline, with no fill.
            if (entity.isChecked()) {
                viewHolder.hirLine.setBackgroundColor(parseColor);
                viewHolder.headName.setTextColor(Color.WHITE);
                GradientDrawable gd = new GradientDrawable();
                gd.setCornerRadius(36);
                gd.setStroke(4, ThemeConfigManager.getInstance().getmThemeColor());
                gd.setColor(ThemeConfigManager.getInstance().getmThemeColor());
                viewHolder.headNameBg.setImageDrawable(gd);
            } else {
                viewHolder.hirLine.setBackgroundColor(Color.WHITE);
                viewHolder.headName.setTextColor(context.getResources().getColor(R.color.color_9b9b9b));
                GradientDrawable gd = new GradientDrawable();
                gd.setCornerRadius(36);
                gd.setStroke(4, Color.parseColor("#AA9B9B9B"));
                viewHolder.headNameBg.setImageDrawable(gd);
            }
            // The listener captures the position of the latest binding, so it is the one reported
            // for this view later.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onCylinderAdapterOnClick(position);
                        clickListener.onCylinderOnClick();
                    }
                }
            });
        return convertView;
    }

    /**
     * Multiplies dp by the display density and adds 0.5 before truncating, which rounds to the
     * nearest pixel. For example, 11 dp at density 1.5 gives 16.5, plus 0.5 is 17.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Exactly one entry ends up checked when position is in range. An out-of-range value such as
     * -1 unchecks every entry.
     */
    public void setSelect(int position) {
        for (int i = 0; i < items.size(); i++) {
            if (i == position) {
                items.get(i).setChecked(true);
            } else {
                items.get(i).setChecked(false);
            }
        }
        notifyDataSetChanged();
    }

    public void setList(List<GrowthPlanMod> list) {
        // A null or empty list is ignored and the previous items and width are kept, so the width
        // division always has a non-zero count.
        if (list != null && !list.isEmpty()) {
            this.items = list;
            itemWidth = (int) ((Util.getDisplayMetrics().widthPixels - Util.dip2px(context, 50)) / (items.size() * 1.0f));
            notifyDataSetChanged();
        }
    }

    public void setInterface(AdapterCylinderClickListenner clickListener) {
        this.clickListener = clickListener;
    }

    public static class ViewHolder {
        public TextView headName;
        public ImageView headNameBg;
        public View actualHeight;
        public View hirLine;
        public RelativeLayout rlItem;
    }

    /**
     * On a tap, onCylinderAdapterOnClick(position) is called before onCylinderOnClick().
     */
    public interface AdapterCylinderClickListenner {

        void onCylinderOnClick();

        void onCylinderAdapterOnClick(int position);
    }
}
