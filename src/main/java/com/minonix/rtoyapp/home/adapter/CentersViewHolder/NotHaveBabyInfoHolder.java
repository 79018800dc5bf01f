/*
 * The home list row for a missing or incomplete baby profile, holding an add image, a description
 * text and the row root, all bound by ButterKnife on construction.
 */
package com.minonix.rtoyapp.home.adapter.CentersViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.minonix.rtoyapp.R;

public class NotHaveBabyInfoHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.im_add_growth)
    public ImageView imAdd;
    @Bind(R.id.tv_no_data_des)
    public TextView tvResource4;
    @Bind(R.id.rl_root)
    public View rootView;

    public NotHaveBabyInfoHolder(View inflate) {
        super(inflate);
        ButterKnife.bind(this, inflate);
    }
}
