/*
 * Base Fragment that implements BaseView. Views are inflated from getLayoutResID and bound in
 * onCreateView, the presenter attaches in onViewCreated, and it detaches in onDestroyView before
 * unbinding. Loading uses a ProgressView built on the host Activity. Unlike the Activity base,
 * there is no check for a zero layout, so getLayoutResID must return a real layout.
 */
package com.minonix.rtoyapp.common.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.view.ProgressView;

/**
 * Fragment 基类：onCreateView 加载 getLayoutResID() 并绑定视图，onViewCreated 中 attachPresenter()，
 * onDestroyView 中 detachPresenter()。
 */
public abstract class BaseFragment extends Fragment implements BaseView {

    public ProgressView mProgressView;

    public abstract int getLayoutResID();

    public abstract void attachPresenter();

    public abstract void detachPresenter();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutResID(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        attachPresenter();
    }

    @Override
    public void onDestroyView() {
        detachPresenter();
        // The loading dialog is hidden with the view, because the ProgressView was built on the
        // Activity and is not tied to this view.
        hideLoading();
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void showLoading(String msg) {
        // With no Activity, or a finishing one, there is nothing to show the dialog on.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (mProgressView == null) {
            mProgressView = new ProgressView(getActivity());
        }
        mProgressView.show();
    }

    @Override
    public void hideLoading() {
        if (mProgressView != null && mProgressView.isShowing()) {
            mProgressView.hide();
        }
    }

    @Override
    public void showError(String msg) {
        Toaster.show(msg);
    }

    @Override
    public void showEmpty(String msg) {
        Toaster.show(msg);
    }
}
