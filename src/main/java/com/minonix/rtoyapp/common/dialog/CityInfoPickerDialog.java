/*
 * Shows a three-wheel picker for province, city and region from a CityInfo given through setData,
 * and returns the choice as names joined by SPILTER. The province wheel is held in yearWheel, the
 * city wheel in monthWheel and the region wheel in dayWheel. Each wheel has a CityWheelAdapter
 * that reads the dialog's shared fields cityInfo, cityList and regionList on every redraw. When a
 * higher wheel stops scrolling, its handler replaces the lower lists, notifies their adapters and
 * resets those wheels to item 0. Every shown way out goes through onDismiss, which dismisses once
 * and then may call the confirm or cancel listener.
 */
package com.minonix.rtoyapp.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.baby.bean.CityInfo;
import com.minonix.rtoyapp.spinnerwheel.AbstractWheel;
import com.minonix.rtoyapp.spinnerwheel.OnWheelScrollListener;
import com.minonix.rtoyapp.spinnerwheel.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;

/**
 * 省市区
 */
public class CityInfoPickerDialog extends BaseDialog {
    /**
     * Separator used by getSelectedCity: province "A", city "B" and region "C" give "A-B-C".
     */
    public static final String SPILTER = "-";

    public View windowView;
    public View layoutView;
    public View confirmView;

    public AbstractWheel yearWheel;
    public CityWheelAdapter yearAdapter;

    public AbstractWheel monthWheel;
    public CityWheelAdapter monthAdapter;

    public AbstractWheel dayWheel;
    public CityWheelAdapter dayAdapter;

    /**
     * Must be set through setData before initViews runs, since initViews reads its province list
     * directly.
     */
    public CityInfo cityInfo;

    /**
     * Cities of the selected province. The field is reassigned rather than edited when the
     * province wheel stops, and the city adapter shows the new list only after it is notified.
     */
    public ArrayList<CityInfo.Province.City> cityList = new ArrayList<>();

    /**
     * Regions of the selected city. After initViews and after each scroll handler it holds at
     * least one entry, because an empty list gets a blank Region added.
     */
    public ArrayList<CityInfo.Province.City.Region> regionList = new ArrayList<>();

    public DialogInterface.OnClickListener cancelListener;
    public DialogInterface.OnClickListener confirmListener;
    /**
     * Set by the first onDismiss call, so later taps or back presses during dismissal do nothing.
     */
    public boolean dismissed = false;
    /**
     * Item layout passed to each CityWheelAdapter's superclass constructor.
     */
    public int itemLayoutRes;
    public CityInfoPickerDialog(Context context) {
        super(context);
        this.mContext = context;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }


    @Override
    public int getContentResourceId() {
        return R.layout.dialog_birthday_picker;
    }


    /**
     * Uses each wheel's current index to pick from the list that wheel shows. The indices fit
     * their lists because each scroll-finish handler resets the lower wheels to 0 after swapping
     * their lists.
     */
    public String getSelectedCity(){
        String s=cityInfo.getProvinceList().get(yearWheel.getCurrentItem()).getName()+SPILTER
                +cityList.get(monthWheel.getCurrentItem()).getName()+SPILTER
                +regionList.get(dayWheel.getCurrentItem()).getName();
        return s;
    }

    @Override
    public void initViews() {
        // Must be set before any adapter is built, because the adapter constructor passes
        // itemLayoutRes to its superclass.
        itemLayoutRes = R.layout.item_time_picker;
        windowView = findViewById(R.id.window);
        layoutView = findViewById(R.id.layout);
        layoutView = findViewById(R.id.layout);
        yearWheel = (AbstractWheel) findViewById(R.id.start_year);
        monthWheel = (AbstractWheel) findViewById(R.id.start_month);
        dayWheel = (AbstractWheel) findViewById(R.id.start_day);

        confirmView = findViewById(R.id.confirm_time);
        // Binds a confirm listener that was stored before the views existed, because setConfirm
        // skips binding while confirmView is null.
        setConfirm(confirmListener);

        //省
        yearAdapter = new CityWheelAdapter(mContext,
                yearWheel);
        yearAdapter.setMode(1);
        yearWheel.setViewAdapter(yearAdapter);

        // This listener uses monthAdapter and dayAdapter, which are assigned later in initViews.
        // It only runs on a scroll, after both exist.
        yearWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(AbstractWheel wheel) {
                // Flags scrolling so every province item redraws unhighlighted while the wheel
                // moves.
                yearAdapter.notifyDataChangedEventStart();
            }

            @Override
            public void onScrollingFinished(AbstractWheel wheel) {
                int position=yearWheel.getCurrentItem();

                // Reassigning the shared field is how the city adapter gets new data, since its
                // getItemsCount and getItem read cityList on each call.
                cityList = (ArrayList<CityInfo.Province.City>) cityInfo.getProvinceList().get(position).getCityList();

                //刷新市
                monthAdapter.notifyDataChangedEventEnd();
                // Resets the city wheel to its first entry so its index fits the new, possibly
                // shorter list.
                monthWheel.setCurrentItem(0);

                //刷新区
                regionList = (ArrayList<CityInfo.Province.City.Region>) cityList.get(0).getRegionList();
                // The region list comes from the first city, matching the reset city wheel, which
                // requires the province to have at least one city. An empty list gets one blank
                // Region so the region wheel and getSelectedCity have an index 0 to read.
                if (regionList.isEmpty()) {
                    CityInfo.Province.City.Region region = new CityInfo.Province.City.Region();
                    regionList.add(region);
                }
                dayAdapter.notifyDataChangedEventEnd();
                // Resets the region wheel to 0 for the same reason as the city wheel.
                dayWheel.setCurrentItem(0);
            }
        });

        yearWheel.setCurrentItem(0);

        //市
        cityList = (ArrayList<CityInfo.Province.City>) cityInfo.getProvinceList().get(0).getCityList();

        // Built after cityList is loaded from province 0, so its first count reflects the starting
        // province.
        monthAdapter = new CityWheelAdapter(mContext,
                monthWheel);
        monthAdapter.setMode(2);
        monthWheel.setViewAdapter(monthAdapter);

        monthWheel.setCurrentItem(0);
        monthWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(AbstractWheel wheel) {
                monthAdapter.notifyDataChangedEventStart();
            }

            @Override
            public void onScrollingFinished(AbstractWheel wheel) {
                // Clears the scrolling flag and redraws so the item the wheel stopped on is
                // highlighted.
                monthAdapter.notifyDataChangedEventEnd();
                int position=monthWheel.getCurrentItem();

                //刷新区
                regionList = (ArrayList<CityInfo.Province.City.Region>) cityList.get(position).getRegionList();
                // Same blank-Region fallback as in the province handler, so the region wheel never
                // shows an empty list.
                if (regionList.isEmpty()) {
                    CityInfo.Province.City.Region region = new CityInfo.Province.City.Region();
                    regionList.add(region);
                }
                dayAdapter.notifyDataChangedEventEnd();
                dayWheel.setCurrentItem(0);
            }
        });

        monthWheel.setCurrentItem(0);

        //设置 区
        regionList=(ArrayList<CityInfo.Province.City.Region>) cityList.get(0).getRegionList();
        // The starting region list comes from city 0 of province 0, matching the wheels' starting
        // items.
        if (regionList.isEmpty()) {
            CityInfo.Province.City.Region region = new CityInfo.Province.City.Region();
            regionList.add(region);
        }

        dayAdapter = new CityWheelAdapter(mContext,
                dayWheel);
        dayAdapter.setMode(3);
        dayWheel.setViewAdapter(dayAdapter);
        dayWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(AbstractWheel wheel) {
                dayAdapter.notifyDataChangedEventStart();
            }

            @Override
            public void onScrollingFinished(AbstractWheel wheel) {
                dayAdapter.notifyDataChangedEventEnd();
            }
        });

        dayWheel.setCurrentItem(0);

        // A tap on the window area outside the panel closes the dialog through onDismiss(3). That
        // path calls the cancel listener only when mDismissIsCancel is set.
        findViewById(R.id.window).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDismiss(3);
            }
        });

        // An empty listener makes the panel consume its own taps, so they don't reach the window
        // view and close the dialog.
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

        // The cancel view also passes 3, not 2, so it behaves exactly like an outside tap.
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
     * A which of 1 calls the confirm listener with BUTTON_POSITIVE, and 2 calls the cancel
     * listener with BUTTON_NEGATIVE. Any other value calls the cancel listener only when
     * mDismissIsCancel is set.
     */
    public final void onDismiss(int which) {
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
        } else if (mDismissIsCancel) {
            if (cancelListener != null) {
                cancelListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
            }
        }
    }

    public void setCancel(DialogInterface.OnClickListener l) {
        cancelListener = l;
    }

    /**
     * Stores the listener and, once confirmView exists, binds it to onDismiss(1). Because
     * initViews calls it again, it can be used before or after the views are created.
     */
    public void setConfirm(DialogInterface.OnClickListener l) {
        confirmListener = l;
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
     * Adapter for the province, city and region wheels. Highlights the current item.
     */
    public class CityWheelAdapter extends AbstractWheelTextAdapter {
        // 1: province, 2: city, 3: region
        public int mode = 0;
        /**
         * True between scroll start and scroll end. While it is set, getItem draws every item
         * unhighlighted.
         */
        public boolean scrolling = false;
        /**
         * Wheel whose current index decides which item is highlighted.
         */
        public AbstractWheel wheel;

        public CityWheelAdapter(Context context, AbstractWheel wheel) {
            super(context, itemLayoutRes, 0);
            this.wheel = wheel;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        /**
         * Sets the flag before notifying so the redraw already uses it.
         */
        public void notifyDataChangedEventStart() {
            scrolling = true;
            super.notifyDataChangedEvent();
        }

        public void notifyDataChangedEventEnd() {
            scrolling = false;
            super.notifyDataChangedEvent();
        }

        /**
         * Sets the text from the list chosen by mode, then styles the item. With the current index
         * at 2 and no scrolling, item 2 is blue at size 18 with desc visible. Item 1, or any item
         * during a scroll, uses the hint color at size 14 with desc invisible.
         */
        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            View view = super.getItem(index, convertView, parent);
            TextView text = (TextView) view.findViewById(R.id.text);
            TextView desc = (TextView) view.findViewById(R.id.desc);
            if (this.mode == 1) {
                text.setText(cityInfo.getProvinceList().get(index).getName());
            } else if (this.mode == 2) {
                text.setText(cityList.get(index).getName());
            } else if (this.mode == 3) {
                text.setText(regionList.get(index).getName());
            }

            if (scrolling || index != wheel.getCurrentItem()) {
                text.setTextColor(mContext.getResources().getColor(
                        R.color.input_hint_color));
                text.setTextSize(14);
                desc.setTextColor(mContext.getResources().getColor(
                        R.color.input_hint_color));
                desc.setTextSize(14);
                desc.setVisibility(View.INVISIBLE);
            } else {
                text.setTextColor(mContext.getResources().getColor(R.color.blue));
                text.setTextSize(18);
                desc.setTextColor(mContext.getResources().getColor(R.color.blue));
                desc.setTextSize(18);
                desc.setVisibility(View.VISIBLE);
            }
            return view;
        }

        /**
         * Counts come from the shared fields, so a reassigned cityList or regionList changes the
         * count. A mode other than 1, 2 or 3 yields 0 items.
         */
        @Override
        public int getItemsCount() {
            int count = 0;
            if (this.mode == 1) {
                count = cityInfo.getProvinceList().size();
            } else if (this.mode == 2) {
                count = cityList.size();
            } else if (this.mode == 3) {
                count = regionList.size();
            }
            return count;
        }

        /**
         * Returns empty text because getItem sets each name directly on the view.
         */
        @Override
        public CharSequence getItemText(int index) {
            return "";
        }
    }

    /**
     * Only stores the data. Call it before the views are initialised, because initViews reads the
     * data immediately.
     */
    public void setData(CityInfo cityInfo) {
        this.cityInfo = cityInfo;
    }
}
