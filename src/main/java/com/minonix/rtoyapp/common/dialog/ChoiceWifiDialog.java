/*
 * Shows scanned Wi-Fi networks as a tappable list in a panel that slides in from above and leaves
 * downward, and reports confirm or cancel through DialogInterface listeners. The constructor
 * passes the scan list through Util.removeDuplicate. initViews wires the buttons and backdrop,
 * builds the rows and starts the entry animation. Each row carries its ScanResult as its tag;
 * selecting a row restyles every row and stores that result in checkedResult for
 * getCheckedWifiScanResult. Closing goes through onDismiss, which uses the dismissed flag and
 * calls dismiss() and the matching listener only when the exit animation ends.
 */
package com.minonix.rtoyapp.common.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.net.wifi.ScanResult;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.minonix.basic.AppConfig;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.utils.Util;

import java.util.List;

/**
 * Wifi列表对话框
 */
@SuppressLint("NewApi")
public class ChoiceWifiDialog extends BaseDialog{

    /**
     * Result codes for onDismiss; they decide which listener runs after the exit animation, and
     * RESULT_DISMISS runs none.
     */
    protected static final int RESULT_CONFIRM = 1;
    protected static final int RESULT_CANCEL = 2;
    protected static final int RESULT_DISMISS = 3;
    public View windowView;
    public View layoutView;
    public LinearLayout wifiContainer;
    public Button confirmButton,cancelButton;
    public Context context;
    public List<ScanResult> scanResults;
    /**
     * Null until a row is selected or preselected by SSID; deselecting rows never clears it.
     */
    public ScanResult checkedResult;
    public DialogInterface.OnClickListener confirmListener,cancelListener;
    public String selectedSsid;
    public boolean dismissed = false;

    public ChoiceWifiDialog(Context context, List<ScanResult> scanResults, String selectedSsid) {
        super(context);
        this.context = context;
        this.selectedSsid = selectedSsid;
        this.scanResults = Util.removeDuplicate(scanResults);
    }

    // 构建wifi items
    public final void buildWifiList() {
        try {
            // With nothing to list, the dialog closes itself at once with no listener call.
            if (scanResults == null || scanResults.isEmpty()) {
                onDismiss(RESULT_DISMISS);
                return;
            }
            View item = null;
            LinearLayout layoutlist = new LinearLayout(context);
            layoutlist.setOrientation(LinearLayout.VERTICAL);
            layoutlist.setPadding(0, 0, 0, Util.dip2pxInt(10));

            for (int i = 0; i < scanResults.size(); i++) {
                ScanResult scanResult = scanResults.get(i);
                // Networks with an empty SSID get no row; a null entry passes this check, makes
                // createWifiItem return null and is skipped below.
                if (scanResult != null && TextUtils.isEmpty(scanResult.SSID)) {
                    continue;
                }
                item = createWifiItem(scanResult);
                if (item != null) {
                    layoutlist.addView(item);
                    // A divider follows each row except the one built from the last scan entry.
                    if (i < scanResults.size() - 1) {
                        View divider = createDividerView();
                        if (divider != null) {
                            layoutlist.addView(divider);
                        }
                    }
                }

            }
            addWifiList(layoutlist);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ScanResult getCheckedWifiScanResult() {
        return checkedResult;
    }

    @Override
    public void initViews() {
        windowView = findViewById(R.id.window);
        layoutView = findViewById(R.id.layout);
        wifiContainer = (LinearLayout) findViewById(R.id.layout_wifis);
        confirmButton = (Button) findViewById(R.id.confirm);
        cancelButton = (Button) findViewById(R.id.cancel);

        // Listeners set before initViews were only stored because the buttons were still null;
        // calling the setters again wires the buttons and shows them now.
        setConfirm(confirmListener);
        setCancel(cancelListener);

        windowView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dismissed) {
                    return;
                }
                // An outside tap closes with RESULT_DISMISS, so the cancel listener is called here
                // directly, right away rather than after the slide-out.
                onDismiss(RESULT_DISMISS);
                if (cancelListener != null) {
                    cancelListener.onClick(ChoiceWifiDialog.this, DialogInterface.BUTTON_NEGATIVE);
                }
            }
        });

        // The panel gets its own click handler that does nothing, so a tap on the panel is
        // consumed by the panel itself.
        layoutView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        buildWifiList();

        // Starts the panel one window height above its place and slides it down to rest over 500
        // ms, with a slight overshoot.
        ObjectAnimator animation = ObjectAnimator.ofFloat(layoutView, "translationY", -AppConfig.WINDOW_HEIGHT, 0);
        animation.setInterpolator(new OvershootInterpolator(1f));
        animation.setDuration(500);
        animation.start();
    }

    @Override
    public void onBackPressed() {
        // Back closes with RESULT_DISMISS, which calls neither listener, unlike an outside tap.
        onDismiss(RESULT_DISMISS);
    }

    public final void onDismiss(final int result) {
        if (dismissed) {
            return;
        }
        // Set before the animation so taps during the 500 ms slide-out do nothing.
        dismissed = true;

        ObjectAnimator animator = ObjectAnimator.ofFloat(layoutView, "translationY", 0, AppConfig.WINDOW_HEIGHT);
        animator.setInterpolator(new AnticipateInterpolator(1f));
        animator.setDuration(500);
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The dialog is dismissed and the listener told only after the slide-out ends;
                // RESULT_DISMISS matches neither branch.
                dismiss();
                if (result == RESULT_CONFIRM && confirmListener != null) {
                    confirmListener.onClick(ChoiceWifiDialog.this, DialogInterface.BUTTON_POSITIVE);
                } else if (result == RESULT_CANCEL && cancelListener != null) {
                    cancelListener.onClick(ChoiceWifiDialog.this, DialogInterface.BUTTON_NEGATIVE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

    }

    /**
     * Before initViews the button is null, so the listener is only stored and wired later. With a
     * null listener the button still shows, and a tap on it just closes the dialog.
     */
    public void setCancel(DialogInterface.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
        if (cancelButton == null) {
            return;
        }
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismiss(RESULT_CANCEL);
            }
        });
        cancelButton.setVisibility(View.VISIBLE);
    }

    /**
     * Same pattern as setCancel, but a tap closes with RESULT_CONFIRM and later calls the confirm
     * listener.
     */
    public void setConfirm(DialogInterface.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
        if (confirmButton == null) {
            return;
        }
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismiss(RESULT_CONFIRM);
            }
        });
        confirmButton.setVisibility(View.VISIBLE);
    }


    public final void addWifiList(LinearLayout layoutlist) {
        // Rows and dividers are counted together. Four networks give 4 rows and 3 dividers, 7
        // children, so the list goes into a 200 dp ScrollView; three networks give 5 children and
        // are added directly.
        if (layoutlist.getChildCount() > 6) {
            ScrollView scrollView = new ScrollView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Util.dip2pxInt(200));
            scrollView.setVerticalScrollBarEnabled(false);
            scrollView.setLayoutParams(lp);
            scrollView.addView(layoutlist);
            wifiContainer.addView(scrollView);
        } else {
            wifiContainer.addView(layoutlist);
        }
    }

    public final View createWifiItem(ScanResult scanResult) {
        try {
            final View item = getLayoutInflater().inflate(R.layout.item_wifi_info, null);
            TextView textView = (TextView) item.findViewById(R.id.name);
            textView.setText(scanResult.SSID);
            textView.setTextSize(15f);
            textView.setTextColor(context.getResources().getColor(R.color.unchecked_wifi_color));
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_wifi_small, 0);
            // The tag carries the ScanResult so updateWifiItemStyle can recover it when this row
            // is chosen.
            item.setTag(scanResult);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    selectWifiItem(item);
                }
            });
            // Preselects the row whose SSID matches the constructor's selectedSsid, which also
            // sets checkedResult.
            if (scanResult.SSID.equals(selectedSsid)) {
                updateWifiItemStyle(item, true);
            }
            return item;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public final View createDividerView() {
        try {
            TextView divider = new TextView(context);
            divider.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
            // One pixel tall line in the divider color.
            divider.setHeight(1);
            divider.setBackgroundColor(context.getResources().getColor(R.color.choose_wifi_line_color));
            return divider;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public final void selectWifiItem(View selectedItem) {
        try {
            // The list is the container's first child, wrapped in a ScrollView when addWifiList
            // needed one, so it is unwrapped first.
            View containerView = wifiContainer.getChildAt(0);
            if (containerView instanceof ScrollView) {// 包含了一个ScrollView
                containerView = ((ScrollView) containerView).getChildAt(0);
            }
            // Restyles every child, dividers included, so only the tapped row shows the checked
            // look.
            for (int i = 0; i < ((ViewGroup) containerView).getChildCount(); i++) {
                View view = ((ViewGroup) containerView).getChildAt(i);
                if (view == selectedItem) {
                    updateWifiItemStyle(view, true);
                } else {
                    updateWifiItemStyle(view, false);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final View updateWifiItemStyle(View view, boolean selected) {
        try {
            TextView textView = (TextView) view.findViewById(R.id.name);
            if (selected) {
                textView.setTextSize(15f);
                textView.setTextColor(context.getResources().getColor(R.color.checked_wifi_color));
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_wifi_big, 0);
                // Only the selected branch writes checkedResult, so the last row selected wins.
                checkedResult = (ScanResult) view.getTag();
            } else {
                textView.setTextSize(15f);
                textView.setTextColor(context.getResources().getColor(R.color.unchecked_wifi_color));
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_wifi_small, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int getContentResourceId() {
        return R.layout.dialog_choice_wifi;
    }
}
