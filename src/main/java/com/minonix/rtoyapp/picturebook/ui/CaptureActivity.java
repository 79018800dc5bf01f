/*
 * Scans a barcode with the camera and returns its text to the caller as the "isbn" extra. onCreate
 * sets up CameraManager and the inactivity timer. onResume opens the camera at once if the preview
 * surface exists, or else waits for surfaceCreated. initCamera creates the CaptureActivityHandler
 * that decoding reaches through getCaptureActivityHandler, and handleDecode beeps, vibrates, sets
 * the result and finishes. onPause stops the handler and closes the camera, so every resume opens
 * it again.
 */
package com.minonix.rtoyapp.picturebook.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.common.base.BaseActivity;
import com.minonix.rtoyapp.picturebook.utils.zxing.camera.CameraManager;
import com.minonix.rtoyapp.picturebook.utils.zxing.decoding.CaptureActivityHandler;
import com.minonix.rtoyapp.picturebook.utils.zxing.decoding.InactivityTimer;
import com.minonix.rtoyapp.picturebook.utils.zxing.view.ViewfinderView;

import java.io.IOException;
import java.util.Vector;

public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback {

    public static final String TAG = "CaptureActivity";

    /**
     * True between surfaceCreated and surfaceDestroyed; decides whether onResume opens the camera
     * now or waits for the surface callback.
     */
    public boolean hasSurface;
    public InactivityTimer inactivityTimer;
    public MediaPlayer mediaPlayer;
    public boolean playBeep;

    public CaptureActivityHandler captureHandler;
    public String characterSet;
    public Vector<BarcodeFormat> decodeFormats;

    /**
     * Static; set on each camera open attempt and false while the last attempt has failed.
     */
    public static boolean mIsInitCamera = true;

    @Bind(R.id.viewfinder_view) public ViewfinderView mViewfinderView;
    @Bind(R.id.preview_view) public SurfaceView mPreviewView;
    @Bind(R.id.back_iv) public ImageView mBackIv;

    @Override public int getLayoutResID() {
        return R.layout.activity_capture;
    }

    /**
     * Needs an Activity context, because the cast to Activity throws otherwise; the scan result
     * comes back under requestCode.
     */
    public static void launch(Context context, int requestCode) {
        Intent intent = new Intent(context, CaptureActivity.class);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override public void attachPresenter() {

    }

    @Override public void detachPresenter() {

    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer made in init is shut down here.
        inactivityTimer.shutdown();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (captureHandler != null) {
            // The handler is stopped and nulled before the driver closes, so initCamera builds a
            // fresh one on the next resume.
            captureHandler.quitSynchronously();
            captureHandler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    public void onResume() {
        super.onResume();
        SurfaceHolder holder = mPreviewView.getHolder();
        if (hasSurface) {
            initCamera(holder);
        }
        else {
            // With no surface yet, the camera opens later from surfaceCreated through this
            // callback.
            holder.addCallback(this);
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        // Both values are passed to CaptureActivityHandler when initCamera creates it.
        decodeFormats = null;
        characterSet = null;
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The beep plays only in normal ringer mode; vibration in playBeepAndVibrate happens in
        // every mode.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
    }

    /**
     * If opening the driver throws, a toast is shown and no handler is created, so nothing is
     * decoded until the next attempt.
     */
    public final void initCamera(SurfaceHolder surfaceHolder) {
        try {
            mIsInitCamera = true;
            CameraManager.get().openDriver(surfaceHolder);
        } catch (Exception ioe) {
            mIsInitCamera = false;
            Toast.makeText(this, R.string.init_camera_failed, Toast.LENGTH_LONG).show();
            ioe.printStackTrace();
        }

        if (!mIsInitCamera) {
            return;
        }

        // The handler is created only when there is none, so a second initCamera call does not
        // start another.
        if (captureHandler == null) {
            captureHandler = new CaptureActivityHandler(this, decodeFormats, characterSet);
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag stops a repeated surfaceCreated from opening the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the flag is cleared here; the camera itself is closed in onPause.
        hasSurface = false;

    }

    public ViewfinderView getViewfinderView() {
        return mViewfinderView;
    }

    public void drawViewfinder() {
        mViewfinderView.drawViewfinder();
    }

    /**
     * Returns null while the camera is not running, from onPause until the next successful
     * initCamera.
     */
    public Handler getCaptureActivityHandler() {
        return captureHandler;
    }

    public final void init() {
        // 初始化 CameraManager
        CameraManager.init(getApplication());

        // Starting false makes the first onResume register the surface callback.
        hasSurface = false;

        inactivityTimer = new InactivityTimer(this);

        mBackIv.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                finish();
            }
        });
    }

    public final void initBeepSound() {
        if (playBeep && mediaPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            // The player is prepared with the raw beep sound here, so start() in playBeepAndVibrate
            // plays it; if the sound cannot be read there is no player and no beep.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                // The descriptor is closed once the data source is set; if setup throws
                // IOException, the player is dropped and no beep plays.
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer = null;
            }
        }
    }

    /**
     * Vibration length in milliseconds, used on each successful decode.
     */
    private static final long VIBRATE_DURATION = 200L;

    public final void playBeepAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(VIBRATE_DURATION);
    }

    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    public final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };

    /**
     * Only the decoded text is used, not the bitmap. It is returned with RESULT_OK under "isbn",
     * and the activity finishes.
     */
    public void handleDecode(Result rawResult, Bitmap barcode) {
        inactivityTimer.onActivity();
        playBeepAndVibrate();
        String resultString = rawResult.getText();
        Log.d(TAG, "[handleDecode] resultString:" + resultString);
        Intent intent = new Intent();
        intent.putExtra("isbn", resultString);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
