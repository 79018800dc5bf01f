/*
 * Connects a GrowthPlanActivity to the views in its layout and routes two view clicks into it.
 * bind looks up each id in source through the Finder, casts the view to the field's type and
 * assigns it straight into the activity's public field. The avatar and the top container also get
 * click listeners that call the activity's onViewClick. unbind clears the same fields that bind
 * filled, but it leaves the listeners on the views.
 */
package com.minonix.rtoyapp.growthplan.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.mikephil.charting.charts.RadarChart;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.common.view.Triangle;
import com.minonix.rtoyapp.view.CircleImageView;

public class GrowthPlanActivity$$ViewBinder<T extends GrowthPlanActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout missing any of these ids fails here. The
   * quoted text names the field or method, so the finder's error can say which binding failed.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id is looked up once and then cast. The reused local view always holds the most recent
    // lookup, which matters where a listener is attached right after the cast.
    view = finder.findRequiredView(source, R.id.bar_chart_item_layout, "field 'barChartLayout'");
    target.barChartLayout = finder.castView(view, R.id.bar_chart_item_layout, "field 'barChartLayout'");
    view = finder.findRequiredView(source, R.id.ll_radar, "field 'mLlRadar'");
    target.mLlRadar = finder.castView(view, R.id.ll_radar, "field 'mLlRadar'");
    view = finder.findRequiredView(source, R.id.radarchart, "field 'mRadarChart'");
    target.mRadarChart = finder.castView(view, R.id.radarchart, "field 'mRadarChart'");
    view = finder.findRequiredView(source, R.id.triangle, "field 'triangle'");
    target.triangle = finder.castView(view, R.id.triangle, "field 'triangle'");
    view = finder.findRequiredView(source, R.id.my_scroll, "field 'myScroll'");
    target.myScroll = finder.castView(view, R.id.my_scroll, "field 'myScroll'");
    view = finder.findRequiredView(source, R.id.ll_resource, "field 'mLlResource'");
    target.mLlResource = finder.castView(view, R.id.ll_resource, "field 'mLlResource'");
    view = finder.findRequiredView(source, R.id.tv_growth_special, "field 'mTvSpecial'");
    target.mTvSpecial = finder.castView(view, R.id.tv_growth_special, "field 'mTvSpecial'");
    view = finder.findRequiredView(source, R.id.tv_earyly_edu, "field 'mTvEarlyEdu'");
    target.mTvEarlyEdu = finder.castView(view, R.id.tv_earyly_edu, "field 'mTvEarlyEdu'");
    view = finder.findRequiredView(source, R.id.tv_radar_tes, "field 'mTvRadarDes'");
    target.mTvRadarDes = finder.castView(view, R.id.tv_radar_tes, "field 'mTvRadarDes'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.tv_age, "field 'mTvAge'");
    target.mTvAge = finder.castView(view, R.id.tv_age, "field 'mTvAge'");
    // The same view serves as the mCircleImageAvatar field and as a click target, so its
    // description names both.
    view = finder.findRequiredView(source, R.id.profile_image, "field 'mCircleImageAvatar' and method 'onViewClick'");
    target.mCircleImageAvatar = finder.castView(view, R.id.profile_image, "field 'mCircleImageAvatar'");
    // DebouncingOnClickListener ignores taps that come in quick succession. It captures the final
    // target, so the click always reaches this activity instance.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_growth_plan, "field 'mLlGrowthPlan'");
    target.mLlGrowthPlan = finder.castView(view, R.id.ll_growth_plan, "field 'mLlGrowthPlan'");
    view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
    view = finder.findRequiredView(source, R.id.error_msg, "field 'errorMsg'");
    target.errorMsg = finder.castView(view, R.id.error_msg, "field 'errorMsg'");
    // top_container is only a click target and has no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.top_container, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  /**
   * Only fields are set to null here. The listeners set in bind stay attached and still hold the
   * target.
   */
  @Override public void unbind(T target) {
    target.barChartLayout = null;
    target.mLlRadar = null;
    target.mRadarChart = null;
    target.triangle = null;
    target.myScroll = null;
    target.mLlResource = null;
    target.mTvSpecial = null;
    target.mTvEarlyEdu = null;
    target.mTvRadarDes = null;
    target.mTvName = null;
    target.mTvAge = null;
    target.mCircleImageAvatar = null;
    target.mLlGrowthPlan = null;
    target.emptyLayout = null;
    target.errorMsg = null;
  }
}
