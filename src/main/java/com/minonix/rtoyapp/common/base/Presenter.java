package com.minonix.rtoyapp.common.base;

/**
 * MVP Presenter 接口：attachView 与 detachView 成对调用。
 */
public interface Presenter<V extends BaseView> {

    /**
     * The view is held until detachView.
     */
    void attachView(V view);

    void detachView();
}
