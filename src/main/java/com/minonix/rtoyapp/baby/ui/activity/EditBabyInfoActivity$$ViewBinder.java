/*
 * Binds the edit-baby screen's views into an EditBabyInfoActivity instance and removes those
 * references again. bind() looks up each view by its resource id, casts it into the matching
 * target field and, for the clickable views, installs a ButterKnife DebouncingOnClickListener that
 * forwards to target.onViewClick(View). That method switches on the view id to pick the action.
 * unbind() only nulls the fields; the click listeners stay on the views.
 */
package com.minonix.rtoyapp.baby.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.rtoyapp.R;

/**
 * Generated ButterKnife binder for EditBabyInfoActivity; T is bound to the activity type so the
 * target's fields and onViewClick can be reached directly.
 */
public class EditBabyInfoActivity$$ViewBinder<T extends com.minonix.rtoyapp.baby.ui.activity.EditBabyInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local view reference is reused for every lookup, because each view only needs to live
    // until its field is set and its listener is attached.
    View view;
    // findRequiredView fails when the id is missing from the inflated layout, and the quoted
    // description names the field it was meant for in that error.
    view = finder.findRequiredView(source, R.id.baby_name, "field 'mBabyName'");
    target.mBabyName = finder.castView(view, R.id.baby_name, "field 'mBabyName'");
    view = finder.findRequiredView(source, R.id.baby_en_name_tv, "field 'mBabyEnNameTv'");
    target.mBabyEnNameTv = finder.castView(view, R.id.baby_en_name_tv, "field 'mBabyEnNameTv'");
    view = finder.findRequiredView(source, R.id.learn_english_rb, "field 'mLearnEnglishRb'");
    target.mLearnEnglishRb = finder.castView(view, R.id.learn_english_rb, "field 'mLearnEnglishRb'");
    view = finder.findRequiredView(source, R.id.no_learn_english_Rb, "field 'mNoLearnEnglishRb'");
    target.mNoLearnEnglishRb = finder.castView(view, R.id.no_learn_english_Rb, "field 'mNoLearnEnglishRb'");
    // This view is both stored in a field and given a click handler, so the description names the
    // field and onViewClick.
    view = finder.findRequiredView(source, R.id.baby_region_tv, "field 'mBabyRegionTv' and method 'onViewClick'");
    target.mBabyRegionTv = finder.castView(view, R.id.baby_region_tv, "field 'mBabyRegionTv'");
    // Every listener here calls the same onViewClick, so the action a click triggers is decided by
    // the switch on view id in the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.english_status_rg, "field 'mEnglishStatusRb'");
    target.mEnglishStatusRb = finder.castView(view, R.id.english_status_rg, "field 'mEnglishStatusRb'");
    view = finder.findRequiredView(source, R.id.baby_birthday, "field 'mBabyBirthday' and method 'onViewClick'");
    target.mBabyBirthday = finder.castView(view, R.id.baby_birthday, "field 'mBabyBirthday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_advice, "field 'tvAdvice'");
    target.tvAdvice = finder.castView(view, R.id.tv_advice, "field 'tvAdvice'");
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'mBtnFinish' and method 'onViewClick'");
    target.mBtnFinish = finder.castView(view, R.id.btn_finish, "field 'mBtnFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_baby_avatar, "field 'mBabyAvatar' and method 'onViewClick'");
    target.mBabyAvatar = finder.castView(view, R.id.iv_baby_avatar, "field 'mBabyAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_baby_bg, "field 'mRlBabyBg'");
    target.mRlBabyBg = finder.castView(view, R.id.rl_baby_bg, "field 'mRlBabyBg'");
    view = finder.findRequiredView(source, R.id.rad_boy, "field 'mRadioBoy'");
    target.mRadioBoy = finder.castView(view, R.id.rad_boy, "field 'mRadioBoy'");
    view = finder.findRequiredView(source, R.id.rad_girl, "field 'mRadioGirl'");
    target.mRadioGirl = finder.castView(view, R.id.rad_girl, "field 'mRadioGirl'");
    view = finder.findRequiredView(source, R.id.id_radio_group_gender, "field 'mRadioGroupGender'");
    target.mRadioGroupGender = finder.castView(view, R.id.id_radio_group_gender, "field 'mRadioGroupGender'");
    view = finder.findRequiredView(source, R.id.btn_delete, "field 'mBtnDelete' and method 'onViewClick'");
    target.mBtnDelete = finder.castView(view, R.id.btn_delete, "field 'mBtnDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // tv_update_avatar gets only a click handler and no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.tv_update_avatar, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls every field set in bind so the activity no longer holds these views; the listeners on
    // the views are not removed.
    target.mBabyName = null;
    target.mBabyEnNameTv = null;
    target.mLearnEnglishRb = null;
    target.mNoLearnEnglishRb = null;
    target.mBabyRegionTv = null;
    target.mEnglishStatusRb = null;
    target.mBabyBirthday = null;
    target.tvAdvice = null;
    target.mBtnFinish = null;
    target.mBabyAvatar = null;
    target.mRlBabyBg = null;
    target.mRadioBoy = null;
    target.mRadioGirl = null;
    target.mRadioGroupGender = null;
    target.mBtnDelete = null;
  }
}
