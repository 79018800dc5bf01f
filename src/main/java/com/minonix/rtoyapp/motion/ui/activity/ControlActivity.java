/*
 * Runs a full-screen control screen whose views pass taps to a ControlActivityPresenterImpl
 * created in attachPresenter. A single tap on any of the four LongClickButton views calls the
 * matching presenter method once, and each of those buttons also gets a repeat listener whose
 * repeatAction calls that same method and whose stop calls sendStop. The presenter sits in a
 * public field, which the listeners read through the static getPresenter; detachPresenter clears
 * it.
 */
package com.minonix.rtoyapp.motion.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.common.base.BaseActivity;
import com.minonix.rtoyapp.motion.presenter.ControlActivityPresenterImpl;
import com.minonix.rtoyapp.motion.ui.view.LongClickButton;

public class ControlActivity extends BaseActivity implements View.OnClickListener {
  @Bind(R.id.tv_back) public TextView mTvBack;
  @Bind(R.id.tv_dance) public TextView mTvDance;
  @Bind(R.id.iv_bofan_switch) public ImageView mIvBofanSwitch;
  @Bind(R.id.iv_xiangqian) public LongClickButton mIvXiangqian;
  @Bind(R.id.iv_houtui) public LongClickButton mIvHoutui;
  @Bind(R.id.iv_xiangzuo) public LongClickButton mIvXiangzuo;
  @Bind(R.id.iv_xiangyou) public LongClickButton mIvXiangyou;
  public ControlActivityPresenterImpl presenter;

  /**
   * The anonymous listeners call this on every callback, so they read the presenter field as it is
   * at that moment rather than a value captured when initData ran.
   */
  public static ControlActivityPresenterImpl getPresenter(ControlActivity activity) {
    return activity.presenter;
  }

  public TextView getTvDance() {
    return mTvDance;
  }

  public ImageView getIvBofanSwitch() {
    return mIvBofanSwitch;
  }

  public static void launch(Context context) {
    Intent intent = new Intent(context, ControlActivity.class);
    context.startActivity(intent);
  }

  @Override public int getLayoutResID() {
    return R.layout.activity_control;
  }

  @Override public void attachPresenter() {
    initData();
  }

  /**
   * Android rejects requestWindowFeature once window content has been added, so onCreate calls
   * this ahead of super.onCreate.
   */
  public final void setFullscreen() {
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
  }

  @Override public void detachPresenter() {
    if (presenter != null) {
      presenter = null;
    }
  }

  /**
   * The presenter is created before any listener is registered, so no tap can find the field still
   * unset; the bound view fields must already be filled, or these calls fail.
   */
  public final void initData() {
    presenter = new ControlActivityPresenterImpl(this);
    mTvBack.setOnClickListener(this);
    mIvBofanSwitch.setOnClickListener(this);
    mIvXiangqian.setOnClickListener(this);
    mIvHoutui.setOnClickListener(this);
    mIvXiangzuo.setOnClickListener(this);
    mIvXiangyou.setOnClickListener(this);
    // All four buttons get the same 180L argument, and every stop callback makes the same sendStop
    // call, whichever button was held.
    mIvXiangqian.setLongClickRepeatListener(new LongClickButton.LongClickRepeatListener() {
      @Override public void repeatAction() {
        getPresenter(ControlActivity.this).onQianjin();
      }

      @Override public void stop() {
        getPresenter(ControlActivity.this).sendStop();
      }
    }, 180L);
    mIvHoutui.setLongClickRepeatListener(new LongClickButton.LongClickRepeatListener() {
      @Override public void repeatAction() {
        getPresenter(ControlActivity.this).onHoutui();
      }

      @Override public void stop() {
        getPresenter(ControlActivity.this).sendStop();
      }
    }, 180L);
    mIvXiangzuo.setLongClickRepeatListener(new LongClickButton.LongClickRepeatListener() {
      @Override public void repeatAction() {
        getPresenter(ControlActivity.this).onZuozhuan();
      }

      @Override public void stop() {
        getPresenter(ControlActivity.this).sendStop();
      }
    }, 180L);
    mIvXiangyou.setLongClickRepeatListener(new LongClickButton.LongClickRepeatListener() {
      @Override public void repeatAction() {
        getPresenter(ControlActivity.this).onYouzhuan();
      }

      @Override public void stop() {
        getPresenter(ControlActivity.this).sendStop();
      }
    }, 180L);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    setFullscreen();
    super.onCreate(savedInstanceState);
  }

  /**
   * Each single tap maps one view id to one presenter call; tv_back only closes the screen without
   * touching the presenter, and unknown ids are ignored.
   */
  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_back:
        finish();
        break;
      case R.id.iv_bofan_switch:
        presenter.onDance();
        break;
      case R.id.iv_xiangqian:
        presenter.onQianjin();
        break;
      case R.id.iv_houtui:
        presenter.onHoutui();
        break;
      case R.id.iv_xiangzuo:
        presenter.onZuozhuan();
        break;
      case R.id.iv_xiangyou:
        presenter.onYouzhuan();
        break;
    }
  }
}
