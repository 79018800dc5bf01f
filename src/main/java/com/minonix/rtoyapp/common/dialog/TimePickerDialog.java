/*
 * Shows scroll wheels for choosing a start and an end time, each split into an hour wheel of 24
 * entries and a minute wheel of six ten-minute steps. setDefault and setIsShowTimeSection store
 * state that initViews reads when it builds the wheels, so both must run before the views are
 * initialised. Each wheel gets its own TimeWheelAdapter2, whose scroll callbacks toggle a
 * scrolling flag so the centred entry is styled only once the wheel stops. Confirm closes the
 * dialog and calls confirmListener. The chosen range is then read from the wheel positions through
 * getSectionTime or getSectionTimeArea.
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

/**
 * 控制时段时间选择
 * 
 */
public class TimePickerDialog extends BaseDialog {
    public static final int DIALOG_CLICK_CHANGE_MANAGER = 101;
    public static final int DIALOG_CLICK_CHANGE_NAME = 102; //修改成员命
    public static final int DIALOG_CLICK_DEL_MEMBER = 103; //删除成员命
    public AbstractWheel startBakWheel;
    public AbstractWheel endBakWheel;
    public AbstractWheel startTimeWheel;
    public AbstractWheel endTimeWheel;
    public AbstractWheel startMinWheel;
    public AbstractWheel endMinWheel;
    public TimeWheelAdapter2 startBakAdapter;
    public TimeWheelAdapter2 endBakAdapter;
    public TimeWheelAdapter2 startTimeAdapter;
    public TimeWheelAdapter2 startMinAdapter;
    public TimeWheelAdapter2 endTimeAdapter;
    public TimeWheelAdapter2 endMinAdapter;
    public String defaultTime;
    public int startHour;
    /**
     * Index into the minute wheel, not minutes: index n stands for n * 10 minutes, so 0 to 5 cover
     * 0 to 50.
     */
    public int startMinIndex;
    public int endHour;
    public int endMinIndex;
    /**
     * Guards onDismiss against running twice; show() clears it so the same instance can be shown
     * again.
     */
    public boolean dismissing = false;
    public DialogInterface.OnClickListener cancelListener;
    public DialogInterface.OnClickListener confirmListener;
    public View windowView;
    public View layoutView;
    public View confirmView;
    /**
     * Selects the item layout and whether entries show a day or night icon or a unit label. It is
     * read in initViews and again in every getItem call, so set it through setIsShowTimeSection
     * before initViews.
     */
    public boolean showTimeSection = false;
    /**
     * Set at the start of initViews before any adapter is built, because the TimeWheelAdapter2
     * constructor passes it to its superclass.
     */
    public int itemLayoutId;

    public TimePickerDialog(Context context) {
        super(context);
        this.mContext = context;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    private TimeWheelAdapter2 getStartTimeAdapter() {
        return this.startTimeAdapter;
    }

    private TimeWheelAdapter2 getStartMinAdapter() {
        return this.startMinAdapter;
    }

    private TimeWheelAdapter2 getEndTimeAdapter() {
        return this.endTimeAdapter;
    }

    private TimeWheelAdapter2 getEndMinAdapter() {
        return this.endMinAdapter;
    }

    private TimeWheelAdapter2 getStartBakAdapter() {
        return this.startBakAdapter;
    }

    private TimeWheelAdapter2 getEndBakAdapter() {
        return this.endBakAdapter;
    }

    @Override
    public int getContentResourceId() {
        return R.layout.dialog_time_picker;
    }

    @Override
    public void initViews() {
        if (showTimeSection) {
            itemLayoutId = R.layout.item_time_picker;
        } else {
            itemLayoutId = R.layout.item_time_picker1;
        }
        windowView = findViewById(R.id.window);
        layoutView = findViewById(R.id.layout);
        layoutView = findViewById(R.id.layout);
        startTimeWheel = (AbstractWheel) findViewById(R.id.start_time);
        startMinWheel = (AbstractWheel) findViewById(R.id.start_min);
        endTimeWheel = (AbstractWheel) findViewById(R.id.end_time);
        endMinWheel = (AbstractWheel) findViewById(R.id.end_min);
        startBakWheel = (AbstractWheel) findViewById(R.id.start_bak);
        endBakWheel = (AbstractWheel) findViewById(R.id.end_bak);
        confirmView = findViewById(R.id.confirm_time);
        // Re-applies a listener that was stored before the views existed, when setConfirm returned
        // early at its null check, and attaches the confirm click to confirmView.
        setConfirm(confirmListener);
        // The same pattern repeats for every wheel. The adapter gets its mode before it is
        // attached, because getItemsCount returns 0 for mode 0. Cyclic wheels wrap, so scrolling
        // past 23 returns to 0.
        startTimeAdapter = new TimeWheelAdapter2(mContext, startTimeWheel);
        startTimeAdapter.setMode(TimeWheelAdapter2.MODE_HOUR);
        startTimeWheel.setCyclic(true);
        startTimeWheel.setViewAdapter(startTimeAdapter);
        // On scroll start the adapter's scrolling flag is set and the wheel redraws, so no entry
        // keeps selection styling while moving. On scroll end the flag is cleared and the wheel
        // redraws, so the entry now in the centre receives it.
        startTimeWheel.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(AbstractWheel wheel) {
                getStartTimeAdapter().notifyDataChangedEventStart();
            }

            @Override
            public void onScrollingFinished(AbstractWheel wheel) {
                getStartTimeAdapter().notifyDataChangedEventFilish();
            }
        });
        // Applies the hour stored by setDefault; without an earlier setDefault call it stays 0.
        startTimeWheel.setCurrentItem(startHour);

        startMinAdapter = new TimeWheelAdapter2(mContext, startMinWheel);
        startMinAdapter.setMode(TimeWheelAdapter2.MODE_MIN);
        startMinWheel.setCyclic(true);
        startMinWheel.setViewAdapter(startMinAdapter);
        startMinWheel.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(AbstractWheel wheel) {
                getStartMinAdapter().notifyDataChangedEventStart();
            }

            @Override
            public void onScrollingFinished(AbstractWheel wheel) {
                getStartMinAdapter().notifyDataChangedEventFilish();
            }
        });
        // A minute index, so a stored index of 3 places the wheel on the entry shown as 30.
        startMinWheel.setCurrentItem(startMinIndex);

        endTimeAdapter = new TimeWheelAdapter2(mContext, endTimeWheel);
        endTimeAdapter.setMode(TimeWheelAdapter2.MODE_HOUR);
        endTimeWheel.setCyclic(true);
        endTimeWheel.setViewAdapter(endTimeAdapter);
        endTimeWheel.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(AbstractWheel wheel) {
                getEndTimeAdapter().notifyDataChangedEventStart();
            }

            @Override
            public void onScrollingFinished(AbstractWheel wheel) {
                getEndTimeAdapter().notifyDataChangedEventFilish();
            }
        });
        endTimeWheel.setCurrentItem(endHour);

        endMinAdapter = new TimeWheelAdapter2(mContext, endMinWheel);
        endMinAdapter.setMode(TimeWheelAdapter2.MODE_MIN);
        endMinWheel.setCyclic(true);
        endMinWheel.setViewAdapter(endMinAdapter);
        endMinWheel.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(AbstractWheel wheel) {
                getEndMinAdapter().notifyDataChangedEventStart();
            }

            @Override
            public void onScrollingFinished(AbstractWheel wheel) {
                getEndMinAdapter().notifyDataChangedEventFilish();
            }
        });
        endMinWheel.setCurrentItem(endMinIndex);

        // The two extra wheels use highlightAll, so every entry is painted with the transparent
        // colour, and no starting item is set for them.
        startBakAdapter = new TimeWheelAdapter2(mContext, startBakWheel);
        startBakAdapter.setHighlightAll(true);
        startBakAdapter.setMode(TimeWheelAdapter2.MODE_MIN);
        startBakWheel.setCyclic(true);
        startBakWheel.setViewAdapter(startBakAdapter);
        startBakWheel.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(AbstractWheel wheel) {
                getStartBakAdapter().notifyDataChangedEventStart();
            }

            @Override
            public void onScrollingFinished(AbstractWheel wheel) {
                getStartBakAdapter().notifyDataChangedEventFilish();
            }
        });

        endBakAdapter = new TimeWheelAdapter2(mContext, endBakWheel);
        endBakAdapter.setHighlightAll(true);
        endBakAdapter.setMode(TimeWheelAdapter2.MODE_MIN);
        endBakWheel.setCyclic(true);
        endBakWheel.setViewAdapter(endBakAdapter);
        endBakWheel.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(AbstractWheel wheel) {
                getEndBakAdapter().notifyDataChangedEventStart();
            }

            @Override
            public void onScrollingFinished(AbstractWheel wheel) {
                getEndBakAdapter().notifyDataChangedEventFilish();
            }
        });
        findViewById(R.id.window).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismiss(3);
            }
        });
        // An empty listener still makes the panel clickable and consumes taps on it, so those taps
        // do nothing.
        findViewById(R.id.layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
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
        // The cancel button uses code 3, not 2, so cancelListener runs only when mDismissIsCancel
        // is set.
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
     * Closes first, then reports. Code 1 sends BUTTON_POSITIVE to confirmListener, code 2 sends
     * BUTTON_NEGATIVE to cancelListener, and any other code reaches cancelListener only when
     * mDismissIsCancel is true. The wheels keep their positions, so a confirm listener can still
     * read getSectionTimeArea.
     */
    public final void onDismiss(int code) {
        if (dismissing) return;
        dismissing = true;
        dismiss();
        if (code == 1) {
            if (confirmListener != null) {
                confirmListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
            }
        } else if (code == 2) {
            if (cancelListener != null) {
                cancelListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
            }
        } else {
            if (mDismissIsCancel) {
                if (cancelListener != null) {
                    cancelListener.onClick(TimePickerDialog.this, DialogInterface.BUTTON_NEGATIVE);
                }
            }
        }
    }

    @Override
    public void show() {
        // Cleared before showing so that a dialog dismissed earlier accepts onDismiss again.
        dismissing = false;
        super.show();
    }

    public void setCancel(DialogInterface.OnClickListener listener) {
        cancelListener = listener;
    }

    /**
     * Can be called before or after initViews. Before, the listener is only stored and initViews
     * attaches the click later. After, the click is attached at once. Both paths lead to
     * onDismiss(1).
     */
    public void setConfirm(DialogInterface.OnClickListener listener) {
        confirmListener = listener;
        if (null == confirmView) {
            return;
        }
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                onDismiss(1);
            }
        });
    }

    /**
     * Empty or null input leaves the earlier values untouched. The fields are assigned one at a
     * time, so if a DateUtil call throws, fields set before it keep their new values while the
     * rest keep their old ones, and the exception is only printed. Must run before initViews for
     * the wheels to move.
     */
    public void setDefault(String time) {
        try {
            if (TextUtils.isEmpty(time)) {
                return;
            }
            this.defaultTime = time;
            startHour = DateUtil.getStartHour(this.defaultTime);
            startMinIndex = DateUtil.getStartMin(this.defaultTime);
            endHour = DateUtil.getEndHour(this.defaultTime);
            endMinIndex = DateUtil.getEndMin(this.defaultTime);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads only the two hour wheels and ignores minutes. With the wheels at 8 and 20 it returns
     * processTimeNumer(8) + ":" + processTimeNumer(20).
     */
    public String getSectionTime() {
        int startHour = startTimeWheel.getCurrentItem();
        int endHour = endTimeWheel.getCurrentItem();
        return Util.processTimeNumer(startHour) + ":" + Util.processTimeNumer(endHour);
    }

    /**
     * Minute indexes are scaled by 10, and the parts are joined without padding. Hour 8 with
     * minute index 3 and hour 20 with index 0 become getSecTime("8:30", "20:0").
     */
    public String getSectionTimeArea() {
        int startHour = startTimeWheel.getCurrentItem();
        int startmin = startMinWheel.getCurrentItem() * 10;
        int endHour = endTimeWheel.getCurrentItem();
        int endmin = endMinWheel.getCurrentItem() * 10;
        return DateUtil.getSecTime(startHour + ":" + startmin, endHour + ":" + endmin);
    }

    /*
     * 设置时间段是否显示白天或者黑夜
     */
    public void setIsShowTimeSection(boolean isShowTimeSection) {
        this.showTimeSection = isShowTimeSection;
    }

    /**
     * An inner, non-static class because it reads the dialog's itemLayoutId, showTimeSection and
     * mContext. Each instance is tied to one wheel so getItem can compare an index with that
     * wheel's current item.
     */
    public class TimeWheelAdapter2 extends AbstractWheelTextAdapter {
        public static final int MODE_HOUR = 1;
        public static final int MODE_MIN = 2;
        public AbstractWheel wheel;
        /**
         * Stays 0 until setMode is called, and in that state getItemsCount reports no entries.
         */
        public int mode = 0;
        /**
         * True between scroll start and scroll end; while it is true, no entry gets selected
         * styling.
         */
        public boolean scrolling = false;
        public boolean highlightAll = false;

        public TimeWheelAdapter2(final Context context, AbstractWheel wheel) {
            super(context, itemLayoutId, 0);
            this.wheel = wheel;
        }

        public void setHighlightAll(boolean highlightAll) {
            this.highlightAll = highlightAll;
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedView, parent);
            // timeValue is the number the entry shows: the index in hour mode and index * 10 in
            // minute mode, so minute index 4 shows 40.
            int timeValue = index;
            if (mode == MODE_MIN) {
                timeValue *= 10;
            }
            TextView textView = (TextView) view.findViewById(R.id.text);
            // Only the view matching showTimeSection is looked up; the other stays null and is
            // used only inside branches that test showTimeSection the same way.
            ImageView ivTimeIcon = null;
            TextView textView1 = null;
            if (showTimeSection) {
                ivTimeIcon = (ImageView) view.findViewById(R.id.icon);
            } else {
                textView1 = (TextView) view.findViewById(R.id.desc);
            }
            if (showTimeSection) {
                textView.setText(Util.processTimeNumer(timeValue));
            } else {
                textView.setText(Util.processTimeNumer(timeValue));
                if (mode == MODE_HOUR) {
                    textView1.setText(R.string.format_hour);
                } else if (mode == MODE_MIN) {
                    textView1.setText(R.string.format_minute);
                }
            }
            textView.setText(Util.processTimeNumer(timeValue));
            // With highlightAll, every entry's text gets the transparent colour, and the centred
            // entry also hides its icon or label.
            if (highlightAll) {
                if (!scrolling && index == wheel.getCurrentItem()) {
                    textView.setTextColor(mContext.getResources().getColor(R.color.transparent));
                    textView.setTextSize(15.0f);
                    if (showTimeSection) {
                        ivTimeIcon.setVisibility(View.GONE);
                    } else {
                        textView1.setVisibility(View.GONE);
                    }
                } else {
                    textView.setTextColor(mContext.getResources().getColor(R.color.transparent));
                }
            } else {
                // For the centred entry of a still wheel, the text turns blue at 15. In time
                // section mode it shows the day icon for values 7 through 18 inclusive and the
                // night icon otherwise, so hour 18 shows day and hour 19 shows night.
                if (!scrolling && index == wheel.getCurrentItem()) {
                    textView.setTextColor(mContext.getResources().getColor(R.color.blue));
                    textView.setTextSize(15.0f);
                    if (showTimeSection) {
                        if (timeValue <= 18 && timeValue >= 7) {
                            ivTimeIcon.setImageResource(R.drawable.icon_dialog_day);
                        } else {
                            ivTimeIcon.setImageResource(R.drawable.icon_dialog_night);
                        }
                        ivTimeIcon.setVisibility(View.VISIBLE);
                    } else {
                        textView1.setTextColor(mContext.getResources().getColor(R.color.blue));
                        textView1.setTextSize(15.0f);
                        textView1.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Other entries use the hint colour at 14. INVISIBLE rather than GONE keeps
                    // the icon or label space in the row.
                    textView.setTextColor(mContext.getResources().getColor(R.color.input_hint_color));
                    textView.setTextSize(14.0f);
                    if (showTimeSection) {
                        ivTimeIcon.setVisibility(View.INVISIBLE);
                    } else {
                        textView1.setTextColor(mContext.getResources().getColor(R.color.input_hint_color));
                        textView1.setTextSize(14.0f);
                        textView1.setVisibility(View.INVISIBLE);
                    }

                }
            }
            return view;
        }

        @Override
        public int getItemsCount() {
            // Returns 24 hour entries or 6 ten-minute entries, and 0 for any other mode.
            int count = 0;
            if (mode == MODE_HOUR) {
                count = 24;
            } else if (mode == MODE_MIN) {
                count = 6;
            }
            return count;
        }

        @Override
        public CharSequence getItemText(int index) {
            // Empty because getItem sets each entry's text itself.
            return "";
        }

        /**
         * Clears scrolling before redrawing, so the centred entry is restyled as selected.
         */
        public void notifyDataChangedEventFilish() {
            this.scrolling = false;
            super.notifyDataChangedEvent();
        }

        public void notifyDataChangedEventStart() {
            this.scrolling = true;
            super.notifyDataChangedEvent();
        }

        public void setMode(int mode) {
            this.mode = mode;
        }
    }
}
