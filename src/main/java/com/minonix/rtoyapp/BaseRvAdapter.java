package com.minonix.rtoyapp;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * RecyclerView adapter base that keeps the Context its rows are inflated with; its holder finds
 * row views by id once and keeps them.
 */
public abstract class BaseRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows are inflated with this context.
     */
    protected Context mContext;

    public BaseRvAdapter(Context context) {
        this.mContext = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final SparseArray<View> views = new SparseArray<>();

        public MyViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Each id is searched once per row view. Later calls reuse the cached view.
         */
        public View getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                // A missing id stores null, so the lookup runs again on every call.
                views.put(id, view);
            }
            return view;
        }
    }
}
