/*
 * Shows the item playing on the current master device and lets the user play, stop, skip, change
 * the volume and add the item to or remove it from collections. The static launchers pack a
 * HomePageCenterData and flags for where the user came from into the Intent. onCreate reads those
 * extras, sets up the views, then either asks PlayResPresenter to start playback or, when
 * MasterStateManager already reports this item as playing, renders its last known status. Play and
 * stop requests go through PlayResPresenter, while volume and collection requests go through
 * PlayPagePresenter; their callbacks switch the controls among loading, playing and stopped
 * states. MasterStatusChangeEvent posts from EventBus reach handleMasterStatus, which can
 * overwrite playData, the favourite state and the cover with what the device reports.
 */
package com.minonix.rtoyapp.playlist.ui.activity;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.MasterStateManager;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.ThemeConfigManager;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.bean.CollectionPlayAddRspData;
import com.minonix.rtoyapp.bean.HomePageCenterData;
import com.minonix.rtoyapp.bean.MasterStatusData;
import com.minonix.rtoyapp.common.dialog.CustomDialog;
import com.minonix.rtoyapp.common.view.DrawableTextView;
import com.minonix.rtoyapp.event.MasterStatusChangeEvent;
import com.minonix.rtoyapp.home.ui.activity.HomePageActivity;
import com.minonix.rtoyapp.model.data.MasterDetail;
import com.minonix.rtoyapp.model.data.PlayInfoContent;
import com.minonix.rtoyapp.model.data.PlayInfoData;
import com.minonix.rtoyapp.model.data.PlayInfoExtras;
import com.minonix.rtoyapp.network.ErrorCodeData;
import com.minonix.rtoyapp.playlist.presenter.PlayPagePresenter;
import com.minonix.rtoyapp.playlist.presenter.PlayPagePresenterImpl;
import com.minonix.rtoyapp.playlist.presenter.PlayResPresenter;
import com.minonix.rtoyapp.playlist.presenter.PlayResPresenterImpl;
import com.minonix.rtoyapp.playlist.ui.view.PlayPageView;
import com.minonix.rtoyapp.playlist.ui.view.PlayResView;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.BitmapUtil;
import com.minonix.rtoyapp.utils.ImageLoadUtil;
import com.minonix.rtoyapp.utils.Util;
import com.minonix.sdk.resource.bean.CollectionResourceReq;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 播放页面
 */

public class PlayPageActivity extends PlusBaseActivity implements PlayPageView, PlayResView {
    /**
     * Extra key for a resource string that only startFromSearchActivity sets; readIntentExtras
     * stores it in resourcesKey, and playResourceType forwards it unchanged to playResource.
     */
    public static final String RESOURCES_KEY = "RESOURCES_KEY";
    /**
     * The item being shown and controlled. It is read from the launch Intent and later overwritten
     * field by field in applyPlayInfo. initData, the play, stop and collection methods, and the
     * category fallback in readIntentExtras all read it without a null check, so they need the
     * Intent to carry it.
     */
    public HomePageCenterData playData;
    public String categoryName;
    /**
     * When equal to "voice", ignoring case, goBack opens HomePageActivity instead of finishing,
     * and next and previous send type codes 4 and 3 instead of 2 and 1.
     */
    public String source = "app";
    public boolean fromCollection;
    public boolean formList;
    public boolean fromHomePage;
    public boolean fromGrowthPlan;
    /**
     * isFavorite picks the collect icon and whether toggleCollection adds or deletes. favoriteId
     * is the collection record id used for deletion; 0 means none is known.
     */
    public boolean isFavorite;
    public int favoriteId;
    /**
     * The KEY_FORM_TYPE extra, default 0; readIntentExtras maps it to actType, and
     * isPuddingHistory tests it for 5.
     */
    public int formType;
    /**
     * The last non-empty cover URL given to loadCoverImage; buildPlayListData reuses it as the
     * playlist cover.
     */
    public String imageUrl;
    public String resourcesKey;
    public PlayResPresenter playResPresenter;
    public PlayPagePresenter playPagePresenter;
    /**
     * Dismissed in onDestroy when it is showing, so a dialog does not outlive the activity's
     * window.
     */
    public CustomDialog dialog = null;
    public static final String KEY_FORM_COLLECTION = "FORM_COLLECTION";
    public static final String KEY_FORM_LIST = "FORM_LIST";
    public static final String KEY_FORM_HOMEPAGE = "FORM_HOMEPAGE";
    public static final String KEY_FORM_GROWTHPATH = "FORM_GROWTHPATH";
    public static final String KEY_FORM_TYPE = "KEY_FORM_TYPE";
    public static final String TAG = PlayPageActivity.class.getSimpleName();
    /**
     * Device snapshot from AccountUtil. Its volume restores the slider after a failed change, and
     * a successful change writes the new volume back into it.
     */
    public MasterDetail masterDetail;
    //form key
    public static final int TYPE_PUDDING_HISTORY = 5;
    public static final int TYPE_PUDDING_SEARCH = 6;
    public static final int TYPE_PUDDING_COLLECTION = 7;

    /**
     * 150 dp converted to pixels in init. It is the distance the voice panel moves, and
     * translationYBy is relative, so each show must be paired with one hide or the panel drifts.
     */
    public int selectVoiceHeight;
    /**
     * Cast from mLoadingResIv's drawable in init, so the layout must give that view an
     * AnimationDrawable; any other drawable type makes init fail with a ClassCastException.
     */
    public AnimationDrawable loadingAnimation;
    /**
     * The view binder assigns these fields directly, so they must stay non-private; unbind sets
     * them back to null.
     */
    @Bind(R.id.back)
    public View mBack;
    @Bind(R.id.iv_cdinner)
    public ImageView mIvCdinner;
    @Bind(R.id.fl_playpage_bg)
    public View mFlPlaypageBg;

    @Bind(R.id.face_bg)
    public ImageView mFaceBg;
    @Bind(R.id.face_iv)
    public ImageView mFaceIv;
    @Bind(R.id.play_previous)
    public ImageView mPlayPreIv;

    @Bind(R.id.loading_res)
    public ImageView mLoadingResIv;
    @Bind(R.id.play_res)
    public ImageView mPlayResIv;
    @Bind(R.id.stop_res)
    public ImageView mStopResIv;

    @Bind(R.id.play_next)
    public ImageView mPlayNextIv;
    @Bind(R.id.res_name)
    public DrawableTextView mResName;
    @Bind(R.id.category_name)
    public TextView mResCategoryName;
    @Bind(R.id.playpage_volume)
    public SeekBar mVolumeSeekBar;
    @Bind(R.id.ll_select_voice)
    public LinearLayout mLlSelectVoice;
    @Bind(R.id.view_hide_voice)
    public View mViewHideSelectVoice;

    /**
     * Play type that playDefault sends. It stays 0 unless formType is one of the three
     * TYPE_PUDDING values.
     */
    public int actType = 0;
    public static final int ACT_COLLECTION = 8;//收藏
    public static final int ACT_HISTORY = 14;//历史收听内容
    public static final int ACT_SEARCH = 15;//搜索



    /**
     * Each shorter overload supplies false for the missing flags and 0 for the type, then calls
     * the seven-argument launcher.
     */
    public static void startPlayPageActivity(Activity act,
                                             HomePageCenterData playRes,
                                             String categoryName, boolean fromCollection) {
        startPlayPageActivity(act, playRes, categoryName, fromCollection, false);
    }

    public static void startPlayPageActivity(Activity act,
                                             HomePageCenterData playRes,
                                             String categoryName, boolean fromCollection, boolean formList) {
        startPlayPageActivity(act, playRes, categoryName, fromCollection, formList, false);
    }

    /**
     * 从搜索列表跳转
     *
     * @param act              Activity实例
     * @param playRes          播放实体
     * @param categoryName     分类
     * @param fromCollection   是否来自收藏
     * @param formList         是否来自列表
     * @param fromHomePage     是否来自首页
     * @param resourceReadData 资源数据
     */
    public static void startFromSearchActivity(Activity act,
                                               HomePageCenterData playRes,
                                               String categoryName, boolean fromCollection, boolean formList, boolean fromHomePage, String resourceReadData) {
        // Carries the same extras as the seven-argument launcher, with the type fixed to
        // TYPE_PUDDING_SEARCH so actType becomes ACT_SEARCH, and adds RESOURCES_KEY.
        Intent intent = new Intent(act, PlayPageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_PLAY_DATA", playRes);
        intent.putExtras(bundle);
        intent.putExtra("EXTRA_PLAY_CATEGORY_NAME", categoryName);
        intent.putExtra(KEY_FORM_COLLECTION, fromCollection);
        intent.putExtra(KEY_FORM_LIST, formList);
        intent.putExtra(KEY_FORM_HOMEPAGE, fromHomePage);
        intent.putExtra(KEY_FORM_TYPE, TYPE_PUDDING_SEARCH);
        intent.putExtra(RESOURCES_KEY, resourceReadData);
        act.startActivity(intent);
    }

    public static void startPlayPageActivity(Activity act,
                                             HomePageCenterData playRes,
                                             String categoryName, boolean fromCollection, boolean formList, boolean fromHomePage) {
        startPlayPageActivity(act, playRes, categoryName, fromCollection, formList, fromHomePage, 0);
    }

    /**
     * All origin flags are false, so onCategoryNameClick falls through to launching the playlist;
     * only the type sets actType.
     */
    public static void startPlayPageActivity(Activity act,
                                             HomePageCenterData playRes,
                                             String categoryName, int type) {
        startPlayPageActivity(act, playRes, categoryName, false, false, false, type);
    }

    /**
     * 通过成长计划跳转至播放页面
     */
    public static void startPlayPageActivityGrowthPlan(Activity act,
                                                       HomePageCenterData playRes,
                                                       String categoryName) {
        // Only KEY_FORM_GROWTHPATH is set, so formType reads as 0 and actType stays 0; the other
        // flags default to false.
        Intent intent = new Intent(act, PlayPageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_PLAY_DATA", playRes);
        intent.putExtras(bundle);
        intent.putExtra("EXTRA_PLAY_CATEGORY_NAME", categoryName);
        intent.putExtra(KEY_FORM_GROWTHPATH, true);
        act.startActivity(intent);
    }

    /**
     * Passes TYPE_PUDDING_HISTORY, which makes actType ACT_HISTORY and makes isPuddingHistory
     * true.
     */
    public static void startPlayPageActivityPuddingHistory(Activity act,
                                                           HomePageCenterData playRes,
                                                           String categoryName, boolean fromCollection, boolean formList, boolean fromHomePage) {
        startPlayPageActivity(act, playRes, categoryName, fromCollection, formList, fromHomePage, TYPE_PUDDING_HISTORY);
    }

    /**
     * The play data goes in as a Parcelable under "EXTRA_PLAY_DATA", and readIntentExtras reads it
     * back with the same key and the same flag keys.
     */
    public static void startPlayPageActivity(Activity act,
                                             HomePageCenterData playRes,
                                             String categoryName, boolean fromCollection, boolean formList, boolean fromHomePage, int type) {
        Intent intent = new Intent(act, PlayPageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_PLAY_DATA", playRes);
        intent.putExtras(bundle);
        intent.putExtra("EXTRA_PLAY_CATEGORY_NAME", categoryName);
        intent.putExtra(KEY_FORM_COLLECTION, fromCollection);
        intent.putExtra(KEY_FORM_LIST, formList);
        intent.putExtra(KEY_FORM_HOMEPAGE, fromHomePage);
        intent.putExtra(KEY_FORM_TYPE, type);
        act.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.act_play_page;
    }

    /**
     * Both presenters get this activity as their view, which is how their results return through
     * the PlayPageView and PlayResView callbacks below; detachPresenter releases them in the same
     * order.
     */
    @Override
    public void attachPresenter() {
        playPagePresenter = new PlayPagePresenterImpl(this);
        playPagePresenter.attachView(this);
        playResPresenter = new PlayResPresenterImpl(this);
        playResPresenter.attachView(this);
    }

    /**
     * For example, "Songs" is shown as "Songs >", while null or "" clears the label, which
     * refreshCategory then hides.
     */
    public final void setCategoryName(String categoryName) {
        if (TextUtils.isEmpty(categoryName)) {
            mResCategoryName.setText("");
        } else {
            mResCategoryName.setText(categoryName + " >");
        }
    }

    @Override
    public void changePuddingVolumeError(int errorCode) {
        // Uses the message mapped to the error code, or set_volume_failed when there is none;
        // either way the slider is re-enabled, since changeVolume disabled it.
        String msg = ErrorCodeData.getErrorMsg(errorCode);
        if (TextUtils.isEmpty(msg)) {
            msg = getString(R.string.set_volume_failed);
        }
        Toaster.show(msg);
        setVolumeSeekBarEnable(true);
        // Resets the slider to the last volume that was accepted, so a failed change does not
        // leave the dragged value on screen. It is skipped when no master is set.
        if (masterDetail != null) {
            mVolumeSeekBar.setProgress((int) masterDetail.getVolume());
        }
    }

    @Override
    public void changePuddingVolumeSuccess(double volume) {
        Toaster.show(getString(R.string.set_volume_success));
        setVolumeSeekBarEnable(true);
        masterDetail.setVolume(volume);
        AccountUtil.setMasterDetail(masterDetail);
    }

    @Override
    public void collectionAddError(ArrayList<CollectionResourceReq> collectionReqList, int errorCode) {
    }

    @Override
    public void collectionAddSuccess(ArrayList<CollectionResourceReq> collectionReqList, CollectionPlayAddRspData collectionPlayAddRspData) {
        if (collectionReqList.size() > 0 && collectionPlayAddRspData != null) {
            final CollectionResourceReq collectionResourceReq = collectionReqList.get(0);
            if (playData.getId() == collectionResourceReq.getRid() && playData.getPid() == collectionResourceReq.getCid()) {
                mResName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_collection_play_page_select, 0);
                isFavorite = true;
                favoriteId = getCollectionFromAddCollectionRsp(playData.getId(), collectionPlayAddRspData);
            }
        }
    }

    @Override
    public void collectionDeleteError(ArrayList<Integer> collectionReqList, int errorCode) {
    }

    @Override
    public void collectionDeleteSuccess(ArrayList<Integer> collectionReqList) {
        if (collectionReqList.size() > 0) {
            final int id = collectionReqList.get(0);
            if (favoriteId == id) {
                isFavorite = false;
                mResName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_collection_play_page_normal, 0);
                favoriteId = 0;
            }
        }
    }

    /**
     * First hides the label when it is empty, then also hides it when its text is a prefix of the
     * s_not_album_info string. An empty text always counts as a prefix.
     */
    public final void refreshCategory() {
        updateCategoryVisibility();
        final String s = getString(R.string.s_not_album_info);
        if (s.startsWith(mResCategoryName.getText().toString())) {
            mResCategoryName.setVisibility(View.GONE);
        }
    }

    @Override
    public void detachPresenter() {
        playPagePresenter.detachView();
        playPagePresenter = null;
        playResPresenter.detachView();
        playResPresenter = null;
    }

    /**
     * Reached when the right-hand drawable of mResName is tapped; the result arrives in
     * collectionAddSuccess or collectionDeleteSuccess.
     */
    public final void toggleCollection() {
        if (isFavorite) {
            deleteCollection();
        } else {
            addToCollection();
        }
    }

    public final void addToCollection() {
        // Builds a single request from playData's pid, id and src. collectionAddSuccess later
        // matches the response against these pid and id values.
        final ArrayList<CollectionResourceReq> collectionResourceReqs = new ArrayList<>();
        final CollectionResourceReq request = new CollectionResourceReq(playData.getPid(), playData.getId(), playData.getSrc());
        collectionResourceReqs.add(request);
        playPagePresenter.collectionAdd(collectionResourceReqs);
    }

    public final void deleteCollection() {
        // Does nothing when favoriteId is 0 or less, for example after an add response that had no
        // entry for this id.
        if (favoriteId > 0) {
            ArrayList<Integer> integers = new ArrayList<Integer>();
            integers.add(favoriteId);
            playPagePresenter.deleteCollection(integers);
        }
    }

    /**
     * Header for the playlist screen: categoryName as title, imageUrl or "" as cover, act "tag",
     * and playData's pid as the id.
     */
    public final HomePageCenterData buildPlayListData() {
        HomePageCenterData data = new HomePageCenterData();
        data.setTitle(categoryName);
        String url = "";
        if (!TextUtils.isEmpty(imageUrl)) {
            url = imageUrl;
        }
        data.setUrl(url);
        data.setAct("tag");
        data.setId(playData.getPid());
        return data;
    }

    /**
     * Looks only in the first map of the response list, keyed by the id as text. For example, id
     * 42 with a first map of {"42": 7} gives 7. A missing key, an empty or null list, or a null
     * response gives 0.
     */
    public static int getCollectionFromAddCollectionRsp(int id, CollectionPlayAddRspData collectionPlayAddRspData) {
        int collectionId = 0;
        if (collectionPlayAddRspData != null) {
            final List<Map<String, Integer>> list = collectionPlayAddRspData.getList();
            if (list != null && !list.isEmpty()) {
                final Map<String, Integer> map = list.get(0);
                final String sId = String.valueOf(id);
                if (map.containsKey(sId)) {
                    collectionId = map.get(sId);
                }

            }
        }

        return collectionId;
    }

    /**
     * When source is "voice", HomePageActivity is launched with true instead of finishing this
     * screen.
     */
    public final void goBack() {
        if ("voice".equalsIgnoreCase(source)) {
            HomePageActivity.launch(PlayPageActivity.this, true);
        } else {
            finish();
        }

    }

    public final void readIntentExtras() {
        if (getIntent() != null) {
            Parcelable playData = getIntent().getParcelableExtra("EXTRA_PLAY_DATA");
            // The instanceof check keeps an extra of another Parcelable type from replacing
            // playData; a missing extra leaves it unchanged.
            if (playData != null && playData instanceof HomePageCenterData) {
                this.playData = (HomePageCenterData) playData;
            }

            this.categoryName = getIntent().getStringExtra("EXTRA_PLAY_CATEGORY_NAME");
            // When the Intent has no category name, the one stored in playData is used instead.
            if (TextUtils.isEmpty(categoryName)) {
                this.categoryName = this.playData.getCategoryName();
            }
            this.fromCollection = getIntent().getBooleanExtra(KEY_FORM_COLLECTION, false);
            this.formList = getIntent().getBooleanExtra(KEY_FORM_LIST, false);
            this.fromHomePage = getIntent().getBooleanExtra(KEY_FORM_HOMEPAGE, false);
            this.fromGrowthPlan = getIntent().getBooleanExtra(KEY_FORM_GROWTHPATH, false);
            this.resourcesKey = getIntent().getStringExtra(RESOURCES_KEY);
            this.formType = getIntent().getIntExtra(KEY_FORM_TYPE, 0);
            // Any formType other than 5, 6 or 7, including the default 0, leaves actType at its
            // current value, which is 0 on a fresh activity.
            switch (formType) {
                case TYPE_PUDDING_HISTORY:
                    actType = ACT_HISTORY;
                    break;
                case TYPE_PUDDING_SEARCH:
                    actType = ACT_SEARCH;
                    break;
                case TYPE_PUDDING_COLLECTION:
                    actType = ACT_COLLECTION;
                    break;
                default:
                    break;
            }
        }
    }

    public final void init() {
        // Order matters here. The loading drawable and the rotation animation must exist before
        // the state methods run, and selectVoiceHeight must be computed before
        // slideVoiceSelector(0). That call moves the voice panel down by that height with no delay
        // and hides it, so the panel starts offscreen.
        loadingAnimation = (AnimationDrawable) mLoadingResIv.getDrawable();
        mFlPlaypageBg.setBackgroundColor(ThemeConfigManager.getInstance().getmThemeColor());
        faceAnimation = AnimationUtils.loadAnimation(PlayPageActivity.this, R.anim.anim_roating_palypage);
        BitmapUtil.tintDrawable(ContextCompat.getDrawable(PlayPageActivity.this,
                R.drawable.bg_cd_inner),
                ThemeConfigManager.getInstance().getmThemeColor());
        mIvCdinner.setImageResource(R.drawable.bg_cd_inner);
        LinearInterpolator interpolator = new LinearInterpolator();
        faceAnimation.setInterpolator(interpolator);

        selectVoiceHeight = Util.dip2px(PlayPageActivity.this, 150);
        slideVoiceSelector(0);

        setVolumeSeekBarEnable(true);
        // A volume request is sent only when a drag ends, so a single drag sends one request. The
        // 0 to 100 progress becomes a double; for example, 37 becomes 37.0.
        mVolumeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                changeVolume(seekBar.getProgress() / 1d);
            }
        });

        mResName.setDrawableRightClickListener(new DrawableTextView.DrawableRightClickListener() {
            @Override
            public void onDrawableRightClickListener(View view) {
                toggleCollection();
            }
        });
    }

    public final void initData() {
        // Text after the last dot is dropped, so "story.mp3" shows as "story" and "a.b.c" as
        // "a.b"; a title with no dot is shown whole.
        final String name = playData.getTitle();
        if (!TextUtils.isEmpty(name)) {
            final int i = name.lastIndexOf(".");
            if (i > -1) {
                mResName.setText(name.substring(0, i));
            } else {
                mResName.setText(name);
            }
        } else {
            mResName.setText("");
        }
        this.favoriteId = playData.getFavoriteId();
        this.isFavorite = playData.isFavorite();

        setCategoryName(this.categoryName);
        refreshCategory();


        loadCoverImage(playData.getCateImageUrl());

        // The max is set before initVolumeFromMaster, so the stored volume is placed on a 0 to 100
        // scale; SeekBar clamps higher values to 100.
        mVolumeSeekBar.setMax(100);
        initVolumeFromMaster();
        // The collect icon is always shown at first; applyPlayInfo can remove it when the device
        // reports the content as not collectable.
        updateCollectionDrawable(true, isFavorite);
    }

    public final void initVolumeFromMaster() {
        masterDetail = AccountUtil.getCurrentMaster();
        if (masterDetail != null) {
            // The cast truncates, so a stored volume of 37.8 sets the slider to 37.
            int volume = (int) (masterDetail.getVolume() * 1d);
            mVolumeSeekBar.setProgress(volume);
        }
    }

    public final boolean isPuddingHistory() {
        return formType == TYPE_PUDDING_HISTORY;
    }

    /**
     * The checks run in order: home page, then collection, then history, then list. For example,
     * fromCollection with formList finishes this screen to return to the list, fromHomePage with
     * an empty categoryName does nothing, and the other cases open the playlist.
     */
    public final void onCategoryNameClick() {
        if (fromHomePage) {
            if (!TextUtils.isEmpty(categoryName)) {
                launchPlayList();
            }
            return;
        }
        if (fromCollection) {
            if (formList) {
                finish();
            } else {
                launchPlayList();
            }
            return;
        }

        if (isPuddingHistory()) {
            launchPlayList();
            return;
        }

        if (formList) {
            finish();
        } else if (fromGrowthPlan) {
            launchPlayList();
        } else {
            launchPlayList();
        }

    }

    public final void playDefault() {
        // Sends the type chosen by the launch origin, for example ACT_HISTORY (14) for a history
        // launch, or 0 when no type was given.
        playResourceType(actType);
    }

    public final void playNext() {
        if ("voice".equalsIgnoreCase(source)) {
            playResourceType(4);
        } else {
            playResourceType(2);
        }
    }

    public final void playPrevious() {
        if ("voice".equalsIgnoreCase(source)) {
            playResourceType(3);
        } else {
            playResourceType(1);
        }
    }

    @OnClick({
            R.id.play_previous, R.id.play_next, R.id.category_name, R.id.back,
            R.id.play_res, R.id.stop_res, R.id.ll_select_voice, R.id.view_hide_voice,
            R.id.iv_voice
    })
    public void onViewClick(View mBack) {
        // The parameter is whichever view was clicked, not necessarily the back button; it is told
        // apart by its id.
        switch (mBack.getId()) {
            case R.id.play_next:
                //下一个
                playNext();
                break;
            case R.id.play_previous:
                //上一个
                playPrevious();
                break;
            case R.id.play_res:
                //播放
                playDefault();
                break;
            case R.id.stop_res:
                //停止播放资源
                stopCurrentResource();
                break;
            case R.id.category_name:
                onCategoryNameClick();
                break;
            case R.id.back:
                goBack();
                break;
            case R.id.iv_voice:
                // Logs the "device_voice_setting" analytics event before the panel slides up.
                MobclickAgent.onEvent(PlayPageActivity.this, "device_voice_setting");
                showVoiceSelector();
                break;
            case R.id.ll_select_voice:
            case R.id.view_hide_voice:
                // Tapping either the panel or the view behind it slides the panel back down over
                // 200 ms.
                slideVoiceSelector(200);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // super runs first and finishes the activity; goBack then also launches HomePageActivity
        // when source is "voice".
        super.onBackPressed();
        goBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // readIntentExtras must run before initData, which reads playData and categoryName.
        readIntentExtras();
        init();
        initData();
        // Starts playback only when playData exists and MasterStateManager does not report this
        // pid and id as already playing. Otherwise it shows the cached master status without
        // sending a new play request.
        if (playData != null && !MasterStateManager.getInstance().isPlaying(playData.getPid(), playData.getId())) {
            playDefault();
        } else {
            handleMasterStatus(MasterStateManager.getInstance().getMasterStatusData());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops status events from reaching the views of a destroyed activity.
        EventBus.getDefault().unregister(this);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.d(TAG, "onResume");
        super.onResume();

    }


    public final void playResourceType(int type) {
        // Loads masterDetail if it is still missing, so the volume callbacks have a detail to
        // update.
        if (masterDetail == null) {
            masterDetail = AccountUtil.getCurrentMaster();
        }
        // The loading state disables next and previous until playResourceSuccess or
        // playResourceError replaces it.
        showLoadingState();

        playResPresenter.playResource(AccountUtil.getCurrentMasterId(),
                playData, type, false, resourcesKey);
    }

    @Override
    public void playResourceError(int errorCode) {
        String msg = ErrorCodeData.getErrorMsg(errorCode);
        // Swaps one specific server-error message for a different user-facing text; the
        // play_start_error string is used when no message is mapped.
        if ("服务器内部异常，请稍后再试".equals(msg)) {
            msg = "哎呀，网络走失啦，请稍后重试";
        }
        if (!TextUtils.isEmpty(msg)) {
            Toaster.show(msg);
        } else {
            Toaster.show(R.string.play_start_error);
        }
        showStoppedState();
    }

    @Override
    public void playResourceSuccess() {
        // Sets a flag on HomePageActivity and asks MasterStateManager for a status refresh with
        // the argument 2000. The playing state is shown immediately, without waiting for that
        // status.
        HomePageActivity.IS_REFRESH_CONFIG_DATA = true;
        MasterStateManager.getInstance().triggerRequestStatus(2000);
        showPlayingState();
    }

    @Override
    public void stopResourceError(int errorCode) {
        final String msg = ErrorCodeData.getErrorMsg(errorCode);
        if (!TextUtils.isEmpty(msg)) {
            Toaster.show(msg);
        } else {
            Toaster.show(R.string.play_stop_error);
        }
        showPlayingState();
    }

    @Override
    public void stopResourceSuccess() {
        MasterStateManager.getInstance().triggerRequestStatus(2000);
        showStoppedState();
    }

    public final void showLoadingState() {
        // Play, stop and loading are mutually exclusive in the three state methods: loading shows
        // only the spinner and disables next and previous, playing shows stop, and stopped shows
        // play.
        mPlayPreIv.setEnabled(false);
        mPlayNextIv.setEnabled(false);
        mPlayPreIv.setImageResource(R.drawable.btn_previous_d);
        mPlayNextIv.setImageResource(R.drawable.btn_next_d);
        mPlayResIv.setVisibility(View.GONE);
        mStopResIv.setVisibility(View.GONE);
        mLoadingResIv.setVisibility(View.VISIBLE);
        // One-shot is turned off so the spinner loops until showPlayingState or showStoppedState
        // stops it.
        loadingAnimation.setOneShot(false);
        loadingAnimation.start();
        stopFaceAnimation();
        showPlayControls();
    }


    public final void showPlayingState() {
        mPlayPreIv.setEnabled(true);
        mPlayNextIv.setEnabled(true);
        mPlayPreIv.setImageResource(R.drawable.btn_play_previous);
        mPlayNextIv.setImageResource(R.drawable.btn_play_next);
        mPlayResIv.setVisibility(View.GONE);
        mStopResIv.setVisibility(View.VISIBLE);
        mLoadingResIv.setVisibility(View.GONE);
        loadingAnimation.stop();
        startFaceAnimation();
        showPlayControls();
    }


    public final void showStoppedState() {
        mPlayPreIv.setEnabled(true);
        mPlayNextIv.setEnabled(true);
        mPlayPreIv.setImageResource(R.drawable.btn_play_previous);
        mPlayNextIv.setImageResource(R.drawable.btn_play_next);
        mPlayResIv.setVisibility(View.VISIBLE);
        mStopResIv.setVisibility(View.GONE);
        mLoadingResIv.setVisibility(View.GONE);
        loadingAnimation.stop();
        stopFaceAnimation();
        showPlayControls();
    }

    public void setVolumeSeekBarEnable(boolean enable) {
        // The null check lets the volume callbacks run even when the seek bar is not bound.
        if (mVolumeSeekBar != null) {
            mVolumeSeekBar.setEnabled(enable);
            mVolumeSeekBar.setClickable(enable);
            mVolumeSeekBar.setSelected(enable);
            mVolumeSeekBar.setFocusable(enable);
        }
    }

    public final void showPlayControls() {
        // Undoes hidePlayControls, so each state change brings the buttons back until
        // applyPlayInfo hides them again.
        mPlayPreIv.setVisibility(View.VISIBLE);
        mPlayNextIv.setVisibility(View.VISIBLE);
    }

    /**
     * EventBus delivers to methods named onEventMainThread on the main thread, so views can be
     * updated here directly.
     */
    public void onEventMainThread(MasterStatusChangeEvent masterStatusChangeEvent) {
        Log.d(TAG, "onEventMainThread");
        handleMasterStatus(masterStatusChangeEvent.getMasterStatusData());
    }

    public final void handleMasterStatus(MasterStatusData data) {
        Log.d(TAG, "onMasterStatusChanged");
        // "start", "loading", "ready" and "readying" apply the reported content and show the
        // playing state; "pause" and "stop" show stopped. Any other status leaves the screen as it
        // is. Missing play info means stopped, and null data changes nothing.
        if (data != null) {
            PlayInfoData playInfo = data.getPlayinfo();
            if (playInfo != null) {
                String status = playInfo.getStatus();
                Log.d(TAG, "status=" + status);
                if (TextUtils.equals(status, "start")
                        || TextUtils.equals(status, "loading")
                        || TextUtils.equals(status, "ready")
                        || TextUtils.equals(status, "readying")) {
                    applyPlayInfo(playInfo);
                } else if (TextUtils.equals(status, "pause") || TextUtils.equals(status, "stop")) {
                    showStoppedState();
                }
            } else {
                Log.d(TAG, "playInfo is null!");
                // 设置到停止状态
                showStoppedState();
            }
        } else {
            Log.d(TAG, "data is null");
        }
    }

    public final void applyPlayInfo(PlayInfoData playInfoData) {
        // Overwrites playData with the device's current item, so later stop, collect and playlist
        // actions target what is actually playing. When extras or content is null, nothing
        // changes.
        PlayInfoExtras extras = playInfoData.getExtras();
        if (extras != null) {
            PlayInfoContent content = extras.getContent();
            Log.d(TAG, "content title" + (content != null ? content.getTitle() : null));

            if (content != null) {

                playData.setPid(content.getCatid());
                playData.setId(content.getId());
                playData.setUrl(content.getUrl());
                playData.setFavoriteId(content.getFavoriteId());
                playData.setTitle(content.getTitle());
                playData.setSrc(content.getSrc());
                playData.setLength(content.getLength());

                this.isFavorite = content.isFarorite();
                this.favoriteId = content.getFavoriteId();


                // Uses the same extension stripping as initData, for example "song.mp3" shows as
                // "song".
                final String name = playData.getTitle();
                if (!TextUtils.isEmpty(name)) {
                    final int i = name.lastIndexOf(".");
                    if (i > -1) {
                        mResName.setText(name.substring(0, i));
                    } else {
                        mResName.setText(name);
                    }
                } else {
                    mResName.setText("");
                }

                // Keeps the previous category when the device reports none.
                if (!TextUtils.isEmpty(content.getCname())) {
                    categoryName = content.getCname();
                    setCategoryName(this.categoryName);

                }
                refreshCategory();
                String cateImageUrl = content.getCateImageUrl();
                if (!TextUtils.isEmpty(cateImageUrl)) {
                    // The cover is reloaded only when the URL differs from the stored one, so
                    // repeated status events do not reload the same image.
                    if (!TextUtils.equals(playData.getCateImageUrl(), cateImageUrl)) {
                        loadCoverImage(cateImageUrl);
                        playData.setCateImageUrl(cateImageUrl);
                    }
                }

                showPlayingState();
                // Hides the collect icon when the content is not collectable; otherwise it
                // reflects isFavorite.
                updateCollectionDrawable(content.isFavAble(), isFavorite);
                //儿童防沉迷场景下隐藏上一曲、下一曲按钮
                if (content.isChildrenHistory() || content.isChildrenMorning() || content.isChildrenNight()) {
                    hidePlayControls();
                }
            }
        } else {
            Log.d(TAG, "content is null");
        }
    }

    /**
     * The rotation animation loaded in init. Before init it is null, which makes both start and
     * stop do nothing.
     */
    public Animation faceAnimation;

    public final void stopFaceAnimation() {
        if (faceAnimation != null) {
            // Clearing the animation also lets the next startFaceAnimation call pass its
            // getAnimation null check.
            mFaceIv.clearAnimation();
        }
    }

    public final void startFaceAnimation() {
        // Starts only when no animation is attached, so repeated playing states do not restart the
        // spin from the beginning.
        if ((faceAnimation != null) && (mFaceIv.getAnimation() == null)) {
            mFaceIv.startAnimation(faceAnimation);
        }
    }

    public final void showVoiceSelector() {
        // Moves the panel up by selectVoiceHeight, undoing one slideVoiceSelector. Both views are
        // made visible at the start but stay disabled until the slide ends, so taps during the
        // motion are ignored.
        mLlSelectVoice.animate()
                .translationYBy(-selectVoiceHeight)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .setDuration(200L)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        mLlSelectVoice.setVisibility(View.VISIBLE);
                        mViewHideSelectVoice.setVisibility(View.VISIBLE);
                        mLlSelectVoice.setEnabled(false);
                        mViewHideSelectVoice.setEnabled(false);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mLlSelectVoice.setEnabled(true);
                        mViewHideSelectVoice.setEnabled(true);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .start();
    }

    public final void slideVoiceSelector(final int duration) {
        // Moves the panel down by selectVoiceHeight and hides both views at the end. init calls it
        // with 0 to hide the panel at once. Each call's setListener replaces the listener set by
        // showVoiceSelector, because animate() returns the view's shared animator.
        mLlSelectVoice.animate().translationYBy(selectVoiceHeight)
                .setDuration(duration)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        mLlSelectVoice.setEnabled(false);
                        mViewHideSelectVoice.setEnabled(false);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mLlSelectVoice.setVisibility(View.GONE);
                        mViewHideSelectVoice.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                }).start();
    }


    public final void updateCategoryVisibility() {
        // Also called at the start of refreshCategory, which may then hide the label as well.
        final String name = mResCategoryName.getText().toString();
        if (!TextUtils.isEmpty(name)) {
            mResCategoryName.setVisibility(View.VISIBLE);
        } else {
            mResCategoryName.setVisibility(View.GONE);
        }
    }

    public final void launchPlayList() {
        //跳转至播放列表页面
        PlayListActivity.launch(PlayPageActivity.this, buildPlayListData());
    }

    public final void stopCurrentResource() {
        // The stopped state is shown before the request is sent; stopResourceError switches back
        // to playing if the stop fails.
        showStoppedState();
        playResPresenter.stopResource(AccountUtil.getCurrentMasterId(), playData.getId());
    }


    public final void setFaceBitmap(Bitmap bitmap) {
        try {
            // A null bitmap, as with an empty cover URL, falls back to the default image. If
            // decoding runs out of memory, the resource is set directly instead.
            if (bitmap == null) {
                bitmap = BitmapUtil.decodeResource(R.drawable.icon_home_default_01);
            }
            mFaceIv.setImageBitmap(bitmap);
        } catch (OutOfMemoryError e) {
            mFaceIv.setImageResource(R.drawable.icon_home_default_01);
        }

    }

    public final void updateCollectionDrawable(boolean showCollection, boolean selected) {
        // With showCollection false, every compound drawable is cleared, so the right-hand tap
        // area that toggles collection has no icon.
        if (!showCollection) {
            mResName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            return;
        }
        if (selected) {
            mResName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_collection_play_page_select, 0);
        } else {
            mResName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_collection_play_page_normal, 0);
        }
    }


    public final void changeVolume(double volume) {
        // The slider stays disabled until changePuddingVolumeSuccess or changePuddingVolumeError
        // re-enables it, so only one change request is pending at a time.
        setVolumeSeekBarEnable(false);
        playPagePresenter.changePuddingVolume(volume);
    }

    public final void loadCoverImage(String albumUrl) {
        // A non-empty URL is stored in imageUrl and loaded asynchronously. The result is dropped
        // when the activity is finishing, and a load failure leaves the current image. An empty
        // URL shows the default image and leaves imageUrl unchanged.
        if (!TextUtils.isEmpty(albumUrl)) {
            this.imageUrl = albumUrl;
            ImageLoadUtil.loadBitmapForUrlDiskSource(albumUrl, new ImageLoadUtil.ImageLoadCallback() {
                @Override
                public void onResourceReady(Bitmap bitmap) {
                    if (isFinishing()) {
                        return;
                    }
                    setFaceBitmap(bitmap);
                }

                @Override
                public void onException(Exception e) {

                }
            });
        } else {
            setFaceBitmap(null);
        }
    }

    public final void hidePlayControls() {
        // INVISIBLE rather than GONE keeps the space these buttons take, so the layout around them
        // does not shift.
        mPlayPreIv.setVisibility(View.INVISIBLE);
        mPlayNextIv.setVisibility(View.INVISIBLE);
    }

}
