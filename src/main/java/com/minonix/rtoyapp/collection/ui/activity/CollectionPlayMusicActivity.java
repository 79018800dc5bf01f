/*
 * Shows the user's saved songs and saved albums as two pages of a pager, each page a
 * CollectionPlayMusicFragment, with a tab strip above them. onCreate first runs init, which builds
 * the adapter with both fragments, and only then picks the starting page from the intent extra.
 * Tab taps go through onViewClick to switchPage and updateTabColors. The fragments report their
 * totals back through onSingle and onAlbum. After any pause, the next resume asks each page to
 * reload.
 */
package com.minonix.rtoyapp.collection.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.ThemeConfigManager;
import com.minonix.rtoyapp.adapter.FragmentAdapter;
import com.minonix.rtoyapp.base.PlayStateActivityBase;
import com.minonix.rtoyapp.collection.ui.fragment.CollectionPlayMusicFragment;
import com.minonix.rtoyapp.common.view.MyViewPage;

/**
 * 专辑、单曲收藏
 */
public class CollectionPlayMusicActivity extends PlayStateActivityBase implements CollectionPlayMusicFragment.OnTotalCountInterface {
    public static final String TAG = CollectionPlayMusicActivity.class.getSimpleName();

    /**
     * Intent extra key; launch stores the caller's string under it, and onCreate compares that
     * string with IS_FROM_HOMEBABY.
     */
    public static final String IS_FROM = "isFrom";

    /**
     * Only this value opens the album page first; any other value, or a missing extra, opens the
     * songs page.
     */
    public static final String IS_FROM_HOMEBABY = "isFromHomeBaby";//亲子收藏

    public static final String IS_FROM_HOMERIGHT = "isFromHomeRight";//右滑收藏

    public String fromSource;

    @Bind(R.id.tv_single_music)
    public TextView mTvSingleMusic;

    @Bind(R.id.tv_single_music_count)
    public TextView mTvSingleMusicTotalCount;

    @Bind(R.id.tv_album)
    public TextView mTvAlbum;

    @Bind(R.id.tv_album_music_count)
    public TextView mTvAlbumTotalCount;

    @Bind(R.id.line_left)
    public View mViewSingleMusicLine;

    @Bind(R.id.line_right)
    public View mViewAlbumLine;

    @Bind(R.id.rl_single)
    public RelativeLayout rlSingle;

    @Bind(R.id.rl_album)
    public RelativeLayout rlAlbum;

    @Bind(R.id.viewpage)
    public MyViewPage mViewPage;

    public FragmentAdapter adapter;

    /**
     * Set in onPause and cleared in onResume, so the first resume after creation does not trigger
     * a reload, but every later one does.
     */
    public boolean isPaused;

    public static void launch(Context ctx, String packageName) {
        Intent intent = new Intent(ctx, CollectionPlayMusicActivity.class);
        intent.putExtra(IS_FROM, packageName);
        ctx.startActivity(intent);
    }


    @Override
    public void attachPresenter() {
    }

    @Override
    public void detachPresenter() {
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_collection_play_music;
    }

    /**
     * The selected tab gets the theme color on its title, its count and its underline, while the
     * other tab gets gray text and a transparent underline. The theme color is read at each call,
     * so it follows the current theme.
     */
    public final void updateTabColors(int vId) {
        int skinColor = ThemeConfigManager.getInstance().getmThemeColor();
        int grayColor = getResources().getColor(R.color.color_4a4a4a);
        int transColor = getResources().getColor(R.color.transparent);
        mTvSingleMusic.setTextColor(vId == R.id.rl_single ? skinColor : grayColor);
        mTvAlbum.setTextColor(vId == R.id.rl_album ? skinColor : grayColor);
        // Copies the title color just set above, so these two lines must stay after the title
        // lines.
        mTvSingleMusicTotalCount.setTextColor(mTvSingleMusic.getCurrentTextColor());
        mTvAlbumTotalCount.setTextColor(mTvAlbum.getCurrentTextColor());//字体颜色

        mViewAlbumLine.setBackgroundColor(vId == R.id.rl_album ? skinColor : transColor);
        mViewSingleMusicLine.setBackgroundColor(vId == R.id.rl_single ? skinColor : transColor);
    }

    @OnClick({R.id.rl_single, R.id.rl_album})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.rl_single:
                switchPage(0);
                updateTabColors(v.getId());
                break;
            case R.id.rl_album:
                updateTabColors(v.getId());
                switchPage(1);
                break;
        }
    }

    /**
     * Reads the adapter, so this must only run after init has created it. The page only moves once
     * both pages are present.
     */
    public final void switchPage(int position) {
        if (adapter.getCount() == 2) {
            mViewPage.setCurrentItem(position);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must come first, because switchPage below uses the adapter that init creates.
        init();
        fromSource = getIntent().getStringExtra(IS_FROM);
        // For example, launch(ctx, IS_FROM_HOMEBABY) opens page 1 with the album tab highlighted,
        // while launch(ctx, null) opens page 0.
        if (fromSource != null && TextUtils.equals(fromSource, IS_FROM_HOMEBABY)) {
            switchPage(1);
            updateTabColors(R.id.rl_album);
        } else {
            switchPage(0);
            updateTabColors(R.id.rl_single);
        }
    }

    public void init() {
        setActionBarTitle(R.string.my_collection);
        // Pre-colors the songs title; onCreate's updateTabColors call sets the final colors right
        // after.
        mTvSingleMusic.setTextColor(ThemeConfigManager.getInstance().getmThemeColor());
        adapter = new FragmentAdapter(getSupportFragmentManager());
        initFragments();
        mViewPage.setAdapter(adapter);
    }

    /**
     * Page order matters: index 0 is type 1 (songs) and index 1 is type 2 (albums), which is the
     * order switchPage(0) and switchPage(1) assume for the tabs.
     */
    public final void initFragments() {
        adapter.addFragment(CollectionPlayMusicFragment.newInstance(1));  //单曲收藏列表
        adapter.addFragment(CollectionPlayMusicFragment.newInstance(2)); //专辑收藏列表
    }

    @Override
    public void onSingle(int totalCount) {
        // The total is passed as text into the format string. For example, 12 fills the template
        // with "12" and shows the label, while 0 hides the label entirely.
        mTvSingleMusicTotalCount.setText(getString(R.string.collection_total_count, "" + totalCount));
        mTvSingleMusicTotalCount.setVisibility(totalCount == 0 ? View.GONE : View.VISIBLE);

    }

    @Override
    public void onAlbum(int totalCount) {
        mTvAlbumTotalCount.setText(getString(R.string.collection_total_count, "" + totalCount));
        mTvAlbumTotalCount.setVisibility(totalCount == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        isPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isPaused) {
            refreshData();
            isPaused = false;
        }
    }

    /**
     * Each page is cast to CollectionPlayMusicFragment, which holds because initFragments adds
     * only that type.
     */
    public final void refreshData() {
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CollectionPlayMusicFragment fragment = (CollectionPlayMusicFragment) adapter.getItem(i);
            fragment.refreshData();
        }
    }
}
