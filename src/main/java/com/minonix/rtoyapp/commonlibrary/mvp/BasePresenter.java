/*
 * Keeps the view passed to bindView until unbindView nulls it, so getView returns null outside
 * that span.
 */
package com.minonix.rtoyapp.commonlibrary.mvp;

/**
 * <h1>Presenter基类</h1>
 */
public class BasePresenter<T extends IView> implements IPresenter<T> {
	
	public T mView;
	
	@Override
	public void bindView(T view) {
		mView = view;
	}
	
	public T getView() {
		return mView;
	}
	
	@Override
	public void unbindView() {
		mView = null;
	}
}
