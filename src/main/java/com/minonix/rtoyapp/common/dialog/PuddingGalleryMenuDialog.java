/*
 * Shows a cancelable gallery menu whose visible entries depend on the source string given at
 * construction, and reports the tapped entry to that entry's DialogInterface.OnClickListener.
 * initViews binds the layout views and wires each one to onDismiss with a code. It then hides or
 * shows entries through setMenuItemVisible according to source. onDismiss closes the dialog first
 * and then calls the listener stored for that code, passing the same code as the which argument.
 * Listener fields are read only at tap time, so they can be set at any point before the user taps.
 */
package com.minonix.rtoyapp.common.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.minonix.rtoyapp.R;

/**
 * 相册菜单dialog
 * 
 */
@SuppressLint("NewApi")
public class PuddingGalleryMenuDialog extends BaseDialog {
    /**
     * Codes passed to onDismiss and setMenuItemVisible; each selects one listener field, and that
     * listener receives the code as its which argument. No view in initViews is wired to
     * DIALOG_CLICK_ITEM1, so menuItem1Listener runs only when onDismiss(DIALOG_CLICK_ITEM1) is
     * called directly.
     */
    public static final int DIALOG_CLICK_ITEM1 = 101;
    public static final int DIALOG_CLICK_ITEM2 = 102;
    public static final int DIALOG_CLICK_ITEM3 = 103;
    public static final int DIALOG_CLICK_ITEM4 = 104;
    public static final int DIALOG_CLICK_ITEM5 = 105;
    public View windowView;
    public View menuItem2View;
    /**
     * The view behind DIALOG_CLICK_ITEM5: both its clicks and its visibility go through that code.
     */
    public View menuItem21View;
    public View menuLine2View;
    public View menuItem3View;
    public View menuItem4View;
    /**
     * Compared case-insensitively in initViews; null or any unmatched value takes the final
     * branch.
     */
    public String source;
    public DialogInterface.OnClickListener menuItem1Listener;
    public DialogInterface.OnClickListener menuItem2Listener;
    public DialogInterface.OnClickListener menuItem3Listener;
    public DialogInterface.OnClickListener menuItem4Listener;
    public DialogInterface.OnClickListener menuItem5Listener;
    
  
    public PuddingGalleryMenuDialog(Context context, String source) {
        super(context);
        this.mContext = context;
        this.source = source;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    public DialogInterface.OnClickListener getMenuItem1Listener() {
        return menuItem1Listener;
    }

    public DialogInterface.OnClickListener getMenuItem2Listener() {
        return menuItem2Listener;
    }

    public DialogInterface.OnClickListener getMenuItem3Listener() {
        return menuItem3Listener;
    }

    public DialogInterface.OnClickListener getMenuItem4Listener() {
        return menuItem4Listener;
    }
    
    public DialogInterface.OnClickListener getmMenuItem5Listener() {
        return menuItem5Listener;
    }



    @Override
    public void initViews() {
        this.windowView = this.findViewById(R.id.window);
        this.menuItem2View = findViewById(R.id.menu_item2);
        this.menuItem21View = findViewById(R.id.menu_item21);
        this.menuItem3View = findViewById(R.id.menu_item3);
        this.menuItem4View = findViewById(R.id.menu_item4);
        this.menuLine2View = findViewById(R.id.menu_line2);
        // Tapping the outer window uses code 3, which matches no branch in onDismiss, so the
        // dialog closes without calling any listener.
        windowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDismiss(3);
            }
        });
        
    
        menuItem2View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDismiss(DIALOG_CLICK_ITEM2);
            }
        });
        
        // menu_item21 reports DIALOG_CLICK_ITEM5, so its tap goes to menuItem5Listener.
        menuItem21View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDismiss(DIALOG_CLICK_ITEM5);
            }
        });

        menuItem3View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDismiss(DIALOG_CLICK_ITEM3);
            }
        });

        menuItem4View.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onDismiss(DIALOG_CLICK_ITEM4);
            }
        });
        
        // Runs after the views are bound because setMenuItemVisible skips null views, so it would
        // change nothing if called earlier. Calls with DIALOG_CLICK_ITEM1 match no branch there
        // and have no effect. For example, a video snapshot source hides menu_item2 with its
        // divider and menu_item21, and leaves menu_item3 and menu_item4 as the layout defines
        // them.
        if ("EXTRA_FROM_VIDEO_SNAPSHOT".equalsIgnoreCase(source)) {//视频快照
            setMenuItemVisible(DIALOG_CLICK_ITEM1, View.GONE);
            setMenuItemVisible(DIALOG_CLICK_ITEM2, View.GONE);
            setMenuItemVisible(DIALOG_CLICK_ITEM5, View.GONE);
        } else if ("EXTRA_FROM_CLOUD_GALLERY".equalsIgnoreCase(source)) { //云相册
        	// Only menu_item21 is actually hidden here; item2, item3 and item4 keep their layout
        	// visibility.
        	setMenuItemVisible(DIALOG_CLICK_ITEM1, View.GONE);
            setMenuItemVisible(DIALOG_CLICK_ITEM5, View.GONE);
        } else if ("EXTRA_FROM_MSGCENTER".equalsIgnoreCase(source)) { //消息中心的相册
        	setMenuItemVisible(DIALOG_CLICK_ITEM1, View.GONE);
            setMenuItemVisible(DIALOG_CLICK_ITEM3, View.GONE);
            setMenuItemVisible(DIALOG_CLICK_ITEM5, View.GONE);
        } else if ("EXTRA_FROM_HOMEPAGE".equalsIgnoreCase(source)) { //首页的相册
        	// Shows menu_item2 with menu_line2 and hides menu_item3 and menu_item21.
        	setMenuItemVisible(DIALOG_CLICK_ITEM1, View.VISIBLE);
            setMenuItemVisible(DIALOG_CLICK_ITEM2, View.VISIBLE);
            setMenuItemVisible(DIALOG_CLICK_ITEM3, View.GONE);
            setMenuItemVisible(DIALOG_CLICK_ITEM5, View.GONE);
        } else {
        	// Any other source, including null, shows menu_item2 and its divider, hides
        	// menu_item21 and leaves menu_item3 untouched.
        	setMenuItemVisible(DIALOG_CLICK_ITEM1, View.VISIBLE);
            setMenuItemVisible(DIALOG_CLICK_ITEM2, View.VISIBLE);
            setMenuItemVisible(DIALOG_CLICK_ITEM5, View.GONE);
        }
    }

    @Override
    public int getContentResourceId() {
        return R.layout.dialog_pudding_gallery_menu;
    }
    @Override
    public void onBackPressed() {
        // Back behaves like tapping outside: code 3 closes the dialog without a listener call.
        onDismiss(3);
    }

    /**
     * dismiss() runs before the listener, so the listener runs while this dialog is already
     * closing. Codes with no branch, such as 3, only dismiss. The null checks let callers register
     * only the entries they handle.
     */
    public void onDismiss(int code) {
    	dismiss();
        if (code == DIALOG_CLICK_ITEM1) {
            if (this.menuItem1Listener != null) {
            	this.menuItem1Listener.onClick(this, DIALOG_CLICK_ITEM1);
            }
        } else if (code == DIALOG_CLICK_ITEM2) {
            if (this.menuItem2Listener != null) {
            	this.menuItem2Listener.onClick(this, DIALOG_CLICK_ITEM2);
            }
        } else if (code == DIALOG_CLICK_ITEM3) {
        	 if (this.menuItem3Listener != null) {
        		 this.menuItem3Listener.onClick(this, DIALOG_CLICK_ITEM3);
             }
        } else if (code == DIALOG_CLICK_ITEM4) {
        	if (this.menuItem4Listener != null) {
        		this.menuItem4Listener.onClick(this, DIALOG_CLICK_ITEM4);
            }
        } else if (code == DIALOG_CLICK_ITEM5) {
        	if (this.menuItem5Listener != null) {
        		this.menuItem5Listener.onClick(this, DIALOG_CLICK_ITEM5);
            }
        } 
    }

    public void setMenuItem1Listener(DialogInterface.OnClickListener onClickListener) {
        this.menuItem1Listener = onClickListener;
    }

    public void setMenuItem2Listener(DialogInterface.OnClickListener onClickListener) {
        this.menuItem2Listener = onClickListener;
    }

    public void setMenuItem3Listener(DialogInterface.OnClickListener onClickListener) {
        this.menuItem3Listener = onClickListener;
    }

    public void setMenuItem4Listener(DialogInterface.OnClickListener onClickListener) {
        this.menuItem4Listener = onClickListener;
    }

    public void setmMenuItem5Listener(DialogInterface.OnClickListener onClickListener) {
        this.menuItem5Listener = onClickListener;
    }
    
    /**
     * Changes the views behind a code. DIALOG_CLICK_ITEM2 also toggles menuLine2View, so its
     * divider never stays visible after the entry is hidden. DIALOG_CLICK_ITEM1 and unknown codes
     * do nothing, and the null checks make calls before initViews no-ops.
     */
    public void setMenuItemVisible(int code, int visible) {
        if (code == DIALOG_CLICK_ITEM2) {
        	if (menuItem2View != null) {
        		menuItem2View.setVisibility(visible);
        	}
        	if (menuLine2View != null) {
        		menuLine2View.setVisibility(visible);
        	}
        } else if (code == DIALOG_CLICK_ITEM3) {
        	if (menuItem3View != null) {
        		menuItem3View.setVisibility(visible);
        	}
        } else if (code == DIALOG_CLICK_ITEM4) {
        	if (menuItem4View != null) {
        		menuItem4View.setVisibility(visible);
        	}
        } else if (code == DIALOG_CLICK_ITEM5) {
			if (menuItem21View != null) {
				menuItem21View.setVisibility(visible);
			}

		}
    }

}
