/*
 * A tag cloud that turns a list of strings into clickable text items. It places them left to right
 * in rows that wrap, with itemSpacing around every item. setRecommendData replaces the children,
 * onMeasure sizes the view by simulating the row breaks, and onLayout then positions each child. A
 * click passes the tapped item's text to the listener set by setOnItemClickListener.
 */
package com.minonix.rtoyapp.playlist.ui.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minonix.appcommon.BaseApplication;
import com.minonix.rtoyapp.R;

import java.util.List;

public class RecommendView extends ViewGroup implements View.OnClickListener {
    public OnRecommendItemClickLis itemClickListener;

    public RecommendView(Context context) {
        this(context, null);
    }

    public RecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int itemSpacing = 30;
    /**
     * Read once when the view is constructed, so BaseApplication.mApp must already be set by then.
     * The measured width always equals this value.
     */
    public int screenWidth = BaseApplication.mApp.getResources().getDisplayMetrics().widthPixels;

    /**
     * Example with itemSpacing 30, a width of 300 and three children each 100 wide. The first
     * child spans 30–130 and the second 160–260. The third fails the check because 100 + 290 >
     * 300, so it moves to x 30 with its top at 30 + its height + 30.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int currT = this.itemSpacing;
        int currL = this.itemSpacing;
        for (int i = 0; i < this.getChildCount(); i++) {
            View child = this.getChildAt(i);
            // Wrapping compares against this view's own width, and children are positioned
            // from this view's own left edge.
            if (child.getMeasuredWidth() + currL > r - l) {
                currL = this.itemSpacing;
                // The row advances by the height of the child that wraps, not by the tallest child
                // of the previous row.
                currT += (child.getMeasuredHeight() + this.itemSpacing);
                child.layout(currL, currT, currL + child.getMeasuredWidth(),
                        currT + child.getMeasuredHeight());
                currL += (child.getMeasuredWidth() + this.itemSpacing);
            } else {

                child.layout(currL, currT, currL + child.getMeasuredWidth(),
                        currT + child.getMeasuredHeight());
                currL += (child.getMeasuredWidth() + this.itemSpacing);
            }

        }
    }

    /**
     * With the same three 100-wide children and a screen width of 300, the first child sets
     * baseLeft to 130. The second gives 130 + 30 + 100 = 260, which fits, and the third gives 390,
     * which wraps. Two rows of height h measure 2h + 90 in total.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = screenWidth;
        int height = 0;
        int baseLeft = 0;
        for (int i = 0; i < this.getChildCount(); i++) {
            View child = this.getChildAt(i);
            // Each child is measured against this view's incoming specs, not against the width
            // left in its row.
            this.measureChild(child, widthMeasureSpec, heightMeasureSpec);
            if (i == 0) {
                height += (this.itemSpacing + child.getMeasuredHeight());
                baseLeft += child.getMeasuredWidth() + this.itemSpacing;
            } else {
                if (baseLeft + this.itemSpacing + child.getMeasuredWidth() > width) {
                    // After a wrap, baseLeft restarts with the wrapped child's width, matching
                    // the row start used in onLayout.
                    baseLeft = child.getMeasuredWidth() + this.itemSpacing;
                    height += (this.itemSpacing + child.getMeasuredHeight());
                } else {
                    baseLeft += child.getMeasuredWidth() + this.itemSpacing;
                }
            }
        }
        // Adds the bottom margin below the last row. With no children, the height is just
        // itemSpacing.
        height += this.itemSpacing;
        Log.d("RecommendView", "onMeasure width:" + width + " height:" + height);
        this.setMeasuredDimension(width, height);
    }

    /**
     * A null or empty list leaves the current children in place. A non-empty one replaces all of
     * them, keeping the list's order.
     */
    public void setRecommendData(List<String> recommendList) {
        if (recommendList != null && recommendList.size() > 0) {
            this.removeAllViews();
            for (String tag : recommendList) {
                // The null parent means the item's root layout attributes are not applied; addView
                // gives the item default layout parameters.
                TextView childView =
                        (TextView) LayoutInflater.from(getContext()).inflate(R.layout.search_text_item,
                                null);
                childView.setText(tag);
                this.addView(childView);
                childView.setOnClickListener(this);
            }
        }

        this.postInvalidate();
    }


    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // The cast holds because setRecommendData attaches this listener only to the TextView
            // items it inflates.
            itemClickListener.onClick(((TextView) v).getText().toString());
        }
    }

    public void setOnItemClickListener(OnRecommendItemClickLis itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * Gets the text of the clicked item, not its position in the list.
     */
    public interface OnRecommendItemClickLis {
        void onClick(String text);
    }
}
