/*
 * Shows a paged list of album resources for one module id. The launch helpers put a module item or
 * an id into the Intent, and onCreate reads them back before init makes the first request through
 * the presenter. The presenter answers with setData or getResourceError. Each page is passed to
 * one of two fragments, chosen by the VIP flag. mPage advances after every delivered page, and
 * mTotalPages is computed from the first page's total, so onLoadMore stops requesting once every
 * page has arrived.
 */
package com.minonix.rtoyapp.resource.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.ThemeConfigManager;
import com.minonix.rtoyapp.base.PlayStateActivityBase;
import com.minonix.rtoyapp.bean.HomeCatModluesData;
import com.minonix.rtoyapp.bean.HomePageCenterData;
import com.minonix.rtoyapp.network.ErrorCodeData;
import com.minonix.rtoyapp.resource.presenter.AllResourceSelectPresenter;
import com.minonix.rtoyapp.resource.presenter.AllResourceSelectPresenterImpl;
import com.minonix.rtoyapp.resource.ui.fragment.SelectResourceFragment;
import com.minonix.rtoyapp.resource.ui.fragment.SelectResourceVIPFragment;
import com.minonix.rtoyapp.resource.ui.view.AllResourceSelectView;
import com.minonix.rtoyapp.utils.StatusBarUtil;

public class AllResourceSelectActivity extends PlayStateActivityBase implements AllResourceSelectView,
        SelectResourceFragment.OnFragmentSelectSourceInteractionListener {

    public static final String TAG = AllResourceSelectActivity.class.getSimpleName();

    /**
     * CateResourceActivity writes these same literal strings into its Intents, so a renamed value
     * must be changed there too.
     */
    public static final String KEY_TITLE_MODULES_ITEM = "key_tiele_modules_item";
    public static final String KEY_ALBUM_ID = "key_album_id";
    public static final String KEY_IS_VIP = "key_is_vip";
    /**
     * View states consumed by updateViewState; only the first page's result switches between them.
     */
    public static final int TYPE_DATA_NORMAL = 1;
    public static final int TYPE_DATA_NO_DATA = 2;
    public static final int TYPE_DATA_NO_NETWORK = 3;

    public AllResourceSelectPresenter mAllResourceSelectPresenter;
    public HomePageCenterData mTitleModulesItem;//所属栏目信息

    @Bind(R.id.fl_list)
    public FrameLayout flList;
    @Bind(R.id.empty_layout)
    public LinearLayout emptyLayout;
    @Bind(R.id.error_msg)
    public TextView errorMsg;

    /**
     * Module id sent with every request; stays 0 if the Intent carries neither the module item nor
     * the album id.
     */
    public int mMoudlesId;
    /**
     * 1-based number of the next page to request; setData increments it after every delivered
     * page.
     */
    public int mPage = 1;
    public int mPageSize = 20;
    /**
     * Computed once from the first page's total and checked by onLoadMore to stop paging.
     */
    public int mTotalPages = 1;
    public boolean mIsVip = false;
    public boolean mAddToCoursePlan;

    public SelectResourceFragment selectResourceFragment;
    public SelectResourceVIPFragment vipResourceFragment;

    public static void launch(Context context, HomePageCenterData cateItem) {
        Intent intent = new Intent(context, AllResourceSelectActivity.class);
        intent.putExtra(KEY_TITLE_MODULES_ITEM, cateItem);
        context.startActivity(intent);
    }

    public static void launch(Context context, int id) {
        Intent intent = new Intent(context, AllResourceSelectActivity.class);
        intent.putExtra(KEY_ALBUM_ID, id);
        context.startActivity(intent);
    }

    public static void launch(Context context, int id, boolean isVip) {
        Intent intent = new Intent(context, AllResourceSelectActivity.class);
        intent.putExtra(KEY_ALBUM_ID, id);
        intent.putExtra(KEY_IS_VIP, isVip);
        context.startActivity(intent);
    }

    /**
     * The course-plan flag is stored under a raw key that readIntentExtras reads back with the
     * same literal.
     */
    public static void launchAddCoursePlan(Context context, int id, boolean isAddCoursePlan) {
        Intent intent = new Intent(context, AllResourceSelectActivity.class);
        intent.putExtra(KEY_ALBUM_ID, id);
        intent.putExtra("isAddToCoursePlan", isAddCoursePlan);
        context.startActivity(intent);
    }

    /**
     * readIntentExtras must run before init, because init's first request uses the mMoudlesId it
     * sets.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupStatusBar();
        readIntentExtras();
        init();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_all_resource_select;
    }

    @Override
    public void attachPresenter() {
        mAllResourceSelectPresenter = new AllResourceSelectPresenterImpl(this);
        mAllResourceSelectPresenter.attachView(this);
    }

    @Override
    public void detachPresenter() {
        mAllResourceSelectPresenter.detachView();
        mAllResourceSelectPresenter = null;
    }

    /**
     * A module item takes precedence over an album id; when the item is used, the screen title
     * also comes from it.
     */
    public final void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra(KEY_TITLE_MODULES_ITEM)) {
                mTitleModulesItem = intent.getParcelableExtra(KEY_TITLE_MODULES_ITEM);
                mMoudlesId = mTitleModulesItem.getId();
            } else if (intent.hasExtra(KEY_ALBUM_ID)){
                mMoudlesId = intent.getIntExtra(KEY_ALBUM_ID, 0);
            }
            mIsVip = intent.getBooleanExtra(KEY_IS_VIP, false);
            mAddToCoursePlan = intent.getBooleanExtra("isAddToCoursePlan", false);
        }
    }

    public final void setupStatusBar() {
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);
        // The theme colour is wrapped in a ColorDrawable, and getColor returns that same colour
        // int for the status bar.
        StatusBarUtil.setColor(this, new ColorDrawable(
                ThemeConfigManager.getInstance().getmThemeColor()).getColor());
    }

    public final void init() {
        String title = null;
        if (mTitleModulesItem != null) {
            title = mTitleModulesItem.getTitle();
        }
        // Falls back to the generic album-list title when no module item was passed or its title
        // is empty.
        setActionBarTitle(TextUtils.isEmpty(title) ? getString(R.string.title_album_list) : title,
                0, R.drawable.rtoy_title_bar_right_cd_btn);
        loadResourceData();
    }

    public boolean isAddToCoursePlan() {
        return mAddToCoursePlan;
    }

    public void loadResourceData() {
        // The presenter is null after detachPresenter, so no request is made then.
        if (mAllResourceSelectPresenter != null) {
            mAllResourceSelectPresenter.getCateOrModulesResourceData(mMoudlesId, "", mPage, mPageSize);
        }
    }

    @Override
    public void getModulesError(int error) {

    }

    @Override
    public void getResourceError(int error) {
        // A toast appears only when the error code maps to a non-empty message.
        String msg = ErrorCodeData.getErrorMsg(error);
        if (msg != null && !msg.isEmpty()) {
            Toaster.show(msg);
        }

        // Only a failure on the first page changes the layout; code -5001 selects the no-network
        // state, and any other code shows the empty state. Failures on later pages keep the list
        // that is already shown.
        if (mPage == 1 && error == -5001) {
            updateViewState(TYPE_DATA_NO_NETWORK);
        } else if (mPage == 1) {
            updateViewState(TYPE_DATA_NO_DATA);
        }
    }

    @Override
    public void setData(HomeCatModluesData data) {
        // Called before mPage is incremented, so showResources still sees mPage == 1 for the first
        // page.
        showResources(data);
        if (mPage == 1) {
            if (data.getTotal() == 0){
                updateViewState(TYPE_DATA_NO_DATA);
                mTotalPages = 1;
            }else {
                updateViewState(TYPE_DATA_NORMAL);
                // Rounds up, e.g. total 45 with page size 20 gives 2 + 1 = 3 pages, while total 40
                // gives exactly 2.
                mTotalPages = data.getTotal() / mPageSize + (data.getTotal() % mPageSize > 0 ? 1 : 0);
            }
        }
        // Runs for every page, so mPage always points to the page to request next.
        ++mPage;
    }

    @Override
    public void onLoadMore() {
        // For example, after 3 of 3 pages mPage is 4, so the user gets the all-loaded toast and no
        // request is made.
        if (mPage > mTotalPages) {
            Toaster.show(R.string.loaded_all2);
            return;
        }
        loadResourceData();
    }

    /**
     * The first call creates the fragment with the first page's data. Later calls refresh it,
     * passing true only while mPage is still 1, i.e. for a first-page reload. Only the fragment
     * matching mIsVip is ever created.
     */
    public final void showResources(HomeCatModluesData data) {
        if (isFinishing()) {
            return;
        }
        if (mIsVip) {
            if (vipResourceFragment == null) {
                vipResourceFragment = SelectResourceVIPFragment.newInstance(data);
                // Allows the commit even after the activity state is saved, since data arrives
                // asynchronously.
                getSupportFragmentManager().beginTransaction().add(R.id.fl_list, vipResourceFragment)
                        .commitAllowingStateLoss();
            }else {
                vipResourceFragment.refreshAdapter(data, mPage == 1 ? true : false);
            }
        } else {
            if (selectResourceFragment == null) {
                selectResourceFragment = SelectResourceFragment.newInstance(data);
                getSupportFragmentManager().beginTransaction().add(R.id.fl_list, selectResourceFragment)
                        .commitAllowingStateLoss();
            }else {
                selectResourceFragment.refreshAdapter(data, mPage == 1 ? true : false);
            }
        }
    }

    /**
     * The list is visible only in the normal state, and the empty layout is visible in the other
     * two. The message picks the network text only for the no-network state.
     */
    public final void updateViewState(int stateType) {
        flList.setVisibility(stateType == TYPE_DATA_NORMAL ? View.VISIBLE : View.GONE);
        emptyLayout.setVisibility(stateType == TYPE_DATA_NO_DATA || stateType == TYPE_DATA_NO_NETWORK
                ? View.VISIBLE : View.GONE);
        errorMsg.setText(stateType == TYPE_DATA_NO_NETWORK ? R.string.not_bad_net_error : R.string.not_net_lesson);
    }

}
