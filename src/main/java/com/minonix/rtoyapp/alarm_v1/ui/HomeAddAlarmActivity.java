/*
 * Add-alarm screen that AddAlarmActivity is reused for. It is started for result with the
 * "alarm_device" extra set to true, and it shows the local alarm view and the local alarm type
 * label after the parent has set up the screen.
 */
package com.minonix.rtoyapp.alarm_v1.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;

import com.minonix.rtoyapp.R;

public class HomeAddAlarmActivity extends AddAlarmActivity {

    public static final String TAG = HomeAddAlarmActivity.class.getSimpleName();

    @Bind(R.id.local_alarm_view)
    public View mLocalAlarmView;

    public static void launch(Context from, int requestCode) {
        Intent intent = new Intent(from, HomeAddAlarmActivity.class);
        //是否展示device添加闹钟视图
        intent.putExtra("alarm_device", true);
        ((Activity) from).startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The flag is assigned before super.onCreate, so it already holds its value during the
        // parent's onCreate; a missing extra also yields true.
        isAlarmDevice = getIntent().getBooleanExtra("alarm_device", true);

        super.onCreate(savedInstanceState);

        // Both views must be bound by the time super.onCreate returns, or these calls throw a
        // NullPointerException.
        mLocalAlarmView.setVisibility(View.VISIBLE);
        mAlarmTypeLocalTv.setVisibility(View.VISIBLE);
    }
}
