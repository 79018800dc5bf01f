/*
 * Binds the thirteen views of ProgrammingActivity by id. bind looks up each view in the source
 * through the Butter Knife Finder and stores it, cast to the field's type, in the matching public
 * field of the target. unbind sets the same thirteen fields back to null.
 */
package com.minonix.rtoyapp.motion.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.minonix.rtoyapp.R;

// Generated code from Butter Knife. Do not modify!
public class ProgrammingActivity$$ViewBinder<T extends ProgrammingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines follows the same two steps. findRequiredView looks up the id in the source
   * and reports a failure naming the field if it is absent. castView then converts the view to the
   * target field's declared type. A layout that lacks any one of these ids fails the whole bind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The same local variable is reused for every lookup, so it only ever holds the most recent
    // view.
    View view;
    // The quoted text is not a lookup key. It is used only to name the field in a failure message.
    view = finder.findRequiredView(source, R.id.rl_select, "field 'mRlSelect'");
    target.mRlSelect = finder.castView(view, R.id.rl_select, "field 'mRlSelect'");
    view = finder.findRequiredView(source, R.id.ll_edit, "field 'mLlEdit'");
    target.mLlEdit = finder.castView(view, R.id.ll_edit, "field 'mLlEdit'");
    view = finder.findRequiredView(source, R.id.tv_back, "field 'mTvBack'");
    target.mTvBack = finder.castView(view, R.id.tv_back, "field 'mTvBack'");
    view = finder.findRequiredView(source, R.id.tv_wode, "field 'mTvWode'");
    target.mTvWode = finder.castView(view, R.id.tv_wode, "field 'mTvWode'");
    view = finder.findRequiredView(source, R.id.tv_xinjian, "field 'mTvXinjian'");
    target.mTvXinjian = finder.castView(view, R.id.tv_xinjian, "field 'mTvXinjian'");
    view = finder.findRequiredView(source, R.id.tv_baocun, "field 'mTvBaocun'");
    target.mTvBaocun = finder.castView(view, R.id.tv_baocun, "field 'mTvBaocun'");
    view = finder.findRequiredView(source, R.id.bt_music, "field 'mBtMusic'");
    target.mBtMusic = finder.castView(view, R.id.bt_music, "field 'mBtMusic'");
    view = finder.findRequiredView(source, R.id.bt_qianjin, "field 'mBtQianjin'");
    target.mBtQianjin = finder.castView(view, R.id.bt_qianjin, "field 'mBtQianjin'");
    view = finder.findRequiredView(source, R.id.bt_houtui, "field 'mBtHoutui'");
    target.mBtHoutui = finder.castView(view, R.id.bt_houtui, "field 'mBtHoutui'");
    view = finder.findRequiredView(source, R.id.bt_zuozhuan, "field 'mBtZuozhuan'");
    target.mBtZuozhuan = finder.castView(view, R.id.bt_zuozhuan, "field 'mBtZuozhuan'");
    view = finder.findRequiredView(source, R.id.bt_youzhuan, "field 'mBtYouzhuan'");
    target.mBtYouzhuan = finder.castView(view, R.id.bt_youzhuan, "field 'mBtYouzhuan'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete'");
    target.mIvDelete = finder.castView(view, R.id.iv_delete, "field 'mIvDelete'");
    view = finder.findRequiredView(source, R.id.iv_bofang, "field 'mIvBofang'");
    target.mIvBofang = finder.castView(view, R.id.iv_bofang, "field 'mIvBofang'");
  }

  /**
   * This resets exactly the fields that bind assigned, so the activity no longer holds these views
   * after unbinding.
   */
  @Override public void unbind(T target) {
    target.mRlSelect = null;
    target.mLlEdit = null;
    target.mTvBack = null;
    target.mTvWode = null;
    target.mTvXinjian = null;
    target.mTvBaocun = null;
    target.mBtMusic = null;
    target.mBtQianjin = null;
    target.mBtHoutui = null;
    target.mBtZuozhuan = null;
    target.mBtYouzhuan = null;
    target.mIvDelete = null;
    target.mIvBofang = null;
  }
}
