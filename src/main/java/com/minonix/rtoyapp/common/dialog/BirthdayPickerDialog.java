/*
 * Presents a modal year, month and day wheel picker and returns the choice as a "year-month-day"
 * string or as separate numbers. The type decides the year range: alarm dates run forward from the
 * current year over six years, other types run backward to 2000. setDefault turns a saved string
 * into wheel indexes, which initViews then applies to the wheels. When a scroll finishes,
 * refreshWheels recomputes the length of the selected month and redraws all three adapters so the
 * day wheel shrinks or grows. Every close path goes through onDismiss, which makes sure only one
 * of the confirm or cancel listeners fires.
 */
package com.minonix.rtoyapp.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.spinnerwheel.AbstractWheel;
import com.minonix.rtoyapp.spinnerwheel.OnWheelScrollListener;
import com.minonix.rtoyapp.spinnerwheel.adapters.AbstractWheelTextAdapter;
import com.minonix.rtoyapp.utils.Util;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class BirthdayPickerDialog extends BaseDialog {

    /**
     * Separates year, month and day both in getSectionTime output and in the string setDefault
     * parses.
     */
    public static final String BIRTHDAY_SPILTER = "-";

    private int itemLayoutId;
    private AbstractWheel yearWheel;
    private AbstractWheel monthWheel;
    private AbstractWheel dayWheel;

    private WheelDateAdapter yearAdapter;
    private WheelDateAdapter monthAdapter;
    private WheelDateAdapter dayAdapter;

    /**
     * Zero-based wheel positions taken from setDefault and applied to the wheels in initViews.
     */
    private int yearIndex;

    private int monthIndex;
    private int dayIndex;

    public final static String TYPE_ALARM = "alarm_date";
    public final static String TYPE_OTHER = "other";

    private String type;
    private int currentYear;
    /**
     * Once set, later onDismiss calls return at once, so a back press and a tap arriving together
     * cannot fire listeners twice.
     */
    private boolean dismissed = false;
    private DialogInterface.OnClickListener confirmListener;
    private DialogInterface.OnClickListener cancelListener;
    private View confirmView;

    private int minYear = 2000;
    private int monthCount = 12;
    /**
     * Day count of the selected month; the day adapter uses it as its item count and updateMaxDay
     * keeps it current.
     */
    private int maxDay = 31;

    public BirthdayPickerDialog(Context mContext, String type) {
        super(mContext);
        this.mContext = mContext;
        this.type = type;
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        initCurrentYear();
    }


    /**
     * Returns the zero-based wheel index, so the 1st of the month gives 0; getMonth works the same
     * way.
     */
    public int getDay() {
        return dayWheel.getCurrentItem();
    }

    public int getMonth() {
        return monthWheel.getCurrentItem();
    }

    /**
     * Builds the same text the wheels display, using the Util helpers that match the type, so it
     * can be given back to setDefault.
     */
    public String getSectionTime() {
        StringBuilder builder = new StringBuilder()
                .append(type.equals(TYPE_ALARM) ? Util.processYearNumerAdd(yearWheel.getCurrentItem(), currentYear) : Util.processYearNumerDelete(yearWheel.getCurrentItem(), currentYear))
                .append(BIRTHDAY_SPILTER)
                .append(Util.processMonthNumer(monthWheel.getCurrentItem()))
                .append(BIRTHDAY_SPILTER)
                .append(Util.processDayNumer(dayWheel.getCurrentItem()));
        return builder.toString();
    }

    public int getYear() {
        // Alarm years count forward from this year, other types count backward, matching the wheel.
        return type.equals(TYPE_ALARM) ? currentYear + yearWheel.getCurrentItem() : currentYear - yearWheel.getCurrentItem();

    }

    @Override
    public void initViews() {
        itemLayoutId = R.layout.item_time_picker;
        View windowView = findViewById(R.id.window);
        View layoutView = findViewById(R.id.layout);
        yearWheel = (AbstractWheel) findViewById(R.id.start_year);
        monthWheel = (AbstractWheel) findViewById(R.id.start_month);
        dayWheel = (AbstractWheel) findViewById(R.id.start_day);
        confirmView = findViewById(R.id.confirm_time);
        // A listener given before the views existed was only stored; calling setConfirm again now
        // binds it to the confirm button.
        setConfirm(confirmListener);
        yearAdapter = new WheelDateAdapter(mContext, yearWheel);
        yearAdapter.setMode(1);
        yearWheel.setViewAdapter(yearAdapter);
        // On scroll start the adapter enters refreshing mode and drops the highlight; on scroll
        // end refreshWheels restores it and updates the day range.
        yearWheel.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(AbstractWheel wheel) {
                yearAdapter.notifyDataChangedEventStart();
            }

            @Override
            public void onScrollingFinished(AbstractWheel wheel) {
                refreshWheels();
            }
        });
        yearWheel.setCurrentItem(yearIndex);

        monthAdapter = new WheelDateAdapter(mContext, monthWheel);
        monthAdapter.setMode(2);
        monthWheel.setViewAdapter(monthAdapter);
        // Month and day wheels wrap around, the year wheel does not.
        monthWheel.setCyclic(true);
        monthWheel.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(AbstractWheel wheel) {
                monthAdapter.notifyDataChangedEventStart();
            }

            @Override
            public void onScrollingFinished(AbstractWheel wheel) {
                refreshWheels();
            }
        });
        monthWheel.setCurrentItem(monthIndex);

        dayAdapter = new WheelDateAdapter(mContext, dayWheel);
        dayAdapter.setMode(3);
        dayWheel.setViewAdapter(dayAdapter);
        dayWheel.setCyclic(true);
        dayWheel.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(AbstractWheel wheel) {
                dayAdapter.notifyDataChangedEventStart();
            }

            @Override
            public void onScrollingFinished(AbstractWheel wheel) {
                refreshWheels();
            }
        });
        dayWheel.setCurrentItem(dayIndex);

        // Tapping outside the panel or on cancel closes with code 3, while the inner layout
        // consumes its own taps so touches on the wheels area do not close the dialog.
        findViewById(R.id.window).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                onDismiss(3);
            }
        });

        findViewById(R.id.layout).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });
        windowView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                onDismiss(3);
            }
        });
        layoutView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
            }
        });
        findViewById(R.id.cancel_time).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                onDismiss(3);
            }
        });
    }


    @Override
    public void onBackPressed() {
        onDismiss(3);
    }


    // which: 1 = confirm, 2 = cancel, anything else = closed without a choice
    private void onDismiss(int which) {
        if (dismissed) {
            return;
        }
        dismissed = true;
        dismiss();
        if (which == 1) {
            if (confirmListener != null) {
                confirmListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
            }
        } else if (which == 2) {
            if (cancelListener != null) {
                cancelListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
            }
        } else {
            if (mDismissIsCancel && cancelListener != null) {
                cancelListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
            }
        }
    }


    public void setCancel(DialogInterface.OnClickListener listener) {
        this.cancelListener = listener;
    }

    public void setConfirm(DialogInterface.OnClickListener listener) {
        this.confirmListener = listener;
        if (confirmView == null) {
            return;
        }
        confirmView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onDismiss(1);
            }
        });
    }

    /**
     * Expects "year-month-day", for example "2010-03-15" with a current year of 2024 and a
     * non-alarm type gives yearIndex 14, monthIndex 2 and dayIndex 14. Empty text, a wrong part
     * count or a number that fails to parse leaves the indexes unchanged. The indexes only reach
     * the wheels through initViews, so this must run before the views are built.
     */
    public void setDefault(String sectionTime) {
        try {
            if (TextUtils.isEmpty(sectionTime)) {
                return;
            } else {
                if (!TextUtils.isEmpty(sectionTime)) {
                    String[] sectionArray = sectionTime.split(BIRTHDAY_SPILTER);

                    if (sectionArray != null && sectionArray.length == 3) {
                        int year = Integer.parseInt(sectionArray[0]);
                        int month = Integer.parseInt(sectionArray[1]);
                        int day = Integer.parseInt(sectionArray[2]);
                        yearIndex = type.equals(TYPE_ALARM) ? year - currentYear : currentYear - year;
                        monthIndex = month - 1;
                        dayIndex = day - 1;
                    }
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * maxDay is updated first so the day adapter reports the new count when it redraws.
     */
    private void refreshWheels() {
        updateMaxDay();
        yearAdapter.notifyDataChangedEventFilish();
        monthAdapter.notifyDataChangedEventFilish();
        dayAdapter.notifyDataChangedEventFilish();
    }

    private void updateMaxDay() {
        Calendar cal = Calendar.getInstance();
        int year = type.equals(TYPE_ALARM) ? currentYear + yearWheel.getCurrentItem() : currentYear - yearWheel.getCurrentItem();
        // The month wheel index is zero-based just like Calendar months, so index 1 in 2024
        // selects February and yields 29 days.
        cal.set(year, monthWheel.getCurrentItem(), 1);
        maxDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private void initCurrentYear() {
        // Only the year field is read from this calendar.
        Calendar c = Calendar.getInstance(Locale.CHINA);
        c.setTime(new Date());
        currentYear = c.get(Calendar.YEAR);
    }


    class WheelDateAdapter extends AbstractWheelTextAdapter {


        AbstractWheel wheel;
        // 1 = year, 2 = month, 3 = day
        private int mode = 0;
        private boolean refreshing = false;


        WheelDateAdapter(Context context, AbstractWheel wheel) {
            // Every wheel row uses the item_time_picker layout; text is filled in getItem rather
            // than through getItemText.
            super(context, itemLayoutId, 0);
            this.wheel = wheel;
        }


        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedView, parent);
            TextView text = (TextView) view.findViewById(R.id.text);
            TextView desc = (TextView) view.findViewById(R.id.desc);
            if (mode == 1) {
                text.setText(type.equals(TYPE_ALARM) ? Util.processYearNumerAdd(index, currentYear) : Util.processYearNumerDelete(index, currentYear));
                desc.setText(R.string.format_year);
            } else if (mode == 2) {
                text.setText(Util.processMonthNumer(index));
                desc.setText(R.string.format_month);
            } else if (mode == 3) {

                text.setText(Util.processDayNumer(index));
                desc.setText(R.string.format_day);
                // Pulls the day wheel back when the month got shorter; with the 31st selected
                // (index 30) and maxDay 30 it moves to index 29.
                if (wheel.getCurrentItem() >= maxDay) {
                    wheel.setCurrentItem(maxDay - 1);
                }
            }

            // Only the selected row is blue, large and labelled, and during a scroll every row is
            // drawn plain.
            if (!refreshing && index == wheel.getCurrentItem()) {
                text.setTextColor(mContext.getResources().getColor(R.color.blue));
                text.setTextSize(18);
                desc.setTextColor(mContext.getResources().getColor(R.color.blue));
                desc.setTextSize(18);
                desc.setVisibility(View.VISIBLE);
            } else {
                text.setTextColor(mContext.getResources().getColor(R.color.input_hint_color));
                text.setTextSize(14);
                desc.setTextColor(mContext.getResources().getColor(R.color.input_hint_color));
                desc.setTextSize(14);
                desc.setVisibility(View.INVISIBLE);
            }

            return view;
        }

        @Override
        public int getItemsCount() {
            if (mode == 1) {
                // Alarm dates give six years; otherwise the list runs from this year down to
                // minYear, for example 2024 gives 25 entries.
                return type.equals(TYPE_ALARM) ? 6 : currentYear - minYear + 1;
            } else if (mode == 2) {
                return monthCount;
            } else if (mode == 3) {
                return maxDay;
            }

            return 0;
        }

        @Override
        public CharSequence getItemText(int index) {

            return "";
        }

        public void notifyDataChangedEventFilish() {
            refreshing = false;
            super.notifyDataChangedEvent();
        }

        public void notifyDataChangedEventStart() {
            refreshing = true;
            super.notifyDataChangedEvent();
        }

        public void setMode(int mode) {
            this.mode = mode;
        }
    }

    @Override
    public int getContentResourceId() {
        return R.layout.dialog_birthday_picker;

    }
}
