/*
 * View and text helpers: dp-to-pixel scaling, window frame queries, capturing the screen size into
 * AppConfig once, sizing a ListView to fit every row, an endless spinning loading animation, and
 * colouring literal substrings of a TextView with an optional inline image. The one-string
 * setColor delegates to the list version, and every search string goes through compileLiteral so
 * it is matched as plain text, not as a regex.
 */
package com.minonix.rtoyapp.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.minonix.appcommon.BaseApplication;
import com.minonix.basic.AppConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ViewUtil {
    public static final String logTag = "ViewUtil";

    public static Pattern compileLiteral(String s) {
        // Quoting makes regex metacharacters match literally, e.g. "1+1" matches the text "1+1"
        // and not "11".
        return Pattern.compile(Pattern.quote(s));
    }

    /**
     * Multiplies by screen density and rounds half up, e.g. 10 at density 3 gives 30.
     */
    public static int getDp(Context context, int pixel) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pixel * scale + 0.5f);
    }

    /**
     * The top of the visible display frame is where the status bar ends; the view must be attached
     * to a window for the frame to be filled.
     */
    public static int getStatusBarHeight(View view) {
        Rect localRect = new Rect();
        view.getWindowVisibleDisplayFrame(localRect);
        return localRect.top;
    }

    public static Rect getWindowRect(View view) {
        Rect localRect = new Rect();
        view.getWindowVisibleDisplayFrame(localRect);
        return localRect;
    }

    public  static void initSize() {
        Context applicationContext = BaseApplication.mApp;

        Resources resources = applicationContext.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        // Each size is written only while it is not yet positive, so the first values captured
        // stay in place.
        if (AppConfig.WINDOW_WIDTH<=0) {
            AppConfig.WINDOW_WIDTH = dm.widthPixels;
        }
        if (AppConfig.WINDOW_HEIGHT<=0) {
            AppConfig.WINDOW_HEIGHT = dm.heightPixels;
        }
        Log.d(logTag,"AppConfig.WINDOW_WIDTH"+ AppConfig.WINDOW_WIDTH+";AppConfig" +
                ".WINDOW_HEIGHT:"+ AppConfig.WINDOW_HEIGHT);
    }

    public static void setColor(TextView textView, String search, int color) {
        List<String> li = new ArrayList<>();
        li.add(search);
        setColor(textView, li, color, null, null);
    }

    public static void setListViewHeight(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();

        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        // Each row is built with no recycled view and measured with unspecified size, so the total
        // is each row's natural height.
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        // The list must already have layout params, since their height is overwritten here.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of rows, e.g. 3 rows of 50px with 2px dividers give
        // 154; an empty adapter gives 0px.
        params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    public static void setPaddingRightZero(View v) {
        v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), 0, v.getPaddingBottom());
    }

    public static void startLoadingAnimation(View v) {
        startLoadingAnimation(v, true);
    }

    public static void stopLoadingAnimation(View v) {
        if (v == null) {
            return;
        }
        v.clearAnimation();
    }

    public static void startLoadingAnimation(View v, boolean isClockwise) {
        if (v == null) {
            return;
        }
        // 匀速
        LinearInterpolator lin = new LinearInterpolator();
        RotateAnimation ra;
        // Both directions turn two full circles around the view's centre; counterclockwise runs
        // the same angles from 720 back to 0.
        if (isClockwise) {
            ra = new RotateAnimation(0, 360 * 2, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            ra = new RotateAnimation(360 * 2, 0, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
        }
        ra.setInterpolator(lin);
        // With 720 degrees in 1200 ms and a linear interpolator, each turn takes 600 ms at even
        // speed, repeating until stopLoadingAnimation clears it.
        ra.setDuration(1200);// 设置动画持续时间
        ra.setRepeatMode(Animation.RESTART);
        ra.setRepeatCount(Animation.INFINITE);// 设置重复次数
        v.startAnimation(ra);
    }

    public static void setColor(TextView textView, List<String> searches, int color, Drawable
            drawable, String searchImg) {
        if (textView == null || searches == null || searches.isEmpty()) {
            return;
        }
        // Spans are built on the plain text, so any styling already on the TextView is replaced
        // when the result is set.
        String text = textView.getText().toString();
        Spannable word = new SpannableString(text);
        for (String search : searches) {
            Matcher m = compileLiteral(search).matcher(text);
            // Every occurrence of each search string is coloured.
            while (m.find()) {
                word.setSpan(new ForegroundColorSpan(color), m.start(), m.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        if ((drawable != null) && (!TextUtils.isEmpty(searchImg))) {
            // Bounds are set to the drawable's intrinsic size so the image span has a size to
            // draw; only the first occurrence of searchImg is replaced.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            int start = text.indexOf(searchImg);
            if (start >= 0) {
                word.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), start, start +
                                searchImg.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setText(word);
    }
}
