/*
 * Hosts one WelcomeFragment in the content layout, under a status bar styled through
 * StatusBarUtil. The optional boolean extra "from" is copied into the fragment's arguments, and a
 * fragment already in the container is reused instead of a second one being added.
 */
package com.minonix.rtoyapp.account.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.utils.StatusBarUtil;

public class WelcomeActivity extends PlusBaseActivity {

    public static final String TAG = PreLoginActivity.class.getSimpleName();
    public boolean fromFlag;
    public WelcomeFragment welcomeFragment;


    public static void launch(Context context) {
        Intent intent = new Intent(context, WelcomeActivity.class);
        context.startActivity(intent);
    }

    /**
     * Only this overload sets the extra; the other leaves it absent, which init reads as false.
     */
    public static void launch(Context context, boolean from) {
        Intent intent = new Intent(context, WelcomeActivity.class);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }


    public final void applyStatusBarStyle() {
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(this, 0xff7acd27);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Styles the status bar before the fragment is added.
        applyStatusBarStyle();
        init();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_welcome;
    }

    @Override
    public void attachPresenter() {

    }

    public final void init() {
        welcomeFragment = new WelcomeFragment();
        fromFlag = getIntent().getBooleanExtra("from", false);
        // After the activity is recreated, the fragment manager already holds the fragment, so the
        // fresh instance is dropped and the existing one kept.
        if (getSupportFragmentManager().findFragmentById(R.id.contentLayout) instanceof WelcomeFragment) {
            welcomeFragment = (WelcomeFragment) getSupportFragmentManager().findFragmentById(R.id.contentLayout);
            return;
        }
        // The argument is set only when true; otherwise the fragment gets no arguments at all.
        if (fromFlag) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("from", true);
            welcomeFragment.setArguments(bundle);
        }
        // commitAllowingStateLoss lets the add go through even after state has been saved, though
        // the add is then not part of the saved state.
        getSupportFragmentManager().beginTransaction().add(R.id.contentLayout, welcomeFragment).commitAllowingStateLoss();
    }

    @Override
    public void detachPresenter() {

    }
}
