/*
 * Copies another frame animation's frames and, when started in one-shot mode with a listener set,
 * posts the listener to run once after the summed frame durations.
 */
package com.minonix.rtoyapp.common;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;

/**
 * 支持单次播放结束回调的帧动画
 */
public class UdAnimationDrawable extends AnimationDrawable {
    public OnAnimationEnd endListener;
    public Handler handler;

    /**
     * Copies frames and durations only; the one-shot flag isn't copied, so setOneShot(true) is
     * needed for the end callback.
     */
    public UdAnimationDrawable(AnimationDrawable animation) {
        for (int i = 0; i < animation.getNumberOfFrames(); i++) {
            addFrame(animation.getFrame(i), animation.getDuration(i));
        }
    }

    public interface OnAnimationEnd {
        public void animationEnd();
    }

    public long getTotalDuration(){
        int totalDuration =0 ;
        for (int i = 0; i < getNumberOfFrames(); i++) {
            totalDuration +=getDuration(i);
        }
        return totalDuration;
    }

    public void setOnAnimationEnd(OnAnimationEnd listener) {
        this.endListener = listener;
    }

    @Override
    public void start() {
        super.start();
        if (endListener != null) {
            if (isOneShot()) {
                // The Handler binds to the calling thread's looper, so start must run on a looper
                // thread.
                handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (endListener != null) {
                            endListener.animationEnd();
                            // Cleared so the callback fires only once.
                            endListener = null;
                            handler = null;
                        }

                    }
                }, getTotalDuration());
            }

        }
    }

    @Override
    public void stop() {
        // Clearing the listener makes an already posted callback find null and do nothing.
        super.stop();
        handler = null;
        endListener = null;
    }
}
