/*
 * Base activity that ties its lifecycle callbacks to a shared PlusBaseActivityHelper and builds a
 * custom action-bar title. onCreate adds the activity to the running list and registers a base
 * receiver, which onDestroy undoes after dismissing dialogs. onResume and onPause register and
 * unregister the dialog receiver as a pair. Every title setter ends up in the three-argument
 * overload, which creates titleView the first time it is needed.
 */
package com.minonix.rtoyapp.base;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.StringRes;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.widget.ImageView;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.ThemeConfigManager;
import com.minonix.rtoyapp.common.base.BaseActivity;
import com.minonix.rtoyapp.utils.ActionBarHelper;
import com.minonix.rtoyapp.utils.GoBackListener;

/**
 * 集合dialog和广播的基类，实际子类Activity会存在大量通用接口，所以由此类实现
 *
 */
public abstract class PlusBaseActivity extends BaseActivity {

  public static final int WORD_LIMIT_LENGTH = 30;

  public GoBackListener goBackListener;

  /**
   * 帮助类
   */
  public PlusBaseActivityHelper mBaseHelper = new PlusBaseActivityHelper();

  public ActionBarHelper.CustomViewTitle titleView;

  /**
   * Returns null until setActionBarTitle has created titleView.
   */
  public ImageView getRightBtn() {
    if (titleView != null) {
      return titleView.getRightBtn();
    } else {
      return null;
    }
  }

  public void networkOffline(){
    hideLoading();
    Toaster.show(R.string.network_disable);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Helper failures are caught and printed, so a registration error does not abort activity
    // creation.
    try {
      mBaseHelper.addRunningActivity(this);
      mBaseHelper.registerBaseReceiver(this);
    }catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Exceptions are caught and printed, so cleanup failures never propagate out of onDestroy.
    try {
      mBaseHelper.dismissAllDialog();
      mBaseHelper.unRegisterBaseReceiver(this);
      mBaseHelper.removeRunningActivity(this);
    }catch (Exception e) {
      e.printStackTrace();
    }
  }


  public void networkChanged(String curNetState) {
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    int itemId = item.getItemId();
    // The home (up) button checks goBackListener first, so a screen can override back navigation.
    // Without a listener the activity just finishes, and either way the event counts as handled.
    if (itemId == android.R.id.home) {
      if (goBackListener != null) {
        goBackListener.goBack();
      } else {
        this.finish();
      }

      return true;
    } else {
      return super.onOptionsItemSelected(item);
    }

  }

  @Override public void onPause() {
    super.onPause();
    try {
      mBaseHelper.unregisterDialogReceiver(this);
      mBaseHelper.onPause();
    }catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    try {
            // 注册弹窗广播接收者
      mBaseHelper.registerDialogReceiver(this);
      mBaseHelper.onResume();
    }catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void setActionBarTitle(@StringRes int resId) {
    setActionBarTitle(getString(resId));
  }

  public void setGoBackListener(GoBackListener listener) {
    this.goBackListener = listener;
  }

  public void setActionBarTitle(@StringRes int resId, @ColorRes int color) {
    setActionBarTitle(getString(resId), color);
  }

  /**
   * 使用自定义title的时候请重载此函数
   */
  public void setActionBarTitle(String title1) {
    setActionBarTitle(title1, 0, 0);
  }

  public void setActionBarTitle(String title1, int color) {
    setActionBarTitle(title1, color, 0);
  }

  /**
   * The shorter overloads pass 0 for the values they omit, so setActionBarTitle("Home") becomes
   * ("Home", 0, 0).
   */
  public void setActionBarTitle(String title1, int color, int rightButtonDrawable) {
    ActionBar ab = getSupportActionBar();
    // Created once and then reused, so repeated calls update the same custom title view.
    if (titleView == null) {
      titleView = new ActionBarHelper.CustomViewTitle(this, ab);
    }

    // The background is read from the current theme colour on each call. A null action bar skips
    // the background, but titleView is still updated.
    ColorDrawable colorDrawable =
            new ColorDrawable(ThemeConfigManager.getInstance().getmThemeColor());

    if (ab != null) {
      ab.setBackgroundDrawable(colorDrawable);
    }
    titleView.setTitle(title1, color);
    titleView.setRightButton(rightButtonDrawable);
    titleView.addToTarget();
  }
}
