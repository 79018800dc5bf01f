/*
 * Lets the user edit one existing alarm passed in as a serialized AlarmEntity. The screen is
 * filled from the entity; the user then changes type, hour and minute wheels, repeat days, text,
 * bell music, ring duration and start date, and Save writes those back into the same entity and
 * hands it to the edit presenter. onCreate runs title bar setup, then initView (type tags, wheels,
 * text watcher), then init, which copies the entity into the views, requests the music list and
 * sets up the date row; later steps depend on the tags and default selection made earlier.
 * Presenter replies come back through editAlarmSuccess/Failed and deleteAlarmSuccess/Failed, where
 * success sets RESULT_OK and finishes. Fields such as bellMusic, alarmDuration and the music lists
 * hold the screen's state between dialogs until Save copies them into the entity.
 */
package com.minonix.rtoyapp.alarm_v1.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.AlarmResultListener;
import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.ThemeConfigManager;
import com.minonix.rtoyapp.alarm.AlarmUtils;
import com.minonix.rtoyapp.alarm.adapter.TimeWheelAdapter;
import com.minonix.rtoyapp.alarm_v1.mvp.AlarmContract;
import com.minonix.rtoyapp.alarm_v1.mvp.DelAlarmPresenter;
import com.minonix.rtoyapp.alarm_v1.mvp.EditAlarmPresenter;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.bean.AlarmEntity;
import com.minonix.rtoyapp.bean.PlayResourceData;
import com.minonix.rtoyapp.bean.PlayResourceEntity;
import com.minonix.rtoyapp.common.dialog.BirthdayPickerDialog;
import com.minonix.rtoyapp.common.dialog.BottomOptionDialog;
import com.minonix.rtoyapp.common.dialog.BottomRvOptionDialog;
import com.minonix.rtoyapp.common.dialog.CustomDialog;
import com.minonix.rtoyapp.common.dialog.DaysPickerDialog;
import com.minonix.rtoyapp.network.ErrorCodeData;
import com.minonix.rtoyapp.spinnerwheel.AbstractWheel;
import com.minonix.rtoyapp.spinnerwheel.OnWheelScrollListener;
import com.minonix.rtoyapp.spinnerwheel.WheelVerticalView;
import com.minonix.rtoyapp.utils.BitmapUtil;
import com.minonix.rtoyapp.utils.MediaUtil;
import com.minonix.rtoyapp.utils.SharedPreferencesUtil;
import com.minonix.rtoyapp.utils.StatusBarUtil;
import com.minonix.sdk.resource.ResourceManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both the delete and edit views so one activity receives the callbacks of both
 * presenters.
 */
public class EditAlarmActivity extends PlusBaseActivity implements AlarmContract.DelAlarmView, AlarmContract.EditAlarmView {

    public static final String TAG = EditAlarmActivity.class.getSimpleName();

    @Bind(R.id.title)
    TextView                mTitleTV;
    @Bind(R.id.layout_titlebar)
    RelativeLayout          mRlTitleBg;
    @Bind(R.id.btn_right)
    TextView                mRightTV;
    @Bind(R.id.alarm_type_getup)
    TextView                mAlarmTypeGetupTV;
    @Bind(R.id.alarm_type_eat)
    TextView                mAlarmTypeEatTV;
    @Bind(R.id.alarm_type_drink)
    TextView                mAlarmTypeDrinkTV;
    @Bind(R.id.alarm_type_rest)
    TextView                mAlarmTypeRestTV;
    @Bind(R.id.alarm_type_custom)
    TextView                mAlarmTypeCustomTV;

    @Bind(R.id.start_hour)
    WheelVerticalView       mHourView;
    @Bind(R.id.start_min)
    WheelVerticalView       mMinView;

    @Bind(R.id.custom_alarm_layout)
    ViewGroup               mCustomAlarmLayout;
    @Bind(R.id.custom_alarm_name)
    EditText                mCustomAlarmNameET;
    @Bind(R.id.repeat_time_tv)
    TextView                mRepeatTimeTv;
    @Bind(R.id.alarm_content)
    EditText                mAlarmContentET;
    @Bind(R.id.delete_btn)
    TextView                mDeleteTV;

    /**
     * Currently selected type button; its Integer tag (1 to 6, set in initView) is the type saved
     * by saveAlarm, and selectAlarmType compares against it by identity.
     */
    private TextView        selectedTypeView;
    private TimeWheelAdapter hourAdapter, minuteAdapter;
    /** 闹钟删除Presenter */
    private AlarmContract.DelPresenter delPresenter;
    private AlarmEntity     alarmEntity;
    @Bind(R.id.alarm_type_local)
    TextView mAlarmTypeLocalTv;
    @Bind(R.id.choose_album_tv)
    TextView mChooseAlbumTv;
    @Bind(R.id.alarm_duration)
    TextView mAlarmDuration;
    @Bind(R.id.alarm_duration_tv)
    TextView mAlarmDurationTv;
    @Bind(R.id.charCountTv)
    TextView charCountTv;
    @Bind(R.id.ll_alarm_date)
    LinearLayout mAlarmDate;
    @Bind(R.id.alarm_date_tv)
    TextView mAlarmDateTv;

    /**
     * Content string of the chosen bell resource; null until the entity's meta is read, and empty
     * once the first, "无", list entry is picked.
     */
    private String          bellMusic;
    /**
     * Ring duration in minutes, or -1 when no bell is chosen; loadAlarmData and showMusicDialog
     * turn -1 into 10 once a bell is set, and saveAlarm stores the value as is under alarmDuration
     * in the meta JSON.
     */
    private int             alarmDuration = -1;
    private List<PlayResourceEntity> resourceList = new ArrayList<PlayResourceEntity>();
    /**
     * Display names parallel to resourceList; once showMusicDialog puts "无" at index 0, name i
     * belongs to resource i - 1.
     */
    private List<String> musicNameList = new ArrayList<String>();
    /** 闹钟编辑Presenter */
    private AlarmContract.EditPresenter editPresenter;

    public static final String EXTRA_ALARM_ENTITY = "extra_alarm_entity";
    private static final String DEVICE_TYPE = "alarm_device";
    /**
     * Minute choices; an option's index doubles as its view id in showDurationDialog.
     */
    private static final String[] durationOptions = {"10", "20", "30",};
    /**
     * Combined with a repeat of "-1" in initAlarmDate to decide whether the start-date row is
     * shown.
     */
    private boolean isAlarmDevice = false;
    /**
     * Result of the last initAlarmDate run; saveAlarm copies the date text into the entity only
     * when it is true.
     */
    private boolean showAlarmDate;

    /**
     * context must be an Activity, since it is cast to start the screen for a result; the caller
     * then gets RESULT_OK under requestCode after a successful save or delete.
     */
    public static void launch(Context context, AlarmEntity entity, int requestCode) {
        Intent i = new Intent(context, EditAlarmActivity.class);
        i.putExtra(EXTRA_ALARM_ENTITY, entity);

        ((Activity) context).startActivityForResult(i, requestCode);
    }

    /**
     * The bound views are used right after super.onCreate, so they must be bound by then. initView
     * must precede init: loadAlarmData relies on the type tags and the default selectedTypeView
     * that initView sets.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTitleBar();
        initView();
        init();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_add_edit_alarm;
    }

    /**
     * Builds one presenter per operation and binds this activity as the view of each;
     * detachPresenter unbinds and drops both.
     */
    @Override
    public void attachPresenter() {
        delPresenter = new DelAlarmPresenter(this);
        delPresenter.bindView(this);
        editPresenter = new EditAlarmPresenter(this);
        editPresenter.bindView(this);
    }

    /**
     * Clears the loading indicator shown when delete was confirmed, then shows the mapped error
     * text with no fallback, unlike editAlarmFailed.
     */
    @Override
    public void deleteAlarmFailed(int errorCode) {
        hideLoading();
        Toaster.show(ErrorCodeData.getErrorMsg(errorCode));
    }

    @Override
    public void deleteAlarmSuccess(ArrayList<AlarmEntity> dataList) {
        hideLoading();
        Toaster.show(getString(R.string.delete_alarm_success));
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void detachPresenter() {
        delPresenter.unbindView();
        delPresenter = null;
        editPresenter.unbindView();
        editPresenter = null;
    }

    @Override
    public void editAlarmFailed(int errorCode) {
        hideLoading();
        showErrorToast(errorCode, getString(R.string.edit_alarm_failed));
    }

    /**
     * The returned entity is not read; only RESULT_OK goes back to the caller.
     */
    @Override
    public void editAlarmSuccess(AlarmEntity entity) {
        hideLoading();
        Toaster.show(getString(R.string.edit_alarm_success));
        setResult(RESULT_OK);
        finish();
    }

    /**
     * loadAlarmData must run first: it sets alarmEntity and bellMusic, which fillMusicNames and
     * initAlarmDate read.
     */
    private void init() {
        loadAlarmData();
        loadAlarmMusic();
        initAlarmDate();
    }

    private void initView() {
        mRlTitleBg.setBackgroundColor(ThemeConfigManager.getInstance().getmThemeColor());
        // These tags are the type codes used throughout: custom 1, getup 2, eat 3, drink 4, rest
        // 5, local 6; loadAlarmData's switch and saveAlarm rely on the same mapping.
        mAlarmTypeCustomTV.setTag(1);
        mAlarmTypeDrinkTV.setTag(4);
        mAlarmTypeEatTV.setTag(3);
        mAlarmTypeGetupTV.setTag(2);
        mAlarmTypeRestTV.setTag(5);
        mAlarmTypeLocalTv.setTag(6);

        // 默认选中起床类型
        selectedTypeView = mAlarmTypeGetupTV;
        // Starts on getup with its default text so selectAlarmType has a previous view to restyle;
        // loadAlarmData then replaces both the selection and the text.
        mAlarmContentET.setText(AlarmUtils.getTypeAlarmContent((Integer) selectedTypeView.getTag()));

        // 时
        hourAdapter = new TimeWheelAdapter(this, mHourView);
        hourAdapter.setMode(1);
        // The wheel's item index is taken as the value itself: loadAlarmData sets it from the
        // timer and saveAlarm reads it back, so item 0 must mean hour 0 (and minute 0 on the
        // minute wheel).
        mHourView.setViewAdapter(hourAdapter);
        mHourView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(AbstractWheel wheel) {
                hourAdapter.notifyDataChangedEventStart();
            }

            @Override
            public void onScrollingFinished(AbstractWheel wheel) {
                hourAdapter.notifyDataChangedEventFilish();
            }
        });

        // 分
        minuteAdapter = new TimeWheelAdapter(this, mMinView);
        minuteAdapter.setMode(2);
        mMinView.setViewAdapter(minuteAdapter);
        mMinView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(AbstractWheel wheel) {
                minuteAdapter.notifyDataChangedEventStart();
            }

            @Override
            public void onScrollingFinished(AbstractWheel wheel) {
                minuteAdapter.notifyDataChangedEventFilish();
            }
        });

        // Editing an existing alarm, so delete is offered unconditionally on this screen.
        mDeleteTV.setVisibility(View.VISIBLE);

        mAlarmContentET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Remaining characters out of 30: a 12-character text shows 18, and 30 or more
                // shows 0 instead of a negative number.
                if (mAlarmContentET.getText().toString().length() >= 30 ) {
                    // 达到最大长度时显示0
                    updateCharCount(0);
                } else {
                    int num = 30 - mAlarmContentET.getText().toString().length();
                    updateCharCount(num);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void loadAlarmData() {
        // The extra is required; a missing entity makes the switch below throw a
        // NullPointerException.
        alarmEntity = (AlarmEntity) this.getIntent().getSerializableExtra(EXTRA_ALARM_ENTITY);

        // Type codes match the tags from initView; an unknown code leaves getup selected.
        // Selecting a type overwrites the content text with that type's default, which is why the
        // entity's own text is set only after this switch.
        switch (alarmEntity.getType()) {
            case 1: // 自定义类型
                selectAlarmType(mAlarmTypeCustomTV);
                mCustomAlarmNameET.setText(alarmEntity.getName());
                break;
            case 2:
                selectAlarmType(mAlarmTypeGetupTV);
                break;
            case 3:
                selectAlarmType(mAlarmTypeEatTV);
                break;
            case 4:
                selectAlarmType(mAlarmTypeDrinkTV);
                break;
            case 5:
                selectAlarmType(mAlarmTypeRestTV);
                break;
            case 6:
                selectAlarmType(mAlarmTypeLocalTv);
                break;
            default:
                break;
        }

        int timerS = alarmEntity.getTimer();
        // Timer is seconds since midnight: 27000 gives hour 7 and (27000 - 25200) / 60 = 30
        // minutes; leftover seconds are dropped.
        int hour = timerS / 3600;
        int min = (timerS - hour * 3600) / 60;
        mHourView.setCurrentItem(hour);
        mMinView.setCurrentItem(min);

        String repeat = AlarmUtils.getRepeatString(alarmEntity.getRepeat());
        // An empty repeat description is shown as never.
        mRepeatTimeTv.setText(TextUtils.isEmpty(repeat) ? getString(R.string.never) : repeat);

        mAlarmContentET.setText(alarmEntity.getExtra());

        try {
            // Duration and bell visibility are restored only when meta is present; otherwise
            // bellMusic stays null and the duration rows keep their layout visibility.
            if (!TextUtils.isEmpty(alarmEntity.getMeta())) {
                JSONObject data = new JSONObject(alarmEntity.getMeta());
                alarmDuration = data.optInt("alarmDuration", -1);
                bellMusic = alarmEntity.getBellMusic();
                if (TextUtils.isEmpty(bellMusic)) {
                    mAlarmDuration.setVisibility(View.GONE);
                    mAlarmDurationTv.setVisibility(View.GONE);
                } else {
                    mAlarmDuration.setVisibility(View.VISIBLE);
                    mAlarmDurationTv.setVisibility(View.VISIBLE);
                }
                // A stored -1 or a missing key falls back to 10 minutes, so the duration row shows
                // a value whenever meta exists.
                if (alarmDuration == -1) {
                    alarmDuration = 10;
                }
                mAlarmDurationTv.setText(alarmDuration + "分钟");
            }

        } catch (JSONException e) {
            // If meta is not valid JSON, the duration and bell stay unset and only the entity's
            // text is re-applied.
            e.printStackTrace();
            mAlarmContentET.setText(alarmEntity.getExtra());
        }

        // Sets the counter from the loaded text; the watcher has also fired on each setText above.
        updateCharCount(30 - mAlarmContentET.getText().toString().length());
    }

    private void setupTitleBar() {
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);
        ColorDrawable drawable = new ColorDrawable(ThemeConfigManager.getInstance().getmThemeColor());
        StatusBarUtil.setColor(this, drawable.getColor());
        mTitleTV.setText(getString(R.string.edit_alarm));
        // The right title button becomes Save, which onViewClick routes to saveAlarm.
        mRightTV.setVisibility(View.VISIBLE);
        mRightTV.setText(R.string.butn_save);
    }

    private void loadAlarmMusic() {
        // -1 means no music id is stored, so the bell list stays empty and showMusicDialog does
        // nothing.
        int aid = SharedPreferencesUtil.getAlarmMusicId();
        Log.d(TAG, "[loadAlarmMusicDetail] alarmMusicId=" + aid);
        if (aid == -1) {
            return;
        }
        ResourceManager resourceManager = new ResourceManager(this);
        resourceManager.getResourceList(aid,
                1,
                20,
                "device",
                new CommonResultListener<PlayResourceData>() {
                    @Override
                    public void onResultFailed(int errorCode) {
                        Log.d(TAG, "errorCode=" + errorCode);
                    }

                    @Override
                    public void onResultSuccess(PlayResourceData playResourceData) {
                        // Ignores replies that arrive once the screen is finishing.
                        if (EditAlarmActivity.this == null || EditAlarmActivity.this.isFinishing()) {
                            return;
                        }
                        if (playResourceData != null && playResourceData.getList() != null
                                && !playResourceData.getList().isEmpty()) {
                            // The list replaces resourceList, and its names are appended to
                            // musicNameList, which is not cleared first.
                            resourceList = playResourceData.getList();
                            fillMusicNames(resourceList.size());
                        }
                    }
                });
    }

    private void initAlarmDate(){
        if (alarmEntity == null) {
            return;
        }
        // The date row is shown only when the device flag is set and the repeat is "-1", the value
        // the repeat dialog stores for never.
        showAlarmDate = isAlarmDevice & alarmEntity.getRepeat().equals("-1");
        mAlarmDate.setVisibility(showAlarmDate ? View.VISIBLE : View.GONE);
        if (showAlarmDate) {
            // Without a stored start date, today's date is shown in yyyy-MM-dd form.
            if (TextUtils.isEmpty(alarmEntity.getFromDate())) {
                Date date = new Date();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                mAlarmDateTv.setText(simpleDateFormat.format(date));
            } else {
                mAlarmDateTv.setText(alarmEntity.getFromDate());
            }

        }
    }

    /**
     * Single handler for every tappable view bound in the view binder; it dispatches on the view
     * id.
     */
    @OnClick(value = { R.id.back_btn,
            R.id.btn_right,
            R.id.alarm_type_getup,
            R.id.alarm_type_eat,
            R.id.alarm_type_drink,
            R.id.alarm_type_rest,
            R.id.alarm_type_custom,
            R.id.alarm_type_local,
            R.id.repeat_time_tv,
            R.id.delete_btn,
            R.id.choose_album_tv,
            R.id.alarm_duration_tv,
            R.id.alarm_date_tv,
    })
    void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.btn_right:
                saveAlarm();
                break;
            case R.id.alarm_duration_tv:
                showDurationDialog();
                break;
            case R.id.choose_album_tv:
                showMusicDialog();
                break;
            // All six type buttons share selectAlarmType, which reads the type code from the
            // view's tag.
            case R.id.alarm_type_getup:
            case R.id.alarm_type_eat:
            case R.id.alarm_type_drink:
            case R.id.alarm_type_rest:
            case R.id.alarm_type_custom:
            case R.id.alarm_type_local:
                selectAlarmType(v);
                break;

            case R.id.alarm_date_tv:
                showDatePicker();
                break;

            case R.id.repeat_time_tv: {
                // The picker starts from the days in the entity's current repeat string.
                final DaysPickerDialog dialog = new DaysPickerDialog(this, AlarmUtils.getRepeatDays(
                        alarmEntity.getRepeat()));
                dialog.setOnSelectCompleteListener(new DaysPickerDialog.OnSelectCompleteListener() {
                    @Override
                    public void onSelectComplete(String[] str) {

                        // Joins the picked values with commas, e.g. {"1","3"} gives "1,3"; when
                        // AlarmUtils gives no description for the joined string, it is stored as
                        // "-1" and shown as never.
                        StringBuffer sb = new StringBuffer();
                        int len = str.length;
                        for (int i = 0; i < len; i++) {
                            sb.append(str[i]);
                            if (i != (len - 1)) {
                                sb.append(",");
                            }
                        }

                        String repeat = sb.toString();
                        String show = AlarmUtils.getRepeatString(repeat);
                        if (TextUtils.isEmpty(show)) {
                            show = getString(R.string.never);
                            repeat = "-1";
                        }
                        mRepeatTimeTv.setText(show);

                        // The repeat is written to the entity at once, before Save, and
                        // initAlarmDate re-runs because the date row depends on it.
                        alarmEntity.setRepeat(repeat);
                        Log.d(TAG, "repeat str is:" + repeat);

                        initAlarmDate();
                    }
                });
                dialog.show();
            }
            break;
            case R.id.delete_btn: {
                CustomDialog dialog = new CustomDialog(this);
                dialog.setMessage(getString(R.string.delete_alarm_tips));
                dialog.setCancel(R.string.butn_cancel, null);
                dialog.setConfirm(R.string.butn_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The loading indicator stays until deleteAlarmSuccess or
                        // deleteAlarmFailed hides it.
                        showLoading("");
                        delPresenter.delAlarm(alarmEntity);
                    }
                });
                dialog.show();
            }
            break;
        }
    }

    private void saveAlarm() {
        // The entity itself is changed as the checks proceed, so a failed check below leaves the
        // new type, and possibly name and timer, already set on it.
        int type = (Integer) selectedTypeView.getTag();
        alarmEntity.setType(type);

        // Preset types take a fixed name from AlarmUtils; only custom (1) needs a non-empty typed
        // name.
        if (type != 1) {
            alarmEntity.setName(AlarmUtils.getTypeName(type));
        } else {
            String customName = mCustomAlarmNameET.getText().toString();
            if (TextUtils.isEmpty(customName)) {
                Toaster.show(getString(R.string.custom_alarm_name_empty_tips));
                return;
            } else {
                alarmEntity.setName(customName);
            }
        }

        int hour = mHourView.getCurrentItem();
        int minute = mMinView.getCurrentItem();
        // Inverse of loadAlarmData: hour 7 and minute 30 give 3600 * 7 + 60 * 30 = 27000 seconds.
        int sec = 3600 * hour + 60 * minute;

        alarmEntity.setTimer(sec);
        String alarmContent = mAlarmContentET.getText().toString();
        // Empty content blocks the save after the timer is already on the entity.
        if(TextUtils.isEmpty(alarmContent)){
            Toaster.show(getString(R.string.alarm_tips_empty));
            return;
        }
        alarmEntity.setExtra(alarmContent);
        // Meta is rebuilt holding only alarmDuration, so any other keys the old meta had are
        // dropped; -1 is stored when no bell is chosen.
        JSONObject data = new JSONObject();
        try {
            data.put("alarmDuration", alarmDuration);
            alarmEntity.setMeta(data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        alarmEntity.setBellMusic(bellMusic);
        // 闹钟状态设为1（有效）
        alarmEntity.setStatus(1);
        // The start date is written only while the date row is shown.
        if (showAlarmDate) {
            alarmEntity.setFromDate(mAlarmDateTv.getText().toString());
        }
        showLoading("");
        // The result arrives in editAlarmSuccess or editAlarmFailed, both of which hide the
        // loading indicator.
        editPresenter.editAlarm(alarmEntity);
    }

    private void showMusicDialog() {
        // There is nothing to offer until loadAlarmMusic has filled the names.
        if (musicNameList == null || musicNameList.isEmpty()) {
            return;
        }
        BottomRvOptionDialog bottomRvOptionDialog = new BottomRvOptionDialog(this,
                new AlarmResultListener() {
                    @Override
                    public void alarmDataCallBack(int mPosition, String data) {
                        // -1 means the dialog closed without a pick; only the preview playback is
                        // stopped.
                        if (mPosition == -1) {
                            MediaUtil.getInstance().stopPlay();
                            return;
                        }
                        // Index 0 is the "无" entry and clears the bell; index n maps to resource n
                        // - 1.
                        bellMusic = (mPosition == 0) ? ""
                                : resourceList.get(mPosition - 1).getContent();
                        mChooseAlbumTv.setText(musicNameList.get(mPosition));
                        // Without a bell the duration rows hide and the duration resets to -1;
                        // choosing a bell when none was set restores the 10-minute default, while
                        // an existing duration is kept.
                        if (TextUtils.isEmpty(bellMusic)) {
                            mAlarmDuration.setVisibility(View.GONE);
                            mAlarmDurationTv.setVisibility(View.GONE);
                            alarmDuration = -1;
                        } else {
                            mAlarmDuration.setVisibility(View.VISIBLE);
                            mAlarmDurationTv.setVisibility(View.VISIBLE);
                            if (alarmDuration == -1) {
                                alarmDuration = 10;
                                mAlarmDurationTv.setText(alarmDuration + "分钟");
                            }
                        }
                        MediaUtil.getInstance().stopPlay();

                    }

                    @Override
                    public void alarmPlaySongsCallBack(int StopPosition) {
                        // This callback only previews a song. bellMusic changes only when a
                        // choice is confirmed.
                        String previewMusic = (StopPosition == 0) ? ""
                                : resourceList.get(StopPosition - 1).getContent();
                        // Index 0 plays nothing; any other index stops the previous preview before
                        // playing the new one.
                        if (StopPosition > 0) {
                            MediaUtil.getInstance().stopPlay();
                            MediaUtil.getInstance().playSound(previewMusic, null, null);
                        }
                    }

                });
        ArrayList<BottomRvOptionDialog.OptionItem> items = new ArrayList<>();
        // "无" is inserted only on the first open, which keeps the index mapping above stable for
        // later opens.
        if (!musicNameList.get(0).equals("无")) {
            musicNameList.add(0, "无");
        }

        for (int i = 0; i < musicNameList.size(); i++) {
            // Each item's value is its list index, which comes back as mPosition.
            items.add(new BottomRvOptionDialog.OptionItem(musicNameList.get(i), i));
        }
        bottomRvOptionDialog.addOptionItems(items);
        bottomRvOptionDialog.setShowCancel(false);
        bottomRvOptionDialog.show();
    }

    private void showDatePicker(){
        try {
            // Any failure building or showing the picker is caught and only printed, leaving the
            // date unchanged.
            final BirthdayPickerDialog picker = new BirthdayPickerDialog(this,"alarm_date");
            // The picker opens on the date currently shown; a confirmed pick only updates the
            // text, which saveAlarm later copies.
            picker.setDefault(mAlarmDateTv.getText().toString());
            picker.setConfirm(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String time = picker.getSectionTime();
                    mAlarmDateTv.setText(time);
                }
            });
            picker.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDurationDialog() {
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The clicked view's id is its option index from createOptionView, so tapping the
                // second row (id 1) shows "20分钟" and sets alarmDuration to 20.
                mAlarmDurationTv.setText(durationOptions[v.getId()] + "分钟");
                alarmDuration = Integer.parseInt(durationOptions[v.getId()]);
            }
        };

        BottomOptionDialog durationDialog = new BottomOptionDialog(this);
        ArrayList<BottomOptionDialog.OptionItem> items = new ArrayList<>();
        for (int i = 0; i < durationOptions.length; i++) {
            items.add(new BottomOptionDialog.OptionItem(createOptionView(
                    durationOptions[i] + "分钟", i), listener));
        }
        durationDialog.addOptionItems(items);
        durationDialog.setShowCancel(false);
        durationDialog.show();
    }

    /**
     * Shows the remaining count through the text_length string resource; callers pass 30 minus the
     * text length.
     */
    private void updateCharCount(int charCount) {
        if(charCount >= 0 && charCount < 10){
            charCountTv.setText(getString(R.string.text_length, charCount));
        }else {
            charCountTv.setText(getString(R.string.text_length, charCount));
        }

    }

    private void fillMusicNames(int pos) {
        for (int i = 0; i < pos; i++) {
            String musicName = resourceList.get(i).getName();
            // The entry whose content equals the current bellMusic labels the choose button, so
            // the saved bell shows by name.
            if (resourceList.get(i).getContent().equals(bellMusic)) {
                mChooseAlbumTv.setText(stripMp3Suffix(musicName));
            }
            musicNameList.add(stripMp3Suffix(musicName));
        }
    }

    /**
     * Removes every ".mp3" in the name, e.g. "Morning.mp3" becomes "Morning".
     */
    private String stripMp3Suffix(String name) {
        return name.contains(".mp3") ? name.replace(".mp3", "") : name;
    }

    private void showErrorToast(int errorCode, String def) {
        // Falls back to the given default when the error code maps to no message.
        String message = ErrorCodeData.getErrorMsg(errorCode);
        Toaster.show(TextUtils.isEmpty(message) ? def : message);
    }

    /**
     * 创建可选择项
     */
    private TextView createOptionView(String title, int order) {
        TextView option = new TextView(this);
        option.setBackgroundColor(getResources().getColor(R.color.white));
        option.setText(title);
        // The id is the option's index, which showDurationDialog's listener uses to index
        // durationOptions; the text size is applied in pixels from the dimension resource.
        option.setId(order);
        option.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.f13));
        option.setTextColor(getResources().getColor(R.color.input_color));

        int padding = (int) getResources().getDimension(R.dimen.option_item_padding);
        option.setPadding(padding, padding, padding, padding);
        option.setGravity(Gravity.CENTER);
        return option;
    }

    private void selectAlarmType(View v) {
        // Re-selecting the current type returns at once, so the typed content text is kept.
        if (selectedTypeView == v) {
            return;
        }

        int type = (Integer) v.getTag();

        TextView tv = (TextView) v;

        if (type == 1) {
            // 自定义闹钟, 需要显示闹钟名称编辑框
            mCustomAlarmLayout.setVisibility(View.VISIBLE);
        } else {
            mCustomAlarmLayout.setVisibility(View.GONE);
        }

        // The new selection takes the dark color and the selected icon; the previous one gets the
        // grey color and the normal icon for its own tag.
        tv.setTextColor(getResources().getColor(R.color.color_4a4a4a));
        BitmapUtil.tintDrawable(ContextCompat.getDrawable(this,
                R.drawable.icon_customize_sel), ThemeConfigManager.getInstance().getmThemeColor());
        tv.setCompoundDrawablesWithIntrinsicBounds(0, AlarmUtils.getSelTypeResId(type), 0, 0);

        selectedTypeView.setTextColor(getResources().getColor(R.color.color_9b9b9b));
        selectedTypeView.setCompoundDrawablesWithIntrinsicBounds(0, AlarmUtils
                .getNorTypeResId((Integer) selectedTypeView.getTag()), 0, 0);

        // Switching type replaces whatever content was typed with that type's default text.
        mAlarmContentET.setText(AlarmUtils.getTypeAlarmContent(type));

        // Updated last, since the previous view is restyled above through this field.
        selectedTypeView = tv;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
