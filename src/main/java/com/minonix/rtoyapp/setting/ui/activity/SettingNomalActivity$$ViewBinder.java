/*
 * Binds the settings activity's views by looking up each required view in the source by resource
 * id and casting it into the matching public field of the target. Six clickable rows get a
 * debouncing click listener, and every listener forwards to the target's single onViewClick, which
 * tells the rows apart by view id. bind must run before the activity reads any of these fields.
 * unbind later clears the fields again.
 */
package com.minonix.rtoyapp.setting.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.rtoyapp.R;

/**
 * The type parameter lets the same binder serve SettingNomalActivity or any subclass of it, since
 * it only touches fields and methods declared there.
 */
public class SettingNomalActivity$$ViewBinder<T extends SettingNomalActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is stored in its field, or given a
    // listener, before the next lookup replaces it.
    View view;
    // findRequiredView fails with an exception that quotes the description string when the id is
    // missing from the layout, so a renamed or removed id shows up at bind time and not as a later
    // null field.
    view = finder.findRequiredView(source, R.id.master_name, "field 'mMasterName'");
    target.mMasterName = finder.castView(view, R.id.master_name, "field 'mMasterName'");
    view = finder.findRequiredView(source, R.id.icon_skip, "field 'mIconSkip'");
    target.mIconSkip = finder.castView(view, R.id.icon_skip, "field 'mIconSkip'");
    // The description names both the field and the method because this view is stored and also
    // wired to onViewClick.
    view = finder.findRequiredView(source, R.id.layout_master_name, "field 'layoutMasterName' and method 'onViewClick'");
    target.layoutMasterName = finder.castView(view, R.id.layout_master_name, "field 'layoutMasterName'");
    // DebouncingOnClickListener drops clicks that arrive before the previous click has been
    // handled, so a fast double tap reaches onViewClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // target is final so the anonymous listener can capture it, and the listener keeps a
          // reference to the activity for as long as the view holds it.
          target.onViewClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.master_wifi, "field 'mMasterWifi'");
    target.mMasterWifi = finder.castView(view, R.id.master_wifi, "field 'mMasterWifi'");
    view = finder.findRequiredView(source, R.id.icon_skip_net, "field 'iconSkipNet'");
    target.iconSkipNet = finder.castView(view, R.id.icon_skip_net, "field 'iconSkipNet'");
    view = finder.findRequiredView(source, R.id.layout_net_config, "field 'layoutNetConfig' and method 'onViewClick'");
    target.layoutNetConfig = finder.castView(view, R.id.layout_net_config, "field 'layoutNetConfig'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_master_info, "field 'layoutMasterInfo' and method 'onViewClick'");
    target.layoutMasterInfo = finder.castView(view, R.id.layout_master_info, "field 'layoutMasterInfo'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_master_restart, "field 'layoutMasterRestart' and method 'onViewClick'");
    target.layoutMasterRestart = finder.castView(view, R.id.layout_master_restart, "field 'layoutMasterRestart'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_master_unbind, "field 'layoutMasterUnbind' and method 'onViewClick'");
    target.layoutMasterUnbind = finder.castView(view, R.id.layout_master_unbind, "field 'layoutMasterUnbind'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.root_container, "field 'rootContainer'");
    target.rootContainer = finder.castView(view, R.id.root_container, "field 'rootContainer'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.root_view, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.master_version, "field 'mMasterVersion'");
    target.mMasterVersion = finder.castView(view, R.id.master_version, "field 'mMasterVersion'");
    view = finder.findRequiredView(source, R.id.im_dot, "field 'mImDot'");
    target.mImDot = finder.castView(view, R.id.im_dot, "field 'mImDot'");
    view = finder.findRequiredView(source, R.id.update_tip, "field 'mUpdateTip'");
    target.mUpdateTip = finder.castView(view, R.id.update_tip, "field 'mUpdateTip'");
    // The update row has a click handler but no field, so only a listener is attached and unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.layout_master_update, "method 'onViewClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClick(v);
        }
      });
  }

  /**
   * Nulls the 15 view fields that bind assigned. The click listeners stay set on the views
   * themselves.
   */
  @Override
  public void unbind(T target) {
    target.mMasterName = null;
    target.mIconSkip = null;
    target.layoutMasterName = null;
    target.mMasterWifi = null;
    target.iconSkipNet = null;
    target.layoutNetConfig = null;
    target.layoutMasterInfo = null;
    target.layoutMasterRestart = null;
    target.layoutMasterUnbind = null;
    target.rootContainer = null;
    target.scrollView = null;
    target.rootView = null;
    target.mMasterVersion = null;
    target.mImDot = null;
    target.mUpdateTip = null;
  }
}
