/*
 * Shows a progress animation while the presenter sends Wi-Fi settings to a Bluetooth device.
 * launch packs the device, the configuration parameters and the change-network flag into the
 * intent, and onCreate reads them back and calls startConfigure. The presenter reports the outcome
 * through one of two callbacks. A failure shows a dialog whose confirm button closes the screen,
 * and a success opens the home page in a fresh task.
 */
package com.minonix.rtoyapp.bind.bluetooth.ui.activity;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.OnClick;

import com.esp.iot.blufi.communiation.BlufiConfigureParams;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.bind.bluetooth.presenter.SendWifiInfoActivityPresenterImpl;
import com.minonix.rtoyapp.bind.bluetooth.ui.view.SendWifiInfoActivityView;
import com.minonix.rtoyapp.common.dialog.CustomDialog;
import com.minonix.rtoyapp.home.ui.activity.HomePageActivity;

/**
 * 函数组件描述：发送WIFI信息给设备
 * 完成功能：发送WIFI信息给设备
 */
public class SendWifiInfoActivity extends PlusBaseActivity implements SendWifiInfoActivityView {


    /**
     * These keys are shared by launch and onCreate; the device goes in as a Parcelable and the
     * parameters as a Serializable.
     */
    public static final String EXTRA_DEVICE = "EXTRA_DEVICE";
    public static final String EXTRA_PARAM = "EXTRA_PARAM";


    public AnimationDrawable sendAnimation;
    public CustomDialog dialog;
    public SendWifiInfoActivityPresenterImpl sendPresenter;
    public BlufiConfigureParams configureParams;
    public BluetoothDevice device;
    public boolean changeNetwork;

    public static void launch(Context context, BluetoothDevice device, BlufiConfigureParams params, boolean changeNetwork) {
        Intent launchIntent = new Intent(context, SendWifiInfoActivity.class);
        launchIntent.putExtra(EXTRA_DEVICE, device);
        launchIntent.putExtra(EXTRA_PARAM, params);
        // This key is the same literal that SearchDeviceActivity uses, so the flag keeps its
        // meaning along the whole flow.
        launchIntent.putExtra("EXTRA_CHANGE_NETWORK", changeNetwork);
        context.startActivity(launchIntent);
    }

    @Override
    public void attachPresenter() {
        sendPresenter = new SendWifiInfoActivityPresenterImpl(getApplicationContext());
        sendPresenter.attachView(this);
    }

    public final void initTitleBar() {
        setActionBarTitle(R.string.add_device, R.color.rtoy_wifi_title_bar_text_color);
    }

    @Override
    public void detachPresenter() {
        sendPresenter.detachView();
        sendPresenter.stopConfigure();
        sendPresenter = null;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_send_wifi_info;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        changeNetwork = getIntent().getBooleanExtra("EXTRA_CHANGE_NETWORK", false);
        initTitleBar();
        ImageView ivIcon = (ImageView) findViewById(R.id.iv_icon);
        // The animated background is set before it is read, which is what makes the
        // AnimationDrawable cast below hold.
        ivIcon.setBackgroundResource(R.drawable.anim_send_wifi);
        sendAnimation = (AnimationDrawable) ivIcon.getBackground();
        device = getIntent().getParcelableExtra(EXTRA_DEVICE);
        configureParams = (BlufiConfigureParams) getIntent().getSerializableExtra(EXTRA_PARAM);
        // sendPresenter must already exist here, so attachPresenter has to have run during
        // super.onCreate.
        sendPresenter.startConfigure(device, configureParams);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The animation only runs while the screen is in the foreground. onResume follows
        // onCreate, so it also starts on first display.
        sendAnimation.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        sendAnimation.start();
    }

    @OnClick({R.id.tv_tips})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tips:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSendWifiFailure(String msg) {
        // A single dialog is created lazily and reused. If it is already showing, it is dismissed
        // so that a repeated failure replaces the old message.
        if (dialog == null) {
            dialog = new CustomDialog(SendWifiInfoActivity.this);
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog.setMessage(msg);
        dialog.setConfirm(R.string.butn_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming the dialog finishes this screen.
                finish();
            }
        });
        dialog.setCannotClose(true);
        dialog.show();
    }

    @Override
    public void onSendWifiSuccessful() {
        Intent intent = new Intent(getApplicationContext(), HomePageActivity.class);
        // CLEAR_TASK only takes effect together with NEW_TASK. Together they drop the search and
        // send screens, so Back from the home page does not return to them.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }


}
