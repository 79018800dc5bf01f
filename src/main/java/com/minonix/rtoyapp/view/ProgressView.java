/*
 * A modal progress dialog with a looping frame animation that stays on screen at least 500 ms once
 * shown. show resets the state flags, starts the animation and sends message 16, which schedules a
 * runnable that marks the minimum time as passed and completes any pending hide. A hide before
 * then sends message 17 to record the request instead of dismissing. Back presses go through
 * onDismiss, which dismisses at once and may notify the cancel listener.
 */
package com.minonix.rtoyapp.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.common.dialog.BaseDialog;

public class ProgressView extends BaseDialog {

    public View windowView;
    public View layoutView;
    public ImageView progressImage;
    public AnimationDrawable progressAnimation;

    public DialogInterface.OnClickListener cancelListener;

    public boolean minTimeElapsed = false;
    public boolean hideRequested = false;

    // 16: start the minimum display time; 17: remember that a hide was requested
    public Handler handler = new Handler(){
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int what = msg.what;
        if (16 == what) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    minTimeElapsed = true;
                    if (hideRequested) {
                        hide();
                    }
                }
            }, 500);
                } else if (17 == what) {
                    hideRequested = true;
                }
            }
        };

    public boolean dismissing = false;

    /**
     * Default constructor
     *
     * @param context context object.
     */
    public ProgressView(Context context) {
        super(context);
    }

    /**
     * Hide the pending progress dialog
     */
    @Override
    public void hide() {
        if (minTimeElapsed) {
            // Dismisses through the parent directly. The animation is stopped and dropped, and
            // show fetches it again from the image.
            super.dismiss();
            if(progressAnimation != null) {
                progressAnimation.stop();
                progressAnimation = null;
            }
        } else {
            handler.sendEmptyMessage(17);
        }
    }

    @Override
    public int getContentResourceId() {
        return R.layout.dialog_progress_view;
    }

    @Override
    public void initViews() {
        windowView = findViewById(R.id.window);
        layoutView = findViewById(R.id.layout);
        progressImage = (ImageView) findViewById(R.id.progressView);
        progressAnimation = (AnimationDrawable) progressImage.getDrawable();
        progressAnimation.setOneShot(false);

        // Setting a listener makes these views clickable, so taps on them are consumed and do
        // nothing.
        windowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { }
        });

        layoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { }
        });
    }

    @Override
    public void onBackPressed() {
        // Back skips the minimum display time, because onDismiss dismisses immediately.
        onDismiss(3);
    }

    public final void onDismiss(int code) {
        // Keeps this from running twice before the next show resets the flag.
        if(dismissing) {
            return;
        }

        dismissing = true;
        dismiss();
        // Code 2 always notifies the cancel listener; any other code, such as 3 from back,
        // notifies it only when mDismissIsCancel is set.
        if (code == 2) {
            if (cancelListener != null) {
                cancelListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
            }
        } else {
            if (mDismissIsCancel) {
                if (cancelListener != null) {
                    cancelListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
                }
            }
        }
    }

    /**
     * Sets the cancel listener: when the dialog is canceled, it is called with the negative button
     *
     * @param listener the listener. (Could be null to make the button action none).
     */
    public void setCancel(DialogInterface.OnClickListener listener) {
        this.cancelListener = listener;
    }

    /**
     * Shows the progress dialog
     */
    @Override
    public void show() {
        if (isShowing()) {
            // If already showing, ignore
            return;
        }
        super.show();
        if (progressAnimation == null) {
            progressAnimation = (AnimationDrawable) progressImage.getDrawable();
            progressAnimation.setOneShot(false);
        }
        progressAnimation.start();
        minTimeElapsed = false;
        hideRequested = false;
        dismissing = false;

        handler.sendEmptyMessage(16);
    }
}
