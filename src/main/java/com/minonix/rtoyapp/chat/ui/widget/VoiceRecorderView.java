/*
 * A press-and-hold voice recording overlay: the hosting screen forwards touch events from a speak
 * button to onPressToSpeakBtnTouch, which starts a ChatVoiceRecorder on press, switches between
 * "move up to cancel" and "release to cancel" hints as the finger moves, and on release either
 * discards the recording or stops it and hands the file path and length to the registered
 * callback. The recorder sends messages to MicImageHandler whose what value picks a mic level
 * drawable, and it reports countdown seconds and time-limit stops through the CountdownListener
 * methods. A screen-dim wake lock is acquired when recording starts and released on the stop,
 * discard, failure and time-limit paths. A second handler hides the "too short" hint two seconds
 * after it appears, and showingHint stops level updates from overwriting that hint.
 */
package com.minonix.rtoyapp.chat.ui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.chat.model.ChatVoiceRecorder;
import com.minonix.rtoyapp.chat.ui.widget.chatRow.ChatRowVoicePlayClickListener;
import com.minonix.rtoyapp.utils.FileUtil;

import java.lang.ref.WeakReference;

public class VoiceRecorderView extends RelativeLayout implements ChatVoiceRecorder.CountdownListener
{

    /**
     * Seven level drawables indexed by msg.what in changeImageView; any index past the end is
     * clamped to the last one.
     */
    public Drawable[] micImages;
    public ChatVoiceRecorder                voiceRecorder;
    public PowerManager.WakeLock            wakeLock;
    public ImageView                        micImage;
    public TextView                         recordingHint;
    public TextView                         countdownTextView;
    /**
     * True while the "recording too short" hint is on screen; changeImageView ignores level
     * updates while it is set, hideHandler only hides the view if it is still set, and
     * startRecording clears it.
     */
    public boolean                          showingHint = false;
    public View                             rootView;
    public ImageView                        cancelImage;
    public Handler                          micImageHandler;

    public EaseVoiceRecorderCallback voiceRecordCallback;
    public Context context;

    /**
     * Holds the view through a WeakReference so queued recorder messages don't keep a detached
     * view alive; messages that arrive after the view is collected are dropped.
     */
    public static class MicImageHandler extends Handler
    {
        public final WeakReference<VoiceRecorderView> viewRef;

        public MicImageHandler(VoiceRecorderView view)
        {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(android.os.Message msg)
        {
            VoiceRecorderView view = viewRef.get();
            if (view == null)
            {
                return;
            }

            view.changeImageView(msg);
        }
    }

    public VoiceRecorderView(Context context)
    {
        this(context, null);
    }

    public VoiceRecorderView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public VoiceRecorderView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        // The handler must exist before init, because init passes it to the ChatVoiceRecorder
        // constructor; swapping these lines would give the recorder a null handler.
        micImageHandler = new MicImageHandler(this);

        init(context);
    }

    public final void init(Context context)
    {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.widget_voice_recorder, this);
        micImage = (ImageView) findViewById(R.id.mic_image);
        cancelImage = (ImageView) findViewById(R.id.cancel_image);
        recordingHint = (TextView) findViewById(R.id.recording_hint);
        countdownTextView = (TextView) findViewById(R.id.tv_countdown_time);
        rootView = findViewById(R.id.root_view);

        voiceRecorder = new ChatVoiceRecorder(context, micImageHandler);
        voiceRecorder.setCountdownListener(this);

        Resources resources = getResources();
        micImages = new Drawable[] {
                resources.getDrawable(R.drawable.icon_voice_0),
                resources.getDrawable(R.drawable.icon_voice_1),
                resources.getDrawable(R.drawable.icon_voice_2),
                resources.getDrawable(R.drawable.icon_voice_3),
                resources.getDrawable(R.drawable.icon_voice_4),
                resources.getDrawable(R.drawable.icon_voice_5),
                resources.getDrawable(R.drawable.icon_voice_6) };

		// The wake lock is created from the application context here but only acquired in
		// startRecording, which keeps the screen from sleeping during a recording.
		PowerManager pm = (PowerManager) context.getApplicationContext().getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "demo");
	}
	
	/**
	 * on speak button touched
	 */
	public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
		// ACTION_DOWN returns true so the gesture is consumed and the later MOVE and UP events
		// keep arriving here.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			try {
			    // 停止播放语音
			    ChatRowVoicePlayClickListener.stopCurrentMsg();

                v.setPressed(true);
                startRecording();
			} catch (Exception e) {
				v.setPressed(false);
			}
			return true;
		case MotionEvent.ACTION_MOVE: {
			// Y is relative to the button's top edge, so a negative value means the finger has
			// slid above the button; for example, y = -20 shows the release-to-cancel hint and y =
			// 15 shows the move-up hint.
			if (event.getY() < 0) {
				showReleaseToCancelHint();
			} else {
				showMoveUpToCancelHint();
			}
			return true;
		}
		case MotionEvent.ACTION_UP:
		// CANCEL is handled like UP, so a cancelled gesture that ends with y >= 0 still stops the
		// recording and sends it.
		case MotionEvent.ACTION_CANCEL:
			v.setPressed(false);
			if (event.getY() < 0) {
				// discard the recorded audio.
				discardRecording();
			} else {
				// stop recording and send voice file
				try {
                    // Covers a release after the recorder never started, such as a missing sdcard
                    // or a failed start; nothing is sent.
                    if (!isRecording())
                    {
                        return true;
                    }
                    int length = stopRecoding();
                    // A positive length is a usable recording, -401 is shown as a
                    // missing-permission toast, and any other value (zero or another negative) is
                    // treated as too short.
                    if (length > 0)
                    {
                        if (voiceRecordCallback != null)
                        {
                            voiceRecordCallback.onVoiceRecordComplete(getVoiceFilePath(), length);
                        }
                    }
                    else if (length == -401)
                    {
                        Toast.makeText(context, R.string.Recording_without_permission, Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        // stopRecoding has just hidden the overlay, so it is made visible again
                        // with the warning. removeMessages clears any earlier hide message so that
                        // repeated short taps restart the 2000 ms timer instead of stacking.
                        micImage.setImageDrawable(getResources().getDrawable(R.drawable.icon_exclamation_white));
                        recordingHint.setText(R.string.The_recording_time_is_too_short);
                        countdownTextView.setVisibility(View.GONE);
                        setVisibility(View.VISIBLE);
                        showingHint = true;
                        hideHandler.removeMessages(1);
                        hideHandler.sendEmptyMessageDelayed(1, 2000);
                    }
				} catch (Exception e) {
					e.printStackTrace();
                    Toast.makeText(context, R.string.send_failure_please, Toast.LENGTH_SHORT).show();
                }
			}
			return true;
		default:
			// Any other action discards the recording and leaves the event unconsumed.
			discardRecording();
            return false;
		}
	}

    public void showMoveUpToCancelHint() {
        recordingHint.setText(context.getString(R.string.move_up_to_cancel));
        // While the recorder is counting down, the mic image stays hidden so that it does not
        // replace the countdown number shown by onCountdown.
        if (!voiceRecorder.isCountDowning())
            micImage.setVisibility(View.VISIBLE);
        cancelImage.setVisibility(View.GONE);
        rootView.setBackgroundResource(R.drawable.bg_record_normal);
    }

    public void showReleaseToCancelHint() {
        recordingHint.setText(context.getString(R.string.release_to_cancel));
        micImage.setVisibility(View.GONE);
        cancelImage.setVisibility(View.VISIBLE);
        cancelImage.setImageResource(R.drawable.icon_withdraw);
        rootView.setBackgroundResource(R.drawable.bg_record_cancel);
    }

	public void startRecording() {
        // Without an sdcard this returns before the wake lock is acquired or the recorder is
        // started.
        if (!FileUtil.isSdcardExist()) {
            Toast.makeText(context, R.string.send_voice_need_sdcard_support, Toast.LENGTH_SHORT).show();
            return;
        }
        try
        {
            wakeLock.acquire();
            showingHint = false;
            setVisibility(View.VISIBLE);
            countdownTextView.setVisibility(View.GONE);
            // A null or empty path from the recorder is treated the same as an exception: the lock
            // is released, the recording is discarded and the overlay is hidden.
            String voiceFilePath = voiceRecorder.startRecording();
            showMoveUpToCancelHint();
            if (TextUtils.isEmpty(voiceFilePath))
            {
                onRecordingFailed();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            onRecordingFailed();
        }
    }

    /**
     * stop recording
     */
    public int stopRecoding() {
        // Hides the overlay and releases the lock before asking the recorder for the recorded
        // length.
        setVisibility(View.INVISIBLE);
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        return voiceRecorder.stopRecoding();
    }

    public void discardRecording() {
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        try {
            // stop recording
            if (voiceRecorder.isRecording()) {
                voiceRecorder.discardRecording();
            }
            setVisibility(View.INVISIBLE);
        } catch (Exception e) {
        }
    }

    /**
     * Only message 1 is ever posted. It hides the overlay only if the hint is still showing, so a
     * recording started within the 2 seconds, which clears showingHint, is not hidden.
     */
    public Handler hideHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if (showingHint) {
					showingHint = false;
					setVisibility(View.INVISIBLE);
				}
				break;

			default:
				break;
			}
		};
	};

    public void changeImageView(Message msg)
	{
        if (showingHint)
        {
        return;
        }

        // For example, what = 3 shows icon_voice_3 and what = 9 falls back to icon_voice_6.
        if (msg.what < micImages.length)
	{
		micImage.setImageDrawable(micImages[msg.what]);
	}
	else
	{
			micImage.setImageDrawable(micImages[micImages.length - 1]);
		}
	}
	
	public boolean isRecording(){
		return voiceRecorder.isRecording();
	}
	
	public String getVoiceFilePath() {
		return voiceRecorder.getVoiceFilePath();
	}

	public String getVoiceFileName() {
		return voiceRecorder.getVoiceFileName();
	}

    public void setmVoiceRecorderCallback(EaseVoiceRecorderCallback voiceRecorderCallback)
    {
        this.voiceRecordCallback = voiceRecorderCallback;
    }

	public static interface EaseVoiceRecorderCallback {
		/**
		 * on voice record complete
		 * 
		 * @param voiceFilePath
		 *            录音文件路径
		 * @param voiceTimeLength
		 *            录音时长
		 */
		void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength);
	}

    /**
     * Replaces the mic image with the remaining seconds; showMoveUpToCancelHint then keeps the mic
     * hidden while isCountDowning is true.
     */
    @Override
    public void onCountdown(int second)
    {
        countdownTextView.setVisibility(View.VISIBLE);
        micImage.setVisibility(View.INVISIBLE);
        countdownTextView.setText(second + "");
    }

    /**
     * Releases the lock and reports the file with a fixed length of 30 instead of asking the
     * recorder for a measured length.
     */
    @Override
    public void onStopByTimeLimit()
    {
        setVisibility(View.INVISIBLE);
        if (wakeLock.isHeld())
        {
            wakeLock.release();
        }
        if (voiceRecordCallback != null)
        {
            voiceRecordCallback.onVoiceRecordComplete(getVoiceFilePath(), 30);
        }
    }

    /**
     * Shared failure path for startRecording: releases the lock, discards the partial recording,
     * hides the overlay and shows a toast.
     */
    public final void onRecordingFailed()
    {
        if (wakeLock.isHeld())
        {
            wakeLock.release();
        }
        if (voiceRecorder != null)
        {
            voiceRecorder.discardRecording();
        }
        setVisibility(View.INVISIBLE);
        Toast.makeText(context, R.string.recoding_fail, Toast.LENGTH_SHORT).show();
    }
}
