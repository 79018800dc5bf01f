/*
 * Turns the title bar's right button into a playback indicator for activities that extend this
 * class. setActionBarTitle must run first, because it assigns playButton from the right button and
 * hides it; until then every state update is skipped. onResume reads the current state from
 * MasterStateManager. Later changes arrive as MasterStatusChangeEvent while the activity is
 * registered on the default EventBus, from onResume until onPause. A tap opens PlayPageActivity
 * with the playing item, or shows a tip when nothing is playing.
 */
package com.minonix.rtoyapp.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.MasterStateManager;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.bean.HomePageCenterData;
import com.minonix.rtoyapp.bean.MasterStatusData;
import com.minonix.rtoyapp.event.MasterStatusChangeEvent;
import com.minonix.rtoyapp.model.data.PlayInfoData;
import com.minonix.rtoyapp.playlist.ui.activity.PlayPageActivity;

import de.greenrobot.event.EventBus;

/**
 * 在Title上显示播放状态的中间类
 */
public abstract class PlayStateActivityBase extends PlusBaseActivity {
  public ImageView playButton;
  public Animation rotateAnimation;

  public View.OnClickListener playClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      HomePageCenterData homePageCenterData = MasterStateManager.getInstance().getPlayingHomePageData();
      if (homePageCenterData != null) {
        PlayPageActivity.startPlayPageActivity(PlayStateActivityBase.this, homePageCenterData, "", false, false, true);
      } else {
        Toaster.show(PlayStateActivityBase.this.getString(R.string.no_play_tips));
      }
    }
  };

  /**
   * Maps the status string to the button: "start" shows it spinning and "pause" shows it still.
   * Any other value, including null, hides it and removes the click listener, so taps do nothing.
   * Null data or a missing button leaves the view untouched.
   */
  public final void updatePlayState(PlayInfoData playInfoData) {
    if (playInfoData != null && playButton != null) {
      if (TextUtils.equals(playInfoData.getStatus(), "start")) {
        playButton.setVisibility(View.VISIBLE);
        startRotateAnimation();
        playButton.setOnClickListener(playClickListener);
      } else if (TextUtils.equals(playInfoData.getStatus(), "pause")) {
        // Stopping has to come before making the button visible, because stopRotateAnimation also
        // hides the button; in the other order a paused state would end up invisible.
        stopRotateAnimation();
        playButton.setVisibility(View.VISIBLE);
        playButton.setOnClickListener(playClickListener);
      } else {
        playButton.setVisibility(View.INVISIBLE);
        stopRotateAnimation();
        playButton.setOnClickListener(null);
      }
    }
  }

  public final void startRotateAnimation() {
    // The getAnimation check keeps a repeated "start" update from restarting the rotation at its
    // first frame.
    if (playButton != null && playButton.getAnimation() == null) {
      playButton.startAnimation(rotateAnimation);
    }
  }

  public final void stopRotateAnimation() {
    if (playButton != null) {
      playButton.clearAnimation();
      playButton.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Loaded here so it exists before onResume can call startRotateAnimation. The linear
    // interpolator keeps the rotation at a constant speed.
    rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_roating_cd);
    LinearInterpolator lin = new LinearInterpolator();
    rotateAnimation.setInterpolator(lin);
  }

  /**
   * EventBus calls this on the main thread, as the onEventMainThread naming asks, so the view can
   * be changed directly.
   */
  public void onEventMainThread(MasterStatusChangeEvent event) {
    Log.d("PlayStateActivityBase", "MasterStatusChangeEvent");
    updatePlayState(event.getPlayInfoData());
  }

  @Override public void onPause() {
    super.onPause();
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    MasterStatusData masterStatusData = MasterStateManager.getInstance().getMasterStatusData();
    if (masterStatusData != null) {
      updatePlayState(masterStatusData.getPlayinfo());
    }
    // The isRegistered check matters because EventBus throws when the same subscriber registers
    // twice.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
  }

  @Override public void setActionBarTitle(String title, int titleColor, int rightButtonDrawable) {
    // Zero means the caller gave no drawable, so the disc button image is used.
    if (rightButtonDrawable == 0) {
      rightButtonDrawable = R.drawable.rtoy_title_bar_right_cd_btn;
    }
    super.setActionBarTitle(title, titleColor, rightButtonDrawable);
    playButton = getRightBtn();
    playButton.setVisibility(View.INVISIBLE);
  }
}
