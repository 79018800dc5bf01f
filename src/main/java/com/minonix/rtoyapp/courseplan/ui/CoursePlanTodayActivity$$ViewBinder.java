/*
 * Connects CoursePlanTodayActivity's view fields to views looked up by id in the given source, and
 * sends clicks on the back image and the right text button to the activity's onViewClick. The
 * fields can be used only after bind has run, and unbind sets each of them back to null.
 */
package com.minonix.rtoyapp.courseplan.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.rtoyapp.R;

// Generated code from Butter Knife. Do not modify!
public class CoursePlanTodayActivity$$ViewBinder<T extends com.minonix.rtoyapp.courseplan.ui.CoursePlanTodayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with its description string when the id is absent from the
   * source. castView then assigns the found view to the target field with that field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_back_btn, "field 'backIv' and method 'onViewClick'");
    target.backIv = finder.castView(view, R.id.toolbar_back_btn, "field 'backIv'");
    // The debouncing listener drops rapid repeat clicks, so a double tap on back reaches
    // onViewClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.toobar_container, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, R.id.toobar_container, "field 'titleLayout'");
    view = finder.findRequiredView(source, R.id.toolbar_text_btn, "field 'rightTv' and method 'onViewClick'");
    target.rightTv = finder.castView(view, R.id.toolbar_text_btn, "field 'rightTv'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.title, "field 'mTitleTv'");
    target.mTitleTv = finder.castView(view, R.id.title, "field 'mTitleTv'");
    view = finder.findRequiredView(source, R.id.rv, "field 'mCoursePlanTodayRv'");
    target.mCoursePlanTodayRv = finder.castView(view, R.id.rv, "field 'mCoursePlanTodayRv'");
    view = finder.findRequiredView(source, R.id.dateLayout, "field 'dateLayout'");
    target.dateLayout = finder.castView(view, R.id.dateLayout, "field 'dateLayout'");
  }

  /**
   * Clearing the fields lets the views be released while the activity object lives on; any use of
   * them after unbind sees null.
   */
  @Override public void unbind(T target) {
    target.backIv = null;
    target.titleLayout = null;
    target.rightTv = null;
    target.mTitleTv = null;
    target.mCoursePlanTodayRv = null;
    target.dateLayout = null;
  }
}
