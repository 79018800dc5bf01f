/*
 * Binds the no-baby row's add image, description text and root view onto a NotHaveBabyInfoHolder,
 * and clears them on unbind.
 */
package com.minonix.rtoyapp.home.adapter.CentersViewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.minonix.rtoyapp.R;

public class NotHaveBabyInfoHolder$$ViewBinder<T extends NotHaveBabyInfoHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.im_add_growth, "field 'imAdd'");
    target.imAdd = finder.<ImageView>castView(view, R.id.im_add_growth, "field 'imAdd'");
    // The field name differs from the id, so error messages name tvResource4 rather than the
    // layout id.
    view = finder.findRequiredView(source, R.id.tv_no_data_des, "field 'tvResource4'");
    target.tvResource4 = finder.<TextView>castView(view, R.id.tv_no_data_des, "field 'tvResource4'");
    // The root stays a plain View, so no castView check is made and only its presence is required.
    view = finder.findRequiredView(source, R.id.rl_root, "field 'rootView'");
    target.rootView = view;
  }

  @Override public void unbind(T target) {
    target.imAdd = null;
    target.tvResource4 = null;
    target.rootView = null;
  }
}
