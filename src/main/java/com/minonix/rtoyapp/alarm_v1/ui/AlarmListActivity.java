/*
 * Shows the user's alarms in a swipe-to-delete list with pull-to-refresh. It drives four
 * presenters (load list, delete, change status, try-open) that are created and bound in
 * attachPresenter and unbound in detachPresenter. onCreate sets up the title bar and views, then
 * starts the first load. The presenters answer through the view callbacks, which hide the loading
 * state, update the adapter and toggle the empty layout. Tapping a row opens EditAlarmActivity and
 * the "+" button opens AddAlarmActivity; a RESULT_OK from either reloads page 1. Leaving through
 * backResult returns the number of enabled alarms as EXTRA_ALARM_COUNT.
 */
package com.minonix.rtoyapp.alarm_v1.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.ThemeConfigManager;
import com.minonix.rtoyapp.alarm.adapter.AlarmListAdapter;
import com.minonix.rtoyapp.alarm_v1.mvp.AlarmContract;
import com.minonix.rtoyapp.alarm_v1.mvp.ChangeAlarmStatusPresenter;
import com.minonix.rtoyapp.alarm_v1.mvp.DelAlarmPresenter;
import com.minonix.rtoyapp.alarm_v1.mvp.LoadAlarmListPresenter;
import com.minonix.rtoyapp.alarm_v1.mvp.TryOpenAlarmPresenter;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.bean.AlarmEntity;
import com.minonix.rtoyapp.bean.AlarmListData;
import com.minonix.rtoyapp.common.swipelist.SwipeMenu;
import com.minonix.rtoyapp.common.swipelist.SwipeMenuCreator;
import com.minonix.rtoyapp.common.swipelist.SwipeMenuItem;
import com.minonix.rtoyapp.common.swipelist.SwipeMenuListView;
import com.minonix.rtoyapp.common.view.RefreshLayout;
import com.minonix.rtoyapp.network.ErrorCodeData;
import com.minonix.rtoyapp.utils.DateUtil;
import com.minonix.rtoyapp.utils.GoBackListener;
import com.minonix.rtoyapp.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class AlarmListActivity extends PlusBaseActivity implements AlarmContract.LoadAlarmListView, AlarmContract.DelAlarmView, AlarmContract.ChangeStatusAlarmView, AlarmContract.TryOpenAlarmView {
    public static final String TAG = AlarmListActivity.class.getSimpleName();
    /**
     * Both request codes are handled the same way in onActivityResult: a RESULT_OK reloads the
     * list.
     */
    public static final int REQUEST_CODE_ADD = 1;
    public static final int REQUEST_CODE_EDIT = 2;
    /**
     * ui
     */
    @Bind(R.id.swipe)
    public RefreshLayout mSwipeView;
    @Bind(R.id.empty_layout)
    public LinearLayout mEmptyLayout;
    @Bind(R.id.error_msg)
    public TextView mErrorMsgTV;
    @Bind(R.id.empty_img)
    public ImageView mEmptyIV;
    @Bind(R.id.list)
    public SwipeMenuListView mListView;
    @Bind(R.id.iv_back)
    public ImageView mIvBack;
    @Bind(R.id.rl_title_bg)
    public RelativeLayout mRlTitleBg;
    @Bind(R.id.btn_right)
    public TextView mBtnRight;
    @Bind(R.id.title)
    public TextView mTitle;

    public AlarmContract.LoadListPresenter loadListPresenter;
    public AlarmContract.DelPresenter delPresenter;
    public AlarmContract.ChangeStatusPresenter changeStatusPresenter;
    public AlarmContract.TryOpenAlarmPresenter tryOpenAlarmPresenter;

    public AlarmListAdapter mAlarmListAdapter;
    /**
     * Holds the entity whose status changeAlarmStatus flipped locally, so changeAlarmStatusFailed
     * can flip the same object back; it is overwritten on each new status change.
     */
    private AlarmEntity mPendingStatusEntity;

    public static void launch(Activity from) {
        Intent intent = new Intent(from, AlarmListActivity.class);
        from.startActivity(intent);
    }

    /**
     * loadListPresenter must already be set by attachPresenter, or this call throws a
     * NullPointerException; the loading dialog is hidden in both load callbacks.
     */
    public final void init() {
        showLoading("");
        loadListPresenter.loadAlarmList(1);
    }

    public final void initSwipeView() {
        mSwipeView.setProgressBackgroundColorSchemeResource(R.color.white);
        mSwipeView.setColorSchemeResources(R.color.refresh_color, R.color.refresh_color);
        // A pull gesture goes through refresh(), which skips the reload while a load-more is
        // running.
        mSwipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    public final void initListView() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // Only view type 0 receives the delete item; any other type leaves the menu empty,
                // so those rows show nothing when swiped.
                switch (menu.getViewType()) {
                    case 0:
                        createDeleteMenuItem(menu);
                }
            }
        };
        mListView.setMenuCreator(creator);
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            //del item
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The adapter is not changed here; the row is removed only once deleteAlarmSuccess
                // reports back.
                AlarmEntity alarmEntity = (AlarmEntity) mAlarmListAdapter.getItem(position);
                delPresenter.delAlarm(alarmEntity);
                return false;
            }

        });

        //edit item
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AlarmEntity alarmEntity = (AlarmEntity) mAlarmListAdapter.getItem(position);
                // Started for result, so saving in the editor returns RESULT_OK with
                // REQUEST_CODE_EDIT and triggers a reload.
                EditAlarmActivity.launch(AlarmListActivity.this, alarmEntity, REQUEST_CODE_EDIT);
            }
        });

    }

    public final void initView() {
        initSwipeView();

        mEmptyIV.setImageResource(R.drawable.pic_clock);
        mErrorMsgTV.setText(R.string.timer_empty_tips);

        // getRightBtn may return null, in which case no listener is set here; initTitleBar also
        // gives mBtnRight a listener that opens the same add screen.
        View rightBtn = getRightBtn();
        if (rightBtn != null) {
            rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AddAlarmActivity.launch(AlarmListActivity.this, REQUEST_CODE_ADD);
                }
            });
        }

        // The title-bar back action goes through backResult so the enabled-alarm count is returned
        // to the caller.
        setGoBackListener(new GoBackListener() {
            @Override
            public void goBack() {
                backResult();
            }
        });

        // The adapter is created before init() starts loading, so the load callbacks always find
        // it in place.
        mAlarmListAdapter = new AlarmListAdapter(this);
        mListView.setAdapter(mAlarmListAdapter);

        mAlarmListAdapter.setStatusClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's status control carries its AlarmEntity as the view tag; a click on a
                // view without a tag is ignored.
                AlarmEntity alarmEntity = (AlarmEntity) v.getTag();
                if (alarmEntity != null) {
                    // For example, status 0 with repeat "-1" goes to the delete-then-add path,
                    // while status 1 with repeat "-1", or status 0 with any other repeat, flips
                    // the status in place.
                    if (alarmEntity.getStatus() == 0 && "-1".equals(alarmEntity.getRepeat())) {
                        //status为0且repeat为-1时要先删除再添加
                        tryOpenAlarm(alarmEntity);
                    } else {
                        changeAlarmStatus(alarmEntity);
                    }
                }
            }
        });

        initListView();

        // The spinner shown here is stopped by stopRefreshing in both load callbacks.
        mSwipeView.setRefreshing(true);
    }

    public final void createDeleteMenuItem(SwipeMenu menu) {
        SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ThemeConfigManager.getInstance().getmThemeColor());
        deleteItem.setBackgroundDrawable(drawable);
        deleteItem.setWidth(getResources().getDimensionPixelSize(R.dimen.item_list_handle_width));
        deleteItem.setIcon(R.drawable.icon_history_del);
        deleteItem.setTitle(R.string.delete);
        deleteItem.setTitleColor(getResources().getColor(R.color.white));
        deleteItem.setTitleSize(R.dimen.text_btn_size);
        deleteItem.setTitleLeftMargin(getResources().getDimensionPixelSize(R.dimen.item_list_content_left_margin));
        menu.addMenuItem(deleteItem);
    }

    /**
     * Clears both indicators of the RefreshLayout, the pull-to-refresh spinner and the load-more
     * state, so neither stays visible after a load ends.
     */
    public final void stopRefreshing() {
        mSwipeView.setRefreshing(false);
        mSwipeView.setLoading(false);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_alarm_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initView runs before init so the adapter and list listeners exist before the first load
        // result can arrive.
        initTitleBar();
        initView();
        init();
    }

    public final void initTitleBar() {
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);
        // Wrapping the theme colour in a ColorDrawable and reading getColor back gives the same
        // ARGB int, which is passed as the status bar colour.
        StatusBarUtil.setColor(this, new ColorDrawable(ThemeConfigManager.getInstance().getmThemeColor()).getColor());
        mTitle.setText("闹钟提醒");
        mTitle.setVisibility(View.VISIBLE);
        mBtnRight.setVisibility(View.VISIBLE);
        mBtnRight.setText("+");//添加按钮
        mBtnRight.setTextSize(30);
        mBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddAlarmActivity.launch(AlarmListActivity.this, REQUEST_CODE_ADD);
            }
        });
        mIvBack.setImageResource(R.drawable.rtoy_title_bar_back_btn);
        mIvBack.setVisibility(View.VISIBLE);
        mRlTitleBg.setBackgroundColor(ThemeConfigManager.getInstance().getmThemeColor());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any result other than RESULT_OK, such as a cancelled editor, leaves the list untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_ADD:
                    refresh();
                    break;
                case REQUEST_CODE_EDIT:
                    refresh();
                    break;

            }
        }

    }

    @Override
    public void attachPresenter() {
        // Each presenter is built with this activity as its Context and then bound to it as the
        // view that receives its callbacks.
        loadListPresenter = new LoadAlarmListPresenter(this);
        loadListPresenter.bindView(this);

        delPresenter = new DelAlarmPresenter(this);
        delPresenter.bindView(this);

        changeStatusPresenter = new ChangeAlarmStatusPresenter(this);
        changeStatusPresenter.bindView(this);

        tryOpenAlarmPresenter = new TryOpenAlarmPresenter(this);
        tryOpenAlarmPresenter.bindView(this);
    }

    @Override
    public void detachPresenter() {
        // After unbindView, a presenter whose request finishes later finds no view and drops the
        // result, as TryOpenAlarmPresenter does with its getView() checks.
        loadListPresenter.unbindView();
        loadListPresenter = null;

        delPresenter.unbindView();
        delPresenter = null;

        changeStatusPresenter.unbindView();
        changeStatusPresenter = null;

        tryOpenAlarmPresenter.unbindView();
        tryOpenAlarmPresenter = null;
    }

    /**
     * 默认开启状态中跳转
     *
     * @param alarmEntity 重新设置的闹钟实体
     */
    public final void tryOpenAlarm(AlarmEntity alarmEntity) {
        // The loading dialog is hidden again in tryOpenAlarmSuccess or tryOpenAlarmFailed.
        showLoading("");
        tryOpenAlarmPresenter.tryOpenAlarm(alarmEntity);
    }

    @Override
    public void tryOpenAlarmSuccess(AlarmEntity alarmEntity) {
        hideLoading();

        //选中的，设为开启的闹钟时间（秒）
        int choosedAlarmTime = alarmEntity.getTimer();

        // The time string is split on ':' and its first two parts are parsed as hour and minute;
        // any other shape makes the parsing throw.
        String currentTime = DateUtil.getSimpleTime(System.currentTimeMillis());
        int h1 = Integer.valueOf(currentTime.split(":")[0]);//小时
        int m1 = Integer.valueOf(currentTime.split(":")[1]);//分钟
        //当前时间转换为秒
        int currentAlarmTime = h1 * 3600 + m1 * 60;
        // Seconds of the current time are dropped, so the difference has minute precision. For
        // example, with the alarm at 10:15 (36900) and the time now 9:00 (32400), absTime is 4500,
        // giving 1 hour 15 minutes.
        int absTime = Math.abs(currentAlarmTime - choosedAlarmTime);

        //最新开启的闹钟的时间差
        int h2 = absTime / 3600;
        //分钟
        int m2 = (absTime - h2 * 3600) / 60;
        //是开启时间比当前时间前面
        if (choosedAlarmTime < currentAlarmTime) {
            // An alarm earlier in the day than now fires tomorrow, so the gap is counted back from
            // 24 hours. For example, with the alarm at 7:00 (25200) and now 9:30 (34200), absTime
            // is 9000: h2 = 2 and m2 = 30 become 21 and 30. With now at 9:00 instead, m2 = 0
            // becomes 60, which the carry turns into 22 hours 0 minutes.
            h2 = 23 - h2;
            m2 = 60 - m2;
            if (m2 == 60) {
                h2++;
                m2 = 0;
            }
        }
        Toaster.show("开启成功：距离下次闹铃还有" + (h2 + "小时" + m2 + "分钟"));

        // The adapter is updated with the entity returned by the server, not with the one that was
        // tapped.
        mAlarmListAdapter.trOpenEntity(alarmEntity);

    }

    @Override
    public void tryOpenAlarmFailed(int errorCode) {
        hideLoading();
        Toaster.show(ErrorCodeData.getErrorMsg(errorCode));
    }

    public void refresh() {
        // While a load-more is in progress the pull is cancelled instead of starting a second
        // page-1 load.
        if (mSwipeView.isLoading()) {
            mSwipeView.setRefreshing(false);
        } else {
            loadListPresenter.loadAlarmList(1);
        }
    }

    @OnClick({R.id.iv_back})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // This path finishes without calling backResult, so no result intent is set here.
                finish();
                break;
            default:
                break;
        }
    }

    public final void changeAlarmStatus(AlarmEntity alarmEntity) {
        showLoading("");

        // For example, a status of 1 becomes 0 and a status of 0 becomes 1; the change is made on
        // the adapter's own entity.
        int status = alarmEntity.getStatus();
        // Flips status locally before the request is sent; changeAlarmStatusFailed restores the
        // old value if the request then fails.
        status = status == 0 ? 1 : 0;
        alarmEntity.setStatus(status);
        mPendingStatusEntity = alarmEntity;

        changeStatusPresenter.changeAlarmStatus(alarmEntity);
    }

    @Override
    public void loadAlarmListFailed(int errorCode) {
        hideLoading();

        // With nothing listed yet, the error is shown in the empty layout; otherwise a toast
        // appears and the current rows stay visible.
        if (mAlarmListAdapter.getCount() == 0) {
            showEmptyView(ErrorCodeData.getErrorMsg(errorCode));
        } else {
            Toaster.show(ErrorCodeData.getErrorMsg(errorCode));
            Log.d(TAG, "loadAlarmListFailed errorCode:" + errorCode);
        }
        stopRefreshing();
    }

    @Override
    public void loadAlarmListSuccess(AlarmListData alarmListData) {
        hideLoading();
        stopRefreshing();

        List<AlarmEntity> alarms = alarmListData.getAlarms();
        // A null or empty list clears the adapter so stale rows from an earlier load disappear.
        if (alarms == null || alarms.size() <= 0) {
            mAlarmListAdapter.refresh(new LinkedList<AlarmEntity>());
            showEmptyView(getString(R.string.timer_empty_tips));
            return;
        }

        LinkedList<AlarmEntity> alarmList = new LinkedList<>();

        for (AlarmEntity alarmEntity : alarms) {
            // Because entries with type -128 are dropped, a response holding only such entries
            // still ends with the empty view shown below.
            if (alarmEntity.getType() != -128) {
                alarmList.add(alarmEntity);
            }
        }

        // The empty layout is hidden before refreshing and shown again just below if filtering
        // left nothing.
        hideEmptyLayout();

        //将服务端获取的闹钟加入到列表
        mAlarmListAdapter.refresh(alarmList);
        if (alarmList.size() <= 0) {
            showEmptyView(getString(R.string.timer_empty_tips));
        }
    }

    @Override
    public void deleteAlarmFailed(int errorCode) {
        hideLoading();
        Toaster.show(ErrorCodeData.getErrorMsg(errorCode));
    }

    @Override
    public void deleteAlarmSuccess(ArrayList<AlarmEntity> alarmEntityList) {
        hideLoading();

        // Only the first entity of the returned list is removed from the adapter; the list must
        // not be empty or get(0) throws.
        mAlarmListAdapter.deleteEntity(alarmEntityList.get(0));

        if (mAlarmListAdapter.getCount() == 0) {
            showEmptyView(getString(R.string.timer_empty_tips));
        }
    }

    @Override
    public void changeAlarmStatusFailed(int errorCode) {
        hideLoading();
        if (mPendingStatusEntity != null) {
            // Flipping again restores the value the entity had before changeAlarmStatus. For
            // example, 1 was flipped to 0 for the request and is set back to 1 here; updateEntity
            // then redraws the row.
            mPendingStatusEntity.setStatus(mPendingStatusEntity.getStatus() == 0 ? 1 : 0);
            mAlarmListAdapter.updateEntity(mPendingStatusEntity);
            mPendingStatusEntity = null;
        }
        Toaster.show(ErrorCodeData.getErrorMsg(errorCode));
    }

    @Override
    public void changeAlarmStatusSuccess(AlarmEntity alarmEntity) {
        hideLoading();
        // mPendingStatusEntity is not cleared on success; the next changeAlarmStatus overwrites it
        // anyway.
        mAlarmListAdapter.updateEntity(alarmEntity);
    }

    public final void hideEmptyLayout() {
        mEmptyLayout.setVisibility(View.GONE);
    }

    public final void showEmptyView(String msg) {
        mEmptyLayout.setVisibility(View.VISIBLE);
        mErrorMsgTV.setText(msg);
    }

    /**
     * 根据距离0点的秒数，获取时间字符串
     *
     * @param time 距离0点的秒数
     * @return 格式：00:00
     */
    public static String getTime(int time) {
        StringBuilder timeBuilder = new StringBuilder();
        final int hour = 3600;
        // Works on seconds since midnight with integer division, dropping leftover seconds. For
        // example, 3725 gives 1 hour, then (3725 - 3600) / 60 = 2 minutes, producing "01:02".
        int hourInterval = time / hour;

        timeBuilder.append(hourInterval < 10 ? "0" : "").append(hourInterval);

        int timeInterval = (time - hourInterval * hour) / 60;
        timeBuilder.append(":").append(timeInterval < 10 ? "0" : "").append(timeInterval);
        return timeBuilder.toString();
    }

    @Override
    public void onBackPressed() {
        backResult();
    }

    public void backResult() {
        // Counts the non-null adapter entries whose isOn() is true; the count is 0 when the
        // adapter is null or empty. The result is always RESULT_OK.
        int count = 0;
        List<AlarmEntity> alarmEntityList = null;
        if (mAlarmListAdapter != null) {
            alarmEntityList = mAlarmListAdapter.getData();
        }
        if (alarmEntityList != null && !alarmEntityList.isEmpty()) {
            for (AlarmEntity alarm : alarmEntityList) {
                if (alarm != null && alarm.isOn()) {
                    count++;
                }
            }
        }
        Intent intent = new Intent();
        intent.putExtra("EXTRA_ALARM_COUNT", count);
        setResult(RESULT_OK, intent);
        this.finish();
    }
}
