/*
 * Holds the views of one icon cell, found by id once in the constructor, so an adapter can bind
 * the icon image, flag image and title text without looking them up again.
 */
package com.minonix.rtoyapp.home.adapter.CentersViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.minonix.rtoyapp.R;

/**
 * Icon cell: image, hot/new flag and the title below.
 */
public class IconViewHolder extends RecyclerView.ViewHolder {

    public ImageView imIcon;
    public ImageView imFlag;
    public TextView tvContent;

    public IconViewHolder(View inflate) {
        super(inflate);
        imIcon = (ImageView) inflate.findViewById(R.id.im_icon);
        imFlag = (ImageView) inflate.findViewById(R.id.im_flag);
        tvContent = (TextView) inflate.findViewById(R.id.tv_content);
    }
}
