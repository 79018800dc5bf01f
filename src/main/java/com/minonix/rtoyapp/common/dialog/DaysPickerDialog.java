/*
 * Lets the user tick any of seven day rows in a sheet docked to the bottom of the screen and
 * returns the ticked keys. Rows are keyed by the strings "1" to "7" and held in dayViews. The
 * current choice lives in selectedDays and starts from the days passed to the constructor. Tapping
 * a row toggles its entry and its look; the confirm button passes the selected keys to
 * OnSelectCompleteListener and then closes through onDismiss, which acts once and picks the
 * DialogInterface listener from its result code.
 */
package com.minonix.rtoyapp.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.ThemeConfigManager;

import java.util.HashMap;
import java.util.Map;

public class DaysPickerDialog extends BaseDialog implements View.OnClickListener {

    public View confirmView;
    public DialogInterface.OnClickListener confirmListener;
    public DialogInterface.OnClickListener cancelListener;
    public boolean dismissed = false;
    public OnSelectCompleteListener selectCompleteListener;
    public View windowView;
    /**
     * Maps each selected key to its row view; the keys it holds at confirm time become the result
     * array.
     */
    public Map<String, TextView> selectedDays = new HashMap<>(0);
    public String[] defaultDays;
    public TextView week1View;
    public TextView week2View;
    public TextView week3View;
    public TextView week4View;
    public TextView week5View;
    public TextView week6View;
    public TextView week7View;
    /**
     * Holds all seven rows by key, used to look up the default days and to attach the toggle
     * handler.
     */
    public Map<String, TextView> dayViews = new HashMap<>(7);

    /**
     * Result 1 runs confirmListener and result 2 runs cancelListener. Other codes, such as 3 from
     * cancel, Back or an outside tap, run cancelListener only when mDismissIsCancel is set.
     */
    public final void onDismiss(int result) {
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
        } else if (mDismissIsCancel) {
            if (cancelListener != null) {
                cancelListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
            }
        }
    }

    public void setCancel(DialogInterface.OnClickListener onCancelListener) {
        cancelListener = onCancelListener;
    }

    public void setConfirm(DialogInterface.OnClickListener onConfirmListener) {
        this.confirmListener = onConfirmListener;
        if (confirmView == null) {
            return;
        }
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismiss(1);
            }
        });
    }

    public void setOnSelectCompleteListener(OnSelectCompleteListener selectCompleteListener) {
        this.selectCompleteListener = selectCompleteListener;
    }


    @Override
    public int getContentResourceId() {
        return R.layout.dialog_week_picker;
    }

    /**
     * days may be null or empty, in which case no row starts ticked.
     */
    public DaysPickerDialog(Context context, String[] days) {
        super(context);
        mContext = context;
        this.defaultDays = days;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void initViews() {
        windowView = findViewById(R.id.window);

        confirmView = findViewById(R.id.confirm_btn);
        // Attaches a dismiss click to confirm_btn, but the listener set below on the same view
        // replaces it, because a View keeps only one click listener.
        setConfirm(confirmListener);
        windowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismiss(3);
            }
        });
        findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismiss(3);
            }
        });
        // Collects the keys in HashMap iteration order, which need not match tap order or day
        // order; for example, ticking "5" then "2" yields those two keys in map order. The select
        // listener runs before onDismiss(1), which then also calls confirmListener.
        findViewById(R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] results = new String[selectedDays.size()];
                int arrayPosition = 0;
                for (String key : selectedDays.keySet()) {
                    results[arrayPosition] = key;
                    arrayPosition++;
                }
                if (selectCompleteListener != null) {
                    selectCompleteListener.onSelectComplete(results);
                }
                onDismiss(1);
            }
        });
        week1View = (TextView) findViewById(R.id.week1);
        week2View = (TextView) findViewById(R.id.week2);
        week3View = (TextView) findViewById(R.id.week3);
        week4View = (TextView) findViewById(R.id.week4);
        week5View = (TextView) findViewById(R.id.week5);
        week6View = (TextView) findViewById(R.id.week6);
        week7View = (TextView) findViewById(R.id.week7);

        dayViews.put("1", week1View);
        dayViews.put("2", week2View);
        dayViews.put("3", week3View);
        dayViews.put("4", week4View);
        dayViews.put("5", week5View);
        dayViews.put("6", week6View);
        dayViews.put("7", week7View);

        // Each tag carries the same key as dayViews, so onClick can find the row's map entry from
        // the view alone.
        week1View.setTag("1");
        week2View.setTag("2");
        week3View.setTag("3");
        week4View.setTag("4");
        week5View.setTag("5");
        week6View.setTag("6");
        week7View.setTag("7");

        // Keys outside "1" to "7" are skipped; for example, defaults {"2", "9"} preselect only row
        // 2.
        if (defaultDays != null && defaultDays.length > 0) {
            for (String key : defaultDays) {
                TextView dayView = dayViews.get(key);
                if (dayView != null) {
                    selectedDays.put(key, dayView);
                    setDayChecked(dayView, true);
                }
            }
        }

        for (String key: dayViews.keySet()) {
            TextView dayView = dayViews.get(key);
            dayView.setOnClickListener(this);
        }
    }

    @Override
    public void onBackPressed() {
        onDismiss(3);
    }

    @Override
    public void onClick(View v) {
        // Toggles the row: if it is already in selectedDays it is unchecked and removed, otherwise
        // it is checked and added under its tag key.
        String key = (String) v.getTag();
        if (selectedDays.containsValue(v)) {
            setDayChecked((TextView) v, false);
            selectedDays.remove(key);
        } else {
            TextView textView = (TextView) v;
            setDayChecked(textView, true);
            selectedDays.put(key, textView);
        }
    }

    public final void setDayChecked(TextView textView, boolean b) {
        if (b) {
            // Checked rows use the theme color and a trailing tick drawable; unchecked rows use a
            // fixed gray and no drawable.
            textView.setTextColor(ThemeConfigManager.getInstance().getmThemeColor());
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_sel, 0);
        } else {
            textView.setTextColor(getContext().getResources().getColor(R.color.color_4a4a4a));
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    public interface OnSelectCompleteListener {
        void onSelectComplete(String selectedDays[]);
    }

    @Override
    public void show() {
        // The window attributes change after super.show(), which docks the sheet to the bottom at
        // full width with no decor padding.
        super.show();
        // 自己定义显示在底部
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;// 底部
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 将padding设置为0
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }
}
