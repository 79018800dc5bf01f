/*
 * Caches the views of a section title row, all found by id once in the constructor: the icon, the
 * title and "all" texts, the unit container with its label, and the plain views view1 and view2.
 * The holder binds nothing itself; an adapter sets their content.
 */
package com.minonix.rtoyapp.home.adapter.CentersViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.minonix.rtoyapp.R;

/**
 * Section title row: icon, title, optional unit label and the "all" link.
 */
public class TitleViewHolder extends RecyclerView.ViewHolder {

    public ImageView imIcon;
    public TextView tvTitle;
    public TextView tvAll;
    public View rlUnit;
    public TextView tvUnit;
    public View view1;
    public View view2;

    public TitleViewHolder(View inflate) {
        super(inflate);
        imIcon = (ImageView) inflate.findViewById(R.id.im_icon);
        tvTitle = (TextView) inflate.findViewById(R.id.tv_title);
        tvAll = (TextView) inflate.findViewById(R.id.tv_all);
        rlUnit = inflate.findViewById(R.id.rl_unit);
        tvUnit = (TextView) inflate.findViewById(R.id.tv_unit);
        view1 = inflate.findViewById(R.id.view1);
        view2 = inflate.findViewById(R.id.view2);
    }
}
