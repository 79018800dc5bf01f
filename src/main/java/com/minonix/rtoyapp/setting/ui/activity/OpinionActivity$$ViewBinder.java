/*
 * Connects views from the opinion layout to an OpinionActivity's fields and sends clicks on the
 * submit, forum and explain views to its onViewClick. bind finds each required view by id in the
 * source and casts it to the field's type. unbind nulls the same six fields so the activity stops
 * holding the views. Clicks go through ButterKnife's debouncing listener, which drops repeated
 * taps that arrive in quick succession.
 */
package com.minonix.rtoyapp.setting.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.view.CustomEditText;

public class OpinionActivity$$ViewBinder<T extends OpinionActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        target.ivIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'"), R.id.iv_icon, "field 'ivIcon'");
        target.mEditTextSuggest = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.suggest, "field 'mEditTextSuggest'"), R.id.suggest, "field 'mEditTextSuggest'");
        target.mEditTextContact = (CustomEditText) finder.castView((View) finder.findRequiredView(source, R.id.contact, "field 'mEditTextContact'"), R.id.contact, "field 'mEditTextContact'");
        // This view is both a field and a click source, so it is looked up once and kept in the
        // local variable until its listener is set.
        view = (View) finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onViewClick'");
        target.mBtnSubmit = (TextView) finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_forum, "field 'tvForum' and method 'onViewClick'");
        target.tvForum = (TextView) finder.castView(view, R.id.tv_forum, "field 'tvForum'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_explain, "field 'tvExplain' and method 'onViewClick'");
        target.tvExplain = (TextView) finder.castView(view, R.id.tv_explain, "field 'tvExplain'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // unbind clears only the field references; the click listeners stay on the views.
        target.ivIcon = null;
        target.mEditTextSuggest = null;
        target.mEditTextContact = null;
        target.mBtnSubmit = null;
        target.tvForum = null;
        target.tvExplain = null;
    }
}
