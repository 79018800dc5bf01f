/*
 * Shows a message box with an optional title, a message and up to three buttons, each hidden when
 * its text is empty. Setters store text and listeners in fields and touch the views only after
 * initViews has found them. initViews replays the stored values, so the setters work both before
 * and after the views exist. Every button, outside tap and Back press ends in onDismiss, whose
 * result code picks the listener to run, and the dismissed flag makes it act once.
 */
package com.minonix.rtoyapp.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.minonix.rtoyapp.R;

public class CustomDialog extends BaseDialog {
    public String titleText;
    public String messageText;
    public String confirmText;
    public String cancelText;
    public String neutralText;
    public TextView titleView;
    public TextView messageView;
    public Button confirmButton;
    public Button cancelButton;
    public Button neutralButton;
    public DialogInterface.OnClickListener confirmListener;
    public DialogInterface.OnClickListener cancelListener;
    public DialogInterface.OnClickListener neutralListener;
    public boolean dismissed = false;
    public OnPressBackListener pressBackListener;
    /**
     * Applied to the message view only inside setMessage(String), so change it before setting the
     * message text.
     */
    public int messageGravity = (Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

    public CustomDialog(Context context) {
        super(context);
    }

    @Override
    public int getContentResourceId() {
        return R.layout.dialog_custom;
    }

    @Override
    public void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        messageView = (TextView) findViewById(R.id.message);
        confirmButton = (Button) findViewById(R.id.confirm);
        cancelButton = (Button) findViewById(R.id.cancel);
        neutralButton = (Button) findViewById(R.id.neutral);
        // Replays values given to setters before the views existed, since those calls returned
        // early while the views were null.
        setTitle(titleText);
        setMessage(messageText);
        setConfirm(confirmText, confirmListener);
        setCancel(cancelText, cancelListener);
        setNeutral(neutralText, neutralListener);

        // Outside taps close with result 3 unless isCannotClose() returns true.
        findViewById(R.id.window).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isCannotClose()){
                    return;
                }
                onDismiss(3);
            }
        });

        findViewById(R.id.layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //do nothing
            }
        });
    }

    /**
     * A registered pressBackListener takes over Back completely: it is called, and this method
     * does not dismiss, whatever isCannotClose() returns.
     */
    @Override
    public void onBackPressed() {
        if (pressBackListener != null) {
            pressBackListener.onPressBack();
            return;
        }
        if(isCannotClose()){
            return;
        }
        onDismiss(3);
    }

    /**
     * Result 1 runs confirmListener, 2 cancelListener and 4 neutralListener, each with the
     * matching DialogInterface button constant. Any other code, such as 3 from Back or an outside
     * tap, runs cancelListener only when mDismissIsCancel is set.
     */
    public void onDismiss(int result) {
        if (dismissed) {
            return;
        }
        dismissed = true;
        dismiss();
        if (result == 1) {
            if (confirmListener != null) {
                confirmListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
            }
        } else if (result == 2) {
            if (cancelListener != null) {
                cancelListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
            }
        } else if (result == 4) {
            if (neutralListener != null) {
                neutralListener.onClick(this, DialogInterface.BUTTON_NEUTRAL);
            }
        } else if(mDismissIsCancel){
            if (cancelListener != null) {
                cancelListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
            }
        }
    }

    public void setCancel(int text, DialogInterface.OnClickListener onCancelListener) {
        setCancel(getContext().getString(text), onCancelListener);
    }

    /**
     * Null or empty text hides the button and also clears cancelListener, so a later dismiss with
     * code 2 or 3 has no cancel callback.
     */
    public void setCancel(String text, final DialogInterface.OnClickListener onCancelListener) {
        cancelText = text;
        cancelListener = onCancelListener;
        if (cancelButton == null) {
            return;
        }
        if (TextUtils.isEmpty(cancelText)) {
            cancelListener = null;
            cancelButton.setOnClickListener(null);
            cancelButton.setVisibility(View.GONE);
        } else {
            cancelButton.setText(cancelText);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDismiss(2);
                }
            });
            cancelButton.setVisibility(View.VISIBLE);
        }
    }

    public void setConfirm(int text, DialogInterface.OnClickListener onConfirmListener) {
        setConfirm(getContext().getString(text), onConfirmListener);
    }

    /**
     * Follows the same pattern as setCancel: empty text hides the button and drops the listener,
     * otherwise a click dismisses with code 1.
     */
    public void setConfirm(String text, final DialogInterface.OnClickListener onConfirmListener) {
        confirmText = text;
        confirmListener = onConfirmListener;
        if (confirmButton == null) {
            return;
        }
        if (TextUtils.isEmpty(confirmText)) {
            confirmListener = null;
            confirmButton.setOnClickListener(null);
            confirmButton.setVisibility(View.GONE);
        } else {
            confirmButton.setText(confirmText);
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDismiss(1);
                }
            });
            confirmButton.setVisibility(View.VISIBLE);
        }
    }

    public void setNeutral(String text, final DialogInterface.OnClickListener onNeutralListener) {
        neutralText = text;
        neutralListener = onNeutralListener;
        if (neutralButton == null) {
            return;
        }
        if (TextUtils.isEmpty(neutralText)) {
            neutralListener = null;
            neutralButton.setOnClickListener(null);
            neutralButton.setVisibility(View.GONE);
        } else {
            neutralButton.setText(neutralText);
            neutralButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDismiss(4);
                }
            });
            neutralButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Empty input is ignored here instead of hiding the view, unlike setMessage(String); a String
     * argument resolves to that more specific overload, not this one.
     */
    public void setMessage(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        setMessage(text.toString());
    }

    public void setMessage(int text) {
        setMessage(getContext().getString(text));
    }

    /**
     * Formats the string resource with the given values through Context.getString before storing
     * the result.
     */
    public void setMessage(@StringRes int text,Object... values) {
        setMessage(getContext().getString(text, values));
    }

    public void setMessage(String text) {
        messageText = text;
        if (messageView == null) {
            return;
        }
        // An empty message hides the view, so only the title and buttons remain.
        if (TextUtils.isEmpty(messageText)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setGravity(messageGravity);
            messageView.setText(messageText);
            messageView.setVisibility(View.VISIBLE);
        }
    }

    public void setMessageGravity(int gravity) {
        messageGravity = gravity;
    }

    public void setMessageLeftGravity() {
        messageGravity = (Gravity.LEFT);
    }


    public void setOnPressBackListener(OnPressBackListener backListener) {
        pressBackListener = backListener;
    }

    /**
     * As with setMessage, empty CharSequence input is ignored here, while setTitle(String) hides
     * the title view on empty text.
     */
    @Override
    public void setTitle(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        setTitle(text.toString());
    }

    @Override
    public void setTitle(int text) {
        setTitle(getContext().getString(text));
    }

    public void setTitle(String text) {
        titleText = text;
        if (titleView == null) {
            return;
        }
        if (TextUtils.isEmpty(titleText)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(titleText);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called instead of closing when Back is pressed; the implementation decides whether the
     * dialog is dismissed.
     */
    public static interface OnPressBackListener {
        public void onPressBack();
    }
}
