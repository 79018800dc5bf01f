/*
 * Binds eight views of the read-record fragment's layout to its public fields and clears them
 * again. Butter Knife's generated-binder contract drives it: bind looks each id up in the source
 * and assigns it, and unbind nulls the same fields.
 */
package com.minonix.rtoyapp.picturebook.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.common.view.RefreshLayout;

public class ReadRecordFragment$$ViewBinder<T extends ReadRecordFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws if the id is absent, and castView reports the quoted field name
        // if the type does not match. The three layout containers are stored as plain View, so
        // they need no cast.
        View view;
        view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
        target.mListView = (ListView) finder.castView(view, R.id.list, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.swipe, "field 'mSwipeView'");
        target.mSwipeView = (RefreshLayout) finder.castView(view, R.id.swipe, "field 'mSwipeView'");
        view = finder.findRequiredView(source, R.id.count_tv, "field 'mCountTv'");
        target.mCountTv = (TextView) finder.castView(view, R.id.count_tv, "field 'mCountTv'");
        view = finder.findRequiredView(source, R.id.time_tv, "field 'mTimeTv'");
        target.mTimeTv = (TextView) finder.castView(view, R.id.time_tv, "field 'mTimeTv'");
        view = finder.findRequiredView(source, R.id.duration_tv, "field 'mDurationTv'");
        target.mDurationTv = (TextView) finder.castView(view, R.id.duration_tv, "field 'mDurationTv'");
        view = finder.findRequiredView(source, R.id.countLayout, "field 'countLayout'");
        target.countLayout = view;
        view = finder.findRequiredView(source, R.id.timeLayout, "field 'timeLayout'");
        target.timeLayout = view;
        view = finder.findRequiredView(source, R.id.durationLayout, "field 'durationLayout'");
        target.durationLayout = view;
    }

    @Override
    public void unbind(T target) {
        // The fragment's async callbacks test these fields for null, so nulling all of them here
        // makes results that arrive after unbinding return early.
        target.mListView = null;
        target.mSwipeView = null;
        target.mCountTv = null;
        target.mTimeTv = null;
        target.mDurationTv = null;
        target.countLayout = null;
        target.timeLayout = null;
        target.durationLayout = null;
    }
}
