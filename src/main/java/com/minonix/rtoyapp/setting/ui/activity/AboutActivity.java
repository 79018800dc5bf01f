/*
 * Shows the installed app's version name in a text view and sets the about title. The screen has
 * no presenter, so the attach and detach hooks do nothing.
 */
package com.minonix.rtoyapp.setting.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.base.PlusBaseActivity;

public class AboutActivity extends PlusBaseActivity {


    @Bind(R.id.app_version)
    public TextView mAppVersionTV;

    public static void launch(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PackageManager pm = getPackageManager();
        try {
            // Flag 0 asks only for basic package info. The lookup uses this app's own package
            // name, so the catch branch just prints the stack trace and leaves the version text
            // unset.
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
            mAppVersionTV.setText(pi.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        setActionBarTitle(R.string.about);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.layout_bottom_option;
    }

    @Override
    public void attachPresenter() {

    }

    @Override
    public void detachPresenter() {

    }
}
