/*
 * Binds the tv_helper_pre, bt_next and other_mode views of a PreConnectActivity to its onViewClick
 * method. Each listener is a DebouncingOnClickListener, so rapid repeated taps are collapsed into
 * one click.
 */
package com.minonix.rtoyapp.bind.bluetooth.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.rtoyapp.R;

public class PreConnectActivity$$ViewBinder<T extends PreConnectActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the layout lacks this view, naming the quoted method in its
        // message.
        view = (View) finder.findRequiredView(source, R.id.tv_helper_pre, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.bt_next, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.other_mode, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    /**
     * No view references are stored on the target, so there is nothing to clear.
     */
    @Override
    public void unbind(T target) {
    }

}
