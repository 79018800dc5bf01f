/*
 * Shows a full-screen dialog that pages through the current master's users, other than the current
 * user, with a row of dots marking the visible page. onCreate inflates the layout and binds the
 * views, applying any title and button settings stored before creation. It then loads the users,
 * stretches the window, installs the pager adapter and draws the dots for page 0; each later page
 * change redraws the dots. Background taps, back presses and the cancel button close through
 * handleResult, which the dismissed flag lets act once. The confirm button only calls its listener
 * and leaves the dialog open.
 */
package com.minonix.rtoyapp.common.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.adapter.ChangeManagerPagerAdapter;
import com.minonix.rtoyapp.model.data.User;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.Util;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class UnbindManagerDialog extends Dialog {
    public ViewPager viewPager;
    public LinearLayout dotsLayout;
    public Button confirmButton;
    public Button cancelButton;
    public TextView titleView;

    public String confirmText;
    public String cancelText;
    public String titleText;
    private String hintText;
    private String inputText;
    private String messageText;

    public OnClickListener confirmListener;
    public OnClickListener cancelListener;
    /**
     * Set by the first handleResult call, so later background taps, back presses or cancel taps do
     * nothing; nothing in this class resets it.
     */
    public boolean dismissed = false;

    private static final int DIALOG_CLICK_FROM_CONFIRM = 1;
    private static final int DIALOG_CLICK_FROM_CANCEL = 2;
    private static final int DIALOG_CLICK_FROM_OUTSIDE = 3;

    public Context context;
    public ChangeManagerPagerAdapter pagerAdapter;
    /**
     * Filled in onCreate by loadUsers; updatePageCount reads its size, so it must be set before
     * that call.
     */
    public ArrayList<User> users;
    public int pageCount; //页数

    /**
     * Title, button texts and listeners may be set right after construction; they are only stored
     * until bindViews applies them in onCreate.
     */
    public UnbindManagerDialog(Context context) {
        super(context, R.style.NewDialog);
        this.context = context;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }


    /**
     * Needs viewPager from bindViews and users from loadUsers, so onCreate calls it after both.
     */
    public final void setupAdapter() {
        pagerAdapter = new ChangeManagerPagerAdapter(getContext(), users);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(pageChangeListener);
    }

    /**
     * Looks up the views, then replays the stored title and button settings so values set before
     * creation take effect.
     */
    public final void bindViews() {
        titleView = (TextView) findViewById(R.id.title);
        confirmButton = (Button) findViewById(R.id.confirm);
        cancelButton = (Button) findViewById(R.id.cancel);
        viewPager = (ViewPager) findViewById(R.id.change_manager);
        dotsLayout = (LinearLayout) findViewById(R.id.layout_dots);

        setTitle(titleText);
        setConfirm(confirmText, confirmListener);
        setCancel(cancelText, cancelListener);

        // Taps on the full-window background close the dialog as an outside close, which calls
        // neither listener.
        findViewById(R.id.window).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleResult(DIALOG_CLICK_FROM_OUTSIDE);
            }
        });

        // Consume clicks on the content so they do not reach the outer window view
        findViewById(R.id.layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    /**
     * Closes only when the dialog is showing and the context is not a finishing Activity; any
     * Throwable from the close is swallowed.
     */
    @Override
    public void dismiss() {
        try {
            Context context = getContext();
            if (context == null || !(context instanceof Activity)
                    || !((Activity) context).isFinishing()) {
                if (isShowing()) {
                    super.dismiss();
                }
            }
        } catch (Throwable e) {

        }
    }

    /**
     * 获得选择转交的介护人。
     */
    public User getTranUser() {
        // Returns null until setupAdapter has run in onCreate.
        if (pagerAdapter == null)
            return null;
        return pagerAdapter.getTranUser();
    }

    @Override
    public void onBackPressed() {
        // Back is treated like a background tap: it closes once and notifies no listener.
        handleResult(DIALOG_CLICK_FROM_OUTSIDE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_unbind_manager);
        bindViews();
        // Loaded after bindViews but before setupAdapter and updatePageCount, which both read this
        // list.
        users = loadUsers();
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        // The window fills the screen; the visible card is the inner layout, and the window view
        // around it receives taps meant to close.
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        setupAdapter();
        updatePageCount();
        // Page 0 is shown first, so its dot starts selected.
        updateDots(0);

    }

    public void setCancel(int resId, OnClickListener listener) {
        setCancel(getContext().getString(resId), listener);
    }

    public void setConfirm(int resId, OnClickListener listener) {
        setConfirm(getContext().getString(resId), listener);
    }

    public void setHint(int hintResId) {
        setHint(getContext().getString(hintResId));
    }

    public void setInput(int inputResId) {
        setInput(getContext().getString(inputResId));
    }

    public void setMessage(int resId) {
        setMessage(getContext().getString(resId));
    }

    public void setTitle(int resId) {
        setTitle(getContext().getString(resId));
    }

    @Override
    public void show() {
        try {
            Context context = getContext();
            if (context == null || !(context instanceof Activity)
                    || !((Activity) context).isFinishing()) {
                if (!isShowing()) {
                    super.show();
                }
            }
        } catch (Throwable e) {

        }
    }

    /**
     * Marks the dialog dismissed before closing it and before calling a listener, so a second tap
     * during the callback is ignored. An outside close reaches neither branch, so no listener
     * runs.
     */
    public final void handleResult(int resultCode) {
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
        }


    }

    /**
     * Empty or null text hides the button and drops the listener; otherwise a tap closes through
     * handleResult and then calls the listener with BUTTON_NEGATIVE. Before bindViews only the
     * fields are stored.
     */
    public void setCancel(String cancel, OnClickListener listener) {
        cancelText = cancel;
        cancelListener = listener;
        if (cancelButton == null) {
            return;
        } else {
            if (TextUtils.isEmpty(cancelText)) {
                cancelListener = null;
                cancelButton.setOnClickListener(null);
                cancelButton.setVisibility(View.GONE);
            } else {
                cancelButton.setText(cancelText);
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleResult(DIALOG_CLICK_FROM_CANCEL);
                    }
                });
                cancelButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Unlike cancel, a confirm tap bypasses handleResult: it calls the listener with
     * BUTTON_POSITIVE and leaves the dialog showing with dismissed unchanged, so closing is left
     * to the listener.
     */
    public void setConfirm(String confirm, OnClickListener listener) {
        confirmText = confirm;
        confirmListener = listener;
        if (confirmButton == null) {
            return;
        } else {
            if (TextUtils.isEmpty(confirmText)) {
                confirmListener = null;
                confirmButton.setOnClickListener(null);
                confirmButton.setVisibility(View.GONE);
            } else {
                confirmButton.setText(confirmText);
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (confirmListener != null) {
                            confirmListener.onClick(UnbindManagerDialog.this,
                                    DialogInterface.BUTTON_POSITIVE);
                        }
                    }
                });
                confirmButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Empty values are ignored and keep the previous text; the value is only stored.
     */
    public void setHint(CharSequence hint) {
        if (TextUtils.isEmpty(hint)) {
            return;
        }
        hintText = hint.toString();
    }

    public void setInput(CharSequence input) {
        if (TextUtils.isEmpty(input)) {
            return;
        }
        inputText = input.toString();
    }

    public void setMessage(CharSequence message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        messageText = message.toString();
    }

    @Override
    public void setTitle(CharSequence title) {
        // Empty titles are ignored here and keep the current title, whereas setTitle(String) with
        // empty text hides the title view.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        setTitle(title.toString());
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


    public final void updatePageCount() {
        // Derived from the filtered user count and 2 through Util.getCeilNum; the result is the
        // number of dots updateDots draws.
        pageCount = Util.getCeilNum(users.size(), 2);
    }

    /**
     * Rebuilds every dot on each call. For pageCount 3 and selectedPosition 1 it adds unselected,
     * selected, unselected; a position outside 0 to pageCount-1 leaves all dots unselected.
     */
    public final void updateDots(int selectedPosition) {
        dotsLayout.removeAllViews();
        for (int i = 0; i < pageCount; i++) {
            View view = null;
            if (selectedPosition == i)
                view = createDot(true);
            else
                view = createDot(false);

            dotsLayout.addView(view);
        }
    }

    public final View createDot(boolean enable) {
        // Inflated with no parent, so the layout attributes on item_dot's root are not applied
        // when the view is added to dotsLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.item_dot, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.dot);
        if (enable) {
            imageView.setImageResource(R.drawable.dot_selected);
        } else {
            imageView.setImageResource(R.drawable.dot_unselected);
        }
        return view;
    }

    /**
     * Copies the master's users into a new list, so removing the current user leaves the master's
     * list untouched. For example, users A, B, C with current user B give A, C. Matching uses
     * User.equals, and only the first match is removed.
     */
    public final ArrayList<User> loadUsers() {
        User currentUser = AccountUtil.getCurrentUser();
        ArrayList<User> users = AccountUtil.getCurrentMaster().getUsers();
        ArrayList<User>  newUsers = new ArrayList<>();
        newUsers.addAll(users);
        if (newUsers.contains(currentUser)) {
            newUsers.remove(currentUser);
        }
        return newUsers;
    }

    /**
     * Only page selection is handled: it redraws the dots so the selected dot follows the pager.
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int page) {
            updateDots(page);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


}
