/*
 * Builds a new alarm from user input: a type, a time on hour and minute wheels, repeat days,
 * content text, an optional bell sound with a play duration and, for one-time device alarms, a
 * date. onCreate prepares the views and a fresh AlarmEntity set to the current time. Click
 * handlers and dialogs then edit that shared alarm and the fields selectedTypeTv, durationMinutes,
 * bellMusicPath and isOneTime. Sound choices arrive asynchronously from ResourceManager into
 * musicResources and musicNames. saveAlarm copies the screen state into alarm and passes it to the
 * presenter, whose callbacks report the result.
 */
package com.minonix.rtoyapp.alarm_v1.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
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
import com.minonix.rtoyapp.alarm_v1.mvp.AddAlarmPresenter;
import com.minonix.rtoyapp.alarm_v1.mvp.AlarmContract;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.bean.AlarmEntity;
import com.minonix.rtoyapp.bean.PlayResourceData;
import com.minonix.rtoyapp.bean.PlayResourceEntity;
import com.minonix.rtoyapp.common.Utils;
import com.minonix.rtoyapp.common.dialog.BirthdayPickerDialog;
import com.minonix.rtoyapp.common.dialog.BottomOptionDialog;
import com.minonix.rtoyapp.common.dialog.BottomRvOptionDialog;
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
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddAlarmActivity extends PlusBaseActivity implements AlarmContract.AddAlarmView {

    public static final String TAG = AddAlarmActivity.class.getSimpleName();

    @Bind(R.id.charCountTv)
    TextView charCountTv;

    /**
     * Returns the shared static array itself, so a caller that writes into it changes the options
     * and the parsed minutes for every picker.
     */
    public static String[] getDurationOptions() {
        return durationOptions;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_add_edit_alarm;
    }

    /**
     * Created in attachPresenter and set to null in detachPresenter; saveAlarm calls it, so a save
     * must happen between those two calls.
     */
    private AlarmContract.AddPresenter presenter;
    @Bind(R.id.title) TextView mTitleTV;
    @Bind(R.id.rl_title_bg) RelativeLayout mRlTitleBg;
    @Bind(R.id.right) TextView mRightTV;
    @Bind(R.id.alarm_type_getup) TextView mAlarmTypeGetupTV;
    @Bind(R.id.alarm_type_eat) TextView mAlarmTypeEatTV;
    @Bind(R.id.alarm_type_drink) TextView mAlarmTypeDrinkTV;
    @Bind(R.id.alarm_type_rest) TextView mAlarmTypeRestTV;
    @Bind(R.id.alarm_type_custom) TextView mAlarmTypeCustomTV;
    //左边滚动日期选择控件
    @Bind(R.id.start_hour) WheelVerticalView mHourView;

    //右边滚动日期选择控件
    @Bind(R.id.start_min) WheelVerticalView mMinView;
    @Bind(R.id.custom_alarm_layout) ViewGroup mCustomAlarmLayout;
    @Bind(R.id.custom_alarm_name) EditText mCustomAlarmNameET;
    @Bind(R.id.repeat_time_tv) TextView mRepeatTimeTv;
    @Bind(R.id.alarm_content) EditText mAlarmContentET;
    @Bind(R.id.delete_btn) TextView mDeleteTV;
    @Bind(R.id.alarm_type_local) TextView mAlarmTypeLocalTv;
    @Bind(R.id.choose_album_tv) TextView mChooseAlbumTv;
    @Bind(R.id.alarm_duration) TextView mAlarmDuration;
    @Bind(R.id.alarm_duration_tv) TextView mAlarmDurationTv;
    @Bind(R.id.ll_alarm_date) LinearLayout mAlarmDate;
    @Bind(R.id.alarm_date_tv) TextView mAlarmDateTv;
    /**
     * The type view now highlighted. Its Integer tag is the alarm type code. initView sets it to
     * the getup view, and init and saveAlarm cast its tag, so it must not be null by then.
     */
    private TextView selectedTypeTv;
    /**
     * Recomputed by updateDateView; saveAlarm copies the date text into the alarm only while this
     * is true.
     */
    private boolean isOneTime;
    /**
     * Created in init and changed in place by the repeat dialog and saveAlarm; the same object
     * goes to the presenter.
     */
    private AlarmEntity alarm;

    private TimeWheelAdapter hourAdapter;
    private TimeWheelAdapter minAdapter;
    /**
     * -1 means no bell sound is selected. It becomes 10 when a sound is first chosen, or the
     * picked option's value, and saveAlarm writes it as alarmDuration in the meta JSON.
     */
    private int durationMinutes = -1;
    /**
     * Null until a choice is confirmed in the music picker, and an empty string when the
     * placeholder at position 0 is confirmed.
     */
    private String bellMusicPath;

    /**
     * Minute values kept as strings. Each array index doubles as the view id of its option in
     * showDurationPicker.
     */
    private static final String[] durationOptions = new String[] {"10", "20", "30"};

    public static final String DEVICE_TYPE = "alarm_device";
    /**
     * Starts false; updateDateView shows the date row only when this is true and the alarm does
     * not repeat.
     */
    public boolean isAlarmDevice = false; // 是否是alarm_device

    /**
     * Replaced by the list from the server. Entry i matches musicNames index i + 1 once the
     * placeholder is inserted at index 0.
     */
    private List<PlayResourceEntity> musicResources = new ArrayList<PlayResourceEntity>();

    /**
     * fillMusicNames appends display names here, and showMusicPicker inserts a placeholder at the
     * front.
     */
    protected List<String> musicNames = new ArrayList<String>();

    /**
     * 闹钟内容最大30字
     */
    private final static int ALARM_CONTENT_MAX = 30;

    /**
     * Casts context to Activity, so the caller must be an Activity. It gets requestCode back with
     * RESULT_OK after a successful add.
     */
    public static void launch(Context context, int requestCode) {
        Intent intent = new Intent(context, AddAlarmActivity.class);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * After the toast, waits 1000 ms before setting RESULT_OK and finishing, so the toast appears
     * while this screen is still open.
     */
    @Override
    public void addAlarmSuccess(AlarmEntity alarm) {
        hideLoading();
        Toaster.show(getString(R.string.add_alarm_success));
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }, 1000);
    }

    /**
     * Shows the message mapped from errorCode, or the generic add-failed text when no mapping
     * exists.
     */
    @Override
    public void addAlarmFailed(int errorCode) {
        hideLoading();
        showErrorToast(errorCode,getString(R.string.add_alarm_failed));
    }

    @Override
    public void attachPresenter() {
        presenter = new AddAlarmPresenter(this);
        presenter.bindView(this);
    }

    /**
     * presenter is null after this, so any later saveAlarm would fail on presenter.addAlarm.
     */
    @Override
    public void detachPresenter() {
        presenter.unbindView();
        presenter = null;
    }

    /**
     * Does nothing until names have loaded. Dialog positions index musicNames: position 0 is the
     * placeholder and position p > 0 maps to musicResources.get(p - 1). For example, with three
     * sounds the names become placeholder, a, b, c, and position 2 picks the second resource.
     */
    private void showMusicPicker() {
        if (musicNames == null || musicNames.isEmpty()) {
            return;
        }
        BottomRvOptionDialog dialog = new BottomRvOptionDialog(this, new AlarmResultListener() {

            @Override
            public void alarmDataCallBack(int position, String str) {
                // Position -1 means the dialog closed without a choice: the preview stops and the
                // previous selection stays as it was.
                if (position == -1) {
                    MediaUtil.getInstance().stopPlay();
                    return;
                }
                mChooseAlbumTv.setText(musicNames.get(position));
                // bellMusicPath changes only here, when a choice is confirmed. An empty path ("无")
                // hides the duration row and resets it to -1.
                bellMusicPath = position == 0 ? "" : musicResources.get(position - 1).getContent();
                if (TextUtils.isEmpty(bellMusicPath)) {
                    mAlarmDuration.setVisibility(View.GONE);
                    mAlarmDurationTv.setVisibility(View.GONE);
                    durationMinutes = -1;
                } else {
                    mAlarmDuration.setVisibility(View.VISIBLE);
                    mAlarmDurationTv.setVisibility(View.VISIBLE);
                    // A duration chosen earlier is kept when the sound changes; the default of 10
                    // applies only when coming from -1.
                    if (durationMinutes == -1) {
                        durationMinutes = 10;
                        mAlarmDurationTv.setText(durationMinutes + "分钟");
                    }
                }
                // Stops any preview that was started while browsing the list, after the choice is
                // applied.
                MediaUtil.getInstance().stopPlay();
            }

            // Preview while browsing. Position 0 plays nothing, and the earlier preview is stopped
            // first so that only one sound plays.
            @Override
            public void alarmPlaySongsCallBack(int position) {
                String previewPath = position == 0 ? ""
                    : musicResources.get(position - 1).getContent();
                if (position > 0) {
                    MediaUtil.getInstance().stopPlay();
                    MediaUtil.getInstance().playSound(previewPath, null, null);
                }
            }
        });
        ArrayList<BottomRvOptionDialog.OptionItem> optionItems = new ArrayList<>();
        // The placeholder is inserted only once; on later calls it is already at index 0, so the
        // list does not grow with each opening.
        if (!musicNames.get(0).equals("无")) {
            musicNames.add(0, "无");
        }
        // The option id i equals the position passed back to both callbacks, which keeps the
        // offset-by-one mapping above.
        for (int i = 0; i < musicNames.size(); i++) {
            optionItems.add(new BottomRvOptionDialog.OptionItem(musicNames.get(i), i));
        }
        dialog.addOptionItems(optionItems);
        dialog.setShowCancel(false);
        dialog.show();
    }

    /**
     * Order matters: initView sets selectedTypeTv and the wheel adapters, and init then reads that
     * tag and sets the wheels. The title text from initView replaces the one set in
     * setupStatusBar.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupStatusBar();
        initView();
        init();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick({
        R.id.right,
        R.id.alarm_type_custom,
        R.id.back_iv,
        R.id.alarm_type_getup,
        R.id.alarm_type_eat,
        R.id.alarm_type_drink,
        R.id.alarm_type_rest,
        R.id.alarm_type_local,
        R.id.repeat_time_tv,
        R.id.choose_album_tv,
        R.id.alarm_duration_tv,
        R.id.alarm_date_tv,
        R.id.delete_btn
    })
    public void onViewClick(View v) {
        // One handler serves every annotated id and branches on the clicked view's id.
        switch (v.getId()) {
            case R.id.alarm_duration_tv:
                showDurationPicker();
                break;
            case R.id.alarm_date_tv:
                showDatePicker();
                break;
            case R.id.choose_album_tv:
                showMusicPicker();
                break;
            case R.id.alarm_type_getup:
            case R.id.alarm_type_eat:
            case R.id.alarm_type_drink:
            case R.id.alarm_type_rest:
            case R.id.alarm_type_custom:
            case R.id.alarm_type_local:
                onTypeSelected(v);
                break;
            case R.id.back_iv:
                onBackPressed();
                break;
            case R.id.right:
                // The save runs only when Utils.isNotFastClick returns true, on top of the
                // listener's own debounce, to avoid duplicate addAlarm calls.
                if(Utils.isNotFastClick()) {
                    saveAlarm();
                }
                break;
            case R.id.repeat_time_tv:
            	// The dialog preselects the days parsed from the alarm's current repeat string;
            	// alarm is never null here because init created it.
            	DaysPickerDialog daysPickerDialog = new DaysPickerDialog(this,AlarmUtils.getRepeatDays(alarm.getRepeat()));
            	daysPickerDialog.setOnSelectCompleteListener(new DaysPickerDialog.OnSelectCompleteListener() {
					
					@Override
					public void onSelectComplete(String[] daysStrArr) {
						// Joins the chosen days with commas, for example ["1","3","5"] gives
						// "1,3,5"; an empty array gives "".
						StringBuffer daysStr = new StringBuffer();
						int len = daysStrArr.length;
						for (int i = 0; i < len; i++) {
							daysStr.append(daysStrArr[i]);
							if(i != len -1){
								daysStr.append(",");
							}
						}
						String repeatStr = daysStr.toString();
						String resultStr = AlarmUtils.getRepeatString(repeatStr);
	                    // An empty readable label means no days are set, so the label shows
	                    // "never" and the repeat is stored as "-1", which updateDateView treats as
	                    // one-time.
	                    if (TextUtils.isEmpty(resultStr)) {
	                    	resultStr = getString(R.string.never);
	                    	repeatStr = "-1";
	                    }
	                    mRepeatTimeTv.setText(resultStr);
	                    alarm.setRepeat(repeatStr);
	                    Log.d(TAG, "repeat str is:"+ repeatStr);
	                    // Changing the repeat can show or hide the date row.
	                    updateDateView();
					}
				});
            	daysPickerDialog.show();
            	break;
        }
    }

    /**
     * Opens with the date now shown as the default and writes the confirmed date back into
     * mAlarmDateTv, where saveAlarm later reads it. Any exception is only printed, so no picker
     * appears.
     */
    private void showDatePicker() {
        try {
            final BirthdayPickerDialog picker = new BirthdayPickerDialog(AddAlarmActivity.this,"alarm_date");
            picker.setDefault(mAlarmDateTv.getText().toString());
            picker.setConfirm(new DialogInterface.OnClickListener() {// 日历控件回调

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String dateStr = picker.getSectionTime();
                    mAlarmDateTv.setText(dateStr);
                }

            });
            picker.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * mTitleTV and mRightTV must already be bound when this runs from onCreate.
     */
    private void setupStatusBar() {
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(this,
                new ColorDrawable(ThemeConfigManager.getInstance().getmThemeColor()).getColor());
        mTitleTV.setText(getString(R.string.edit_alarm));
        mRightTV.setVisibility(View.VISIBLE);
        mRightTV.setText(R.string.butn_save);
    }

    private void initView() {
        mRlTitleBg.setBackgroundColor(ThemeConfigManager.getInstance().getmThemeColor());
        mTitleTV.setText(getString(R.string.add_alarm));
        mRightTV.setVisibility(View.VISIBLE);
        mRightTV.setText(R.string.butn_save);

        // The tags are the type codes that onTypeSelected, init and saveAlarm read. Code 1 shows
        // the custom name field and takes the typed name; other codes get their name from
        // AlarmUtils.getTypeName.
        mAlarmTypeCustomTV.setTag(Integer.valueOf(1));
        mAlarmTypeDrinkTV.setTag(Integer.valueOf(4));
        mAlarmTypeEatTV.setTag(Integer.valueOf(3));
        mAlarmTypeGetupTV.setTag(Integer.valueOf(2));
        mAlarmTypeRestTV.setTag(Integer.valueOf(5));
        mAlarmTypeLocalTv.setTag(Integer.valueOf(6));

        // Getup is the default selection: its default content is filled in and the
        // remaining-character count is set to match.
        selectedTypeTv = mAlarmTypeGetupTV;
        mAlarmContentET.setText(
                AlarmUtils.getTypeAlarmContent((int) selectedTypeTv.getTag()));
        updateCharCount(ALARM_CONTENT_MAX - mAlarmContentET.getText().toString().length());

        // The wheel item index is used as the value itself: init sets the index to the current
        // hour, and saveAlarm reads it back as the hour.
        hourAdapter = new TimeWheelAdapter(this, mHourView);
        hourAdapter.setMode(1);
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
        minAdapter = new TimeWheelAdapter(this, mMinView);
        minAdapter.setMode(2);
        mMinView.setViewAdapter(minAdapter);
        mMinView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(AbstractWheel wheel) {
                minAdapter.notifyDataChangedEventStart();
            }
            @Override
            public void onScrollingFinished(AbstractWheel wheel) {
                minAdapter.notifyDataChangedEventFilish();
            }
        });

        mAlarmContentET.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clamps the remaining count at 0, so the counter never shows a negative value;
                // for example, 25 characters shows 5 and 32 shows 0.
                if (mAlarmContentET.getText().toString().length() >= ALARM_CONTENT_MAX) {
                    updateCharCount(0);
                } else {
                    int len = ALARM_CONTENT_MAX - mAlarmContentET.getText().toString().length();
                    updateCharCount(len);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Creates a non-repeating alarm ("-1") with the default type, moves the wheels to the current
     * time (14:05 selects items 14 and 5), starts loading sounds, and then decides whether the
     * date row shows.
     */
    private void init() {
        mRepeatTimeTv.setText(R.string.never);
        mDeleteTV.setVisibility(View.GONE);
        alarm = new AlarmEntity();
        alarm.setRepeat("-1");
        alarm.setType((int) selectedTypeTv.getTag());
        Calendar calendar = Calendar.getInstance();

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        mHourView.setCurrentItem(hour);
        mMinView.setCurrentItem(min);
        loadAlarmMusic();
        updateDateView();
    }

    private void loadAlarmMusic() {
        int alarmMusicId = SharedPreferencesUtil.getAlarmMusicId();
        Log.d(TAG, "[loadAlarmMusicDetail] alarmMusicId=" + alarmMusicId);
        // -1 means no stored music id, so no request is made and the music picker stays empty.
        if (alarmMusicId == -1) {
            return;
        }

        ResourceManager resourceManager = new ResourceManager(this);
        resourceManager.getResourceList(alarmMusicId, 1, 100, "device", new CommonResultListener<PlayResourceData>() {
            @Override
            public void onResultSuccess(final PlayResourceData content) {
                // The result can arrive after the screen has started finishing, in which case it
                // is ignored.
                if (AddAlarmActivity.this == null || AddAlarmActivity.this.isFinishing())
                    return;
                // An empty or missing result leaves both lists as they were.
                if (content == null || content.getList() == null || content.getList().isEmpty()) {
                    return;
                }
                // musicResources is replaced before names are appended, so each name index still
                // lines up with its resource after the placeholder offset.
                musicResources = content.getList();
                fillMusicNames(musicResources.size());
            }

            @Override
            public void onResultFailed(final int errorCode) {
                Log.d(TAG, "errorCode=" + errorCode);
            }

        });

    }

    private void updateDateView() {
        if (alarm == null) {
            return;
        }
        // Both conditions are required; while isAlarmDevice is false the date row stays hidden,
        // even for a non-repeating alarm.
        isOneTime = alarm.getRepeat().equals("-1") & isAlarmDevice;
        mAlarmDate.setVisibility(isOneTime ? View.VISIBLE : View.GONE);
        if (isOneTime) {
            // A new alarm has no fromDate, so today's date is shown in yyyy-MM-dd form, and
            // saveAlarm later stores it back.
            if (TextUtils.isEmpty(alarm.getFromDate())) {
                Date date = new Date();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                mAlarmDateTv.setText(sdf.format(date));
            } else {
                mAlarmDateTv.setText(alarm.getFromDate());
            }
        }
    }

    private void showDurationPicker() {
        View.OnClickListener itemClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The clicked view's id is the option index; for example, id 2 shows "30" with the
                // unit suffix and sets durationMinutes to 30.
                mAlarmDurationTv.setText(getDurationOptions()[v.getId()] + "分钟");
                durationMinutes = Integer.parseInt(getDurationOptions()[v.getId()]);
            }
        };
        final BottomOptionDialog dialog = new BottomOptionDialog(this);
        ArrayList<BottomOptionDialog.OptionItem> optionItems = new ArrayList<BottomOptionDialog.OptionItem>();
        // Each option view gets id i through createOptionView, which the shared listener above
        // relies on.
        for (int i = 0; i < durationOptions.length; i++) {
            optionItems
                    .add(new BottomOptionDialog.OptionItem(
                            createOptionView(durationOptions[i] + "分钟", i), itemClickListener));
        }
        dialog.addOptionItems(optionItems);
        dialog.setShowCancel(false);
        dialog.show();
    }

    /**
     * Shows the remaining character count through the text_length format resource.
     */
    private void updateCharCount(final int count) {
        if (count >= 0 && count < 10) {
            charCountTv.setText(getString(R.string.text_length, Integer.valueOf(count)));
        } else {
            charCountTv.setText(getString(R.string.text_length, Integer.valueOf(count)));
        }
    }

    /**
     * 保存按钮点击事件
     */
    private void saveAlarm() {
        // The tag of the highlighted type view is the type code that gets saved.
        int type = (int) selectedTypeTv.getTag();
        alarm.setType(type);
        //设置闹钟名称
        if (type != 1) {
            alarm.setName(AlarmUtils.getTypeName(type));
        } else {
            /*用户选择自定义闹钟*/
            String customAlarmName = mCustomAlarmNameET.getText().toString();
            // An empty custom name stops the save after the type was already set on alarm; the
            // user can fix the name and save again.
            if (TextUtils.isEmpty(customAlarmName)) {
                Toaster.show(getString(R.string.custom_alarm_name_empty_tips));
                return;
            }
            alarm.setName(customAlarmName);
        }
        int hour = mHourView.getCurrentItem() ;
        int min = mMinView.getCurrentItem();

        // Stores seconds since midnight; for example, 7:30 gives 7*3600 + 30*60 = 27000.
        alarm.setTimer(hour * 60 * 60 + min * 60);
        String alarmContent = mAlarmContentET.getText().toString();
        // Empty content stops the save, but the name and timer already set on alarm stay there.
        if (TextUtils.isEmpty(alarmContent)) {
            Toaster.show(getString(R.string.alarm_tips_empty));
            return;
        }
        alarm.setExtra(alarmContent);
        JSONObject metaObj = new JSONObject();
        try {
            // Stores the duration as JSON such as {"alarmDuration":20}; the value is -1 when no
            // sound is selected.
            metaObj.put("alarmDuration", durationMinutes);
            alarm.setMeta(metaObj.toString());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        // This is null when no music choice was ever confirmed and empty when the placeholder was
        // chosen.
        alarm.setBellMusic(bellMusicPath);
        alarm.setStatus(1);
        // The date applies only to one-time alarms; otherwise fromDate is left as it was.
        if (isOneTime) {
            alarm.setFromDate(mAlarmDateTv.getText().toString());
        }
        // The outcome comes back through addAlarmSuccess or addAlarmFailed.
        presenter.addAlarm(alarm);
    }

    /**
     * Appends one name for each of the first musicSize resources, in list order, so names stay
     * parallel to musicResources.
     */
    private void fillMusicNames(final int musicSize) {
        for (int i = 0; i < musicSize; i++) {
            PlayResourceEntity resource = musicResources.get(i);
            String name = resource.getName();
            String rename = stripMp3Suffix(name);
            musicNames.add(rename);
        }
    }

    /**
     * replace removes every occurrence, not only a trailing one; for example, "bell.mp3" becomes
     * "bell".
     */
    private String stripMp3Suffix(String name) {
        if (name.contains(".mp3")) {
            name = name.replace(".mp3", "");
        }
        return name;
    }

    /**
     * Falls back to reminder when ErrorCodeData has no text for the code.
     */
    private void showErrorToast(int errorCode, String reminder) {
        String message = ErrorCodeData.getErrorMsg(errorCode);
        if (TextUtils.isEmpty(message)) {
            message = reminder;
        }
        Toaster.show(message);
    }

    /**
     * The id passed in becomes the view id, which showDurationPicker's listener reads back as the
     * array index.
     */
    private TextView createOptionView(String text, int id) {
        TextView tv = new TextView(this);
        tv.setBackgroundColor(getResources().getColor(R.color.white));
        tv.setText(text);
        tv.setId(id);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.f13));
        tv.setTextColor(getResources().getColor(R.color.input_color));
        int padding = (int) getResources().getDimension(R.dimen.option_item_padding);
        tv.setPadding(padding, padding, padding, padding);
        tv.setGravity(Gravity.CENTER);

        return tv;
    }

    /**
     * Clicking the type that is already selected returns early, so content the user has edited is
     * not replaced.
     */
    private void onTypeSelected(View v) {
        if (selectedTypeTv == v) {
            return;
        }

        int type = (int) v.getTag();
        TextView currentSelectedItem = (TextView) v;
        // Only the custom type (code 1) shows the name input.
        if (type == 1) {
            mCustomAlarmLayout.setVisibility(View.VISIBLE);
        } else {
            mCustomAlarmLayout.setVisibility(View.GONE);
        }
        currentSelectedItem.setTextColor(getResources().getColor(R.color.color_4a4a4a));
        Drawable updateDra = ContextCompat.getDrawable(this, R.drawable.icon_customize_sel) ;
        BitmapUtil.tintDrawable(updateDra, ThemeConfigManager.getInstance().getmThemeColor());
        currentSelectedItem.setCompoundDrawablesWithIntrinsicBounds(0,
                AlarmUtils.getSelTypeResId(type), 0, 0);

        // The old view is reset with its own tag's normal icon before selectedTypeTv moves to the
        // new view; doing it the other way round would reset the new selection.
        selectedTypeTv.setTextColor(getResources().getColor(R.color.color_9b9b9b));
        selectedTypeTv.setCompoundDrawablesWithIntrinsicBounds(0,
                AlarmUtils.getNorTypeResId((int) selectedTypeTv.getTag()),
                0, 0);

        // 把所选类型的默认内容填上去
        mAlarmContentET.setText(AlarmUtils.getTypeAlarmContent(type));
        mAlarmContentET.setEnabled(true);
        // Sets the counter directly from the new text length, the same remaining count that the
        // watcher computes.
        int len = ALARM_CONTENT_MAX - mAlarmContentET.getText().toString().length();
        charCountTv.setText(getString(R.string.text_length, Integer.valueOf(len)));
        // Updated last so the reset above still targets the previously selected view.
        selectedTypeTv = currentSelectedItem;
    }

}
