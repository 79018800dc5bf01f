/*
 * Base activity for screens. onCreate calls initActivity, which removes the title bar, locks
 * portrait orientation, sets the subclass layout from getLayoutResID and binds ButterKnife views.
 * onDestroy unbinds those views. Each lifecycle callback logs its name. TaskHandler passes
 * messages to a BaseUI through a soft reference and drops them once the UI is gone or finishing.
 */
package com.minonix.rtoyapp.commonlibrary.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.ColorRes;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Window;

import butterknife.ButterKnife;

import com.minonix.rtoyapp.utils.StatusBarUtil;

import java.lang.ref.SoftReference;

public abstract class BaseFragmentActivity extends FragmentActivity implements BaseUI {
    
    /**
     * Empty until the first initActivity call, so the first onCreate log uses an empty tag. After
     * that it is always the base class name, not the subclass's.
     */
    public static        String      TAG = "";
    public               TaskHandler mTaskHandler;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "[onCreate]");
        initActivity();
    }
    
    @Override
    public void onStart() {
        Log.d(TAG, "[onStart]");
        super.onStart();
    }
    
    @Override
    public void onResume() {
        Log.d(TAG, "[onResume]");
        super.onResume();
    }
    
    @Override
    public void onPause() {
        Log.d(TAG, "[onPause]");
        super.onPause();
    }
    
    @Override
    public void onStop() {
        Log.d(TAG, "[onStop]");
        super.onStop();
    }
    
    @Override
    public void onDestroy() {
        Log.d(TAG, "[onDestroy]");
        super.onDestroy();
        ButterKnife.unbind(this);
    }
    
    @Override
    public void onRestart() {
        Log.d(TAG, "[onRestart]");
        super.onRestart();
    }
    
    public final void initActivity() {
        TAG = BaseFragmentActivity.class.getSimpleName();
        //requestWindowStyle
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(getLayoutResID());
        ButterKnife.bind(this);
    }
    
    @Override
    public void handleTaskMessage(Message msg) {
    }

    /**
     * @param colorValue 颜色资源id，如R.color.yourcolor
     */
    public void setStatusBar(@ColorRes int colorValue) {
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(this, getResources().getColor(colorValue));
    }
    public static class TaskHandler extends Handler {

        public SoftReference<? extends BaseUI> uiRef;

        public TaskHandler(BaseUI ui) {
            uiRef = new SoftReference<BaseUI>(ui);
        }

        @Override
        public void handleMessage(Message msg) {

            BaseUI ui = uiRef.get();
            if (ui == null) {
                return;
            }
            // The cast requires the UI to be an Activity; a BaseUI that is not an Activity would
            // throw ClassCastException here.
            if (((Activity) ui).isFinishing()) {
                return;
            }
            ui.handleTaskMessage(msg);
        }
    }
}
