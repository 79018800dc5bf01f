package com.minonix.rtoyapp.commonlibrary.mvp;

/**
 * <h1>View接口</h1>
 */
public interface IView {

}
