/*
 * Collects a Wi-Fi SSID and password for a Bluetooth device and passes them on to the next setup
 * step. onCreate reads the device and a change-network flag from the launching intent and asks the
 * presenter for the phone's current SSID, which comes back through showCurrentWifi. Tapping the
 * SSID arrow opens a progress dialog and starts a scan, whose outcome returns through showWifiList
 * or showOpenWifiDialog. The connect button validates the input, then sendWifiConfig builds
 * configure params through the presenter and launches SendWifiInfoActivity with them. onCreate
 * uses the presenter right after super.onCreate, so attachPresenter must have run by then.
 */
package com.minonix.rtoyapp.bind.bluetooth.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.wifi.ScanResult;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.esp.iot.blufi.communiation.BlufiConfigureParams;
import com.espressif.libs.app.PermissionHelper;
import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.ThemeConfigManager;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.bind.bluetooth.presenter.SetWifiInfoActivityPresenterImpl;
import com.minonix.rtoyapp.bind.bluetooth.ui.view.SetWifiInfoActivityView;
import com.minonix.rtoyapp.common.dialog.CustomDialog;
import com.minonix.rtoyapp.helper.HelperActivity;
import com.minonix.rtoyapp.utils.BitmapUtil;
import com.minonix.rtoyapp.utils.Util;
import com.minonix.rtoyapp.view.CustomEditText;

import java.util.List;

public class SetWifiInfoActivity extends PlusBaseActivity
    implements SetWifiInfoActivityView {

  /**
   * Request code handed to PermissionHelper in onCreate.
   */
  public static final int REQUEST_CODE = 1;
  // ssid input view
  @Bind(R.id.et_ssid) public CustomEditText etSSID;
  // password input view
  @Bind(R.id.et_pwd) public CustomEditText etPwd;

  public BluetoothDevice device;
  public SetWifiInfoActivityPresenterImpl presenter;
  // 提示对话框
  public ProgressDialog progressDialog;
  /**
   * Guard flags so each field's clear icon and its click listener are set up once per non-empty
   * stretch. The hide methods reset them when the text becomes empty.
   */
  public boolean ssidClearIconAttached;
  public boolean pwdClearIconAttached;
  /**
   * Tells togglePasswordVisibility which state to apply next: true masks the text, false reveals
   * it. Starting at true, the toggle in onCreate masks the field and leaves this false.
   */
  public boolean passwordHidden = true;
  /**
   * Only forwarded to SendWifiInfoActivity; read from the intent in onCreate.
   */
  public boolean changeNetwork;

  /**
   * 权限帮助类，用于在 Android M 中检查相关权限
   */
  public PermissionHelper permissionHelper;
  /**
   * 扫描列表中选中的WiFi，将用来判断是否是 5GHz
   */
  public ScanResult selectedScanResult = null;
  /**
   * ssid Watcher
   */
  public TextWatcher ssidWatcher = new TextWatcher() {
    @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    // Runs on every edit. Non-empty text shows the clear icon and empty text hides it. Because
    // showSsidClearIcon returns early once attached, typing "abc" sets the icon up only on the
    // first character.
    @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      if (!TextUtils.isEmpty(charSequence.toString())) {
        showSsidClearIcon();
      } else {
        hideSsidClearIcon();
      }
    }

    @Override public void afterTextChanged(Editable editable) {
    }
  };
  /**
   * password Watcher
   */
  public TextWatcher pwdWatcher = new TextWatcher() {
    @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    // Same show/hide rule as the SSID watcher, applied to the password field's clear icon.
    @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
      if (!TextUtils.isEmpty(charSequence.toString())) {
        showPwdClearIcon();
      } else {
        hidePwdClearIcon();
      }
    }

    @Override public void afterTextChanged(Editable editable) {
    }
  };

  /**
   * Extra key shared by launch, which writes the device, and onCreate, which reads it back.
   */
  public static final String EXTRA_DEVICE = "EXTRA_DEVICE";

  /**
   * 启动Activity
   *
   * @param context activity context
   * @param device device instance of bluetooth
   */
  public static void launch(Context context, BluetoothDevice device, boolean changeNetwork) {
    Intent intent = new Intent(context, SetWifiInfoActivity.class);
    // 将 BluetoothDevice 传入下一个页面
    intent.putExtra(EXTRA_DEVICE, device);
    // The key here must match the literal read in onCreate.
    intent.putExtra("EXTRA_CHANGE_NETWORK", changeNetwork);
    context.startActivity(intent);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Defaults to false when the launching intent has no such extra.
    changeNetwork = getIntent().getBooleanExtra("EXTRA_CHANGE_NETWORK", false);
    initActionBar();
    initInputViews();
    // With passwordHidden initially true, this call masks the password and shows the eye-on icon
    // before the user sees the screen.
    togglePasswordVisibility();
    // 获取当前WiFi
    presenter.getCurrentSSID(getApplicationContext());
    // 从上一个页面取出 BluetoothDevice
    device = (BluetoothDevice) getIntent().getParcelableExtra(EXTRA_DEVICE);
    // Used later in showWifiList to tell a missing location permission apart from an empty scan.
    permissionHelper = new PermissionHelper(this, REQUEST_CODE);
    TextView tvHelper = (TextView) findViewById(R.id.tv_helper);
    tvHelper.setTextColor(ThemeConfigManager.getInstance().getmThemeColor());
  }

  @Override public int getLayoutResID() {
    return R.layout.activity_set_wifi_info;
  }

  @Override public void attachPresenter() {
    // create presenter
    presenter = new SetWifiInfoActivityPresenterImpl(getApplicationContext());
    // attach view
    presenter.attachView(this);
  }

  @Override public void detachPresenter() {
    // detach view
    presenter.detachView();
    // After this, callbacks that reach the presenter, such as the scan icon or sendWifiConfig,
    // have no presenter to call.
    presenter = null;
  }

  /**
   * Connect checks run in order and stop at the first failure: Bluetooth on, SSID non-empty,
   * network not 5 GHz, then password. An empty password asks for confirmation, as for an open
   * network. A password of "abc1234" (7 chars) only shows a toast, while "abc12345" (8 chars) is
   * sent.
   */
  @OnClick({ R.id.bt_connect, R.id.tv_helper }) public void onViewClick(View view) {
    switch (view.getId()) {
      case R.id.bt_connect:
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
          // 未打开蓝牙 弹框提示
          showError(getString(R.string.please_open_bluetooth));
          return;
        }
        final String ssid = etSSID.getText();
        final String password = etPwd.getText();
        if (TextUtils.isEmpty(ssid)) {
          showError(getString(R.string.please_select_wifi));
          etSSID.requestFocus();
          return;
        }
        // The 5 GHz check applies only when the typed SSID still equals the one picked from the
        // scan list. A name typed by hand, or edited after picking, skips it.
        if ((selectedScanResult != null && TextUtils.equals(selectedScanResult.SSID, ssid)
            && Util.is5GHz(selectedScanResult.frequency))) {
          // 提示不支持 5GHz
          Toaster.show(getString(R.string.wifi_5g_tips));
        } else {

          if (password == null || password.length() == 0) {
            CustomDialog customDialog = new CustomDialog(SetWifiInfoActivity.this);
            customDialog.setMessage(R.string.password_empty);
            customDialog.setCancel(R.string.butn_cancel, null);
            // The confirm button sends the empty password as is; cancel just closes the dialog.
            customDialog.setConfirm(R.string.butn_confirm, new DialogInterface.OnClickListener() {
              @Override public void onClick(DialogInterface dialog, int which) {
                sendWifiConfig(ssid, password);
              }
            });
            customDialog.show();
          } else if (password.length() < 8) {
            Toaster.show("请输入正确的密码,密码长度大于8位");
          } else {
            sendWifiConfig(ssid, password);
          }
        }
        break;

      case R.id.tv_helper:
        HelperActivity.launch(this, getString(R.string.question_can_not_connect_network),
            getString(R.string.answer_can_not_connect_network));

        break;
    }
  }

  @Override public void showCurrentWifi(String ssid) {
    // Removes every double quote, so "\"Home\"" becomes Home. null becomes an empty string, and
    // the SSID watcher then hides the clear icon.
    etSSID.setText(ssid != null ? ssid.replace("\"", "") : "");
  }

  /**
   * 打开wifi对话框
   */
  @Override public void showOpenWifiDialog() {
    // Closes the scanning dialog from showScanningDialog, because that dialog cannot be cancelled
    // by the user.
    progressDialog.dismiss();
    CustomDialog customDialog = new CustomDialog(SetWifiInfoActivity.this);
    customDialog.setMessage(getString(R.string.open_wifi));
    customDialog.setCancel(R.string.butn_cancel, null);
    customDialog.setConfirm(R.string.butn_confirm, new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        // The system Wi-Fi settings screen is opened by its action string.
        Intent intent = new Intent("android.settings.WIFI_SETTINGS");
        startActivity(intent);
      }
    });
    customDialog.show();
  }

  @Override public void showWifiList(final List<ScanResult> scanResults) {
    progressDialog.dismiss();

    int size = scanResults.size();

    // An empty scan on Android M or later without location permission gets a permission hint
    // instead of the generic "nothing found" message.
    if (size == 0) {

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
          && !permissionHelper.isPermissionGranted("android.permission-group.LOCATION")) {
        showError(getString(R.string.tips_no_location_permission));
      } else {
        showError(getString(R.string.wifi_scanning_nothing));
      }
      return;
    }

    // -1 means no row is preselected. If the current SSID appears more than once in the scan, the
    // last match is checked.
    int checkedItem = -1;
    String curSSID = etSSID.getText().toString();

    final String[] ssids = new String[size];

    for (int i = 0; i < size; i++) {
      ssids[i] = scanResults.get(i).SSID;
      if (curSSID.equals(ssids[i])) {
        checkedItem = i;
      }
    }

    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    DialogInterface.OnClickListener itemClickListener = new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        // Saves the picked ScanResult so the connect button can test its frequency for 5 GHz.
        // Setting the text also triggers the SSID watcher.
        ScanResult result = scanResults.get(which);
        selectedScanResult = result;
        etSSID.setText(ssids[which]);
        dialog.dismiss();
      }
    };
    builder.setSingleChoiceItems(ssids, checkedItem, itemClickListener).show();
  }

  /**
   * 初始化 标题控件显示内容等
   */
  public final void initActionBar() {

    //title bar text color
    setActionBarTitle(R.string.add_device, R.color.rtoy_wifi_title_bar_text_color);

  }

  /**
   * 初始化 输入View
   */
  public final void initInputViews() {
    etPwd.setInputHandleIconVisibility(View.VISIBLE);
    // The password field's trailing icon is the show/hide toggle, and togglePasswordVisibility
    // swaps its image.
    etPwd.setInputHandleIconClick(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // 切换密码显示状态
        togglePasswordVisibility();
      }
    });

    etPwd.addInputTextChangedListener(pwdWatcher);

    // init SSID input view
    etSSID.setInputHandleIconVisibility(View.VISIBLE);
    // default handle icon is down arrow.
    etSSID.setInputHandleIconSrc(R.drawable.icon_down);
    // set handle icon click.
    etSSID.setInputHandleIconClick(new View.OnClickListener() {
      // Opens the blocking progress dialog before scanning. The presenter's reply, either a wifi
      // list or the open-wifi prompt, dismisses it.
      @Override public void onClick(View v) {
        // 弹框提示
        showScanningDialog();
        // 开始 扫描
        presenter.startScanWifi();
      }
    });

    // 添加文本变化监听器
    etSSID.addInputTextChangedListener(ssidWatcher);
  }

  /**
   * 隐藏密码输入框中的清空按钮
   */
  public final void hidePwdClearIcon() {
    etPwd.setFirstHandleIconVisibility(View.GONE);
    pwdClearIconAttached = false;
  }

  public final void showScanningDialog() {
    // A new dialog is created on each scan, replacing the field. The view callbacks dismiss
    // whichever dialog is current.
    progressDialog = new ProgressDialog(this);
    progressDialog.setCancelable(false);
    progressDialog.setMessage(getString(R.string.is_searching_wifi));
    progressDialog.show();
  }

  /**
   * 在输入wifi ssid框中显示清空按钮
   */
  public final void showSsidClearIcon() {
    //默认显示向下的箭头 首次输入时显示为一个X
    if (ssidClearIconAttached) return;
    // The first extra icon becomes a clear button; the arrow icon stays in place for scanning.
    etSSID.setFirstHandleIconVisibility(View.VISIBLE);
    etSSID.setFirstHandleIconIconSrc(R.drawable.icon_clear);
    etSSID.setFirstHandleIconClick(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // 清空文本
        etSSID.setText("");
      }
    });
    ssidClearIconAttached = true;
  }

  /**
   * 在输入wifi pwd框中显示清空按钮
   */
  public final void showPwdClearIcon() {
    if (pwdClearIconAttached) return;
    // Unlike the SSID field, no image is set here, so the first handle icon keeps its existing
    // source.
    etPwd.setFirstHandleIconVisibility(View.VISIBLE);
    etPwd.setFirstHandleIconClick(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // 清空文本
        etPwd.setText("");
      }
    });
    pwdClearIconAttached = true;
  }

  /**
   * 隐藏输入wifi ssid框中的清空按钮
   */
  public final void hideSsidClearIcon() {
    etSSID.setFirstHandleIconVisibility(View.GONE);
    ssidClearIconAttached = false;
  }

  /**
   * 密码明文切换显示 密文 保证字体为点和文本字体相同
   */
  public final void togglePasswordVisibility() {
    // The branch is chosen by the flag's value before it flips. For example, false means the text
    // is currently masked, so it becomes visible with the eye-off icon.
    if (!passwordHidden) {
      etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
      Drawable drawable = ContextCompat.getDrawable(this, R.drawable.icon_eye_off);
      BitmapUtil.tintDrawable(drawable, ThemeConfigManager.getInstance().getmThemeColor());
      etPwd.setInputHandleIconSrc(R.drawable.icon_eye_off);
    } else {
      etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
      etPwd.setInputHandleIconSrc(R.drawable.icon_eye_on);
    }

    // Flipped after applying, so the next call does the opposite.
    passwordHidden = !passwordHidden;
    // Changing the transformation method can move the cursor, so it is put back at the end of the
    // text.
    etPwd.setSelectionToEnd();
  }

  /**
   * Launch SendWifiInfoActivity with the wifi config
   *
   * @param ssid ssid of target network
   * @param pwd password of target network
   */
  public final void sendWifiConfig(String ssid, String pwd) {
    // 获取BlufiConfigureParam
    BlufiConfigureParams params = presenter.getBlufiConfigureParam(device, ssid, pwd);
    // 将 BlufiConfigureParam 传入下一个页面
    SendWifiInfoActivity.launch(this, device, params, changeNetwork);
  }
}
