/*
 * Shows the splash screen with a three-second countdown, asks for any runtime permissions still
 * missing, then opens the login, PreAddPuddingActivity or home screen. onCreate sets the window
 * flags before super.onCreate, starts the countdown in initSplashView, then makes the permission
 * request. A Handler gets message 11 once a second, lowers remainingSeconds and posts itself again
 * until the count runs out. Message 10 jumps at once. Tapping the jump row jumps early and removes
 * the pending tick. onDestroy removes ticks and drops the handler.
 */
package com.minonix.rtoyapp.splash.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.account.ui.activity.PreLoginActivity;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.bind.ui.activity.PreAddPuddingActivity;
import com.minonix.rtoyapp.home.ui.activity.HomePageActivity;
import com.minonix.rtoyapp.model.data.MasterDetail;
import com.minonix.rtoyapp.splash.ui.view.SplashActivityView;
import com.minonix.rtoyapp.update.ui.service.CheckUpdateService;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends PlusBaseActivity implements SplashActivityView {

    public static final String TAG = SplashActivity.class.getSimpleName();
    @Bind(R.id.tv_splash)
    TextView mTvSplash;
    @Bind(R.id.tv_jump_time)
    TextView mTvJumpRemainTime;
    @Bind(R.id.ll_jump)
    LinearLayout mLlJumpRemainTime;

    private MasterDetail currentMaster;

    private int remainingSeconds = 3;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, so ticks
     * run on the main thread and may touch views.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Drops messages once the activity is finishing, so a tick that arrives after finish()
            // cannot launch a second screen.
            if (!isFinishing()) {
                switch (msg.what) {
                    case 11:
                        // Starting from 3, the first tick gives 2 and shows it, the second gives
                        // 1, the third gives 0 and jumps, about three seconds after onCreate.
                        remainingSeconds--;
                        if (remainingSeconds >= 1) {
                            Log.d(TAG, "WHAT_JUMP_TO_TIME time:" + remainingSeconds);
                            updateJumpTime(remainingSeconds);
                            // Each tick posts the next one, so at most one message 11 is pending
                            // at a time.
                            startCountdown();
                        } else {
                            jumpToNextPage();
                        }
                        break;
                    case 10:
                        jumpToNextPage();
                        break;
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check lets this run safely if onDestroy is reached again after the handler was
        // dropped.
        if (countdownHandler != null) {
            countdownHandler.removeMessages(11);
            countdownHandler.removeMessages(11);
            countdownHandler = null;
        }
    }

    /**
     * 申请所需权限
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so the window already carries these flags when the base
        // class's onCreate runs.
        setTransparentStatusBar();
        super.onCreate(savedInstanceState);
        // initSplashView reads mTvSplash when a current master exists, so it runs after
        // super.onCreate.
        initSplashView();
        // Nothing waits for the user to answer, so the countdown can reach the jump while the
        // permission dialog is still open.
        checkAndRequestPermissions();
    }

    private void checkAndRequestPermissions() {
        String[] permiss = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION};
        List<String> lackedPermission = new ArrayList<>();
        // Only permissions not yet granted are collected, so when all nine are granted no dialog
        // is shown.
        for (String per : permiss) {
            if (ContextCompat.checkSelfPermission(this, per) != PackageManager.PERMISSION_GRANTED) {
                lackedPermission.add(per);
            }
        }
        String[] requestPer = new String[lackedPermission.size()];
        if (!lackedPermission.isEmpty())
            ActivityCompat.requestPermissions(this, lackedPermission.toArray(requestPer), 123);

    }

    /**
     * 透明化状态栏
     */
    private void setTransparentStatusBar() {
        // API 19 and later get a translucent status and navigation bar. Older versions fall back
        // to full screen instead.
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_splash;
    }

    @Override
    public void attachPresenter() {
    }

    @Override
    public void detachPresenter() {
    }

    /**
     * 进行跳转
     */
    private void jumpToNextPage() {

        try {
            // Logged in with zero masters goes to PreAddPuddingActivity, logged in with any master
            // goes home, otherwise PreLoginActivity. The update check starts on the first and last
            // paths only.
            if (AccountUtil.isLogin()) {//已经登录过
                if (AccountUtil.getMasterCount() == 0) {//该用户未添加马力
                    PreAddPuddingActivity.launch(this, true, true);
                    startUpdateCheck();
                } else {
                    HomePageActivity.launch(this);
                }
            } else {
                PreLoginActivity.launch(this);
                startUpdateCheck();
            }
            // Finishing keeps the splash off the back stack. If a launch throws, the exception is
            // printed and finish() is skipped.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加马力,注册，再登录情形下才需要检查更新
     */
    private void startUpdateCheck() {
        CheckUpdateService.launch(this, true,false);
    }

    private void initSplashView() {

        ViewUtil.initSize();
        startCountdown();
        currentMaster = AccountUtil.getCurrentMaster();

        // With a current master, its name replaces the splash text and the logo is drawn above it.
        // Otherwise the layout's own text stays.
        if (currentMaster != null) {
            mTvSplash.setText(currentMaster.getName());
            Drawable drawable = getResources().getDrawable(R.drawable.logo_notification);
            // setCompoundDrawables draws nothing without bounds, so the drawable is sized to its
            // minimum width and height first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvSplash.setCompoundDrawables(null, drawable, null, null);
        }
    }

    private void cancelCountdownMessage(int what) {
        if (countdownHandler.hasMessages(what)) {
            countdownHandler.removeMessages(what);
        }
    }

    private void startCountdown() {
        // A one-second delay per tick; message 11 is the tick handled above.
        countdownHandler.sendEmptyMessageDelayed(
                11, 1000L);
    }

    private void updateJumpTime(int remainingSeconds) {
        if (mTvJumpRemainTime != null) {
            // updateJumpTime may run after unbind has nulled the field, so the null check guards
            // that case.
            mTvJumpRemainTime.setText(" " + remainingSeconds);
        }
    }


    @OnClick(R.id.ll_jump)
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ll_jump:
                // If the launch threw, jumpToNextPage skips its finish(). The finish() below still
                // closes the splash, and removing the tick stops any further countdown.
                jumpToNextPage();
                cancelCountdownMessage(11);
                finish();
                break;
        }
    }
}
