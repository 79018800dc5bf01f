/*
 * Holds the attached view in one field; callers must null-check getActivityView() because
 * detachView clears it.
 */
package com.minonix.rtoyapp.common.base;

/**
 * Presenter 基类，持有视图；detachView 之后 getActivityView() 返回 null。
 */
public class BasePresenter<V extends BaseView> implements Presenter<V> {

    private V mView;

    @Override
    public void attachView(V view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
    }

    public V getActivityView() {
        return mView;
    }
}
