/*
 * Abstract contract for a table made of three parts: a top title row, a left title column and a
 * content grid. Each part has its own create, bind and item-count methods, as in a RecyclerView
 * adapter. Subclasses also report the top row's height and the left column's width, which callers
 * can use to size the title areas. AdapterViewHolder is an inner class, so creating one needs an
 * instance of this adapter.
 */
package com.minonix.rtoyapp.courseplan.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class ACourseTableDataAdapter {

    public Context mContext;
    public ACourseTableDataAdapter(Context context){
        mContext = context;
    }

    public abstract RecyclerView.ViewHolder onCreateTopTitleViewHolder(@NonNull ViewGroup parent, int viewType);

    public abstract RecyclerView.ViewHolder onCreateLeftTitleViewHolder(@NonNull ViewGroup parent, int viewType);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(@NonNull ViewGroup parent, int viewType);

    public abstract void onBindTopTitleViewHolder(@NonNull RecyclerView.ViewHolder holder, int position);

    public abstract void onBindLeftTitleViewHolder(@NonNull RecyclerView.ViewHolder holder, int position);

    public abstract void onBindContentViewHolder(@NonNull RecyclerView.ViewHolder holder, int position);

    public abstract int getTopTitleItemCount();

    public abstract int getLeftTitleItemCount();

    public abstract int getContentItemCount();

    public abstract int getTopTitleItemHeight();

    public abstract int getLeftTitleItemViewWidth();



    /**
     * 控件封装类，方便代码层的简洁性
     * @param <T>
     */
    public class AdapterViewHolder<T extends View> extends RecyclerView.ViewHolder {
        // 存放已查找过的view,防止重复查找
        public SparseArray<T> views = new SparseArray<>();
        public View rootView;
        public AdapterViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
        }
        /**
         * Looks a view up by id only once and then serves it from the cache; a lookup that finds
         * nothing stores null, so that id is searched again on the next call.
         */
        public T getView(int id) {
            T t;
            t = views.get(id);
            if (views.get(id) == null) {
                t = rootView.findViewById(id);
                views.put(id, t);
            }
            return t;
        }
    }
}
