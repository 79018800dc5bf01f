/*
 * Handles sign-in related requests: checking and creating accounts, logging in and out,
 * verification codes, password, phone, name and avatar changes, and feedback. Each method fills a
 * request bean, builds the URL from AppConfig, and passes it with an action string, a result
 * builder and the caller's listener to the AccountModelImpl made in the constructor. Every URL is
 * URL_HOST plus a path, except feedback. Passwords always pass through
 * PasswordUtil.getJuanPassword before entering a bean. Only login and register hand the listener a
 * map of data, msg and result; the others use NoDataResultBuilder.
 */
package com.minonix.sdk.account;

import android.content.Context;
import android.os.Build;

import com.minonix.basic.net.DataBuilder;
import com.minonix.basic.net.ResultListener;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.basic.AppConfig;
import com.minonix.sdk.account.bean.CheckRegisteReq;
import com.minonix.sdk.account.bean.LoginReq;
import com.minonix.sdk.account.bean.RegisterReq;
import com.minonix.sdk.account.bean.ResetDataReq;
import com.minonix.sdk.account.bean.UpdateAvatarReq;
import com.minonix.sdk.account.bean.UpdatePasswordReq;
import com.minonix.sdk.account.bean.UpdatePhoneReq;
import com.minonix.sdk.account.bean.UserFeedbackReq;
import com.minonix.sdk.account.bean.ValidCodeReq;
import com.minonix.sdk.account.model.AccountModel;
import com.minonix.sdk.account.model.AccountModelImpl;
import com.minonix.sdk.base.bean.JuanReqData;
import com.minonix.sdk.base.utils.PasswordUtil;
import com.minonix.sdk.base.utils.Util;
import com.minonix.sdk.device.bean.UpdateUserNameReq;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class LoginManager {
    /**
     * Public and non-final like AccountManager's field, so a null or replaced model affects every
     * call below.
     */
    public AccountModel mAccountModel;

    public LoginManager(Context context){
        initAccountModel(context);
    }

    /**
     * Only the constructor calls this, so the null checks always pass. The lock on
     * AccountModelImpl.class is shared with AccountManager.
     */
    private void initAccountModel(Context context) {
        if(mAccountModel == null){
            synchronized(AccountModelImpl.class){
                if(mAccountModel == null){
                    mAccountModel = new AccountModelImpl(context);
                }
            }
        }
    }

    /**
     * 注册前用户检测
     *
     * @param phone, 手机号
     * @param resultListener, 回调
     */
    public void checkRegister(String phone, ResultListener resultListener){
        String url = AppConfig.URL_HOST + "/users/regist";
        CheckRegisteReq reqData = new CheckRegisteReq();
        // The phone is sent as entered, unlike resetPwd and updatePhone, which pass it through
        // Util.getPhone.
        reqData.setPhone(phone);
        mAccountModel.checkRegister(url, "user/isregist",reqData,new DataBuilder.NoDataResultBuilder(),resultListener);
    }

    /**
     * 登录
     *
     * @param name, 用户名
     * @param password, 密码
     * @param wifiMac, wifi的Mac地址
     * @param resultListener, 回调
     */
    public void login(String name, String password, String wifiMac, ResultListener resultListener){
        String url = AppConfig.URL_HOST + "/users/login";
        LoginReq reqData = new LoginReq();
        reqData.setPhone(name);
        // The password is transformed by PasswordUtil.getJuanPassword before it is set.
        reqData.setPasswd(PasswordUtil.getJuanPassword(password));
        // tm is the current time in milliseconds as a decimal string.
        reqData.setTm(String.valueOf(System.currentTimeMillis()));
        // The wifi MAC is sent as given; null is passed to the bean unchanged.
        reqData.setWifimac(wifiMac);
        reqData.setPcode("+86");
        reqData.setLang("zh");
        // The push id is always empty at login; AccountManager.setPushToken sends the real one.
        reqData.setPushid("");
        DataBuilder.ResultDataBuilder testDataBuilder = new DataBuilder.ResultDataBuilder() {
            @Override
            public Map<String, Object> buildModel(String msg, int resultCode, Object data) throws JSONException {
                Map<String, Object> model = new HashMap<String, Object>();
                model.put("data", data);
                model.put("msg", msg);
                model.put("result", resultCode);
                return model;
            }
        };
        mAccountModel.login(url, "login", reqData, testDataBuilder, resultListener);
    }

    /**
     * 退出登录
     *
     * @param resultListener, 回调
     */
    public void logout(ResultListener resultListener){
        // Sends only the base request. The token and id stored through AccountManager.setUserInfo
        // are not cleared here.
        String url = AppConfig.URL_HOST + "/users/logout";
        JuanReqData reqData = new JuanReqData();
        mAccountModel.logout(url, "logout",reqData,new DataBuilder.NoDataResultBuilder(), resultListener);
    }

    /**
     * 快速注册
     *
     * @param name, 用户名
     * @param password, 密码
     * @param validCode, 验证码
     * @param resultListener, 回调
     */
    public void register(String name, String password, String validCode, ResultListener resultListener){
        String url = AppConfig.URL_HOST + "/users/regist";
        RegisterReq reqData = new RegisterReq();
        reqData.setPhone(name);
        // Only the transformed password is stored in the bean.
        reqData.setPasswd(PasswordUtil.getJuanPassword(password));
        reqData.setValidCode(validCode);
        reqData.setPushid("");
        //注册时，用户昵称更改为用户名
        reqData.setName(name);
        // The timestamp and fixed language "zh" are added. Unlike login, no country code is set.
        reqData.setTm(String.valueOf(System.currentTimeMillis()));
        reqData.setLang("zh");
        DataBuilder.ResultDataBuilder testDataBuilder = new DataBuilder.ResultDataBuilder() {
            @Override
            public Map<String, Object> buildModel(String msg, int resultCode, Object data) throws JSONException {
                Map<String, Object> model = new HashMap<String, Object>();
                model.put("data", data);
                model.put("msg", msg);
                model.put("result", resultCode);
                return model;
            }
        };
        mAccountModel.register(url, "quickregist", reqData, testDataBuilder, resultListener);
    }

    /**
     * 重置密码
     *
     * @param phone, 用户手机号
     * @param validCode, 验证码
     * @param password, 用户输入的新密码
     * @param resultListener, 回调
     */
    public void resetPwd(String phone, String validCode, String password, ResultListener resultListener){
        String url = AppConfig.URL_HOST + "/users/password";
        ResetDataReq reqData = new ResetDataReq();
        // The phone passes through Util.getPhone, and the new password through getJuanPassword.
        // Action "resetpasswd" on /users/password.
        reqData.setPhone(Util.getPhone(phone));
        reqData.setValidcode(validCode);
        reqData.setPcode("+86");
        reqData.setLang("zh");
        reqData.setNewpasswd(PasswordUtil.getJuanPassword(password));
        mAccountModel.resetPwd(url, "resetpasswd",reqData,new DataBuilder.NoDataResultBuilder(),resultListener);
    }

    /**
     * 发送验证码
     *
     * @param phone, 用户手机号
     * @param scene, 验证码使用场景
     * @param resultListener, 回调
     */
    public void sendValidCode(String phone, String scene, ResultListener resultListener){
        String url = AppConfig.URL_HOST + "/users/authcode";
        ValidCodeReq reqData = new ValidCodeReq();
        reqData.setPhone(phone);
        reqData.setUsage(scene);
        reqData.setLang("zh");
        // The production value "storybox" is the same string AccountManager.setAppID stores as the
        // device type.
        reqData.setProduction("storybox");
        mAccountModel.sendValidCode(url, "newcode",reqData,new DataBuilder.NoDataResultBuilder(), resultListener);
    }

    /**
     * 更新头像
     *
     * @param path, 图片路径
     * @param resultListener, 回调
     */
    public void updateAvatar(String path, ResultListener resultListener){
        String url = AppConfig.URL_HOST + "/users/info";
        UpdateAvatarReq reqData = new UpdateAvatarReq();
        // Only the path string goes into the bean. No compression or file check happens here,
        // unlike AccountManager's upload methods.
        reqData.setImgPath(path);
        mAccountModel.updateAvatar(url, "users/modifyheadimg", reqData, new DataBuilder.NoDataResultBuilder(), resultListener);
    }

    /**
     * 修改电话
     *
     * @param phone, 新手机号码
     * @param scene, 验证码
     * @param password, 密码
     * @param resultListener, 回调
     */
    public void updatePhone(String phone, String scene, String password, ResultListener resultListener){
        String url = AppConfig.URL_HOST + "/users/info";
        UpdatePhoneReq reqData = new UpdatePhoneReq();
        reqData.setNewPhone(Util.getPhone(phone));
        reqData.setPassword(PasswordUtil.getJuanPassword(password));
        // The parameter named scene holds the verification code and is sent as the valid code.
        reqData.setValidCode(scene);
        reqData.setPcode("+86");
        reqData.setLang("zh");
        mAccountModel.updatePhone(url, "resetphone", reqData, new DataBuilder.NoDataResultBuilder(), resultListener);
    }

    /**
     * 修改密码
     *
     * @param oldPwd, 旧密码
     * @param newPwd, 新密码
     * @param resultListener, 回调
     */
    public void updatePwd(String oldPwd, String newPwd, ResultListener resultListener){
        String url = AppConfig.URL_HOST + "/users/password";
        UpdatePasswordReq reqData = new UpdatePasswordReq();
        // Both the old and new passwords are transformed before being sent with action
        // "setpasswd". No check that they differ is made here.
        reqData.setOldPasswd(PasswordUtil.getJuanPassword(oldPwd));
        reqData.setNewPasswd(PasswordUtil.getJuanPassword(newPwd));
        mAccountModel.updatePwd(url, "setpasswd", reqData, new DataBuilder.NoDataResultBuilder(), resultListener);
    }

    /**
     * 修改用户名
     *
     * @param userName, 用户名
     * @param resultListener, 回调
     */
    public void updateUserName(String userName, ResultListener resultListener){
        String url = AppConfig.URL_HOST + "/users/info";
        // The bean comes from the device bean package but is sent to /users/info with action
        // "username".
        UpdateUserNameReq reqData = new UpdateUserNameReq();
        reqData.setName(userName);
        mAccountModel.updateUserName(url, "username", reqData, new DataBuilder.NoDataResultBuilder(), resultListener);
    }

    /**
     * 意见反馈
     *
     * @param mailbox, 邮箱
     * @param feedbackText, 反馈文本
     * @param resultListener, 回调
     */
    public void userFeedback(String mailbox, String feedbackText, ResultListener resultListener){
        // The only request here whose URL is a separate AppConfig constant rather than URL_HOST
        // plus a path.
        String url = AppConfig.URL_USER_FEEDBACK;
        UserFeedbackReq reqData = new UserFeedbackReq();
        // The mailbox is stored through setContract.
        reqData.setContract(mailbox);
        reqData.setDescription(feedbackText);
        // Device model and OS release are read from android.os.Build at call time.
        reqData.setModel(Build.MODEL);
        reqData.setSver(Build.VERSION.RELEASE);
        // The client id is read from AccountUtil.getUserId when the call is made.
        reqData.setClientId(AccountUtil.getUserId());
        mAccountModel.userFeedback(url, "report",reqData,new DataBuilder.NoDataResultBuilder(),resultListener);
    }
}
