/*
 * Holds an editable column of control buttons and at most one music button, built by dragging
 * items from the activity's left palette. Touches are sorted by raw x. Left of panelWidth, a touch
 * creates a button over the palette item and drags it. Between panelWidth and editLeft, a touch
 * picks up an existing button, or scrolls the whole view vertically when no button is hit. On
 * release, a canvas button dropped left of panelWidth is deleted, and needsLayout plus
 * requestLayout make onLayout re-stack everything at originX/originY. The context must be a
 * ProgrammingActivity, because init casts it.
 */
package com.minonix.rtoyapp.motion.ui.view;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.bean.PlayResourceEntity;
import com.minonix.rtoyapp.motion.ui.activity.ProgrammingActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class DragView extends RelativeLayout {

    /**
     * Distance from the touch point to the dragged button's left edge. moveView subtracts it so
     * the button keeps the spot where it was grabbed.
     */
    public float dragOffsetX;
    public float dragOffsetY;
    public MyControlButton controlButton;
    public List<MyControlButton> controlButtons;
    public MyMusicButton musicButton;
    public List<MyMusicButton> musicButtons;
    /**
     * List index of the button picked up on the canvas; ACTION_UP uses it to remove that entry
     * when the button is dropped on the palette.
     */
    public int dragIndex;
    public int buttonWidth;
    public int buttonHeight;
    public int screenWidth;
    public int screenHeight;
    public Context context;
    /**
     * One-shot flag: when true, the next onLayout stacks the buttons itself and then clears the
     * flag; otherwise the RelativeLayout default runs.
     */
    public boolean needsLayout;
    /**
     * Raw screen coordinates of the previous touch. Set on ACTION_DOWN and advanced on each scroll
     * move, so every scroll step uses only the newest delta.
     */
    public int lastTouchX;
    public int lastTouchY;
    public int touchX;
    public int touchY;
    /**
     * True when the current gesture started on the palette; such buttons are never deleted on
     * release.
     */
    public boolean fromPanel;
    /**
     * Left edge of the button column, recomputed in onMeasure as panelWidth + originY.
     */
    public int originX;
    public int originY;
    public ProgrammingActivity activity;
    public int editLeft;
    public int panelWidth;
    /**
     * Set when a music button is pressed on the canvas. Until it is cleared, small early moves are
     * ignored, and a release within 400 ms counts as a tap.
     */
    public boolean longPressPending;
    public long pressTime;
    public boolean hasMusic;
    /**
     * Current top of this view after vertical scrolling: 0 or negative, down to -offsetLimit.
     * Subtracting it converts raw screen y values into this view's coordinates.
     */
    public int scrollOffset;
    public int offsetLimit;

    public DragView(Context context) {
        super(context);
        init(context);
    }

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DragView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Caches the screen size in pixels. With originY 100 and offsetLimit 200, buttons start 100 px
     * below the top, and the view can scroll up at most 200 px.
     */
    public final void init(Context context) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        this.context = context;
        activity = (ProgrammingActivity) this.context;
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        controlButtons = new ArrayList<MyControlButton>(10);
        musicButtons = new ArrayList<MyMusicButton>(1);
        originY = 100;
        offsetLimit = 200;
    }

    /**
     * Looks up a vendor notch utility class by name through the context's class loader and invokes
     * its static no-argument method by reflection. Any failure yields false. It runs on every
     * canvas hit and on every moveView call.
     */
    public static boolean hasNotchInScreen(Context context) {
        final boolean ret = false;
        try {
            Class HwNotchSizeUtil = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            return (Boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("DragView", "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("DragView", "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Log.e("DragView", "hasNotchInScreen Exception");
        } catch (Throwable e) {
            // any other failure of the vendor API is ignored
        }
        return ret;
    }

    /**
     * Same reflective lookup as hasNotchInScreen, returning the vendor's size array or {0, 0} on
     * failure. moveView reads only index 1.
     */
    public static int[] getNotchSize(Context context) {
        int[] ret = new int[]{0, 0};
        try {
            Class HwNotchSizeUtil = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            return (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("DragView", "getNotchSize ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("DragView", "getNotchSize NoSuchMethodException");
        } catch (Exception e) {
            Log.e("DragView", "getNotchSize Exception");
        } catch (Throwable e) {
            // any other failure of the vendor API is ignored
        }
        return ret;
    }

    /**
     * Empties both lists and the children, then lays the view out unscrolled at top 0 with height
     * R.dimen.dp500. Zero margins in the layout params keep the next layout pass from restoring an
     * old scroll position.
     */
    public void clear() {
        removeAllViews();
        musicButtons.clear();
        controlButtons.clear();
        hasMusic = false;
        layout(getLeft(), 0, getRight(), (int) getResources().getDimension(R.dimen.dp500));
        // getHeight() already reflects the layout call just above, so the params get the dp500
        // height.
        LayoutParams params = new LayoutParams(screenWidth, getHeight());
        params.setMargins(0, 0, 0, 0);
        setLayoutParams(params);
        scrollOffset = 0;
    }

    /**
     * Returns {left, top, right, bottom} in window coordinates from the view's current size; for
     * example, a 80x80 view at (30, 200) gives {30, 200, 110, 280}.
     */
    public int[] getLocationButton(View view) {
        int[] location = new int[4];
        int[] l = new int[2];
        view.getLocationInWindow(l);
        location[0] = l[0];
        location[1] = l[1];
        location[2] = l[0] + view.getWidth();
        location[3] = l[1] + view.getHeight();
        return location;
    }

    /**
     * Reads the palette width and the edit view's left edge from the activity after measuring
     * children; a 300 px palette gives originX 400.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.measureChildren(widthMeasureSpec, heightMeasureSpec);
        panelWidth = activity.getSelectWidth();
        editLeft = activity.getEidtView().getLeft();
        originX = panelWidth + originY;
    }

    public List<MyControlButton> getMyLayoutList() {
        return controlButtons;
    }

    public List<MyMusicButton> getMyMusicList() {
        return musicButtons;
    }


    /**
     * When needsLayout is set, the music button goes at (originX, originY) and control buttons are
     * stacked under it, using the shared buttonWidth/buttonHeight once known. placeView writes the
     * same left/top into margins, so a later default RelativeLayout pass keeps these positions.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (needsLayout) {
            int musicHeight = 0;
            //音效视图
            if (musicButtons.size() > 0) {
                int width = musicButtons.get(0).getMeasuredWidth();
                int height = buttonHeight == 0 ? musicButtons.get(0).getMeasuredHeight() : buttonHeight;
                musicButtons.get(0).layout(originX, originY, originX + width, originY + height);
                placeView(musicButtons.get(0), originX, originY, originX + width, originY + height);
                musicHeight = height;
            }
            //遥控按钮，纵向排列
            for (int i = 0; i < controlButtons.size(); i++) {
                int width = buttonWidth == 0 ? controlButtons.get(i).getMeasuredWidth() : buttonWidth;
                int height = buttonHeight == 0 ? controlButtons.get(i).getMeasuredHeight() : buttonHeight;
                // With originY 100, an 80 px music button and 80 px control buttons, button 0
                // spans y 180–260 and button 1 spans y 260–340.
                controlButtons.get(i).layout(originX, originY + height * i + musicHeight, originX + width, originY + height * (i + 1) + musicHeight);
                placeView(controlButtons.get(i), originX, originY + height * i + musicHeight, originX + width, originY + height * (i + 1) + musicHeight);
            }
            needsLayout = false;
        } else {
            super.onLayout(changed, l, t, r, b);
        }

    }


    /**
     * Intercepting every event routes all touches to onTouchEvent, so child buttons never receive
     * touches themselves.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    /**
     * Returning false from ACTION_DOWN declines the gesture, and the framework then stops sending
     * this view that gesture's later events.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragOffsetX = 0;
                dragOffsetY = 0;
                // Forces onMeasure so that panelWidth, editLeft and originX are current before the
                // touch is classified.
                measure(0, 0);
                controlButton = null;
                musicButton = null;
                needsLayout = false;
                lastTouchX = (int) event.getRawX();
                lastTouchY = (int) event.getRawY();
                if (lastTouchX < panelWidth) {
                    fromPanel = true;
                    boolean bt_music = isInside(activity.getMusicView(), lastTouchX, lastTouchY);
                    boolean bt_qianjin = isInside(activity.getBtQianjin(), lastTouchX, lastTouchY);
                    boolean bt_houtui = isInside(activity.getBtHoutui(), lastTouchX, lastTouchY);
                    boolean bt_zuozhuan = isInside(activity.getBtZuozhuan(), lastTouchX, lastTouchY);
                    boolean bt_youzhuan = isInside(activity.getBtYouzhuan(), lastTouchX, lastTouchY);
                    // Only one music button is allowed: a second press on the palette music item
                    // is declined.
                    if (bt_music) {
                        if (!hasMusic) {
                            addButton("MUSIC");
                            hasMusic = true;
                            // Skips the control-button checks so that the new music button is
                            // returned as the drag target.
                            break;
                        }
                        return false;
                    }
                    // checkCount blocks a palette add once nine control buttons exist.
                    if (bt_qianjin || bt_houtui || bt_zuozhuan || bt_youzhuan) {
                        if (checkCount()) {
                            return false;
                        }
                    }
                    if (bt_qianjin) {
                        // The first control button added fixes a square size from the palette
                        // item's height. clear does not reset it, so later buttons keep that size.
                        if (buttonHeight == 0 || buttonWidth == 0) {
                            buttonWidth = buttonHeight = activity.getBtQianjin().getHeight();
                        }
                        addButton("QIANJIN");
                    } else if (bt_houtui) {
                        if (buttonHeight == 0 || buttonWidth == 0) {
                            buttonWidth = buttonHeight = activity.getBtHoutui().getHeight();
                        }
                        addButton("HOUTUI");
                    } else if (bt_zuozhuan) {
                        if (buttonHeight == 0 || buttonWidth == 0) {
                            buttonWidth = buttonHeight = activity.getBtZuozhuan().getHeight();
                        }
                        addButton("ZUOZHUAN");
                    } else if (bt_youzhuan) {
                        if (buttonHeight == 0 || buttonWidth == 0) {
                            buttonWidth = buttonHeight = activity.getBtYouzhuan().getHeight();
                        }
                        addButton("YOUZHUAN");
                    } else {
                        return false;
                    }
                } else if (lastTouchX > panelWidth && lastTouchX < editLeft) {
                    fromPanel = false;
                    // The loop does not stop at the first hit, so among overlapping buttons the
                    // last one in the list wins.
                    for (int i = 0; i < controlButtons.size(); i++) {
                        MyControlButton btn = controlButtons.get(i);
                        if (isInside(btn, lastTouchX, lastTouchY)) {
                            dragIndex = i;
                            controlButton = btn;
                            dragOffsetX = lastTouchX - controlButton.getLeft();
                            if (hasNotchInScreen(context)) {
                                dragOffsetY = lastTouchY - controlButton.getTop() + originY - scrollOffset;
                            } else {
                                // For example, with touch y 500, button top 180 and scrollOffset
                                // -50, dragOffsetY is 500 - 180 + 50 = 370.
                                dragOffsetY = lastTouchY - controlButton.getTop() - scrollOffset;
                            }
                            // Control buttons show the delete area at once; music buttons wait
                            // until the move check in ACTION_MOVE.
                            activity.getDeleteView().setVisibility(VISIBLE);
                        }
                    }
                    // Checked after the control loop. If both a control button and the music
                    // button are hit, both are set and both move together.
                    if (musicButtons.size() > 0 && isInside(musicButtons.get(0), lastTouchX, lastTouchY)) {
                        dragIndex = 0;
                        musicButton = musicButtons.get(0);
                        longPressPending = true;
                        dragOffsetX = lastTouchX - musicButton.getLeft();
                        if (hasNotchInScreen(context)) {
                            dragOffsetY = lastTouchY - musicButton.getTop() + originY - scrollOffset;
                        } else {
                            dragOffsetY = lastTouchY - musicButton.getTop() - scrollOffset;
                        }
                        pressTime = System.currentTimeMillis();
                    }
                } else {
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                touchX = (int) event.getRawX();
                touchY = (int) event.getRawY();
                // A move within 400 ms of the press and within 5 px of it is treated as tap
                // jitter: the music button stays put and the delete area stays hidden.
                if (longPressPending) {
                    if ((System.currentTimeMillis() - pressTime <= 400) && (Math.abs(touchX - lastTouchX) <= 5) && (Math.abs(touchY - lastTouchY) <= 5)) {
                        return false;
                    }
                    activity.getDeleteView().setVisibility(VISIBLE);
                    longPressPending = false;

                }
                if (controlButton != null) {
                    moveView(event, controlButton);
                }
                if (musicButton != null) {
                    moveView(event, musicButton);
                }
                // Dragging a button never scrolls the view.
                if (musicButton != null || controlButton != null) {
                    break;
                }
                // Shifts the whole view by the vertical delta, with its top clamped to
                // [-offsetLimit, 0]. For example, with dp500 equal to 1000 px, top -150 and a move
                // of -80 give top -230 and bottom 770. That is below 800, so top clamps to -200
                // and bottom to 800.
                int offset = touchY - lastTouchY;
                int offsetTop = getTop() + offset;
                int offsetBottom = getBottom() + offset;
                if (offsetTop > 0) {
                    offsetTop = 0;
                    offsetBottom = (int) getResources().getDimension(R.dimen.dp500);
                }
                if (offsetBottom < getResources().getDimension(R.dimen.dp500) - offsetLimit) {
                    offsetTop = 0 - offsetLimit;
                    offsetBottom = (int) (getResources().getDimension(R.dimen.dp500) - offsetLimit);
                }
                scrollOffset = offsetTop;
                lastTouchX = touchX;
                lastTouchY = touchY;
                // Moves the view directly without a layout request; the position becomes layout
                // params only on ACTION_UP.
                layout(getLeft(), offsetTop, getRight(), offsetBottom);
                return false;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // A music press released within 400 ms opens the music dialog instead of being
                // treated as a drop.
                if (longPressPending) {
                    if (System.currentTimeMillis() - pressTime < 400) {
                        longPressPending = false;
                        activity.showSelectMusicDialog();
                        return false;
                    }
                }
                if (musicButton != null || controlButton != null) {
                    activity.getDeleteView().setVisibility(GONE);
                    // Only buttons that were already on the canvas are deleted by dropping them on
                    // the palette. A fresh palette button released there stays and is stacked into
                    // the column.
                    if (!fromPanel) {
                        if (controlButton != null && controlButton.getLeft() < panelWidth) {
                            activity.setEditState(true);
                            removeView(controlButton);
                            controlButtons.remove(dragIndex);
                        }
                        if (musicButton != null && musicButton.getLeft() < panelWidth) {
                            activity.setEditState(true);
                            removeView(musicButton);
                            musicButtons.remove(dragIndex);
                            activity.setPlayResourceEntity(null);
                            musicButton = null;
                            hasMusic = false;
                        }
                    }
                    // Re-stacking snaps every button back into its column slot, wherever it was
                    // released.
                    needsLayout = true;
                    requestLayout();
                } else {
                    // Ends a scroll by storing the current left/top as margins, so later layout
                    // passes keep the scrolled position.
                    lastTouchX = touchX;
                    lastTouchY = touchY;
                    layout(getLeft(), getTop(), getRight(), getBottom());
                    LayoutParams params = new LayoutParams(screenWidth, getHeight());
                    params.setMargins(this.getLeft(), this.getTop(), 0, 0);
                    setLayoutParams(params);
                    return false;
                }
                break;
        }
        return true;
    }

    /**
     * Returns true, and shows a toast, once more than eight control buttons exist. Since it runs
     * before each palette add, drags from the palette stop at nine buttons.
     */
    public final boolean checkCount() {
        if (controlButtons.size() > 8) {
            Toaster.show(R.string.must_num);
            return true;
        }
        return false;
    }

    /**
     * Converts view-relative event coordinates into a top-left corner by removing the grab offset.
     * On notch devices, notch size index 1 is added to both axes. The result is clamped to the
     * screen and stored as margins. For example, with screenWidth 1080 and a 120 px button, x 1000
     * clamps to 960.
     */
    public final void moveView(MotionEvent event, View view) {
        String brand = Build.BRAND;
        int xF = (int) event.getX();
        int yF = (int) event.getY();
        int x, y;
        if (hasNotchInScreen(context)) {
            x = (int) (xF - dragOffsetX) + getNotchSize(context)[1];
            y = (int) (yF - dragOffsetY) + getNotchSize(context)[1];
        } else {
            x = (int) (xF - dragOffsetX);
            y = (int) (yF - dragOffsetY);
        }
        LayoutParams params = new LayoutParams(view.getWidth(), view.getHeight());
        x = x < 0 ? 0 : x;
        x = x > screenWidth - view.getWidth() ? screenWidth - view.getWidth() : x;
        y = y < 0 ? 0 : y;
        y = y > screenHeight - view.getHeight() ? screenHeight - view.getHeight() : y;
        params.setMargins(x, y, 0, 0);
        view.setLayoutParams(params);
    }

    /**
     * Hit test against the view's on-screen bounds using its measured size. Edges are inclusive,
     * and a null view never matches.
     */
    public final boolean isInside(View view, int rawX, int rawY) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        if (rawY >= top && rawY <= bottom && rawX >= left && rawX <= right) {
            return true;
        }
        return false;
    }

    /**
     * Width and height come from WRAP_CONTENT, so only l and t affect where the child is placed.
     */
    public final void placeView(View view, int l, int t, int r, int b) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.setMargins(l, t, 0, 0);
        view.setLayoutParams(params);
    }

    /**
     * Puts the view in the slot of the last list entry: with originY 100, 80 px views and three
     * buttons, the top margin is 100 + 2 * 80 = 260.
     */
    private void setControlLocation(View view) {
        LayoutParams params = new LayoutParams(view.getWidth(), view.getHeight());
        params.setMargins(originX, originY + (controlButtons.size() - 1) * view.getHeight(), 0, 0);
        view.setLayoutParams(params);
    }

    private void setMusicLocation(View view) {
        LayoutParams params = new LayoutParams(view.getWidth(), view.getHeight());
        params.setMargins(originX, originY, 0, 0);
        view.setLayoutParams(params);
    }

    /**
     * Marks the activity as edited and creates a button over the palette item it came from, adding
     * it to both the view and its list. Setting the drag offsets lets the button follow the finger
     * from its grab point; the music button gets no text here.
     */
    public final void addButton(String tag) {
        activity.setEditState(true);
        int location[] = null;
        if (tag.equals("MUSIC")) {
            musicButton = new MyMusicButton(context);
            addView(musicButton);
            musicButtons.add(musicButton);
            location = getLocationButton(activity.getMusicView());
            dragOffsetX = lastTouchX - location[0];
            dragOffsetY = lastTouchY - location[1];
            // scrollOffset is zero or negative, so subtracting it shifts the new button down by
            // the scroll amount. This offsets the view's own upward shift, so the button appears
            // exactly over the palette item.
            placeView(musicButton, location[0], location[1] - scrollOffset, location[2], location[3] - scrollOffset);

        } else {
            controlButton = new MyControlButton(context);
            if (tag.equals("QIANJIN")) {
                controlButton.setText(context.getString(R.string.xiang_qianjin));
                controlButton.setImageDrawable(context.getResources().getDrawable(R.drawable.xiangqianjin));
                location = getLocationButton(activity.getBtQianjin());
            } else if (tag.equals("HOUTUI")) {
                controlButton.setText(context.getString(R.string.xiang_houtui));
                controlButton.setImageDrawable(context.getResources().getDrawable(R.drawable.xianghoutui));
                location = getLocationButton(activity.getBtHoutui());
            } else if (tag.equals("ZUOZHUAN")) {
                controlButton.setText(context.getString(R.string.xiang_zuozhuan));
                controlButton.setImageDrawable(context.getResources().getDrawable(R.drawable.xiangzuozhuan));
                location = getLocationButton(activity.getBtZuozhuan());
            } else if (tag.equals("YOUZHUAN")) {
                controlButton.setText(context.getString(R.string.xiang_youzhuan));
                controlButton.setImageDrawable(context.getResources().getDrawable(R.drawable.xiangyouzhuan));
                location = getLocationButton(activity.getBtYouzhuan());
            }
            dragOffsetX = lastTouchX - location[0];
            dragOffsetY = lastTouchY - location[1];
            addView(controlButton);
            controlButtons.add(controlButton);
            placeView(controlButton, location[0], location[1] - scrollOffset, location[2], location[3] - scrollOffset);
        }

    }

    /**
     * Rebuilds the canvas from saved state through clear(). A music button is made only when the
     * entity has a non-empty name. Each string in list is matched against the four localized
     * labels; an unmatched string still adds a control button, with no text or image. needsLayout
     * then stacks everything.
     */
    public void showMyView(ArrayList<String> list, PlayResourceEntity entitty) {
        clear();
        if (entitty != null) {
            String played = entitty.getName();
            if (played != null && !TextUtils.isEmpty(played)) {
                musicButton = new MyMusicButton(context);
                musicButton.setText(played);
                addView(musicButton);
                ((ProgrammingActivity) context).setPlayResourceEntity(entitty);
                musicButtons.add(musicButton);
                hasMusic = true;
            }
        }
        for (int i = 0; i < list.size(); i++) {
            controlButton = new MyControlButton(context);
            if (list.get(i).equals(context.getString(R.string.xiang_qianjin))) {
                controlButton.setText(context.getString(R.string.xiang_qianjin));
                controlButton.setImageDrawable(context.getResources().getDrawable(R.drawable.xiangqianjin));
            } else if (list.get(i).equals(context.getString(R.string.xiang_houtui))) {
                controlButton.setText(context.getString(R.string.xiang_houtui));
                controlButton.setImageDrawable(context.getResources().getDrawable(R.drawable.xianghoutui));
            } else if (list.get(i).equals(context.getString(R.string.xiang_zuozhuan))) {
                controlButton.setText(context.getString(R.string.xiang_zuozhuan));
                controlButton.setImageDrawable(context.getResources().getDrawable(R.drawable.xiangzuozhuan));
            } else if (list.get(i).equals(context.getString(R.string.xiang_youzhuan))) {
                controlButton.setText(context.getString(R.string.xiang_youzhuan));
                controlButton.setImageDrawable(context.getResources().getDrawable(R.drawable.xiangyouzhuan));
            }
            addView(controlButton);
            controlButtons.add(controlButton);
        }
        needsLayout = true;
        requestLayout();
    }
}
