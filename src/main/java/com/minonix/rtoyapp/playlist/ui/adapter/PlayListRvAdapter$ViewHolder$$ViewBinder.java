/*
 * Binds the eight views of a playlist row to the fields of PlayListRvAdapter.ViewHolder and clears
 * them again. bind looks each view up by resource id in source and casts it to the field's type,
 * and unbind sets every one of those fields back to null.
 */
package com.minonix.rtoyapp.playlist.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.minonix.rtoyapp.R;

public class PlayListRvAdapter$ViewHolder$$ViewBinder<T extends PlayListRvAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required, so a layout that lacks any of these ids fails with the quoted
     * field name instead of leaving the field null.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.item_iv1, "field 'mImageView1'");
        target.mImageView1 = finder.castView(view, R.id.item_iv1, "field 'mImageView1'");
        view = finder.findRequiredView(source, R.id.item_tv1, "field 'mTextView1'");
        target.mTextView1 = finder.castView(view, R.id.item_tv1, "field 'mTextView1'");
        view = finder.findRequiredView(source, R.id.item_iv2, "field 'mImageView2'");
        target.mImageView2 = finder.castView(view, R.id.item_iv2, "field 'mImageView2'");
        view = finder.findRequiredView(source, R.id.item_iv3, "field 'mImageView3'");
        target.mImageView3 = finder.castView(view, R.id.item_iv3, "field 'mImageView3'");
        view = finder.findRequiredView(source, R.id.item_tv2, "field 'mTextView2'");
        target.mTextView2 = finder.castView(view, R.id.item_tv2, "field 'mTextView2'");
        view = finder.findRequiredView(source, R.id.item_layout, "field 'itemLayout'");
        // itemLayout is declared as a plain View, so the found view is stored without a cast.
        target.itemLayout = view;
        view = finder.findRequiredView(source, R.id.listen_iv, "field 'listenIv'");
        target.listenIv = finder.castView(view, R.id.listen_iv, "field 'listenIv'");
        view = finder.findRequiredView(source, R.id.duration_tv, "field 'durationTv'");
        target.durationTv = finder.castView(view, R.id.duration_tv, "field 'durationTv'");
    }

    /**
     * Nulls every field that bind filled, so the holder no longer refers to the row's views.
     */
    @Override
    public void unbind(T target) {
        target.mImageView1 = null;
        target.mTextView1 = null;
        target.mImageView2 = null;
        target.mImageView3 = null;
        target.mTextView2 = null;
        target.itemLayout = null;
        target.listenIv = null;
        target.durationTv = null;
    }
}
