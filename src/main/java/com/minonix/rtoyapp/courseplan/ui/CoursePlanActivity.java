/*
 * Ties a CourseTableAdapter grid to three alarm presenters. The load presenter fills the table in
 * onCreate and again after each successful add or delete. Cell taps and long presses come back
 * through the adapter listeners. selectCell records pendingPlan, and the album list records
 * pendingAlbumTitle; both are read when a resource arrives in onNewIntent. A cell index is split
 * with CourseTableAdapter.SPAN_COUNT into a day column and a time row. A successful add clears the
 * pending cell and hides the album strip, while each failure only shows a toast.
 */
package com.minonix.rtoyapp.courseplan.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.ThemeConfigManager;
import com.minonix.rtoyapp.alarm_v1.mvp.AddAlarmPresenter;
import com.minonix.rtoyapp.alarm_v1.mvp.AlarmContract;
import com.minonix.rtoyapp.alarm_v1.mvp.DelAlarmPresenter;
import com.minonix.rtoyapp.alarm_v1.mvp.LoadAlarmListPresenter;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.bean.AlarmEntity;
import com.minonix.rtoyapp.bean.AlarmListData;
import com.minonix.rtoyapp.bean.HomePageCenterData;
import com.minonix.rtoyapp.bean.HomePageMoudles;
import com.minonix.rtoyapp.common.dialog.CoursePlanTimePickerDialog;
import com.minonix.rtoyapp.commonlibrary.adapter.BaseRvAdapter;
import com.minonix.rtoyapp.courseplan.adapter.CoursePlanAlbumAdapter;
import com.minonix.rtoyapp.courseplan.adapter.CourseTableAdapter;
import com.minonix.rtoyapp.courseplan.model.CoursePlan;
import com.minonix.rtoyapp.courseplan.view.CourseTableView;
import com.minonix.rtoyapp.resource.ui.activity.AllResourceSelectActivity;
import com.minonix.rtoyapp.utils.DateUtil;
import com.minonix.rtoyapp.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 熏陶计划: the week table of course-plan alarms (type 100, repeated weekly on one weekday).
 * Tapping an empty cell shows the course-plan albums; picking an album opens its resources
 * (AllResourceSelectActivity, then PlayListActivity), whose "add" comes back here through
 * launch(Context, HomePageCenterData). The activity is singleTask, so that launch reaches this
 * instance in onNewIntent, with the tapped cell still pending; a time within the cell's hour is
 * then picked and the alarm added. A long press on a planned cell deletes it.
 */
public class CoursePlanActivity extends PlusBaseActivity implements AlarmContract.LoadAlarmListView,
        AlarmContract.AddAlarmView, AlarmContract.DelAlarmView,
        CourseTableAdapter.OnContentItemClickListener, CourseTableAdapter.OnContentItemLongClickListener {

    /**
     * Key of the Serializable album list read by readAlbumList; it is honoured both in onCreate
     * and in any later intent.
     */
    public static final String EXTRA_ALBUM_LIST = "coursePlanAlbumList";
    /**
     * Only onNewIntent reads this extra, so a resource is added only when the open instance
     * receives the intent; a newly created activity adds nothing from it.
     */
    public static final String EXTRA_PLAY_DATA = "EXTRA_PLAY_DATA";
    /** Alarm type of course-plan entries, see LoadAlarmListPresenter.filterAlarmList. */
    public static final int ALARM_TYPE_COURSE_PLAN = 100;

    public ImageView backIv;
    public RelativeLayout titleLayout;
    public TextView rightTv;
    public TextView mTitleTv;
    public CourseTableView mCourseTableView;
    public View mAlbumLayout;
    public RecyclerView mAlbumRv;

    public CourseTableAdapter tableAdapter;
    public CoursePlanAlbumAdapter albumAdapter;

    /**
     * Created and bound in attachPresenter and unbound in detachPresenter; their results come back
     * through the AlarmContract view methods below.
     */
    public LoadAlarmListPresenter loadListPresenter;
    public AddAlarmPresenter addPresenter;
    public DelAlarmPresenter delPresenter;

    /** The empty cell the user tapped last; the next added course goes there. */
    public CoursePlan pendingPlan;
    /** Title of the course-plan album browsed for pendingPlan. */
    public String pendingAlbumTitle = "";

    /**
     * The list is copied into an ArrayList so it travels as a Serializable extra, which
     * readAlbumList casts back.
     */
    public static void launch(Context context, List<HomePageMoudles> coursePlanAlbumList) {
        Intent intent = new Intent(context, CoursePlanActivity.class);
        intent.putExtra(EXTRA_ALBUM_LIST, new ArrayList<>(coursePlanAlbumList));
        context.startActivity(intent);
    }

    /**
     * Brings back the resource picked for the pending cell.
     */
    public static void launch(Context context, HomePageCenterData data) {
        Intent intent = new Intent(context, CoursePlanActivity.class);
        intent.putExtra(EXTRA_PLAY_DATA, data);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_course_plan;
    }

    @Override
    public void attachPresenter() {
        loadListPresenter = new LoadAlarmListPresenter(this);
        loadListPresenter.bindView(this);
        addPresenter = new AddAlarmPresenter(this);
        addPresenter.bindView(this);
        delPresenter = new DelAlarmPresenter(this);
        delPresenter.bindView(this);
    }

    @Override
    public void detachPresenter() {
        loadListPresenter.unbindView();
        addPresenter.unbindView();
        delPresenter.unbindView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, because readAlbumList writes to albumAdapter, which initView
        // creates.
        initView();
        readAlbumList(getIntent());
        // The loaded alarms reach the table in loadAlarmListSuccess.
        loadListPresenter.loadAlarmList(LoadAlarmListPresenter.TYPE_COURSE_PLAN);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent instead of the one that created
        // the activity.
        setIntent(intent);
        // An album list in the intent replaces the strip's data; an intent without one leaves the
        // current list in place.
        readAlbumList(intent);
        HomePageCenterData data = intent.getParcelableExtra(EXTRA_PLAY_DATA);
        // Without play data, the intent only refreshes the albums and nothing is added.
        if (data != null) {
            addToPendingCell(data);
        }
    }

    public final void initView() {
        backIv = (ImageView) findViewById(R.id.toolbar_back_btn);
        titleLayout = (RelativeLayout) findViewById(R.id.toobar_container);
        rightTv = (TextView) findViewById(R.id.toolbar_text_btn);
        mTitleTv = (TextView) findViewById(R.id.title);
        mCourseTableView = (CourseTableView) findViewById(R.id.course_table_view);
        mAlbumLayout = findViewById(R.id.album_layout);
        mAlbumRv = (RecyclerView) findViewById(R.id.album_rv);

        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(this, ThemeConfigManager.getInstance().getmThemeColor());
        titleLayout.setBackgroundColor(ThemeConfigManager.getInstance().getmThemeColor());
        mTitleTv.setText("熏陶计划");
        mTitleTv.setVisibility(View.VISIBLE);
        backIv.setImageResource(R.drawable.rtoy_title_bar_back_btn);
        backIv.setVisibility(View.VISIBLE);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rightTv.setText("今日计划");
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The today screen gets the adapter's lists as they are at the moment of the tap,
                // that is, from the last load.
                CoursePlanTodayActivity.launch(CoursePlanActivity.this, tableAdapter.getTodayPlanList(),
                        tableAdapter.getDateList());
            }
        });

        tableAdapter = new CourseTableAdapter(this);
        tableAdapter.setOnContentItemClickListener(this);
        tableAdapter.setOnContentItemLongClickListener(this);
        // Empty rows and columns until the alarms arrive.
        tableAdapter.setData(null);
        mCourseTableView.setCourseTableAdapter(tableAdapter);

        albumAdapter = new CoursePlanAlbumAdapter(this, new BaseRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The album title is kept so that addAlarm can store it as partName once the
                // resource comes back.
                HomePageMoudles album = albumAdapter.getItem(position);
                pendingAlbumTitle = album.getTitle();
                AllResourceSelectActivity.launchAddCoursePlan(CoursePlanActivity.this, album.getId(), true);
            }
        });
        mAlbumRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mAlbumRv.setAdapter(albumAdapter);
        // The album strip starts hidden and is shown only after an empty cell is selected.
        mAlbumLayout.setVisibility(View.GONE);
    }

    @SuppressWarnings("unchecked")
    public final void readAlbumList(Intent intent) {
        ArrayList<HomePageMoudles> albums = (ArrayList<HomePageMoudles>) intent.getSerializableExtra(EXTRA_ALBUM_LIST);
        if (albums != null) {
            albumAdapter.setData(albums);
        }
    }

    @Override
    public void onImgClickListener(CoursePlan coursePlan) {
        selectCell(coursePlan);
    }

    @Override
    public void onTvClickListener(CoursePlan coursePlan) {
        selectCell(coursePlan);
    }

    /**
     * Only an empty cell can take a course; the albums to choose from are shown for it.
     */
    public final void selectCell(CoursePlan coursePlan) {
        // A non-empty alarm id marks a planned cell, so a tap on it does nothing and the pending
        // cell stays as it was.
        if (coursePlan == null || !TextUtils.isEmpty(coursePlan.alarmEntity.getAlarmId())) {
            return;
        }
        pendingPlan = coursePlan;
        mAlbumLayout.setVisibility(View.VISIBLE);
        // position % SPAN_COUNT is the day column and position / SPAN_COUNT is the time row; with
        // a span of 7, position 16 gives column 2 and row 2.
        Toaster.show("请选择要加入" + tableAdapter.getPlanDay(coursePlan.position % CourseTableAdapter.SPAN_COUNT)
                + " " + tableAdapter.getPlanTime(coursePlan.position / CourseTableAdapter.SPAN_COUNT) + "的课程");
    }

    @Override
    public void onItemLongListener(final CoursePlan coursePlan) {
        // Deletion needs confirmation; the message shows the entry's time from getEntityTime, and
        // only OK passes that alarm to delAlarm.
        new AlertDialog.Builder(this)
                .setMessage("删除" + tableAdapter.getEntityTime(coursePlan) + "的课程？")
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        delPresenter.delAlarm(coursePlan.alarmEntity);
                    }
                }).show();
    }

    /**
     * Picks the minute within the pending cell's hour, then adds the weekly alarm for it.
     */
    public final void addToPendingCell(final HomePageCenterData data) {
        // Without a pending cell the picked resource is ignored, for example after a successful
        // add has cleared it.
        if (pendingPlan == null) {
            return;
        }
        // The cell is captured now, so the confirm handler uses this cell even if pendingPlan
        // changes while the dialog is open.
        final CoursePlan plan = pendingPlan;
        final CoursePlanTimePickerDialog dialog = new CoursePlanTimePickerDialog(this);
        dialog.setDefault(tableAdapter.getPlanTime(plan.position / CourseTableAdapter.SPAN_COUNT));
        dialog.setConfirm(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                String time = dialog.getSectionTime();
                // timer counts seconds from midnight to the chosen start; a start of 8:30 gives 8
                // * 3600 + 30 * 60 = 30600.
                int timer = DateUtil.getStartHour(time) * 3600 + DateUtil.getStartMin(time) * 60;
                addAlarm(plan, data, timer);
            }
        });
        dialog.show();
    }

    public final void addAlarm(CoursePlan plan, HomePageCenterData data, int timer) {
        // The cell's column selects its date from the adapter, and weekString gives that date's
        // weekday name.
        String week = tableAdapter.getDateList().get(plan.position % CourseTableAdapter.SPAN_COUNT).weekString;
        int repeat = -1;
        // The name is compared with getWeekName(1) through getWeekName(7), and the matching index
        // becomes repeat; if nothing matches, repeat stays -1 and is sent as "-1".
        for (int day = 1; day <= 7; day++) {
            if (TextUtils.equals(week, tableAdapter.getWeekName(day))) {
                repeat = day;
            }
        }
        AlarmEntity alarm = new AlarmEntity();
        alarm.setType(ALARM_TYPE_COURSE_PLAN);
        alarm.setName(data.getTitle());
        alarm.setRepeat(String.valueOf(repeat));
        alarm.setStatus(1);
        alarm.setTimer(timer);
        alarm.setExtra("");
        try {
            // The resource and album are stored as JSON under meta.coursePlan, e.g.
            // {"coursePlan":{"id":…,"partName":…}}; if building the JSON throws, meta stays unset
            // and the alarm is still added.
            JSONObject coursePlan = new JSONObject();
            coursePlan.put("id", data.getId());
            coursePlan.put("pid", data.getPid());
            coursePlan.put("act", data.getAct());
            coursePlan.put("title", data.getTitle());
            coursePlan.put("partName", pendingAlbumTitle);
            coursePlan.put("img", data.getThumb());
            JSONObject meta = new JSONObject();
            meta.put("coursePlan", coursePlan);
            alarm.setMeta(meta.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The loading indicator is hidden in both addAlarmSuccess and addAlarmFailed.
        showLoading("");
        addPresenter.addAlarm(alarm);
    }

    @Override
    public void loadAlarmListSuccess(AlarmListData result) {
        // A null alarm list becomes null, which gives the same empty table that initView sets up;
        // otherwise the adapter gets a copy of the list.
        tableAdapter.setData(result.getAlarms() != null ? new ArrayList<AlarmEntity>(result.getAlarms()) : null);
    }

    @Override
    public void loadAlarmListFailed(int code) {
        // After a failed load the table keeps what it showed before.
        Toaster.show("加载熏陶计划失败");
    }

    @Override
    public void addAlarmSuccess(AlarmEntity result) {
        hideLoading();
        // Clearing pendingPlan ends the add flow, so a later play-data intent is ignored until
        // another empty cell is chosen.
        pendingPlan = null;
        mAlbumLayout.setVisibility(View.GONE);
        // The table is reloaded from the server instead of being patched with result.
        loadListPresenter.loadAlarmList(LoadAlarmListPresenter.TYPE_COURSE_PLAN);
    }

    @Override
    public void addAlarmFailed(int code) {
        // pendingPlan and the album strip are kept, so the user can pick a resource again for the
        // same cell.
        hideLoading();
        Toaster.show("加入熏陶计划失败");
    }

    @Override
    public void deleteAlarmSuccess(ArrayList<AlarmEntity> alarmEntities) {
        // The deleted entries are not used; the reload brings the table up to date.
        loadListPresenter.loadAlarmList(LoadAlarmListPresenter.TYPE_COURSE_PLAN);
    }

    @Override
    public void deleteAlarmFailed(int code) {
        Toaster.show("删除失败");
    }
}
