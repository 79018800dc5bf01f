/*
 * Turns numeric server and app error codes into user-facing messages. getErrorMsg first asks
 * ErrorCodeManager, then falls back to the local map, and ends with a generic failure text. Two of
 * the map's messages are read from string resources through BaseApplication.mApp while the class
 * is being loaded. That means the application object must already exist the first time any member
 * here is touched.
 */
package com.minonix.rtoyapp.network;

import android.text.TextUtils;

import com.minonix.appcommon.BaseApplication;
import com.minonix.basic.error.ErrorCodeManager;
import com.minonix.rtoyapp.R;

import java.util.HashMap;
import java.util.Map;

public class ErrorCodeData {

    /**
     * Static initializers run in textual order, so these two strings are set before the static
     * block below puts them into the map under MASTER_IS_OFFLINE_CODE and NET_BAD_CODE.
     */
    public static final String networkDisableMsg = BaseApplication.mApp.getResources().getString(R.string.network_disable);
    public static final String masterOfflineMsg = BaseApplication.mApp.getResources().getString(R.string.master_off_line);

    public static final int CHECK_PARAM_FAIL_CODE = -12;
    public static final int PHONE_NOT_REGISTED_CODE = -110;
    public static final int PHONE_PWD_NOT_MATCH_CODE = -111;
    public static final int VALID_TIMEOUT_OR_NOTRIGHT_CODE = -30;
    public static final int ALEADY_BIND_MAINCTRL_CODE = -314;
    public static final int TOKEN_IS_HAS_OTHERS_LOGIN_CODE = -102;
    public static final int TOKEN_IS_INVALIDATE_OR_TIMEOUT_CODE = -602;
    public static final int MASTER_IS_OFFLINE_CODE = -321;
    public static final int USER_NOT_BIND_WITH_MC_CODE = -312;
    public static final int NET_BAD_CODE = -5001;
    public static final int INVITE_TOO_MANY_TIMES_CODE = -320;
    public static final int PHONE_REGISTED_CODE = -115;
    public static final int THE_SAME_CHAT_ALREADY_EXIST_CODE = -345;
    public static final int MASTER_IS_OLDER_VERSION = -9999;
    /**
     * The positive twin of -9999 maps to the same text, so a version error returned with either
     * sign gets the same message.
     */
    public static final int MASTER_IS_OLDER_VERSION_ = 9999;
    public static final int SERVER_WENT_WRONG_CODE = -2;
    /**
     * 500 has a map entry, while -2 has none, so -2 only gets a message from ErrorCodeManager or
     * else the fallback text.
     */
    public static final int SERVER_WENT_WRONG_CODE_OTHER = 500;
    //服务端定义app必须进行版本更新才可以
    public static final int MASTER_APP_UPDATE = -800;
    public static final int MASTER_IS_ON_DORMANC_PAST = -10000;
    public static final int LEAST_TWO_CHAR_CODE = -302;
    public static final int MASTER_NOT_SUPPORT_ROTATE = -10001;
    public static final int MASTER_IS_LOCK = -701;
    public static final int PLUS_NOT_SUPPORT = -559;
    //没有购买vip
    public static final int VIP_NO_AUTHORITY = -403;
    //删除宝宝失败
    public static final int DEL_BABAY_FAILED = -423;
    /**
     * Public and mutable, so other code can add or replace entries at runtime; a duplicate key
     * keeps only the last put.
     */
    public static Map<Integer, String> errorMsgMap = new HashMap<Integer, String>();

    static {
        errorMsgMap.put(MASTER_APP_UPDATE, "当前版本过低，建议升级到最新版本，才可以使用该功能");
        errorMsgMap.put(MASTER_IS_LOCK, "布丁已被锁住，请解锁后再试");
        errorMsgMap.put(MASTER_IS_OLDER_VERSION, "请升级布丁机器人版本后操作！");
        errorMsgMap.put(MASTER_IS_OLDER_VERSION_, "请升级布丁机器人版本后操作！");
        errorMsgMap.put(PHONE_NOT_REGISTED_CODE, "手机号没有注册");
        errorMsgMap.put(PHONE_PWD_NOT_MATCH_CODE, "您输入的密码有误");
        errorMsgMap.put(VALID_TIMEOUT_OR_NOTRIGHT_CODE, "验证码超时或无效，请重新获取");
        errorMsgMap.put(PHONE_REGISTED_CODE, "该手机已经注册，请直接登陆");
        errorMsgMap.put(TOKEN_IS_INVALIDATE_OR_TIMEOUT_CODE, "token过期或无效");
        errorMsgMap.put(MASTER_IS_OFFLINE_CODE, masterOfflineMsg);
        errorMsgMap.put(ALEADY_BIND_MAINCTRL_CODE, "您已绑定该布丁");
        errorMsgMap.put(USER_NOT_BIND_WITH_MC_CODE, "您没有绑定此布丁");
        errorMsgMap.put(NET_BAD_CODE, networkDisableMsg);
        errorMsgMap.put(INVITE_TOO_MANY_TIMES_CODE, "邀请太频繁,请等会再试");
        errorMsgMap.put(THE_SAME_CHAT_ALREADY_EXIST_CODE, "布丁已收录相同的问题和答案");
        errorMsgMap.put(SERVER_WENT_WRONG_CODE_OTHER, "服务器异常，请稍后再试");
        errorMsgMap.put(MASTER_NOT_SUPPORT_ROTATE, "请插入电源后，再控制布丁转动");
        errorMsgMap.put(MASTER_IS_ON_DORMANC_PAST, "布丁已休眠，请摘下休眠贴");
        errorMsgMap.put(PLUS_NOT_SUPPORT, "布丁豆豆暂时不支持互动故事点播");
        errorMsgMap.put(VIP_NO_AUTHORITY, "请先购买再进行点播~ ");
        errorMsgMap.put(DEL_BABAY_FAILED, "取消关联后，再进行删除操作");
    }

    /**
     * Example: for -321 with nothing from ErrorCodeManager, the map yields masterOfflineMsg. For
     * -12, which has no map entry, both lookups are empty and the result is "失败". The result is
     * never null or empty.
     */
    public static String getErrorMsg(int code) {

        String errorMsg = ErrorCodeManager.getErrorMsg(code);
        // TextUtils.isEmpty treats null and "" alike, so a manager result of either kind moves on
        // to the local map.
        if (TextUtils.isEmpty(errorMsg)){
            errorMsg = errorMsgMap.get(code);
        }
        if (TextUtils.isEmpty(errorMsg)) {
            errorMsg = "失败";
        }
        return errorMsg;
    }
}
