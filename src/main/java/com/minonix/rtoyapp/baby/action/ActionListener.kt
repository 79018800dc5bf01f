/*
 * Callback pair reporting an action's success response or failure code and message.
 */
package com.minonix.rtoyapp.baby.action

/**
 * 状态的监听回调(onActionSuccess回调成功,onActionFail回调失败时)
 */
interface ActionListener<T> {
    fun onActionSuccess(response: T?)
    fun onActionFail(code: Int, msg: String)
}
