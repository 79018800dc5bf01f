/*
 * Binds the views of a MsgCenterActivity layout to the activity's public fields and wires up its
 * clicks, following ButterKnife's ViewBinder contract. bind looks up each view by id in the given
 * source, casts it to the field's type and stores it. Four views (mIvBack, mBtnRight, mTvSelect,
 * mLayoutDelete) also get a DebouncingOnClickListener that forwards to the target's onViewClick.
 * unbind clears the same twelve fields.
 */
package com.minonix.rtoyapp.msgcenter.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.rtoyapp.R;

public class MsgCenterActivity$$ViewBinder<T extends com.minonix.rtoyapp.msgcenter.ui.activity.MsgCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source, so every one of these views
    // must exist in the layout. The quoted text only names the field and method in that error
    // message.
    view = finder.findRequiredView(source, 2131296398, "field 'mIvBack' and method 'onViewClick'");
    target.mIvBack = finder.castView(view, 2131296398, "field 'mIvBack'");
    // The debouncing listener suppresses repeated clicks that arrive in quick succession, so a
    // fast double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131296983, "field 'mRlTitleBg'");
    target.mRlTitleBg = finder.castView(view, 2131296983, "field 'mRlTitleBg'");
    view = finder.findRequiredView(source, 2131296399, "field 'mBtnRight' and method 'onViewClick'");
    target.mBtnRight = finder.castView(view, 2131296399, "field 'mBtnRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.tv_select, "field 'mTvSelect' and method 'onViewClick'");
    target.mTvSelect = finder.castView(view, R.id.tv_select, "field 'mTvSelect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.msg_empty, "field 'mMsgEmptyLayout'");
    target.mMsgEmptyLayout = finder.castView(view, R.id.msg_empty, "field 'mMsgEmptyLayout'");
    view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.swipe, "field 'mSwipeView'");
    target.mSwipeView = finder.castView(view, R.id.swipe, "field 'mSwipeView'");
    view = finder.findRequiredView(source, R.id.root_container, "field 'rootContainer'");
    target.rootContainer = finder.castView(view, R.id.root_container, "field 'rootContainer'");
    view = finder.findRequiredView(source, R.id.line, "field 'mLine'");
    // mLine is declared as a plain View, so it is stored without a cast.
    target.mLine = view;
    view = finder.findRequiredView(source, R.id.layout_delete_msg, "field 'mLayoutDelete' and method 'onViewClick'");
    target.mLayoutDelete = finder.castView(view, R.id.layout_delete_msg, "field 'mLayoutDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.editModeViewMas, "field 'editModeView'");
    target.editModeView = finder.castView(view, R.id.editModeViewMas, "field 'editModeView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the views. Any use of these fields
    // after unbind sees null.
    target.mIvBack = null;
    target.mRlTitleBg = null;
    target.mBtnRight = null;
    target.title = null;
    target.mTvSelect = null;
    target.mMsgEmptyLayout = null;
    target.mListView = null;
    target.mSwipeView = null;
    target.rootContainer = null;
    target.mLine = null;
    target.mLayoutDelete = null;
    target.editModeView = null;
  }
}
