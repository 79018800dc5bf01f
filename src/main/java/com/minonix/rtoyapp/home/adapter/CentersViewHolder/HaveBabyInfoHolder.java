/*
 * The home list row for a filled baby profile, holding an avatar, two text lines, a tag container,
 * the root layout and one more image, all bound in the constructor.
 */
package com.minonix.rtoyapp.home.adapter.CentersViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.minonix.rtoyapp.R;

public class HaveBabyInfoHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.im_avatar)
    public ImageView imAvatar;
    @Bind(R.id.baby_info)
    public TextView  babyInfo;
    @Bind(R.id.baby_des)
    public TextView  babyDes;
    @Bind(R.id.ll_tags)
    public LinearLayout llTags;
    @Bind(R.id.ll_root)
    public RelativeLayout llRoot;
    @Bind(R.id.bindIv)
    public ImageView bindIv;

    public HaveBabyInfoHolder(View inflate) {
        super(inflate);
        // Binding here sets every field before the adapter receives the holder.
        ButterKnife.bind(this, inflate);
    }
}
