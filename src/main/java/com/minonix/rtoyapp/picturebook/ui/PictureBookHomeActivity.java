/*
 * Runs the picture-book home screen: onCreate sets up a theme-coloured title bar and status bar,
 * prepares tab icons, and asks PictureBookManager for an open id. Only a non-empty answer adds the
 * reading-record and book-list fragments to content_layout. The record and list tabs then toggle
 * which of the two fragments is shown, and swap icon and text colour to mark the active tab. The
 * scan tab starts CaptureActivity with request code 1. onActivityResult sends the returned ISBN to
 * PictureBookManager, together with the channel picked during the open-id lookup, and shows a
 * can-read or can-not-read image in an overlay that a tap dismisses.
 */
package com.minonix.rtoyapp.picturebook.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.ThemeConfigManager;
import com.minonix.rtoyapp.bean.InfoItem;
import com.minonix.rtoyapp.common.base.BaseActivity;
import com.minonix.rtoyapp.msgcenter.ui.activity.MsgCenterActivity;
import com.minonix.rtoyapp.picturebook.CommonResultListener;
import com.minonix.rtoyapp.picturebook.PictureBookManager;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.BitmapUtil;
import com.minonix.rtoyapp.utils.StatusBarUtil;
import com.minonix.rtoyapp.web.MinonixWebViewActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PictureBookHomeActivity extends BaseActivity {

    public static final String TAG = MsgCenterActivity.class.getSimpleName();
    @Bind(R.id.book_state_layout)
    public View mBookStateLayout;
    @Bind(R.id.title)
    public TextView mTitle;
    @Bind(R.id.record_tv)
    public TextView mRecordTv;
    @Bind(R.id.scan_tv)
    public TextView mScanTv;
    @Bind(R.id.book_list_tv)
    public TextView mBookListTv;
    @Bind(R.id.btn_right)
    public TextView mBtnRight;
    @Bind(R.id.content_layout)
    public LinearLayout mContentLayout;
    @Bind(R.id.rl_title_bg)
    public RelativeLayout mRlTitleBg;
    @Bind(R.id.iv_back)
    public ImageView mIvBack;
    /**
     * Holds the two tab pages in a fixed order: index 0 is the reading record and index 1 is the
     * book list. The list stays empty until addFragments runs after the open id arrives, which is
     * why both tab clicks check mOpenId first.
     */
    public ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    public ThemeConfigManager mThemeConfigManager;

    /**
     * These tab icons are built once in initView. The selected pair is tinted with the theme
     * colour, and all four have bounds set so setCompoundDrawables can draw them.
     */
    public Drawable recordIconSelected;
    public Drawable listIconSelected;
    public Drawable recordIconUnselected;
    public Drawable listIconUnselected;
    @Bind(R.id.state_iv)
    public ImageView mStateIv;
    @Bind(R.id.root_container)
    public RelativeLayout mRootContainer;

    /**
     * Null until getOpenId succeeds with a non-empty string; the value is passed to
     * ReadRecordFragment and gates tab switching.
     */
    public String mOpenId;

    /**
     * Set to 13 or 16 synchronously in loadOpenId during onCreate, then reused as the channel for
     * the ISBN lookup in onActivityResult.
     */
    public long mChannelId;

    /**
     * Starts the screen with no extras; what it needs is read from AccountUtil and
     * ThemeConfigManager.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, PictureBookHomeActivity.class);
        context.startActivity(intent);
    }

    public static void initFragments(PictureBookHomeActivity activity) {
        activity.addFragments();
    }

    @Override
    public int getLayoutResID() {
        return R.layout.act_picture_book;
    }

    @Override
    public void attachPresenter() {

    }

    @Override
    public void detachPresenter() {

    }

    /**
     * initTitleBar must come before initView, because its call to initMallBtn assigns
     * mThemeConfigManager, which initView reads for the icon tint.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        initView();
        init();
    }

    /**
     * Shows the title, the back arrow and the mall button, then makes the status bar transparent
     * with light-mode icons and paints it in the theme colour.
     */
    public final void initTitleBar() {

        mTitle.setText(R.string.title_picture_book);
        mTitle.setVisibility(View.VISIBLE);
        initMallBtn();

        mIvBack.setImageResource(R.drawable.rtoy_title_bar_back_btn);
        mIvBack.setVisibility(View.VISIBLE);

        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);
        //设置状态栏
        StatusBarUtil.setColor(this, new ColorDrawable(mThemeConfigManager.getmThemeColor()).getColor());

    }

    /**
     * Colours the title bar from the theme singleton and starts the open-id request that
     * eventually builds the tabs.
     */
    public final void init() {
        mRlTitleBg.setBackgroundColor(ThemeConfigManager.getInstance().getmThemeColor());
        loadOpenId();
    }

    public void initMallBtn() {
        mThemeConfigManager = ThemeConfigManager.getInstance();
        mBtnRight.setText(R.string.picture_book_store);
        // INVISIBLE rather than GONE keeps the button's space in the title bar when the mall is
        // turned off.
        if (mThemeConfigManager.mIsBookMall) {
            mBtnRight.setVisibility(View.VISIBLE);
        } else {
            mBtnRight.setVisibility(View.INVISIBLE);
        }
        // Each tap logs an analytics event and opens the theme's picture-book URL in the app's web
        // view.
        mBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(PictureBookHomeActivity.this, "tab_pic-book_mall");
                MinonixWebViewActivity.launch(PictureBookHomeActivity.this, mThemeConfigManager.getPictureBookUrl());
            }
        });
    }


    /**
     * Works out the device id and the channel, then asks PictureBookManager for the open id. The
     * answer comes back in a callback, and only a non-empty result leads to addFragments.
     */
    public final void loadOpenId() {
        String masterId = AccountUtil.getCurrentMasterId();
        String sn = "";

        List<InfoItem> infoItemList = AccountUtil.getMasterInfo(masterId);
        if (infoItemList != null) {
            for (InfoItem infoItem : infoItemList) {
                // Putting the constant first lets equals tolerate a null key. The first item keyed
                // SN号 wins, and the loop stops there.
                if (infoItem != null && "SN号".equals(infoItem.getKey())) {
                    sn = infoItem.getVal();
                    break;
                }
            }
        }

        // When no serial value is found, the master id itself is sent.
        if (!TextUtils.isEmpty(sn)) {
            masterId = sn;
        }

        long typeId;

        // The id prefix picks the type and the channel: an id beginning with 4000119E gets typeId
        // 140 and channel 13, and any other id gets 76 and 16.
        if (masterId.startsWith("4000119E")) {
            typeId = 140;
            mChannelId = 13L;
        } else {
            typeId = 76;
            mChannelId = 16L;
        }

        PictureBookManager.getInstance(this).getOpenId(
                masterId, typeId,
                mChannelId, new CommonResultListener<String>() {
                    @Override
                    public void onResultSuccess(String data) {
                        // An empty answer is treated like a failure: a toast is shown and no
                        // fragments are added, so the tabs keep refusing clicks.
                        if (TextUtils.isEmpty(data)) {
                            Toaster.show("无相关数据");
                            return;
                        }
                        mOpenId = data;
                        initFragments(PictureBookHomeActivity.this);
                    }

                    @Override
                    public void onResultFailed(int code) {
                        Toaster.show("无相关数据");
                    }
                });
    }

    /**
     * The record tab starts with its selected icon and the list tab with its unselected one,
     * matching addFragments showing page 0 first. Bounds use each drawable's minimum size, since
     * setCompoundDrawables draws nothing for a drawable whose bounds are unset.
     */
    public final void initView() {
        recordIconSelected = BitmapUtil.tintDrawable(ContextCompat.getDrawable(this,
                R.drawable.icon_picture_book_record_selected),
                mThemeConfigManager.getmThemeColor());
        recordIconSelected.setBounds(0, 0, recordIconSelected.getMinimumWidth(), recordIconSelected.getMinimumHeight());
        mRecordTv.setCompoundDrawables(null, recordIconSelected, null, null);

        listIconSelected = BitmapUtil.tintDrawable(ContextCompat.getDrawable(this,
                R.drawable.icon_picture_book_list_selected),
                mThemeConfigManager.getmThemeColor());
        listIconSelected.setBounds(0, 0, listIconSelected.getMinimumWidth(), listIconSelected.getMinimumHeight());

        recordIconUnselected = getResources().getDrawable(R.drawable.icon_picture_book_record_unselected);
        recordIconUnselected.setBounds(0, 0, recordIconUnselected.getMinimumWidth(), recordIconUnselected.getMinimumHeight());
        listIconUnselected = getResources().getDrawable(R.drawable.icon_picture_book_list_unselected);
        listIconUnselected.setBounds(0, 0, listIconUnselected.getMinimumWidth(), listIconUnselected.getMinimumHeight());

        mBookListTv.setCompoundDrawables(null, listIconUnselected, null, null);


    }

    /**
     * Runs once the open id is known. The reading-record page receives the id as its openId
     * argument, and both pages are added to content_layout with only page 0 visible.
     */
    public final void addFragments() {
        Fragment readRecordFragment = new ReadRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("openId", mOpenId);
        readRecordFragment.setArguments(bundle);
        fragments.add(readRecordFragment);

        BookListFragment openFragment = new BookListFragment();
        fragments.add(openFragment);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Any fragments the manager still holds in content_layout, such as ones restored after the
        // activity is recreated, are removed in the same transaction so the new pair does not
        // stack on top of them.
        List<Fragment> restored = fragmentManager.getFragments();
        if (restored != null) {
            for (Fragment old : restored) {
                if (old != null && old.getId() == R.id.content_layout) {
                    transaction.remove(old);
                }
            }
        }
        transaction.add(R.id.content_layout, fragments.get(0), "");
        transaction.add(R.id.content_layout, fragments.get(1), "");
        transaction.hide(fragments.get(1));
        transaction.show(fragments.get(0));
        // commitAllowingStateLoss avoids an exception if the network callback lands after the
        // activity's state has been saved.
        transaction.commitAllowingStateLoss();
    }


    @OnClick({R.id.record_tv, R.id.book_list_tv, R.id.scan_tv, R.id.book_state_layout, R.id.iv_back})
    public void onViewClick(View view) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        switch (view.getId()) {
            case R.id.record_tv:
                // Without an open id the fragments list is still empty, so the toast returns
                // before get(0) or get(1) is reached.
                if (TextUtils.isEmpty(mOpenId)) {
                    Toaster.show("openI为空");
                    return;
                }
                transaction.hide(fragments.get(1));
                transaction.show(fragments.get(0));
                transaction.commit();
                // Swaps icons and text colours so the record tab shows as selected in the theme
                // colour and the list tab in the plain tab colour.
                mRecordTv.setCompoundDrawables(null, recordIconSelected, null, null);
                mBookListTv.setCompoundDrawables(null, listIconUnselected, null, null);
                mRecordTv.setTextColor(mThemeConfigManager.getmThemeColor());
                mBookListTv.setTextColor(getResources().getColor(R.color.tab_text_color));
                break;
            case R.id.book_list_tv:
                if (TextUtils.isEmpty(mOpenId)) {
                    Toaster.show("openI为空");
                    return;
                }
                transaction.hide(fragments.get(0));
                transaction.show(fragments.get(1));
                transaction.commit();
                mRecordTv.setCompoundDrawables(null, recordIconUnselected, null, null);
                mBookListTv.setCompoundDrawables(null, listIconSelected, null, null);
                mBookListTv.setTextColor(mThemeConfigManager.getmThemeColor());
                mRecordTv.setTextColor(getResources().getColor(R.color.tab_text_color));
                break;
            case R.id.scan_tv:
                MobclickAgent.onEvent(this, "tab_pic-book_code");
                // Request code 1 is the code that onActivityResult checks for when reading the
                // scanned ISBN.
                CaptureActivity.launch(this, 1);
                break;
            case R.id.book_state_layout:
                mBookStateLayout.setVisibility(View.GONE);
                break;
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                String text = data.getStringExtra("isbn");
                PictureBookManager.getInstance(this).getBookIsRead(
                        text, mChannelId, new CommonResultListener<String>() {
                            @Override
                            public void onResultSuccess(String data) {
                                // An empty reply, a failed request and unparseable JSON all show
                                // the can-not-read image.
                                if (TextUtils.isEmpty(data)) {
                                    mBookStateLayout.setVisibility(View.VISIBLE);
                                    mStateIv.setImageResource(R.drawable.img_picture_book_can_not_read);
                                    return;
                                }
                                try {
                                    JSONObject jsonObject = new JSONObject(data);
                                    // optInt returns 0 when state is missing, so {} reads as
                                    // can-not-read and {"state":1} reads as can-read. Any other
                                    // number shows the layout with whatever image it last had.
                                    int state = jsonObject.optInt("state");
                                    mBookStateLayout.setVisibility(View.VISIBLE);
                                    if (state == 0) {
                                        mStateIv.setImageResource(R.drawable.img_picture_book_can_not_read);
                                    } else if (state == 1) {
                                        mStateIv.setImageResource(R.drawable.img_picture_book_can_read);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    mBookStateLayout.setVisibility(View.VISIBLE);
                                    mStateIv.setImageResource(R.drawable.img_picture_book_can_not_read);
                                }
                            }

                            @Override
                            public void onResultFailed(int code) {
                                mBookStateLayout.setVisibility(View.VISIBLE);
                                mStateIv.setImageResource(R.drawable.img_picture_book_can_not_read);
                            }
                        });
            }
        }
    }
}
