/*
 * Sends a bind or unbind request for a baby to the server and reports the outcome through an
 * ActionListener. bindBaby builds the request from the stored account ids, picks the host from the
 * saved environment type, and posts it. The result callback forwards to the listener only while
 * actionListener is non-null, so unregisterActionListener silences replies that are still pending.
 */
package com.minonix.rtoyapp.baby.action

import android.content.Context

import com.minonix.basic.net.BaseHttp
import com.minonix.basic.net.DataBuilder
import com.minonix.basic.net.HttpRequest
import com.minonix.rtoyapp.CommonResultListener
import com.minonix.rtoyapp.baby.requestbean.BindBabyReq
import com.minonix.rtoyapp.utils.SharedPreferencesUtil
import com.minonix.rtoyapp.utils.AccountUtil
import com.minonix.basic.AppConfig

class BindBabyAction(mContext: Context) {

    companion object {
        val TAG = BindBabyAction::class.java.simpleName

        //绑定
        const val REQUEST_ACTION_BIND = "/device/bind-baby"
        //取消绑定
        const val REQUEST_ACTION_UNBIND = "/device/unbind-baby"
    }

    private val appContext: Context = mContext.applicationContext

    private var actionListener: ActionListener<String>? = null

    /**
     * 根据isBind，绑定或解绑宝贝
     */
    fun bindBaby(isBind: Boolean, babyId: String, listener: ActionListener<String>?) {
        // A null listener ends the call before any request is sent, and actionListener is left
        // unchanged.
        val listener = listener ?: return
        actionListener = listener
        val bindBabyReq = BindBabyReq()
        bindBabyReq.appUserId = AccountUtil.getUserId()
        bindBabyReq.babyId = babyId
        bindBabyReq.clientId = AccountUtil.getMasterId()
        val typeEnv = SharedPreferencesUtil.getTypeEnv()
        // Environment type 2 selects AppConfig.URL_HOST and every other value uses the fixed host;
        // both append the same path.
        val hostUrl = if (typeEnv == 2) AppConfig.URL_HOST + "/v1/app/to/baby" else "http://service.example" + "/v1/app/to/baby"

        // The bind flag only chooses the action path sent inside BaseHttp; the request body is the
        // same either way.
        val action = if (isBind) REQUEST_ACTION_BIND else REQUEST_ACTION_UNBIND
        HttpRequest.post(appContext, hostUrl, BaseHttp<Any>(action, bindBabyReq),
                DataBuilder.NoDataResultBuilder(), object : CommonResultListener<String>() {

            override fun onResultSuccess(result: String?) {
                if (actionListener == null) return
                // Success reports an empty string to the listener, not the server's result.
                listener.onActionSuccess("")
            }

            override fun onResultFailed(errorCode: Int) {
                if (actionListener == null) return
                listener.onActionFail(errorCode, "请联系管理员，操作宝宝")
            }
        })
    }

    /**
     * 反注册监听器
     */
    fun unregisterActionListener() {
        actionListener = null
    }
}
