/*
 * A base adapter that supplies a wheel's item views and notifies registered observers of changes.
 * Subclasses give the item count and the text for each index. getItem reuses or inflates a view,
 * finds its TextView and sets that text.
 */
package com.minonix.rtoyapp.spinnerwheel.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮的数据适配器：每项由 itemResource 布局生成，itemTextResource（为 0 时取布局本身若为
 * TextView）显示 getItemText(index)。
 */
public abstract class AbstractWheelTextAdapter {

    protected Context mContext;
    protected LayoutInflater inflater;
    protected int itemResourceId;
    protected int itemTextResourceId;
    /**
     * Observers are kept in registration order; one observer added twice is notified twice.
     */
    private final List<DataSetObserver> observers = new ArrayList<>();

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        mContext = context;
        itemResourceId = itemResource;
        itemTextResourceId = itemTextResource;
        inflater = LayoutInflater.from(context);
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    public View getItem(int index, View convertView, ViewGroup parent) {
        // An out-of-range index yields null, which the wheel skips.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        // A passed-in view is reused. Otherwise the layout is inflated against the parent but not
        // attached, so the caller adds it.
        View view = convertView != null ? convertView : inflater.inflate(itemResourceId, parent, false);
        TextView textView = null;
        if (itemTextResourceId != 0) {
            textView = (TextView) view.findViewById(itemTextResourceId);
        } else if (view instanceof TextView) {
            textView = (TextView) view;
        }
        if (textView != null) {
            CharSequence text = getItemText(index);
            // Null text becomes an empty string, which also clears a reused view.
            textView.setText(text == null ? "" : text);
        }
        return view;
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }

    /** 数据或显示状态变化后调用，滚轮重新生成各项 */
    protected void notifyDataChangedEvent() {
        // Notifying over a copy lets an observer unregister itself during the call.
        for (DataSetObserver observer : new ArrayList<>(observers)) {
            observer.onChanged();
        }
    }
}
