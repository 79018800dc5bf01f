/*
 * Builds custom action bar content. CustomViewBase holds the ActionBar, a view and centered layout
 * params, and addToTarget installs the view. CustomViewTitle inflates the title layout, keeps its
 * title and right-button views, and offers setters for title text, colour and button image.
 * Callers construct one, configure it, and call addToTarget to show it. Setters called later
 * change the same inflated views.
 */
package com.minonix.rtoyapp.utils;

import android.content.Context;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.minonix.rtoyapp.R;

public class ActionBarHelper {
    /**
     * 自定义ActionBar
     */
    public static class CustomViewBase {
        public ActionBar actionBar;
        public View customView;
        public ViewGroup.LayoutParams layoutParams;

        public CustomViewBase(Context context, ActionBar actionBar1) {
            this.actionBar = actionBar1;
            // Wrap-content width, full height and centered gravity. The params are kept in the
            // general ViewGroup type and cast back in addToTarget, so they must remain
            // ActionBar.LayoutParams.
            ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            this.layoutParams = layoutParams;
        }

        public void addToTarget() {
            // With a null action bar nothing is shown. Custom display is enabled before the view
            // is set.
            if (this.actionBar != null) {
                this.actionBar.setDisplayShowCustomEnabled(true);
                this.actionBar.setCustomView(this.customView, (ActionBar.LayoutParams) this.layoutParams);
            }
        }

        public void setCustomView(View view) {
            this.customView = view;
        }
    }

    public static class CustomViewTitle extends CustomViewBase {
        public TextView titleView;
        public ImageView rightButtonView;
        public Context context;

        public CustomViewTitle(Context context, ActionBar actionBar) {
            super(context, actionBar);
            // Inflated without a parent. The title and button views must exist in this layout or
            // later setters fail.
            View inflate = View.inflate(context, R.layout.custom_view_title, null);
            this.titleView = (TextView) inflate.findViewById(R.id.title);
            this.rightButtonView = (ImageView) inflate.findViewById(R.id.iv_right_button);
            setCustomView(inflate);
            this.context = context;
        }

        public ImageView getRightBtn() {
            return rightButtonView;
        }

        /**
         * A resource id of 0 or below leaves the button as the layout defines it, and a valid id
         * makes it visible.
         */
        public void setRightButton(int rightImgResId) {
            if (rightImgResId > 0) {
                this.rightButtonView.setVisibility(View.VISIBLE);
                this.rightButtonView.setImageResource(rightImgResId);
            }
        }

        public void setTitle(int resId) {
            this.titleView.setText(resId);
        }

        public void setTitle(String title) {
            this.titleView.setText(title);
        }

        public void setTitle(String title, int titleColorId) {
            // The colour is applied only for a positive resource id. Otherwise only the text
            // changes.
            if (titleColorId > 0) {
                this.titleView.setTextColor(this.context.getResources().getColor(titleColorId));
            }
            this.titleView.setText(title);
        }
    }
}
