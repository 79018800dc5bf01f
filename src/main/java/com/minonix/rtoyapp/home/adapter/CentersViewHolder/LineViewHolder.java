/*
 * Keeps the divider view of one row, found by id once when the holder is created.
 */
package com.minonix.rtoyapp.home.adapter.CentersViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.minonix.rtoyapp.R;

/**
 * Divider row.
 */
public class LineViewHolder extends RecyclerView.ViewHolder {

    public View line;

    public LineViewHolder(View inflate) {
        super(inflate);
        line = inflate.findViewById(R.id.line);
    }
}
