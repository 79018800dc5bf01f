/*
 * Account settings screen that shows the app's cache size and responds to taps on its rows.
 * Clearing the cache and logging out each go through a confirmation dialog before acting. After
 * clearing, the cache label is re-read. Logout is delegated to the presenter built in
 * attachPresenter. The presenter reports back through logoutSuccess or logoutError, and both end
 * in the same local logout.
 */
package com.minonix.rtoyapp.account.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.rtoyapp.DataCleanManager;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.account.ui.view.MyAccountActivityView;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.home.presenter.MyAccountActivityPresenter;
import com.minonix.rtoyapp.home.presenter.MyAccountActivityPresenterImpl;
import com.minonix.rtoyapp.utils.DialogUtil;
import com.minonix.rtoyapp.utils.PlusUtil;

public class MyAccountActivity extends PlusBaseActivity implements MyAccountActivityView{
    public static final String TAG = MyAccountActivity.class.getSimpleName();
    @Bind(R.id.ll_personal)
    public RelativeLayout llPersonal;
    @Bind(R.id.ll_clear_cache)
    public RelativeLayout llClearCache;
    @Bind(R.id.ll_use)
    public RelativeLayout llUse;
    @Bind(R.id.ll_advice)
    public RelativeLayout llAdvice;
    @Bind(R.id.ll_about_app)
    public RelativeLayout llAboutApp;
    @Bind(R.id.ll_login_out)
    public RelativeLayout llLoginOut;
    @Bind(R.id.tv_cache)
    public TextView tvCache;

    /**
     * This is null before attachPresenter and after detachPresenter, and the logout dialog's
     * callback dereferences it, so logout must be confirmed while a presenter is attached.
     */
    public MyAccountActivityPresenter presenter;
    /**
     * 跳转到该界面
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, MyAccountActivity.class));
    }

    @Override
    public void attachPresenter() {
        presenter = new MyAccountActivityPresenterImpl(this);
        presenter.attachView(this);
    }

    @Override
    public void detachPresenter() {
        presenter.detachView();
        presenter = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init writes to tvCache, so the views must already be bound when super.onCreate returns.
        super.onCreate(savedInstanceState);
        init();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_my_account;
    }

    public final void init(){
        setActionBarTitle(getString(R.string.my_account));
        updateCacheSize();
    }

    /**
     * This reads the formatted size string from DataCleanManager and shows it. It runs once on
     * creation and again after each clear.
     */
    public final void updateCacheSize(){
        String totalCacheSize = DataCleanManager.getAppCacheSizeStr();
        tvCache.setText(totalCacheSize);
    }

    @OnClick({R.id.ll_personal, R.id.ll_clear_cache, R.id.ll_use, R.id.ll_advice, R.id.ll_about_app, R.id.ll_login_out})
    public void onViewClick(View view) {
        // Only the clear-cache and logout rows act. The personal, use, advice and about rows fall
        // through to break and do nothing.
        switch (view.getId()) {
            case R.id.ll_personal:
                break;
            case R.id.ll_clear_cache:
                clearCacheWithConfirm();
                break;
            case R.id.ll_use:
                break;
            case R.id.ll_advice:
                break;
            case R.id.ll_about_app:
                break;
            case R.id.ll_login_out:
                confirmLogout();
                break;
        }
    }

    public final void clearCacheWithConfirm() {
        // The cache is cleared only when the dialog's confirm listener fires. Refreshing the label
        // inside the same callback means it shows the post-clear size.
        DialogUtil.showClearAppCacheDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DataCleanManager.clearAppCache();
                updateCacheSize();
            }
        });
    }

    public final void confirmLogout() {
        DialogUtil.showLogoutDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The result arrives later through logoutSuccess or logoutError rather than as a
                // return value.
                presenter.logout(false);
            }
        });
    }

    @Override
    public void logoutDirect() {
        PlusUtil.logoutDirect(this);
    }

    @Override
    public void logoutSuccess() {
        logoutDirect();
    }

    /**
     * The error code is ignored, so a failed server logout still logs the user out locally, the
     * same as success.
     */
    @Override
    public void logoutError(int errorCode) {
        logoutDirect();
    }
}
