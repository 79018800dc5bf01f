/*
 * Plain RecyclerView version of the delegate adapter base. Subclasses get a Context, a settable
 * listener that reports an adapter position, and an inner holder whose getView caches findViewById
 * results per id. The holder is an inner class, so it can only be created through an adapter
 * instance.
 */
package com.minonix.rtoyapp.commonlibrary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * <h2>RecyclerView的BaseAdapter</h2>
 * Viewholder:改造后，可存储任意View对象
 */
public abstract class BaseRvAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
    public static  String TAG;
    public    Context                mContext;
    public    OnItemClickListener mOnItemClickListener;
    
    public BaseRvAdapter(Context context, OnItemClickListener onItemClickListener) {
        TAG = getClass().getSimpleName();
        mContext = context;
        mOnItemClickListener = onItemClickListener;
    }
    public BaseRvAdapter(Context context) {
        TAG = getClass().getSimpleName();
        mContext = context;
    }
    

    
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
    
    public interface OnItemClickListener {
        public void onItemClick(int position);
    }
    
    public class BaseRvAdapterViewHolder<T extends View> extends RecyclerView.ViewHolder {
        
        public SparseArray<T> views = new SparseArray<T>();
        /**
         * Hides the inherited itemView field with the same root reference, and getView searches
         * from it.
         */
        public View itemView;
        
        public BaseRvAdapterViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }
        
        /**
         * The cast is unchecked, so a wrong T only fails with ClassCastException where the caller
         * uses the result, not here.
         */
        public T getView(int id) {
            T view = views.get(id);
            if (views.get(id) == null) {
                view = (T) itemView.findViewById(id);
                views.put(id, view);
            }
            return view;
        }
        
        
    }
    
}
