/*
 * Runs the live video screen: it reads stream settings from shared preferences, configures an
 * RBLiveClient with an id and token fetched through the presenter, renders incoming video into a
 * GL surface, and handles recording, screenshots, talk-back audio, sound and quality switching.
 * Clicks change the shared flags playing, recording, audioSendEnabled and clearQuality and call
 * into the client; the client's observer reports login, connection, recorder and capture events,
 * possibly off the UI thread, so most UI work is posted with runOnUiThread. A normal and a
 * full-screen control set mirror the same state and are kept in step by syncCheckBoxes. Lifecycle
 * order matters: attachPresenter builds the helpers, onResume loads settings, onStart creates the
 * audio manager, and onStop stops playback and frees the client.
 */
package com.minonix.rtoyapp.video.ui.view;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.appcommon.util.MD5Util;
import com.minonix.appcommon.util.Toaster;
import com.minonix.rbvideosdk.RBLiveClient;
import com.minonix.rbvideosdk.videorender.VideoRendererGl;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.ThemeConfigManager;
import com.minonix.rtoyapp.common.base.BaseFragment;
import com.minonix.rtoyapp.common.view.CustomTabView;
import com.minonix.rtoyapp.home.ui.activity.HomePageActivity;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.BitmapUtil;
import com.minonix.rtoyapp.utils.DensityUtil;
import com.minonix.rtoyapp.video.MultimediaHelper;
import com.minonix.rtoyapp.video.RBAudioManager;
import com.minonix.rtoyapp.video.bean.VideoIdToken;
import com.minonix.rtoyapp.video.presenter.VideoActivityPresenter;
import com.minonix.rtoyapp.video.presenter.VideoActivityPresenterImpl;
import com.minonix.rtoyapp.video.ui.PhotoAlbumActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the presenter's view, receiving the video id and token through getVideoIdAndToken, and
 * as the click listener for the ids listed on onClick.
 */
public class VideoFragment extends BaseFragment implements VideoActivityView , View.OnClickListener {

    public static final String TAG = VideoFragment.class.getSimpleName();
    @Bind(R.id.rl_video_bg)
    public RelativeLayout rlVideoBg;
    @Bind(R.id.sview)
    public GLSurfaceView surfaceView;
    @Bind(R.id.fsBack)
    public ImageView fsBack;
    @Bind(R.id.iv_bg_video)
    public ImageView ivBgVideo;
    @Bind(R.id.cbRecordFs)
    public CheckBox cbRecordFs;
    @Bind(R.id.fsPhoto)
    public ImageView fsPhoto;
    @Bind(R.id.fsScreenshot)
    public ImageView fsScreenshot;
    @Bind(R.id.imgVideoFormat)
    public ImageView imgVideoFormat;
    @Bind(R.id.cbFsIntercom)
    public CheckBox cbFsIntercom;
    @Bind(R.id.fsFullScreen)
    public ImageView fsFullScreen;
    @Bind(R.id.cbFsSoundSwitch)
    public CheckBox cbFsSoundSwitch;
    @Bind(R.id.cbFsStart)
    public CheckBox cbFsStart;
    @Bind(R.id.fsControlView)
    public RelativeLayout fsControlView;
    @Bind(R.id.imgScreenshot)
    public ImageView imgScreenshot;
    @Bind(R.id.tvRecord)
    public TextView tvRecord;
    @Bind(R.id.videoView)
    public FrameLayout videoView;
    @Bind(R.id.cbIntercom)
    public CheckBox cbIntercom;
    @Bind(R.id.imgFullScreen)
    public ImageView imgFullScreen;
    @Bind(R.id.cbSoundSwitch)
    public CheckBox cbSoundSwitch;
    @Bind(R.id.controlView)
    public RelativeLayout controlView;
    @Bind(R.id.cbRecord)
    public CheckBox cbRecord;
    @Bind(R.id.cbStart)
    public CheckBox cbStart;
    @Bind(R.id.tvScreenshot)
    public TextView tvScreenshot;
    @Bind(R.id.controlView2)
    public LinearLayout controlView2;
    @Bind(R.id.btnBabyPhotoAlbum)
    public Button btnBabyPhotoAlbum;
    @Bind(R.id.cardView)
    public CardView cardView;
    /**
     * Talk-back controls: for each control set, exactly one of the open and close layouts is
     * visible, chosen by audioSendEnabled in onClickControlView.
     */
    @Bind(R.id.iv_send_bg)
    public ImageView ivSendBg;
    @Bind(R.id.rl_send_voide_state_open)
    public RelativeLayout rlSendVoideStateOpen;
    @Bind(R.id.rl_send_voide_state_close)
    public RelativeLayout rlSendVoideStateClose;
    @Bind(R.id.iv_send_bg1)
    public ImageView ivSendBg1;
    @Bind(R.id.iv_send_voice_state)
    public ImageView ivSendVioce;
    @Bind(R.id.iv_send_voice_state1)
    public ImageView ivSendVioce1;
    @Bind(R.id.iv_send_voice_close_state)
    public ImageView ivSendVioceClose;
    @Bind(R.id.iv_send_voice_close_state1)
    public ImageView ivSendVioceClose1;
    @Bind(R.id.rl_send_voide_state_open1)
    public RelativeLayout rlSendVoideStateOpen1;
    @Bind(R.id.rl_send_voide_state_close1)
    public RelativeLayout rlSendVoideStateClose1;


    /**
     * Created and initialised in onStart, then closed and nulled in onStop, so it is null while
     * the fragment is stopped.
     */
    public  RBAudioManager audioManager = null;
    /**
     * Null until configureClient first creates it and again after releaseClient frees it; most
     * callers check for null because of these gaps.
     */
    public  RBLiveClient liveClient;

    public  VideoRendererGl videoRenderer;
    /**
     * Holds the one-second tick that updates tvRecord; stopRecordTimer cancels it and sets it back
     * to null.
     */
    public Timer recordTimer;
    /**
     * True between a start-record click and the recorder's completion or failure; stopPlayback and
     * both record-reset methods clear it.
     */
    public  boolean recording = false;
    public PopupWindow formatPopup;
    public Animation screenshotAnimation;

    /**
     * Portrait height of the video area, computed once in attachPresenter and restored by
     * toggleFullScreen when leaving full screen.
     */
    public int videoViewHeight = 0;
    /**
     * True when the stream counts as 720-line or higher quality; it picks the quality icon and the
     * preselected choice in the format popup.
     */
    public boolean clearQuality = false;
    /**
     * Set only by startStreaming and stopPlayback, both on the UI thread; it decides whether the
     * start button starts or stops and whether recording, screenshots and the format popup are
     * allowed.
     */
    public boolean playing;
    /**
     * Result of the last configureClient call; releaseClient resets it to false.
     */
    public boolean clientReady;
    /**
     * Seconds shown by the record timer; resetRecordTimeText sets it to zero and each tick adds
     * one.
     */
    public int recordSeconds = 0;
    public MultimediaHelper multimediaHelper;

    public VideoActivityPresenter presenter;
    /**
     * Filled by getVideoIdAndToken; configureClient refuses to connect while it is null or
     * invalid.
     */
    public VideoIdToken videoIdToken;

    /**
     * Default shared preferences, filled with the XML defaults in attachPresenter and read in
     * onResume.
     */
    public SharedPreferences prefs;
    /**
     * Requested remote size, first taken from the resolution preference and later replaced by the
     * format popup's 1280x720 or 640x480 choice.
     */
    public int videoWidth;
    public int videoHeight;
    public int bitrate;
    public boolean audioSendEnabled;
    public boolean videoSendEnabled;
    public boolean audioPlayEnabled;
    public boolean videoPlayEnabled;
    public boolean hwEncodeEnabled;
    public boolean hwDecodeEnabled;
    public String serverAddress;

    /**
     * The host activity and three of its views, looked up once by toggleFullScreen and kept for
     * later switches.
     */
    public HomePageActivity homeActivity;
    public CustomTabView homeTabView;
    public RelativeLayout homeBgLayout;
    public View   homeBgView;
    public static VideoFragment newInstance() {
        VideoFragment fragment = new VideoFragment();
        return fragment;
    }

    /**
     * Themes the album button and background, sizes the video area, sets up preferences, the
     * native client library and the media helper, then creates the presenter and requests the
     * video id and token. It uses bound views, so the layout must already be bound when it runs.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)

    public void attachPresenter() {
        GradientDrawable drawable=new GradientDrawable();
        // A 3-pixel theme-coloured stroke with a 36dp corner radius gives the album button an
        // outlined, rounded background.
        drawable.setStroke(3,ThemeConfigManager.getInstance().getmThemeColor());
        drawable.setCornerRadius(DensityUtil.dip2px(getContext(),36));
        btnBabyPhotoAlbum.setTextColor(ThemeConfigManager.getInstance().getmThemeColor());
        btnBabyPhotoAlbum.setBackground(drawable);
        Drawable drawable1= ContextCompat.getDrawable(getActivity(),R.drawable.goto_baby_photo);
        BitmapUtil.tintDrawable(drawable1,ThemeConfigManager.getInstance().getmThemeColor());
        Drawable drawable2= getResources().getDrawable(R.drawable.goto_baby_photo);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so its minimum size
        // is set as the bounds first.
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
        btnBabyPhotoAlbum.setCompoundDrawables(drawable2, null, null, null);
        rlVideoBg.setBackgroundColor(ThemeConfigManager.getInstance().getmThemeColor());


        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Keeps the video area 16:9 across the screen minus 20dp of side margins; e.g. width 1080
        // px with dp20 = 60 px gives (1020 * 9) / 16.0 = 573.75, cast down to 573.
        videoViewHeight = (int) ((dm.widthPixels - getResources().getDimensionPixelSize(R.dimen.dp20)) * 9 / 16.0);
        videoView.getLayoutParams().height = videoViewHeight;
        // With readAgain false, the XML defaults are written only if they have not been applied
        // before, so onResume finds every key set even on the first launch.
        PreferenceManager.setDefaultValues(getActivity(), R.xml.preferences, false);
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The native library is initialised here, before configureClient can create any
        // RBLiveClient.
        RBLiveClient.nativeInit(getActivity());
        RBLiveClient.nativeSetLogLevel(1);
        multimediaHelper = new MultimediaHelper(getActivity(),AccountUtil.getCurrentMasterId());
        Drawable drawable3 = ContextCompat.getDrawable(getActivity(), R.drawable.send_voice_state_open);
        BitmapUtil.tintDrawable(drawable3,ThemeConfigManager.getInstance().getmThemeColor());
        Drawable drawable4 = ContextCompat.getDrawable(getActivity(), R.drawable.send_voice_state_close);
        BitmapUtil.tintDrawable(drawable4,ThemeConfigManager.getInstance().getmThemeColor());
        ivSendVioce.setImageResource(R.drawable.send_voice_state_open);
        ivSendVioce1.setImageResource(R.drawable.send_voice_state_open);
        ivSendVioceClose.setImageResource(R.drawable.send_voice_state_close);
        ivSendVioceClose1.setImageResource(R.drawable.send_voice_state_close);
        // initView runs before the presenter exists, so the renderer and flags are ready whenever
        // the token request returns.
        initView();
        presenter = new VideoActivityPresenterImpl(getActivity());
        presenter.attachView(this);
        // The answer arrives asynchronously through getVideoIdAndToken; until then a start press
        // fails with the invalid-token toast.
        presenter.getVideoIdToken();
    }

    /**
     * Nulls the presenter after detaching it, so only attachPresenter can create a new one.
     */
    @Override
    public void detachPresenter() {
        presenter.detachView();
        presenter = null;
    }

    @Override
    public void getVideoIdAndToken(VideoIdToken idToken) {
        // A null token is stored as is; configureClient checks for it on the next start press.
        this.videoIdToken = idToken;
        Log.d(TAG, "videoIdToken " + (idToken == null? null : idToken.toString()));
    }

    /**
     * Binds the GL renderer to the surface view and hooks the screenshot animation's end handler,
     * then marks the client as neither configured nor playing.
     */
    public final void initView() {
        videoRenderer = new VideoRendererGl(surfaceView);
        screenshotAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_video_screenshot);
        screenshotAnimation.setAnimationListener(screenshotListener);
        clientReady = false;
        playing = false;
    }

    /**
     * Returns true when back was consumed: an open format popup is dismissed first, otherwise
     * landscape is switched back to portrait; in portrait with no popup it returns false so the
     * host handles back.
     */
    public boolean onBackPressed()
    {
        if (formatPopup != null && formatPopup.isShowing()) {
            formatPopup.dismiss();
        } else {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                toggleFullScreen(false);
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Handles the album, start and full-screen controls; the normal and full-screen variants of
     * each share a case.
     */
    @Override
    @OnClick({R.id.btnBabyPhotoAlbum,R.id.fsBack,R.id.cbFsStart,R.id.cbStart,R.id.fsFullScreen,R.id.imgFullScreen,R.id.fsPhoto})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBabyPhotoAlbum:
            case R.id.fsPhoto:
                MobclickAgent.onEvent(getActivity(), "tab_video_image_picker");
                PhotoAlbumActivity.launch(getActivity());
                break;
            case R.id.cbFsStart:
            case R.id.cbStart:
                MobclickAgent.onEvent(getActivity(), "tab_video_connect_device");
                // configureClient runs on every press, including one that will stop playback, so
                // it also re-applies the current settings to an existing client.
                clientReady = configureClient();
                if (!clientReady) {
                    // The box already flipped its own state on click, so flipping it back leaves
                    // it showing "not started" when configuration fails.
                    if (view instanceof CheckBox) {
                        ((CheckBox) view).setChecked(!((CheckBox) view).isChecked());
                    }
                    return;
                }
                // Stopping clears both record boxes and the recording flag first, so the UI never
                // shows recording without playback.
                if (playing) {
                    cbRecord.setChecked(false);
                    cbRecordFs.setChecked(false);
                    recording = false;
                    stopPlayback();
                    ivBgVideo.setVisibility(View.VISIBLE);
                } else {
                    ivBgVideo.setVisibility(View.GONE);
                    // The placeholder image is hidden before startStreaming posts its work to the
                    // UI thread, so the video surface shows as soon as the client starts.
                    startStreaming();
                }
                break;
              // Back and the full-screen button both leave full screen; toggleFullScreen returns
              // at once if the screen is already portrait.
              case R.id.fsBack:
            case R.id.fsFullScreen:
                toggleFullScreen(false);
                break;
            case R.id.imgFullScreen:
                toggleFullScreen(true);
                break;

                default:
                break;
        }
    }

    /**
     * Handles screenshot, record, quality, sound and talk-back controls from both control sets; it
     * matches on view id, so each normal and full-screen pair shares one case.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @OnClick({R.id.tvScreenshot, R.id.cbRecord, R.id.fsScreenshot,R.id.imgVideoFormat,
            R.id.cbSoundSwitch, R.id.cbFsSoundSwitch,R.id.cbIntercom, R.id.cbFsIntercom,R.id.rl_send_voide_state,
            R.id.rl_send_voide_state1, R.id.cbRecordFs})
    public void onClickControlView(View view) {
        switch (view.getId()) {
            case R.id.tvScreenshot:
            case R.id.fsScreenshot:
                MobclickAgent.onEvent(getActivity(), "tab_video_take_screen");
                // captureFrame only asks for a frame; the image arrives later in
                // clientObserver.OnFrameCaptured, which saves and shows it.
                if (playing && liveClient != null) {
                    liveClient.captureFrame();
                }
                break;
            case R.id.cbRecord:
            case R.id.cbRecordFs:
                MobclickAgent.onEvent(getActivity(), "tab_video_playing_saving");
                // Without playback a record press is undone by flipping the box back, and the
                // recording flag stays unchanged.
                if (!playing && view instanceof CheckBox) {
                    ((CheckBox) view).setChecked(!((CheckBox) view).isChecked());
                    return;
                }
                // recording is flipped after this block even if starting or stopping throws; the
                // recorder callbacks later set it to false on completion or failure.
                try {
                    if (recording) {
                        liveClient.stopRecord();
                    } else {
                        // A fresh target file comes from multimediaHelper, and its canonical path
                        // is passed to the native recorder.
                        liveClient.startRecord(multimediaHelper.getNewRecordFile().getCanonicalPath());
                    }
                    multimediaHelper.scanMFile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                recording = !recording;
                break;
            case R.id.cbSoundSwitch:
            case R.id.cbFsSoundSwitch:
                // The flag changes even without a client; configureClient applies it when the
                // client is next set up.
                audioPlayEnabled = !audioPlayEnabled;
                if (liveClient != null) {
                    liveClient.setEnableAudioPlay(audioPlayEnabled);
                }
                break;
            case R.id.imgVideoFormat:
                if (!playing){
                    return;
                }
                // The popup preselects the current quality; choosing an option dismisses it,
                // updates clearQuality and the icon, and resizes the remote video when a client
                // exists.
                showFormatPopup(clearQuality, new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (formatPopup != null) {
                            formatPopup.dismiss();
                        }
                        // Any option other than the clear one counts as smooth, so clearQuality is
                        // false for the smooth choice.
                        clearQuality = checkedId == R.id.rbVideoFormatClear;
                        imgVideoFormat.setImageResource(clearQuality ? R.drawable.icon_video_clear : R.drawable.icon_video_clear_no);
                        if (liveClient == null) {
                            return;
                        }
                        // apply video format change
                        if (clearQuality) {
                            // higher video resolution
                            videoWidth = 1280;
                            videoHeight = 720;
                        } else {
                            // lower video resolution
                            videoWidth = 640;
                            videoHeight = 480;
                        }
                        liveClient.setRemoteVideoSize(videoWidth, videoHeight);
                    }
                }).showAtLocation(videoView, Gravity.RIGHT, 0, 0);
                break;
            case R.id.rl_send_voide_state:
            case R.id.rl_send_voide_state1:
                MobclickAgent.onEvent(getActivity(), "tab_video_chat");
                // Talk-back flips with each press; when enabled, a theme-coloured pill background
                // appears and the close layouts replace the open ones in both control sets, and
                // when disabled a translucent black background and the open layouts return.
                audioSendEnabled = !audioSendEnabled;
                if (audioSendEnabled){
                    GradientDrawable drawable=new GradientDrawable();
                    drawable.setColor(ThemeConfigManager.getInstance().getmThemeColor());
                    drawable.setCornerRadius(DensityUtil.dip2px(getActivity(),36));
                    ivSendBg.setBackground(drawable);
                    rlSendVoideStateOpen.setVisibility(View.GONE);
                    rlSendVoideStateClose.setVisibility(View.VISIBLE);


                    ivSendBg1.setBackground(drawable);
                    rlSendVoideStateOpen1.setVisibility(View.GONE);
                    rlSendVoideStateClose1.setVisibility(View.VISIBLE);
                }else {
                    GradientDrawable drawable=new GradientDrawable();
                    drawable.setColor(getActivity().getResources().getColor(R.color.color_30_black));
                    drawable.setCornerRadius(DensityUtil.dip2px(getActivity(),36));
                    ivSendBg.setBackground(drawable);
                    rlSendVoideStateOpen.setVisibility(View.VISIBLE);
                    rlSendVoideStateClose.setVisibility(View.GONE);


                    ivSendBg1.setBackground(drawable);
                    rlSendVoideStateOpen1.setVisibility(View.VISIBLE);
                    rlSendVoideStateClose1.setVisibility(View.GONE);
                }
                // The new send state reaches the client only when one exists; otherwise
                // configureClient applies it on the next start.
                if (liveClient != null) {
                    liveClient.setEnableAudioSend(audioSendEnabled);
                }
                break;

            default:
                break;
        }
    }

    /**
     * The GL renderer created in initView is released only here, after the view has gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoRenderer != null) {
            videoRenderer.release();
        }
    }
    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Reloads stream settings on every resume, so preference changes take effect at the next
     * configureClient call.
     */
    @Override
    public void onResume() {
        super.onResume();
        String resolution = prefs.getString(getString(R.string.pref_resolution_key),
                getString(R.string.pref_resolution_default));
        // The pattern splits on any run of spaces and x characters, so "1280 x 720" and "1280x720"
        // both give ["1280", "720"].
        String[] dimensions = resolution.split("[ x]+");
        // A value that does not split into exactly two parts leaves videoWidth and videoHeight as
        // they were.
        if (dimensions.length == 2) {
            try {
                videoWidth = Integer.parseInt(dimensions[0]);
                videoHeight = Integer.parseInt(dimensions[1]);
            } catch (NumberFormatException e) {
                // A two-part value that is not numeric falls back to 320x240.
                videoWidth = 320;
                videoHeight = 240;
                Log.e(TAG, "Wrong video resolution setting: " + resolution);
            }
        }
        String fps = prefs.getString(getString(R.string.pref_fps_key),
                getString(R.string.pref_fps_default));
        String[] fpsValues = fps.split(" ");
        if (fpsValues.length == 2) {
            try {
                Integer.parseInt(fpsValues[0]);
            } catch (NumberFormatException e) {
                Log.e(TAG, "Wrong camera fps setting: " + fps);
            }
        }
        // The bitrate preference must hold a plain integer string; anything else throws
        // NumberFormatException out of onResume.
        bitrate = Integer.parseInt(prefs.getString(getString(R.string.pref_bitrate_key),
                getString(R.string.pref_bitrate_default)));

        audioSendEnabled = prefs.getBoolean(getString(R.string.pref_vosend_key),
                Boolean.valueOf(getString(R.string.pref_vosend_default)));
        videoSendEnabled = prefs.getBoolean(getString(R.string.pref_visend_key),
                Boolean.valueOf(getString(R.string.pref_visend_default)));
        audioPlayEnabled = prefs.getBoolean(getString(R.string.pref_voplay_key),
                Boolean.valueOf(getString(R.string.pref_voplay_default)));
        videoPlayEnabled = prefs.getBoolean(getString(R.string.pref_viplay_key),
                Boolean.valueOf(getString(R.string.pref_viplay_default)));
        hwEncodeEnabled = prefs.getBoolean(getString(R.string.pref_hwenc_key),
                Boolean.valueOf(getString(R.string.pref_hwenc_default)));
        hwDecodeEnabled = prefs.getBoolean(getString(R.string.pref_hwdec_key),
                Boolean.valueOf(getString(R.string.pref_hwdec_default)));
        serverAddress = prefs.getString(getString(R.string.pref_server_addr_key),
                getString(R.string.pref_server_addr_default));
        prefs.getString(getString(R.string.pref_clientid_key),
                getString(R.string.pref_clientid_default));
        prefs.getString(getString(R.string.pref_account_key),
                getString(R.string.pref_account_default));
        prefs.getString(getString(R.string.pref_password_key),
                getString(R.string.pref_password_default));

        // Re-applies playing, recording, audio and quality state to both control sets, since the
        // flags may have changed while paused.
        syncCheckBoxes();
    }


    /**
     * Keeps the screen on while the video page is running and creates the audio manager on the UI
     * thread.
     */
    @Override
    public void onStart() {
        super.onStart();

        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // init AudioManager in UI thread

        audioManager = RBAudioManager.create(getActivity(), new Runnable() {
            @Override
            public void run() {

            }
        });
        audioManager.init();
    }


    /**
     * Runs on the UI thread, so stopIfPlaying's runOnUiThread call executes at once; playback is
     * therefore stopped before the audio manager is closed and releaseClient frees the client.
     */
    @Override
    public void onStop() {
        super.onStop();
        stopIfPlaying();
        if (audioManager != null) {
            audioManager.close();
            audioManager = null;
        }
        releaseClient();
    }

    /**
     * Receives client callbacks, which may arrive on a non-UI thread; branches that touch views
     * post that work with runOnUiThread, and showToast and stopPlayback post their own.
     */
    public RBLiveClient.ClientObserver clientObserver = new RBLiveClient.ClientObserver() {
        @Override
        public void OnClientStarted(int errCode) {
            Log.d(TAG, "ClientStarted " + errCode);
        }

        @Override
        public void OnClientStoped() {
            Log.d(TAG, "ClientStoped");
        }

        @Override
        public void OnEvent(int eventClass, int eventType, int eventArg) {
            Log.d(TAG, "OnEvent type " + eventClass + " code1 " + eventType + " code2 " + eventArg);
            // Any class-1 event type not listed, such as 2 or 4, takes the final connection-failed
            // branch, which shows a toast and stops playback.
            if (eventClass == 1) {
                // connection events
                if (eventType == 0) {
                    // LOGIN OK
                    Log.d(TAG, getString(R.string.video_login_success));
                } else if (eventType == 1) {
                    // LOGIN FAILED
                    Log.d(TAG, getString(R.string.video_login_error));
                    showToast(R.string.video_login_error);
                    stopPlayback();
                } else if (eventType == 5) {
                    // DEVICE CONNECTED
                    Log.d(TAG, getString(R.string.video_device_connect_success));
                } else if (eventType == 6) {
                    // DISCONNECTED
                    Log.d(TAG, getString(R.string.video_disconnect));
                    stopPlayback();
                } else if (eventType == 3) {
                    // Device offline
                    Log.d(TAG, getString(R.string.video_device_offline));
                    showToast(R.string.video_device_offline);
                    stopPlayback();
                } else {
                    // CONNECTION FAILED
                    Log.d(TAG, getString(R.string.video_connect_failed));
                    showToast(R.string.video_connect_failed);
                    stopPlayback();
                }
            } else if (eventClass == 2) {
                // remote events
                if (eventType == 2) {
                    // remote busy
                    // UI events run on UI thread
                    Log.d(TAG, getString(R.string.video_client_remote_busy));
                    // The remote side is busy, so sending audio is turned off on the client right
                    // away, while the boxes are updated later on the UI thread.
                    audioSendEnabled = false;
                    if (liveClient != null) {
                        liveClient.setEnableAudioSend(audioSendEnabled);
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (cbIntercom != null) {
                                cbIntercom.setChecked(audioSendEnabled);
                            }
                            if (cbFsIntercom !=null) {
                                cbFsIntercom.setChecked(audioSendEnabled);
                            }
                            showToast(R.string.video_client_remote_busy);
                        }
                    });
                }
            }
        }

        @Override
        public void OnVideoCanalOpen(int streamId) {
            Log.d(TAG, "OnVideoCanalOpen " + streamId);
            Log.d(TAG, getString(R.string.video_connect_success));
        }

        @Override
        public void OnVideoCanalClose(int streamId) {
            Log.d(TAG, "OnVideoCanalClose " + streamId);

        }

        @Override
        public void OnVideoSizeUpdate(int streamId, int width, final int height) {
            // updateClearFlag uses only the reported height; e.g. 1280x720 marks clear quality and
            // 640x480 does not.
            Log.d(TAG, "OnVideoSizeUpdate " + width + " " + height);
            // callback maybe in another thread, we need run all UI operations in UI thread
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateClearFlag(height);
                    if (imgVideoFormat != null) {
                        imgVideoFormat.setImageResource(clearQuality ? R.drawable.icon_video_clear : R.drawable.icon_video_clear_no);
                    }
                }
            });
        }

        @Override
        public void OnRecorderEvent(int event, int arg) {
            Log.d(TAG, "OnRecorderEvent msg " + event  + " ext " + arg);
            // Event 2 means recording started: the counter resets to 00:00, the timer label
            // appears and the one-second timer begins.
            if (event == 2) {
                Log.d(TAG, getString(R.string.video_record_start));
                showToast(R.string.video_record_start);
                // update UI
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        resetRecordTimeText();
                        if (tvRecord != null) {
                            tvRecord.setVisibility(View.VISIBLE);
                        }
                        startRecordTimer();
                    }
                });
            } else if (event == 3) {
                // Event 3 completes normally and keeps the file, unlike the failure branches
                // below, which call discardRecording to delete it.
                resetRecordUi();
                Log.d(TAG, getString(R.string.video_record_complete));
                showToast(R.string.video_record_complete);
            } else if (event == 1) {
                // Event 1 always discards the file; only argument values 2 and 4 get a specific
                // toast, other values fail without one.
                discardRecording();
                if (arg == 2) {
                    Log.d(TAG, getString(R.string.video_recording_timeout));
                    showToast(R.string.video_recording_timeout);
                } else if (arg == 4) {
                    Log.d(TAG, getString(R.string.video_create_file_error));
                    showToast(R.string.video_create_file_error);
                }
            } else {
                Log.d(TAG, getString(R.string.video_recording_abnormal));
                showToast(R.string.video_recording_abnormal);
                // other errors
                discardRecording();
            }
        }

        @Override
        public void OnFrameCaptured(final Bitmap bitmap) {
            Log.d(TAG, "OnFrameCaptured " + (bitmap != null));
            if (multimediaHelper != null) {
                // The bitmap is saved on the callback thread before the preview is posted to the
                // UI thread.
                multimediaHelper.saveBitmap(bitmap);
            }
            // UI events run on UI thread
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (imgScreenshot != null) {
                        imgScreenshot.setImageBitmap(bitmap);
                        imgScreenshot.setVisibility(View.VISIBLE);
                        imgScreenshot.setAnimation(screenshotAnimation);
                        imgScreenshot.getAnimation().start();
                    }
                }
            });
        }
    };

    /**
     * When the screenshot animation ends, the preview is hidden, and 200 ms later the toast is
     * shown and the photo scan runs.
     */
    public Animation.AnimationListener screenshotListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (imgScreenshot != null) {
                imgScreenshot.setVisibility(View.GONE);

                imgScreenshot.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A newer capture may have made the preview visible again within the 200
                        // ms, so the bitmap is cleared only if it is still hidden.
                        if (imgScreenshot.getVisibility() == View.GONE) {
                            imgScreenshot.setImageBitmap(null);
                        }
                        Toaster.show(getString(R.string.video_saved_in_baby_gallery));
                        multimediaHelper.scanPFile();
                    }
                }, 200);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };

    /**
     * Used on recorder failure: clears the recording flag at once, then on the UI thread unchecks
     * both record boxes, hides the timer label and deletes the current record file.
     */
    public final void discardRecording() {
        recording = false;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (cbRecord != null) {
                    cbRecord.setChecked(false);
                }
                if (cbRecordFs != null) {
                    cbRecordFs.setChecked(false);
                }
                if (tvRecord != null) {
                    tvRecord.setVisibility(View.GONE);
                }
                if (multimediaHelper != null) {
                    multimediaHelper.deleteCurrentRecordFile();
                }
            }
        });
    }

    /**
     * Same UI reset as discardRecording but keeps the recorded file, for the normal completion
     * event.
     */
    public final void resetRecordUi() {
        recording = false;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (cbRecord != null) {
                    cbRecord.setChecked(false);
                }
                if (cbRecordFs != null) {
                    cbRecordFs.setChecked(false);
                }
                if (tvRecord != null) {
                    tvRecord.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Posts the start to the UI thread; without a client it does nothing and playing stays false,
     * so the checkboxes are not updated.
     */
    public final void startStreaming() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (liveClient != null) {
                    liveClient.start();

                    if (videoRenderer != null) {
                        // The renderer is attached right after start, and stopPlayback detaches it
                        // with the same -1 stream id before stopping.
                        liveClient.setVideoRenderer(-1, videoRenderer);
                    }
                    if (audioManager != null) {
                        audioManager.autoSetAudioDevice();
                    }
                    playing = true;
                    if (cbStart != null) {
                        cbStart.setChecked(playing);
                    }
                    if (cbFsStart != null) {
                        cbFsStart.setChecked(playing);
                    }
                }
            }
        });
    }

    /**
     * Ticks every 1000 ms starting at once, so the first tick moves the label from 00:00 to 00:01
     * almost immediately.
     */
    public final void startRecordTimer() {
        recordTimer = new Timer();
        recordTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The timer thread can outlive the fragment's attachment, so each tick checks that
                // an activity is still present before posting to its UI thread.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The timer ends itself on the first tick after recording turns false
                            // or the label is unbound; nothing else needs to cancel it when
                            // recording stops.
                            if (!recording || tvRecord == null) {
                                stopRecordTimer();
                                return;
                            }
                            recordSeconds++;
                            // For example, recordSeconds 125 gives 2 minutes and 5 seconds, shown
                            // as "02:05".
                            int minutes = recordSeconds / 60;
                            int seconds = recordSeconds % 60;
                            tvRecord.setText(String.format("%02d:%02d", minutes, seconds));
                        }
                    });
                }
            }
        }, 0, 1000);
    }

    /**
     * Detaches the renderer and stops the client, then clears playing and recording and resets
     * both control sets and the placeholder image; all of it runs on the UI thread, so it is
     * callable from client callbacks.
     */
    public final void stopPlayback() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (liveClient != null) {
                    liveClient.setVideoRenderer(-1, null);
                    liveClient.stop();
                }
                playing = false;
                recording = false;
                if (cbRecord != null) {
                    cbRecord.setChecked(false);
                }
                if (cbRecordFs != null) {
                    cbRecordFs.setChecked(false);
                }
                if (cbStart != null) {
                    cbStart.setChecked(playing);
                }
                if (cbFsStart != null) {
                    cbFsStart.setChecked(playing);
                }
                ivBgVideo.setVisibility(View.VISIBLE);
            }
        });
    }

    public final void stopRecordTimer() {
        // Makes repeated calls harmless: after the first cancel the field is null and later calls
        // return at once.
        if (recordTimer == null) {
            return;
        }
        recordTimer.cancel();
        recordTimer = null;
    }

    /**
     * onStop calls this so a fragment that was never started skips the posted stop work.
     */
    public final void stopIfPlaying() {
        if (playing) {
            stopPlayback();
        }
    }

    /**
     * Pushes the flags into every box of both control sets and the quality icon; each view is
     * checked for null first because this can run after unbind.
     */
    public final void syncCheckBoxes() {
        if (cbStart != null) {
            cbStart.setChecked(playing);
        }
        if (cbFsStart != null) {
            cbFsStart.setChecked(playing);
        }
        if (cbRecord != null) {
            cbRecord.setChecked(recording);
        }
        if (cbRecordFs != null) {
            cbRecordFs.setChecked(recording);
        }
        if (cbSoundSwitch != null) {
            cbSoundSwitch.setChecked(audioPlayEnabled);
        }
        if (cbFsSoundSwitch != null) {
            cbFsSoundSwitch.setChecked(audioPlayEnabled);
        }
        if (cbIntercom != null) {
            cbIntercom.setChecked(audioSendEnabled);
        }
        if (cbFsIntercom != null) {
            cbFsIntercom.setChecked(audioSendEnabled);
        }
        if (imgVideoFormat != null) {
            imgVideoFormat.setImageResource(clearQuality ? R.drawable.icon_video_clear : R.drawable.icon_video_clear_no);
        }
    }

    /**
     * Sets clearQuality from a height; e.g. 480 gives false, while 720 and 1080 give true.
     */
    public final void updateClearFlag(int videoHeight) {
        // heights of 720 and above, or an unknown height (0), count as clear quality
        clearQuality = (videoHeight >= 720 || videoHeight == 0);
    }

    /**
     * Posts the toast to the UI thread so client callbacks on other threads can call it.
     */
    public final void showToast(final int resId) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds the client's auth token by concatenating the account app id, master id, user id and a
     * coarse time prefix, then hashing the result with MD5Util.md5.
     */
    public final String buildAuthToken() {
        // Keeps the first six digits of the millisecond clock; e.g. 1234567890123 gives "123456",
        // and this part changes once every 10,000,000 ms, about 2.8 hours.
        String UnixTime6 = String.valueOf(System.currentTimeMillis()).substring(0, 6);
        String fromtoken = AccountUtil.getCurrentMaster().getAppId() + AccountUtil.getCurrentMasterId() +
                AccountUtil.getUserId() + UnixTime6;
        String md5Token = MD5Util.md5(fromtoken);
        Log.d(TAG, "unixtime6 " + UnixTime6);
        return md5Token;
    }

    public final void resetRecordTimeText() {
        recordSeconds = 0;
        if (tvRecord != null) {
            tvRecord.setText("00:00");
        }
    }

    /**
     * Frees and drops the client and clears clientReady; it is synchronized with configureClient,
     * so a free cannot interleave with configuration.
     */
    public final synchronized void releaseClient() {
        if (liveClient != null) {
            // release required resources
            liveClient.free();
            liveClient = null;
        }
        clientReady = false;
    }
    /**
     * Checks the token, creates the client if needed, and applies server, identity, video size,
     * bitrate, audio and video switches, hardware codec flags and the observer; it returns false
     * without touching the client when the token is null or invalid.
     */
    public final synchronized boolean configureClient() {
        if (videoIdToken == null || !videoIdToken.isValide()) {
            Log.d(TAG, "videoIdToken is invalid " + (videoIdToken == null? null : videoIdToken));
            showToast(R.string.video_id_token_invalid);
            return false;
        }

        // An existing client is reused, so each start press re-applies all settings to the same
        // instance.
        if (liveClient == null) {
            liveClient = new RBLiveClient();
        }
        liveClient.setWorkMode(2);
        liveClient.setServerAddress(serverAddress);
        liveClient.setClientId(videoIdToken.getVideoId());
        liveClient.setUserAuth(AccountUtil.getUserId(),buildAuthToken());
        // Sets clearQuality from the preference height before any stream reports its real size; a
        // height of 0 also counts as clear.
        updateClearFlag(videoHeight);
        liveClient.setRemoteVideoSize(videoWidth, videoHeight);
        liveClient.setVideoBitrate(bitrate);
        liveClient.setEnableAudioSend(audioSendEnabled);
        liveClient.setEnableAudioPlay(audioPlayEnabled);
        liveClient.setEnableVideoSend(videoSendEnabled);
        liveClient.setEnableVideoPlay(videoPlayEnabled);
        liveClient.setEnableHwEncode(hwEncodeEnabled);
        liveClient.setEnableHwDecode(hwDecodeEnabled);

        // The observer is set last, after all other settings are applied.
        liveClient.setObserver(clientObserver);
        return true;
    }

    /**
     * Switches between portrait with the home tab bar and landscape full screen by changing window
     * flags, requested orientation, host views and the video area's size, then re-syncs both
     * control sets.
     */
    public final synchronized void toggleFullScreen(boolean toFullScreen) {
        if(homeActivity== null){
            // The host activity must be a HomePageActivity; any other host fails this cast the
            // first time full screen is toggled.
            homeActivity= (HomePageActivity) getActivity();
        }
        if(homeTabView==null||homeBgLayout==null||homeBgView==null) {
            homeTabView = (CustomTabView) homeActivity.findViewById(R.id.homepage_tab_view);
            homeBgLayout = (RelativeLayout) homeActivity.findViewById(R.id.id_bg_home_pudding_rl);
            homeBgView= homeActivity.findViewById(R.id.view_bg);
        }
        // Returns without change when the screen is already in the requested orientation, e.g.
        // asking for full screen while landscape.
        if ((toFullScreen
                && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                || (!toFullScreen
                && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)) {
            return;
        }


        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Leaving full screen restores portrait, rounded card corners and margins, home views and
        // the 10dp label offset.
        if (!toFullScreen) {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            fsControlView.setVisibility(View.GONE);
            homeTabView.setVisibility(View.VISIBLE);
            homeBgLayout.setVisibility(View.VISIBLE);
            homeBgView.setVisibility(View.VISIBLE);
            cardView.setRadius(getResources().getDimension(R.dimen.dp15));
            ViewGroup.MarginLayoutParams layoutParams= (ViewGroup.MarginLayoutParams) cardView.getLayoutParams();
            layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.dp10),0,getResources().getDimensionPixelSize(R.dimen.dp10),getResources().getDimensionPixelSize(R.dimen.dp20));

            // The metrics may still report landscape at this point, so the smaller side is used as
            // the portrait width.
            videoView.getLayoutParams().width = Math.min(dm.widthPixels, dm.heightPixels);
            videoView.getLayoutParams().height = videoViewHeight;
            surfaceView.getLayoutParams().width = FrameLayout.LayoutParams.MATCH_PARENT;
            surfaceView.getLayoutParams().height = FrameLayout.LayoutParams.MATCH_PARENT;
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) tvRecord.getLayoutParams();
            marginLayoutParams.setMargins(0, getResources().getDimensionPixelSize(R.dimen.dp10), 0, 0);
            syncCheckBoxes();
        } else {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            fsControlView.setVisibility(View.VISIBLE);
            homeTabView.setVisibility(View.GONE);
            homeBgLayout.setVisibility(View.GONE);
            homeBgView.setVisibility(View.GONE);
            cardView.setRadius(0);
            ViewGroup.MarginLayoutParams layoutParams= (ViewGroup.MarginLayoutParams) cardView.getLayoutParams();
            layoutParams.setMargins(0,0,0,0);
            // The metrics were read before rotation, so the sides are swapped: a 1080x1920
            // portrait screen gives a 1920-wide, 1080-high video area.
            videoView.getLayoutParams().width = dm.heightPixels;
            videoView.getLayoutParams().height = dm.widthPixels;

            surfaceView.getLayoutParams().width = FrameLayout.LayoutParams.MATCH_PARENT;
            surfaceView.getLayoutParams().height = FrameLayout.LayoutParams.MATCH_PARENT;
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) tvRecord.getLayoutParams();
            // In full screen the record timer label moves down to 80dp from the top.
            marginLayoutParams.setMargins(0, getResources().getDimensionPixelSize(R.dimen.dp80), 0, 0);
            syncCheckBoxes();
        }

    }

    /**
     * Creates the quality popup once and then reuses it, setting the checked option each time
     * without firing the listener passed by the caller.
     */
    public final synchronized PopupWindow showFormatPopup(boolean clear, RadioGroup.OnCheckedChangeListener listener) {
        if (formatPopup == null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The popup is as tall as the screen's shorter side, so it fits either orientation,
            // and 150dp wide.
            int height = dm.widthPixels > dm.heightPixels ? dm.heightPixels : dm.widthPixels;
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.video_pop_formate_select, null);
            PopupWindow popupWindow = new PopupWindow(v, getResources().getDimensionPixelSize(R.dimen.dp150), height);
            popupWindow.setAnimationStyle(R.style.video_format_popup_animation);
            popupWindow.setOutsideTouchable(true);
            // Setting a background together with outside-touchable lets a touch outside the popup
            // dismiss it; a tap on the content view dismisses it as well.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (formatPopup != null) {
                        formatPopup.dismiss();
                    }
                }
            });
            formatPopup = popupWindow;
        }

        View v = formatPopup.getContentView();
        RadioButton rbVideoFormatClear = (RadioButton) v.findViewById(R.id.rbVideoFormatClear);
        RadioButton rbVideoFormatSmooth = (RadioButton) v.findViewById(R.id.rbVideoFormatSmooth);
        RadioGroup rgVideoFormat = (RadioGroup) v.findViewById(R.id.rgVideoFormat);
        // The listener is removed before presetting the option and attached again afterwards, so
        // the preset does not dismiss the popup or change quality as if the user had chosen.
        rgVideoFormat.setOnCheckedChangeListener(null);
        if (clear) {
            rbVideoFormatClear.setChecked(true);
        } else {
            rbVideoFormatSmooth.setChecked(true);
        }
        rgVideoFormat.setOnCheckedChangeListener(listener);

        return formatPopup;
    }
    /**
     * The layout inflated for this fragment; it must contain every id the binder looks up.
     */
    @Override
    public int getLayoutResID() {
        return R.layout.activity_video;
    }
}
