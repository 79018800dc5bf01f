/*
 * Device control panel that inflates a fixed layout with device avatar, settings entry, volume
 * seek bar and light, child-lock, alarm and power buttons, coloured from the theme singleton. All
 * clicks go through one onClick, which logs an analytics event and either opens a screen or
 * forwards a request to the registered DeviceControlListener; clicking does not change the view's
 * own light or lock state. Callers push device state back through setIsOpenOfLight, setChildLock,
 * setTimerSelected and setTimeAlarm, which swap icons and the timer text. The power button opens a
 * bottom dialog whose rows are routed back into the same onClick by their IDs.
 */
package com.minonix.rtoyapp.baby.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.ThemeConfigManager;
import com.minonix.rtoyapp.alarm_v1.ui.AlarmListActivity;
import com.minonix.rtoyapp.common.dialog.BottomOptionDialog;
import com.minonix.rtoyapp.home.ui.activity.HomePageActivity;
import com.minonix.rtoyapp.setting.ui.activity.SettingNomalActivity;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.BitmapUtil;
import com.minonix.rtoyapp.utils.DensityUtil;
import com.minonix.rtoyapp.utils.ImageLoadUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;

public class DeviceControlView extends RelativeLayout implements View.OnClickListener {
    public static final int REQUEST_CODE_ALARM = 25;
    public static final String TAG = "DeviceControlView";
    /**
     * Null until setDeviceControlListener is called; every callback site checks for null, so
     * clicks before then only log analytics.
     */
    public DeviceControlListener listener;
    /**
     * Cached state set by setIsOpenOfLight and setChildLock; onClick reads these to choose between
     * the on and off requests.
     */
    public boolean lightOn = false;
    public boolean childLockOn = false;
    public RelativeLayout settingLayout;
    public ImageView mIvDeviceHead;
    public LinearLayout mLlLight;
    public LinearLayout mLlChileLock;
    public LinearLayout mLlAlarm;
    public LinearLayout mLlPower;
    public ImageView lightIcon;
    public View backgroundView;
    public ImageView childLockIcon;
    public SeekBar mSeekBar;
    public RelativeLayout mRLSeekbar;
    public TextView timerText;
    public ImageView powerIcon;
    public ImageView alarmIcon;

    public DeviceControlView(Context context) {
        this(context, null);
    }

    /**
     * Initialised right after super() in the three-argument constructor, before tintIcons runs,
     * since the other constructors delegate to that one.
     */
    public ThemeConfigManager themeConfig = ThemeConfigManager.getInstance();//获取主题配置信息

    /**
     * Centre x of the second quarter of the screen: for a 1080px-wide screen a quarter is 270,
     * giving 135 + 270 = 405.
     */
    private int getMiddleX() {
        int screenWidth = (int) (DensityUtil.getWidthInPx(getContext()) / 4f);
        return screenWidth / 2 + screenWidth;
    }

    /**
     * 填充图标的颜色
     */
    public final void tintIcons() {
        // Runs before the layout is inflated, so it works only on drawables fetched from
        // resources, not on any view of this panel.
        Drawable drawable = getResources().getDrawable(R.drawable.icon_light_on);
        BitmapUtil.tintDrawable(drawable, themeConfig.getmThemeColor());

        drawable = getResources().getDrawable(R.drawable.btn_lock_pre);
        BitmapUtil.tintDrawable(drawable, themeConfig.getmThemeColor());

        drawable = getResources().getDrawable(R.drawable.btn_clock_pre);
        BitmapUtil.tintDrawable(drawable, themeConfig.getmThemeColor());
    }

    public void initTheme(){
        // Online or offline only decides which local avatar drawable is passed along with the logo
        // URL; nothing is loaded when getCustom() is null.
        if(AccountUtil.getCurrentMaster().isOnline()){ //在线状态
            if(AccountUtil.getCurrentMaster().getCustom() != null){
                ImageLoadUtil.showImageForUrl(AccountUtil.getCurrentMaster().getCustom().getDevLogo(),mIvDeviceHead,R.drawable.photo_device_avatar_on);
            }
        } else {
            if(AccountUtil.getCurrentMaster().getCustom() != null){
                ImageLoadUtil.showImageForUrl(AccountUtil.getCurrentMaster().getCustom().getDevLogo(),mIvDeviceHead,R.drawable.photo_device_avatar_off);
            }
        }
        backgroundView.setBackgroundColor(themeConfig.getmThemeColor());
        setSeekBarColor(mSeekBar,themeConfig.getmThemeColor());
    }

    public DeviceControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public void setSeekBarColor(SeekBar seekBar, int color) {
        // Requires the progress drawable to be a LayerDrawable with at least two layers, or the
        // cast or getDrawable(1) throws. SRC mode replaces layer 1's pixels with the flat colour.
        LayerDrawable progressDrawable = (LayerDrawable) seekBar.getProgressDrawable();
        Drawable fg = progressDrawable.getDrawable(1);
        fg.setColorFilter(color, PorterDuff.Mode.SRC);
        seekBar.invalidate();
    }

    public DeviceControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tintIcons();
        // Every view field is null until its lookup below, so initTheme, which uses the avatar,
        // background and seek bar, must come after them.
        LayoutInflater.from(context).inflate(R.layout.view_device_control, this, true);
        settingLayout = (RelativeLayout) findViewById(R.id.rl_device_setting);
        mIvDeviceHead = (ImageView)findViewById(R.id.iv_device_head);

        mLlLight = (LinearLayout)findViewById(R.id.ll_light);
        mLlChileLock = (LinearLayout)findViewById(R.id.ll_chile_lock);
        mLlAlarm = (LinearLayout)findViewById(R.id.ll_alarm);
        mLlPower = (LinearLayout)findViewById(R.id.ll_power);
        lightIcon = (ImageView) findViewById(R.id.iv_light);
        backgroundView = findViewById(R.id.device_view_bg);
        childLockIcon = (ImageView) findViewById(R.id.iv_child_lock);

        mSeekBar = (SeekBar)findViewById(R.id.playpage_volume);
        mRLSeekbar = (RelativeLayout) findViewById(R.id.rl_device_seekbar);
        // Volume reaches the listener only when the user lifts the finger, once per drag, not on
        // every progress step.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (null != listener) {
                    listener.onChangeVolume(seekBar.getProgress());
                }
            }
        });

        initTheme();
        childLockIcon.setOnClickListener(this);


        timerText = (TextView) findViewById(R.id.timer_tv);
        powerIcon = (ImageView) findViewById(R.id.iv_power);

        settingLayout.setOnClickListener(this);
        // Same iv_light view already held in lightIcon.
        findViewById(R.id.iv_light).setOnClickListener(this);
        powerIcon.setOnClickListener(this);
        alarmIcon = (ImageView) findViewById(R.id.iv_alarm);
        alarmIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One handler serves the panel buttons and the dialog rows built below; each row TextView
        // carries an option_item ID so its click lands in the matching case.
        switch (v.getId()) {
            case R.id.rl_device_setting:
                MobclickAgent.onEvent(getContext(), "device_setting");
                SettingNomalActivity.launch(getContext());
                break;
            case R.id.iv_light:
                MobclickAgent.onEvent(getContext(), "air_light_setting");
                if (null != listener) {
                    // Requests the opposite of the cached state; lightOn changes only when the
                    // caller later calls setIsOpenOfLight. The child lock below works the same
                    // way.
                    if (lightOn) {
                        listener.onTurnOffLight();
                    } else {
                        listener.onTurnOnLight();
                    }
                }
                break;
            case R.id.iv_child_lock:
                MobclickAgent.onEvent(getContext(), "device_child_lock");
                if (null != listener) {
                    if (childLockOn) {
                        listener.onTurnOffChildLock();
                    } else {
                        listener.onTurnOnChildLock();
                    }
                }
                break;
            case R.id.iv_alarm:
                MobclickAgent.onEvent(getContext(), "device_admine");
                // The alarm list opens only when hosted by HomePageActivity; in any other context
                // the click only logs the event.
                if (getContext() instanceof Activity && getContext() instanceof HomePageActivity) {
                    AlarmListActivity.launch((Activity) getContext());
                }
                break;
            case R.id.iv_power:
                MobclickAgent.onEvent(getContext(), "device_turn_off");
                BottomOptionDialog dialog = new BottomOptionDialog(getContext());
                ArrayList<BottomOptionDialog.OptionItem> items = new ArrayList<>();
                // Rows: four delayed shutdowns with the minute count formatted into shutdown_min,
                // then restart, immediate shutdown and cancel, each paired with this view as
                // listener.
                items.add(new BottomOptionDialog.OptionItem(createOptionItem(getContext().getString(
                        R.string.shutdown_min, 10), R.id.option_item_10min), this));
                items.add(new BottomOptionDialog.OptionItem(createOptionItem(getContext().getString(
                        R.string.shutdown_min, 20), R.id.option_item_20min), this));
                items.add(new BottomOptionDialog.OptionItem(createOptionItem(getContext().getString(
                        R.string.shutdown_min, 30), R.id.option_item_30min), this));
                items.add(new BottomOptionDialog.OptionItem(createOptionItem(getContext().getString(
                        R.string.shutdown_min, 60), R.id.option_item_60min), this));
                items.add(new BottomOptionDialog.OptionItem(createOptionItem(getContext().getString(
                        R.string.restart), R.id.option_item_restart), this));
                items.add(new BottomOptionDialog.OptionItem(createOptionItem(getContext().getString(
                        R.string.shutdown_now), R.id.option_item_shutdown), this));
                items.add(new BottomOptionDialog.OptionItem(createOptionItem(getContext().getString(
                        R.string.cancel_shutdwon_alarm), R.id.option_item_cancel), this));
                dialog.addOptionItems(items);
                dialog.setShowCancel(false);
                dialog.show();
                break;
            case R.id.option_item_10min:
            case R.id.option_item_20min:
            case R.id.option_item_30min:
            case R.id.option_item_60min:
                // The delay is added to the current time of day in seconds, so the listener gets
                // an absolute time of day, not a countdown. E.g. 10 minutes at 23:55:00: 600 +
                // 86100 = 86700, wrapped to 300, i.e. 00:05.
                Calendar calendar = Calendar.getInstance();
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                int seconds = calendar.get(Calendar.SECOND);

                int timeAlarm = 0;
                switch (v.getId()) {
                    case R.id.option_item_10min:
                        timeAlarm = 10 * 60;
                        break;
                    case R.id.option_item_20min:
                        timeAlarm = 20 * 60;
                        break;
                    case R.id.option_item_30min:
                        timeAlarm = 30 * 60;
                        break;
                    case R.id.option_item_60min:
                        timeAlarm = 60 * 60;
                        break;
                }
                // Near midnight the sum can be 86400 or more, so it is wrapped to the next day.
                timeAlarm += hour * 3600 + minute * 60 + seconds;
                timeAlarm %= 24 * 60 * 60;

                Log.d(TAG, hour + ":" + minute + ":" + seconds + " timer:" + timeAlarm);

                if (null != listener) {
                    listener.onShutdown(timeAlarm);
                }
                break;
            case R.id.option_item_restart:
                if (null != listener) {
                    listener.onRestart();
                }
                break;
            case R.id.option_item_shutdown:
                if (null != listener) {
                    // Passes 0 instead of a time of day.
                    listener.onShutdown(0);
                }
                break;
            case R.id.option_item_cancel:
                if (null != listener) {
                    listener.onCancelShutdown();
                }
                break;
        }
    }

    @NonNull
    public final TextView createOptionItem(String text, int id) {
        TextView textView = new TextView(getContext());
        textView.setBackgroundColor(getResources().getColor(R.color.white));
        textView.setText(text);
        textView.setId(id);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.f17));
        textView.setTextColor(getResources().getColor(R.color.input_color));
        int padding = (int) getResources().getDimension(R.dimen.option_item_padding);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    /**
     * Implemented by the host to carry out device commands; the view only reports what the user
     * asked for through these calls.
     */
    public interface DeviceControlListener {
        void onChangeVolume(int progress);

        void onTurnOnChildLock();

        void onTurnOffChildLock();

        void onTurnOnLight();

        void onTurnOffLight();

        /**
         * timer is seconds since midnight (0..86399) from the timed options, or 0 from the
         * shut-down-now option.
         */
        void onShutdown(int timer);

        void onRestart();

        void onCancelShutdown();
    }

    public void setDeviceControlListener(DeviceControlListener listener) {
        this.listener = listener;
    }

    /**
     * The _0 icon URL is used for on and _1 for off, each with the local drawable matching that
     * state; the same pattern holds for the lock and timer icons below.
     */
    public void setIsOpenOfLight(boolean value) {
        lightOn = value;
        if (lightOn) {
            ImageLoadUtil.showImageForUrl(themeConfig.mIconLight_0,lightIcon,R.drawable.icon_light_on);
        } else {
            ImageLoadUtil.showImageForUrl(themeConfig.mIconLight_1,lightIcon,R.drawable.icon_light_off);
        }
    }

    public void setChildLock(boolean value) {
        childLockOn = value;
        if (childLockOn) {
            ImageLoadUtil.showImageForUrl(themeConfig.mIconLock_0,childLockIcon,R.drawable.btn_lock_pre);
        } else {
            ImageLoadUtil.showImageForUrl(themeConfig.mIconLock_1,childLockIcon,R.drawable.btn_lock_nor);
        }
        // Also sets the selected state so any selector on the icon follows the lock.
        childLockIcon.setSelected(value);
    }

    public void setTimerSelected(boolean timerOn) {
        if (timerOn) {
            ImageLoadUtil.showImageForUrl(themeConfig.mIconRemind_0,alarmIcon,R.drawable.btn_clock_pre);
        } else {
            ImageLoadUtil.showImageForUrl(themeConfig.mIconRemind_1,alarmIcon,R.drawable.btn_clock_nor);
        }
    }

    public void setPowerIvRes(int resId) {
        powerIcon.setImageResource(resId);
    }

    /**
     * Treats seconds as a time of day shown as HH:MM, dropping leftover seconds: 300 shows 00:05,
     * 86100 shows 23:55. Zero or negative shows the timer_shutdown text and deselects the power
     * icon.
     */
    public void setTimeAlarm(int seconds) {
        if (seconds > 0) {
            int hour = seconds / (60 * 60);
            int minute = (seconds - hour * 60 * 60) / 60;
            timerText.setText(((hour < 10) ? "0" : "") + hour + ":"
                    + ((minute < 10) ? "0" : "") + minute);
            powerIcon.setSelected(true);
        } else {
            powerIcon.setSelected(false);
            timerText.setText(R.string.timer_shutdown);
        }
    }
}
