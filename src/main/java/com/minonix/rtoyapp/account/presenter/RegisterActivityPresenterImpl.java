/*
 * Registers a new phone account and requests registration verification codes, reporting the
 * results to the registration view. After a successful register it saves the login data with the
 * phone and password and registers the user id and token with the account manager. It then fetches
 * the device list only to record any devices. The view goes to the registration-success screen
 * whether that fetch finds devices, finds none or fails. If registering fails, it hides loading
 * and shows the error code.
 */
package com.minonix.rtoyapp.account.presenter;

import android.content.Context;
import android.util.Log;

import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.account.ui.view.RegisterActivityView;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.rtoyapp.model.data.DeviceListData;
import com.minonix.rtoyapp.model.data.LoginData;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.sdk.account.AccountManager;
import com.minonix.sdk.account.LoginManager;
import com.minonix.sdk.device.DeviceManager;

public class RegisterActivityPresenterImpl extends BasePresenter<RegisterActivityView>
    implements RegisterActivityPresenter {

  public LoginManager loginManager;
  public Context context;
  public MyLoginManager myLoginManager;

  public RegisterActivityPresenterImpl(Context context) {
    this.context = context;
    loginManager = new LoginManager(context);
    myLoginManager = new MyLoginManager(context);
  }

  @Override
  public void register(final String phone, final String passwd, String code, String re_passwd) {
    if (getActivityView() != null) {
      getActivityView().showLoading("");
    }

    loginManager.register(phone, passwd, code, new CommonResultListener<LoginData>() {
      @Override
      public void onResultSuccess(final LoginData loginData) {

        Log.d("RegisterActivityPresent", "register:" + loginData);
        // Loading is hidden as soon as registration succeeds, before the device fetch starts.
        if (getActivityView() != null) {
          getActivityView().hideLoading();
        }

        loginData.setPhone(phone);
        loginData.setPasswd(passwd);
        AccountUtil.setLoginData(loginData);
        // 初始化账户信息
        AccountManager manager = new AccountManager(context);
        manager.setUserInfo(loginData.getUserId(), loginData.getToken());

        DeviceManager deviceManager = new DeviceManager(context);
        deviceManager.getDeviceList(false, new CommonResultListener<DeviceListData>() {
          @Override public void onResultSuccess(DeviceListData deviceListData) {
            // With no devices nothing more is stored, and the login data saved above is left as it
            // was.
            if (deviceListData == null || deviceListData.getMcids().size() == 0) {
              Log.d("RegisterActivityPresent", "device data is empty!");
            } else {
              Log.d("RegisterActivityPresent", "getDeviceList:" + deviceListData.getMcids().size());
              // The masters are set before saving so the first device's id, at index 0, can be
              // read back as the current master.
              loginData.setMasters(deviceListData.getMcids());
              AccountUtil.setLoginData(loginData);
              AccountUtil.setCurrentMasterId(loginData.getMasters().get(0).getId());
            }

            if (getActivityView() != null) {
              getActivityView().showRegisterSuccessActivity();
            }
          }

          // A failed device fetch does not undo the registration, so the success screen still
          // opens.
          @Override public void onResultFailed(int i) {
            if (getActivityView() != null) {
              getActivityView().showRegisterSuccessActivity();
            }
          }
        });
      }

      @Override
      public void onResultFailed(int errorCode) {
        Log.d("RegisterActivityPresent", "register onResultFailed:" + errorCode);
        if (getActivityView() != null) {
          getActivityView().hideLoading();
          getActivityView().registerError(errorCode);
        }
      }
    });
  }

  @Override
  public void sendValidCode(String phone, final String usage, CaptchaCheck captchaCheck) {
    if (getActivityView() != null) {
      getActivityView().showLoading("");
    }
    // The usage is always sent as "regist-phone"; the usage argument is not forwarded.
    myLoginManager.sendValidCode(phone, "regist-phone", captchaCheck,new CommonResultListener<String>() {
      @Override
      public void onResultFailed(int errorCode) {
        Log.d("RegisterActivityPresent", "onResultFailed:" + errorCode);
        if (getActivityView() != null) {
          getActivityView().hideLoading();
          getActivityView().sendVCodeError(errorCode);
        }
      }

      @Override
      public void onResultSuccess(String result) {
        Log.d("RegisterActivityPresent", "result:" + result);
        if (getActivityView() != null) {
          getActivityView().hideLoading();
          getActivityView().sendVCodeSuccess();
        }
      }
    });
  }
}
