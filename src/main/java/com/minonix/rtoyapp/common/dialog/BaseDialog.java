/*
 * Base dialog whose transparent window fills the screen, so the layout draws its own backdrop and
 * panel. Subclasses supply the layout id and wire their views in initViews. mDismissIsCancel and
 * mCannotClose are only stored and exposed here, for subclasses to read.
 */
package com.minonix.rtoyapp.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 全屏透明背景的对话框基类：onCreate 中设置 getContentResourceId() 的布局，然后调用 initViews()。
 */
public abstract class BaseDialog extends Dialog {

    public Context mContext;
    /** 为 true 时，点击外部/返回等关闭也按取消回调 */
    public boolean mDismissIsCancel = false;
    public boolean mCannotClose = false;

    public BaseDialog(Context context) {
        super(context);
        mContext = context;
    }

    public abstract int getContentResourceId();

    public abstract void initViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getContentResourceId());
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // The layout is set after the content, so the transparent window covers the whole
            // screen.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        initViews();
    }

    public void setDismissIsCancel(boolean dismissIsCancel) {
        mDismissIsCancel = dismissIsCancel;
    }

    public boolean isCannotClose() {
        return mCannotClose;
    }

    public void setCannotClose(boolean cannotClose) {
        mCannotClose = cannotClose;
    }
}
