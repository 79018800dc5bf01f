/*
 * A compound input field built from an inflated layout: a text box, an underline and two optional
 * icon buttons. The constructor reads the hint, input type and maximum length from XML attributes,
 * then initViews finds the child views and applies those values; the other methods forward to the
 * text box or the icons. Focus changes recolor the underline with the theme color or the default
 * line color, and can also fire a click listener. An inner filter caps input length by trimming
 * typed or pasted text and shows a toast when nothing more fits.
 */
package com.minonix.rtoyapp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.ThemeConfigManager;

/**
 * CustomEditText  展示依赖于这里修改，不足的请放在这里自行修改布局文件
 */
public class CustomEditText extends LinearLayout implements View.OnFocusChangeListener {

    public EditText inputEditText;
    public View     lineView;
    public ImageView inputHandleIcon;
    public ImageView firstHandleIcon;
    public String    hint;
    public int       inputType;
    public int       maxLength;
    public boolean   inputClickable = false;

    public CustomEditText(Context context) {
        this(context, null);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout.inflate(context, R.layout.item_custom_edittext, this);
        // Indices 0 to 2 follow the attribute order of the CustomEditText styleable; an input type
        // of 0 and a length of -1 are the defaults meaning not set.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomEditText);
        hint = typedArray.getString(0);
        inputType = typedArray.getInt(1, 0);
        maxLength = typedArray.getInt(2, -1);
        typedArray.recycle();
        initViews();
    }

    public final void initViews() {
        inputEditText = (EditText) findViewById(R.id.custom_input);
        lineView = findViewById(R.id.line);
        inputHandleIcon = (ImageView) findViewById(R.id.input_handle_icon);
        firstHandleIcon = (ImageView) findViewById(R.id.first_handle_icon);
        setHint(hint);
        // Zero leaves the input type from the layout untouched.
        if (inputType != 0) {
            setInputType(inputType);
        }
        setInputMaxLength(maxLength);
        inputEditText.setOnFocusChangeListener(this);
        inputClickable = false;
    }

    public void setInputType(int inputType) {
        inputEditText.setInputType(inputType);
    }

    public void setTransformationMethod(TransformationMethod transformation) {
        inputEditText.setTransformationMethod(transformation);
    }

    public void setSelectionToEnd() {
        Editable editable = inputEditText.getText();
        // Empty or null text is skipped, which leaves the cursor where it is.
        if (!TextUtils.isEmpty(editable)) {
            inputEditText.setSelection(editable.length());
        }
    }

    public void setInputSelectAllOnFocus(boolean selectAllOnFocus) {
        inputEditText.setSelectAllOnFocus(selectAllOnFocus);
    }

    public void setInputMaxLength(int maxLength) {
        if (maxLength > 0) {
            // Replaces any filters already set on the text box; a length of zero or less adds no
            // filter.
            inputEditText.setFilters(new InputFilter[]{new MaxLengthFilter(maxLength)});
        }
    }

    public void setFirstHandleIconClick(OnClickListener clickListener) {
        firstHandleIcon.setOnClickListener(clickListener);
    }

    public void setInputHandleIconClick(OnClickListener clickListener) {
        inputHandleIcon.setOnClickListener(clickListener);
    }

    public void setFirstHandleIconIconSrc(int iconSrc) {
        firstHandleIcon.setImageResource(iconSrc);
    }

    public void setInputHandleIconSrc(int iconSrc) {
        inputHandleIcon.setImageResource(iconSrc);
    }

    public void setFirstHandleIconVisibility(int visibility) {
        firstHandleIcon.setVisibility(visibility);
    }

    public void setInputHandleIconVisibility(int visibility) {
        inputHandleIcon.setVisibility(visibility);
    }

    public String getText() {
        return inputEditText.getText().toString();
    }

    public void setText(int id) {
        inputEditText.setText(id);
        setSelectionToEnd();
    }

    public void setText(String content) {
        inputEditText.setText(content);
        setSelectionToEnd();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (inputEditText.isFocused()) {
            lineView.setBackgroundColor(ThemeConfigManager.getInstance().getmThemeColor());
            // When a click listener was set through setInputClick, gaining focus also fires it, so
            // the listener runs even on a tap that only moves focus into the field.
            if (inputClickable) {
                inputEditText.performClick();
            }
        } else {
            lineView.setBackgroundColor(getResources().getColor(R.color.input_default_line_color));
        }
    }

    public void setInputClick(OnClickListener clickListener) {
        inputClickable = true;
        inputEditText.setOnClickListener(clickListener);
    }

    public void addInputTextChangedListener(TextWatcher textWatcher) {
        inputEditText.addTextChangedListener(textWatcher);
    }

    public void setHint(int resid) {
        inputEditText.setHint(resid);
    }

    public void setHint(String content) {
        inputEditText.setHint(content);
    }

    public void setError(String error) {
        inputEditText.setError(error);
    }

    public void setError(String error, Drawable icon) {
        inputEditText.setError(error, icon);
    }

    public class MaxLengthFilter implements InputFilter {

        public final int maxLength;

        public MaxLengthFilter(int maxLength) {
            this.maxLength = maxLength;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Room left after removing the replaced range. Example: maxLength 5 and dest abc with
            // nothing replaced (dstart = dend = 3) gives 5 - 3 = 2.
            int keep = maxLength - (dest.length() - (dend - dstart));
            // No room: the input is rejected by returning an empty string, and a toast explains
            // the limit.
            if (keep <= 0) {
                Toaster.show(getContext().getString(R.string.length_limit_tips));
                return "";
            } else if (keep >= end - start) {
                return null;//保持原
            } else {
                // Partial fit: keep becomes an end index into source. Continuing the example,
                // pasting xyz (start 0, end 3) gives keep 2 and returns xy.
                keep += start;
                // Cutting right after a high surrogate would split a surrogate pair, so the cut
                // moves back one char; if that leaves nothing, the input is rejected.
                if (Character.isHighSurrogate(source.charAt(keep - 1))) {
                    --keep;
                    if (keep == start) {
                        return "";
                    }
                }
                return source.subSequence(start, keep);
            }
        }
    }
}
