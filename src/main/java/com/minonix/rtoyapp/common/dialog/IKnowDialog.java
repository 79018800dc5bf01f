/*
 * Adds nothing to CustomDialog; callers set it up with CustomDialog's setters.
 */
package com.minonix.rtoyapp.common.dialog;

import android.content.Context;

/**
 * 只有一个“知道了”按钮（取消按钮位置）的提示框。
 */
public class IKnowDialog extends CustomDialog {

    public IKnowDialog(Context context) {
        super(context);
    }
}
