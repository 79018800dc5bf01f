/*
 * Binds the two ChatSettingActivity fields to views in the layout. bind looks up each id and fails
 * if a view is missing, and it casts the sound-hint view to Switch. unbind sets both fields back
 * to null.
 */
package com.minonix.rtoyapp.chat.ui.activity;

import android.view.View;
import android.widget.Switch;

import butterknife.ButterKnife;

import com.minonix.rtoyapp.R;

public class ChatSettingActivity$$ViewBinder<T extends ChatSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvClearHistory, "field 'tvClearHistory'");
    target.tvClearHistory = view;
    view = finder.findRequiredView(source, R.id.cbSoundHint, "field 'cbSoundHint'");
    target.cbSoundHint = (Switch) finder.castView(view, R.id.cbSoundHint, "field 'cbSoundHint'");
  }

  @Override public void unbind(T target) {
    target.tvClearHistory = null;
    target.cbSoundHint = null;
  }
}
