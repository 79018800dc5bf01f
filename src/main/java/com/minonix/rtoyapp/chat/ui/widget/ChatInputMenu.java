/*
 * A chat input bar that switches between a text field and a press-to-talk label, and hands typed
 * text or touch events to a ChatMenuListener. The constructor inflates the layout, wires the click
 * and touch handlers and starts in keyboard mode. The icon button calls toggleMode, which swaps
 * which view is visible and shows or hides the soft keyboard. A TextWatcher strips emoji as they
 * are typed and cuts the text to 100 characters. Sending happens only in keyboard mode with a
 * listener set, and only after the text passes several checks.
 */
package com.minonix.rtoyapp.chat.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.ThemeConfigManager;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.BitmapUtil;
import com.minonix.rtoyapp.utils.EmojiUtils;

/**
 * 输入框组件
 */
public class ChatInputMenu extends RelativeLayout implements View.OnClickListener {
    public static final  int       MODE_KEYBOARD = 0;
    public static final  int       MODE_VOICE    = 1;
    /**
     * The constructor casts the context to Activity, so this view must be created with an Activity
     * context. hideKeyboard uses it to find the currently focused view.
     */
    public final         Activity  activity;
    /**
     * Only toggleMode updates this field. Calling setModeVoice or setModeKeyboard directly changes
     * the visible views but leaves this value as it was, and onClick reads it before sending.
     */
    public               int       inputMode     = MODE_KEYBOARD;
    public InputMethodManager inputMethodManager;
    public EditText      messageEditText;
    public ChatMenuListener listener;
    public TextView  voiceText;
    public ImageView sendButton;
    public ImageView inputTypeButton;

    public ChatInputMenu(Context context) {
        this(context, null);
    }

    public ChatInputMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatInputMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.activity = (Activity) context;
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        LayoutInflater.from(context).inflate(R.layout.widget_chat_primary_menu, this);

        inputTypeButton = (ImageView) findViewById(R.id.iv_input_type);
        sendButton = (ImageView) findViewById(R.id.iv_send);
        // Tints the send icon drawable with the theme colour before the same resource is set on
        // the button below.
        BitmapUtil.tintDrawable(ContextCompat.getDrawable(context, R.drawable
                .btn_send_bg_nor), ThemeConfigManager.getInstance().getmThemeColor());
        sendButton.setImageResource(R.drawable.btn_send_bg_nor);
        messageEditText = (EditText) findViewById(R.id.et_sendmessage);
        voiceText = (TextView) findViewById(R.id.tv_voice);
        // inputMode already starts as MODE_KEYBOARD, so this call brings the visible views, focus
        // and keyboard in line with it.
        setModeKeyboard();
        inputTypeButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        messageEditText.requestFocus();
        messageEditText.addTextChangedListener(new TextWatcher() {
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The text just inserted: count characters starting at start. Typing one letter
                // gives one character, and a paste gives the whole pasted run.
                CharSequence endStr = s.subSequence(start, start + count);
                String txt = getEditText(ChatInputMenu.this).getText()
                        .toString();
                // 表情
                if (EmojiUtils.containsEmoji(endStr.toString())) {
                    // replace removes every occurrence of the inserted run anywhere in the text,
                    // not only at the insertion point. setText fires this watcher again, and the
                    // caret is moved to the end.
                    txt = txt.replace(endStr.toString(), "");
                    getEditText(ChatInputMenu.this).setText(txt);
                    getEditText(ChatInputMenu.this).setSelection(txt.length());
                    Toaster.show(getContext()
                            .getString(R.string.not_support_emoji));
                }

                // 限制长度
                if (getEditText(ChatInputMenu.this).length() > 100) {
                    getEditText(ChatInputMenu.this).setText(getEditText(ChatInputMenu.this).getText()
                            .subSequence(0, 100));
                    getEditText(ChatInputMenu.this).setSelection(getEditText(ChatInputMenu.this).length());
                    Toaster.show(getContext()
                            .getString(R.string.text_length_no_longer_than_setting, 100)
                    );
                }

            }

            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void afterTextChanged(Editable s) {

            }
        });
        voiceText.setOnTouchListener(new OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                if (null != listener) {
                    // The listener decides whether the touch is consumed. Without a listener,
                    // false lets the event pass on.
                    return listener.onPressToSpeakBtnTouch(v, event);
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * A static accessor used by the TextWatcher to reach the field.
     */
    public static EditText getEditText(ChatInputMenu chatInputMenu) {
        return chatInputMenu.messageEditText;
    }

    public final void toggleMode() {
        if (inputMode == MODE_KEYBOARD) {
            setModeVoice();
            inputMode = MODE_VOICE;
        } else {
            setModeKeyboard();
            inputMode = MODE_KEYBOARD;
        }
    }

    public void hideKeyboard() {
        // The keyboard is hidden through the focused view's window token. If nothing has focus,
        // the call is skipped.
        if (activity.getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                    0);
        }
    }

    @Override public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_send) {
            // The send button does nothing in voice mode or before setListener has been called.
            if (null != listener && inputMode == MODE_KEYBOARD) {
                String content = messageEditText.getText()
                        .toString()
                        .trim();
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                // If the current master device is offline, the typed text is discarded and not
                // sent.
                if (!AccountUtil.getCurrentMaster().isOnline()) {
                    Toaster.show(R.string.device_offline);
                    messageEditText.setText("");
                    return;
                }
                // The regex comes from a string resource. If replaceAll removes nothing, the
                // lengths match and the message is refused. For example, "hi" with no match gives
                // 2 and 2, so a toast is shown and nothing is sent.
                String str = getResources().getString(R.string.regular_Expression_chat_text);
                int emojiReplacedLength = content.replaceAll(str, "")
                        .length();
                int emojiLength = content.length();
                if (emojiReplacedLength == emojiLength) {
                    Toaster.show(R.string.text_robot_can_not_understand);
                    return;
                }
                // The field is cleared before the listener receives the trimmed content.
                messageEditText.setText("");
                listener.onSendBtnClicked(content);
            }
        } else if (id == R.id.iv_input_type) {
            toggleMode();
        }
    }

    public void setListener(ChatMenuListener listener) {
        this.listener = listener;
    }

    public void setModeKeyboard() {
        messageEditText.setVisibility(View.VISIBLE);
        voiceText.setVisibility(View.GONE);
        // Focus goes to the field before showKeyboard, which targets messageEditText.
        messageEditText.requestFocus();
        inputTypeButton.setImageResource(R.drawable.sel_chat_input_voice);
        showKeyboard();
    }

    public void setModeVoice() {
        // Runs before the field is hidden, while it can still hold focus and so supply the window
        // token.
        hideKeyboard();
        messageEditText.setVisibility(View.GONE);
        voiceText.setVisibility(View.VISIBLE);
        inputTypeButton.setImageResource(R.drawable.sel_chat_input_keyboard);
    }

    public final void showKeyboard() {
        inputMethodManager.showSoftInput(messageEditText, InputMethodManager.SHOW_FORCED);
    }

    public interface ChatMenuListener {
        void onSendBtnClicked(String content);

        boolean onPressToSpeakBtnTouch(View v, MotionEvent event);
    }
}
