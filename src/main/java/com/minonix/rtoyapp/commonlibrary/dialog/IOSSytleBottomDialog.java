/*
 * Base for bottom-sheet style dialogs. onCreate removes the title. onCreateView builds the content
 * from a layout resource or, when getLayoutResId returns 0, from getLayoutView. onViewCreated then
 * hands the root to onViewBindListener for wiring. The window is restyled in both onCreateView and
 * onActivityCreated: full width, wrap-content height, bottom gravity, no decor padding, a
 * transparent background, and dismissible by back or an outside tap. getDialog() is dereferenced,
 * so the fragment must be shown as a dialog, not embedded in a layout.
 */
package com.minonix.rtoyapp.commonlibrary.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 封装IOS风格的底部弹出式对话框
 */
public abstract class IOSSytleBottomDialog extends DialogFragment {
    
    /**
     * Static and shared by all subclasses, reset in each onCreate to the creating class's simple
     * name.
     */
    public static       String       TAG;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d(TAG,"onActivityCreated");
        applyWindowStyle();
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect if it is called before the dialog is created, which happens
        // after onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Dialog);//设置style 去掉标题
        TAG = getClass().getSimpleName();
        Log.d(TAG,"onCreate");
        
        
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
         Log.d(TAG,"onCreateView");
         Log.d(TAG,"onCreateView container="+container);
        applyWindowStyle();
        if (getLayoutResId() == 0) {//如果用户未指定layoutResId 则调用getLayoutView
            return getLayoutView();
        }
        
        // attachToRoot is false because the fragment machinery adds the returned view itself.
        return inflater.inflate(getLayoutResId(), container, false);
    }
    
    
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Log.d(TAG,"onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        onViewBindListener(getView());
    }
    
    public final void applyWindowStyle() {
        //设置style
        Window window = getDialog().getWindow();
        getDialog().setCanceledOnTouchOutside(true);//点击外部区域可取消对话框
        getDialog().setCancelable(true);//可取消
        window.getDecorView().setPadding(0, 0, 0, 0);
        // Edits to these params take effect through the setAttributes call at the end.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.BOTTOM;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        //window进入退出动画
        wl.windowAnimations = android.R.anim.fade_in;
        window.setAttributes(wl);
    }
    
    //===================================================================
    //                      Getter And Setter
    //===================================================================
    
    public String getTAG() {
        return TAG;
    }
    
    @LayoutRes
    public abstract int getLayoutResId();
    
    public abstract View getLayoutView();
    
    public abstract void onViewBindListener(View rootView);
    
}
