/*
 * Shows a vertical list of category items, each with a thumbnail, a title and a total count, and
 * passes a tapped row's item to the callback given at construction. The list is held by reference:
 * setItems replaces it and redraws every row, and getItems hands back that same list, so a caller
 * can append to it and set it again. Each bound row stores its item as the root view's tag, and
 * the one shared click listener reads it back from there.
 */
package com.minonix.rtoyapp.resource.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.bean.HomePageCateItem;

import java.util.List;

/**
 * @描述：视频/音频 选择资源页面展示的适配器 data is homeModlues.categories
 */


public class SelectRelourceBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Null until setItems is first called; getItemCount then reports zero, so an empty adapter can
     * be attached safely.
     */
    private List<HomePageCateItem> items;
    private Context context;
    private SelectRelourceCallBack callBack;
    /**
     * One listener serves every row. It relies on onBindViewHolder having stored the row's item as
     * the view tag, and it does nothing when no callback was given.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            HomePageCateItem item  = (HomePageCateItem)v.getTag();
            if(callBack != null){
                callBack.onItemClickLisntener(item);
            }
        }
    };
    public SelectRelourceBaseAdapter(Context context, SelectRelourceCallBack callback){
        this.context = context;
        this.callBack = callback;
    }

    //数据Item类型是固定的
    public HomePageCateItem getItem(int position){
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public List<HomePageCateItem> getItems(){
        return items;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The adapter has only one view type, so every holder it receives is an IconViewHolder.
        IconViewHolder holder = (IconViewHolder) viewHolder;
        HomePageCateItem item = getItem(position);
        Glide.with(context).load(item.getThumb()).asBitmap().placeholder(R.drawable.icon_home_default_01).into(holder.imIcon);
        holder.tvTitle.setText(item.getTitle());
        // The count text is always filled but only shown for a positive total: total 3 shows it,
        // total 0 hides it with GONE.
        holder.tvAllCount.setText(context.getString(R.string.total_count,"" + item.getTotal()));
        holder.tvAllCount.setVisibility(item.getTotal() > 0 ? View.VISIBLE : View.GONE);

        // The tag is set again on every bind because rows are recycled; a leftover tag would
        // report the item the row showed before.
        holder.rl_root.setTag(item);
        holder.rl_root.setOnClickListener(itemClickListener);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View iconView = LayoutInflater.from(context).inflate(R.layout.item_select_resource_item, parent, false);
        return new IconViewHolder(iconView);
    }

    /**
     * Keeps the caller's list itself, so later changes to that list are seen by the adapter; all
     * rows are refreshed.
     */
    public void setItems(@NonNull List<HomePageCateItem> listItems) {
        this.items = listItems;
        this.notifyDataSetChanged();
    }


    /**
     * Its four view fields are filled by ButterKnife from the inflated row layout when the holder
     * is constructed.
     */
    static class IconViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.im_icon)
        ImageView imIcon;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_all_count)
        TextView tvAllCount;
        @Bind(R.id.rl_root)
        RelativeLayout rl_root;
        public IconViewHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface SelectRelourceCallBack{
        void onItemClickLisntener(HomePageCateItem item);
    }
}
