/*
 * Lists course plan albums as rows that show each HomePageMoudles title. setData replaces the list
 * and refreshes the view. In each row, the name view stores its position as a tag and shares a
 * single click listener. That listener reads the position back and forwards it to the
 * OnItemClickListener passed to the constructor.
 */
package com.minonix.rtoyapp.courseplan.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.bean.HomePageMoudles;
import com.minonix.rtoyapp.commonlibrary.adapter.BaseRvAdapter;

import java.util.ArrayList;
import java.util.List;

public class CoursePlanAlbumAdapter extends BaseRvAdapter {

    public List<HomePageMoudles> items = new ArrayList<>();

    public CoursePlanAlbumAdapter(Context context, OnItemClickListener listener) {
        super(context,listener);
    }

    /**
     * Returns a new, empty HomePageMoudles when the list is null or empty instead of indexing into
     * it; otherwise the position must be inside the list.
     */
    public HomePageMoudles getItem(int position){
        if (items != null && !items.isEmpty()){
            return items.get(position);
        }

        return new HomePageMoudles();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseRvAdapterViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_course_plan_album_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BaseRvAdapterViewHolder holder1 = (BaseRvAdapterViewHolder) holder;
        TextView nameTv = (TextView) holder1.getView(R.id.nameTv);
        nameTv.setText(items.get(position).getTitle());
        // The position is kept on the view so the shared listener can tell which row was clicked.
        nameTv.setTag(position);
        nameTv.setOnClickListener(itemClickListener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setData(List<HomePageMoudles> items) {
        // Keeps the caller's list itself, so later changes the caller makes to it show up after
        // the next refresh.
        this.items = items;
        notifyDataSetChanged();
    }

    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag is converted to text and parsed back, for example tag 3 becomes "3" and then
            // position 3.
            int position = Integer.valueOf(view.getTag().toString());
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position);
            }
        }
    };
}
