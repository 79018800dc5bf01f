/*
 * Contract for presenters that attach to and detach from a view of type T.
 */
package com.minonix.rtoyapp.commonlibrary.mvp;

/**
 * <h1>Presenter接口</h1>
 */
public interface IPresenter<T extends IView> {

	void bindView(T view);

	void unbindView();
}
