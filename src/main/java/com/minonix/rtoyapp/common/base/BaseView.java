/*
 * Shared UI hooks that BaseActivity and BaseFragment implement for presenters.
 */
package com.minonix.rtoyapp.common.base;

/**
 * MVP 视图基接口：加载框、错误提示、空数据提示。
 */
public interface BaseView {

    void showLoading(String msg);

    void hideLoading();

    void showError(String msg);

    void showEmpty(String msg);
}
