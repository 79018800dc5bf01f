/*
 * Shows a menu of three tappable items and passes the tapped item's DIALOG_CLICK constant as the
 * which argument to that item's listener. A tap on the window area or the back key only closes the
 * dialog. setShowOnlyDeleteItem can hide items 1 and 3, leaving item 2, and it works whether the
 * views exist yet or not.
 */
package com.minonix.rtoyapp.common.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.minonix.rtoyapp.R;

/**
 * 通用的menu
 */
@SuppressLint("NewApi")
public class CommonMenuDialog extends BaseDialog {
    public View windowView;
    public View menuItem1View;
    public View menuItem2View;
    public View menuItem3View;

    public DialogInterface.OnClickListener menuItem1Listener;
    public DialogInterface.OnClickListener menuItem2Listener;
    public DialogInterface.OnClickListener menuItem3Listener;

    /**
     * Codes shared by onDismiss and the listener's which argument. They differ from the 3 used by
     * the window and the back key, so those paths close the dialog without calling any listener.
     */
    public final static int DIALOG_CLICK_ITEM1 = 0x65;
    public final static int DIALOG_CLICK_ITEM2 = 0x66;
    public final static int DIALOG_CLICK_ITEM3 = 0x67;

    /**
     * 是否只展示删除
     */
    public boolean showOnlyDeleteItem;

    public CommonMenuDialog(Context context) {
        super(context);
        this.mContext = context;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public int getContentResourceId() {
        return R.layout.dialog_common_menu;
    }


    /**
     * Returns early while the views have not been found yet, and initViews calls it again so a
     * flag set earlier still takes effect. Item 2 is never hidden here.
     */
    public final void updateMenuVisibility() {
        if (menuItem1View == null || menuItem3View == null) {
            return;
        }
        if (showOnlyDeleteItem) {
            menuItem1View.setVisibility(View.GONE);
            menuItem3View.setVisibility(View.GONE);
        } else {
            menuItem1View.setVisibility(View.VISIBLE);
            menuItem3View.setVisibility(View.VISIBLE);
        }
    }

    public OnClickListener getMenuItem1Listener() {
        return menuItem1Listener;
    }

    public OnClickListener getMenuItem2Listener() {
        return menuItem2Listener;
    }

    public OnClickListener getMenuItem3Listener() {
        return menuItem3Listener;
    }

    @Override
    public void initViews() {
        windowView = findViewById(R.id.window);
        menuItem1View = findViewById(R.id.menu_item1);
        menuItem2View = findViewById(R.id.menu_item2);
        menuItem3View = findViewById(R.id.menu_item21);

        // Applies a showOnlyDeleteItem value that was set before the views existed.
        updateMenuVisibility();
        windowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismiss(3);
            }
        });
        menuItem1View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismiss(DIALOG_CLICK_ITEM1);
            }
        });
        menuItem2View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismiss(DIALOG_CLICK_ITEM2);
            }
        });
        menuItem3View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismiss(DIALOG_CLICK_ITEM3);
            }
        });
    }

    @Override
    public void onBackPressed() {
        onDismiss(3);
    }

    /**
     * Dismisses first, then calls only the listener whose code matches which. A null listener or
     * any other code just dismisses.
     */
    public void onDismiss(int which) {
        dismiss();
        if (which == DIALOG_CLICK_ITEM1) {
            if (menuItem1Listener != null) {
                menuItem1Listener.onClick(this, DIALOG_CLICK_ITEM1);
            }
        } else if (which == DIALOG_CLICK_ITEM2) {
            if (menuItem2Listener != null) {
                menuItem2Listener.onClick(this, DIALOG_CLICK_ITEM2);
            }
        } else if (which == DIALOG_CLICK_ITEM3) {
            if (menuItem3Listener != null) {
                menuItem3Listener.onClick(this, DIALOG_CLICK_ITEM3);
            }
        }
    }

    public void setMenuItem1Listener(DialogInterface.OnClickListener l) {
        menuItem1Listener = l;
    }

    public void setMenuItem2Listener(DialogInterface.OnClickListener l) {
        menuItem2Listener = l;
    }

    public void setMenuItem3Listener(DialogInterface.OnClickListener l) {
        menuItem3Listener = l;
    }

    /**
     * Updates visibility at once if the views already exist; otherwise initViews applies it later.
     */
    public void setShowOnlyDeleteItem(boolean showOnlyDeleteItem) {
        this.showOnlyDeleteItem = showOnlyDeleteItem;
        updateMenuVisibility();
    }
}
