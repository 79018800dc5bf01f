/*
 * Image button that, after a long click, calls the listener's repeatAction repeatedly until the
 * press ends, and then calls stop. The long click starts a background thread that polls isPressed
 * every repeatInterval/5 ms. Every fifth poll it posts to RepeatHandler, which runs repeatAction
 * on the looper of the thread that built the button. Releasing or cancelling the touch makes
 * onTouchEvent call the listener's stop. The listener must be set before a long click is released,
 * because stop is called on it without a null check.
 */
package com.minonix.rtoyapp.motion.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.lang.ref.WeakReference;

public class LongClickButton extends AppCompatImageButton {

    public boolean isLongPressing = false;
    /**
     * Milliseconds between repeatAction calls; the one-argument setter uses 100.
     */
    public long repeatInterval;
    public LongClickRepeatListener listener;
    /**
     * Created in init with the constructing thread's looper, which is where repeatAction runs.
     */
    public RepeatHandler repeatHandler;

    public LongClickButton(Context context) {
        super(context);
        init();
    }

    public LongClickButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LongClickButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_UP and ACTION_CANCEL call stop; a cancelled gesture also ends the polling loop.
        if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Only a press that reached the long-click stage calls stop, so ordinary taps never
            // do.
            if (isLongPressing) {
                isLongPressing = false;
                listener.stop();
            }
        }
        return super.onTouchEvent(event);
    }

    public final void init() {
        repeatHandler = new RepeatHandler(this);
        setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                setPressing(LongClickButton.this, true);
                new Thread(new RepeatRunnable()).start();
                // Returning true consumes the long click, so the framework does not also perform a
                // normal click on release.
                return true;
            }
        });
    }

    public void setLongClickRepeatListener(LongClickRepeatListener listener) {
        setLongClickRepeatListener(listener, 100);
    }

    public void setLongClickRepeatListener(LongClickRepeatListener
                                                   listener, long interval) {
        this.listener = listener;
        this.repeatInterval = interval;
    }

    public interface LongClickRepeatListener {
        void repeatAction();

        void stop();
    }

    /**
     * Holds the button weakly, so queued messages do not keep a discarded button alive; once it is
     * gone, messages are dropped.
     */
    public static class RepeatHandler extends Handler {
        public WeakReference<LongClickButton> buttonRef;

        public RepeatHandler(LongClickButton button) {
            buttonRef = new WeakReference<>(button);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LongClickButton button = buttonRef.get();
            if (button != null && getListener(button) != null) {
                getListener(button).repeatAction();
            }
        }
    }

    /** Polls while the button stays pressed and fires a repeat every fifth tick. */
    public class RepeatRunnable implements Runnable {
        public int count;

        public RepeatRunnable() {
        }

        @Override
        public void run() {
            // The loop ends when the platform clears the pressed state. With the default 100 ms
            // interval, it ticks every 20 ms, and the first repeat comes after four sleeps, about
            // 80 ms.
            while (LongClickButton.this.isPressed()) {
                count++;
                if (count % 5 == 0) {
                    getRepeatHandler(LongClickButton.this).sendEmptyMessage(1);
                }
                SystemClock.sleep(getInterval(LongClickButton.this) / 5);
            }
        }
    }

    public static RepeatHandler getRepeatHandler
            (LongClickButton
                     button) {
        return button.repeatHandler;
    }

    public static long getInterval(LongClickButton button) {
        return button.repeatInterval;
    }

    public static LongClickRepeatListener getListener(LongClickButton button) {
        return button.listener;
    }

    public static boolean setPressing(LongClickButton button, boolean
            isPressing) {
        button.isLongPressing = isPressing;
        return isPressing;
    }
}
