/*
 * Holds the resource button image of one row, found by id once when the holder is created, so the
 * adapter can bind it directly.
 */
package com.minonix.rtoyapp.home.adapter.CentersViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.minonix.rtoyapp.R;

/**
 * Row with the button that opens the resource choice.
 */
public class ResourceViewHolder extends RecyclerView.ViewHolder {

    public ImageView ivResource;

    public ResourceViewHolder(View inflate) {
        super(inflate);
        ivResource = (ImageView) inflate.findViewById(R.id.iv_resource);
    }
}
