/*
 * Defines the numeric result codes the server returns, the Chinese messages shown for them, and a
 * static table from code to message that is filled once when the class loads. Many codes share one
 * message: the table groups server-side failures under the generic server-error text and
 * request-format failures under the parameter-error text. getErrorMsg is the lookup, and it reads
 * the same public table that other code can also change.
 */
package com.minonix.basic.error;

import java.util.HashMap;
import java.util.Map;

/**
 * All members are static, so the class is used without creating instances.
 */
public class ErrorCodeManager {

    /**
     * Zero means success and has no table entry, so getErrorMsg(0) returns null.
     */
    public static final int CODE_SUCCESS                            = 0;
    
    public static final int CODE_SERVER_WENT_WRONG                  = -2;     //服务器内部异常
    public static final int CODE_UPDATE_NOT_NEED                    = -4;
    public static final int CODE_DB_NOT_HAVE_DATA                   = -5;     //数据库无数据
    public static final int CODE_PARAM_LACK                         = -11;    // 参数或格式错误
    public static final int CODE_LACK_INTERFACE                     = -15;    // 接口缺失或不适合当前应用号
    public static final int CODE_CHECK_TYPE_ERROR                   = -16;    //验证码类型错误：非验证码登录、找回密码、修改密码、绑定手机、解绑手机.    
    public static final int CODE_INTERFACE_ERROR                    = -81;    // API接口错误。
    public static final int CODE_SERVICE_ERROR_CALL                 = -538;   // 微服务中其他服务错误
    public static final int CODE_OTHER_UNUSUAL                      = -603;

    /**
     * Shares its inline description with -391 below, yet the two map to different texts: -22 to
     * the interface-unsupported message, and -391 to the parameter-error message.
     */
    public static final int CODE_NOT_SUPPOTT_ACTION                 = -22;   //调用接口不支持当前操作action
    public static final int CODE_CHECK_PARAM_FAIL                   = -12;    // 验签错误，针对POST请求
    public static final int CODE_VALID_TIMEOUT_OR_NOTRIGHT          = -30;    // 验证码超时或验证码验证码不正确。
    public static final int CODE_PHONE_NOT_REGISTED                 = -110;   // 手机号没有注册
    public static final int CODE_PHONE_PWD_NOT_MATCH                = -111;   // 手机号密码不匹配
    public static final int CODE_PHONE_REGISTED                     = -115;   // 用户已经注册
    public static final int CODE_TOKEN_IS_HAS_OTHERS_LOGIN          = -102; //此 token 有新设备登录
    public static final int CODE_TOKEN_IS_INVALIDATE_OR_TIMEOUT     = -602; //token 过期或无效
    public static final int CODE_USER_NOT_BIND_WITH_MC              = -312; // 用户与主控设备未绑定
    /**
     * -302 has no table entry, so getErrorMsg returns null for it and callers must supply their
     * own text.
     */
    public static final int CODE_LEAST_TWO_CHAR                     = -302; // 请至少输入两个汉字 
    public static final int CODE_MASTER_IS_LOCK                     = -701; //该主控设备被锁
    public static final int CODE_MASTER_IS_OFFLINE                  = -321; //该主控设备离线 
    public static final int CODE_ALEADY_BIND_MAINCTRL               = -314; //设备已被邀请绑定
    
    /**
     * Positive 500, unlike the negative codes around it; it maps to the same generic server-error
     * text as -2.
     */
    public static final int CODE_SERVER_WENT_WRONG_CODE_OTHER       = 500; //服务器错误码
    /**
     * -502 is the only code mapped to the network-failure text.
     */
    public static final int CODE_NET_BAD                            = -502; //网络连接异常
    
    public static final int CODE_PUSH_SERVER_ERROR                  = -60; //推送服务器异常
    public static final int CODE_PUSH_MSG_TO_DEVICE_ERROR           = -323; //消息推送到设备失败
    
    public static final int CODE_TOO_MANY_PARAM                     = -541; //请求参数过多
    public static final int CODE_INVITE_TOO_MANY_TIMES               = -320; //邀请太频繁,主控限制邀请次数
    public static final int CODE_MASTER_IS_NOT_MUSIC                 = -1100;  //播放的歌单已没有上一首或者下一首
    public static final int CODE_NOT_HAVE_RESOURCE                   = -535; //有资源不存在
    public static final int CODE_THE_SAME_CHAT_ALREADY_EXIST         = -345; //设备已收录相同的问题和答案
    public static final int CODE_LACK_ACTION                         = -391; //调用接口不支持当前操作action
    public static final int CODE_MASTER_IS_OLDER_VERSION             = -9999;      //请升级设备版本后操作!
    public static final int CODE_MASTER_APP_UPDATE                   = -800;   //该主控APP版本过低，请升级到最新版本
    public static final int CODE_ACT_ERROR                           = -533;  //App根据需求MSG中无对应ACT

    /**
     * -10000 and -10001 each get their own device-state message, put in the static block under
     * their inline notes.
     */
    public static final int CODE_MASTER_IS_ON_DORMANC_PAST           = -10000; //设备休眠
    public static final int CODE_MASTER_NOT_SUPPORT_ROTATE           = -10001; //主控设备不支持转动
    
    public static final int CODE_PLUS_NOT_SUPPORT                    = -559; //设备暂时不支持此服务
    
    
    /**
     * These are user-facing texts, and several codes can point to one string, so editing a string
     * here changes what every code mapped to it shows.
     */
    public static final String MSG_NET_BAD                                = "网络连接异常";    
    public static final String MSG_PARAM_ERROR                       = "请求数据中的缺少参数或者格式不正确";
    public static final String MSG_SERVER_WENT_WRONG                 = "服务器内部异常，请稍后再试";
    public static final String MSG_VALID_TIMEOUT_OR_NOTRIGHT         = "验证码超时或无效，请重新获取";
    public static final String MSG_PHONE_NOT_REGISTED                = "手机号没有注册";
    public static final String MSG_PHONE_PWD_NOT_MATCH               = "您输入的密码有误";
    public static final String MSG_ALEADY_BIND_MAINCTRL              = "您已绑定该设备";
    public static final String MSG_MSG_TOKEN_IS_INVALIDATE           = "因为账号在其他设备上已经登录造成token无效，请重新登录";
    public static final String MSG_PHONE_REGISTED                    = "该手机已经注册，请直接登陆";
    public static final String MSG_DB_NOT_HAVE_DATA                  = "数据库查询没有找到符合条件的数据";
    public static final String MSG_USER_NOT_BIND_WITH_MC             = "您没有绑定此设备";
    public static final String MSG_TOKEN_IS_INVALIDATE_OR_TIMEOUT    = "token过期或无效";
    public static final String MSG_MASTER_IS_LOCK                    = "设备已被锁住，请解锁后再试";
    public static final String MSG_MASTER_IS_OFFLINE                 = "设备不在线，请确认设备是否开机";
    public static final String MSG_MASTER_IS_OLDER_VERSION           = "请升级设备版本后操作！";
    public static final String MSG_MASTER_APP_UPDATE                 = "当前版本过低，建议升级到最新版本，才可以使用该功能";  
    public static final String MSG_INVITE_TOO_MANY_TIMES              = "邀请太频繁,请等会再试";
    
    public static final String MSG_INTERFACE_NO_SUPPORT = "此接口不支持，请使用其他接口";
    
    public static final String MSG_MASTER_NOT_SUPPORT_ROTATE = "请插入电源后，再控制设备转动";
    public static final String MSG_MASTER_IS_ON_DORMANC_PAST = "设备已休眠，请摘下休眠贴";
    
    public static final String MSG_MASTER_IS_NOT_MUSIC                 = "播放的歌单已没有上一首或下一首";
    public static final String MSG_PLUS_NOT_SUPPORT                  = "设备暂时不支持此服务";
    public static final String MSG_THE_SAME_CHAT_ALREADY_EXIST       = "设备已收录相同的问题和答案";
    public static final String MSG_NOT_HAVE_RESOURCE                 = "资源不存在";
    
    /**
     * Keys are boxed Integer codes. The table is public, static and mutable, so any code can add
     * or replace entries after class loading, and its contents at lookup time decide the result.
     */
    public static Map<Integer, String> errCodeAndMsgMap = new HashMap<Integer, String>();               // 服务器返回错误代码码和中文错误对应关系
    static{
        // -12, -11, -391 and -533 all resolve to the parameter-error message.
        errCodeAndMsgMap.put(CODE_CHECK_PARAM_FAIL, MSG_PARAM_ERROR);
        errCodeAndMsgMap.put(CODE_PARAM_LACK, MSG_PARAM_ERROR);
        errCodeAndMsgMap.put(CODE_LACK_ACTION, MSG_PARAM_ERROR);

        errCodeAndMsgMap.put(CODE_ACT_ERROR, MSG_PARAM_ERROR);
        
        errCodeAndMsgMap.put(CODE_NOT_SUPPOTT_ACTION, MSG_INTERFACE_NO_SUPPORT);
        
        
        // In this group most codes, including the interface and push failures, collapse to the
        // generic server-error text; only -345 and -1100 keep their own messages.
        errCodeAndMsgMap.put(CODE_LACK_INTERFACE, MSG_SERVER_WENT_WRONG);
        errCodeAndMsgMap.put(CODE_INTERFACE_ERROR, MSG_SERVER_WENT_WRONG);
        errCodeAndMsgMap.put(CODE_CHECK_TYPE_ERROR, MSG_SERVER_WENT_WRONG);
        errCodeAndMsgMap.put(CODE_THE_SAME_CHAT_ALREADY_EXIST,MSG_THE_SAME_CHAT_ALREADY_EXIST);
        errCodeAndMsgMap.put(CODE_SERVICE_ERROR_CALL, MSG_SERVER_WENT_WRONG);
        errCodeAndMsgMap.put(CODE_PUSH_SERVER_ERROR, MSG_SERVER_WENT_WRONG);
        errCodeAndMsgMap.put(CODE_TOO_MANY_PARAM, MSG_SERVER_WENT_WRONG);
        errCodeAndMsgMap.put(CODE_MASTER_IS_NOT_MUSIC, MSG_MASTER_IS_NOT_MUSIC);
        errCodeAndMsgMap.put(CODE_PUSH_MSG_TO_DEVICE_ERROR, MSG_SERVER_WENT_WRONG);
        
        // -535 keeps a specific resource-missing text, while -603 falls back to the generic
        // server-error text.
        errCodeAndMsgMap.put(CODE_NOT_HAVE_RESOURCE, MSG_NOT_HAVE_RESOURCE);
        errCodeAndMsgMap.put(CODE_OTHER_UNUSUAL, MSG_SERVER_WENT_WRONG);
        
        // Device-state codes -800 and -701 get messages telling the user to update or to unlock
        // the device.
        errCodeAndMsgMap.put(CODE_MASTER_APP_UPDATE, MSG_MASTER_APP_UPDATE);
        errCodeAndMsgMap.put(CODE_MASTER_IS_LOCK, MSG_MASTER_IS_LOCK);
        
        errCodeAndMsgMap.put(CODE_MASTER_IS_OLDER_VERSION, MSG_MASTER_IS_OLDER_VERSION);
        
        // Both pairs were already put above with the same messages; HashMap keeps the last put, so
        // a message changed above must also be changed here or it will be overwritten.
        errCodeAndMsgMap.put(CODE_CHECK_PARAM_FAIL, MSG_PARAM_ERROR);
        errCodeAndMsgMap.put(CODE_PARAM_LACK, MSG_PARAM_ERROR);
        errCodeAndMsgMap.put(CODE_SERVER_WENT_WRONG, MSG_SERVER_WENT_WRONG);
        // -4 shares the generic server-error text with -2.
        errCodeAndMsgMap.put(CODE_UPDATE_NOT_NEED, MSG_SERVER_WENT_WRONG);
        errCodeAndMsgMap.put(CODE_PHONE_NOT_REGISTED, MSG_PHONE_NOT_REGISTED);
        errCodeAndMsgMap.put(CODE_PHONE_PWD_NOT_MATCH, MSG_PHONE_PWD_NOT_MATCH);
        errCodeAndMsgMap.put(CODE_VALID_TIMEOUT_OR_NOTRIGHT, MSG_VALID_TIMEOUT_OR_NOTRIGHT);
        errCodeAndMsgMap.put(CODE_PHONE_REGISTED, MSG_PHONE_REGISTED);
        // -602 and -102 are both token problems but get different texts: expired or invalid,
        // versus logged in on another device.
        errCodeAndMsgMap.put(CODE_TOKEN_IS_INVALIDATE_OR_TIMEOUT, MSG_TOKEN_IS_INVALIDATE_OR_TIMEOUT);
        errCodeAndMsgMap.put(CODE_TOKEN_IS_HAS_OTHERS_LOGIN, MSG_MSG_TOKEN_IS_INVALIDATE);
        errCodeAndMsgMap.put(CODE_DB_NOT_HAVE_DATA, MSG_DB_NOT_HAVE_DATA);
        errCodeAndMsgMap.put(CODE_MASTER_IS_OFFLINE, MSG_MASTER_IS_OFFLINE);
        errCodeAndMsgMap.put(CODE_ALEADY_BIND_MAINCTRL, MSG_ALEADY_BIND_MAINCTRL);
        errCodeAndMsgMap.put(CODE_USER_NOT_BIND_WITH_MC, MSG_USER_NOT_BIND_WITH_MC);
        errCodeAndMsgMap.put(CODE_NET_BAD, MSG_NET_BAD);       
        errCodeAndMsgMap.put(CODE_INVITE_TOO_MANY_TIMES, MSG_INVITE_TOO_MANY_TIMES);
        errCodeAndMsgMap.put(CODE_SERVER_WENT_WRONG_CODE_OTHER, MSG_SERVER_WENT_WRONG);

        //主控不支持转动
        errCodeAndMsgMap.put(CODE_MASTER_NOT_SUPPORT_ROTATE,MSG_MASTER_NOT_SUPPORT_ROTATE);
        //主控休眠
        errCodeAndMsgMap.put(CODE_MASTER_IS_ON_DORMANC_PAST,MSG_MASTER_IS_ON_DORMANC_PAST);

        // -559 is the last entry; a new code needs a put in this block, or getErrorMsg returns
        // null for it.
        errCodeAndMsgMap.put(CODE_PLUS_NOT_SUPPORT,MSG_PLUS_NOT_SUPPORT);

    }
    
    /**
     * 根据错误码获取错误原因
     *
     * @param errCode 错误码
     */
    public static String getErrorMsg(int errCode) {
        // The int is boxed to an Integer key. For example, getErrorMsg(-110) returns the
        // phone-not-registered text, while an unmapped code such as 0 or -302 returns null rather
        // than an empty string.
        return errCodeAndMsgMap.get(errCode);
    }
}
