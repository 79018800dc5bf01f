/*
 * Plays one sound at a time, either a bundled raw resource or a network URL, through a MediaPlayer
 * held by one process-wide instance. Each play call first stops and releases the current player,
 * then builds a fresh one, so starting a new sound cuts off the old one. pause, resume and
 * isPlaying act on whichever player is current and do nothing when there is none.
 */
package com.minonix.rtoyapp.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/**
 * 文件描述：播放声音的纯逻辑处理类
 */

public class MediaUtil {

    private static final String TAG = "MediaUtil";

    /**
     * Returns the instance created when the holder class loads; callers should use this rather
     * than the default public constructor so that all of them share one player.
     */
    public static MediaUtil getInstance() {
        return MyMediaPlayerSingleInstance.getInstance2();
    }

    /**
     * Null before the first play and after stopPlay; replaced on every play call.
     */
    public MediaPlayer mediaPlayer;

    /**
     * 单例持有类
     */
    public static class MyMediaPlayerSingleInstance {

        public static MediaUtil instance = new MediaUtil();

        public static MediaUtil getInstance2() {
            return instance;
        }
    }

    /**
     * 播放本地声音
     */
    public void playSound(Context context, int rawId, MediaPlayer.OnCompletionListener listener) {
        try {

            stopPlay();
            // MediaPlayer.create returns null when the resource cannot be prepared; the next call
            // then throws, and the catch below only logs it.
            mediaPlayer = MediaPlayer.create(context, rawId);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(listener);
            mediaPlayer.start();

        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "[playSound] e:" + e.getLocalizedMessage());
        }
    }

    /**
     * 播放语音(网络)
     */
    public void playSound(String url, MediaPlayer.OnCompletionListener listener, MediaPlayer.OnErrorListener errorListener) {
        try {
            stopPlay();
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(url);
            // prepareAsync returns at once; playback begins in onPrepared, which starts the player
            // only if it is not already playing.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (!getMediaPlayer(MediaUtil.this).isPlaying()) {
                        getMediaPlayer(MediaUtil.this).start();
                    }
                }
            });
            mediaPlayer.setOnCompletionListener(listener);
            mediaPlayer.setOnErrorListener(errorListener);
        } catch (IOException e) {
            // Only the IOException from setDataSource is caught here; any other exception reaches
            // the caller.
            Log.d(TAG, "[playSound] e:" + e.getLocalizedMessage());
        }
    }

    public static MediaPlayer getMediaPlayer(MediaUtil mediaUtil) {
        return mediaUtil.mediaPlayer;
    }

    public void stopPlay() {
        Log.d(TAG, "[stopPlay]");
        try {
            if (null != mediaPlayer) {
                // stop is called only while playing, but release runs either way, and clearing the
                // field makes later calls see no player.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            Log.d(TAG, "[stopPlay] e:" + e.getLocalizedMessage());
        }
    }

    public void pause() {
        if (null != mediaPlayer && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void resume() {
        if (null != mediaPlayer && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }
}
