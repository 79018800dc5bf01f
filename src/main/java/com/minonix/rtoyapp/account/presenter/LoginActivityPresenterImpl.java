/*
 * Logs a user in and then picks the next screen from the account's device list. On a successful
 * login it stores the phone and password in the login data, saves that data and starts push
 * messaging. It then registers the user id and token with the account manager before fetching the
 * device list. If either the login or the device fetch fails, it hides loading and shows a login
 * error with the phone. The success paths open another screen without calling hideLoading.
 */
package com.minonix.rtoyapp.account.presenter;

import android.content.Context;
import android.util.Log;

import com.minonix.appcommon.util.NetUtils;
import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.account.ui.view.LoginActivityView;
import com.minonix.rtoyapp.common.base.BasePresenter;
import com.minonix.rtoyapp.model.data.DeviceListData;
import com.minonix.rtoyapp.model.data.LoginData;
import com.minonix.rtoyapp.push.PushMessageManager;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.sdk.account.AccountManager;
import com.minonix.sdk.account.LoginManager;
import com.minonix.sdk.device.DeviceManager;

public class LoginActivityPresenterImpl extends BasePresenter<LoginActivityView> implements
    LoginActivityPresenter {
  public LoginManager loginManager;
  public Context context;

  public LoginActivityPresenterImpl(Context context) {
    this.context = context;
    loginManager = new LoginManager(context);
  }

  @Override
  public void login(final String phone, final String passwd, String re_passwd) {
    if (getActivityView() != null) {
      getActivityView().showLoading("");
    }

    // The device MAC address from NetUtils is sent along with the credentials; re_passwd is not
    // used.
    loginManager.login(phone, passwd, NetUtils.getMac(context), new CommonResultListener<LoginData>() {
      @Override
      public void onResultSuccess(final LoginData loginData) {
        loginData.setPhone(phone);
        loginData.setPasswd(passwd);
        AccountUtil.setLoginData(loginData);
        PushMessageManager.getInstance().initGetTui(context);
        // 初始化账户信息
        LoginData data = AccountUtil.getLoginData();
        AccountManager manager = new AccountManager(context);
        manager.setUserInfo(data.getUserId(), data.getToken());

        DeviceManager deviceManager = new DeviceManager(context);
        deviceManager.getDeviceList(false, new CommonResultListener<DeviceListData>() {
          @Override public void onResultSuccess(DeviceListData deviceListData) {
            // A null result or an empty mcid list counts as having no devices and sends the user
            // to the add-device screen.
            if (deviceListData == null || deviceListData.getMcids().size() == 0) {
                AccountUtil.setLoginData(loginData);
                if (getActivityView() != null) {
                  getActivityView().showPreAddPuddingActivity();
                }
            } else {
              Log.d("LoginPresenter", "getDeviceList:" + deviceListData.getMcids().size());
              // The masters must be set before the next two lines, which save them and read the
              // first id. With three devices, the one at index 0 becomes the current master.
              loginData.setMasters(deviceListData.getMcids());
              AccountUtil.setLoginData(loginData);
              AccountUtil.setCurrentMasterId(loginData.getMasters().get(0).getId());
              if (getActivityView() != null) {
                getActivityView().showHomePageActivity();
              }
              Log.d("LoginPresenter", "save master info");
            }
          }

          // Login has already succeeded at this point, yet the device-fetch failure code is shown
          // to the user as a login error.
          @Override public void onResultFailed(int i) {
            if (getActivityView() != null) {
              getActivityView().hideLoading();
              getActivityView().showLoginError(i, phone);
            }

          }
        });
      }

      @Override
      public void onResultFailed(int errorCode) {
        if (getActivityView() != null) {
          getActivityView().hideLoading();
          getActivityView().showLoginError(errorCode, phone);
        }
      }
    });
  }
}
