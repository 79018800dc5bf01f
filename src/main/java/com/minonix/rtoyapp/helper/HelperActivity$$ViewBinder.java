package com.minonix.rtoyapp.helper;

import android.view.View;

import butterknife.ButterKnife;

import com.minonix.rtoyapp.R;

/**
 * ButterKnife view binder for HelperActivity (generated-output form; the sources are compiled with -proc:none).
 */
public class HelperActivity$$ViewBinder<T extends HelperActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_question, "field 'tvQuestion'");
    target.tvQuestion = finder.castView(view, R.id.tv_question, "field 'tvQuestion'");
    view = finder.findRequiredView(source, R.id.tv_answer, "field 'tvAnswer'");
    target.tvAnswer = finder.castView(view, R.id.tv_answer, "field 'tvAnswer'");
  }

  @Override public void unbind(T target) {
    target.tvQuestion = null;
    target.tvAnswer = null;
  }
}
