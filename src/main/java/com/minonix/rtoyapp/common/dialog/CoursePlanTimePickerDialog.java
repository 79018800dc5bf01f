/*
 * Shows an hour-and-minute picker made of three cyclic wheels and reports the outcome through
 * DialogInterface listeners. Callers set iconMode, call setDefault and set the listeners before
 * initViews runs, because initViews reads those fields to pick the row layout and the starting
 * wheel positions. Each wheel gets its own TimeAdapter, an inner class that reads the dialog's
 * itemLayoutRes and iconMode and restyles its rows whenever its wheel starts or stops scrolling.
 * Every close path goes through onDismiss, which acts only once, and getSectionTime reads the
 * chosen time back from the hour and minute wheels.
 */
package com.minonix.rtoyapp.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.spinnerwheel.AbstractWheel;
import com.minonix.rtoyapp.spinnerwheel.OnWheelScrollListener;
import com.minonix.rtoyapp.spinnerwheel.adapters.AbstractWheelTextAdapter;
import com.minonix.rtoyapp.utils.DateUtil;
import com.minonix.rtoyapp.utils.Util;

public class CoursePlanTimePickerDialog extends BaseDialog {

    public AbstractWheel hourWheel;
    public TimeAdapter hourAdapter;

    public AbstractWheel minuteWheel;
    public TimeAdapter minuteAdapter;

    /**
     * Third wheel, also 60 rows in minute mode; its adapter has hideSelected on, and
     * getSectionTime does not read it.
     */
    public AbstractWheel bakWheel;
    public TimeAdapter bakAdapter;


    public View confirmView;
    public DialogInterface.OnClickListener confirmListener;
    public DialogInterface.OnClickListener cancelListener;
    /**
     * Set by the first onDismiss call, so later clicks, Back presses or outside taps cannot
     * dismiss again or fire a listener a second time.
     */
    public boolean dismissed = false;

    /**
     * Initial wheel positions, filled by setDefault and read only in initViews; they stay 0 unless
     * setDefault parsed a time before initViews ran.
     */
    public int startHour;
    public int startMinute;
    public String defaultTime;

    public View windowView;
    public View layoutView;
    /**
     * Must be set before initViews: it decides itemLayoutRes, and TimeAdapter rows then use an
     * icon view instead of a unit label.
     */
    public boolean iconMode = false;
    public int itemLayoutRes;

    public CoursePlanTimePickerDialog(Context context) {
        super(context);
        mContext = context;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public int getContentResourceId() {
        return R.layout.dialog_time_picker_course_plan;
    }

    @Override
    public void initViews() {
        // The layout is chosen before any TimeAdapter is built, because the adapter constructor
        // passes itemLayoutRes to its superclass.
        if (iconMode) {
            itemLayoutRes = R.layout.item_time_picker;
        } else {
            itemLayoutRes = R.layout.item_time_picker1;
        }

        windowView = findViewById(R.id.window);
        layoutView = findViewById(R.id.layout);
        layoutView = findViewById(R.id.layout);

        hourWheel = (AbstractWheel) findViewById(R.id.start_time);
        minuteWheel = (AbstractWheel) findViewById(R.id.start_min);
        bakWheel = (AbstractWheel) findViewById(R.id.start_bak);

        confirmView = findViewById(R.id.confirm_time);
        // Re-applies a listener given to setConfirm before the views existed; at that point
        // confirmView was null, so only the field had been stored.
        setConfirm(confirmListener);

        hourAdapter = new TimeAdapter(mContext, hourWheel);
        // Mode 1 gives 24 rows with the hour unit label; mode 2 gives 60 rows with the minute unit
        // label.
        hourAdapter.setMode(1);
        hourWheel.setCyclic(true);
        // The hour wheel is set disabled, yet it still takes its position from startHour below.
        hourWheel.setEnabled(false);
        hourWheel.setViewAdapter(hourAdapter);
        // Scroll start draws every row as unselected, and scroll end restyles the row at the
        // wheel's current item as selected; both calls trigger a redraw through
        // notifyDataChangedEvent.
        hourWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(AbstractWheel wheel) {
                hourAdapter.notifyDataChangedEventStart();
            }

            @Override
            public void onScrollingFinished(AbstractWheel wheel) {
                hourAdapter.notifyDataChangedEventFilish();
            }
        });
        // startHour is used directly as the row index, so a parsed hour of 14 lands on row 14.
        hourWheel.setCurrentItem(startHour);
        minuteAdapter = new TimeAdapter(mContext, minuteWheel);
        minuteAdapter.setMode(2);
        minuteWheel.setCyclic(true);
        minuteWheel.setViewAdapter(minuteAdapter);
        minuteWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(AbstractWheel wheel) {
                minuteAdapter.notifyDataChangedEventStart();
            }

            @Override
            public void onScrollingFinished(AbstractWheel wheel) {
                minuteAdapter.notifyDataChangedEventFilish();
            }
        });
        minuteWheel.setCurrentItem(startMinute);
        bakAdapter = new TimeAdapter(mContext, bakWheel);
        // With hideSelected on, every row's number is drawn in the transparent color, and the
        // current row also hides its label or icon.
        bakAdapter.setHideSelected(true);
        bakAdapter.setMode(2);
        bakWheel.setCyclic(true);
        bakWheel.setViewAdapter(bakAdapter);
        bakWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(AbstractWheel wheel) {
                bakAdapter.notifyDataChangedEventStart();
            }

            @Override
            public void onScrollingFinished(AbstractWheel wheel) {
                bakAdapter.notifyDataChangedEventFilish();
            }
        });
        // An outside tap, the cancel button and Back all close with result 3, which calls
        // cancelListener only when mDismissIsCancel is true.
        findViewById(R.id.window).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismiss(3);
            }
        });
        // Consumes clicks on the panel so a tap inside it does nothing.
        findViewById(R.id.layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //do nothing
            }
        });
        // Same handlers as the two above, set again on the stored views; each later
        // setOnClickListener call replaces the earlier one on the same view.
        windowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismiss(3);
            }
        });
        layoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        findViewById(R.id.cancel_time).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismiss(3);
            }
        });
    }

    @Override
    public void onBackPressed() {
        onDismiss(3);
    }

    /**
     * Result 1 runs confirmListener with BUTTON_POSITIVE and result 2 runs cancelListener with
     * BUTTON_NEGATIVE. Any other value runs cancelListener only if mDismissIsCancel is set.
     * dismiss() is called before either listener runs.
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

    /**
     * Can be called before initViews: it always stores the listener, and while confirmView is
     * still null it returns early and initViews attaches the click later.
     */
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

    /**
     * Null or empty input leaves defaultTime, startHour and startMinute unchanged. Any exception
     * from DateUtil is printed and swallowed, so a string that fails only in getStartMin leaves
     * startHour updated and startMinute at its old value.
     */
    public void setDefault(String time){
        try {
            if(TextUtils.isEmpty(time)){
                return;
            }
            defaultTime = time;
            startHour = DateUtil.getStartHour(defaultTime);
            startMinute = DateUtil.getStartMin(defaultTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static int getItemLayoutRes(CoursePlanTimePickerDialog instance) {
        return instance.itemLayoutRes;
    }

    private static boolean isIconMode(CoursePlanTimePickerDialog instance) {
        return instance.iconMode;
    }

    /**
     * Reads only the hour and minute wheels and joins the two processTimeNumer results with a
     * colon; for example, hour item 9 and minute item 5 give processTimeNumer(9) + ":" +
     * processTimeNumer(5).
     */
    public String getSectionTime() {
        return Util.processTimeNumer(hourWheel.getCurrentItem()) + ":" + Util.processTimeNumer(minuteWheel.getCurrentItem());
    }


    /**
     * Wheel adapter that builds each row from the dialog's item layout and styles it by mode, by
     * scrolling state and by whether the row is the wheel's current item.
     */
    public class TimeAdapter extends AbstractWheelTextAdapter {
        public int mode = 0;
        /**
         * True between onScrollingStarted and onScrollingFinished; while it is true, no row is
         * drawn as selected.
         */
        public boolean scrolling = false;
        public boolean hideSelected = false;
        public AbstractWheel wheel;

        public TimeAdapter(Context context, AbstractWheel wheel) {
            super(context, getItemLayoutRes(CoursePlanTimePickerDialog.this), 0);
            this.wheel = wheel;
        }

        public void setHideSelected(boolean hideSelected) {
            this.hideSelected = hideSelected;
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            // The superclass inflates or reuses the row view from the layout given in the
            // constructor; the rest of this method fills and styles that view.
            View view = super.getItem(index, convertView, parent);
            if (mode == 2) {
                index = 1 * index;
            }

            TextView numberTxt = (TextView) view.findViewById(R.id.text);
            TextView hourTxt = null;
            ImageView iconView = null;
            // In icon mode the row has an icon view and no unit label; otherwise a desc TextView
            // carries the hour or minute unit string.
            if (isIconMode(CoursePlanTimePickerDialog.this)) {
                iconView = (ImageView) view.findViewById(R.id.icon);
            } else {
                hourTxt = (TextView) view.findViewById(R.id.desc);
            }

            TextView numberTxtRef = null;
            TextView hourTxtRef = null;
            ImageView iconViewRef = null;
            if (isIconMode(CoursePlanTimePickerDialog.this)) {
                iconViewRef = iconView;
                numberTxtRef = numberTxt;
                numberTxt.setText(Util.processTimeNumer(index));
            } else {
                numberTxtRef = numberTxt;
                hourTxtRef = hourTxt;
                numberTxt.setText(Util.processTimeNumer(index));
                if (mode == 1) {
                    hourTxt.setText(R.string.format_hour);
                } else if (mode == 2) {
                    hourTxt.setText(R.string.format_minute);
                }
            }

            numberTxt.setText(Util.processTimeNumer(index));
            TextView finalHourTxtRef = hourTxtRef;
            TextView finalNumberTxtRef = numberTxtRef;
            ImageView finalIconViewRef = iconViewRef;
            int finalIndex = index;
            if (hideSelected) {
                if (scrolling || index != wheel.getCurrentItem()) {
                    finalNumberTxtRef.setTextColor(mContext.getResources().getColor(R.color.transparent));
                } else {
                    finalNumberTxtRef.setTextColor(mContext.getResources().getColor(R.color.transparent));
                    finalNumberTxtRef.setTextSize(15);
                    if (isIconMode(CoursePlanTimePickerDialog.this)) {
                        finalIconViewRef.setVisibility(View.GONE);
                    } else {
                        finalHourTxtRef.setVisibility(View.GONE);
                    }
                }
            } else {
                // A row counts as selected only when the wheel is idle and its index equals
                // getCurrentItem(); for example, after a scroll stops on 14, row 14 turns blue and
                // its neighbours stay in the hint color.
                if (scrolling || index != wheel.getCurrentItem()) {
                    finalNumberTxtRef.setTextColor(mContext.getResources().getColor(R.color.input_hint_color));
                    finalNumberTxtRef.setTextSize(14);
                    if (isIconMode(CoursePlanTimePickerDialog.this)) {
                        finalIconViewRef.setVisibility(View.INVISIBLE);
                    } else {
                        finalHourTxtRef.setTextColor(mContext.getResources().getColor(R.color.input_hint_color));
                        finalHourTxtRef.setTextSize(14);
                        finalHourTxtRef.setVisibility(View.INVISIBLE);
                    }
                } else {
                    finalNumberTxtRef.setTextColor(mContext.getResources().getColor(R.color.blue));
                    finalNumberTxtRef.setTextSize(15);
                    if (isIconMode(CoursePlanTimePickerDialog.this)) {
                        // Hours 19 to 23 and 0 to 6 get the night icon and 7 to 18 the day icon;
                        // for example, index 18 shows day and 19 shows night.
                        if (finalIndex > 18 || finalIndex < 7) {
                            finalIconViewRef.setImageResource(R.drawable.icon_dialog_night);
                        } else {
                            finalIconViewRef.setImageResource(R.drawable.icon_dialog_day);
                        }
                        finalIconViewRef.setVisibility(View.VISIBLE);
                    } else {
                        finalHourTxtRef.setTextColor(mContext.getResources().getColor(R.color.blue));
                        finalHourTxtRef.setTextSize(15);
                        finalHourTxtRef.setVisibility(View.VISIBLE);
                    }
                }
            }

            return view;
        }

        @Override
        public int getItemsCount() {
            // Any mode other than 1 or 2 yields 0 rows, so setMode must run before the adapter is
            // attached, as initViews does.
            switch (mode) {
                case 1:
                    return 24;
                case 2:
                    return 60;
            }
            return 0;
        }

        /**
         * Ends the scrolling state and triggers a redraw so the current row takes the selected
         * style.
         */
        public void notifyDataChangedEventFilish() {
            scrolling = false;
            super.notifyDataChangedEvent();
        }

        public void notifyDataChangedEventStart() {
            scrolling = true;
            super.notifyDataChangedEvent();
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        /**
         * Row text is set in getItem, so the superclass receives an empty string here.
         */
        @Override
        public CharSequence getItemText(int i) {
            return "";
        }
    }
}
