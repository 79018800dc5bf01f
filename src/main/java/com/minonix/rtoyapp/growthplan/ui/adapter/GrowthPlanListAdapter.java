/*
 * Shows GrowthPlanResource entries as rows with a title, a description, an image loaded through
 * Glide and keyword tags in the fixed tag slots of the row layout. append adds entries and
 * redraws, and setList clears the entries and then appends. Each bound row carries its entity as
 * its view tag. One shared click listener reads that tag back and passes the tapped resource to
 * the listener given to the constructor.
 */
package com.minonix.rtoyapp.growthplan.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.ThemeConfigManager;
import com.minonix.rtoyapp.bean.GrowthPlanResource;
import com.minonix.rtoyapp.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class GrowthPlanListAdapter extends BaseAdapter {

    public List<GrowthPlanResource> items;
    public Context context;
    public AdapterResourceClickListenner resourceClickListener;

    public GrowthPlanListAdapter(Context context, AdapterResourceClickListenner resourceClickListener) {
        this.context = context;
        items = new ArrayList<>();
        this.resourceClickListener = resourceClickListener;
    }

    /**
     * A null argument adds nothing but still triggers a redraw, which setList relies on to show an
     * emptied list.
     */
    public void append(List<GrowthPlanResource> newItems) {
        if (newItems != null) {
            items.addAll(newItems);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are inflated once and bound on every call, including when recycled.
        ViewHolder viewHolder = new ViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_growth_plane_activity, null);
        }
        // The views are looked up again on every call, because the row's tag holds the entity
        // rather than this holder.
        viewHolder.title = (TextView) convertView.findViewById(R.id.item_title);
        viewHolder.content = (TextView) convertView.findViewById(R.id.item_content);
        viewHolder.image = (ImageView) convertView.findViewById(R.id.item_img);
        viewHolder.tags = (LinearLayout) convertView.findViewById(R.id.ll_tags);
        GrowthPlanResource entity = items.get(position);
        viewHolder.title.setText(entity.getTitle());
        viewHolder.content.setText(entity.getDes());
        // A null or empty title or description hides its TextView, so no blank gap is left in the
        // row.
        viewHolder.title.setVisibility(TextUtils.isEmpty(entity.getTitle()) ? View.GONE : View.VISIBLE);
        viewHolder.content.setVisibility(TextUtils.isEmpty(entity.getDes()) ? View.GONE : View.VISIBLE);
        // With no image URL Glide is skipped, so the ImageView is left empty.
        if (!TextUtils.isEmpty(entity.getImg())) {
            Glide.with(context).
                    load(entity.getImg()).
                    placeholder(R.drawable.icon_home_default_01).
                    into(viewHolder.image);
        } else {
            viewHolder.image.setImageDrawable(null);
        }

        // The tag slots are the existing children of ll_tags, each cast to TextView. If there are
        // 3 slots and 5 keywords, only the first 3 keywords show. If there are 3 slots and 2
        // keywords, the third slot is hidden.
        int childCount = viewHolder.tags.getChildCount();

        List<String> keywordList = entity.getKeywords();
        int keyWordSize = keywordList.size();
        GradientDrawable drawable;
        for (int i = 0; i < childCount; i++) {
            TextView tvTag = (TextView) viewHolder.tags.getChildAt(i);
            if (i < keyWordSize) {
                tvTag.setText(keywordList.get(i));
                // The pill is rebuilt on each bind: white fill, 20 dp corners and a 1 dp border in
                // the current theme colour, so a theme change shows on the next redraw.
                drawable = new GradientDrawable();
                drawable.setColor(Color.WHITE);
                drawable.setCornerRadius(DensityUtil.dip2px(context, 20));
                drawable.setStroke(DensityUtil.dip2px(context, 1), ThemeConfigManager.getInstance().getmThemeColor());
                tvTag.setBackgroundDrawable(drawable);
                tvTag.setVisibility(View.VISIBLE);
            } else {
                tvTag.setVisibility(View.GONE);
            }
        }

        // The tag is reset on every bind, so a recycled row reports the entity it now shows rather
        // than the one it showed before.
        convertView.setTag(entity);
        convertView.setOnClickListener(itemClickListener);
        return convertView;
    }

    /**
     * One instance is shared by every row, and it tells rows apart only through each view's tag.
     */
    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            GrowthPlanResource info = (GrowthPlanResource) v.getTag();
            if (resourceClickListener != null) {
                resourceClickListener.onResourceItemOnClick(info);
            }
        }
    };

    /**
     * Clears the entries first, so a null list leaves the adapter empty.
     */
    public void setList(List<GrowthPlanResource> list) {
        items.clear();
        append(list);
    }

    public static class ViewHolder {
        public TextView title;
        public TextView content;
        public ImageView image;
        public LinearLayout tags;
    }

    public interface AdapterResourceClickListenner {
        void onResourceItemOnClick(GrowthPlanResource resource);
    }
}
