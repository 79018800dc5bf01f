/*
 * Wires the two RelativeLayout fields of MotionControlFragment to views found by id in a source,
 * and nulls them on unbind; bind must run before the fragment touches these fields.
 */
package com.minonix.rtoyapp.motion.ui;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.minonix.rtoyapp.R;

public class MotionControlFragment$$ViewBinder<T extends com.minonix.rtoyapp.motion.ui.MotionControlFragment>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field text is used only in the error raised when the id is missing or holds
    // another view type.
    view = finder.findRequiredView(source, R.id.rl_programming, "field 'mRlProgramming'");
    target.mRlProgramming = finder.<RelativeLayout>castView(view, R.id.rl_programming, "field 'mRlProgramming'");
    view = finder.findRequiredView(source, R.id.rl_control, "field 'mRlControl'");
    target.mRlControl = finder.<RelativeLayout>castView(view, R.id.rl_control, "field 'mRlControl'");
  }

  @Override
  public void unbind(T target) {
    target.mRlProgramming = null;
    target.mRlControl = null;
  }
}
