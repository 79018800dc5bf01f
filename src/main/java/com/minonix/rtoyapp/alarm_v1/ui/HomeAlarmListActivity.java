package com.minonix.rtoyapp.alarm_v1.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.bean.HomePageMoudles;
import com.minonix.rtoyapp.courseplan.ui.CoursePlanActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The alarm list opened from the home tab bar; new alarms are added through the home add screen,
 * which also offers the local alarm type.
 */
public class HomeAlarmListActivity extends AlarmListActivity {

    /**
     * @param coursePlanAlbums the home screen's course plan albums; when there are any, the course
     *                         plan row above the alarms opens them in CoursePlanActivity
     */
    public static void launch(Activity from, List<HomePageMoudles> coursePlanAlbums) {
        // Copied into an ArrayList so the extra can be Serializable. A null list throws here.
        from.startActivity(new Intent(from, HomeAlarmListActivity.class)
                .putExtra(CoursePlanActivity.EXTRA_ALBUM_LIST, new ArrayList<>(coursePlanAlbums)));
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
        // Both the layout button and the title-bar button open the home add screen with
        // REQUEST_CODE_ADD.
        mBtnRight.setOnClickListener(addListener);
        View rightBtn = getRightBtn();
        // getRightBtn may be null, and then only mBtnRight is wired.
        if (rightBtn != null) {
            rightBtn.setOnClickListener(addListener);
        }
        // Unchecked cast. The value is null when the activity starts without the extra.
        final List<HomePageMoudles> coursePlanAlbums = (List<HomePageMoudles>) getIntent().getSerializableExtra(CoursePlanActivity.EXTRA_ALBUM_LIST);
        View coursePlan = findViewById(R.id.course_plan);
        // Hidden when the list is null or empty, so the listener below only fires when there are
        // albums.
        coursePlan.setVisibility(coursePlanAlbums == null || coursePlanAlbums.isEmpty() ? View.GONE : View.VISIBLE);
        coursePlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoursePlanActivity.launch(HomeAlarmListActivity.this, coursePlanAlbums);
            }
        });
    }
}
