/*
 * Shows a bottom panel with save and cancel actions that slides up when opened and slides down
 * before closing. initViews binds the views, maps each tap to a code for onDismiss and starts a
 * 500 ms enter animation. onDismiss runs the exit animation once, guarded by dismissing. Only when
 * that animation ends does it close the dialog and call the save or cancel listener chosen by the
 * code.
 */
package com.minonix.rtoyapp.common.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.minonix.basic.AppConfig;
import com.minonix.rtoyapp.R;

/**
 * 保存图片
 * 
 */
@SuppressLint("NewApi")
public class SavePicDialog extends BaseDialog {
    public static final int DIALOG_CLICK_SAVE_PIC = 101;
    public View windowView;
    public View layoutView;
    public View cancelView;
    public View savePicView;
    /**
     * Set by the first onDismiss call and not reset anywhere in this class, so every later
     * onDismiss call on this instance returns at once, including repeated taps during the exit
     * animation.
     */
    public boolean dismissing = false;
    public DialogInterface.OnClickListener cancelListener;
    public DialogInterface.OnClickListener savePicListener;

    public SavePicDialog(Context context) {
        super(context);
        this.mContext = context;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    private DialogInterface.OnClickListener getCancelListener() {
        return this.cancelListener;
    }

    private DialogInterface.OnClickListener getSavePicListener() {
        return this.savePicListener;
    }

    @Override
    public int getContentResourceId() {
        return R.layout.dialog_save_pic_view;
    }

    @Override
    public void initViews() {
        windowView = findViewById(R.id.window);
        layoutView = findViewById(R.id.layout);
        cancelView = findViewById(R.id.cancel);
        savePicView = findViewById(R.id.save_pic);
        // Both the window and the panel use code 3: the dialog closes, and the cancel listener
        // runs only if mDismissIsCancel is set.
        windowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDismiss(3);
            }
        });
        layoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDismiss(3);
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Code 2 is an explicit cancel and reaches cancelListener whenever one is set,
                // regardless of mDismissIsCancel.
                onDismiss(2);
            }
        });
        savePicView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDismiss(DIALOG_CLICK_SAVE_PIC);
            }
        });
        // Starts the panel one window height below its resting place and moves it to 0, so it
        // rises from the bottom edge. The overshoot interpolator carries it briefly past 0 before
        // it settles.
        ObjectAnimator oa = ObjectAnimator.ofFloat(layoutView, "translationY", AppConfig.WINDOW_HEIGHT, 0);
        oa.setInterpolator(new OvershootInterpolator(1.0f));
        oa.setDuration(500);
        oa.start();
    }

    @Override
    public void onBackPressed() {
        onDismiss(3);
    }

    public final void onDismiss(final int code) {
        if (dismissing) return;
        dismissing = true;
        // Reverse of the enter motion; AnticipateInterpolator lifts the panel slightly before it
        // drops by AppConfig.WINDOW_HEIGHT.
        ObjectAnimator oa = ObjectAnimator.ofFloat(layoutView, "translationY", 0, AppConfig.WINDOW_HEIGHT);
        oa.setInterpolator(new AnticipateInterpolator(1.0f));
        oa.setDuration(500);
        oa.start();
        oa.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Closing waits for the animation to end so the panel stays visible while it
                // slides out, which means listeners run about 500 ms after the tap.
                dismiss();
                // Code 2 sends BUTTON_NEGATIVE to cancelListener and DIALOG_CLICK_SAVE_PIC sends
                // 101 to savePicListener. Any other code, such as 3 from outside taps or back,
                // reaches cancelListener only when mDismissIsCancel is true.
                if (code == 2) {
                    if (getCancelListener() != null) {
                        getCancelListener().onClick(SavePicDialog.this, DialogInterface.BUTTON_NEGATIVE);
                    }
                } else if (code == DIALOG_CLICK_SAVE_PIC) {
                    if (getSavePicListener() != null) {
                        getSavePicListener().onClick(SavePicDialog.this, DIALOG_CLICK_SAVE_PIC);
                    }
                } else {
                    if (mDismissIsCancel) {
                        if (getCancelListener() != null) {
                            getCancelListener().onClick(SavePicDialog.this, DialogInterface.BUTTON_NEGATIVE);
                        }
                    }
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }
        });

    }

    public void setCancel(DialogInterface.OnClickListener listener) {
        this.cancelListener = listener;
    }

    public void setSavePic(DialogInterface.OnClickListener listener) {
        this.savePicListener = listener;
    }

}
