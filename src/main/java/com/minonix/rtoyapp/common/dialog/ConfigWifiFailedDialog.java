/*
 * Shows a WiFi-setup failure panel that slides in from above and slides out downward before
 * reporting the user's choice. The confirm and cancel buttons close it through onDismiss, whose
 * listeners fire only once the exit animation ends. Taps on either message view call the skip
 * listener without closing the dialog. Listeners may be set before the views exist, because
 * initViews runs each setter again to bind them, and the back key does nothing.
 */
package com.minonix.rtoyapp.common.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.TextView;

import com.minonix.basic.AppConfig;
import com.minonix.rtoyapp.R;

/**
 * 设置WiFi失败提示
 */
@SuppressLint("NewApi")
public class ConfigWifiFailedDialog extends BaseDialog {
    public View layoutView;
    public TextView messageThreeView;
    public TextView messageFourView;
    public Button confirmButton;

    public Button cancelButton;

    public DialogInterface.OnClickListener confirmListener;
    public DialogInterface.OnClickListener cancelListener;
    public DialogInterface.OnClickListener skipListener;
    /**
     * Set on the first onDismiss, so another tap during the exit animation starts no second
     * animation or listener call.
     */
    public boolean dismissed = false;

    public ConfigWifiFailedDialog(Context context) {
        super(context);
    }

    @Override
    public int getContentResourceId() {
        return R.layout.dialog_config_wifi_failed;
    }

    @Override
    public void initViews() {
        layoutView = findViewById(R.id.layout);
        messageThreeView = (TextView) findViewById(R.id.message_three);
        messageFourView = (TextView) findViewById(R.id.message_four);
        // setFlags replaces all paint flags with just the underline flag, so anti-aliasing is
        // turned back on right after it.
        messageFourView.getPaint().setFlags(
                Paint.UNDERLINE_TEXT_FLAG); // 下划线
        messageFourView.getPaint().setAntiAlias(true);// 抗锯齿

        confirmButton = (Button) findViewById(R.id.confirm);
        cancelButton = (Button) findViewById(R.id.cancel);
        // Binds listeners stored before the views existed, since each setter returns early while
        // its views are null.
        setConfirm(confirmListener);
        setCancel(cancelListener);
        setSkip(skipListener);
        // Starts the panel AppConfig.WINDOW_HEIGHT above its place and moves it to 0 over 500 ms.
        // The overshoot tension of 1 lets it pass its rest position slightly before settling.
        ObjectAnimator animator = ObjectAnimator.ofFloat(layoutView, "translationY", -AppConfig.WINDOW_HEIGHT, 0);
        animator.setInterpolator(new OvershootInterpolator(1));
        animator.setDuration(500);
        animator.start();
    }

    @Override
    public void onBackPressed() {
        // Back key is ignored.
    }

    /**
     * Reverses the entrance: the panel moves from 0 down by WINDOW_HEIGHT, and the anticipate
     * tension of 1 pulls it back slightly first. A which of 1 calls the confirm listener with
     * BUTTON_POSITIVE and 2 calls the cancel listener with BUTTON_NEGATIVE. Any other value only
     * dismisses.
     */
    public final void onDismiss(final int which) {
        if (dismissed) {
            return;
        }
        dismissed = true;
        ObjectAnimator animator = ObjectAnimator.ofFloat(layoutView, "translationY", 0, AppConfig.WINDOW_HEIGHT);
        animator.setInterpolator(new AnticipateInterpolator(1));
        animator.setDuration(500);
        animator.start();
        // Although it is added after start, this listener still receives onAnimationEnd because
        // the animation runs for 500 ms.
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Dismissing here rather than before the animation keeps the panel visible while
                // it slides out. The listeners run after dismiss.
                dismiss();
                if (which == 1) {
                    if (confirmListener != null) {
                        confirmListener.onClick(ConfigWifiFailedDialog.this,
                                DialogInterface.BUTTON_POSITIVE);
                    }
                } else if (which == 2) {
                    if (cancelListener != null) {
                        cancelListener.onClick(ConfigWifiFailedDialog.this,
                                DialogInterface.BUTTON_NEGATIVE);
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    public void setCancel(DialogInterface.OnClickListener l) {
        cancelListener = l;
        if (cancelButton == null) {
            return;
        }
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismiss(2);
            }
        });
        // Makes the button visible each time a listener is bound, including a null one.
        cancelButton.setVisibility(View.VISIBLE);
    }

    public void setConfirm(DialogInterface.OnClickListener l) {
        confirmListener = l;
        if (confirmButton == null) {
            return;
        }
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismiss(1);
            }
        });
        confirmButton.setVisibility(View.VISIBLE);
    }

    public void setSkip(DialogInterface.OnClickListener l) {
        skipListener = l;
        if (messageThreeView == null || messageFourView == null) {
            return;
        }
        // Both message views call the same skip listener with BUTTON_NEGATIVE. Unlike confirm and
        // cancel, they neither dismiss the dialog nor check dismissed.
        messageThreeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (skipListener != null) {
                    skipListener.onClick(ConfigWifiFailedDialog.this,
                            DialogInterface.BUTTON_NEGATIVE);
                }
            }
        });
        messageThreeView.setVisibility(View.VISIBLE);

        messageFourView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (skipListener != null) {
                    skipListener.onClick(ConfigWifiFailedDialog.this,
                            DialogInterface.BUTTON_NEGATIVE);
                }
            }
        });
        messageFourView.setVisibility(View.VISIBLE);
    }
}
