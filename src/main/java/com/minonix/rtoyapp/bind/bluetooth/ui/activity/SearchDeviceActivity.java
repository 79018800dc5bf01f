/*
 * Drives the nearby-device search screen: onCreate builds the list and starts a scan on the
 * presenter, and the presenter reports back through onFindDevice, showNoDevice and
 * gotoSetWifiInfoActivity. The screen moves between three states: searching (animation, nothing
 * else visible), found (list, continue button and help link) and none found (research button and
 * help link). The changeNetwork flag only passes through from launch to the Wi-Fi settings screen.
 */
package com.minonix.rtoyapp.bind.bluetooth.ui.activity;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.ThemeConfigManager;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.bind.bluetooth.adapter.BTAdapter;
import com.minonix.rtoyapp.bind.bluetooth.adapter.EspBleDevice;
import com.minonix.rtoyapp.bind.bluetooth.presenter.SearchDeviceActivityPresenterImpl;
import com.minonix.rtoyapp.bind.bluetooth.ui.view.SearchDeviceActivityView;
import com.minonix.rtoyapp.helper.HelperActivity;

/**
 * 函数组件描述：搜索附近蓝牙设备页面
 * 完成功能：搜索附近蓝牙设备
 */
public class SearchDeviceActivity extends PlusBaseActivity implements SearchDeviceActivityView {

    @Bind(R.id.iv_state)
    public ImageView ivState;
    @Bind(R.id.iv_search)
    public ImageView ivSearching;
    @Bind(R.id.tv_state_search)
    public TextView tvStateSearch;
    @Bind(R.id.tv_helper_search)
    public TextView tvHelperSearch;
    @Bind(R.id.bt_action)
    public TextView btAction;
    @Bind(R.id.recycler_view)
    public RecyclerView recyclerView;

    /**
     * Created in attachPresenter and nulled in detachPresenter, so it is valid only between those
     * calls.
     */
    public SearchDeviceActivityPresenterImpl searchPresenter;
    public BTAdapter deviceAdapter;

    public AnimationDrawable searchAnimation;
    /**
     * Created on the UI thread in onCreate, so anything posted through it runs on that thread.
     */
    public Handler handler;
    public boolean changeNetwork;


    /**
     * The extra key here must match the key read in onCreate.
     */
    public static void launch(Context context, boolean changeNetwork) {
        Intent launchIntent = new Intent(context, SearchDeviceActivity.class);
        launchIntent.putExtra("EXTRA_CHANGE_NETWORK", changeNetwork);
        context.startActivity(launchIntent);
    }

    @Override
    public void attachPresenter() {
        // tvHelperSearch is already in use here, so views must be bound before attachPresenter
        // runs.
        tvHelperSearch.setTextColor(ThemeConfigManager.getInstance().getmThemeColor());
        searchPresenter = new SearchDeviceActivityPresenterImpl(getApplicationContext());
        searchPresenter.attachView(this);
    }

    public final void initTitleBar() {
        setActionBarTitle(R.string.search_device, R.color.rtoy_wifi_title_bar_text_color);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void detachPresenter() {
        // The scan is stopped so it does not keep running or reporting once the screen has
        // detached.
        searchPresenter.detachView();
        searchPresenter.stopScan();
        searchPresenter = null;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_search_device;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to false when the extra is absent.
        changeNetwork = getIntent().getBooleanExtra("EXTRA_CHANGE_NETWORK", false);
        initTitleBar();

        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        // searchPresenter must already exist at this point, so attachPresenter has to have run
        // inside super.onCreate. The adapter is handed the presenter's device list, and
        // onFindDevice only calls notifyDataSetChanged on it rather than passing new data.
        deviceAdapter = new BTAdapter(searchPresenter.getEspBleDevices(), getApplicationContext());
        recyclerView.setAdapter(deviceAdapter);
        // The cast requires the iv_search background in the layout to be an AnimationDrawable.
        searchAnimation = (AnimationDrawable) ivSearching.getBackground();
        handler = new Handler();
        // The searching state is shown before the scan starts, so the first result finds the
        // animation already running.
        showSearching();
        searchPresenter.startScan();
    }


    @OnClick({R.id.bt_action, R.id.tv_helper_search})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.bt_action:
            // The same button reads "continue" after a find and "research" after an empty scan,
            // and the presenter decides which step follows.
            searchPresenter.doNextStep();
                break;
            case R.id.tv_helper_search:
                String question = tvHelperSearch.getText().toString();
                // The answer follows the question currently shown. After showNoDevice the text is
                // question_can_not_find_device, which gives answer_can_not_find_device. After
                // onFindDevice the text is question_can_not_connect_device, which does not match
                // and so falls to answer_can_not_connect_wifi.
                String answer = TextUtils.equals(question, getString(R.string.question_can_not_find_device))
                        ? getString(R.string.answer_can_not_find_device)
                        : getString(R.string.answer_can_not_connect_wifi);
                HelperActivity.launch(SearchDeviceActivity.this, question, answer);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFindDevice(EspBleDevice espDevice) {
        // Posting through the handler moves these view changes onto the UI thread, whatever thread
        // the presenter reports from.
        handler.post(new Runnable() {
            @Override
            public void run() {
                ivState.setImageResource(R.drawable.icon_detected);
                tvStateSearch.setText(R.string.hint_find_the_device);
                tvStateSearch.setTextAppearance(getApplicationContext(), R.style.text_found_device_style);
                btAction.setVisibility(View.VISIBLE);
                tvHelperSearch.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                ivSearching.setVisibility(View.GONE);
                btAction.setText(R.string.continue_text);
                tvHelperSearch.setText(R.string.question_can_not_connect_device);
                deviceAdapter.notifyDataSetChanged();
                searchAnimation.stop();
            }
        });
    }

    @Override
    public void showSearching() {
        tvStateSearch.setText(R.string.hint_searching_device);
        setActionBarTitle(R.string.search_device, R.color.rtoy_wifi_title_bar_text_color);
        tvStateSearch.setTextAppearance(getApplicationContext(), R.style.text_search_device_style);
        btAction.setVisibility(View.GONE);
        tvHelperSearch.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        ivSearching.setVisibility(View.VISIBLE);
        searchAnimation.start();
    }

    @Override
    public void gotoSetWifiInfoActivity(BluetoothDevice device) {
        SetWifiInfoActivity.launch(SearchDeviceActivity.this, device, changeNetwork);
    }

    /**
     * Keeps the list hidden and turns the action button into a rescan.
     */
    @Override
    public void showNoDevice() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ivState.setImageResource(R.drawable.icon_not_detected);
                tvStateSearch.setTextAppearance(getApplicationContext(), R.style.text_search_device_style);
                tvStateSearch.setText(R.string.hint_no_device);
                btAction.setVisibility(View.VISIBLE);
                tvHelperSearch.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                ivSearching.setVisibility(View.GONE);
                btAction.setText(R.string.research);
                tvHelperSearch.setText(R.string.question_can_not_find_device);
                searchAnimation.stop();
            }
        });
    }
}
