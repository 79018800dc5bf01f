/*
 * Concrete bottom dialog whose layout is built entirely in code. It returns 0 from getLayoutResId,
 * so the base class calls getLayoutView instead of inflating. That method builds a black vertical
 * LinearLayout holding three white, rounded RoundRectangleButton rows with centered text.
 */
package com.minonix.rtoyapp.commonlibrary.dialog;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.minonix.rtoyapp.commonlibrary.view.RoundRectangleButton;

/**
 * 创建OptionIOSSytleBottomDialog
 */
public class OptionIOSSytleBottomDialog extends IOSSytleBottomDialog {
    
    @Override
    public int getLayoutResId() {
        return 0;
    }
    
    @Override
    public View getLayoutView() {
        // getLayoutView runs from onCreateView, when the fragment is attached, so getContext()
        // gives the host there.
        LinearLayout rootView = new LinearLayout(getContext());
        rootView.setBackgroundColor(Color.BLACK);
        rootView.setOrientation(LinearLayout.VERTICAL);
        
        RoundRectangleButton btnDeletePlan = new RoundRectangleButton(getContext());
        // LayoutParams sizes are raw pixels, so each of the three rows is 160 px high whatever the
        // screen density.
        rootView.addView(btnDeletePlan, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 160));
        btnDeletePlan.setBgColorInt(Color.WHITE, Color.WHITE);
        btnDeletePlan.setRadius(20);
        btnDeletePlan.setGravity(Gravity.CENTER);

        btnDeletePlan.setText("\u522a\u9664\u6539\u8ba1\u5212");
        
        RoundRectangleButton btnDeleteToday = new RoundRectangleButton(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 160);
        // Margins are pixels too: 14 px above this row and 30 px above the last, a wider gap that
        // sets the final row apart from the first two.
        params.topMargin = 14;
        rootView.addView(btnDeleteToday, params);
        btnDeleteToday.setBgColorInt(Color.WHITE,Color.WHITE);
        btnDeleteToday.setRadius(20);
        btnDeleteToday.setGravity(Gravity.CENTER);
        btnDeleteToday.setText("\u522a\u9664\u5f53\u5929");
        
    
        RoundRectangleButton btnCancel = new RoundRectangleButton(getContext());
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 160);
        params2.topMargin = 30;
        rootView.addView(btnCancel, params2);
        
        btnCancel.setBgColorInt(Color.WHITE, Color.WHITE);
        btnCancel.setRadius(20);
        btnCancel.setGravity(Gravity.CENTER);
        btnCancel.setText("\u53d6\u6d88");
        return rootView;
    }
    
    @Override
    public void onViewBindListener(View rootView) {
        
        
    }
}
