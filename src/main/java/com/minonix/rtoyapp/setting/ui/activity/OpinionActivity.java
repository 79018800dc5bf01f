/*
 * Feedback screen that collects a suggestion and a contact string, checks that both are non-blank,
 * and passes them to a SuggestPresenter. The result comes back through addSuggestSuccess or
 * addSuggestError and is shown as a toast. The presenter is created in attachPresenter and cleared
 * in detachPresenter, so submit depends on it being attached. Clicks reach onViewClick through the
 * generated binder, and a touch outside a focused field hides the soft keyboard.
 */
package com.minonix.rtoyapp.setting.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.setting.presenter.SuggestPresenter;
import com.minonix.rtoyapp.setting.presenter.SuggestPresenterImpl;
import com.minonix.rtoyapp.setting.ui.view.SuggestView;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.view.CustomEditText;

public class OpinionActivity extends PlusBaseActivity implements SuggestView {

    @Bind(R.id.iv_icon)
    public ImageView ivIcon;
    @Bind(R.id.suggest)
    public EditText mEditTextSuggest;
    @Bind(R.id.contact)
    public CustomEditText mEditTextContact;
    @Bind(R.id.btn_submit)
    public TextView mBtnSubmit;
    @Bind(R.id.tv_forum)
    public TextView tvForum;
    @Bind(R.id.tv_explain)
    public TextView tvExplain;
    /**
     * Obtained in init and used by onTouchEvent to hide the keyboard.
     */
    public InputMethodManager inputMethodManager;
    public SuggestPresenter presenter;
    public static void launch(Context context) {
        Intent intent = new Intent(context, OpinionActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.act_opinion;
    }

    @Override
    public void attachPresenter() {
        presenter = new SuggestPresenterImpl(this);
        presenter.attachView(this);
    }

    @Override
    public void detachPresenter() {
        presenter.detachView();
        presenter = null;
    }

    @OnClick({R.id.btn_submit, R.id.tv_forum, R.id.tv_explain})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                submit();
                break;
            case R.id.tv_forum:
                break;
            case R.id.tv_explain:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public final void init() {
        setActionBarTitle(R.string.title_opinion);
        AccountUtil.getCurrentMaster();
        ivIcon.setImageResource(R.drawable.puddings_feedback_photo);
        mBtnSubmit.setBackgroundResource(R.drawable.bg_radius_solid_blue_n);
        tvForum.setBackgroundResource(R.drawable.bg_radius_hollow_blue_n);
        tvForum.setTextColor(ContextCompat.getColor(this, R.color.blue_theme));
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public final void submit() {
        String content = mEditTextSuggest.getText().toString();
        String contact = mEditTextContact.getText().toString();

        // A value of only spaces, such as "   ", trims to empty and is rejected like an empty
        // field. The content check runs first, so when both fields are blank only the content hint
        // appears.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(content.trim())) {
            Toaster.show(R.string.hint_suggest_content_is_null);
            return;
        }

        if (TextUtils.isEmpty(contact) || TextUtils.isEmpty(contact.trim())) {
            Toaster.show(R.string.hint_suggest_contact_is_null);
            return;
        }

        // The untrimmed strings are sent, and the presenter answers through addSuggestSuccess or
        // addSuggestError.
        presenter.addSuggestInfo(content, contact);
    }

    @Override
    public void addSuggestSuccess() {
        Toaster.show(R.string.add_suggest_success);
        // Finishing after success closes the form and returns to the previous screen.
        finish();
    }

    @Override
    public void addSuggestError(int errorCode, String message) {
        // The presenter's message is shown as given; errorCode is not used here.
        Toaster.show(message);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Activity.onTouchEvent only receives touches that no view consumed, so this fires for
        // taps on empty areas, not inside the edit fields.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // When no view has focus, or the focused view has no window token, there is nothing to
            // hide the keyboard from, so the call is skipped.
            if (null != getCurrentFocus() && null != getCurrentFocus().getWindowToken()) {
                inputMethodManager.hideSoftInputFromWindow(
                        getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(ev);
    }
}
