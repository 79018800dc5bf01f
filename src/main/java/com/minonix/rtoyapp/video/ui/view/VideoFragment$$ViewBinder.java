/*
 * Looks up each widget of the video screen in an inflated view tree, stores it in the matching
 * public field of VideoFragment, and attaches click listeners that forward to the fragment's
 * onClick or onClickControlView. bind must run once the layout exists and before the fragment
 * reads any of these fields; unbind later sets them back to null. Every lookup uses
 * findRequiredView, so a layout lacking any of these ids stops binding with an exception instead
 * of leaving a null field. Normal and full-screen controls share the two handlers, and the
 * fragment tells them apart only by view id.
 */
package com.minonix.rtoyapp.video.ui.view;

import android.opengl.GLSurfaceView;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.minonix.rtoyapp.R;

public class VideoFragment$$ViewBinder<T extends com.minonix.rtoyapp.video.ui.view.VideoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs every lookup in a fixed order, reusing one local view variable: each widget is found,
   * cast to its field's declared type and stored on target, and the clickable ones then get a
   * listener. Because target is final and captured by each listener, a later click always reaches
   * the fragment instance that was bound here.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only feeds ButterKnife's error message; if rl_video_bg is absent from
    // the source view tree, findRequiredView throws with that text rather than returning null.
    view = finder.findRequiredView(source, R.id.rl_video_bg, "field 'rlVideoBg'");
    // castView converts the found view to the field's declared type, here a RelativeLayout, so a
    // layout that uses another widget class for this id fails during binding rather than at first
    // use.
    target.rlVideoBg = finder.castView(view, R.id.rl_video_bg, "field 'rlVideoBg'");
    view = finder.findRequiredView(source, R.id.sview, "field 'surfaceView'");
    target.surfaceView = finder.castView(view, R.id.sview, "field 'surfaceView'");
    // Ids described as "field ... and method" are both stored and made clickable, and the listener
    // goes on the same view object just stored, so the field and the click source are the same
    // widget.
    view = finder.findRequiredView(source, R.id.fsBack, "field 'fsBack' and method 'onClick'");
    target.fsBack = finder.castView(view, R.id.fsBack, "field 'fsBack'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap on back reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_bg_video, "field 'ivBgVideo'");
    target.ivBgVideo = finder.castView(view, R.id.iv_bg_video, "field 'ivBgVideo'");
    // The full-screen record box goes to onClickControlView, which also handles cbRecord; inside
    // it the two are told apart only by view id.
    view = finder.findRequiredView(source, R.id.cbRecordFs, "field 'cbRecordFs' and method 'onClickControlView'");
    target.cbRecordFs = finder.castView(view, R.id.cbRecordFs, "field 'cbRecordFs'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickControlView(clickedView);
      }
    });
    // fsPhoto and btnBabyPhotoAlbum both reach onClick and land in the same case there, so either
    // opens the photo album.
    view = finder.findRequiredView(source, R.id.fsPhoto, "field 'fsPhoto' and method 'onClick'");
    target.fsPhoto = finder.castView(view, R.id.fsPhoto, "field 'fsPhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.fsScreenshot, "field 'fsScreenshot' and method 'onClickControlView'");
    target.fsScreenshot = finder.castView(view, R.id.fsScreenshot, "field 'fsScreenshot'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickControlView(clickedView);
      }
    });
    // imgVideoFormat is an ImageView, yet it routes to onClickControlView, where its click does
    // nothing unless playback is on.
    view = finder.findRequiredView(source, R.id.imgVideoFormat, "field 'imgVideoFormat' and method 'onClickControlView'");
    target.imgVideoFormat = finder.castView(view, R.id.imgVideoFormat, "field 'imgVideoFormat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickControlView(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.cbFsIntercom, "field 'cbFsIntercom' and method 'onClickControlView'");
    target.cbFsIntercom = finder.castView(view, R.id.cbFsIntercom, "field 'cbFsIntercom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickControlView(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.fsFullScreen, "field 'fsFullScreen' and method 'onClick'");
    target.fsFullScreen = finder.castView(view, R.id.fsFullScreen, "field 'fsFullScreen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.cbFsSoundSwitch, "field 'cbFsSoundSwitch' and method 'onClickControlView'");
    target.cbFsSoundSwitch = finder.castView(view, R.id.cbFsSoundSwitch, "field 'cbFsSoundSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickControlView(clickedView);
      }
    });
    // Both start boxes, cbFsStart here and cbStart further down, go to onClick; a CheckBox flips
    // its own checked state before the click listener runs, which onClick relies on when it flips
    // a failed start back.
    view = finder.findRequiredView(source, R.id.cbFsStart, "field 'cbFsStart' and method 'onClick'");
    target.cbFsStart = finder.castView(view, R.id.cbFsStart, "field 'cbFsStart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Field-only bindings such as fsControlView get no listener; the fragment shows or hides this
    // container when it switches in and out of full screen.
    view = finder.findRequiredView(source, R.id.fsControlView, "field 'fsControlView'");
    target.fsControlView = finder.castView(view, R.id.fsControlView, "field 'fsControlView'");
    view = finder.findRequiredView(source, R.id.imgScreenshot, "field 'imgScreenshot'");
    target.imgScreenshot = finder.castView(view, R.id.imgScreenshot, "field 'imgScreenshot'");
    view = finder.findRequiredView(source, R.id.tvRecord, "field 'tvRecord'");
    target.tvRecord = finder.castView(view, R.id.tvRecord, "field 'tvRecord'");
    // The fragment resizes videoView through its layout params, which only works once this field
    // holds the found view.
    view = finder.findRequiredView(source, R.id.videoView, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.videoView, "field 'videoView'");
    view = finder.findRequiredView(source, R.id.cbIntercom, "field 'cbIntercom' and method 'onClickControlView'");
    target.cbIntercom = finder.castView(view, R.id.cbIntercom, "field 'cbIntercom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickControlView(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.imgFullScreen, "field 'imgFullScreen' and method 'onClick'");
    target.imgFullScreen = finder.castView(view, R.id.imgFullScreen, "field 'imgFullScreen'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.cbSoundSwitch, "field 'cbSoundSwitch' and method 'onClickControlView'");
    target.cbSoundSwitch = finder.castView(view, R.id.cbSoundSwitch, "field 'cbSoundSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickControlView(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.controlView, "field 'controlView'");
    target.controlView = finder.castView(view, R.id.controlView, "field 'controlView'");
    view = finder.findRequiredView(source, R.id.cbRecord, "field 'cbRecord' and method 'onClickControlView'");
    target.cbRecord = finder.castView(view, R.id.cbRecord, "field 'cbRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickControlView(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.cbStart, "field 'cbStart' and method 'onClick'");
    target.cbStart = finder.castView(view, R.id.cbStart, "field 'cbStart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tvScreenshot, "field 'tvScreenshot' and method 'onClickControlView'");
    target.tvScreenshot = finder.castView(view, R.id.tvScreenshot, "field 'tvScreenshot'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickControlView(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.controlView2, "field 'controlView2'");
    target.controlView2 = finder.castView(view, R.id.controlView2, "field 'controlView2'");
    view = finder.findRequiredView(source, R.id.btnBabyPhotoAlbum, "field 'btnBabyPhotoAlbum' and method 'onClick'");
    target.btnBabyPhotoAlbum = finder.castView(view, R.id.btnBabyPhotoAlbum, "field 'btnBabyPhotoAlbum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The fragment changes cardView's corner radius and margins on each full-screen switch.
    view = finder.findRequiredView(source, R.id.cardView, "field 'cardView'");
    target.cardView = finder.castView(view, R.id.cardView, "field 'cardView'");
    view = finder.findRequiredView(source, R.id.iv_send_bg, "field 'ivSendBg'");
    target.ivSendBg = finder.castView(view, R.id.iv_send_bg, "field 'ivSendBg'");
    // Each open/close layout pair, and its "1" counterpart in the other control set, is switched
    // between VISIBLE and GONE by the fragment's talk-back handler; none carries a listener of its
    // own.
    view = finder.findRequiredView(source, R.id.rl_send_voide_state_open, "field 'rlSendVoideStateOpen'");
    target.rlSendVoideStateOpen = finder.castView(view, R.id.rl_send_voide_state_open, "field 'rlSendVoideStateOpen'");
    view = finder.findRequiredView(source, R.id.rl_send_voide_state_close, "field 'rlSendVoideStateClose'");
    target.rlSendVoideStateClose = finder.castView(view, R.id.rl_send_voide_state_close, "field 'rlSendVoideStateClose'");
    view = finder.findRequiredView(source, R.id.iv_send_bg1, "field 'ivSendBg1'");
    target.ivSendBg1 = finder.castView(view, R.id.iv_send_bg1, "field 'ivSendBg1'");
    // Here the field name differs from the id, and the description string names the field, so an
    // error message would show ivSendVioce rather than the id.
    view = finder.findRequiredView(source, R.id.iv_send_voice_state, "field 'ivSendVioce'");
    target.ivSendVioce = finder.castView(view, R.id.iv_send_voice_state, "field 'ivSendVioce'");
    view = finder.findRequiredView(source, R.id.iv_send_voice_state1, "field 'ivSendVioce1'");
    target.ivSendVioce1 = finder.castView(view, R.id.iv_send_voice_state1, "field 'ivSendVioce1'");
    view = finder.findRequiredView(source, R.id.iv_send_voice_close_state, "field 'ivSendVioceClose'");
    target.ivSendVioceClose = finder.castView(view, R.id.iv_send_voice_close_state, "field 'ivSendVioceClose'");
    view = finder.findRequiredView(source, R.id.iv_send_voice_close_state1, "field 'ivSendVioceClose1'");
    target.ivSendVioceClose1 = finder.castView(view, R.id.iv_send_voice_close_state1, "field 'ivSendVioceClose1'");
    view = finder.findRequiredView(source, R.id.rl_send_voide_state_open1, "field 'rlSendVoideStateOpen1'");
    target.rlSendVoideStateOpen1 = finder.castView(view, R.id.rl_send_voide_state_open1, "field 'rlSendVoideStateOpen1'");
    view = finder.findRequiredView(source, R.id.rl_send_voide_state_close1, "field 'rlSendVoideStateClose1'");
    target.rlSendVoideStateClose1 = finder.castView(view, R.id.rl_send_voide_state_close1, "field 'rlSendVoideStateClose1'");
    // These two talk-back containers are bound for clicks only, with no field, so the description
    // names just the method and unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.rl_send_voide_state, "method 'onClickControlView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickControlView(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_send_voide_state1, "method 'onClickControlView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickControlView(clickedView);
      }
    });
  }

  /**
   * Sets each field stored by bind back to null, in the same order, so the fragment stops holding
   * the views; the click listeners stay on the view objects, which is why several fragment
   * callbacks check these fields for null before use.
   */
  @Override
  public void unbind(T target) {
    target.rlVideoBg = null;
    target.surfaceView = null;
    target.fsBack = null;
    target.ivBgVideo = null;
    target.cbRecordFs = null;
    target.fsPhoto = null;
    target.fsScreenshot = null;
    target.imgVideoFormat = null;
    target.cbFsIntercom = null;
    target.fsFullScreen = null;
    target.cbFsSoundSwitch = null;
    target.cbFsStart = null;
    target.fsControlView = null;
    target.imgScreenshot = null;
    target.tvRecord = null;
    target.videoView = null;
    target.cbIntercom = null;
    target.imgFullScreen = null;
    target.cbSoundSwitch = null;
    target.controlView = null;
    target.cbRecord = null;
    target.cbStart = null;
    target.tvScreenshot = null;
    target.controlView2 = null;
    target.btnBabyPhotoAlbum = null;
    target.cardView = null;
    target.ivSendBg = null;
    target.rlSendVoideStateOpen = null;
    target.rlSendVoideStateClose = null;
    target.ivSendBg1 = null;
    target.ivSendVioce = null;
    target.ivSendVioce1 = null;
    target.ivSendVioceClose = null;
    target.ivSendVioceClose1 = null;
    target.rlSendVoideStateOpen1 = null;
    target.rlSendVoideStateClose1 = null;
  }
}
