/*
 * Shows a dialog with a title, a message and confirm and cancel buttons, built on BaseDialog.
 * getContentResourceId names the layout, and initViews binds the views and applies any texts and
 * listeners stored before then. Background taps and back presses close it as an outside close
 * unless the inherited isCannotClose() returns true. All closes go through onDismiss, which the
 * dismissed flag lets act once; it dismisses first and then notifies the listener that matches the
 * close.
 */
package com.minonix.rtoyapp.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.minonix.rtoyapp.R;

public class UpdateMasterDialog extends BaseDialog {

    public TextView titleView;
    public TextView messageView;
    public Button confirmButton;
    public Button cancelButton;

    public String confirmText;
    public String cancelText;
    public String titleText;
    public String messageText;
    /**
     * Applied only when setMessage(String) shows non-empty text, so it must be set before the
     * message is applied to affect it.
     */
    public int messageGravity = Gravity.CENTER;
    public DialogInterface.OnClickListener confirmListener;
    public DialogInterface.OnClickListener cancelListener;

    /**
     * Set by the first onDismiss call; nothing in this class resets it, so later closes through
     * onDismiss do nothing.
     */
    public boolean dismissed = false;

    private static final int DIALOG_CLICK_FROM_CONFIRM = 1;
    private static final int DIALOG_CLICK_FROM_CANCEL = 2;
    private static final int DIALOG_CLICK_FROM_OUTSIDE = 3;

    public UpdateMasterDialog(Context context) {
        super(context);
    }

    @Override
    public int getContentResourceId() {
        return R.layout.dialog_update_master;
    }

    @Override
    public void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        messageView = (TextView) findViewById(R.id.message);
        confirmButton = (Button) findViewById(R.id.confirm);
        cancelButton = (Button) findViewById(R.id.cancel);

        setTitle(titleText);
        setMessage(messageText);
        setConfirm(confirmText, confirmListener);
        setCancel(cancelText, cancelListener);

        findViewById(R.id.window).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While the inherited isCannotClose() reports true, background taps are ignored
                // and the dialog stays open.
                if (isCannotClose()) {
                    return;
                }
                onDismiss(DIALOG_CLICK_FROM_OUTSIDE);
            }
        });

        // Consume clicks on the content so they do not reach the outer window view
        findViewById(R.id.layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    @Override
    public void onBackPressed() {
        if (isCannotClose()) {
            return;
        }
        onDismiss(DIALOG_CLICK_FROM_OUTSIDE);
    }

    /**
     * The dialog is dismissed before any listener runs. Confirm and cancel taps call their
     * listener with BUTTON_POSITIVE or BUTTON_NEGATIVE. An outside close calls the cancel listener
     * only when the inherited mDismissIsCancel flag is set; otherwise no listener is told.
     */
    public void onDismiss(int resultCode) {
        if (dismissed) {
            return;
        }
        dismissed = true;
        dismiss();

        if (resultCode == DIALOG_CLICK_FROM_CONFIRM) {
            if (confirmListener != null) {
                confirmListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
            }
        } else if (resultCode == DIALOG_CLICK_FROM_CANCEL) {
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

    public void setCancel(int resId, DialogInterface.OnClickListener listener) {
        setCancel(getContext().getString(resId), listener);
    }

    public void setConfirm(int resId, DialogInterface.OnClickListener listener) {
        setConfirm(getContext().getString(resId), listener);
    }

    public void setMessage(int resId) {
        setMessage(getContext().getString(resId));
    }

    /**
     * Does not restyle a message already shown; it affects the next non-empty setMessage(String)
     * call.
     */
    public void setMessageGravity(int gravity) {
        messageGravity = gravity;
    }

    public void setMessageLeftGravity() {
        messageGravity = Gravity.LEFT;
    }

    public void setTitle(int resId) {
        setTitle(getContext().getString(resId));
    }

    public void setCancel(String cancel, DialogInterface.OnClickListener listener) {
        cancelText = cancel;
        cancelListener = listener;
        if (cancelButton == null) {
            return;
        } else {
            // With no cancel text, the cancel button is hidden and confirm's background becomes
            // sel_bottom_all_radius. initViews assigns confirmButton before calling setCancel, so
            // it is non-null here.
            if (TextUtils.isEmpty(cancelText)) {
                cancelListener = null;
                cancelButton.setOnClickListener(null);
                cancelButton.setVisibility(View.GONE);
                confirmButton.setBackgroundResource(R.drawable.sel_bottom_all_radius);
            } else {
                cancelButton.setText(cancelText);
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onDismiss(DIALOG_CLICK_FROM_CANCEL);
                    }
                });
                cancelButton.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setConfirm(String confirm, DialogInterface.OnClickListener listener) {
        confirmText = confirm;
        confirmListener = listener;
        if (confirmButton == null) {
            return;
        } else {
            // Empty or null confirm text hides the button and clears the listener; otherwise a tap
            // closes through onDismiss with the confirm code.
            if (TextUtils.isEmpty(confirmText)) {
                confirmListener = null;
                confirmButton.setOnClickListener(null);
                confirmButton.setVisibility(View.GONE);
            } else {
                confirmButton.setText(confirmText);
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onDismiss(DIALOG_CLICK_FROM_CONFIRM);
                    }
                });
                confirmButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Empty input is ignored and keeps the current message; only setMessage(String) hides the view
     * for empty text.
     */
    public void setMessage(CharSequence message) {
        if (!TextUtils.isEmpty(message)) {
            setMessage(message.toString());
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (!TextUtils.isEmpty(title)) {
            setTitle(title.toString());
        }
    }

    public void setMessage(String message) {
        messageText = message;
        if (messageView == null) {
            return;
        } else {
            if (TextUtils.isEmpty(messageText)) {
                messageView.setVisibility(View.GONE);
            } else {
                messageView.setGravity(messageGravity);
                messageView.setText(messageText);
                messageView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setTitle(String title) {
        titleText = title;
        if (titleView == null) {
            return;
        } else {
            if (TextUtils.isEmpty(titleText)) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setText(titleText);
                titleView.setVisibility(View.VISIBLE);
            }
        }
    }

}
