/*
 * Adapter for the course table's content grid that inflates layout_course_table_content_item for
 * each cell. It binds no data, so every cell shows the layout as inflated.
 */
package com.minonix.rtoyapp.courseplan.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.commonlibrary.adapter.BaseRvAdapter;

public class ContentAdapter extends BaseRvAdapter {

    public ContentAdapter(Context context) {
        super(context);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseRvAdapterViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_course_table_content_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The count is fixed at 100 whatever data exists.
        return 100;
    }
}
