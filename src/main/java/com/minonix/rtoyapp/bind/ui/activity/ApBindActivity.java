/*
 * Activity for hotspot binding that works as a round trip through the system Wi-Fi settings.
 * Tapping next sets waitingForAp and opens settings; when onResume fires on return, the entered
 * SSID and password are posted over HTTP to the gateway of whatever network the phone is now on. A
 * successful POST hands off to SendWifiInfoActivityPresenterImpl to poll the binding result, and
 * its success callback opens the home page and closes this screen.
 * SetWifiInfoActivityPresenterImpl only fills the SSID field with the current network.
 */
package com.minonix.rtoyapp.bind.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.bind.bluetooth.presenter.SendWifiInfoActivityPresenterImpl;
import com.minonix.rtoyapp.bind.bluetooth.presenter.SetWifiInfoActivityPresenterImpl;
import com.minonix.rtoyapp.bind.bluetooth.presenter.SoundBindPresenterImpl;
import com.minonix.rtoyapp.bind.bluetooth.ui.view.SendWifiInfoActivityView;
import com.minonix.rtoyapp.bind.bluetooth.ui.view.SetWifiInfoActivityView;
import com.minonix.rtoyapp.home.ui.activity.HomePageActivity;
import com.minonix.rtoyapp.utils.AccountUtil;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 热点（AP）配网：先填写家里 WiFi 的名称和密码，再到系统设置里连上设备的热点，回到本页后把
 * 配网信息（与二维码/声波配网相同的字符串）发给设备（热点网关地址 + DEVICE_CONFIG_PATH），
 * 然后轮询云端绑定结果。
 */
public class ApBindActivity extends PlusBaseActivity implements SetWifiInfoActivityView, SendWifiInfoActivityView {

    public static final String DEVICE_CONFIG_PATH = "/config";
    private static final String EXTRA_CHANGE_NETWORK = "EXTRA_CHANGE_NETWORK";
    private static final String EXTRA_NET_CONFIG_MODE = "EXTRA_NET_CONFIG_MODE2";
    private static final String EXTRA_IS_START = "EXTRA_IS_START";

    public EditText etSsid;
    public EditText etPwd;
    public TextView tvState;
    public Button otherModeButton;

    public SetWifiInfoActivityPresenterImpl setWifiPresenter;
    public SendWifiInfoActivityPresenterImpl sendWifiPresenter;
    public boolean changeNetwork;
    public String configMode;
    /** 已去连接设备热点，回到本页时发送配网信息 */
    public boolean waitingForAp;

    /**
     * Starts this activity with the network-change flag, the configuration mode and the start flag
     * as intent extras.
     */
    public static void launch(Activity activity, boolean changeNetwork, String netConfigMode, boolean isStart) {
        Intent intent = new Intent(activity, ApBindActivity.class);
        intent.putExtra(EXTRA_CHANGE_NETWORK, changeNetwork);
        intent.putExtra(EXTRA_NET_CONFIG_MODE, netConfigMode);
        intent.putExtra(EXTRA_IS_START, isStart);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_ap_bind;
    }

    @Override
    public void attachPresenter() {
        // onCreate calls setWifiPresenter right after super.onCreate, so the presenter has to be
        // attached by then.
        setWifiPresenter = new SetWifiInfoActivityPresenterImpl(getApplicationContext());
        setWifiPresenter.attachView(this);
        sendWifiPresenter = new SendWifiInfoActivityPresenterImpl(this);
        sendWifiPresenter.attachView(this);
    }

    @Override
    public void detachPresenter() {
        setWifiPresenter.detachView();
        // Configuration is stopped before detaching, and both fields are then nulled so that late
        // HTTP results reaching onSent find no presenter and return.
        sendWifiPresenter.stopConfigure();
        sendWifiPresenter.detachView();
        setWifiPresenter = null;
        sendWifiPresenter = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(R.string.add_device, R.color.rtoy_wifi_title_bar_text_color);
        etSsid = (EditText) findViewById(R.id.et_ssid);
        etPwd = (EditText) findViewById(R.id.et_pwd);
        tvState = (TextView) findViewById(R.id.tv_state);
        otherModeButton = (Button) findViewById(R.id.other_mode);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClick(v);
            }
        };
        findViewById(R.id.bt_next).setOnClickListener(clickListener);
        otherModeButton.setOnClickListener(clickListener);
        changeNetwork = getIntent().getBooleanExtra(EXTRA_CHANGE_NETWORK, false);
        configMode = getIntent().getStringExtra(EXTRA_NET_CONFIG_MODE);
        // When the current mode has no alternative text, the switch button is hidden but keeps its
        // layout space (INVISIBLE, not GONE).
        String otherText = PreAddPuddingActivity.getConfigModeText(this, configMode);
        if (TextUtils.isEmpty(otherText)) {
            otherModeButton.setVisibility(View.INVISIBLE);
        } else {
            otherModeButton.setText(otherText);
        }
        setWifiPresenter.getCurrentSSID(getApplicationContext());
    }

    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.bt_next:
                // Without an SSID there is nothing to send, so the user stays on this screen
                // instead of going to settings.
                if (TextUtils.isEmpty(etSsid.getText())) {
                    Toaster.show(R.string.please_select_wifi);
                    return;
                }
                // Set before leaving so the next onResume knows to send; the onResume on first
                // display sees false and does nothing.
                waitingForAp = true;
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                break;
            case R.id.other_mode:
                // This screen closes only if launchConfigMode reports that another mode was
                // started.
                if (PreAddPuddingActivity.launchConfigMode(this, changeNetwork, configMode, null, true)) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared first so that later resumes do not send again.
        if (waitingForAp) {
            waitingForAp = false;
            sendToDevice(etSsid.getText().toString(), etPwd.getText().toString());
        }
    }

    /** 把配网信息发到当前连接的热点网关（即设备） */
    public final void sendToDevice(String ssid, String pwd) {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcp = wifiManager == null ? null : wifiManager.getDhcpInfo();
        // No DHCP info or a zero gateway means there is no address to send to, so failure is
        // reported without making a request.
        if (dhcp == null || dhcp.gateway == 0) {
            onSendWifiFailure(getString(R.string.connect_net_fail_hint));
            return;
        }
        int g = dhcp.gateway;
        String url = "http://" + (g & 0xff) + "." + ((g >> 8) & 0xff) + "." + ((g >> 16) & 0xff) + "."
                + ((g >> 24) & 0xff) + DEVICE_CONFIG_PATH;
        // Builds the same string the sound-wave binding uses, with the current user id and the
        // last two arguments left empty.
        String content = SoundBindPresenterImpl.generateSoundwaveStr(ssid, pwd, AccountUtil.getUserId(), "", "");
        tvState.setText(R.string.hint_wait_connect);
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), content)).build();
        // A new OkHttpClient is created for each send; enqueue runs asynchronously and its
        // callbacks arrive on a background thread, which is why both go through onSent.
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onSent(false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean ok = response.isSuccessful();
                // The response is closed right after reading its status, releasing the connection,
                // since the body is not used.
                response.close();
                onSent(ok);
            }
        });
    }

    private void onSent(final boolean ok) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Results that arrive after the activity finishes, or after detachPresenter has
                // nulled the presenter, are dropped.
                if (isFinishing() || sendWifiPresenter == null) {
                    return;
                }
                // Only an HTTP success status counts as sent; 5000 is passed as the timeout in
                // milliseconds for the bind-result poll.
                if (ok) {
                    // 设备拿到配网信息后连上路由器并向云端绑定
                    sendWifiPresenter.getWifiBindResult(5000);
                } else {
                    onSendWifiFailure(getString(R.string.connect_net_fail_hint));
                }
            }
        });
    }

    @Override
    public void showCurrentWifi(String ssid) {
        // WifiInfo.getSSID wraps UTF-8 names in double quotes, so these are stripped (for example
        // "Home" becomes Home), and a null SSID clears the field.
        etSsid.setText(ssid != null ? ssid.replace("\"", "") : "");
    }

    @Override
    public void showOpenWifiDialog() {
        Toaster.show(R.string.open_wifi);
    }

    @Override
    public void showWifiList(List<ScanResult> scanResults) {
        // 本页不扫描 WiFi 列表，名称由用户输入或取当前连接的网络
    }

    @Override
    public void onSendWifiSuccessful() {
        tvState.setText(R.string.prompt_connect_net_suc);
        // Binding succeeded, so the home page is opened with a refresh request and this screen
        // closes.
        HomePageActivity.launchRefresh(this, true);
        finish();
    }

    @Override
    public void onSendWifiFailure(String msg) {
        // The failure text goes to both the status line and a toast; tapping next again repeats
        // the round trip through settings.
        tvState.setText(msg);
        Toaster.show(msg);
    }
}
