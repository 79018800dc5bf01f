/*
 * Shows the message center: a pull-to-refresh list of messages with an edit mode for selecting and
 * deleting them. The activity is the MsgCenterActivityView for MsgCenterActivityPresenter. It asks
 * the presenter to load local data, fetch from the network, load more and delete, and receives
 * results through callbacks such as getMsgsSuccess, getMsgsError and deleteFinished. The
 * MsgAdapter is built over presenter.getShowData(), so the presenter and the adapter read the same
 * shown list. Edit mode is tracked both by the editMode flag and by the right button's label,
 * which onBackPressed checks.
 */
package com.minonix.rtoyapp.msgcenter.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.ThemeConfigManager;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.bean.MsgOrderTimeRspData;
import com.minonix.rtoyapp.common.view.RefreshLayout;
import com.minonix.rtoyapp.home.ui.activity.HomePageActivity;
import com.minonix.rtoyapp.model.data.MsgData;
import com.minonix.rtoyapp.msgcenter.presenter.MsgCenterActivityPresenter;
import com.minonix.rtoyapp.msgcenter.presenter.MsgCenterActivityPresenterImpl;
import com.minonix.rtoyapp.msgcenter.ui.adapter.MsgAdapter;
import com.minonix.rtoyapp.msgcenter.ui.view.MsgCenterActivityView;
import com.minonix.rtoyapp.network.ErrorCodeData;
import com.minonix.rtoyapp.push.NotifyUtil;
import com.minonix.rtoyapp.utils.BitmapUtil;
import com.minonix.rtoyapp.utils.DensityUtil;
import com.minonix.rtoyapp.utils.Util;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MsgCenterActivity extends PlusBaseActivity implements MsgCenterActivityView {


    @Bind(R.id.tv_select)
    public CheckBox mTvSelect;
    @Bind(R.id.layout_delete_msg)
    public TextView mLayoutDelete;

    public static final String TAG = MsgCenterActivity.class.getSimpleName();

    /**
     * These are the intent extra keys read by handleIntent. Only the three-argument launch sets
     * them, so the one-argument launch leaves notifyToMsgCenter false.
     */
    private static final String EXTRA_NOTIFY_TO_MSGCENTER = "EXTRA_NOTIFY_TO_MSGCENTER";
    private static final String EXTRA_MASTER_ID = "EXTRA_MASTER_ID";

    public static void launch(Context context) {
        context.startActivity(new Intent(context, MsgCenterActivity.class));
    }

    public static void launch(Context context, boolean isNotify, String masterID) {
        Intent intent = new Intent(context, MsgCenterActivity.class);
        intent.putExtra(EXTRA_NOTIFY_TO_MSGCENTER, isNotify);
        intent.putExtra(EXTRA_MASTER_ID, masterID);
        context.startActivity(intent);
    }

    @Bind(R.id.iv_back)
    public ImageView mIvBack;
    @Bind(R.id.rl_title_bg)
    public RelativeLayout mRlTitleBg;
    @Bind(R.id.btn_right)
    public TextView mBtnRight;

    @Bind(R.id.editModeViewMas)
    public RelativeLayout editModeView;

    @Bind(R.id.title)
    public TextView title;

    @Bind(R.id.msg_empty)
    public LinearLayout mMsgEmptyLayout;

    @Bind(R.id.list)
    public ListView mListView;

    @Bind(R.id.swipe)
    public RefreshLayout mSwipeView;

    @Bind(R.id.root_container)
    public FrameLayout rootContainer;

    @Bind(R.id.line)
    public View mLine;

    public MsgAdapter adapter;
    public MsgCenterActivityPresenter presenter;
    /**
     * True while rows can be selected for deletion. Only enterEditMode and exitEditMode change it.
     */
    public boolean editMode;

    /**
     * Set from the intent by handleIntent. exitPage uses it to choose between finishing and
     * opening the home page.
     */
    public boolean notifyToMsgCenter = false;

    @Override public int getLayoutResID() {
        // Tints the checked-box drawable with the theme color before the layout id is returned.
        BitmapUtil.tintDrawable(ContextCompat.getDrawable(this, R.drawable.cb_video_album_checked), ThemeConfigManager.getInstance().getmThemeColor());
        return R.layout.act_msg_center;
    }

    @Override public void attachPresenter() {
        // Every later presenter call in this class depends on this having run. detachPresenter
        // sets the field back to null.
        presenter = new MsgCenterActivityPresenterImpl(this);
        presenter.attachView(this);
    }

    @Override public void detachPresenter() {
        presenter.detachView();
        presenter = null;
    }


    @OnClick({R.id.btn_right, R.id.tv_select, R.id.iv_back, R.id.layout_delete_msg}) public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                exitPage();
                break;
            case R.id.btn_right:
                // Toggles edit mode, then resets the select label. enterEditMode does nothing when
                // there is no data, so the mode can stay off.
                if (editMode) {
                    exitEditMode();
                } else {//进入编辑模式
                    enterEditMode();
                }
                mTvSelect.setText(getString(R.string.select_all));
                break;
            case R.id.layout_delete_msg://删除消息
                // An exception from reading the adapter's list or starting the delete is only
                // printed, and the page stays as it was.
                try {
                    List<MsgData> data = adapter.getMsgDataList();
                    deleteSelectedMsgs(data, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_select://全选 or 全不选
                toggleSelectAll();
                break;
        }
    }

    public final void toggleSelectAll() {
        // The current label decides the direction. If it reads select_all, it switches to
        // select_not_all in the theme color and is checked; otherwise it reverts to select_all in
        // gray and is unchecked. adapter.selectAll() runs in both branches, so the adapter's own
        // state decides what it changes.
        String text = mTvSelect.getText().toString();
        if (getString(R.string.select_all).equals(text)) {
            mTvSelect.setText(getString(R.string.select_not_all));
            mTvSelect.setTextColor(ThemeConfigManager.getInstance().getmThemeColor());
            mTvSelect.setChecked(true);
        } else {
            mTvSelect.setText(getString(R.string.select_all));
            mTvSelect.setTextColor(getResources().getColor(R.color.color_9b9b9b));
            mTvSelect.setChecked(false);
        }
        adapter.selectAll();
    }

    public final void init() {
        initTitleBar();
        mRlTitleBg.setBackgroundColor(ThemeConfigManager.getInstance().getmThemeColor());

        mSwipeView.setProgressBackgroundColorSchemeResource(R.color.white);
        mSwipeView.setColorSchemeResources(R.color.refresh_color, R.color.refresh_color);
        // A pull-down refresh clears the cache, while reaching the end of the list asks the
        // presenter for the next page.
        mSwipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                refresh(true);
            }
        });
        mSwipeView.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override public void onLoad() {
                presenter.loadMore();
            }
        });
        ViewTreeObserver vto = rootContainer.getViewTreeObserver();
        // Runs once, after the first layout pass. The listener removes itself, using the newer
        // method from Jelly Bean on and the older name before it, then shows the refresh spinner
        // and builds the adapter.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    rootContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    rootContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                mSwipeView.setRefreshing(true);
                setupAdapter();
            }
        });
    }

    public final void setupAdapter() {
        // The adapter is created only once, over the presenter's shown list. Later calls reuse it
        // and just reattach it to the list view. Each checkbox change updates the delete button
        // and the select-all label.
        if (adapter == null) {
            adapter = new MsgAdapter(this, presenter.getShowData());
            adapter.setOnCheckChangeListener(new MsgAdapter.OnCheckChangeListener() {
                @Override
                public void onChang(boolean isCheck) {
                    updateDeleteButton(isCheck);
                    updateSelectState();
                }
            });
        }

        mListView.setAdapter(adapter);
        mMsgEmptyLayout.setVisibility(View.GONE);

        // Local data is loaded first, then refresh() fetches from the network without clearing the
        // cache.
        presenter.loadDataFromLoc();
        refresh();
    }

    public final void enterEditMode() {
        // Edit mode is entered only when there are messages. With a null or empty list, nothing
        // changes.
        if (presenter.getShowData() != null && !presenter.getShowData().isEmpty()) {
            editMode = true;
            editModeView.setVisibility(View.VISIBLE);
            mLine.setVisibility(View.VISIBLE);
            mBtnRight.setText(R.string.butn_cancel);
            adapter.setEditModle(true);
        }
    }

    public final void exitEditMode() {
        // Besides hiding the edit bar, this clears the adapter's data list and disables the delete
        // button, so no selection is kept after leaving edit mode.
        editMode = false;
        editModeView.setVisibility(View.GONE);
        mLine.setVisibility(View.VISIBLE);
        mBtnRight.setText(R.string.msg_edit);
        adapter.setEditModle(false);
        adapter.clearDataList();
        updateDeleteButton(false);
        mIvBack.setVisibility(View.VISIBLE);
    }

    public final void exitPage() {
        // size stays 0 when the helper or its activity list is missing.
        int size = 0;
        if (mBaseHelper != null) {
            LinkedList<Activity> runningActivities = mBaseHelper.getRunningActivities();
            if (runningActivities != null) {
                size = runningActivities.size();
            }
        }
        Log.d(TAG, "runningActivities:" + size);
        // Example: with notifyToMsgCenter true and size 1, HomePageActivity is launched and this
        // activity is not finished. With size 2, or without the notification flag, the activity
        // simply finishes.
        if (notifyToMsgCenter && size == 1) {
            HomePageActivity.launch(this);
        } else {
            MsgCenterActivity.this.finish();
        }
    }

    @Override public void onBackPressed() {
        // The right button reads msg_edit only outside edit mode; enterEditMode sets it to
        // butn_cancel. Any other label therefore means edit mode is on, and Back leaves edit mode
        // instead of the page.
        String s = mBtnRight.getText().toString();
        if (!s.equals(getString(R.string.msg_edit))) {
            exitEditMode();
        } else {
            super.onBackPressed();
            exitPage();
        }
    }

    public final void initTitleBar() {
        title.setText(R.string.title_msg_center);
        title.setVisibility(View.VISIBLE);
        mBtnRight.setText(R.string.msg_edit);
        mBtnRight.setVisibility(View.VISIBLE);
        // If this runs after the view binder's bind, it replaces the binder's debounced listener
        // on mBtnRight, so taps land here instead of in onViewClick. Unlike that path, it also
        // resets the select label's color and checked state.
        mBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (editMode) {
                    exitEditMode();
                } else {//进入编辑模式
                    enterEditMode();
                }
                mTvSelect.setText(getString(R.string.select_all));
                mTvSelect.setTextColor(getResources().getColor(R.color.color_9b9b9b));
                mTvSelect.setChecked(false);

            }
        });
        mIvBack.setImageResource(R.drawable.rtoy_title_bar_back_btn);
        mIvBack.setVisibility(View.VISIBLE);
    }

    @Override public void getMsgsSuccess(MsgOrderTimeRspData rspData, boolean isLoadMore) {
        // The empty layout is hidden and both spinners stop before the null check, so a null
        // response still ends the loading state.
        mMsgEmptyLayout.setVisibility(View.GONE);
        mSwipeView.setRefreshing(false);
        mSwipeView.setLoading(false);
        if (rspData == null) {
            Log.d(TAG, "load message list fail by response data is null");
            return;
        }
        // The received page is shown and also handed to the presenter as cache data. The select
        // label is then brought in line with the adapter.
        setShowData(isLoadMore, rspData.getMessages());
        presenter.setCacheData(rspData.getMessages());

        updateSelectState();
    }

    @Override public void getMsgsError(int code) {
        // The empty layout appears only when nothing is already shown, so a failed refresh keeps
        // existing messages visible. An error code with no known message falls back to the generic
        // loading_failed text.
        if (presenter.getShowData() == null || presenter.getShowData().isEmpty()) {
            mMsgEmptyLayout.setVisibility(View.VISIBLE);
        }
        mSwipeView.setRefreshing(false);
        mSwipeView.setLoading(false);
        String errorMsg = ErrorCodeData.getErrorMsg(code);
        if (TextUtils.isEmpty(errorMsg)) {
            Toaster.show(R.string.loading_failed);
        } else {
            Toaster.show(errorMsg);
        }
    }

    /**
     * 设置delete button的状态
     */
    public final void updateDeleteButton(boolean state) {
        // When enabled, the button gets a white rounded background with a 1dp theme-colored border
        // and theme-colored text. When disabled, the same shape uses gray_disable for the border
        // and the text. The corner radius is 30dp converted to pixels.
        mLayoutDelete.setEnabled(state);
        if (state) {
            mLayoutDelete.setClickable(true);
            GradientDrawable gd = new GradientDrawable();// 创建drawable
            gd.setColor(Color.WHITE);
            gd.setCornerRadius(DensityUtil.dip2px(this, 30));
            gd.setStroke(DensityUtil.dip2px(this, 1), ThemeConfigManager.getInstance().getmThemeColor());
            mLayoutDelete.setBackgroundDrawable(gd);
            mLayoutDelete.setTextColor(ThemeConfigManager.getInstance().getmThemeColor());
        } else {
            mLayoutDelete.setClickable(false);
            GradientDrawable gd = new GradientDrawable();// 创建drawable
            gd.setColor(Color.WHITE);
            gd.setCornerRadius(DensityUtil.dip2px(this, 30));
            gd.setStroke(DensityUtil.dip2px(this, 1), getResources().getColor(R.color.gray_disable));
            mLayoutDelete.setBackgroundDrawable(gd);
            mLayoutDelete.setTextColor(getResources().getColor(R.color.gray_disable));
        }
    }

    /**
     * 删除选中的消息
     */
    public final void deleteSelectedMsgs(List<MsgData> list, boolean showToast) {
        // A null or empty list only resets the delete button. Otherwise the presenter performs the
        // deletion, with showToast passed through to it.
        if (list == null || list.isEmpty()) {
            updateDeleteButton(false);
            return;
        }
        presenter.deleteMsgs(list, showToast);
    }

    @Override public void deleteMsgsError(int code, boolean isSetRead) {
        // An error code with no known message falls back to the del_msg_fail text.
        String errorMsg = ErrorCodeData.getErrorMsg(code);
        if (TextUtils.isEmpty(errorMsg)) {
            Toaster.show(R.string.del_msg_fail);
        } else {
            Toaster.show(errorMsg);
        }
    }

    @Override public void deleteMsgsSuccess() {
        Toaster.show(R.string.del_msg_succ);
    }

    @Override public void deleteFinished() {
        // When the shown list's size equals the adapter's getTimeItemCount(), the code treats
        // every message as deleted and starts a network refresh. Example: 2 entries and 2 counted
        // items are equal, so refresh() runs; 5 entries against 2 items are not.
        List<MsgData> showData = presenter.getShowData();
        int mEmptyCount = showData.size();
        int mTimeItemCount = adapter.getTimeItemCount();
        if (mEmptyCount == mTimeItemCount) {// 如果全部删除
            Log.d(TAG, "delMsgs delete all msg,load new msg list");
            mSwipeView.setRefreshing(true);
            refresh();
        }
        // The selection is cleared and the list is reshown from a copy of the presenter's data as
        // a non-load-more update. If the copy is empty, setShowData takes its empty branch: it
        // shows the not_have_data toast and the empty layout, and leaves edit mode.
        adapter.clearCollection();
        List<MsgData> msgDatas = new ArrayList<MsgData>();
        msgDatas.addAll(presenter.getShowData());
        setShowData(false, msgDatas);
        updateDeleteButton(false);
        adapter.cancelCheckItem();
        adapter.notifyDataSetChanged();
    }

    /**
     * 判断是否设置选择全部为tv_select
     */
    public final void updateSelectState() {
        // Mirrors adapter.isSelectAll() onto the select label: select_not_all in the theme color
        // when every row is selected, otherwise select_all in gray.
        if (adapter.isSelectAll()) {
            mTvSelect.setText(getResources().getString(R.string.select_not_all));
            mTvSelect.setTextColor(ThemeConfigManager.getInstance().getmThemeColor());
            mTvSelect.setChecked(true);
        } else {
            mTvSelect.setText(getResources().getString(R.string.select_all));
            mTvSelect.setTextColor(getResources().getColor(R.color.color_9b9b9b));
            mTvSelect.setChecked(false);
        }
    }

    public void refresh() {
        // Refreshes without clearing the cache.
        refresh(false);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent is read before init, so a master switch from a notification launch happens
        // before the first load starts.
        handleIntent(getIntent());
        init();
    }

    @Override public void onPause() {
        super.onPause();
    }


    @Override public void onNewIntent(Intent intent) {
        // A new intent reaching the running activity is handled like a fresh launch and forces a
        // refresh that clears the cache.
        super.onNewIntent(intent);
        handleIntent(intent);
        mSwipeView.setRefreshing(true);
        refresh(true);
    }


    public void refresh(boolean clearCache) {
        try {
            // The refresh is skipped while a load-more is in progress, and only its spinner is
            // turned off. Otherwise the first page is fetched with the given cache flag and
            // loading more is allowed again. Exceptions are only printed.
            if (mSwipeView != null) {
                if (mSwipeView.isLoading()) {
                    mSwipeView.setRefreshing(false);
                    return;
                }
                presenter.loadDataFromNet(false, clearCache);
                mSwipeView.setCanLoad(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setShowData(boolean isLoadMore, List<MsgData> datas) {
        try {
            mSwipeView.setCanLoad(true);
            // A null or empty page shows not_have_data. If nothing is shown at all, the empty
            // layout appears and edit mode ends.
            if (null == datas || datas.isEmpty()) {
                Toaster.show(R.string.not_have_data);
                if (presenter.getShowData() == null || presenter.getShowData().isEmpty()) {
                    mMsgEmptyLayout.setVisibility(View.VISIBLE);
                    exitEditMode();
                }

                // For a load-more that brings nothing, the bottom line of the last shown item is
                // turned off.
                if (isLoadMore) {
                    if (presenter.getShowData() != null) {
                        presenter.getShowData().get(presenter.getShowData().size() - 1).setShowBottomLine(false);
                        adapter.notifyDataSetChanged();
                    }
                }

                // Further load-more is disabled until refresh() or a later non-empty setShowData
                // re-enables it.
                mSwipeView.setCanLoad(false);
                mSwipeView.setLoading(false);
            } else {
                // The presenter takes the page along with isLoadMore, and the adapter is pointed
                // at the presenter's resulting list. A first-page load also clears the adapter's
                // selection collections.
                presenter.setShowData(isLoadMore, datas);
                if (adapter != null) {
                    adapter.setShowDatas(presenter.getShowData());
                    adapter.notifyDataSetChanged();
                    if (!isLoadMore) {
                        adapter.clearCollection();
                        adapter.clearDataList();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setSwipeViewLoading(boolean isLoading) {
        mSwipeView.setLoading(isLoading);
    }

    @Override
    public void notifyDataSetChanged(ArrayList<MsgData> msgDatas) {
        // Replaces the adapter's list with the given one and redraws the rows.
        adapter.setShowDatas(msgDatas);
        adapter.notifyDataSetChanged();
    }

    public final void handleIntent(Intent intent) {
        // Missing extras default to false and null. The current master is switched only for
        // notification launches that carry a non-empty id.
        notifyToMsgCenter = intent.getBooleanExtra(EXTRA_NOTIFY_TO_MSGCENTER, false);
        String newMasterId = intent.getStringExtra(EXTRA_MASTER_ID);
        if (notifyToMsgCenter && !TextUtils.isEmpty(newMasterId)) {
            Util.changeCurrMaster(newMasterId);
        }
        cancelNotifications(notifyToMsgCenter);
    }

    public final void cancelNotifications(boolean notifyToMsgCenter) {
        // Both fixed notification ids are cancelled, and only for launches from a notification.
        if (notifyToMsgCenter) {
            NotifyUtil.mNotificationManager.cancel(102);
            NotifyUtil.mNotificationManager.cancel(103);
        }
    }
}
