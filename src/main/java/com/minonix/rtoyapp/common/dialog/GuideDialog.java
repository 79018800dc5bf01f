/*
 * Notice dialog built with CustomDialog's setters: a fixed title, the text from the given string
 * resource, and a confirm button with no listener; shouldVerify is only stored for callers.
 */
package com.minonix.rtoyapp.common.dialog;

import android.app.Activity;
import android.support.annotation.StringRes;

import com.minonix.rtoyapp.R;

/**
 * 配网引导提示：显示 wifiName 对应的提示文字和一个“知道了”按钮。
 */
public class GuideDialog extends CustomDialog {

    public boolean shouldVerify;

    public GuideDialog(Activity context, boolean shouldVerify, @StringRes int wifiName) {
        super(context);
        this.shouldVerify = shouldVerify;
        setTitle(R.string.title_notify);
        setMessage(context.getString(wifiName));
        setConfirm(R.string.butn_iknow, null);
    }
}
