/*
 * Shows a full-window modal with an optional title, message, single text field and confirm/cancel
 * buttons, and reports how it was closed. Callers may set texts and listeners before the dialog is
 * shown. Each setter stores its value in a field and only touches a view once initViews has bound
 * it, and initViews replays all stored values from onCreate. The confirm, cancel, back-key and
 * backdrop-tap paths all go through closeWithResult, where resultHandled lets only the first one
 * dismiss the dialog and call a listener. A TextWatcher on the input strips inserted emoji and
 * toggles the clear icon.
 */
package com.minonix.rtoyapp.member.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.utils.EmojiUtils;
import com.minonix.rtoyapp.view.CustomEditText;

/**
 * 带有输入框的对话框
 */
public class InputDialog extends Dialog {
    /**
     * These stay null until initViews runs from onCreate, and the setters test for null so they
     * can be called earlier.
     */
    public TextView             titleView;
    public TextView             messageView;
    public CustomEditText       inputView;
    public Button               confirmButton;
    public Button               cancelButton;

    /**
     * These hold pending texts so initViews can apply them once the views exist; the setters
     * update them even while the views are not yet bound.
     */
    public String               title;
    public String               message;
    public String               hint;
    public String               inputText;
    public String               confirmText;
    public String               cancelText;

    /**
     * closeWithResult calls these with this dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE.
     * setConfirm and setCancel set them to null when the button text is empty.
     */
    public OnClickListener      confirmListener;
    public OnClickListener      cancelListener;

    /**
     * This is set on the first closeWithResult and never cleared in this class, so a given
     * instance calls a listener at most once, even if it is shown again.
     */
    public boolean              resultHandled = false; // 防止按钮、返回键或点击外部区域被重复处理
    /**
     * This guards showClearIcon, so the icon setup and click listener are applied only while the
     * icon is not already marked shown.
     */
    public boolean              clearButtonShown; // 处理输入框清除按钮是否显示

    public InputDialog(Context context) {
        super(context, R.style.NewDialog);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * With isFullscreen true, the no-title feature and fullscreen flag are applied here, before
     * onCreate calls setContentView, because Android requires window features to be requested
     * before content is added.
     */
    public InputDialog(Context context, boolean isFullscreen) {
        super(context, R.style.NewDialog);
        if (isFullscreen) {
            setFullScreen();
        }
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public final void setFullScreen() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onBackPressed() {
        // The back key takes the same path as a backdrop tap: result 3 dismisses without calling
        // either listener, instead of running Dialog's default cancel.
        closeWithResult(3);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must follow setContentView, since it looks up views from dialog_input.
        setContentView(R.layout.dialog_input);
        initViews();
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setGravity(Gravity.CENTER);
        // The window fills the screen, so the R.id.window backdrop receives taps around the panel,
        // and initViews turns those taps into a close.
        wl.width = android.view.WindowManager.LayoutParams.FILL_PARENT;
        wl.height = android.view.WindowManager.LayoutParams.FILL_PARENT;
        window.setAttributes(wl);
    }

    @Override
    public void setTitle(int titleId) {
        String titleStr = getContext().getString(titleId);
        // The argument is a String, so this reaches setTitle(String), which also hides the title
        // view when the resource text is empty.
        setTitle(titleStr);
    }

    /**
     * 设置取消按钮上显示的文本与点击监听器
     *
     * @param cancelTextId     取消按钮上显示的文本资源ID
     * @param cancelListener   取消按钮的监听器,可以为null
     */
    public void setCancel(int cancelTextId, DialogInterface.OnClickListener cancelListener) {
        String cancelTextStr = getContext().getString(cancelTextId);
        setCancel(cancelTextStr, cancelListener);
    }

    /**
     * 设置确认按钮上显示的文本与点击监听器
     *
     * @param confirmTextId     确认按钮上显示的文本资源ID
     * @param confirmListener   确认按钮的监听器,可以为null
     */
    public void setConfirm(int confirmTextId, DialogInterface.OnClickListener confirmListener) {
        String confirmTextStr = getContext().getString(confirmTextId);
        setConfirm(confirmTextStr, confirmListener);
    }

    /**
     * 设置输入框的提示文本
     *
     * @param hintId 输入框提示文本的资源ID
     */
    public void setHint(int hintId) {
        String hintStr = getContext().getString(hintId);
        setHint(hintStr);
    }

    /**
     * 设置输入框的默认文本
     *
     * @param inputTextId 输入框默认文本的资源ID
     */
    public void setInput(int inputTextId) {
        String inputTextStr = getContext().getString(inputTextId);
        setInput(inputTextStr);
    }

    /**
     * 设置内容
     *
     * @param messageId 要显示的内容文本的资源ID
     */
    public void setMessage(int messageId) {
        String messageStr = getContext().getString(messageId);
        setMessage(messageStr);
    }

    @Override
    public void show() {
        try {
            Context mContext = getContext();
            // The call is skipped when the owning activity is finishing, and the already-showing
            // check makes repeated show calls do nothing. Any Throwable from super.show is
            // printed, not thrown.
            if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
                return;
            }
            if (isShowing()) {
                return;
            }
            super.show();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        try {
            Context mContext = getContext();
            // This uses the same guard as show: nothing is done for a finishing activity, and
            // super.dismiss runs only while the dialog is showing, so repeated calls have no
            // effect.
            if (mContext instanceof Activity && ((Activity) mContext).isFinishing()) {
                return;
            }
            if (isShowing())
                super.dismiss();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回输入的文本
     */
    public String getInputText() {
        // Valid only after onCreate, because inputView is bound in initViews.
        return inputView.getText();
    }

    /**
     * 设置标题
     *
     * @param title 标题，为空时忽略
     */
    @Override
    public void setTitle(CharSequence title) {
        // An empty or null title leaves the current title unchanged, unlike setTitle(String),
        // which hides the view.
        if (TextUtils.isEmpty(title)) {
            return ;
        }
        setTitle(title.toString());
    }

    /**
     * 设置取消按钮上显示的文本与点击监听器
     *
     * @param cancelText     取消按钮上显示的文本,当为null时表示不显示取消按钮
     * @param cancelListener 取消按钮的监听器,可以为null
     */
    public void setCancel(String cancelText, DialogInterface.OnClickListener cancelListener) {
        this.cancelText = cancelText;
        this.cancelListener = cancelListener;
        // Before the views exist, only the fields are stored; initViews calls this again with
        // them.
        if (cancelButton == null)
            return;
        if (TextUtils.isEmpty(this.cancelText)) {
            this.cancelListener = null;
            cancelButton.setOnClickListener(null);
            cancelButton.setVisibility(View.GONE);
        } else {
            cancelButton.setText(this.cancelText);
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Result 2 dismisses, then calls cancelListener with BUTTON_NEGATIVE if one is
                    // set.
                    closeWithResult(2);
                }
            });
            cancelButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置确认按钮上显示的文本与点击监听器
     *
     * @param confirmText     确认按钮上显示的文本,当为null时表示不显示确认按钮
     * @param confirmListener 确认按钮的监听器,可以为null
     */
    public void setConfirm(String confirmText, DialogInterface.OnClickListener confirmListener) {
        this.confirmText = confirmText;
        this.confirmListener = confirmListener;
        if (confirmButton == null)
            return;
        if (TextUtils.isEmpty(this.confirmText)) {
            this.confirmListener = null;
            confirmButton.setOnClickListener(null);
            confirmButton.setVisibility(View.GONE);
        } else {
            confirmButton.setText(this.confirmText);
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Result 1 dismisses, then calls confirmListener with BUTTON_POSITIVE if one
                    // is set.
                    closeWithResult(1);
                }
            });
            confirmButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置输入框的提示文本
     *
     * @param hint 输入框提示文本,为空时忽略
     */
    public void setHint(CharSequence hint) {
        if (TextUtils.isEmpty(hint))
            return;
        setHint(hint.toString());
    }

    /**
     * 设置输入框的提示文本
     *
     * @param hint 输入框提示文本,为空时不设置
     */
    public void setHint(String hint) {
        this.hint = hint;
        if (inputView == null)
            return;
        // An empty hint neither sets nor hides anything. A non-empty one also makes inputView
        // visible, so it re-shows a field that setInput hid: with inputText null and hint "Name",
        // setInput hides the field and setHint then shows it.
        if (!TextUtils.isEmpty(this.hint)) {
            inputView.setHint(this.hint);
            inputView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置输入框的默认文本
     *
     * @param inputText 输入框默认文本,为空时忽略
     */
    public void setInput(CharSequence inputText) {
        if (TextUtils.isEmpty(inputText))
            return;
        setInput(inputText.toString());
    }

    /**
     * 设置输入框的默认文本
     *
     * @param inputText 输入框默认文本,当为null时表示不显示输入框
     */
    public void setInput(String inputText) {
        this.inputText = inputText;
        if (inputView == null)
            return;
        // A non-empty default is placed with the cursor at its end and the clear icon shown; an
        // empty one hides the whole input field.
        if (!TextUtils.isEmpty(this.inputText)) {
            inputView.setText(this.inputText);
            inputView.setSelectionToEnd();
            inputView.setInputSelectAllOnFocus(false);
            inputView.setVisibility(View.VISIBLE);
            showClearIcon();
        } else {
            inputView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置内容
     *
     * @param message 要显示的内容文本,为空时忽略
     */
    public void setMessage(CharSequence message) {
        // An empty message returns before storing anything, so the previous message and its
        // visibility stay as they were.
        if (TextUtils.isEmpty(message))
            return;
        this.message = message.toString();
        if (messageView == null)
            return;
        if (TextUtils.isEmpty(this.message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setText(this.message);
            messageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置标题
     *
     * @param title 标题,为空时隐藏标题
     */
    public void setTitle(String title) {
        this.title = title;
        if (titleView == null)
            return;
        if (TextUtils.isEmpty(this.title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(this.title);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    public final void showClearIcon() {
        if (clearButtonShown)
            return;
        // The click listener is set on inputView itself and empties its text; through textWatcher,
        // the empty text then hides the icon.
        inputView.setInputHandleIconVisibility(View.VISIBLE);
        inputView.setInputHandleIconSrc(R.drawable.icon_clear);
        inputView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputView.setText("");
            }
        });
        clearButtonShown = true;
    }

    public final void hideClearIcon(){
        // Only the icon is hidden; the clearing click listener set in showClearIcon stays on
        // inputView.
        inputView.setInputHandleIconVisibility(View.GONE);
        clearButtonShown = false;
    }

    /**
     * 按下确定、取消、返回键或点击外部区域时的处理
     *
     * @param which 1为确定,2为取消,3为返回键或点击外部区域
     */
    public final void closeWithResult(int which) {
        if (resultHandled) {
            return;
        }
        // The flag is set before dismiss, so a second trigger, such as a button tap arriving
        // during dismissal, returns at the check above. dismiss runs before the listener, and any
        // value of which other than 1 or 2 just closes.
        resultHandled = true;
        dismiss();
        if (which == 1) {
            if (confirmListener != null) {
                confirmListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
            }
        } else if (which == 2) {
            if (cancelListener != null) {
                cancelListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
            }
        }
    }

    public final void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        messageView = (TextView) findViewById(R.id.tv_message);
        inputView = (CustomEditText) findViewById(R.id.input_name);
        confirmButton = (Button) findViewById(R.id.confirm);
        cancelButton = (Button) findViewById(R.id.cancel);

        // This replays values stored before the views existed. setHint runs after setInput so that
        // a hint can re-show a field that an empty default text hid.
        setTitle(title);
        setMessage(message);
        setInput(inputText);
        setHint(hint);
        setConfirm(confirmText, confirmListener);
        setCancel(cancelText, cancelListener);
        inputView.addInputTextChangedListener(textWatcher);

        // Taps on the full-window backdrop close with result 3.
        findViewById(R.id.window).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeWithResult(3);
            }
        });
        // The empty listener makes the panel clickable, so taps inside it are consumed there and
        // do not reach the backdrop listener.
        findViewById(R.id.layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    public TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // c is the text just inserted: with start 2 and count 1 it is s.subSequence(2, 3). For
            // a pure deletion, count is 0 and c is empty.
            CharSequence c = s.subSequence(start, count+start);

            String sb = inputView.getText();

            if (EmojiUtils.containsEmoji(c.toString())) {
                // The inserted text is matched literally, so all its occurrences in the whole
                // input are removed; setText fires this watcher again.
                sb = sb.replace(c.toString(), "");
                inputView.setText(sb);
                Toaster.show(getContext().getString(R.string.not_support_emoji));
            }

            // sb is the text after any emoji removal, so the clear icon is hidden exactly when the
            // field ends up empty.
            if (TextUtils.isEmpty(sb)) {
                hideClearIcon();
            } else {
                showClearIcon();
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

}
