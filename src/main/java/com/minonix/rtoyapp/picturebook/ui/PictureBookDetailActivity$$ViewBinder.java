/*
 * Connects the book detail layout's views to the activity's public fields and sends clicks on the
 * back and right buttons to the activity's onViewClick. bind must run on a source whose view
 * hierarchy already holds every id listed, because findRequiredView fails with an exception naming
 * the field when an id is missing. unbind clears the same fields afterwards, dropping the
 * activity's references to the views.
 */
package com.minonix.rtoyapp.picturebook.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.view.RoundImageView;

public class PictureBookDetailActivity$$ViewBinder<T extends PictureBookDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a missing-view error says what
    // needed this view.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onViewClick'");
    target.mIvBack = finder.castView(view, R.id.iv_back, "field 'mIvBack'");
    // The debouncing listener filters out rapid repeated taps before forwarding to onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mRlTitleBg = finder.castView(finder.findRequiredView(source, R.id.rl_title_bg, "field 'mRlTitleBg'"), R.id.rl_title_bg, "field 'mRlTitleBg'");
    // The right button shares the same handler; onViewClick tells the two apart by view id.
    view = finder.findRequiredView(source, R.id.btn_right, "field 'mBtnRight' and method 'onViewClick'");
    target.mBtnRight = finder.castView(view, R.id.btn_right, "field 'mBtnRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.mTitle = finder.castView(finder.findRequiredView(source, R.id.title, "field 'mTitle'"), R.id.title, "field 'mTitle'");
    target.mDesc = finder.castView(finder.findRequiredView(source, R.id.desc, "field 'mDesc'"), R.id.desc, "field 'mDesc'");
    target.mImgRiv = finder.castView(finder.findRequiredView(source, R.id.img_riv, "field 'mImgRiv'"), R.id.img_riv, "field 'mImgRiv'");
    target.mTitleTv = finder.castView(finder.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'"), R.id.title_tv, "field 'mTitleTv'");
    target.mIsbnTv = finder.castView(finder.findRequiredView(source, R.id.isbn_tv, "field 'mIsbnTv'"), R.id.isbn_tv, "field 'mIsbnTv'");
    target.mIsbn = finder.castView(finder.findRequiredView(source, R.id.isbn, "field 'mIsbn'"), R.id.isbn, "field 'mIsbn'");
    target.mAuthorTv = finder.castView(finder.findRequiredView(source, R.id.author_tv, "field 'mAuthorTv'"), R.id.author_tv, "field 'mAuthorTv'");
    target.mPublisherTv = finder.castView(finder.findRequiredView(source, R.id.publisher_tv, "field 'mPublisherTv'"), R.id.publisher_tv, "field 'mPublisherTv'");
    target.mDesTv = finder.castView(finder.findRequiredView(source, R.id.des_tv, "field 'mDesTv'"), R.id.des_tv, "field 'mDesTv'");
  }

  /**
   * Nulls the twelve fields that bind set; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.mIvBack = null;
    target.mRlTitleBg = null;
    target.mBtnRight = null;
    target.mTitle = null;
    target.mDesc = null;
    target.mImgRiv = null;
    target.mTitleTv = null;
    target.mIsbnTv = null;
    target.mIsbn = null;
    target.mAuthorTv = null;
    target.mPublisherTv = null;
    target.mDesTv = null;
  }
}
