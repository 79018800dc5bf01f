/*
 * Plays one voice message when its bubble is tapped and animates the bubble's voice icon while it
 * plays. The static currentListener is shared by every instance, so only one clip is tracked at a
 * time; a tap while another clip plays stops that clip and starts nothing. Local files are
 * prepared synchronously and started at once, remote paths are prepared asynchronously and start
 * in the prepared callback, and received PCM data goes to an AudioTrackPlayer. Each completion
 * callback ends in stopCurrentMsg, which releases the player, clears the flag, resets the
 * animation and clears the static.
 */
package com.minonix.rtoyapp.chat.ui.widget.chatRow;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.chat.model.AudioTrackPlayer;
import com.minonix.rtoyapp.chat.model.ChatMessage;
import com.minonix.rtoyapp.chat.model.ChatVoiceMessageBody;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * BubbleView的点击事件，播放音频。
 */
public class ChatRowVoicePlayClickListener implements View.OnClickListener {
    /**
     * 播放状态
     */
    public boolean isPlaying = false;
    /**
     * 播放数据的消息
     */
    public ChatMessage mMessage;
    /**
     * 声音播放器
     */
    public AudioTrackPlayer audioTrackPlayer;
    /**
     * Bubble的View
     */
    public WeakReference<View> bubbleViewRef;
    /**
     * 声音消息体
     */
    public ChatVoiceMessageBody messageBody;
    /**
     * 媒体播放器
     */
    public MediaPlayer mediaPlayer = null;
    /**
     * 上下文
     */
    public Context context;

    /**
     * 当前播放的监听器
     */
    public static ChatRowVoicePlayClickListener currentListener;

    /**
     * 声音播放结束，调用当前停止播放方法
     */
    public static void stopCurrentMsg() {
        // Clearing the static after stopping lets the next tap start a new clip instead of hitting
        // the stop branch in onClick.
        if (currentListener != null) {
            currentListener.stopPlayVoice();
            currentListener = null;
        }
    }

    /**
     * BubbleView的点击事件
     *
     * @param message 音频播放信息
     * @param adapter 列表数据
     * @param context 上下文
     */
    public ChatRowVoicePlayClickListener(ChatMessage message, BaseAdapter adapter, Context context) {
        this.mMessage = message;
        // The body is cast once up front, so this listener only accepts messages whose body is a
        // ChatVoiceMessageBody.
        messageBody = (ChatVoiceMessageBody) message.getBody();
        this.context = context;
    }

    /**
     * 播放音频
     *
     * @param filePath 音频播放路径
     * @param isLocal  是否是本地音频
     */
    public final void playVoice(String filePath, boolean isLocal) {
        // An empty or null path returns before any player is made, so isPlaying stays false and no
        // animation starts.
        if (TextUtils.isEmpty(filePath)) {
            Log.d("VoicePlayClickListener", "voice mMessage url is empty");
            return;
        }
        // Remote paths skip this check; a bad URL only shows up later in the player.
        if (isLocal && !new File(filePath).exists()) {
            return;
        }

        //获取系统声音服务
        final AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mediaPlayer = new MediaPlayer();
        // Normal mode with speakerphone on sends playback to the loudspeaker; this changes the
        // device's audio routing, not just this player.
        audioManager.setMode(AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(true);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Any failure from either prepare path releases the player through stopPlayVoice and
        // resets the animation.
        try {
            if (isLocal) {
                // 播放本地音频
                prepareLocalSource(filePath);
            } else {
                // 播放在线音频，先缓冲后播放
                prepareUrlSource(filePath);
            }
            //设置播放状态
            isPlaying = true;
            //开始播放动画
            startAnimation();
            // Remote sources start from onPrepared instead, so isPlaying and the animation are
            // already on while they buffer.
            if (isLocal) {
                mediaPlayer.start();
            }
        } catch (Exception e) {
            System.out.println();
            stopPlayVoice();
            isPlaying = false;
            Log.d("VoicePlayClickListener", "playVoice error:" + e.getMessage());
        }

    }

    /**
     * 播放在线音频
     */
    public final void prepareUrlSource(String filePath) throws IOException {
        // Reset returns the fresh player to its idle state before the data source is set.
        mediaPlayer.reset();
        mediaPlayer.setDataSource(filePath);
        // prepareAsync() buffers remote paths in the background, and playback starts once the
        // source is ready.
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        mediaPlayer.prepareAsync();
        // The completion listener is set after prepareAsync but before playback can begin, since
        // start waits for onPrepared.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // 音频播放完成之后，重新设置当前状态
                stopCurrentMsg();
            }
        });
    }

    /**
     * 停止播放声音动画
     */
    public final void stopAnimation() {
        // The bubble is held weakly, so if the row's view has been collected this does nothing.
        if (bubbleViewRef == null) {
            return;
        }
        View bubbleView = bubbleViewRef.get();
        if (bubbleView == null) {
            return;
        }
        ImageView imageView = (ImageView) bubbleView.findViewById(R.id.iv_voice);
        if (imageView == null) {
            return;
        }
        // Selecting frame 0 before stop leaves the icon on its first frame instead of wherever the
        // animation was stopped.
        AnimationDrawable voiceAnimation = (AnimationDrawable) imageView.getDrawable();
        voiceAnimation.selectDrawable(0);
        voiceAnimation.stop();
    }

    /**
     * 播放音频状态
     *
     * @return true：当前正在播放，false：当前未播放
     */
    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * 播放音频点击事件
     * <p/>
     * 1.若当前音频正在播放，停止播放。
     * 2.若当前音频未播放，
     * 2.1当前音频为发送，按是否本地选择播放方式。
     * 2.2当前音频为接收，播放PCM或在线音频。
     *
     * @param bubbleView bubbleView
     */
    @Override
    public void onClick(View bubbleView) {
        // 若当前音频正在播放，停止播放
        if (isPlaying) {
            // A second tap on the playing bubble of this same listener stops it.
            stopPlayVoice();
            return;
        }
        // 停止当前播放声音
        if (currentListener != null && currentListener.isPlaying()) {
            // The first tap on another bubble only stops the clip that is playing; a further tap
            // is needed to play this one.
            stopCurrentMsg();
            return;
        }
        // This listener is registered as current before playback so the completion callbacks reach
        // it through stopCurrentMsg.
        currentListener = ChatRowVoicePlayClickListener.this;
        this.bubbleViewRef = new WeakReference<View>(bubbleView);
        // 音频为发送
        if (mMessage.direct() == ChatMessage.Direct.SEND) {
            // Sent messages choose file or URL playback from the body's local flag; received ones
            // choose PCM or URL playback.
            if (messageBody.isLocal()) {
                playVoice(messageBody.getPath(), true);
            } else {
                playVoice(messageBody.getPath(), false);
            }
        } else {
            // 音频为接收
            if (messageBody.isPCM()) {
                playPcm();
            } else {
                playVoice(messageBody.getPath(), false);
            }
        }
    }

    /**
     * 停止播放声音
     */
    public void stopPlayVoice() {
        if (mediaPlayer != null) {
            try {
                // MediaPlayer throws IllegalStateException when stop is called in a state that
                // does not allow it, such as while still preparing, so the error is only logged
                // and the player is still reset and released.
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                Log.d("VoicePlayClickListener", "stop error:" + e.getMessage());
            }
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }

        // Both players are released because a listener may have used either path, and the null
        // checks make repeated calls harmless.
        if (audioTrackPlayer != null) {
            audioTrackPlayer.stop();
            audioTrackPlayer = null;
        }

        isPlaying = false;
        stopAnimation();
    }

    /**
     * 开始播放声音动画
     */
    public final void startAnimation() {
        if (bubbleViewRef == null) {
            return;
        }
        View bubbleView = bubbleViewRef.get();
        if (bubbleView == null) {
            return;
        }
        ImageView imageView = (ImageView) bubbleView.findViewById(R.id.iv_voice);
        if (imageView == null) {
            return;
        }
        // This cast needs the icon's drawable to be an AnimationDrawable; ChatRowVoice sets one in
        // onSetUpView.
        AnimationDrawable voiceAnimation = (AnimationDrawable) imageView.getDrawable();
        voiceAnimation.start();
    }

    /**
     * 播放本地音频
     */
    public final void prepareLocalSource(String filePath) throws IOException {
        File audioFile = new File(filePath);
        // The player is given a file descriptor from an open stream, and the stream is closed only
        // after prepare returns.
        FileInputStream fis = new FileInputStream(audioFile);
        FileDescriptor fd = fis.getFD();
        mediaPlayer.reset();
        mediaPlayer.setDataSource(fd);
        // The blocking prepare means playVoice can call start right after this method returns.
        mediaPlayer.prepare();
        fis.close();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // 音频播放完成之后，重新设置当前状态
                stopCurrentMsg();
            }
        });
    }

    public final void playPcm() {
        if (audioTrackPlayer == null) {
            audioTrackPlayer = new AudioTrackPlayer();
            // PCM data is assumed to be 16 kHz mono 16-bit; data in another format will play at
            // the wrong speed or as noise.
            int sampleRate = 16000;
            int channelConfig = AudioFormat.CHANNEL_OUT_MONO;
            int format = AudioFormat.ENCODING_PCM_16BIT;
            audioTrackPlayer.init(sampleRate, channelConfig, format);
        }
        // The flag and animation are set before play is called, so the bubble animates even if the
        // player reports nothing.
        isPlaying = true;
        startAnimation();

        audioTrackPlayer.setOnCompletionListener(new AudioTrackPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(AudioTrackPlayer t) {
                stopCurrentMsg();
            }
        });

        // Playback reads from the body's path; completion goes through stopCurrentMsg like the
        // other paths.
        audioTrackPlayer.play(messageBody.getPath());
    }


}
