/*
 * Runs the side drawer of the home screen, which shows the stored account's name and avatar, an
 * expandable list with one group per master, and entry points to account, device, membership and
 * order screens. setupViews reads the saved login data, tints icons with the current theme
 * colours, fills or updates the adapter, expands the current master and installs the list
 * listeners. refresh simply runs it again. Tapping a different master calls applyMaster, which
 * saves the new current ID, starts a detail request through the master presenter, and has
 * HomePageActivity reload device detail and theme configuration, each of which rebuilds the host
 * and calls refresh on success. Views are bound in onCreateView and unbound in onDestroyView, and
 * presenters live from attachPresenter to detachPresenter.
 */
package com.minonix.rtoyapp.home.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.ThemeConfigManager;
import com.minonix.rtoyapp.account.ui.activity.SettingUserActivity;
import com.minonix.rtoyapp.base.PlusBaseFragment;
import com.minonix.rtoyapp.bean.ConfigModuleDatas;
import com.minonix.rtoyapp.bean.ThemeConfigurationDatas;
import com.minonix.rtoyapp.bind.ui.activity.PreAddPuddingActivity;
import com.minonix.rtoyapp.home.adapter.HomePageLeftExpandableListAdapter;
import com.minonix.rtoyapp.home.presenter.DeviceInfoPresenter;
import com.minonix.rtoyapp.home.presenter.DeviceInfoPresenterImpl;
import com.minonix.rtoyapp.home.presenter.MasterInfoPresenter;
import com.minonix.rtoyapp.home.presenter.MasterInfoPresenterImpl;
import com.minonix.rtoyapp.home.ui.activity.HomePageActivity;
import com.minonix.rtoyapp.home.ui.view.MasterInfoView;
import com.minonix.rtoyapp.home.ui.view.OnChangeVolumeView;
import com.minonix.rtoyapp.member.ui.activity.MemberManagerActivity;
import com.minonix.rtoyapp.model.data.LoginData;
import com.minonix.rtoyapp.model.data.MasterDetail;
import com.minonix.rtoyapp.msgcenter.ui.activity.MsgCenterActivity;
import com.minonix.rtoyapp.network.ErrorCodeData;
import com.minonix.rtoyapp.setting.ui.activity.SettingNomalActivity;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.BitmapUtil;
import com.minonix.rtoyapp.utils.FitNavButtonUtils;
import com.minonix.rtoyapp.utils.PlusUtil;
import com.minonix.rtoyapp.view.CircleImageView;
import com.minonix.rtoyapp.vip.MemberRightActivity;
import com.minonix.rtoyapp.vip.MyVipOrderListActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * <p>
 * 侧滑栏界面，显示宝贝列表和账户相关入口
 */

public class HomePageLeftFragment extends PlusBaseFragment implements MasterInfoView ,OnChangeVolumeView {

    public static final String TAG = "HomePageLeftFragment";
    @Bind(R.id.rl_homepage_left_bg)
    RelativeLayout mRlHomepageLeft;
    @Bind(R.id.avatar)
    CircleImageView mImAvatar;
    @Bind(R.id.tv_account)
    TextView mTvUsername;
    @Bind(R.id.tv_add_device)
    TextView mTvAddDevice;
    @Bind(R.id.iv_add_device)
    ImageView mIvAddDevice;
    @Bind(R.id.homepage_left_lv)
    ExpandableListView mHomePageLeftLv;
    @Bind(R.id.view_line_head)
    View mViewLineHead;
    @Bind(R.id.arrow)
    ImageView mArrow;
    @Bind(R.id.member_iv)
    ImageView mMemberIv;

    /**
     * Host activity, refreshed on every setupViews and null when the fragment is detached or
     * hosted by another activity type, which is why the host calls below check it first.
     */
    private HomePageActivity mHomePageActivity;

    /**
     * Masters taken from the saved login data, and still null if no login data has been found yet.
     */
    private List<MasterDetail> mMasters;
    /**
     * Built once and reused on later refreshes until onDestroy clears it.
     */
    private HomePageLeftExpandableListAdapter mHomePageLeftExpandableListAdapter;
    private  ThemeConfigManager mThemeConfigManager;

    /**
     * Created in attachPresenter and set to null in detachPresenter.
     */
    MasterInfoPresenter mMasterInfoPresenter;
    DeviceInfoPresenter mDeviceInfoPresenter;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        new FitNavButtonUtils().fitNavButton(mRlHomepageLeft);

        setupViews();
    }

    // 根据页面的各种状态，更新页面
    private void setupViews() {
        mHomePageActivity = getHomePageActivity();
        mThemeConfigManager = ThemeConfigManager.getInstance();
        // 取本地保存的用户信息
        LoginData data = AccountUtil.getLoginData();
        // 设置当前所有的宝贝列表
        if (null != data) {
            // When login data is null, this whole block is skipped, so mMasters keeps its earlier
            // value and the header views keep whatever they showed before.
            mMasters = data.getMasters();
            // Later in this block the same view gets the left-bar add-device icon tinted with the
            // theme colour, and that replaces the drawable set here.
            mIvAddDevice.setImageDrawable(BitmapUtil.tintDrawable(getResources().getDrawable(R.drawable.btn_pudding_add)
                    , mThemeConfigManager.getmCharacterColor()));

            mArrow.setImageResource(R.drawable.icon_arrows);
            mMemberIv.setImageDrawable(BitmapUtil.tintDrawable(ContextCompat.getDrawable(getContext(), R.drawable.img_member), ThemeConfigManager.getInstance().getmThemeColor()));
            mTvAddDevice.setTextColor(ThemeConfigManager.getInstance().getmThemeColor());
            mIvAddDevice.setImageDrawable(BitmapUtil.tintDrawable(ContextCompat.getDrawable(getContext(), R.drawable.rtoy_left_bar_add_device_icon), ThemeConfigManager.getInstance().getmThemeColor()));

            mViewLineHead.setVisibility(View.GONE);
            mTvUsername.setText(data.getName());
            PlusUtil.showUserHeadImage(mImAvatar);
        }

        if (mHomePageLeftExpandableListAdapter == null) {
            // The adapter receives whatever mDeviceInfoPresenter holds at this moment, and later
            // refreshes do not pass it a new one.
            mHomePageLeftExpandableListAdapter = new HomePageLeftExpandableListAdapter(getActivity());
            mHomePageLeftExpandableListAdapter.setDeviceControlListener(mDeviceInfoPresenter);

            // An empty or null list skips setData, so the adapter keeps the data it already has
            // instead of being cleared.
            if (null != mMasters && mMasters.size() > 0) {
                mHomePageLeftExpandableListAdapter.setData(mMasters);
            }
            mHomePageLeftLv.setAdapter(mHomePageLeftExpandableListAdapter);
        } else {
            if (null != mMasters && mMasters.size() > 0) {
                mHomePageLeftExpandableListAdapter.setData(mMasters);
            }
            mHomePageLeftExpandableListAdapter.notifyDataSetChanged();
        }

        mHomePageLeftLv.setGroupIndicator(null);// 去掉分组指示器

        // 展开当前宝贝
        expandCurrentMaster();

        // 点击宝贝时切换当前宝贝
        mHomePageLeftLv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                          int groupPosition, long id) {
                // A different master switches the selection and returns false, so the list still
                // expands the tapped group. Tapping the current master only closes the drawer and
                // returns true, which consumes the tap so the group is not collapsed. If
                // getMasterById finds nothing, the group expands but the current master stays the
                // same.
                MasterDetail group = mHomePageLeftExpandableListAdapter.getGroup(groupPosition);
                String masterId = group.getId();
                String currentMasterId = AccountUtil.getCurrentMasterId();
                if(!masterId.equals(currentMasterId)) {// 上次显示的宝贝不是点击的宝贝的话，才全部重新请求
                    MasterDetail masterDetail = AccountUtil.getMasterById(masterId);
                    if(null != masterDetail) {
                        applyMaster(masterDetail);
                    }
                    return false;
                } else { // 上次显示的宝贝和点击的宝贝相同，则直接收起侧滑
                    showContentAndRefresh();
                    return true;
                }
            }
        });

        // 设置子项的点击监听
        mHomePageLeftLv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {// 详细的点击事件
                // Child type 3 opens the message centre, 4 opens member management and 5 opens
                // settings, and only 3 and 4 log an analytics event. Any other type does nothing,
                // and returning false leaves the click unconsumed.
                int clickItemType = mHomePageLeftExpandableListAdapter.getChild(groupPosition, childPosition).getType();
                switch (clickItemType) {
                    case 3:// 消息中心

                        MobclickAgent.onEvent(getActivity(), "message_center");
                        MsgCenterActivity.launch(getActivity());
                        break;
                    case 4:// 成员管理

                        MobclickAgent.onEvent(getActivity(), "member_manager");
                        MemberManagerActivity.launch(getActivity());
                        break;
                    case 5:// 设置
                        SettingNomalActivity.launch(getActivity());
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        // 只要展开一个分组，其他的就收起来
        mHomePageLeftLv.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            public void onGroupExpand(int groupPosition) {
                // Keeps at most one group open. For example, with three groups, expanding group 1
                // collapses groups 0 and 2.
                int len = mHomePageLeftLv.getExpandableListAdapter().getGroupCount();
                for (int i = 0; i < len; i++) {
                    if (i != groupPosition) {//close all other group
                        mHomePageLeftLv.collapseGroup(i);
                    }
                }
            }
        });

        // Runs whether or not login data exists, so the member icon always takes the current theme
        // colour.
        mMemberIv.setImageDrawable(BitmapUtil.tintDrawable(ContextCompat.getDrawable(getContext(), R.drawable.img_member), ThemeConfigManager.getInstance().getmThemeColor()));
    }

    /**
     * 重新加载数据，根据数据刷新界面
     */
    public void refresh(){
        // Running setupViews again also replaces the list listeners, because each setter overrides
        // the one set before.
        setupViews();
    }

    /**
     * Scans the masters in order, expands the first one whose ID matches the saved current ID, and
     * stops there. For example, with masters [A, B, C] and B current, it calls expandGroup(1), and
     * the expand listener then collapses the others. If nothing matches, no group is expanded
     * here.
     */
    private void expandCurrentMaster() {
        if (null != mMasters) {
            for (int i = 0; i < mMasters.size(); i++) {
                String masterId = mMasters.get(i).getId();
                String currentMasterId = AccountUtil.getCurrentMasterId();
                if (masterId.equals(currentMasterId)) {
                    mHomePageLeftLv.expandGroup(i);
                    return;
                }
            }
        }
    }

    /**
     * 选择宝贝以后采取的操作
     *
     * @param masterDetail
     */
    private void applyMaster(final MasterDetail masterDetail) {
        // Without a host activity, only the re-tinting at the end runs, and the selected master is
        // not saved.
        if (null != mHomePageActivity) {
            // 设置当前的宝贝
            AccountUtil.setCurrentMasterId(masterDetail.getId());
            // The adapter learns the new current ID before it is given the data and redrawn, so
            // the redraw shows the new selection.
            mHomePageLeftExpandableListAdapter.setCurrentMasterId(masterDetail.getId());
            mHomePageLeftExpandableListAdapter.setData(mMasters);

            // 当前宝贝改变以后，显示当前宝贝的信息
            mHomePageActivity.showContent();
            mHomePageLeftExpandableListAdapter.notifyDataSetChanged();

            // 保存好宝贝信息后，开始请求这个宝贝的数据
            mMasterInfoPresenter.getMasterDetailFromNet();

            mHomePageActivity.changeMaster();
            // 需要刷新主题颜色
            mHomePageActivity.mThemeConfigManager.getDeviceDetail(new CommonResultListener<ConfigModuleDatas>() {
                @Override
                public void onResultSuccess(ConfigModuleDatas configModuleDatas) {
                    Log.d(TAG,"ConfigModuleDatas："+configModuleDatas.toString());
                    // In this path refresh runs before the manager applies the device detail. The
                    // theme path below applies its configuration first and calls refresh last.
                    refresh();
                    mHomePageActivity.mThemeConfigManager.isDeviceDetail(configModuleDatas);
                    mHomePageActivity.removeFragment();
                    mHomePageActivity.initTabView();
                    mHomePageActivity.initData();
                    mHomePageActivity.requestConfigData();
                }

                @Override
                public void onResultFailed(int errorCode) {
                    mHomePageActivity.initTabView();
                }
            });
            mHomePageActivity.mThemeConfigManager.getThemeConfiguration(new CommonResultListener<ThemeConfigurationDatas>() {
                @Override
                public void onResultSuccess(ThemeConfigurationDatas themeConfigurationDatas) {
                    Log.d(TAG,"ThemeConfigurationDatas："+themeConfigurationDatas.toString());
                    mHomePageActivity.mThemeConfigManager.initThemeConfiguration(themeConfigurationDatas);
                    mHomePageActivity.removeFragment();
                    mHomePageActivity.initData();
                    mHomePageActivity.initTabView();
                    mHomePageActivity.requestConfigData();
                    refresh();
                }

                @Override
                public void onResultFailed(int errorCode) {
                    Log.d(TAG,"ThemeConfigurationDatas："+errorCode);
                    mHomePageActivity.initTabView();
                }
            });
        }
        // Uses whatever theme colour the manager holds right now. The asynchronous callbacks above
        // call refresh later, which tints these views again.
        mMemberIv.setImageDrawable(BitmapUtil.tintDrawable(ContextCompat.getDrawable(getContext(), R.drawable.img_member), ThemeConfigManager.getInstance().getmThemeColor()));
        mTvAddDevice.setTextColor(ThemeConfigManager.getInstance().getmThemeColor());
        mIvAddDevice.setImageDrawable(BitmapUtil.tintDrawable(ContextCompat.getDrawable(getContext(), R.drawable.rtoy_left_bar_add_device_icon), ThemeConfigManager.getInstance().getmThemeColor()));
    }


    @Override
    public int getLayoutResID() {
        return R.layout.act_homepage_left;
    }

    @Override
    public void attachPresenter() {
        // Each presenter gets this fragment as its view, which is why the class implements both
        // MasterInfoView and OnChangeVolumeView.
        mMasterInfoPresenter = new MasterInfoPresenterImpl(getActivity());
        mMasterInfoPresenter.attachView(this);
        mDeviceInfoPresenter = new DeviceInfoPresenterImpl(getActivity());
        mDeviceInfoPresenter.attachView(this);
    }

    @Override
    public void detachPresenter() {
        // After this, mMasterInfoPresenter is null, so applyMaster must not run until
        // attachPresenter has been called again.
        mMasterInfoPresenter.detachView();
        mMasterInfoPresenter = null;
        mDeviceInfoPresenter.detachView();
        mDeviceInfoPresenter = null;
    }

    @Override
    public void getMasterInfoSuccess(int isOnline) {
        if(null != mHomePageActivity) {// 当前显示的宝贝信息有改变
            mHomePageActivity.refreshBabyInfo();
        }
    }

    @Override
    public void getMasterInfoError(int errCode) {

    }

    public void refreshHomeReceiver(String intent) {

    }

    /**
     * Returns null when there is no activity or when the activity is not a HomePageActivity.
     */
    private HomePageActivity getHomePageActivity() {
        HomePageActivity homePageActivity = null;
        if(null != getActivity() && getActivity() instanceof HomePageActivity) {
            homePageActivity = (HomePageActivity) getActivity();
        }
        return homePageActivity;
    }

    private void showContentAndRefresh() {
        // Closes the drawer by showing the host's content, then redraws the list.
        if(null != mHomePageActivity) {
            mHomePageActivity.showContent();
            mHomePageLeftExpandableListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onChangeVolumeSuccess() {
        // The success text goes through the same showError display used for failures.
        showError(getString(R.string.change_device_volume_successful));
    }

    @Override
    public void onChangeVolumeFailure(int errCode) {
        showErrorMessage(errCode, getString(R.string.change_device_volume_failure));
    }

    private void showErrorMessage(int errCode, String defaultMessage) {
        // Looks up a message for the error code and falls back to the given text when the lookup
        // is empty or null. For example, an unmapped code shows the default volume-failure string.
        String errMsg = ErrorCodeData.getErrorMsg(errCode);
        if (TextUtils.isEmpty(errMsg)) {
            errMsg = defaultMessage;
        }
        showError(errMsg);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater,container,savedInstanceState);
        // Binding here fills the @Bind fields before onViewCreated calls setupViews, which reads
        // them.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the view fields after the view is destroyed, while the adapter and host reference
        // survive until onDestroy.
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With the adapter cleared, the next setupViews after the fragment is recreated builds a
        // new one and attaches it to the new list view.
        mHomePageLeftExpandableListAdapter = null;
        mHomePageActivity = null;
    }

    @OnClick({R.id.ll_my_account,R.id.ll_add_pudding,R.id.member_iv,R.id.my_vip_order_iv})
    public void onViewClick(View view) {
        // The same four IDs are wired to this method by the view binder. Every branch except the
        // account entry logs an analytics event before starting its screen.
        switch (view.getId()) {
            case R.id.ll_my_account:
                SettingUserActivity.launch(getActivity());
                break;

            case R.id.ll_add_pudding:
                MobclickAgent.onEvent(getActivity(), "add_new_device");
                PreAddPuddingActivity.launch(getActivity());
                break;

            case R.id.member_iv:
                MobclickAgent.onEvent(getActivity(), "minonix_member");
                MemberRightActivity.launch(getActivity());
                break;
            case R.id.my_vip_order_iv:
                MobclickAgent.onEvent(getActivity(), "album_purchased");
                MyVipOrderListActivity.launch(getActivity());
                break;
            default:
                break;
        }
    }


}
