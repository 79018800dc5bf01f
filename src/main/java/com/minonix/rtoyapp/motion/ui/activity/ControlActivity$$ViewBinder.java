/*
 * Fills the seven view fields of ControlActivity from a source by id and nulls them all on unbind.
 * Two are TextViews, one is an ImageView, and four are LongClickButton views that the activity
 * later gives both click and long-click-repeat listeners. Each lookup is required, so a layout
 * that lacks any of these ids, or holds a different view type under one, stops binding with an
 * error naming the field.
 */
package com.minonix.rtoyapp.motion.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.motion.ui.view.LongClickButton;

public class ControlActivity$$ViewBinder<T extends com.minonix.rtoyapp.motion.ui.activity.ControlActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local view is reused for every lookup; each result is cast and stored before the next
    // find overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.tv_back, "field 'mTvBack'");
    target.mTvBack = finder.<TextView>castView(view, R.id.tv_back, "field 'mTvBack'");
    view = finder.findRequiredView(source, R.id.tv_dance, "field 'mTvDance'");
    target.mTvDance = finder.<TextView>castView(view, R.id.tv_dance, "field 'mTvDance'");
    view = finder.findRequiredView(source, R.id.iv_bofan_switch, "field 'mIvBofanSwitch'");
    target.mIvBofanSwitch =
        finder.<ImageView>castView(view, R.id.iv_bofan_switch, "field 'mIvBofanSwitch'");
    view = finder.findRequiredView(source, R.id.iv_xiangqian, "field 'mIvXiangqian'");
    target.mIvXiangqian =
        finder.<LongClickButton>castView(view, R.id.iv_xiangqian, "field 'mIvXiangqian'");
    view = finder.findRequiredView(source, R.id.iv_houtui, "field 'mIvHoutui'");
    target.mIvHoutui =
        finder.<LongClickButton>castView(view, R.id.iv_houtui, "field 'mIvHoutui'");
    view = finder.findRequiredView(source, R.id.iv_xiangzuo, "field 'mIvXiangzuo'");
    target.mIvXiangzuo =
        finder.<LongClickButton>castView(view, R.id.iv_xiangzuo, "field 'mIvXiangzuo'");
    view = finder.findRequiredView(source, R.id.iv_xiangyou, "field 'mIvXiangyou'");
    target.mIvXiangyou =
        finder.<LongClickButton>castView(view, R.id.iv_xiangyou, "field 'mIvXiangyou'");
  }

  @Override
  public void unbind(T target) {
    // After this, the activity no longer references the old views through these fields.
    target.mTvBack = null;
    target.mTvDance = null;
    target.mIvBofanSwitch = null;
    target.mIvXiangqian = null;
    target.mIvHoutui = null;
    target.mIvXiangzuo = null;
    target.mIvXiangyou = null;
  }
}
