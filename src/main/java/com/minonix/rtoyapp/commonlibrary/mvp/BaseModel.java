/*
 * Model side of the MVP pair. It holds one presenter reference, set by bindPresenter and cleared
 * by unbindPresenter. getPresenter returns that reference, which is null before binding and after
 * unbinding.
 */
package com.minonix.rtoyapp.commonlibrary.mvp;

/**
 * <h1>Model基类</h1>
 */
public abstract class BaseModel<T extends BasePresenter> implements IModel {

    //===================================================================
    // Member Variable
    //===================================================================

    public T mPresenter;

    //===================================================================
    //                    Public Method
    //===================================================================

    public void bindPresenter(T presenter) {
        mPresenter = presenter;
    }

    //===================================================================
    //                      Getter And Setter
    //===================================================================

    public T getPresenter() {
        return mPresenter;
    }

    /**
     * Dropping the reference means the model no longer keeps the presenter reachable.
     */
    public void unbindPresenter() {
        mPresenter = null;
    }
}
