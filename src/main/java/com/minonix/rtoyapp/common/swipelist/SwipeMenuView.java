/*
 * Builds the row of buttons shown behind a swiped list item, one clickable horizontal LinearLayout
 * per SwipeMenuItem, each holding an optional icon and an optional white title. The constructor
 * numbers the items from 0 in menu order and uses that number as each container's view id, so
 * onClick can report the tapped button by reading the id back. Icon and title views are also kept
 * in two lists for lookup by index. position is only stored and returned here.
 */
package com.minonix.rtoyapp.common.swipelist;

import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minonix.rtoyapp.R;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenuView extends LinearLayout implements View.OnClickListener{

    public SwipeMenu menu;
    public OnSwipeItemClickListener onItemClickListener;
    public int position;

    /**
     * Filled in creation order, skipping items without an icon or title: for items [icon only,
     * title only, icon and title], iconViews holds the icons of items 0 and 2, so index 1 here is
     * item id 2.
     */
    public List<ImageView> iconViews;
    public List<TextView> titleViews;

    public SwipeMenuView(SwipeMenu menu, SwipeMenuListView listView) {
        super(menu.getContext());
        this.menu = menu;
        iconViews = new ArrayList<>();
        titleViews = new ArrayList<>();
        // Becomes the view id of each container and the index later passed to onItemClick, so it
        // follows menu order from 0.
        int id = 0;
        for (SwipeMenuItem item : menu.getMenuItems()) {
            addItemView(item,id++);
        }
    }

    public final void addItemView(SwipeMenuItem item,int id) {
        LayoutParams params = new LayoutParams(item.getWidth(),
                item.getHeight());
        LinearLayout parent = new LinearLayout(getContext());
        parent.setId(id);
        parent.setGravity(Gravity.CENTER);
        parent.setOrientation(LinearLayout.HORIZONTAL);
        parent.setLayoutParams(params);
        // setBackground exists only from API 16 (JELLY_BEAN); older releases need the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            parent.setBackground(item.getBackground());
        } else {
            parent.setBackgroundDrawable(item.getBackground());
        }
        // The container carries the id and the click listener, not the icon or text inside it.
        parent.setOnClickListener(this);
        addView(parent);
        // An item with no icon gets no ImageView, and one with a null or empty title gets no
        // TextView, so a container can be empty yet still clickable.
        if (item.getIcon() != null) {
            ImageView iv = createIconView(item);
            iconViews.add(iv);
            parent.addView(iv);
        }
        if (!TextUtils.isEmpty(item.getTitle())) {
            TextView tv = createTitleView(item);
            titleViews.add(tv);
            parent.addView(tv);
        }
    }

    public final ImageView createIconView(SwipeMenuItem item) {
        ImageView iv = new ImageView(getContext());

            iv.setImageDrawable(item.getIcon());

        return iv;
    }

    public final TextView createTitleView(SwipeMenuItem item) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.leftMargin = item.getTitleLeftMargin();
        TextView tv = new TextView(getContext());
        tv.setLayoutParams(params);
        tv.setText(item.getTitle());
        // getTitleSize is a dimension resource id; its pixel value is applied in px units so it is
        // not scaled a second time.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(item.getTitleSize()));
        tv.setTextColor(getResources().getColor(R.color.white));
        return tv;
    }

    @Override
    public void onClick(View view) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(this, menu, view.getId());
        }
    }

    public OnSwipeItemClickListener getOnSwipeItemClickListener() {
        return onItemClickListener;
    }
    public void setLayout(SwipeMenuLayout mLayout) {
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setOnSwipeItemClickListener(OnSwipeItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 根据对应的id获取菜单的ImageView对象
     * @param showMenuIndex
     * @return
     */
    public ImageView getShowIconImageViewForIndex(int showMenuIndex) {
        // An empty list gives null, and an out-of-range index is caught, logged and also gives
        // null.
        try {
            if (null == iconViews || iconViews.isEmpty()) {
                return null;
            }
            return iconViews.get(showMenuIndex);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 根据对应的id获取菜单的TextView对象
     * @param showMenuIndex
     * @return
     */
    public TextView getShowTextViewViewForIndex(int showMenuIndex) {
        // Indexes count only items that have a title; empty or out-of-range also gives null.
        try {
            if (null == titleViews || titleViews.isEmpty()) {
                return null;
            }
            return titleViews.get(showMenuIndex);
        }catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    public interface OnSwipeItemClickListener {
        void onItemClick(SwipeMenuView view, SwipeMenu menu, int index);
    }

}
