/*
 * Drives the home screen: a header with the device name and online state, a center area whose
 * fragments change with the bottom tabs, a side menu fragment and a mini play controller. onCreate
 * shows a welcome overlay unless the user arrived from login, and then, only for a logged-in user,
 * registers receivers, starts asynchronous theme and device-config requests that rebuild the tab
 * bar, and adds the cloud-resource fragment. onResume starts periodic master-detail polling
 * through the presenter and subscribes to EventBus, and onPause undoes both. Presenter callbacks,
 * broadcasts and status events feed back into switchMaster, the baby-info module rewrite, the
 * family-dynamics check and the play-status views. A static flag set by a broadcast defers a
 * config refresh to the next resume.
 */
package com.minonix.rtoyapp.home.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.appcommon.BaseApplication;
import com.minonix.appcommon.util.JsonUtil;
import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.MasterStateManager;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.ThemeConfigManager;
import com.minonix.rtoyapp.account.ui.activity.WelcomeFragment;
import com.minonix.rtoyapp.alarm_v1.ui.HomeAlarmListActivity;
import com.minonix.rtoyapp.baby.ui.activity.DeviceFragment;
import com.minonix.rtoyapp.base.PlusBaseActivityHelper;
import com.minonix.rtoyapp.bean.ConfigModuleDatas;
import com.minonix.rtoyapp.bean.HomePageCenterData;
import com.minonix.rtoyapp.bean.HomePageData;
import com.minonix.rtoyapp.bean.HomePageMoudles;
import com.minonix.rtoyapp.bean.MasterStatusData;
import com.minonix.rtoyapp.bean.ThemeConfigurationDatas;
import com.minonix.rtoyapp.bind.ui.activity.PreAddPuddingActivity;
import com.minonix.rtoyapp.chat.ui.activity.ChatActivity;
import com.minonix.rtoyapp.common.slidingmenu.SlidingFragmentActivity;
import com.minonix.rtoyapp.common.slidingmenu.SlidingMenu;
import com.minonix.rtoyapp.common.view.CustomTabView;
import com.minonix.rtoyapp.common.view.HomePageDataInfoChangeView;
import com.minonix.rtoyapp.event.MasterStatusChangeEvent;
import com.minonix.rtoyapp.home.MediaService;
import com.minonix.rtoyapp.home.presenter.MasterInfoPresenter;
import com.minonix.rtoyapp.home.presenter.MasterInfoPresenterImpl;
import com.minonix.rtoyapp.home.ui.dialog.HomeOperationDialog;
import com.minonix.rtoyapp.home.ui.fragment.HomePageLeftFragment;
import com.minonix.rtoyapp.home.ui.view.MasterInfoView;
import com.minonix.rtoyapp.home.ui.view.PlayControllerView;
import com.minonix.rtoyapp.home_v1.ui.ResourceCloudFragment;
import com.minonix.rtoyapp.model.data.BabyInfoData;
import com.minonix.rtoyapp.model.data.FamilyDynamicsMomentEntity;
import com.minonix.rtoyapp.model.data.MasterDetail;
import com.minonix.rtoyapp.model.data.PlayInfoData;
import com.minonix.rtoyapp.motion.ui.MotionControlFragment;
import com.minonix.rtoyapp.picturebook.ui.PictureBookHomeActivity;
import com.minonix.rtoyapp.playlist.polling.ExecuteListener;
import com.minonix.rtoyapp.playlist.polling.MasterDetailPollingQueryTask;
import com.minonix.rtoyapp.playlist.polling.PollingQueryBroadCastReceiver;
import com.minonix.rtoyapp.playlist.ui.activity.PlayPageActivity;
import com.minonix.rtoyapp.push.NotifyManager;
import com.minonix.rtoyapp.update.ui.service.CheckUpdateService;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.SharedPreferencesUtil;
import com.minonix.rtoyapp.utils.StatusBarUtil;
import com.minonix.rtoyapp.utils.Util;
import com.minonix.rtoyapp.video.ui.view.VideoFragment;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页控制器
 */
public class HomePageActivity extends SlidingFragmentActivity implements MasterInfoView {

    public static final String                         SIMPLE_CLASS_NAME        = HomePageActivity.class
                                                                                    .getSimpleName();

    public static final String                         CACHE_KEY                = "homepage_";

    /**
     * This is a boolean intent extra. When onNewIntent sees it set, it closes the side menu and
     * reloads the home data.
     */
    public static final String                         KEY_BABY_INFO_CHANGED    = "key_baby_info_changed";

    /**
     * This flag is static, so it is shared across instances. The home receiver sets it on
     * close-system-dialogs or update-home broadcasts, and refreshConfigIfNeeded acts on it and
     * clears it at the next resume.
     */
    public static boolean                              IS_REFRESH_CONFIG_DATA   = false;

    @Bind(R.id.id_bg_home_pudding_rl)
    public RelativeLayout                              mHomepageTopBg;
    @Bind(R.id.homepage_more)
    public ImageView                                   mHomepageMore;
    @Bind(R.id.homepage_pudding_name)
    public TextView                                    mHomepagePuddingName;
    @Bind(R.id.iv_collection_play_music)
    public ImageView                                   mRightCDIV;
    @Bind(R.id.fl_center)
    public FrameLayout                                 mCentersFragmentFl;
    @Bind(R.id.homepage_tab_view)
    public CustomTabView                               mTabView;
    @Bind(R.id.master_status_tv)
    public TextView                                    mMasterStatusTv;
    @Bind(R.id.homepage_date_animation)
    public HomePageDataInfoChangeView                  mHomepageDateAnimation;
    @Bind(R.id.play_controller_view)
    public PlayControllerView                          mPlayControllerView;
    /**
     * The helper keeps the running-activity registration and the base and dialog receivers. The
     * base receiver is registered in onCreate and released in onDestroy; the dialog receiver is
     * registered in onResume and released in onPause.
     */
    private PlusBaseActivityHelper                     baseActivityHelper       = new PlusBaseActivityHelper();

    /**
     * attachPresenter sets this to the shared ThemeConfigManager. initTabView reads its feature
     * flags without a null check, so attachPresenter has to run before any tab rebuild.
     */
    public ThemeConfigManager                          mThemeConfigManager;
    /**
     * These three references are set when their tab first adds the fragment. removeFragment,
     * onStart, refreshConfigIfNeeded and onActivityResult use them; the tab code itself finds the
     * fragments again by tag.
     */
    public VideoFragment                               mVideoFragment;
    public DeviceFragment                              mDeviceFragment;
    public MotionControlFragment                       mMotionControlFragment;
    /**
     * This is a cached manager. removeAllFragments nulls it in onDestroy, and
     * addOrRefreshLeftFragment fetches it again when it is null.
     */
    public FragmentManager                             mFragmentManager;

    /**
     * This intent extra key carries an action code in both directions: to MediaService in
     * sendMediaAction, and back in the play-status broadcast handled by homePageReceiver.
     */
    public static final String                         TAG_ACTION               = "mediaAction";

    public static final String                         TAG_PLAY_STATUS_CHANGE   = "playStatusChange";

    /**
     * This is the last tab shown in the center area. It starts at cloud, is restored from the
     * saved bundle in onCreate, and is updated only by tabs that stay on this screen.
     */
    private int                                        currentTabId             = TabConstant.TAB_CLOUD;

    /**
     * These three values are the codes read from a play-status broadcast: 0 shows the playing
     * controller, 1 the stopped one and 2 hides it. The codes sent to MediaService in
     * setupPlayController are passed straight through and are not these constants.
     */
    public static final int                            ACTION_PLAY              = 0;
    public static final int                            ACTION_PAUSE             = 1;
    /**
     * This is set when the launching intent carries a non-empty ACTIVITY_FORM_SERVICE extra. The
     * next successful master-info reply then runs initData once and clears the flag.
     */
    private boolean                                    needInitData;
    public static final int                            ACTION_STOP              = 2;
    /**
     * The animation is loaded once in onCreate and attached to the disc image while something is
     * playing.
     */
    private Animation                                  cdRotateAnimation;
    /**
     * attachPresenter creates it and detachPresenter nulls it. The polling task and the receiver
     * check for null because their callbacks can run after detach.
     */
    private MasterInfoPresenter                        presenter;
    /**
     * 主机详情
     */
    private MasterDetail                               currentMaster;
    /**
     * This holds the latest home data from the cloud fragment's listener, or null after a failed
     * load. isRefreshBabyInfo edits its module list.
     */
    private HomePageData                               homePageData;
    /**
     * This is the current master's id. initData reloads it from the account, and switchMaster
     * updates it when the stored master changes.
     */
    public String                                      masterId;
    /**
     * 最近一次点击返回键时间
     */
    private long                                       lastBackPressTime;
    /**
     * 侧滑菜单
     */
    private SlidingMenu                                slidingMenu;
    /**
     * requestConfigData sets this to false while its request is in flight. initTabView sets it to
     * true once the tabs are built.
     */
    private boolean                                    tabInitSuccess;
    /**
     * 是否从登录页面跳转过来
     */
    private boolean                                    fromLogin;
    /**
     * A new task is created on every resume and dropped on every pause.
     */
    private MasterDetailPollingQueryTask               pollingQueryTask;

    private WelcomeFragment                            welcomeFragment;

    @Override
    public int getLayoutResID() {
        // This is the layout that the base activity inflates.
        return R.layout.act_homepage;
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setBackgroundDrawable(null);
        mFragmentManager = getSupportFragmentManager();
        // The welcome overlay is added before the login check, so a logged-out user still sees it
        // unless the intent says they came from login.
        fromLogin = getIntent().getBooleanExtra("isFromLogin", false);
        if (!fromLogin) {
            showWelcomeFragment();
        }
        // For a logged-out user nothing else is set up: no receivers, tabs, fragments or play
        // controller. onPause, onStart, onResume and onBackPressed make the same check.
        if (!AccountUtil.isLogin()) {
            return;
        }
        // A failure here is only logged and setup continues, but any registration after the
        // failing call in this block is skipped.
        try {
            baseActivityHelper.addRunningActivity(this);
            registerHomeReceiver();
            baseActivityHelper.registerBaseReceiver(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The saved tab id is restored; when it is absent, the cloud tab is used.
        if (bundle != null) {
            currentTabId = bundle.getInt("currentTabId", TabConstant.TAB_CLOUD);
        }
        // Both requests reply later and each reply rebuilds the tab bar. initTabView below draws
        // the tabs at once from whatever flags the config manager already holds.
        requestThemeConfiguration();
        requestDeviceDetail();
        setupSlidingMenu();
        initTabView();
        addResourceCloudFragment();
        loadCdAnimation();
        // initData reads the header views and the presenter, so it runs after binding and after
        // the presenter exists.
        initData();
        CheckUpdateService.launch(this, true, false);

        // The same check is repeated in onNewIntent, so only the most recent intent decides
        // whether the next master-info reply reruns initData.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("ACTIVITY_FORM_SERVICE"))) {
            needInitData = true;
        } else {
            needInitData = false;
        }

        setupPlayController();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HomeOperationDialog.dismissOperationDialog(getSupportFragmentManager());
        // A failure, such as unregistering a receiver that a logged-out onCreate never registered,
        // is logged, and the steps after the failing call in this block do not run.
        try {
            unregisterHomeReceiver();
            baseActivityHelper.unRegisterBaseReceiver(this);
            baseActivityHelper.removeRunningActivity(this);
            removeAllFragments();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d(SIMPLE_CLASS_NAME, "----onNewIntent----");

        // With no masters on the account the user is sent to the add-device screen. finish does
        // not return, so the rest of this method still runs.
        if (AccountUtil.getMasterCount() == 0) {
            PreAddPuddingActivity.launch(this, true, true);
            finish();
        }

        if (intent == null) {
            return;
        }

        // A refresh happens when EXTRA_NEED_REFRESH is set or the baby info changed. The baby-info
        // case also slides the side menu closed.
        boolean needRefresh = intent.getBooleanExtra("EXTRA_NEED_REFRESH", false);
        if (intent.getBooleanExtra(KEY_BABY_INFO_CHANGED, false)) {
            slidingMenu.showContent();
            needRefresh = true;
        }
        if (needRefresh) {
            initData();
        }

        // A new intent without the extra clears any pending needInitData left by an earlier one.
        if (!TextUtils.isEmpty(intent.getStringExtra("ACTIVITY_FORM_SERVICE"))) {
            needInitData = true;
        } else {
            needInitData = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A logged-out session registered nothing, so there is nothing to release.
        if (!AccountUtil.isLogin()) {
            return;
        }
        try {
            baseActivityHelper.unregisterDialogReceiver(this);
            baseActivityHelper.onPause();
            // Polling stops whenever the screen is paused, and onResume starts a new task.
            stopPollingQuery();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This call sits outside the try, so it runs even when a call inside the try throws.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!AccountUtil.isLogin()) {
            return;
        }

        // The device fragment exists only after its tab was opened once. Its album is refreshed on
        // every start after that.
        if (mDeviceFragment != null) {
            mDeviceFragment.refreshDeviceAlum();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!AccountUtil.isLogin()) {
            return;
        }
        // A config refresh deferred by a broadcast happens here, before the main-control list is
        // fetched.
        refreshConfigIfNeeded();

        try {

            presenter.getMainCtrlListFromNet();

            baseActivityHelper.registerDialogReceiver(this);
            // 开启轮询
            startPollingQuery();
        } catch (Exception e) {
            e.printStackTrace();
        }

        addOrRefreshLeftFragment();

        // greenrobot EventBus throws when the same subscriber registers twice, so the check keeps
        // repeated resumes safe.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Notification id 107 is cleared each time the home screen resumes.
        NotifyManager.getInstance().clearNotify(107);

    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        bundle.putInt("currentTabId", currentTabId);
    }

    /**
     * This runs only when a broadcast has raised the flag. It refetches config, refreshes the
     * device tab's battery and volume when both that fragment and a current master exist, and then
     * lowers the flag, so later resumes do nothing until another broadcast arrives.
     */
    private void refreshConfigIfNeeded() {
        Log.d(SIMPLE_CLASS_NAME, "IS_REFRESH_CONFIG_DATA:" + IS_REFRESH_CONFIG_DATA);
        if (IS_REFRESH_CONFIG_DATA) {
            requestConfigData();
            if (mDeviceFragment != null) {
                if (currentMaster != null) {
                    mDeviceFragment.refreshBatteryAndVolume(currentMaster);
                }

            }
            IS_REFRESH_CONFIG_DATA = false;

        }
    }

    /**
     * Reloads the home state from stored account data: it applies the theme color to the header,
     * status bar and status text, reloads the current master, requests config (which rebuilds the
     * tabs), switches master, fetches master detail and applies the last known play status. Bound
     * views and a non-null presenter are required.
     */
    public void initData() {
        mHomepageTopBg.setBackgroundColor(ThemeConfigManager.getInstance().getmThemeColor());
        setStatusBarColor(ThemeConfigManager.getInstance().getmThemeColor());
        mMasterStatusTv.setTextColor(ThemeConfigManager.getInstance().getmThemeColor());
        masterId = AccountUtil.getCurrentMasterId();
        currentMaster = AccountUtil.getCurrentMaster();
        requestConfigData();
        switchMaster(true);
        presenter.getMasterDetailFromNet();
        updatePlayStatus(MasterStateManager.getInstance().getMasterStatusData());
    }

    private void showWelcomeFragment() {
        // The welcome overlay uses a fixed status bar color. removeWelcomeFragment restores the
        // theme color.
        setStatusBarColor(0xFF7ACD27);
        if (welcomeFragment == null) {
            welcomeFragment = new WelcomeFragment();
        }
        // commitAllowingStateLoss lets the overlay be added or removed even after instance state
        // has been saved.
        mFragmentManager.beginTransaction().add(R.id.top_layout, welcomeFragment)
                .commitAllowingStateLoss();
    }

    /**
     * The side menu's frame is set before the left fragment is placed into it. Opening the menu
     * refetches the main-control list, so the menu shows current data.
     */
    private void setupSlidingMenu() {
        setBehindContentView(R.layout.slidingmenu_frame);
        addOrRefreshLeftFragment();
        slidingMenu = getSlidingMenu();
        slidingMenu.setShadowWidthRes(R.dimen.slidingmenu_shadow_width);
        slidingMenu.setShadowDrawable(R.drawable.slidingmenu_shadow);
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        slidingMenu.setTouchModeAbove(0);
        slidingMenu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
            @Override
            public void onOpened() {
                presenter.getMainCtrlListFromNet();
            }
        });
    }

    /**
     * Each controller button starts MediaService with an action code in the TAG_ACTION extra.
     * updatePlayController then sets the starting visibility from the service's current state.
     */
    private void setupPlayController() {
        mPlayControllerView
                .setOnPlayControllerViewListener(new PlayControllerView.OnPlayControllerViewListener() {
                    @Override
                    public void onClickPlayNextSong() {
                        sendMediaAction(4);
                    }

                    @Override
                    public void onClickPlayPreviousSong() {
                        sendMediaAction(3);
                    }

                    @Override
                    public void onClickResumePauseSong() {
                        sendMediaAction(1);
                    }
                });
        updatePlayController();
    }

    /**
     * The controller is shown, with the current title and play state, only when MediaService
     * reports playing; otherwise it is hidden.
     */
    private void updatePlayController() {
        if (MediaService.isPlaying()) {
            mPlayControllerView.setVisibility(View.VISIBLE);
            mPlayControllerView.setSongName(MediaService.mCurrentTitle);
            mPlayControllerView.setPlayStatus();
        } else {
            mPlayControllerView.setVisibility(View.GONE);
        }
    }

    /**
     * This is the handler for broadcast code ACTION_PLAY. It makes the controller visible if
     * needed and shows the current title in its playing state.
     */
    private void showPlayingController() {
        if (mPlayControllerView.getVisibility() == View.GONE) {
            mPlayControllerView.setVisibility(View.VISIBLE);
        }
        mPlayControllerView.setSongName(MediaService.mCurrentTitle);
        mPlayControllerView.setPlayStatus();
    }

    /**
     * This is the handler for ACTION_PAUSE. The controller stays visible but switches to its
     * stopped state, and the title is left as it was.
     */
    private void showStoppedController() {
        if (mPlayControllerView.getVisibility() == View.GONE) {
            mPlayControllerView.setVisibility(View.VISIBLE);
        }
        mPlayControllerView.setStopStatus();
    }

    /**
     * This is the handler for ACTION_STOP. Besides hiding the view, it blanks the title, resets
     * the state and collapses the panel, so the next show starts clean.
     */
    private void hidePlayController() {
        if (mPlayControllerView.getVisibility() == View.VISIBLE) {
            mPlayControllerView.setVisibility(View.GONE);
        }
        mPlayControllerView.setSongName("");
        mPlayControllerView.setStopStatus();
        mPlayControllerView.hideControllerPanel();
    }

    /**
     * Every call delivers a new start intent to MediaService, carrying only the action code.
     */
    private void sendMediaAction(int action) {
        Intent intent = new Intent(this, MediaService.class);
        intent.putExtra(TAG_ACTION, action);
        startService(intent);
    }

    private void loadCdAnimation() {
        // 载入动画
        cdRotateAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_roating_cd);
        // A linear interpolator keeps the rotation at a constant speed instead of easing in and
        // out at each loop.
        LinearInterpolator lin = new LinearInterpolator();
        cdRotateAnimation.setInterpolator(lin);
    }

    /**
     * A repeated "start" status would otherwise restart the animation and make the disc jump back
     * to its starting angle.
     */
    private void startCdAnimation() {
        if (mRightCDIV != null) {
            // 未播放时，再播放
            if (mRightCDIV.getAnimation() == null) {
                mRightCDIV.startAnimation(cdRotateAnimation);
            }
        }
    }

    /**
     * This also hides the image, so a caller that wants the disc visible must set visibility after
     * calling it, as the pause branch of updatePlayStatus does.
     */
    private void stopCdAnimation() {
        if (mRightCDIV != null) {
            mRightCDIV.clearAnimation();
            mRightCDIV.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Two of the listened actions are the system close-dialogs action and the local
     * TAG_PLAY_STATUS_CHANGE action; the rest are app actions handled in homePageReceiver.
     */
    private void registerHomeReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.minonix.rtoy.action.ChangeCurrentMaster");
        filter.addAction("com.minonix.rtoy.action.ChangeMasterName");
        filter.addAction("com.minonix.rtoy.action.receiver_state_change_push_incoming");
        filter.addAction("com.minonix.rtoy.action.receiver.familydynamics");
        filter.addAction("com.minonix.rtoy.action.receiver.updatehome");
        filter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        filter.addAction("com.minonix.rtoy.action.receiver.update.message.hint");
        filter.addAction("com.minonix.rtoy.action.receiver.homepage.requestData.data");
        filter.addAction(TAG_PLAY_STATUS_CHANGE);
        registerReceiver(homePageReceiver, filter);
    }

    private void unregisterHomeReceiver() {
        unregisterReceiver(homePageReceiver);
    }

    private final BroadcastReceiver homePageReceiver = new BroadcastReceiver() {
                                                   @Override
                                                   public void onReceive(Context context,
                                                                         Intent intent) {
                                                       String action = intent.getAction();
                                                       Log.i(SIMPLE_CLASS_NAME,
                                                           "mHomePageReceiver onReceive action:"
                                                                   + action);
                                                       if ("com.minonix.rtoy.action.ChangeCurrentMaster"
                                                           .equalsIgnoreCase(action)
                                                               || "com.minonix.rtoy.action.ChangeMasterName"
                                                                   .equalsIgnoreCase(action)) {
                                                           // A change of current master or of its name reloads
                                                           // the master without animation and refreshes the
                                                           // side menu.
                                                           switchMaster(false);
                                                           addOrRefreshLeftFragment();
                                                       } else if ("com.minonix.rtoy.action.receiver_state_change_push_incoming"
                                                           .equalsIgnoreCase(action)
                                                               || "com.minonix.rtoy.action.receiver.familydynamics"
                                                                   .equalsIgnoreCase(action)) {

                                                       } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS
                                                           .equalsIgnoreCase(action)
                                                               || "com.minonix.rtoy.action.receiver.updatehome"
                                                                   .equalsIgnoreCase(action)) {

                                                           // No request is made here. The flag is handled at
                                                           // the next onResume, through refreshConfigIfNeeded.
                                                           IS_REFRESH_CONFIG_DATA = true;

                                                       } else if ("com.minonix.rtoy.action.receiver.update.message.hint"
                                                           .equals(action)) {

                                                       } else
                                                           if ("com.minonix.rtoy.action.receiver.homepage.requestData.data"
                                                               .equals(action)) {

                                                               // The presenter is null after detachPresenter, but
                                                               // the cloud data is still refreshed.
                                                               if (presenter != null) {
                                                                   presenter
                                                                           .getMasterDetailFromNet();

                                                               }
                                                               refreshCloudData();
                                                           } else if (TAG_PLAY_STATUS_CHANGE
                                                               .equals(action)) {
                                                               // A missing extra gives -1, which falls through to
                                                               // the default case and changes nothing.
                                                               int mediaAction = intent
                                                                       .getIntExtra(TAG_ACTION, -1);

                                                               switch (mediaAction) {
                                                                   case ACTION_PLAY:
                                                                       showPlayingController();
                                                                       break;
                                                                   case ACTION_PAUSE:
                                                                       showStoppedController();
                                                                       break;
                                                                   case ACTION_STOP:
                                                                       hidePlayController();
                                                                       break;
                                                                   default:
                                                                       break;
                                                               }
                                                           }
                                                   }
                                               };

    /**
     * The new task is registered with the polling receiver, and each tick fetches master detail.
     * stopPollingQuery unregisters this same instance, so starts and stops must stay paired across
     * resume and pause.
     */
    private void startPollingQuery() {
        pollingQueryTask = new MasterDetailPollingQueryTask(new ExecuteListener() {
            @Override
            public void execute() {
                if (presenter != null) {
                    presenter.getMasterDetailFromNet();
                }
            }
        });
        PollingQueryBroadCastReceiver.registerPollingQueryTask(this, pollingQueryTask);
    }

    private void stopPollingQuery() {
        PollingQueryBroadCastReceiver.unRegisterPollingQueryTask(this, pollingQueryTask);
        pollingQueryTask = null;
    }

    /**
     * This is the presenter's reply after a master-detail fetch. It first exits to the add-device
     * screen when the account has no masters, then runs a pending initData. Status 2 only
     * refreshes the side menu. Status 1 reloads the master, rewrites the baby module and checks
     * family dynamics. Other values do nothing further.
     */
    @Override
    public void getMasterInfoSuccess(int status) {
        if (AccountUtil.getMasterCount() == 0) {
            // Polling stops before leaving, so the task does not keep fetching for a finishing
            // activity.
            stopPollingQuery();
            PreAddPuddingActivity.launch(this, true, true);
            finish();
            return;
        }

        if (needInitData) {
            initData();
            needInitData = false;
        }
        if (2 == status) {
            addOrRefreshLeftFragment();
        } else if (1 == status) {
            switchMaster(false);
            refreshBabyInfo();

            checkFamilyDynamics();
        }
    }

    @Override
    public void getMasterInfoError(int errorCode) {
    }

    @Override
    public void onBackPressed() {
        if (!AccountUtil.isLogin()) {
            finish();
            return;
        }
        VideoFragment video = findVideoFragment();
        if (video != null && video.isVisible() && video.onBackPressed()) {
            return;
        }
        exitOnDoubleBack();
    }

    @Override
    public void attachPresenter() {
        // The presenter receives this activity both as its constructor argument and through
        // attachView.
        mThemeConfigManager = ThemeConfigManager.getInstance();
        presenter = new MasterInfoPresenterImpl(this);
        presenter.attachView(this);

    }

    @Override
    public void detachPresenter() {
        presenter.detachView();
        presenter = null;
    }

    /**
     * 切换主机
     */
    public void switchMaster(boolean needShowAnimation) {
        // 更新布丁信息
        currentMaster = AccountUtil.getCurrentMaster();
        // 无主机
        if (currentMaster == null) {
            return;
        }
        if (TextUtils.isEmpty(currentMaster.getId())) {
            return;
        } else if (!masterId.equals(currentMaster.getId())) {
            masterId = currentMaster.getId();
        }
        if (findResourceCloudFragment() == null) {
            mHomepagePuddingName.setText(currentMaster.getName());
        } else {
            if (getVisibleFragment() == findResourceCloudFragment()) {
                mHomepagePuddingName.setText(currentMaster.getName());
            }
        }

        // A status request is triggered for the master just loaded.
        MasterStateManager.getInstance().triggerRequestStatus(0);

    }

    public void refreshBabyInfo() {
        if (currentMaster != null) {
            // Baby info is read for this master's id and reconciled into the last home data. The
            // boolean result is ignored.
            BabyInfoData localInfo = AccountUtil.getCurrentBabyInfoData(currentMaster.getId());
            isRefreshBabyInfo(homePageData, localInfo);
        }

    }

    /**
     * Each fragment is removed in its own transaction. The fields keep their references
     * afterwards.
     */
    public void removeFragment() {
        if (mMotionControlFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(mMotionControlFragment)
                    .commitAllowingStateLoss();
        }
        if (mDeviceFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(mDeviceFragment)
                    .commitAllowingStateLoss();
        }
        if (mVideoFragment != null) {
            getSupportFragmentManager().beginTransaction().remove(mVideoFragment)
                    .commitAllowingStateLoss();
        }
    }

    // 添加云素材播放页碎片
    private void addResourceCloudFragment() {
        if (Util.isActivityFinishing(this)) {
            return;
        }
        // A fragment found by tag, for example after recreation, is reused. The listener is set in
        // both cases, so either fragment reports to this activity.
        ResourceCloudFragment fragment = findResourceCloudFragment();
        if (fragment == null) {
            fragment = ResourceCloudFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_center, fragment, "ResourceCloudFragment")
                    .commitAllowingStateLoss();
        }
        fragment.setRequestDataListener(requestDataListener);
    }

    // 替换云素材播放页碎片
    private void replaceResourceCloudFragment() {
        if (Util.isActivityFinishing(this)) {
            return;
        }
        // The old cloud fragment is removed and a fresh one is added under the same tag, so the
        // newly chosen master's data loads from scratch.
        ResourceCloudFragment fragment = findResourceCloudFragment();
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().remove(fragment)
                    .commitAllowingStateLoss();
        }
        ResourceCloudFragment newFragment = ResourceCloudFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_center, newFragment, "ResourceCloudFragment")
                .commitAllowingStateLoss();
        newFragment.setRequestDataListener(requestDataListener);
    }

    private void showCenterFragment() {
        mHomepageDateAnimation.setVisibility(View.GONE);
        mCentersFragmentFl.setVisibility(View.VISIBLE);
    }

    /**
     * 切换主机
     */
    public void changeMaster() {
        showCenterFragment();
        switchMaster(true);
        replaceResourceCloudFragment();
        requestConfigData();
        mHomepagePuddingName.setText(currentMaster.getName());
        initTabView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the device fragment only when its tab has been opened at least once.
        if (mDeviceFragment != null) {
            mDeviceFragment.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Both helpers do nothing until the cloud fragment is found by tag. This one asks it to
     * refresh, and requestCloudData asks it to request data.
     */
    private void refreshCloudData() {
        if (findResourceCloudFragment() != null) {
            findResourceCloudFragment().refreshData();
        }
    }

    private void requestCloudData() {
        if (findResourceCloudFragment() != null) {
            findResourceCloudFragment().requestData();
        }
    }

    /**
     * The connection type is ignored; any network change refetches the config.
     */
    public void networkChanged(String connectType) {
        requestConfigData();
    }

    public void networkOffline() {
        requestCloudData();
        hideLoading();
        Toaster.show(R.string.network_disable);
    }

    @OnClick({
            R.id.homepage_more, R.id.iv_collection_play_music
    })
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.id_notify_bar:
                break;
            case R.id.homepage_more:
                if (slidingMenu.isMenuShowing()) {
                    slidingMenu.showContent(true);
                } else {
                    slidingMenu.showMenu(true);
                }
                break;
            case R.id.iv_collection_play_music:
                HomePageCenterData homePageData = MasterStateManager.getInstance()
                        .getPlayingHomePageData();
                if (homePageData != null) {
                    PlayPageActivity.startPlayPageActivity(HomePageActivity.this, homePageData, "",
                        false, false, true);
                } else {
                    Toaster.show(getString(R.string.no_play_tips));
                }
                break;
        }
    }

    /** 监听事件 */
    public void onEventMainThread(final MasterStatusChangeEvent event) {
        Log.d(SIMPLE_CLASS_NAME, "MasterStatusChangeEvent");
        updatePlayStatus(event.getMasterStatusData());
    }

    /**
     * Maps the device's play status onto the disc image. "start" or "loading" shows it spinning,
     * "pause" stops it but keeps it visible, and any other status or missing play info hides it.
     * Null status data hides the disc and shows the offline text; otherwise the online flag sets
     * the status text.
     */
    private void updatePlayStatus(MasterStatusData masterStatusData) {
        if (masterStatusData != null) {
            PlayInfoData playInfoData = masterStatusData.getPlayinfo();
            if (playInfoData != null) {
                Log.d(SIMPLE_CLASS_NAME, "playInfoData=" + playInfoData.getStatus());
                if (TextUtils.equals(playInfoData.getStatus(), "start")
                    || TextUtils.equals(playInfoData.getStatus(), "loading")) {
                    mRightCDIV.setVisibility(View.VISIBLE);
                    startCdAnimation();
                } else if (TextUtils.equals(playInfoData.getStatus(), "pause")) {
                    stopCdAnimation();
                    mRightCDIV.setVisibility(View.VISIBLE);
                } else {
                    mRightCDIV.setVisibility(View.INVISIBLE);
                    stopCdAnimation();
                }
            } else {
                mRightCDIV.setVisibility(View.INVISIBLE);
                stopCdAnimation();
            }
            setMasterStatusTv(masterStatusData.isOnline());
        } else {
            mRightCDIV.setVisibility(View.INVISIBLE);
            stopCdAnimation();
            mMasterStatusTv.setText("离线");
        }
    }

    /**
     * Exit needs two presses within 1500 ms. For example, a first press at 10000 shows the toast
     * and records 10000; a press at 11200 gives 1200, which is at most 1500, so the activity
     * finishes. A press at 11600 gives 1600, so the toast shows again and 11600 is recorded.
     */
    private void exitOnDoubleBack() {
        if (System.currentTimeMillis() - lastBackPressTime > 1500) {
            Toaster.show(R.string.msg_exit_message);
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    /**
     * The four finders below look fragments up by tag. Each returns null until its fragment has
     * been added and that transaction has run.
     */
    private DeviceFragment findDeviceFragment() {
        return (DeviceFragment) getSupportFragmentManager().findFragmentByTag(DeviceFragment.TAG);
    }

    private VideoFragment findVideoFragment() {
        return (VideoFragment) getSupportFragmentManager().findFragmentByTag(VideoFragment.TAG);
    }

    private ResourceCloudFragment findResourceCloudFragment() {
        return (ResourceCloudFragment) getSupportFragmentManager().findFragmentByTag(
            "ResourceCloudFragment");
    }

    private MotionControlFragment findMotionControlFragment() {
        return (MotionControlFragment) getSupportFragmentManager().findFragmentByTag(
            MotionControlFragment.TAG);
    }

    /**
     * Returns the visible center tab fragment, if any.
     */
    public Fragment getVisibleFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isVisible() && fragment.getId() == R.id.fl_center)
                return fragment;
        }
        return null;
    }

    /**
     * Builds the tabs in a fixed order: message if chat is on, cloud always, then remote control,
     * video, book and alarm if their flags are on, and device always. For example, with only chat
     * and alarm on, the bar is message, cloud, alarm, device. When the tab view is null it returns
     * before building, and tabInitSuccess keeps its previous value.
     */
    public void initTabView() {
        List<CustomTabView.TabInfo> tabData = new ArrayList<>(4);
        // 通讯录的逻辑
        if (mThemeConfigManager.isChat) {
            tabData.add(new CustomTabView.TabInfo(TabConstant.TAB_MESSAGE,
                    R.drawable.btn_message_sel, R.drawable.btn_message_nor,
                    getString(R.string.tab_message)));
        }
        // 云素材的逻辑
        tabData.add(new CustomTabView.TabInfo(TabConstant.TAB_CLOUD,
                R.drawable.btn_cloud_sel, R.drawable.btn_cloud_nor, getString(R.string.tab_cloud)));

        // 运动控制的逻辑
        if (mThemeConfigManager.isSportControl) {
            tabData.add(new CustomTabView.TabInfo(TabConstant.TAB_REMOTE_CONTROL,
                    R.drawable.btn_distant_control_nor, R.drawable.btn_distant_control_nor,
                    getString(R.string.tab_remote_control)));
        }
        // 是否是远程看护
        if (mThemeConfigManager.isRemoteNurse) {
            tabData.add(new CustomTabView.TabInfo(TabConstant.TAB_VIDEO,
                    R.drawable.icon_homeapge_video_press, R.drawable.icon_homeapge_video,
                    getString(R.string.tab_video)));
        }
        // 图书
        if (mThemeConfigManager.mIsBook) {
            tabData.add(new CustomTabView.TabInfo(TabConstant.TAB_PICTURE_BOOK,
                    R.drawable.icon_homepage_book, R.drawable.icon_homepage_book,
                    getString(R.string.tab_book)));
        }

        if (mThemeConfigManager.isAlarm) {
            tabData.add(new CustomTabView.TabInfo(TabConstant.TAB_ALARM,
                    R.drawable.icon_alarm_nor, R.drawable.icon_alarm_nor,
                    getString(R.string.tab_alarm)));
        }

        // 设备管理的逻辑
        tabData.add(new CustomTabView.TabInfo(TabConstant.TAB_DEVICE, R.drawable.btn_baby_sel,
                R.drawable.btn_baby_nor, getString(R.string.tab_device)));

        if (mTabView == null) {
            return;
        }
        initTabs(tabData);
        tabInitSuccess = true;
        // After a rebuild, the cloud fragment is told to handle its course-plan part, if it
        // exists.
        if (findResourceCloudFragment() != null) {

            findResourceCloudFragment().handleCoursePlanePart();
        }
    }

    public boolean isInitTabSuccess() {
        return tabInitSuccess;
    }

    public int getCurrentTabId() {
        return currentTabId;
    }

    /**
     * The tab click handler keeps the center area on one fragment at a time. Alarm, message and
     * book open separate activities and leave currentTabId unchanged. Cloud, device, video and
     * remote control hide every center fragment first, then show theirs or add it on first use.
     */
    private void initTabs(List<CustomTabView.TabInfo> tabs) {
        mTabView.initTab(tabs, new CustomTabView.onTabClickListener() {
            @Override
            public void onTabClick(int tabId) {
                // 闹钟、聊天、绘本页是单独的页面，不记录当前 tab
                if (tabId == TabConstant.TAB_ALARM
                        || tabId == TabConstant.TAB_MESSAGE
                        || tabId == TabConstant.TAB_PICTURE_BOOK) {

                } else {
                    currentTabId = tabId;
                }

                switch (tabId) {
                    case TabConstant.TAB_CLOUD:
                        MobclickAgent.onEvent(HomePageActivity.this, "cloud_source");
                        // The cloud tab shows the master name as its title; the other in-page tabs
                        // show their tab label.
                        mHomepagePuddingName.setText(currentMaster.getName());
                        // hideFragments commits the transaction it is given. Showing the target
                        // then uses a separate transaction that runs after it.
                        hideFragments(mFragmentManager.beginTransaction());
                        invalidateOptionsMenu();
                        mFragmentManager.beginTransaction().show(findResourceCloudFragment())
                                .commit();
                        mTabView.changeTabDrawable(tabId);
                        break;
                    case TabConstant.TAB_DEVICE:
                        MobclickAgent.onEvent(HomePageActivity.this, "tab_device");
                        mHomepagePuddingName.setText(getString(R.string.tab_device));
                        hideFragments(mFragmentManager.beginTransaction());
                        // The first visit adds the fragment under its tag. Later visits find it by
                        // tag and show it.
                        if (findDeviceFragment() == null) {
                            FragmentManager fm = getSupportFragmentManager();
                            mDeviceFragment = DeviceFragment.newInstance();
                            fm.beginTransaction()
                                    .add(R.id.fl_center, mDeviceFragment, DeviceFragment.TAG)
                                    .commitAllowingStateLoss();

                        } else {
                            mFragmentManager.beginTransaction().show(findDeviceFragment()).commit();
                        }
                        mTabView.changeTabDrawable(tabId);

                        break;
                    case TabConstant.TAB_VIDEO:

                        MobclickAgent.onEvent(HomePageActivity.this, "tab_video");
                        mHomepagePuddingName.setText(getString(R.string.tab_video));
                        hideFragments(mFragmentManager.beginTransaction());

                        if (findVideoFragment() == null) {
                            FragmentManager fm = getSupportFragmentManager();
                            mVideoFragment = VideoFragment.newInstance();
                            fm.beginTransaction()
                                    .add(R.id.fl_center, mVideoFragment, VideoFragment.TAG)
                                    .commitAllowingStateLoss();

                        } else {
                            mFragmentManager.beginTransaction().show(findVideoFragment()).commit();
                        }

                        break;
                    case TabConstant.TAB_ALARM:

                        // The alarm screen is opened with the course-plan album list held by the
                        // cloud fragment.
                        HomeAlarmListActivity.launch(HomePageActivity.this, findResourceCloudFragment().getCoursePlanAlbumList());
                        break;
                    case TabConstant.TAB_REMOTE_CONTROL:

                        MobclickAgent.onEvent(HomePageActivity.this, "tab_sports");
                        mHomepagePuddingName.setText(getString(R.string.tab_remote_control));
                        hideFragments(mFragmentManager.beginTransaction());
                        if (findMotionControlFragment() == null) {
                            FragmentManager fm = getSupportFragmentManager();
                            mMotionControlFragment = MotionControlFragment.newInstance();
                            fm.beginTransaction()
                                    .add(R.id.fl_center, mMotionControlFragment,
                                        MotionControlFragment.TAG).commitAllowingStateLoss();

                        } else {
                            mFragmentManager.beginTransaction()
                                    .show(findMotionControlFragment()).commit();
                        }
                        break;
                    case TabConstant.TAB_PICTURE_BOOK:

                        MobclickAgent.onEvent(HomePageActivity.this, "tab_pic-book");
                        PictureBookHomeActivity.launch(HomePageActivity.this);
                        break;
                    case TabConstant.TAB_MESSAGE:

                        MobclickAgent.onEvent(HomePageActivity.this, "weichat");
                        // Chat opens for the current master, and nothing happens when no master is
                        // stored.
                        MasterDetail master = AccountUtil.getCurrentMaster();
                        if (master != null) {
                            ChatActivity.launch(HomePageActivity.this, master.getId());
                        }

                        break;

                    default:
                        break;
                }
            }
        });
    }

    /**
     * Hides each center fragment that exists and commits the given transaction, so callers pass a
     * fresh one.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (findResourceCloudFragment() != null) {
            transaction.hide(findResourceCloudFragment());
        }
        if (findMotionControlFragment() != null) {
            transaction.hide(findMotionControlFragment());
        }

        if (findVideoFragment() != null) {
            transaction.hide(findVideoFragment());
        }
        if (findDeviceFragment() != null) {
            transaction.hide(findDeviceFragment());
        }
        transaction.commit();

    }

    /**
     * On success the returned module flags are stored in the config manager before the tabs are
     * rebuilt. On failure the tabs are rebuilt from the flags already held. Both callbacks check
     * that the activity is still alive before touching the UI.
     */
    void requestDeviceDetail() {
        mThemeConfigManager
                .getDeviceDetail(new CommonResultListener<ConfigModuleDatas>() {
                    @Override
                    public void onResultSuccess(ConfigModuleDatas result) {
                        if (HomePageActivity.this != null
                                && !HomePageActivity.this.isFinishing()
                                && HomePageActivity.this.mHomepageTopBg != null) {
                            mThemeConfigManager.isDeviceDetail(result);
                            initTabView();
                        }
                    }

                    @Override
                    public void onResultFailed(int errorCode) {
                        if (HomePageActivity.this != null && !HomePageActivity.this.isFinishing()
                                && mTabView != null) {

                            initTabView();
                        }
                    }
                });

    }

    /**
     * On success the theme is applied to the header background, the status text, the tab bar and
     * the status bar. On failure the reply is only logged and the current colors stay.
     */
    private void requestThemeConfiguration() {
        mThemeConfigManager
                .getThemeConfiguration(new CommonResultListener<ThemeConfigurationDatas>() {
                    @Override
                    public void onResultSuccess(ThemeConfigurationDatas datas) {
                        if (HomePageActivity.this != null && !HomePageActivity.this.isFinishing()
                                && HomePageActivity.this.mHomepageTopBg != null) {
                            Log.d(SIMPLE_CLASS_NAME, "ThemeConfigurationDatas："
                                    + JsonUtil.toJsonString(datas));
                            mThemeConfigManager.initThemeConfiguration(datas);
                            mHomepageTopBg.setBackgroundColor(mThemeConfigManager.getmThemeColor());
                            mMasterStatusTv.setTextColor(mThemeConfigManager.getmThemeColor());
                            initTabView();
                            setStatusBarColor(ThemeConfigManager.getInstance().getmThemeColor());
                        }

                    }

                    @Override
                    public void onResultFailed(int errorCode) {
                        Log.d(SIMPLE_CLASS_NAME, "ThemeConfigurationDatas：" + errorCode);
                    }
                });

    }

    /**
     * Does the same as requestDeviceDetail but first marks the tabs as not ready, so
     * isInitTabSuccess reports false until a reply rebuilds them. It does nothing before
     * attachPresenter has set the config manager.
     */
    public void requestConfigData() {
        if (mThemeConfigManager != null) {
            tabInitSuccess = false;
            mThemeConfigManager
                    .getDeviceDetail(new CommonResultListener<ConfigModuleDatas>() {
                        @Override
                        public void onResultSuccess(ConfigModuleDatas result) {
                            if (HomePageActivity.this != null
                                    && !HomePageActivity.this.isFinishing()) {
                                mThemeConfigManager.isDeviceDetail(result);
                                initTabView();
                            }
                        }

                        @Override
                        public void onResultFailed(int errorCode) {
                            if (HomePageActivity.this != null
                                    && !HomePageActivity.this.isFinishing()) {
                                initTabView();
                            }
                        }
                    });
        }

    }

    /**
     * Each fragment is removed in its own transaction and any exception is swallowed. The cached
     * manager is then nulled.
     */
    private void removeAllFragments() {
        try {
            if (mFragmentManager == null) {
                mFragmentManager = getSupportFragmentManager();
            }
            List<Fragment> mFragments = mFragmentManager.getFragments();

            if (mFragments != null && mFragments.size() > 0) {
                Log.i(SIMPLE_CLASS_NAME, "removeAllFragment mFragments.size：" + mFragments.size());
                for (Fragment mFragment : mFragments) {
                    mFragmentManager.beginTransaction().remove(mFragment).commit();
                }
                mFragments.clear();
            }
            mFragmentManager = null;
        } catch (Exception e) {

        }
    }

    /**
     * The first call places the side-menu fragment into its frame, and later calls ask the
     * existing one to refresh. Exceptions are swallowed.
     */
    private void addOrRefreshLeftFragment() {
        try {
            if (Util.isActivityFinishing(this)) {
                return;
            }
            if (mFragmentManager == null) {
                mFragmentManager = getSupportFragmentManager();
            }
            if (mFragmentManager.findFragmentByTag("HomePageLeftFragment") == null) {
                mFragmentManager
                        .beginTransaction()
                        .replace(R.id.slidingmenu_frame, new HomePageLeftFragment(),
                            "HomePageLeftFragment").commitAllowingStateLoss();
            } else {
                ((HomePageLeftFragment) mFragmentManager
                        .findFragmentByTag("HomePageLeftFragment")).refresh();
                Log.d(SIMPLE_CLASS_NAME, "addOrRefreshLeftFragment");
            }
        } catch (Exception e) {
        }
    }

    /**
     * The cloud fragment reports its loaded home data here. Success stores it and reconciles the
     * baby module with the account's baby info; failure clears it, which makes later
     * refreshBabyInfo calls a no-op. Both return early once the activity is finishing.
     */
    private ResourceCloudFragment.RequestDataListener requestDataListener = new ResourceCloudFragment.RequestDataListener() {
                                                        @Override
                                                        public void onSuccess(HomePageData homePageDataTemp) {
                                                            if (isFinishing()) {
                                                                return;
                                                            }
                                                            homePageData = homePageDataTemp;
                                                            isRefreshBabyInfo(
                                                                homePageData,
                                                                AccountUtil.getCurrentBabyInfoData());
                                                        }

                                                        @Override
                                                        public void onFailed() {
                                                            if (isFinishing()) {
                                                                return;
                                                            }
                                                            homePageData = null;
                                                        }
                                                    };

    /**
     * Treats the module at index 2 as the baby slot and returns whether it rewrote the list. It
     * returns false with no data, fewer than three modules, or local info equal to the slot's baby
     * info. Otherwise it removes index 2 if that module carries one of the two baby markers,
     * builds a new module and puts it at index 2. For example, [A,B,baby,C] becomes [A,B,C] and
     * then [A,B,new,C]; [A,B,X] keeps X and becomes [A,B,new,X].
     */
    public boolean isRefreshBabyInfo(HomePageData home, BabyInfoData localInfo) {

        if (home == null) {
            return false;
        }
        List<HomePageMoudles> list = home.getModules();
        if (list == null || list.size() < 3) {
            return false;
        }
        HomePageMoudles babyInfoModule = list.get(2);
        BabyInfoData projectorInfo = localInfo;
        if (projectorInfo != null && projectorInfo.equals(babyInfoModule.getBabyInfo())) {
            return false;
        }
        // 删除没宝宝 与 有宝宝标记
        String attr = babyInfoModule.getAttr();
        if (TextUtils.equals(attr, "not_hava_baby") || TextUtils.equals(attr, "have_baby")) {
            list.remove(2);
        }
        HomePageMoudles homePageMoudle = new HomePageMoudles();
        homePageMoudle.setTitle(BaseApplication.mApp.getString(R.string.home_page_no_growth_title));
        // 没有宝宝信息
        if (isBabyInfoEmpty(projectorInfo)) {
            homePageMoudle.setAttr("not_hava_baby");
            // 有宝宝信息 刷新宝宝信息
        } else {
            homePageMoudle.setAttr("have_baby");
            homePageMoudle.setBabyInfo(projectorInfo);
        }

        // After a removal from a three-module list only two remain, so appending still puts the
        // new module at index 2.
        if (list.size() > 2)
            list.add(2, homePageMoudle);
        else
            list.add(homePageMoudle);

        return true;

    }

    /**
     * Info counts as empty when it is null or when either the nickname or the age is an empty
     * string.
     */
    private boolean isBabyInfoEmpty(BabyInfoData data) {
        if (data == null || data.getNickname().isEmpty() || data.getAge().isEmpty()) {
            return true;
        }
        return false;
    }

    private void checkFamilyDynamics() {
        if (currentMaster == null) {
            return;
        }
        // A master without moment data counts as id 0, which is never greater than the stored
        // value unless that is negative.
        int familyDynamicsId = 0;
        FamilyDynamicsMomentEntity familyDynamicsData = currentMaster.getMoment();
        if (familyDynamicsData != null) {
            familyDynamicsId = familyDynamicsData.getMaxid();
        }

        // SharedPreferences keeps the largest family dynamics id already seen; a larger id
        // means there is news
        if (familyDynamicsId > SharedPreferencesUtil.getFamilyDynamicsFirstId(currentMaster.getId())) {
            // For example, with 40 stored and a max id of 42, the config is refetched and 42 is
            // saved, so a later poll that still reports 42 does nothing.
            requestConfigData();
            SharedPreferencesUtil
                    .setFamilyDynamicsFirstId(AccountUtil.getCurrentMasterId(), familyDynamicsId);
        }
    }

    /**
     * Does nothing if no welcome overlay was created. Otherwise it puts the theme color back on
     * the status bar and removes the overlay.
     */
    public void removeWelcomeFragment() {
        if (welcomeFragment == null) {
            return;
        }
        setStatusBarColor(ThemeConfigManager.getInstance().getmThemeColor());
        mFragmentManager.beginTransaction().remove(welcomeFragment).commitAllowingStateLoss();
    }

    /**
     * The status bar is made transparent and set to light mode before the color is applied.
     */
    private void setStatusBarColor(int color) {
        StatusBarUtil.setTransparent(HomePageActivity.this);
        StatusBarUtil.setLightMode(HomePageActivity.this);
        StatusBarUtil.setColor(HomePageActivity.this, color);
    }

    /**
     * Makes the status text visible if needed, then shows the online or offline label from the
     * flag.
     */
    public void setMasterStatusTv(boolean isOnline) {

        if (mMasterStatusTv.getVisibility() != View.VISIBLE) {
            mMasterStatusTv.setVisibility(View.VISIBLE);
        }
        if (!isOnline) {
            mMasterStatusTv.setText("离线");
        } else {
            mMasterStatusTv.setText("在线");
        }
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, HomePageActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required when startActivity is called from a context that is
        // not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void launch(Context context, boolean isFromLogin) {
        Intent intent = new Intent(context, HomePageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Passing true skips the welcome overlay in onCreate.
        intent.putExtra("isFromLogin", isFromLogin);
        context.startActivity(intent);
    }

    public static void launch(Context context, String fromService) {
        Intent intent = new Intent(context, HomePageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A non-empty value makes the next successful master-info reply rerun initData.
        intent.putExtra("ACTIVITY_FORM_SERVICE", fromService);
        context.startActivity(intent);
    }


    /**
     * setFlags replaces any flags already on the intent. EXTRA_NEED_REFRESH is read only in
     * onNewIntent, so a fresh onCreate ignores it.
     */
    public static void launchRefresh(Context context, boolean needRefresh) {
        Intent intent = new Intent(context, HomePageActivity.class);
        intent.putExtra("EXTRA_NEED_REFRESH", needRefresh);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
