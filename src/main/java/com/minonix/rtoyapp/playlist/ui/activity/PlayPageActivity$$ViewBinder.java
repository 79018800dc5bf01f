/*
 * Connects PlayPageActivity's layout to its view fields and its single click handler. bind looks
 * up each view by id, casts it to the field's declared type and assigns it. For nine of the views
 * it also attaches a debouncing click listener that forwards to onViewClick. unbind clears the
 * fifteen view fields so the activity no longer holds its views; iv_voice has a listener but no
 * field, so there is nothing to clear for it.
 */
package com.minonix.rtoyapp.playlist.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.rtoyapp.R;

public class PlayPageActivity$$ViewBinder<T extends PlayPageActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Each findRequiredView call fails with an error that quotes its description string, such as
     * "field 'mBack' and method 'onViewClick'", if source has no view with that id. castView fails
     * the same way when the view is not of the field's type. So the layout must contain every id
     * used here, with matching view types.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The same local is reused for each clickable view; it holds a view only between its
        // lookup and the moment its listener is attached.
        View view;
        view = (View) finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClick'");
        // mBack is declared as a plain View, so it is assigned without a castView step.
        target.mBack = view;
        // DebouncingOnClickListener shares one enabled flag across all of its instances and
        // re-enables it on the next posted frame. Two taps on any of these views within one frame
        // therefore reach onViewClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // castView returns the view typed as the target field, here ImageView, so no explicit cast
        // to the subclass is written.
        target.mIvCdinner = finder.castView(
                (View) finder.findRequiredView(source, R.id.iv_cdinner, "field 'mIvCdinner'"), R.id.iv_cdinner, "field 'mIvCdinner'");
        target.mFlPlaypageBg = (View) finder.findRequiredView(source, R.id.fl_playpage_bg, "field 'mFlPlaypageBg'");
        target.mFaceBg = finder.castView(
                (View) finder.findRequiredView(source, R.id.face_bg, "field 'mFaceBg'"), R.id.face_bg, "field 'mFaceBg'");
        target.mFaceIv = finder.castView(
                (View) finder.findRequiredView(source, R.id.face_iv, "field 'mFaceIv'"), R.id.face_iv, "field 'mFaceIv'");
        view = (View) finder.findRequiredView(source, R.id.play_previous, "field 'mPlayPreIv' and method 'onViewClick'");
        target.mPlayPreIv = finder.castView(view, R.id.play_previous, "field 'mPlayPreIv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.mLoadingResIv = finder.castView(
                (View) finder.findRequiredView(source, R.id.loading_res, "field 'mLoadingResIv'"), R.id.loading_res, "field 'mLoadingResIv'");
        view = (View) finder.findRequiredView(source, R.id.play_res, "field 'mPlayResIv' and method 'onViewClick'");
        target.mPlayResIv = finder.castView(view, R.id.play_res, "field 'mPlayResIv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.stop_res, "field 'mStopResIv' and method 'onViewClick'");
        target.mStopResIv = finder.castView(view, R.id.stop_res, "field 'mStopResIv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.play_next, "field 'mPlayNextIv' and method 'onViewClick'");
        target.mPlayNextIv = finder.castView(view, R.id.play_next, "field 'mPlayNextIv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.mResName = finder.castView(
                (View) finder.findRequiredView(source, R.id.res_name, "field 'mResName'"), R.id.res_name, "field 'mResName'");
        view = (View) finder.findRequiredView(source, R.id.category_name, "field 'mResCategoryName' and method 'onViewClick'");
        target.mResCategoryName = finder.castView(view, R.id.category_name, "field 'mResCategoryName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.mVolumeSeekBar = finder.castView(
                (View) finder.findRequiredView(source, R.id.playpage_volume, "field 'mVolumeSeekBar'"), R.id.playpage_volume, "field 'mVolumeSeekBar'");
        view = (View) finder.findRequiredView(source, R.id.ll_select_voice, "field 'mLlSelectVoice' and method 'onViewClick'");
        target.mLlSelectVoice = finder.castView(view, R.id.ll_select_voice, "field 'mLlSelectVoice'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.view_hide_voice, "field 'mViewHideSelectVoice' and method 'onViewClick'");
        target.mViewHideSelectVoice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // iv_voice has no matching field, so only the click routing is set up; onViewClick tells
        // it apart by its id.
        view = (View) finder.findRequiredView(source, R.id.iv_voice, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    /**
     * unbind only nulls the fields; it leaves the click listeners on the views. Any use of these
     * fields after unbind meets null.
     */
    @Override
    public void unbind(T target) {
        target.mBack = null;
        target.mIvCdinner = null;
        target.mFlPlaypageBg = null;
        target.mFaceBg = null;
        target.mFaceIv = null;
        target.mPlayPreIv = null;
        target.mLoadingResIv = null;
        target.mPlayResIv = null;
        target.mStopResIv = null;
        target.mPlayNextIv = null;
        target.mResName = null;
        target.mResCategoryName = null;
        target.mVolumeSeekBar = null;
        target.mLlSelectVoice = null;
        target.mViewHideSelectVoice = null;
    }

}
