package com.minonix.rtoyapp.commonlibrary.mvp;

/**
 * <h1>Model接口</h1>
 */
public interface IModel {

}
