/*
 * Shows the home resource page as one RecyclerView whose sections (banner, icon grid, baby info,
 * course plan, VIP albums, VIP banner, normal albums) are separate adapters stacked by a vlayout
 * DelegateAdapter. The fragment asks its presenter for data on creation, on pull-to-refresh and on
 * retry, and the presenter's view callbacks fill each section with the module handed to them.
 * preHandleData resets the sections that accumulate data, and onHandleDataCompleted ends the load:
 * it stops the spinner and hides the loading view 500 ms later through the task handler. Baby info
 * and VIP banner are inserted by index only when their data arrives, so the adapter order in
 * initView decides where they land.
 */
package com.minonix.rtoyapp.home_v1.ui;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.ThemeConfigManager;
import com.minonix.rtoyapp.baby.ui.activity.BabyListActivity;
import com.minonix.rtoyapp.baby.ui.activity.EditBabyInfoActivity;
import com.minonix.rtoyapp.bean.HomePageCateItem;
import com.minonix.rtoyapp.bean.HomePageCenterData;
import com.minonix.rtoyapp.bean.HomePageData;
import com.minonix.rtoyapp.bean.HomePageMoudles;
import com.minonix.rtoyapp.common.view.HomePageDataInfoChangeView;
import com.minonix.rtoyapp.commonlibrary.ui.BaseFragment;
import com.minonix.rtoyapp.courseplan.ui.CoursePlanActivity;
import com.minonix.rtoyapp.growthplan.ui.activity.GrowthPlanActivity;
import com.minonix.rtoyapp.home.ui.activity.HomePageActivity;
import com.minonix.rtoyapp.home_v1.adapter.ResourceAlbumAdapter;
import com.minonix.rtoyapp.home_v1.adapter.ResourceBabyInfoAdapter;
import com.minonix.rtoyapp.home_v1.adapter.ResourceBannerAdapter;
import com.minonix.rtoyapp.home_v1.adapter.ResourceCoursePlanAdapter;
import com.minonix.rtoyapp.home_v1.adapter.ResourceIconAdapter;
import com.minonix.rtoyapp.home_v1.adapter.ResourceVipAdapter;
import com.minonix.rtoyapp.home_v1.mvp.ResourceCloudContract;
import com.minonix.rtoyapp.home_v1.mvp.ResourceCloudPresenter;
import com.minonix.rtoyapp.playlist.ui.activity.PlayListActivity;
import com.minonix.rtoyapp.playlist.ui.activity.PlayPageActivity;
import com.minonix.rtoyapp.playlist.ui.activity.SearchActivity;
import com.minonix.rtoyapp.playlist.ui.other.PlayUtil;
import com.minonix.rtoyapp.resource.ui.activity.AllResourceSelectActivity;
import com.minonix.rtoyapp.resource.ui.activity.CateResourceActivity;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.SharedPreferencesUtil;
import com.minonix.rtoyapp.web.MinonixWebViewActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ResourceCloudFragment extends BaseFragment implements ResourceCloudContract.View {

    /**
     * This is an index into DelegateAdapter's adapter list. initView adds banner(0), icon(1),
     * coursePlan(2), vip(3) and album(4), so baby info inserted at 2 sits between the icon grid
     * and the course plan.
     */
    public static final int POSITION_BABY_INFO = 2;
    public static final int POSITION_VIP_ALBUM = 3;
    /**
     * With baby info already inserted, index 4 puts the VIP banner between the course plan and the
     * VIP albums. Without baby info, index 4 puts it before the album section.
     */
    public static final int POSITION_VIP_BANNER = 4;
    @Bind(R.id.swipeRefreshLayout) public SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.recyclerView) public RecyclerView recyclerView;
    @Bind(R.id.loadingLayout) public HomePageDataInfoChangeView loadingLayout;
    public static final String TAG = "ResourceCloudFragment";

    public DelegateAdapter delegateAdapter;

    public ResourceBannerAdapter bannerAdapter;
    public ResourceIconAdapter iconAdapter;
    public ResourceBabyInfoAdapter babyInfoAdapter;
    public ResourceCoursePlanAdapter coursePlanAdapter;
    public ResourceVipAdapter vipAdapter;
    public ResourceAlbumAdapter albumAdapter;
    public ResourceBannerAdapter vipBannerAdapter;

    public boolean bannerLoaded = false; //首页banner只允许拉取一次，vip的不存在该问题
    /**
     * Tracks whether vipBannerAdapter is currently in delegateAdapter, so updateBanner removes it
     * before inserting it again and it never appears twice.
     */
    public boolean vipBannerInserted = false;
    /**
     * This is never reset, so after the first baby info module every later one takes the
     * remove-and-reinsert path in updateBabyInfo.
     */
    public boolean babyInfoAdded = false;

    /**
     * Every course plan module received since the last preHandleData goes here.
     * handleCoursePlanePart shows the first one, and the course plan click passes the whole list
     * on.
     */
    public List<HomePageMoudles> coursePlanAlbumList = new ArrayList<>();

    public ResourceCloudContract.Presenter presenter;
    /**
     * Notified once per load: onSuccess from onHandleDataCompleted, or onFailed from
     * onResourceCloudFailed.
     */
    public RequestDataListener dataListener;

    public interface RequestDataListener{
        void onSuccess(HomePageData homePageData);
        void onFailed();
    }
    public ResourceCloudFragment() {
    }

    public static ResourceCloudFragment newInstance() {
        ResourceCloudFragment fragment = new ResourceCloudFragment();
        return fragment;
    }


    @Override public void initTitleView() {
        return;
    }

    /**
     * The order of the add calls sets the vertical order of the sections. The baby info and VIP
     * banner adapters are only created here and are inserted later by index. The adapter is set on
     * the RecyclerView last, after every section is registered.
     */
    @Override public void initView() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                refreshData();
            }
        });
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        addBannerAdapter();
        addIconAdapter();
        initBabyInfoAdapter();
        addCoursePlanAdapter();
        addVipAdapter();
        initVipBannerAdapter();
        addAlbumAdapter();
        recyclerView.setAdapter(delegateAdapter);
    }

    public final void addAlbumAdapter() {
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        albumAdapter = new ResourceAlbumAdapter(getActivity(), linearLayoutHelper, albumClickListener);
        delegateAdapter.addAdapter(albumAdapter);
    }

    public final void initBabyInfoAdapter() {
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        babyInfoAdapter = new ResourceBabyInfoAdapter(getActivity(), linearLayoutHelper, babyInfoClickListener);
    }

    public final void addBannerAdapter() {
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        bannerAdapter = new ResourceBannerAdapter(getActivity(), linearLayoutHelper, false, bannerClickListener);
        delegateAdapter.addAdapter(bannerAdapter);
    }

    public final void addCoursePlanAdapter() {
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        coursePlanAdapter = new ResourceCoursePlanAdapter(getActivity(), linearLayoutHelper, coursePlanClickListener);
        delegateAdapter.addAdapter(coursePlanAdapter);
    }

    public final void addIconAdapter() {
        // Lays out the icons four per row.
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(4);
        iconAdapter = new ResourceIconAdapter(getActivity(), gridLayoutHelper, iconClickListener);
        delegateAdapter.addAdapter(iconAdapter);
    }

    public List<HomePageMoudles> getCoursePlanAlbumList() {
        return coursePlanAlbumList;
    }

    public final void addVipAdapter() {
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        vipAdapter = new ResourceVipAdapter(getActivity(), linearLayoutHelper, vipClickListener);
        delegateAdapter.addAdapter(vipAdapter);
    }

    public ResourceCoursePlanAdapter.OnItemClickListener coursePlanClickListener =  new ResourceCoursePlanAdapter.OnItemClickListener() {
        @Override public void onItemClick() {
            CoursePlanActivity.launch(getContext(), coursePlanAlbumList);
        }
    };

    public ResourceBannerAdapter.OnItemClickListener bannerClickListener = new ResourceBannerAdapter.OnItemClickListener() {
        @Override public void onItemClick(HomePageCateItem homePageCateItem) {
            MobclickAgent.onEvent(getContext(), "tab_cloud_banner");
            handleBannerClick(homePageCateItem);
        }

        @Override public void onSearchClick() {
            MobclickAgent.onEvent(getContext(), "tab_cloud_search");
            SearchActivity.launch(getContext());
        }
    };

    public ResourceIconAdapter.OnIconClickListener iconClickListener = new ResourceIconAdapter.OnIconClickListener() {
        @Override public void onItemClick(HomePageCateItem homePageCateItem) {
            // Items marked as resources open the play page directly. Any other item is passed to
            // PlayUtil.startPlayStatus with the same built data.
            if (homePageCateItem.isResource()) {
                PlayPageActivity.startPlayPageActivity(getActivity(), homePageCateItem.buildHomePageCenterData(), "", false, false, true);
            } else {
                PlayUtil.startPlayStatus(getActivity(), homePageCateItem.buildHomePageCenterData());
            }
        }
    };

    public ResourceBabyInfoAdapter.OnItemClickListener babyInfoClickListener = new ResourceBabyInfoAdapter.OnItemClickListener() {
        @Override public void onBindBabyClick() {
            BabyListActivity.launch(getActivity());
        }

        @Override public void onEmptyBabyClick() {
            EditBabyInfoActivity.startAddBabyInfoActivity(getActivity(), 1, null);
        }

        // Opens the growth plan for the current baby taken from AccountUtil, not for the masterId
        // passed in.
        @Override public void onBabyItemClick(String masterId) {
            GrowthPlanActivity.launch(getActivity(), AccountUtil.getCurrentBabyInfoData().getBabyId());
        }
    };

    public ResourceBannerAdapter.OnItemClickListener vipBannerClickListener = new ResourceBannerAdapter.OnItemClickListener() {
        @Override public void onItemClick(HomePageCateItem homePageCateItem) {

            // Uses the same banner handling as the top banner but logs its own analytics event.
            // The VIP banner has no search entry, so onSearchClick does nothing.
            MobclickAgent.onEvent(getContext(), "tab_cloud_banner2");
            handleBannerClick(homePageCateItem);
        }

        @Override public void onSearchClick() {

        }
    };

    public ResourceVipAdapter.OnItemClickListener vipClickListener =new ResourceVipAdapter.OnItemClickListener() {
        @Override public void onItemClick(HomePageCateItem homePageCateItem) {
            PlayListActivity.launch(getActivity(), true, homePageCateItem.buildHomePageCenterData());
        }

        // Unlike the normal album section, this passes true as the extra argument to
        // AllResourceSelectActivity.launch.
        @Override public void onAllClick(HomePageMoudles homePageMoudles) {
            AllResourceSelectActivity.launch(getActivity(), homePageMoudles.getId(), true);
        }
    };

    public ResourceAlbumAdapter.OnItemClickListener albumClickListener = new ResourceAlbumAdapter.OnItemClickListener() {
        @Override public void onItemClick(HomePageCateItem homePageCateItem) {
            //跳转区分自己类型展开列表
            if ("cate".equals(homePageCateItem.getAct())) {
                CateResourceActivity.launch(getActivity(), homePageCateItem.buildHomePageCenterData());
            } else {
                PlayListActivity.launch(getActivity(), true, homePageCateItem.buildHomePageCenterData());
            }
        }

        @Override public void onAllClick(HomePageMoudles homePageMoudles) {
            AllResourceSelectActivity.launch(getActivity(), homePageMoudles.getId());
        }
    };

    @Override public void onHandleAlarmMusicSuccess(HomePageMoudles moudules) {
        // A null or empty category list returns early and leaves the stored alarm sound id
        // unchanged.
        if(null == moudules.getCategories() || moudules.getCategories().isEmpty()){
            return;
        }
        //保存闹铃声音id
        int id = moudules.getCategories().get(0).getId();
        SharedPreferencesUtil.setAlarmMusicId(id);
    }

    @Override public void onHandleBabyInfoSuccess(HomePageMoudles moudules) {
        updateBabyInfo(moudules);
    }

    @Override public void onHandleBannerSuccess(HomePageMoudles moudules) {
        updateBanner(moudules);
    }

    @Override public void onHandleCoursePlanSuccess(HomePageMoudles moudules) {
        // Assumes the host activity is a HomePageActivity; any other host makes this cast throw
        // ClassCastException.
        boolean initTabSuccess = ((HomePageActivity) getActivity()).isInitTabSuccess();
        // The section is shown only when the activity's tabs initialised and alarm mode is off.
        // The module is still appended below, so handleCoursePlanePart can show it later.
        if (initTabSuccess && !ThemeConfigManager.getInstance().isAlarm) {
            coursePlanAdapter.setData(moudules);
        }
        coursePlanAlbumList.add(moudules);
    }

    @Override public void onHandleDataCompleted(HomePageData homePageData) {
        // The toast appears only on the pull-to-refresh path, because refreshData sets the spinner
        // only when the album section already has items.
        if (swipeRefreshLayout.isRefreshing()) {
            Toaster.show("刷新成功哦");
        }
        swipeRefreshLayout.setRefreshing(false);
        ((HomePageActivity)getActivity()).requestConfigData();
        if (dataListener != null) {
            dataListener.onSuccess(homePageData);
        }
        loadingLayout.stopAnimation();
        // Posts message 1 with a 500 ms delay; handleTaskMessage then hides the loading view.
        postDelayedTask();
    }

    @Override public void onHandleEmptyBabyInfoSuccess(HomePageMoudles moudules) {
        updateBabyInfo(moudules);
    }

    @Override public void onHandleIconAlbumSuccess(HomePageMoudles moudules) {
        // The cast assumes getCategories returns an ArrayList; any other List type throws
        // ClassCastException here.
        iconAdapter.setData((ArrayList<HomePageCateItem>) moudules.getCategories());
    }

    @Override public void onHandleNormalAlbumSuccess(HomePageMoudles moudules) {
        albumAdapter.addData(moudules);
    }

    @Override public void onHandleVipAlbumInfoSuccess(HomePageMoudles moudules) {
        vipAdapter.addData(moudules);
    }

    @Override public void onResourceCloudFailed(int code) {
        if (null != dataListener) {
            dataListener.onFailed();
        }
        swipeRefreshLayout.setRefreshing(false);
        // Turns the loading view into a retry target. retryClickListener removes the listener
        // again after one tap, so only one retry is sent per failure.
        loadingLayout.setTipText("资源加载失败，点击屏幕重新加载哦");
        loadingLayout.setOnClickListener(retryClickListener);
    }

    /**
     * Only the sections that append data (VIP, album, course plan) and the course plan list are
     * cleared here. Banner, icons and baby info keep their old content until new module data
     * replaces it. Resetting bannerLoaded makes the next banner module go to the top banner again.
     */
    @Override public void preHandleData() {
        vipAdapter.clearData();
        albumAdapter.clearData();
        coursePlanAdapter.clearData();
        coursePlanAlbumList.clear();
        bannerLoaded = false;
    }

    @Override public void handleTaskMessage(Message msg) {
        // Hides the loading view for every message it receives, whatever its what value.
        super.handleTaskMessage(msg);
        loadingLayout.setVisibility(View.GONE);
    }

    @Override  public int getLayoutResID() {
        return R.layout.v1_fragment_resource_cloud;
    }

    public final void initVipBannerAdapter() {
        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        vipBannerAdapter = new ResourceBannerAdapter(getActivity(), linearLayoutHelper, true, vipBannerClickListener);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // initView dereferences swipeRefreshLayout and recyclerView, so those fields must be set
        // by the time super.onCreateView returns. initPresenter runs last because its refreshData
        // call needs both the adapters and the views.
        View inflateView = super.onCreateView(inflater, container, savedInstanceState);
        initTitleView();
        initView();
        initPresenter();
        return inflateView;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Detaches this fragment from the presenter created in initPresenter.
        presenter.unbindView();
    }

    public void refreshData() {
        Log.d(TAG, "refreshData");
        // An empty album section means nothing is on screen yet, so the full loading view is shown
        // instead of the pull-to-refresh spinner.
        if(albumAdapter.getItemCount()<=0){
            showLoading();
        }else{
            swipeRefreshLayout.setRefreshing(true);
        }
        scrollTop();
        presenter.getResourceCloudDataFromServer();
    }

    public final void initPresenter() {
        presenter = new ResourceCloudPresenter(getActivity());
        presenter.bindView(this);
        refreshData();
    }

    /**
     * Message 1 after 500 ms reaches handleTaskMessage, which hides the loading view.
     */
    public final void postDelayedTask() {
        int taskIndex = 1;
        int delayMillis = 500;
        getTaskHandler().sendEmptyMessageDelayed(taskIndex, delayMillis);
    }

    public final void updateBabyInfo(HomePageMoudles moudules) {
        // Before the module is handed to the adapter, it is given the current master's baby info
        // from AccountUtil.
        moudules.setBabyInfo(AccountUtil.getCurrentBabyInfoData(AccountUtil.getCurrentMasterId()));
        if (!babyInfoAdded) {
            babyInfoAdded = true;
            babyInfoAdapter.setData(moudules);
            delegateAdapter.addAdapter(POSITION_BABY_INFO, babyInfoAdapter);
        } else {
            // The adapter is removed before being added again; a second addAdapter without this
            // would show the section twice.
            delegateAdapter.removeAdapter(babyInfoAdapter);
            babyInfoAdapter.setData(moudules);
            delegateAdapter.addAdapter(POSITION_BABY_INFO, babyInfoAdapter);
        }
    }

    /**
     * Within one load, the first banner module after preHandleData fills the top banner and each
     * later one goes to the VIP banner. The VIP banner is removed at the start of every call, so
     * only the latest non-empty later module stays shown. An empty later module leaves the VIP
     * banner out.
     */
    public final void updateBanner(HomePageMoudles moudles) {
        if(vipBannerInserted) {
            delegateAdapter.removeAdapter(vipBannerAdapter);
            vipBannerInserted = false;
        }
        if (!bannerLoaded) {
            bannerAdapter.setData(moudles);
            bannerLoaded = true;
        } else {
            // No VIP banner is inserted for a null or empty category list.
            if(moudles.getCategories() == null || moudles.getCategories().isEmpty()){
                return;
            }
            delegateAdapter.addAdapter(POSITION_VIP_BANNER, vipBannerAdapter);
            vipBannerInserted = true;
            vipBannerAdapter.setData(moudles);
        }
    }

    public final void showLoading() {
        loadingLayout.setTipText(getString(R.string.load_homepage_data_ing));
        loadingLayout.setVisibility(View.VISIBLE);
        loadingLayout.startAnimation();
    }

    /**
     * Uses requestData, which calls presenter.getResourceCloudData rather than the server method
     * used by refreshData. It shows the loading animation again and clears the click listener so
     * further taps do nothing until the next failure.
     */
    public View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override public void onClick(View view) {
            requestData();
            showLoading();
            loadingLayout.setOnClickListener(null);
        }
    };

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public ResourceCloudFragment setRequestDataListener(RequestDataListener dataListener) {
        this.dataListener = dataListener;
        return this;
    }

    public void requestData() {
        Log.d(TAG, "requestData");
        scrollTop();
        presenter.getResourceCloudData();
    }

    public void scrollTop() {
        recyclerView.smoothScrollToPosition(0);
    }

    /**
     * Dispatches on act. "tag" opens a playlist by the content parsed as an id, with all
     * whitespace stripped first. "url" opens the content in the web view unless it is empty.
     * "module" opens the module's resource list by numeric id. "res" opens the play page. Any
     * other act does nothing.
     */
    public void handleBannerClick(HomePageCateItem homePageCateItem) {
        if (TextUtils.equals(homePageCateItem.getAct(), "tag")) {
            HomePageCenterData data = new HomePageCenterData();
            data.setAct(homePageCateItem.getAct());
            try{
                // If the content is not a number (for example "" after stripping), the exception
                // is logged and the playlist still launches without an id set.
                data.setId(Integer.parseInt(replaceBlank(homePageCateItem.getContent())));
            }catch (Exception e){
                e.printStackTrace();
            }
            PlayListActivity.launch(getActivity(), data);
        } else if (TextUtils.equals(homePageCateItem.getAct(), "url")) {
            if(homePageCateItem.getContent().equals("") ){
                return;
            }
            MinonixWebViewActivity.launch(getActivity(), homePageCateItem.getContent());
        } else if (TextUtils.equals(homePageCateItem.getAct(), "module")) {
            int moduleId = 0;
            try {
                // The launch sits inside the try, so content that does not parse as an integer
                // logs the error and opens nothing.
                moduleId = Integer.parseInt(homePageCateItem.getContent());
                AllResourceSelectActivity.launch(getActivity(), moduleId);
            }catch(Exception e){
                e.printStackTrace();
            }
        } else if(TextUtils.equals(homePageCateItem.getAct(), "res")){
            PlayPageActivity.startPlayPageActivity(getActivity(), homePageCateItem.buildHomePageCenterData(), "", false, false, true);
        }
    }

    public void handleCoursePlanePart() {
        // Guards calls made before initView has created the course plan adapter.
        if(null == coursePlanAdapter){
            return;
        }
        boolean initTabSuccess = ((HomePageActivity) getActivity()).isInitTabSuccess();
        //必须要考虑首页加载完成并成功并且数据不能为空条件，另外需要考虑响铃模式不显示该表情
        if (initTabSuccess && !ThemeConfigManager.getInstance().isAlarm && !coursePlanAlbumList.isEmpty()) {
            coursePlanAdapter.setData(coursePlanAlbumList.get(0));
        } else {
            coursePlanAdapter.clearData();
        }
    }

    /**
     * Removes every whitespace character; for example "\t 1 2\n" becomes "12". A null input
     * returns "" rather than null.
     */
    public String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            Pattern p = Pattern.compile("\t|\r|\n|\\s*");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

}
