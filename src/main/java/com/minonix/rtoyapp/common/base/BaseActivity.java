/*
 * Base Activity that implements BaseView with one ProgressView, built on first use, for loading
 * and Toaster for errors and empty states; subclasses supply the layout id and the presenter
 * hooks.
 */
package com.minonix.rtoyapp.common.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.view.ProgressView;

/**
 * Activity 基类：onCreate 中设置 getLayoutResID() 的布局、绑定视图、再 attachPresenter()；
 * onDestroy 中 detachPresenter() 并解绑。
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseView {

    public ProgressView mProgressView;

    public abstract int getLayoutResID();

    public abstract void attachPresenter();

    public abstract void detachPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layout id of 0 skips setContentView, leaving the subclass to set its content itself;
        // ButterKnife still binds afterwards.
        if (getLayoutResID() != 0) {
            setContentView(getLayoutResID());
        }
        ButterKnife.bind(this);
        // The presenter attaches only after views are bound, so its first callbacks can use bound
        // views.
        attachPresenter();
    }

    @Override
    public void onDestroy() {
        // Detaching first means no presenter callback reaches this Activity while it is torn down.
        detachPresenter();
        if (mProgressView != null && mProgressView.isShowing()) {
            mProgressView.dismiss();
        }
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void showLoading(String msg) {
        // A finishing Activity gets no new loading dialog.
        if (isFinishing()) {
            return;
        }
        if (mProgressView == null) {
            mProgressView = new ProgressView(this);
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
