/*
 * Supplies hour or minute cells for a spinner wheel. The mode picks between 24 hour cells and 60
 * minute cells with their unit label; it stays 0 and gives no cells until setMode is called. Each
 * cell is styled on every bind: the wheel's current item is large and dark while scrolling is
 * false, and the rest are small, grey and without a unit. The start and finish notify methods set
 * the scrolling flag before redrawing, so the highlight is dropped during a scroll and restored on
 * the settled item.
 */
package com.minonix.rtoyapp.alarm.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.spinnerwheel.AbstractWheel;
import com.minonix.rtoyapp.spinnerwheel.adapters.AbstractWheelTextAdapter;
import com.minonix.rtoyapp.utils.Util;

public class TimeWheelAdapter extends AbstractWheelTextAdapter {

    /**
     * Set only by the two notify methods; while true, no cell is highlighted.
     */
    public boolean scrolling = false;
    public Context context;
    public AbstractWheel wheel;

    public static final int MODE_HOUR = 1;
    public static final int MODE_MIN = 2;
    public int mode;
    /**
     * Constructor
     */
    public TimeWheelAdapter(Context context, AbstractWheel wheel) {
        // Cells come from item_time_picker; text is filled in getItem, so no text view id is
        // passed.
        super(context, R.layout.item_time_picker, 0);
        this.wheel = wheel;
        this.context = context;
    }

    public void setMode(int mode){
        this.mode = mode;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // The base adapter inflates or reuses the cell; both text views are then overwritten for
        // the current mode.
        View view = super.getItem(index, convertView, parent);
        TextView format = (TextView) view.findViewById(R.id.text);
        TextView desc = (TextView) view.findViewById(R.id.desc);
        if(mode == MODE_HOUR) {
            format.setText(Util.processTimeNumer(index));
            desc.setText(R.string.format_hour);
        }else if(mode == MODE_MIN){
            format.setText(Util.processMinNumer(index));
            desc.setText(R.string.format_minute);
        }
        // Highlight is decided by comparing with the wheel's current item, so cells need a redraw
        // when it changes.
        if(!scrolling && index == wheel.getCurrentItem()){
            format.setTextColor(context.getResources().getColor(R.color.color_4a4a4a));
            format.setTextSize(18);
            desc.setTextColor(context.getResources().getColor(R.color.color_4a4a4a));
            desc.setTextSize(18);
            desc.setVisibility(View.VISIBLE);
        }else{
            format.setTextColor(context.getResources().getColor(R.color.input_hint_color));
            format.setTextSize(14);
            desc.setTextColor(context.getResources().getColor(R.color.input_hint_color));
            desc.setTextSize(14);
            desc.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    @Override
    public int getItemsCount() {
        if(mode == MODE_HOUR){
            return 24;
        }else if(mode == MODE_MIN){
            return 60;
        }
        return 0;
    }

    /**
     * Empty because getItem writes the visible text itself.
     */
    @Override
    public CharSequence getItemText(int index) {
        return "";
    }

    /**
     * Call when a scroll starts so every cell redraws without the highlight.
     */
    public void notifyDataChangedEventStart(){
        scrolling = true;
        super.notifyDataChangedEvent();
    }

    /**
     * Call when a scroll ends so the settled current item is redrawn highlighted.
     */
    public void notifyDataChangedEventFilish(){
        scrolling = false;
        super.notifyDataChangedEvent();
    }
}
