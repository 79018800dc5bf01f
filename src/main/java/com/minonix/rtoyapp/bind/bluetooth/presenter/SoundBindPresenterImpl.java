/*
 * Builds a soundwave payload from Wi-Fi credentials and a toy ID, gets an audio file for it from
 * BindManager or a per-payload cache, and plays it with one shared MediaPlayer. sendSoundWave sets
 * the playing flag and builds the payload. generateAndPlay then chooses between the cache and the
 * server. playFromPath runs reset, setDataSource, prepare and start on a single worker thread. The
 * playing flag is cleared by onCompletion, by a failed or empty server result, or by a playback
 * exception, and each of these reports OnPlaySoundFinished to the attached view.
 */
package com.minonix.rtoyapp.bind.bluetooth.presenter;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.bean.GenerateAudioRspData;
import com.minonix.rtoyapp.bind.bluetooth.ui.view.SoundBindView;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.sdk.bind.BindManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SoundBindPresenterImpl extends BasePresenter<SoundBindView> implements SoundBindPresenter, MediaPlayer.OnCompletionListener {

    private static final String TAG = "SoundBindPresenterImpl";
    /**
     * Separates payload fields; escapeField escapes any '#' inside a field, so only separators
     * stay unescaped.
     */
    private static final char SOUNDWAIVE_SEPARATOR = '#';

    /**
     * Bound to the Looper of the thread that initializes the class; callbacks from the worker
     * thread post through it to reach the view.
     */
    private static Handler mainHandler = new Handler();

    private BindManager bindManager;
    /**
     * A single worker thread, so queued playback jobs run one after another on the shared player.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * volatile backs the double-checked creation in playFromPath, since the worker thread and
     * release both touch it.
     */
    private volatile MediaPlayer mediaPlayer;
    private boolean playing = false;
    // generated audio file per soundwave content
    private Map<String, String> audioCache;

    public SoundBindPresenterImpl(Context context) {
        super();
        bindManager = new BindManager(context);
        audioCache = new HashMap<>();
    }

    @Override
    public void sendSoundWave(String feedID, String toyID, String wifiSsid, String wifiPwd) {
        // A call that arrives while a sound is being generated or played is dropped, with no
        // callback to the view.
        if (playing) {
            return;
        }
        playing = true;
        String content = generateSoundwaveStr(wifiSsid, wifiPwd, toyID, "", "");
        generateAndPlay(feedID, content);
    }

    private void generateAndPlay(String feedID, final String content) {
        Log.d(TAG, "playWithServer() start");
        CommonResultListener<GenerateAudioRspData> listener = new CommonResultListener<GenerateAudioRspData>() {

            @Override
            public void onResultSuccess(GenerateAudioRspData generateAudioRspData) {
                // A null result or one without a file ends the attempt as a failure and clears playing.
                if (null == generateAudioRspData || TextUtils.isEmpty(generateAudioRspData.getFile())) {
                    playing = false;
                    if (getActivityView() != null) {
                        getActivityView().OnPlaySoundFinished(false);
                    }
                    return;
                }
                audioCache.put(content, generateAudioRspData.getFile());
                playFromPath(generateAudioRspData.getFile());
                Log.d(TAG, "playWithServer onResultSuccess " + generateAudioRspData.getFile());
            }

            @Override
            public void onResultFailed(int errorCode) {
                Log.d(TAG, "playWithServer onResultFailed " + errorCode);
                playing = false;

                if (getActivityView() != null) {
                    getActivityView().OnPlaySoundFinished(false);
                }
            }
        };
        // The cache key is the payload alone, so feedID plays no part in reuse. A hit skips the
        // server and this listener, so playing is cleared by onCompletion or by the playback error
        // path.
        if (TextUtils.isEmpty(audioCache.get(content))) {
            bindManager.generateAudio(content, feedID, listener);
        } else {
            playFromPath(audioCache.get(content));
        }
    }

    private void playFromPath(final String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Creation is double-checked under the presenter's monitor, the same lock release holds,
        // so creating and releasing the player don't interleave.
        if (mediaPlayer == null) {
            synchronized (SoundBindPresenterImpl.this) {
                if (mediaPlayer == null) {
                    this.mediaPlayer = new MediaPlayer();
                    this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    this.mediaPlayer.setOnCompletionListener(this);
                }
            }
        }
        executor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    Log.d(TAG, "mediaPlayer before reset");
                    // reset returns a player left by an earlier run to the idle state, which
                    // setDataSource requires.
                    mediaPlayer.reset();
                    mediaPlayer.setDataSource(path);
                    // prepare blocks until the source is ready, which is why this work runs on the
                    // executor.
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    Log.d(TAG, "mediaPlayer after start");
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception here ends the attempt: playing is cleared so a new send is
                    // accepted, and the view is told false.
                    playing = false;
                    mainHandler.post(new Runnable() {

                        @Override
                        public void run() {
                            if (getActivityView() != null) {
                                getActivityView().OnPlaySoundFinished(false);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Produces "v1" and then five '#'-separated fields in fixed order. A null field leaves an
     * empty slot but keeps its separator. Example: ssid Home#1, pwd a\b, token T1, host and
     * timezone null give v1#Home\#1#a\\b#T1##.
     */
    public static String generateSoundwaveStr(String ssid, String pwd, String token, String host, String timezone) {
        StringBuilder sb = new StringBuilder();
        sb.append('v').append('1').append(SOUNDWAIVE_SEPARATOR);
        if(ssid != null){sb.append(escapeField(ssid));}
        sb.append(SOUNDWAIVE_SEPARATOR);
        if(pwd != null){sb.append(escapeField(pwd));}
        sb.append(SOUNDWAIVE_SEPARATOR);
        if(token != null){ sb.append(escapeField(token));}
        sb.append(SOUNDWAIVE_SEPARATOR);
        if(host != null){ sb.append(escapeField(host));}
        sb.append(SOUNDWAIVE_SEPARATOR);
        if(timezone != null){ sb.append(escapeField(timezone));}
        return sb.toString();
    }

    private static String escapeField(String field) {
        // Backslashes must be doubled before '#' is escaped; in the other order the backslash
        // added before '#' would itself be doubled, giving \\# instead of \#.
        return field.replace("\\", "\\\\").replace("#", "\\#");
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Cleared before posting, so a send made from the view callback is accepted.
        playing = false;
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                if (getActivityView() != null) {
                    getActivityView().OnPlaySoundFinished(true);
                }
            }
        });
    }

    /**
     * Nulling the field makes the next playFromPath build a fresh player.
     */
    public synchronized  void release() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
