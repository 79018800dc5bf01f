/*
 * Base for vlayout DelegateAdapter sections that use plain RecyclerView.ViewHolder. It keeps a
 * Context and an optional listener that reports a position, and it supplies an inner holder that
 * caches child views by id. The listener is only stored here, so subclasses decide when to call
 * it, alongside the creation, binding and layout-helper methods they still implement.
 */
package com.minonix.rtoyapp.commonlibrary.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import com.alibaba.android.vlayout.DelegateAdapter;

/**
 * <h2>RecyclerView的BaseAdapter</h2>
 * Viewholder:改造后，可存储任意View对象
 */
public abstract class BaseDelegateRvAdapter extends DelegateAdapter.Adapter<RecyclerView
        .ViewHolder> {
    /**
     * Static, so all adapters of this type share one value: each constructor overwrites it with
     * its own simple class name, and the last adapter built wins.
     */
    public static   String                 TAG;
    public          Context                mContext;
    public          OnItemClickListener    mOnItemClickListener;
    
    public BaseDelegateRvAdapter(Context context, OnItemClickListener onItemClickListener) {
        TAG = getClass().getSimpleName();
        mContext = context;
        mOnItemClickListener = onItemClickListener;
    }
    public BaseDelegateRvAdapter(Context context) {
        TAG = getClass().getSimpleName();
        mContext = context;
    }
    
    public static String getLogTag() {
        return TAG;
    }
    
    public String getTag() {
        return TAG;
    }
    
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
    
    public interface OnItemClickListener {
        public void onItemClick(int position);
    }
    
    public class BaseRvAdapterViewHolder<T extends View> extends RecyclerView.ViewHolder {
        
        public SparseArray<T> views = new SparseArray<T>();
        public View rootView;
        
        public BaseRvAdapterViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
        }
        
        /**
         * The cache is checked first and findViewById runs only on a miss. For example, the first
         * getView(id) searches the tree and a second call returns the stored view. A null result
         * is stored too, so an id that is not found is searched and logged again on every call.
         */
        public T getView(int id) {
            T view = views.get(id);
            if (views.get(id) == null) {
                view = (T) rootView.findViewById(id);
                views.put(id, view);
            }
            if (view==null){
                Log.d(getLogTag(),"view==null");
            }
            return view;
        }
        
        
    }
    
}
