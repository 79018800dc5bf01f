package com.minonix.rtoyapp.account.presenter;

import com.minonix.rtoyapp.account.ui.view.ForgetPwdCodeActivityView;
import com.minonix.rtoyapp.common.base.Presenter;

/**
 * Screen that takes the code sent to the phone and the new password; results come back through the
 * view.
 */
public interface ForgetPwdCodeActivityPresenter extends Presenter<ForgetPwdCodeActivityView> {
    /**
     * 发送验证码
     * @param phone 电话号
     * @param usage 用途
     */
    void sendValidCode(String phone, String usage, CaptchaCheck captchaCheck);

    /**
     * 提交重置密码
     * @param phone 电话
     * @param validCode 验证码
     * @param passwd 新密码
     * @param re_passwd 重复新密码
     */
    void resetPwd(String phone, String validCode, String passwd, String re_passwd);
}
