/*
 * Screen shown before the device search. It themes its buttons, plays a voice prompt, asks for
 * coarse location permission, and hands the next-button check to the presenter. The netConfigMode
 * extra decides whether an alternate network-config mode is offered. showOpenBluetoothDialog
 * starts the presenter's Bluetooth state monitor. The monitor is stopped again just before
 * SearchDeviceActivity opens, either through gotoFindDeviceActivity or when the location dialog is
 * declined.
 */
package com.minonix.rtoyapp.bind.bluetooth.ui.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.espressif.libs.app.PermissionHelper;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.ThemeConfigManager;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.bind.bluetooth.presenter.PreConnectActivityPresenterImpl;
import com.minonix.rtoyapp.bind.bluetooth.ui.view.PreConnectActivityView;
import com.minonix.rtoyapp.bind.ui.activity.PreAddPuddingActivity;
import com.minonix.rtoyapp.common.dialog.CustomDialog;
import com.minonix.rtoyapp.helper.HelperActivity;
import com.minonix.rtoyapp.utils.BitmapUtil;
import com.minonix.rtoyapp.utils.MediaUtil;
import com.minonix.rtoyapp.utils.StatusBarUtil;
import com.minonix.rtoyapp.view.CommonRoundRectangleButton;

public class PreConnectActivity extends PlusBaseActivity implements PreConnectActivityView {

    public static final int REQUEST_ENABLE_BT = 1;
    /**
     * Request code for the location settings screen opened from showOpenLocationDialog.
     */
    public static final int REQUEST_OPEN_LOCATION = 2;
    private PreConnectActivityPresenterImpl presenter;
    /**
     * Read from the intent in onCreate and passed on to SearchDeviceActivity and the config-mode
     * launcher.
     */
    private boolean changeNetwork;
    /**
     * Null or empty means no alternate mode; onCreate and the other_mode click both branch on this
     * value.
     */
    private String netConfigMode;
    private PermissionHelper permissionHelper;

    /**
     * These extra keys must match the ones read back in onCreate.
     */
    public static void launch(Context context, boolean changeNetwork, String netConfigMode) {
        Intent intent = new Intent(context, PreConnectActivity.class);
        intent.putExtra("EXTRA_CHANGE_NETWORK", changeNetwork);
        intent.putExtra("EXTRA_NET_CONFIG_MODE2", netConfigMode);
        context.startActivity(intent);
    }

    @Override
    public void attachPresenter() {
        presenter = new PreConnectActivityPresenterImpl(getApplicationContext());
        presenter.attachView(this);
    }

    private void setupStatusBar() {
        int titleBarTextColor = changeNetwork ? R.color.rtoy_wifi_title_bar_text_color :
                R.color.rtoy_wifi_title_bar_text_color;
        setActionBarTitle(R.string.add_device, titleBarTextColor);
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);
        int color = new ColorDrawable(ThemeConfigManager.getInstance().getmThemeColor()).getColor();
        StatusBarUtil.setColor(this, color);
    }

    @Override
    public void detachPresenter() {
        // Detaches first, so the presenter no longer holds this activity, and only then drops the
        // reference.
        presenter.detachView();
        presenter = null;
    }

    @Override
    public int getLayoutResID() {
        // As a side effect, tints the arrow icon with the theme color before returning the layout
        // id.
        Drawable drawtemp = ContextCompat.getDrawable(this, R.drawable.icon_arrow_blue_right);
        BitmapUtil.tintDrawable(drawtemp, ThemeConfigManager.getInstance().getmThemeColor());
        return R.layout.activity_pre_connect;
    }

    @Override
    public void gotoFindDeviceActivity() {
        // Stops the monitor started in showOpenBluetoothDialog before leaving for the search
        // screen.
        presenter.stopBluetoothStateChangeMonitor();
        SearchDeviceActivity.launch(this, changeNetwork);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeNetwork = getIntent().getBooleanExtra("EXTRA_CHANGE_NETWORK", false);
        setupStatusBar();
        CommonRoundRectangleButton otherMode = (CommonRoundRectangleButton) findViewById(R.id.other_mode);
        otherMode.setBackgroundColor(ThemeConfigManager.getInstance().getmThemeColor(), Color.LTGRAY);
        otherMode.setTextColor(Color.WHITE, Color.WHITE);
        otherMode.refresh();
        ((TextView) findViewById(R.id.tv_helper_pre)).setTextColor(ThemeConfigManager.getInstance().getmThemeColor());
        permissionHelper = new PermissionHelper(this, 3);
        // On Android 6 and later, Bluetooth LE scans return no results without a location
        // permission.
        permissionHelper.requestAuthorities(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION});
        netConfigMode = getIntent().getStringExtra("EXTRA_NET_CONFIG_MODE2");
        CommonRoundRectangleButton btnNext = (CommonRoundRectangleButton) findViewById(R.id.bt_next);
        btnNext.setBackgroundColor(ThemeConfigManager.getInstance().getmThemeColor(), Color.LTGRAY);
        btnNext.setTextColor(Color.WHITE, Color.WHITE);
        btnNext.refresh();
        TextView tvHint = (TextView) findViewById(R.id.third_prompt_tv);

        // With no mode, the alternate button is hidden but keeps its space, and the ready prompt
        // plays. With a mode, the next button and hint switch to network matching. The alternate
        // button then takes that mode's label when one exists.
        if (TextUtils.isEmpty(netConfigMode)) {
            otherMode.setVisibility(View.INVISIBLE);
            MediaUtil.getInstance().playSound(this, R.raw.confirm_maset_is_ready, null);
        } else {
            btnNext.setText(getResources().getString(R.string.bl_match_net));
            if (!TextUtils.isEmpty(PreAddPuddingActivity.getConfigModeText(PreConnectActivity.this, netConfigMode))) {
                otherMode.setText(PreAddPuddingActivity.getConfigModeText(PreConnectActivity.this, netConfigMode));
            }
            MediaUtil.getInstance().playSound(this, R.raw.choose_match_net_mode, null);
            tvHint.setText(getResources().getString(R.string.prompt_hear_sound_choose_match_net_mode));
        }



    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any prompt started in onCreate so it doesn't keep playing after the screen is
        // gone.
        MediaUtil.getInstance().stopPlay();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @OnClick({R.id.bt_next, R.id.tv_helper_pre, R.id.other_mode})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.bt_next:
                // The connection checks happen in the presenter; the activity does nothing else on
                // this tap.
                presenter.validConnectConditions();
                break;
            case R.id.other_mode:
                // The screen closes only when launchConfigMode returns true; otherwise the user
                // stays here.
                if (PreAddPuddingActivity.launchConfigMode(PreConnectActivity.this, changeNetwork, netConfigMode, null, true)) {
                    finish();
                }
                break;
            case R.id.tv_helper_pre:
                HelperActivity.launch(this, getString(R.string.question_no_sound), getString(R.string.answer_no_sound));
                break;
            default:
                break;
        }

    }

    public boolean isBluetoothSupported() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // getDefaultAdapter returns null on hardware without Bluetooth.
        return bluetoothAdapter != null;
    }

    public boolean isBluetoothEnabled() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            return bluetoothAdapter.isEnabled();
        } else {
            return false;
        }
    }

    public boolean turnOnBluetooth() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter != null) {
            // enable only starts turning the radio on and reports whether that began, so isEnabled
            // can still be false right afterwards.
            return bluetoothAdapter.enable();
        } else {
            return false;
        }
    }

    @Override
    public void showOpenBluetoothDialog() {
        // The monitor is started before turnOnBluetooth, so the state change it requests happens
        // while the monitor runs.
        presenter.startBluetoothStateChangeMonitor();
        // If Bluetooth is already on, starting the monitor is all this method does.
        if (!isBluetoothEnabled()) {
            turnOnBluetooth();
            // From Android 6 a scan also needs a location provider on; below that the search
            // screen opens at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

                // Either GPS or network location is enough to go on to the search.
                if ((gps || network)) {
                    gotoFindDeviceActivity();
                } else if (isBluetoothEnabled()) {
                    showOpenLocationDialog();
                }
            } else {
                gotoFindDeviceActivity();
            }


        }
    }

    @Override
    public void showOpenLocationDialog() {

        CustomDialog locationServiceEnableDialog = new CustomDialog(PreConnectActivity.this);
        locationServiceEnableDialog.setMessage(getString(R.string.hint_open_location_server));
        locationServiceEnableDialog.setCancel(getString(R.string.not_open), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Declining still moves on to the search, stopping the monitor first as
                // gotoFindDeviceActivity does.
                presenter.stopBluetoothStateChangeMonitor();
                SearchDeviceActivity.launch(PreConnectActivity.this, changeNetwork);
            }
        });
        locationServiceEnableDialog.setConfirm(getString(R.string.open), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent locationEnableIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // The settings screen returns to this activity tagged with REQUEST_OPEN_LOCATION.
                startActivityForResult(locationEnableIntent, REQUEST_OPEN_LOCATION);
            }
        });
        locationServiceEnableDialog.show();
    }
}
