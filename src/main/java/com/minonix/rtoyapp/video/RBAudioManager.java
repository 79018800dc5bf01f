/*
 * Switches device audio into communication mode for a live call and routes it to the loudspeaker
 * or a wired headset, then restores the earlier mode, speaker and microphone state. init saves the
 * current state, takes transient voice-call focus and registers a headset-plug receiver that
 * re-runs autoSetAudioDevice; close undoes those steps. The initialized flag makes repeated init
 * or close calls no-ops, so calls must be paired.
 */
package com.minonix.rtoyapp.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

/**
 * Audio routing for live video: communication mode while the screen is shown, the loudspeaker
 * unless a wired headset is plugged in, and the previous audio state back on close().
 */
public class RBAudioManager {
    public final Context context;
    public final Runnable onStateChangeListener;
    public final AudioManager audioManager;
    public boolean initialized;
    public int savedAudioMode;
    public boolean savedSpeakerphoneOn;
    public boolean savedMicrophoneMute;
    public BroadcastReceiver headsetReceiver;

    /**
     * The application context is kept so the registered receiver outlives no single screen.
     */
    private RBAudioManager(Context context, Runnable onStateChangeListener) {
        this.context = context.getApplicationContext();
        this.onStateChangeListener = onStateChangeListener;
        this.audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
    }

    public static RBAudioManager create(Context context, Runnable onStateChangeListener) {
        return new RBAudioManager(context, onStateChangeListener);
    }

    public void init() {
        if (initialized) {
            return;
        }
        // Saved before any change, so close can put back exactly the state found here.
        savedAudioMode = audioManager.getMode();
        savedSpeakerphoneOn = audioManager.isSpeakerphoneOn();
        savedMicrophoneMute = audioManager.isMicrophoneMute();
        audioManager.requestAudioFocus(null, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setMicrophoneMute(false);
        headsetReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                autoSetAudioDevice();
            }
        };
        // Every headset plug or unplug broadcast re-checks the route.
        context.registerReceiver(headsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        initialized = true;
        // Applies routing immediately for the headset state at this moment.
        autoSetAudioDevice();
    }

    /** Loudspeaker without a wired headset, the headset otherwise. */
    public void autoSetAudioDevice() {
        @SuppressWarnings("deprecation")
        boolean headset = audioManager.isWiredHeadsetOn();
        // Acts only when the route is wrong: speaker on with a headset, or off without one.
        // Example: no headset and speaker off gives false == false, so the speaker turns on and
        // the listener runs; an already correct route changes nothing and skips the listener.
        if (audioManager.isSpeakerphoneOn() == headset) {
            audioManager.setSpeakerphoneOn(!headset);
            if (onStateChangeListener != null) {
                onStateChangeListener.run();
            }
        }
    }

    public void close() {
        if (!initialized) {
            return;
        }
        // Unregistered first so a late headset broadcast cannot switch the speaker after the saved
        // state is restored.
        context.unregisterReceiver(headsetReceiver);
        headsetReceiver = null;
        audioManager.setSpeakerphoneOn(savedSpeakerphoneOn);
        audioManager.setMicrophoneMute(savedMicrophoneMute);
        audioManager.setMode(savedAudioMode);
        audioManager.abandonAudioFocus(null);
        initialized = false;
    }
}
