/*
 * Hosts a live video session. Setup sizes the video box, loads preference defaults, creates the GL
 * renderer and asks a presenter for an id/token. A start tap then builds or reconfigures one
 * RBLiveClient from those values and starts or stops the stream. Activity-wide flags (started,
 * playing, recording, hdFormat and the audio switches) are shared between the click handlers, the
 * client observer's callbacks and refreshControls, which mirrors them onto the paired normal and
 * full-screen controls. onStop stops the stream and frees the client, and onDestroy releases the
 * renderer.
 */
package com.minonix.rtoyapp.video.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.opengl.GLSurfaceView;
import android.preference.PreferenceManager;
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
import com.minonix.rbvideosdk.RBLiveClient;
import com.minonix.rbvideosdk.videorender.VideoRendererGl;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.video.MultimediaHelper;
import com.minonix.rtoyapp.video.RBAudioManager;
import com.minonix.rtoyapp.video.bean.VideoIdToken;
import com.minonix.rtoyapp.video.presenter.VideoActivityPresenter;
import com.minonix.rtoyapp.video.presenter.VideoActivityPresenterImpl;
import com.minonix.rtoyapp.video.ui.view.VideoActivityView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Also implements View.OnClickListener; the binder calls its onClick directly for the seven ids
 * listed in the annotation.
 */
public class VideoActivity extends PlusBaseActivity implements VideoActivityView,View.OnClickListener{

    private static final String TAG = "VideoActivity";


    @Bind(R.id.sview)
    GLSurfaceView surfaceView;

    @Bind(R.id.fsBack)
    ImageView fsBack;
    @Bind(R.id.cbRecordFs)
    CheckBox cbRecordFs;
    @Bind(R.id.fsPhoto)
    ImageView fsPhoto;
    @Bind(R.id.fsScreenshot)
    ImageView fsScreenshot;
    @Bind(R.id.imgVideoFormat)
    ImageView imgVideoFormat;
    @Bind(R.id.fsFullScreen)
    ImageView fsFullScreen;
    @Bind(R.id.cbFsSoundSwitch)
    CheckBox cbFsSoundSwitch;
    @Bind(R.id.cbFsStart)
    CheckBox cbFsStart;
    @Bind(R.id.fsControlView)
    RelativeLayout fsControlView;
    @Bind(R.id.imgScreenshot)
    ImageView imgScreenshot;
    @Bind(R.id.tvRecord)
    TextView tvRecord;
    @Bind(R.id.videoView)
    FrameLayout videoView;
    @Bind(R.id.cbIntercom)
    CheckBox cbIntercom;
    @Bind(R.id.imgFullScreen)
    ImageView imgFullScreen;
    @Bind(R.id.cbSoundSwitch)
    CheckBox cbSoundSwitch;
    @Bind(R.id.controlView)
    RelativeLayout controlView;
    @Bind(R.id.cbRecord)
    CheckBox cbRecord;
    @Bind(R.id.cbStart)
    CheckBox cbStart;
    @Bind(R.id.tvScreenshot)
    TextView tvScreenshot;
    @Bind(R.id.controlView2)
    LinearLayout controlView2;
    @Bind(R.id.btnBabyPhotoAlbum)
    Button btnBabyPhotoAlbum;
    @Bind(R.id.cbFsIntercom)
    CheckBox cbFsIntercom;
    @Bind(R.id.cardView)
    CardView cardView;
private VideoActivityPresenter presenter;
/**
 * Null until getVideoIdAndToken stores a value. prepareClient refuses to build a client while it
 * is null or fails isValide().
 */
private VideoIdToken videoIdToken;


@Override public int getLayoutResID() {
	return R.layout.activity_video;
}

public static void launch(Context context) {
	Intent intent = new Intent(context, VideoActivity.class);
	context.startActivity(intent);
}

/**
 * The switch decides by view id. Both start boxes (normal and full screen) share one path, and any
 * id not listed falls through with no effect.
 */
@Override
@OnClick({R.id.btnBabyPhotoAlbum,
             R.id.fsFullScreen, R.id.fsPhoto, R.id.imgFullScreen, R.id.cbStart, R.id.cbFsStart, R.id.fsBack})
public void onClick(View view) {
	switch (view.getId()) {
	case R.id.btnBabyPhotoAlbum:
	case R.id.fsPhoto:
		PhotoAlbumActivity.launch(this);
		break;
	case R.id.fsBack:
	case R.id.fsFullScreen:
		// fsBack and fsFullScreen both leave full screen; setFullScreen returns early if the
		// screen is already portrait.
		setFullScreen(false);
		break;
	case R.id.imgFullScreen:
		setFullScreen(true);
		break;
	case R.id.cbFsStart:
	case R.id.cbStart:
		// prepareClient returns false when the token is missing or invalid. The CheckBox has
		// already toggled itself on the tap, so it is flipped back to keep showing the real state.
		// On success the playing flag, not the box, picks stop or start, and
		// startStream/stopStream then set both start boxes from it.
		started = prepareClient();
		if (!started) {
			if (view instanceof CheckBox) {
				((CheckBox) view).setChecked(!((CheckBox) view).isChecked());
			}
		} else {
			if (playing) {
				stopStream();
			} else {
				startStream();
			}
		}
		break;
	}
}

@OnClick({R.id.imgVideoFormat, R.id.tvScreenshot, R.id.fsScreenshot,
             R.id.cbRecord, R.id.cbRecordFs, R.id.cbSoundSwitch, R.id.cbFsSoundSwitch, R.id.cbFsIntercom,
             R.id.cbIntercom})
public void onClickControlView(View view) {
	switch (view.getId()) {
	case R.id.imgVideoFormat:
		if (playing) {
			// The popup only opens while playing. It is preselected from the current hdFormat, and
			// the listener below runs when the user picks the other option.
			showFormatPopup(hdFormat, new RadioGroup.OnCheckedChangeListener() {
				@Override public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
					if (formatPopup != null) {
						formatPopup.dismiss();
					}
					// The icon follows the choice before the client check. With no client, the
					// resolution fields are left untouched.
					hdFormat = checkedId == R.id.rbVideoFormatClear;
					imgVideoFormat.setImageResource(
							hdFormat ? R.drawable.icon_video_clear : R.drawable.icon_video_clear_no);
					if (liveClient == null) {
						return;
					}
					// Clear maps to 1280x720 and the other option to 640x480. These sizes stay in
					// the fields, so a later prepareClient reapplies them until onResume reloads
					// the preference.
					if (hdFormat) {
						resolutionWidth = 1280;
						resolutionHeight = 720;
					} else {
						resolutionWidth = 640;
						resolutionHeight = 480;
					}
					liveClient.setRemoteVideoSize(resolutionWidth, resolutionHeight);
				}
			}).showAtLocation(videoView, Gravity.RIGHT, 0, 0);
		}
		break;
	case R.id.tvScreenshot:
	case R.id.fsScreenshot:
		if (playing && liveClient != null) {
			liveClient.captureFrame();
		}
		break;
	case R.id.cbRecordFs:
	case R.id.cbRecord:
		// Recording needs a live stream. The tap has already toggled the box, so it is toggled
		// back to show the unchanged state.
		if (!playing && view instanceof CheckBox) {
			((CheckBox) view).setChecked(!((CheckBox) view).isChecked());
			return;
		}
		try {
			if (recording) {
				liveClient.stopRecord();
			} else {
				// Each start asks multimediaHelper for a new file and passes its canonical path.
				// If the recorder later reports an error, setRecordingFalseState deletes that
				// current file.
				liveClient.startRecord(multimediaHelper.getNewRecordFile().getCanonicalPath());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		recording = !recording;
		break;
	case R.id.cbSoundSwitch:
	case R.id.cbFsSoundSwitch:
		// Flipping the flag rather than reading the box keeps both sound boxes in step only
		// because refreshControls sets both from this flag. Without a client, the flag is just
		// kept for prepareClient to apply.
		audioPlayEnabled = !audioPlayEnabled;
		if (liveClient != null) {
			liveClient.setEnableAudioPlay(audioPlayEnabled);
		}
		break;
	case R.id.cbIntercom:
	case R.id.cbFsIntercom:
		audioSendEnabled = !audioSendEnabled;
		if (liveClient != null) {
			liveClient.setEnableAudioSend(audioSendEnabled);
		}
		break;
	}
}


@Override public void onPause() {
	super.onPause();
}

/**
 * The renderer outlives stop/start cycles: it is created once in initView and released only here.
 */
@Override public void onDestroy() {
	super.onDestroy();
	if (videoRenderer != null) {
		videoRenderer.release();
	}
}

/**
 * Order matters here. onStop runs on the UI thread, so stopStream's runOnUiThread body executes at
 * once, detaching the renderer and stopping the client before releaseClient frees it.
 */
@Override protected void onStop() {
	super.onStop();
	stopStreamIfRunning();
	if (audioManager != null) {
		audioManager.close();
		audioManager = null;
	}
	releaseClient();
}

/**
 * Keeps the screen on while visible and creates a fresh audio manager on each start. onStop closes
 * and nulls it, so startStream only routes audio while it exists.
 */
@Override protected void onStart() {
	super.onStart();
	getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	audioManager = RBAudioManager.create(this, new Runnable() {
		@Override public void run() {
		}
	});
	audioManager.init();
}

/**
 * Settings are reread on every resume, so preference edits take effect on the next prepareClient.
 * refreshControls then redraws the boxes from the reloaded flags.
 */
@Override
public void onResume() {
	super.onResume();
	String resolution = prefs.getString(getString(R.string.pref_resolution_key),
			getString(R.string.pref_resolution_default));
	// The regex splits on runs of spaces and x's, so "1280 x 720" gives [1280, 720]. A value that
	// does not yield exactly two parts leaves the previous width and height, which are 0 before
	// the first valid read.
	String[] dimensions = resolution.split("[ x]+");
	if (dimensions.length == 2) {
		try {
			this.resolutionWidth = Integer.parseInt(dimensions[0]);
			this.resolutionHeight = Integer.parseInt(dimensions[1]);
		} catch (NumberFormatException e) {
			// Non-numeric parts fall back to 320x240.
			this.resolutionWidth = 320;
			this.resolutionHeight = 240;
			Log.e(TAG, "Wrong video resolution setting: " + resolution);
		}
	}
	String fps = prefs.getString(getString(R.string.pref_fps_key),
			getString(R.string.pref_fps_default));
	String[] fpsValues = fps.split(" ");
	if (fpsValues.length == 2) {
		try {
			// only validated, the value is not used
			Integer.parseInt(fpsValues[0]);
		} catch (NumberFormatException e) {
			Log.e(TAG, "Wrong camera fps setting: " + fps);
		}
	}
	this.videoBitrate = Integer.parseInt(
			prefs.getString(getString(R.string.pref_bitrate_key), getString(R.string.pref_bitrate_default)));
	this.audioSendEnabled = prefs.getBoolean(getString(R.string.pref_vosend_key),
			Boolean.valueOf(getString(R.string.pref_vosend_default)));
	this.videoSendEnabled = prefs.getBoolean(getString(R.string.pref_visend_key),
			Boolean.valueOf(getString(R.string.pref_visend_default)));
	this.audioPlayEnabled = prefs.getBoolean(getString(R.string.pref_voplay_key),
			Boolean.valueOf(getString(R.string.pref_voplay_default)));
	this.videoPlayEnabled = prefs.getBoolean(getString(R.string.pref_viplay_key),
			Boolean.valueOf(getString(R.string.pref_viplay_default)));
	this.hwEncodeEnabled = prefs.getBoolean(getString(R.string.pref_hwenc_key),
			Boolean.valueOf(getString(R.string.pref_hwenc_default)));
	this.hwDecodeEnabled = prefs.getBoolean(getString(R.string.pref_hwdec_key),
			Boolean.valueOf(getString(R.string.pref_hwdec_default)));

	// The server address is read here and applied only in prepareClient.
	this.serverAddress = prefs.getString(getString(R.string.pref_server_addr_key),
			getString(R.string.pref_server_addr_default));
	prefs.getString(getString(R.string.pref_clientid_key),
			getString(R.string.pref_clientid_default));
	prefs.getString(getString(R.string.pref_account_key),
			getString(R.string.pref_account_default));
	prefs.getString(getString(R.string.pref_password_key),
			getString(R.string.pref_password_default));
	refreshControls();
}

@Override
public void onBackPressed() {
	// Back closes the format popup first, then leaves landscape full screen, and performs the
	// normal back action only in portrait.
	if (formatPopup != null && formatPopup.isShowing()) {
		formatPopup.dismiss();
		return;
	}
	if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
		setFullScreen(false);
	} else {
		super.onBackPressed();
	}
}

@Override
public void attachPresenter() {
	DisplayMetrics dm = new DisplayMetrics();
	getWindowManager().getDefaultDisplay().getMetrics(dm);
	// The video box height is 9/16 of the screen width less 20dp of margin. With a 1080 px wide
	// screen and 60 px for dp20, (1080 - 60) * 0.5625 = 573.75, cast down to 573. The value is
	// kept for restoring portrait in setFullScreen.
	this.videoViewHeight = (int) ((dm.widthPixels - getResources().getDimensionPixelSize(R.dimen.dp20)) * 0.5625);
	videoView.getLayoutParams().height = videoViewHeight;
	// With readAgain false, defaults from the preferences XML are written only the first time, so
	// later user changes are not overwritten and onResume finds the defaulted keys.
	PreferenceManager.setDefaultValues(this, R.xml.preferences, false);
	prefs = PreferenceManager.getDefaultSharedPreferences(this);
	// The native layer is set up here, ahead of the client that prepareClient creates.
	RBLiveClient.nativeInit(this);
	RBLiveClient.nativeSetLogLevel(1);
	multimediaHelper = new MultimediaHelper(this, AccountUtil.getCurrentMasterId());
	initView();
	// getVideoIdAndToken stores whatever token is delivered; until then, a start tap is refused
	// with a toast.
	presenter = new VideoActivityPresenterImpl(this);
	presenter.attachView(this);
	presenter.getVideoIdToken();
}

@Override
public void detachPresenter() {
	presenter.detachView();
	presenter = null;
}

@Override public void getVideoIdAndToken(VideoIdToken data) {
	videoIdToken = data;
	Log.d(TAG, "videoIdToken " + (data == null ? null : data.toString()));
}

/**
 * Creates the GL renderer on the bound surface view and the screenshot animation, whose listener
 * hides the preview when it ends. Both stream flags begin false.
 */
private void initView() {
	setActionBarTitle(getString(R.string.telenursing));
	videoRenderer = new VideoRendererGl(surfaceView);
	screenshotAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_video_screenshot);
	screenshotAnimation.setAnimationListener(screenshotAnimationListener);
	started = false;
	playing = false;
}

/**
 * Each control pair is set from one flag, so the normal and full-screen views agree. The null
 * checks cover calls after unbind.
 */
private void refreshControls() {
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
		imgVideoFormat.setImageResource(hdFormat ? R.drawable.icon_video_clear : R.drawable.icon_video_clear_no);
	}
}

/**
 * Reuses an existing client and reapplies every setting each time, so a start after onResume uses
 * the reloaded values. synchronized shares the activity monitor with releaseClient, so a client is
 * not configured and freed at the same moment.
 */
private synchronized boolean prepareClient() {
	if (videoIdToken == null || !videoIdToken.isValide()) {
		Log.d(TAG, "videoIdToken is invalid " + (videoIdToken == null ? null : videoIdToken));
		showToast(R.string.video_id_token_invalid);
		return false;
	}
	if (liveClient == null) {
		liveClient = new RBLiveClient();
	}
	liveClient.setWorkMode(2);
	liveClient.setServerAddress(serverAddress);
	String clientStr = videoIdToken.getVideoId();
	liveClient.setClientId(clientStr);
	liveClient.setUserAuth(AccountUtil.getUserId(), md5Token());
	// hdFormat is derived from the configured height before the size is sent, so the format icon
	// matches; for example, 480 makes it false.
	setQ(resolutionHeight);
	liveClient.setRemoteVideoSize(resolutionWidth, resolutionHeight);
	liveClient.setVideoBitrate(videoBitrate);
	liveClient.setEnableAudioSend(audioSendEnabled);
	liveClient.setEnableAudioPlay(audioPlayEnabled);
	liveClient.setEnableVideoSend(videoSendEnabled);
	liveClient.setEnableVideoPlay(videoPlayEnabled);
	liveClient.setEnableHwEncode(hwEncodeEnabled);
	liveClient.setEnableHwDecode(hwDecodeEnabled);
	liveClient.setObserver(clientObserver);
	return true;
}

private String md5Token() {
	// Takes the first six digits of the millisecond clock. For a 13-digit value the last seven
	// digits are dropped, so the prefix changes once every 10,000,000 ms, about 2.8 hours.
	String unixTime6 = String.valueOf(System.currentTimeMillis())
			.substring(0, 6);
	// App id, master id, user id and the time prefix are concatenated without separators and
	// MD5-hashed. The hash is the secret passed to setUserAuth.
	String fromToken = AccountUtil.getCurrentMaster().getAppId() + AccountUtil.getCurrentMasterId()
			+ AccountUtil.getUserId() + unixTime6;
	String toToken = MD5Util.md5(fromToken);
	Log.d(TAG, "unixtime6 " + unixTime6);
	return toToken;
}

/**
 * Frees the native client and drops the reference, so the next prepareClient creates a new one.
 * started is cleared along with it.
 */
private synchronized void releaseClient() {
	if (liveClient != null) {
		liveClient.free();
		liveClient = null;
	}
	started = false;
}

/**
 * Posted to the UI thread. If the client was released before the runnable runs, nothing happens
 * and playing stays false. The renderer is attached after start, with -1 as the channel argument,
 * the same value stopStream uses to detach it.
 */
private void startStream() {
	runOnUiThread(new Runnable() {
		@Override public void run() {
			if (liveClient != null) {
				liveClient.start();
				if (videoRenderer != null) {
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
 * Detaches the renderer before stopping the client, and sets playing false even when no client
 * exists, so the start boxes always return to unchecked.
 */
private void stopStream() {
	runOnUiThread(new Runnable() {
		@Override public void run() {
			if (liveClient != null) {
				liveClient.setVideoRenderer(-1, null);
				liveClient.stop();
			}
			playing = false;
			if (cbStart != null) {
				cbStart.setChecked(playing);
			}
			if (cbFsStart != null) {
				cbFsStart.setChecked(playing);
			}
		}
	});
}

private void stopStreamIfRunning() {
	if (playing) {
		stopStream();
	}
}

/**
 * Callbacks from the live client. UI work inside them goes through runOnUiThread, or through
 * showToast, which posts its own.
 */
private RBLiveClient.ClientObserver clientObserver = new RBLiveClient.ClientObserver() {
	@Override
	public void OnClientStarted(int i) {
		Log.d(TAG, "ClientStarted " + i);
	}

	@Override
	public void OnClientStoped() {
		Log.d(TAG, "ClientStoped");
	}

	@Override
	public void OnEvent(int eventType, int code1, int code2) {
		Log.d(TAG, "OnEvent type " + eventType + " code1 " + code1 + " code2 " + code2);
		// For event type 1, code1 0 and 5 are only logged, code1 6 stops the stream without a
		// toast, and 1, 3 and every unlisted value show a toast and stop. stopStream posts its own
		// work to the UI thread, so it can be called from here.
		if (eventType == 1) {
			switch (code1) {
			case 0:
				Log.d(TAG, getString(R.string.video_login_success));
				break;
			case 1:
				Log.d(TAG, getString(R.string.video_login_error));
				showToast(R.string.video_login_error);
				stopStream();
				break;
			case 5:
				Log.d(TAG, getString(R.string.video_device_connect_success));
				break;
			case 6:
				Log.d(TAG, getString(R.string.video_disconnect));
				stopStream();
				break;
			case 3:
				Log.d(TAG, getString(R.string.video_device_offline));
				showToast(R.string.video_device_offline);
				stopStream();
				break;
			default:
				Log.d(TAG, getString(R.string.video_connect_failed));
				showToast(R.string.video_connect_failed);
				stopStream();
				break;
			}
		} else if (eventType == 2
				&& code1 == 2) {
			Log.d(TAG, getString(R.string.video_client_remote_busy));
			audioSendEnabled = false;
			if (liveClient != null) {
				liveClient.setEnableAudioSend(audioSendEnabled);
			}
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (cbIntercom != null) {
						cbIntercom.setChecked(audioSendEnabled);
					}
					if (cbFsIntercom != null) {
						cbFsIntercom.setChecked(audioSendEnabled);
					}
					showToast(R.string.video_client_remote_busy);
				}
			});
		}
	}

	@Override
	public void OnFrameCaptured(final Bitmap bitmap) {
		Log.d(TAG, "OnFrameCaptured " + (bitmap != null));
		if (multimediaHelper != null) {
			multimediaHelper.saveBitmap(bitmap);
		}
		runOnUiThread(new Runnable() {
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

	@Override
	public void OnRecorderEvent(int type, int errorCode) {
		Log.d(TAG, "OnRecorderEvent msg " + type + " ext " + errorCode);
		// Type 2 starts the on-screen timer. Type 3 resets the controls and keeps the file. Type 1
		// resets and deletes the file, with a toast only for errorCode 2 or 4. Any other type
		// deletes the file and shows a generic toast.
		if (type == 2) {
			Log.d(TAG, getString(R.string.video_record_start));
			showToast(R.string.video_record_start);

			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					initTimerText();
					if (tvRecord != null) {
						tvRecord.setVisibility(View.VISIBLE);
					}
					startTimer();
				}
			});

		} else if (type == 3) {
			resetRecordUi();
			Log.d(TAG, getString(R.string.video_record_complete));
			showToast(R.string.video_record_complete);
		} else if (type == 1) {
			setRecordingFalseState();
			if (errorCode == 2) {
				Log.d(TAG, getString(R.string.video_recording_timeout));
				showToast(R.string.video_recording_timeout);
			} else if (errorCode == 4) {
				Log.d(TAG, getString(R.string.video_create_file_error));
				showToast(R.string.video_create_file_error);
			}
		} else {
			Log.d(TAG, getString(R.string.video_recording_abnormal));
			showToast(R.string.video_recording_abnormal);
			setRecordingFalseState();
		}
	}

	@Override
	public void OnVideoCanalClose(int canal) {
		Log.d(TAG, "OnVideoCanalClose " + canal);
	}

	@Override
	public void OnVideoCanalOpen(int canal) {
		Log.d(TAG, "OnVideoCanalOpen " + canal);
		Log.d(TAG, getString(R.string.video_connect_success));
	}

	@Override
	public void OnVideoSizeUpdate(int canal, int width, final int height) {
		// Updates hdFormat from the height actually received and repaints the icon; 720 or 1080,
		// for example, gives the clear icon.
		Log.d(TAG, "OnVideoSizeUpdate " + width + " " + height);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				setQ(height);
				if (imgVideoFormat != null) {
					imgVideoFormat
							.setImageResource(hdFormat ? R.drawable.icon_video_clear : R.drawable.icon_video_clear_no);
				}
			}
		});
	}
};

private void setQ(int h) {
	// A height of 720 or above counts as HD, and so does 0: 480 gives false, while 720 and 0 give
	// true.
	hdFormat = h >= 720 || h == 0;
}

private Timer recordTimer;
private VideoRendererGl videoRenderer;
private RBAudioManager audioManager = null;
private SharedPreferences prefs;
private int resolutionWidth;
private int resolutionHeight;
private boolean audioSendEnabled;
private boolean videoSendEnabled;
private boolean audioPlayEnabled;
private boolean videoPlayEnabled;
private int videoBitrate;
private boolean hwEncodeEnabled;
private boolean hwDecodeEnabled;
private String serverAddress;
private RBLiveClient liveClient;
private Animation screenshotAnimation;
private PopupWindow formatPopup;
/**
 * Holds prepareClient's last result; releaseClient and initView clear it.
 */
private boolean started;
/**
 * Changes only inside startStream's and stopStream's runnables. A start runnable that finds no
 * client leaves it false.
 */
private boolean playing;
/**
 * Flipped by the record boxes and cleared by the recorder callbacks. The timer stops once it is
 * false.
 */
private boolean recording = false;
private int videoViewHeight = 0;
private MultimediaHelper multimediaHelper;
private boolean hdFormat = false;

private int recordSeconds = 0;
private Animation.AnimationListener screenshotAnimationListener = new Animation.AnimationListener() {
	@Override public void onAnimationStart(Animation animation) {

	}

	@Override public void onAnimationEnd(final Animation animation) {
		if (imgScreenshot != null) {
			imgScreenshot.setVisibility(View.GONE);
			// The bitmap is cleared 200 ms later only if the view is still hidden, so a capture
			// that showed it again in that gap keeps its image. The saved-notice toast shows
			// either way.
			imgScreenshot.postDelayed(new Runnable() {
				@Override public void run() {
					if (imgScreenshot.getVisibility() == View.GONE) {
						imgScreenshot.setImageBitmap(null);
					}
					showBigToast(R.string.video_saved_in_baby_gallery);
				}
			}, 200);
		}
	}

	@Override public void onAnimationRepeat(Animation animation) {

	}
};

private synchronized void setFullScreen(boolean fullScreen) {
	// Returns when the screen is already in the requested orientation, so repeated taps and back
	// presses do nothing.
	if ((fullScreen && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) || (
			!fullScreen && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)) {
		return;
	}
	// Metrics are read before the orientation request takes effect, so landscape swaps them: a
	// 1080x1920 portrait screen gives a video box 1920 wide and 1080 high.
	DisplayMetrics dm = new DisplayMetrics();
	getWindowManager().getDefaultDisplay().getMetrics(dm);
	if (!fullScreen) {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		fsControlView.setVisibility(View.GONE);
		cardView.setRadius(getResources().getDimension(R.dimen.dp15));
		ViewGroup.MarginLayoutParams cardViewLayoutParams = (ViewGroup.MarginLayoutParams) cardView.getLayoutParams();
		cardViewLayoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.dp10), 0,
				getResources().getDimensionPixelSize(R.dimen.dp10), 0);
		// Portrait width is the shorter screen side, and height is the value saved in
		// attachPresenter.
		videoView.getLayoutParams().width = Math.min(dm.widthPixels, dm.heightPixels);
		videoView.getLayoutParams().height = videoViewHeight;
		surfaceView.getLayoutParams().width = FrameLayout.LayoutParams.MATCH_PARENT;
		surfaceView.getLayoutParams().height = FrameLayout.LayoutParams.MATCH_PARENT;
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)tvRecord.getLayoutParams();
		layoutParams.setMargins(0, getResources().getDimensionPixelSize(R.dimen.dp10), 0, 0);
		getSupportActionBar().show();
		refreshControls();
	} else {
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		//隐藏Action Bar
		getSupportActionBar().hide();
		fsControlView.setVisibility(View.VISIBLE);
		cardView.setRadius(0);
		ViewGroup.MarginLayoutParams cardViewLayoutParams = (ViewGroup.MarginLayoutParams) cardView.getLayoutParams();
		cardViewLayoutParams.setMargins(0, 0, 0, 0);
		videoView.getLayoutParams().width = dm.heightPixels;
		videoView.getLayoutParams().height = dm.widthPixels;
		surfaceView.getLayoutParams().width = FrameLayout.LayoutParams.MATCH_PARENT;
		surfaceView.getLayoutParams().height = FrameLayout.LayoutParams.MATCH_PARENT;
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)tvRecord.getLayoutParams();
		// The recording timer label sits 80dp down in full screen and 10dp down in portrait.
		layoutParams.setMargins(0, getResources().getDimensionPixelSize(R.dimen.dp80), 0, 0);
		refreshControls();
	}
}

private void initTimerText() {
	recordSeconds = 0;
	if (tvRecord != null) {
		tvRecord.setText("00:00");
	}
}

/**
 * Used after recorder errors. The flag is cleared at once, while the view updates and the file
 * deletion are posted to the UI thread.
 */
private void setRecordingFalseState() {
	recording = false;
	runOnUiThread(new Runnable() {
		@Override public void run() {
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
 * 启动定时器
 */
private void startTimer() {
	// A new Timer is created for each recording start. The task fires at once and then every 1000
	// ms, posting each tick to the UI thread.
	recordTimer = new Timer();
	recordTimer.schedule(new TimerTask() {
		@Override public void run() {
			runOnUiThread(new Runnable() {
				@Override public void run() {
					// recordSeconds counts ticks. Because the first tick runs without delay, the
					// label reads 00:01 right away, and 75 ticks show 01:15. Once recording has
					// gone false, the tick cancels the timer instead.
					if (recording && tvRecord != null) {
						recordSeconds++;
						int minutes = recordSeconds / 60;
						int seconds = recordSeconds % 60;
						tvRecord.setText(String.format("%02d:%02d", minutes, seconds));
						return;
					}
					cancelRecordTimer();
				}
			});
		}
	}, 0, 1000);
}

/**
 * 取消定时器
 */
private void cancelRecordTimer() {
	// A second call finds null and returns.
	if (recordTimer == null) {
		return;
	}
	recordTimer.cancel();
	recordTimer = null;
}

/**
 * Resets the recording controls without deleting the recorded file.
 */
private void resetRecordUi() {
	recording = false;
	runOnUiThread(new Runnable() {
		@Override public void run() {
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
 * Builds the popup once and keeps it in formatPopup; later calls only reset its radio buttons. The
 * parameter hides the field of the same name.
 */
private synchronized PopupWindow showFormatPopup(boolean hdFormat, RadioGroup.OnCheckedChangeListener listener) {
	if (formatPopup == null) {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Height is the shorter display side, so the popup fits in either orientation; width is
		// 150dp.
		int height = dm.widthPixels > dm.heightPixels ? dm.heightPixels : dm.widthPixels;
		View popupView = LayoutInflater.from(this).inflate(R.layout.video_pop_formate_select, null);
		PopupWindow popupWindow =
				new PopupWindow(popupView, getResources().getDimensionPixelSize(R.dimen.dp150), height);
		popupWindow.setAnimationStyle(R.style.video_format_popup_animation);
		popupWindow.setOutsideTouchable(true);
		// A background drawable is set together with outside-touchable so that touches outside the
		// popup dismiss it. A tap on the content view dismisses it too.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupView.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				if (formatPopup != null) {
					formatPopup.dismiss();
				}
			}
		});

		formatPopup = popupWindow;

	}
	View popupView = formatPopup.getContentView();
	RadioButton btnClear = (RadioButton) popupView.findViewById(R.id.rbVideoFormatClear);
	RadioButton btnSmooth = (RadioButton) popupView.findViewById(R.id.rbVideoFormatSmooth);
	RadioGroup groupFormat = (RadioGroup) popupView.findViewById(R.id.rgVideoFormat);
	// The listener is removed before preselecting, so setChecked does not fire the caller's
	// handler, and is then attached for the user's pick.
	groupFormat.setOnCheckedChangeListener(null);
	if (hdFormat) {
		btnClear.setChecked(true);
	} else {
		btnSmooth.setChecked(true);
	}
	groupFormat.setOnCheckedChangeListener(listener);
	return formatPopup;
}

private Toast bigToast;

/**
 * Posts to the UI thread so that observer callbacks can call it.
 */
private void showToast(final int resId) {
	runOnUiThread(new Runnable() {
		@Override
		public void run() {
			Toast.makeText(VideoActivity.this, resId, Toast.LENGTH_SHORT).show();
		}
	});
}

private void showBigToast(final int resId) {
	runOnUiThread(new Runnable() {
		@Override public void run() {
			// The custom toast view is inflated once and reused; each call only replaces the text.
			if (bigToast == null) {
				View view = LayoutInflater.from(VideoActivity.this).inflate(R.layout.toast_big_round, null);
				bigToast = new Toast(VideoActivity.this);
				bigToast.setDuration(Toast.LENGTH_SHORT);
				bigToast.setView(view);
				bigToast.setGravity(Gravity.CENTER, 0, 0);
			}
			TextView tvContent =
					(TextView) bigToast.getView().findViewById(R.id.tvContent);
			tvContent.setText(resId);
			bigToast.show();
		}
	});
}
}
