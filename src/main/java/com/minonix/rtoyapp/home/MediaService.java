/*
 * Plays audio through the MediaUtil singleton in response to start intents that carry an action
 * code and optional data. Every state change is reported by broadcasting "playStatusChange" with a
 * status code. The current URL and title are static, so other components can read them, while the
 * play list belongs to the instance and is replaced by ACTION_UPDATE_LIST. Next and previous
 * locate the current URL in the list and wrap around its ends, and the end of a track moves on to
 * the next one.
 */
package com.minonix.rtoyapp.home;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.bean.HomePageCenterData;
import com.minonix.rtoyapp.utils.MediaUtil;

import java.util.ArrayList;
import java.util.List;

public class MediaService extends Service {

    public static final String TAG_ACTION = "mediaAction";
    public static final String TAG_DATA = "data";
    public static final int ACTION_PLAY = 0;
    public static final int ACTION_RESUME_PAUSE = 1;
    public static final int ACTION_STOP = 2;
    public static final int ACTION_PREVIOUS = 3;
    public static final int ACTION_NEXT = 4;
    public static final int ACTION_UPDATE_LIST = 5;
    public static final int ACTION_FINISH = 6;

    /**
     * Null until the first PLAY, and reset to an empty string on STOP and FINISH. playNext,
     * playPrevious and togglePlayPause all guard against both of these values.
     */
    public static String mCurrentUrl;
    public List<HomePageCenterData> playList = new ArrayList<>();
    public static String mCurrentTitle;

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Commands arrive here through the default onStartCommand. An intent without an action extra
     * yields -1, which matches no case and does nothing.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        if (intent == null) return;
        int action = intent.getIntExtra(TAG_ACTION, -1);
        switch (action) {
            case ACTION_PLAY://播放
                mCurrentUrl = intent.getStringExtra(TAG_DATA);
                // An empty URL shows a toast and plays nothing, but the empty value still replaces
                // mCurrentUrl.
                if (!TextUtils.isEmpty(mCurrentUrl)) {
                    playCurrent();
                } else {
                    Toaster.show("音频资源不完整，无法试听");
                }
                break;
            case ACTION_STOP://停止
                mCurrentUrl = "";
                mCurrentTitle = "";
                MediaUtil.getInstance().stopPlay();
                broadcastStatus(ACTION_STOP);
                break;
            case ACTION_RESUME_PAUSE://播放/暂停
                togglePlayPause();
                break;
            case ACTION_PREVIOUS://上一首
                playPrevious();
                break;
            case ACTION_NEXT://下一首
                playNext();
                break;
            case ACTION_UPDATE_LIST:
                // Replaces the whole list. If the extra is missing the list becomes null, and the
                // play methods check for null.
                playList = intent.getParcelableArrayListExtra(TAG_DATA);
                break;
            case ACTION_FINISH:
                MediaUtil.getInstance().stopPlay();
                stopSelf();
                mCurrentUrl = "";
                mCurrentTitle = "";
                break;
        }
    }

    /**
     * The status reuses the action constants: ACTION_PLAY means playing, ACTION_RESUME_PAUSE means
     * paused or ended by completion or error, and ACTION_STOP means stopped.
     */
    public final void broadcastStatus(int status) {
        Intent intent = new Intent("playStatusChange");
        intent.putExtra(TAG_ACTION, status);
        sendBroadcast(intent);
    }

    public final void playCurrent() {
        if (playList != null) {
            // The title comes from the last entry whose URL matches. If no entry matches, the
            // previous title is kept.
            for (HomePageCenterData data: playList){
                if (mCurrentUrl.equals(data.getUrl())){
                    mCurrentTitle = data.getTitle();
                }
            }
        }
        broadcastStatus(ACTION_PLAY);
        MediaUtil.getInstance().playSound(mCurrentUrl, new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Completion broadcasts the paused status and then advances. With a one-item list,
                // the next index wraps back to that same item, so it plays again.
                broadcastStatus(ACTION_RESUME_PAUSE);
                playNext();
            }
        }, new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                broadcastStatus(ACTION_RESUME_PAUSE);
                return false;
            }
        });
    }

    public final void playNext() {
        if (playList != null && playList.size() > 0) {
            int currentIndex = -1;
            for (int i = 0; i < playList.size(); i++) {
                // mCurrentUrl may be null here, for example before the first PLAY or STOP.
                if (mCurrentUrl != null && mCurrentUrl.equals(playList.get(i).getUrl())) {
                    currentIndex = i;
                    break;
                }
            }
            // If the current URL is not in the list, a toast is shown and playback is left as it
            // is.
            if (currentIndex == -1) {
                Toaster.show("无下一首");
                return;
            }
            // Wraps past the end: with 3 items and the current one at index 2, the next index 3
            // becomes 0.
            int nextIndex = currentIndex+1;
            if (nextIndex>=playList.size()){
                nextIndex = 0;
            }
            mCurrentUrl = playList.get(nextIndex).getUrl();
            playCurrent();
        } else {
            Toaster.show("无下一首");
        }
    }

    public final void playPrevious() {
        if (playList != null && playList.size() > 0) {
            int currentIndex = -1;
            for (int i = 0; i < playList.size(); i++) {
                if (mCurrentUrl != null && mCurrentUrl.equals(playList.get(i).getUrl())) {
                    currentIndex = i;
                    break;
                }
            }
            if (currentIndex == -1) {
                Toaster.show("无上一首");
                return;
            }
            // Wraps past the start: with the current item at index 0, the index -1 becomes size-1.
            int previousIndex = currentIndex-1;
            if (previousIndex<0){
                previousIndex = playList.size()-1;
            }
            mCurrentUrl = playList.get(previousIndex).getUrl();
            playCurrent();
        } else {
            Toaster.show("无上一首");
        }
    }

    public final void togglePlayPause() {
        // After STOP or FINISH the URL is empty, so a toggle does nothing until a new PLAY.
        if (TextUtils.isEmpty(mCurrentUrl)) {
            return;
        }
        if (MediaUtil.getInstance().isPlaying()) {
            MediaUtil.getInstance().pause();
            broadcastStatus(ACTION_RESUME_PAUSE);
        } else {
            MediaUtil.getInstance().resume();
            broadcastStatus(ACTION_PLAY);
        }
    }

    /**
     * Static, and reads the singleton directly, so callers can check playback state without a
     * service instance.
     */
    public static boolean isPlaying() {
        return MediaUtil.getInstance().isPlaying();
    }

}
