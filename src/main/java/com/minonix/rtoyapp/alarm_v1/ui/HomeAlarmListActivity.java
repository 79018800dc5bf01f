package com.minonix.rtoyapp.alarm_v1.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.minonix.rtoyapp.bean.HomePageMoudles;

import java.util.List;

/**
 * The alarm list opened from the home tab bar; new alarms are added through the home add screen,
 * which also offers the local alarm type.
 */
public class HomeAlarmListActivity extends AlarmListActivity {

    /**
     * @param coursePlanAlbums the home screen's course plan albums; this list screen shows only
     *                         the device's alarms and does not use them
     */
    public static void launch(Activity from, List<HomePageMoudles> coursePlanAlbums) {
        from.startActivity(new Intent(from, HomeAlarmListActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View.OnClickListener addListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeAddAlarmActivity.launch(HomeAlarmListActivity.this, REQUEST_CODE_ADD);
            }
        };
        mBtnRight.setOnClickListener(addListener);
        View rightBtn = getRightBtn();
        if (rightBtn != null) {
            rightBtn.setOnClickListener(addListener);
        }
    }
}
