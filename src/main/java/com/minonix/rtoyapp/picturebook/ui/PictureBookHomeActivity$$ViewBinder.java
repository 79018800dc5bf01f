/*
 * Connects a PictureBookHomeActivity to its views. bind looks up eleven views in source through
 * the ButterKnife Finder and stores each one in the matching public field of target. Five of those
 * views also get a DebouncingOnClickListener that forwards to target.onViewClick, so a single
 * handler dispatches by view id. unbind sets the same eleven fields back to null. bind has to run
 * before the activity touches any of these fields.
 */
package com.minonix.rtoyapp.picturebook.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.rtoyapp.R;

public class PictureBookHomeActivity$$ViewBinder<T extends com.minonix.rtoyapp.picturebook.ui.PictureBookHomeActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup uses findRequiredView, which throws if the view is absent; the quoted
     * description names the field and method for that error. castView then casts the view to the
     * field's declared type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, 2131296398, "field 'mIvBack' and method 'onViewClick'");
        target.mIvBack = finder.castView(view, 2131296398, "field 'mIvBack'");
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a quick double tap does not run onViewClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onViewClick(p0);
          }
        });
        view = finder.findRequiredView(source, 2131296983, "field 'mRlTitleBg'");
        target.mRlTitleBg = finder.castView(view, 2131296983, "field 'mRlTitleBg'");
        // No listener is attached here; the activity gives mBtnRight its own click handler in
        // initMallBtn.
        view = finder.findRequiredView(source, 2131296399, "field 'mBtnRight'");
        target.mBtnRight = finder.castView(view, 2131296399, "field 'mBtnRight'");
        view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.record_tv, "field 'mRecordTv' and method 'onViewClick'");
        target.mRecordTv = finder.castView(view, R.id.record_tv, "field 'mRecordTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onViewClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.scan_tv, "field 'mScanTv' and method 'onViewClick'");
        target.mScanTv = finder.castView(view, R.id.scan_tv, "field 'mScanTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onViewClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.book_list_tv, "field 'mBookListTv' and method 'onViewClick'");
        target.mBookListTv = finder.castView(view, R.id.book_list_tv, "field 'mBookListTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onViewClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.content_layout, "field 'mContentLayout'");
        target.mContentLayout = finder.castView(view, R.id.content_layout, "field 'mContentLayout'");
        view = finder.findRequiredView(source, R.id.book_state_layout, "field 'mBookStateLayout' and method 'onViewClick'");
        // The view is stored without castView because mBookStateLayout is declared as a plain
        // View.
        target.mBookStateLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.onViewClick(p0);
          }
        });
        view = finder.findRequiredView(source, R.id.state_iv, "field 'mStateIv'");
        target.mStateIv = finder.castView(view, R.id.state_iv, "field 'mStateIv'");
        view = finder.findRequiredView(source, R.id.root_container, "field 'mRootContainer'");
        target.mRootContainer = finder.castView(view, R.id.root_container, "field 'mRootContainer'");
      }

  /**
   * Clears every field that bind set, so the activity keeps no view references once it is unbound.
   */
  @Override public void unbind(T target) {
    target.mIvBack = null;
    target.mRlTitleBg = null;
    target.mBtnRight = null;
    target.mTitle = null;
    target.mRecordTv = null;
    target.mScanTv = null;
    target.mBookListTv = null;
    target.mContentLayout = null;
    target.mBookStateLayout = null;
    target.mStateIv = null;
    target.mRootContainer = null;
  }
}
