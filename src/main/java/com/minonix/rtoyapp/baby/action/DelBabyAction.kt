/*
 * Deletes a baby record for the current user and reports the outcome through an ActionListener.
 * delBaby fills the request with the stored user id and the given baby id, chooses the host from
 * the environment type, and posts the fixed delete action. Callbacks reach the listener only until
 * unregisterActionListener clears actionListener.
 */
package com.minonix.rtoyapp.baby.action

import android.content.Context

import com.minonix.basic.net.BaseHttp
import com.minonix.basic.net.DataBuilder
import com.minonix.basic.net.HttpRequest
import com.minonix.rtoyapp.CommonResultListener
import com.minonix.rtoyapp.baby.requestbean.DelBabyReq
import com.minonix.rtoyapp.network.ErrorCodeData
import com.minonix.rtoyapp.utils.SharedPreferencesUtil
import com.minonix.rtoyapp.utils.AccountUtil
import com.minonix.basic.AppConfig

/**
 * 功能描述：删除baby
 */

class DelBabyAction(mContext: Context) {

    private val appContext: Context = mContext.applicationContext

    private var actionListener: ActionListener<String>? = null

    companion object {
        val TAG = DelBabyAction::class.java.simpleName
        const val REQUEST_ACTION = "/user-baby/delete"
    }

    fun delBaby(babyId: String, listener: ActionListener<String>?) {
        // Without a listener, nothing is sent.
        val listener = listener ?: return
        // Only the latest call's listener is stored, but each request's callback still delivers to
        // the listener it was given.
        actionListener = listener
        val req = DelBabyReq()
        req.appUserId = AccountUtil.getUserId()
        req.babyId = babyId
        val typeEnv = SharedPreferencesUtil.getTypeEnv()
        val hostUrl = if (typeEnv == 2) AppConfig.URL_HOST + "/v1/app/to/baby" else "http://service.example" + "/v1/app/to/baby"
        HttpRequest.post(appContext, hostUrl, BaseHttp(REQUEST_ACTION, req),
                DataBuilder.NoDataResultBuilder(), object : CommonResultListener<String>() {

            override fun onResultSuccess(result: String?) {
                if (actionListener == null) return
                listener.onActionSuccess("")
            }

            override fun onResultFailed(errorCode: Int) {

                if (actionListener == null) return
                // The failure message is looked up in ErrorCodeData for the returned code.
                listener.onActionFail(errorCode, ErrorCodeData.getErrorMsg(errorCode))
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
