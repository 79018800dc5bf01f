/*
 * A play list header that inflates its layout into itself, binds the child views, and then fills
 * them from updatePlayList. The cover is shown in the icon, and a blurred, center-cropped copy of
 * it becomes the view's background. For a URL it is loaded in the background and applied on the UI
 * thread; without one, the bundled default icon is used. Star and add clicks go through
 * onViewClick to listeners the owner sets. The owner also sets the tab button listeners and
 * chooses which tab looks selected.
 */
package com.minonix.rtoyapp.playlist.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.utils.BitmapUtil;
import com.minonix.rtoyapp.utils.ImageLoadUtil;
import com.minonix.rtoyapp.view.DrawableCenterTextView;

import net.qiujuer.genius.blur.StackBlur;

public class PlayListHeadView extends RelativeLayout {

    private static final String TAG = "PlayListHeadView";

    /**
     * The binder in this package assigns these fields directly, so ButterKnife needs them to be
     * non-private.
     */
    @Bind(R.id.album_icon)
    public ImageView mAlbumIV;
    @Bind(R.id.album_name)
    public TextView mAlbumNameTV;

    @Bind(R.id.category_name)
    public TextView mCategoryName;

    @Bind(R.id.count)
    public TextView mCountTV;

    @Bind(R.id.detail_btn)
    public Button mDetailBtn;
    @Bind(R.id.content_btn)
    public Button mContentBtn;
    @Bind(R.id.add_button)
    public DrawableCenterTextView addButton;

    @Bind(R.id.tag_layout)
    public View mTagLayout;

    @Bind(R.id.star_button)
    public TextView mStarTV;

    /**
     * Both listeners stay null until their setters run, and onViewClick simply ignores a click
     * while its listener is null.
     */
    public View.OnClickListener collectClickListener = null;
    public View.OnClickListener addClickListener = null;

    /**
     * Routes by view id, so only the add and star buttons reach a listener; any other id falls
     * through the switch with no effect.
     */
    @OnClick({R.id.add_button,R.id.star_button})
    public void onViewClick(View view){

        switch (view.getId()){
            case R.id.add_button:
                if(addClickListener!=null){
                    addClickListener.onClick(view);
                }
                break;
            case R.id.star_button:
                if(collectClickListener!=null){
                    collectClickListener.onClick(view);
                }
                break;
        }
    }

    public PlayListHeadView(Context context) {
        this(context, null);
    }

    public boolean useDefaultCover = true;


    public PlayListHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating must come first, because bind looks the ids up among the children this call
        // adds.
        inflate(context, R.layout.playlist_header, this);
        ButterKnife.bind(this, this);
    }


    /**
     * Loading is asynchronous. Posting the result moves the view updates onto the UI thread's
     * queue, so the sizes read there are the ones at the time the post runs.
     */
    public final void loadAlbumImage(String coverUrl) {
        Log.d(TAG, "loadAlbumImageView:" + coverUrl);
        ImageLoadUtil.loadBitmapForUrlDiskSource(coverUrl, new ImageLoadUtil.ImageLoadCallback() {

            @Override
            public void onResourceReady(final Bitmap cover) {
                Log.d(TAG, "onResourceReady");
                PlayListHeadView.this.post(new Runnable() {
                    @Override
                    public void run() {
                        mAlbumIV.setImageBitmap(cover);
                        // Passes height before width. A null result skips the background, and the
                        // icon is still set.
                        Bitmap cover1 = BitmapUtil.scaleCenterCrop(cover, getHeight(), getWidth());
                        if (cover1 != null) {
                            cover1 = StackBlur.blurNatively(cover1, 20, false);
                            setBackgroundDrawable(new BitmapDrawable(getResources(), cover1));
                        }
                    }
                });
            }

            @Override
            public void onException(Exception e) {
                Log.e(TAG, "loadAlbumImageView error", e);
            }
        });
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Log.d(TAG, "onMeasure:" + useDefaultCover);
    }


    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        Log.d(TAG, "onViewAdded:" + useDefaultCover);
    }

    /**
     * Each argument updates its own view. An empty or null name keeps the previous title, an empty
     * category hides the category line, and the count and star state are always rewritten. For
     * example, updatePlayList("", "A", null, 5, true) shows the default icon, the title "A", no
     * category, the count text formatted with 5, and the starred label.
     */
    public void updatePlayList(String coverUrl, String name, String category, int count, boolean starred) {
        if (TextUtils.isEmpty(coverUrl)) {
            mAlbumIV.setImageResource(R.drawable.playlist_default_icon);
            useDefaultCover = true;
            if (this.useDefaultCover) {
                // Decoding and blurring wait until the posted runnable runs, and use the view's
                // height and width at that time. When the crop returns null, the background is
                // left unchanged.
                this.post(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap cover1 = BitmapFactory.decodeResource(getResources(), R.drawable
                                .playlist_default_icon);
                        cover1 = BitmapUtil.scaleCenterCrop(cover1, getHeight(), getWidth());
                        Log.d(TAG, "height:" + getHeight());
                        if (cover1 != null) {
                            cover1 = StackBlur.blurNatively(cover1, 20, false);
                            setBackgroundDrawable(new BitmapDrawable(getResources(), cover1));
                        }
                    }
                });
            }
        } else {
            useDefaultCover = false;
            loadAlbumImage(coverUrl);
        }

        if (!TextUtils.isEmpty(name)) {
            mAlbumNameTV.setText(name);
        }

        if (!TextUtils.isEmpty(category)) {
            mCategoryName.setVisibility(View.VISIBLE);
            mCategoryName.setText(getResources().getString(R.string.playlist_category, category));
        } else {
            mCategoryName.setVisibility(View.GONE);
        }

        mCountTV.setText(getResources().getString(R.string.play_category_total_count, count));
        updateStar(starred);
    }

    /**
     * Sets both the label and the left compound drawable; the 0 ids clear the top, right and
     * bottom drawables.
     */
    public void updateStar(boolean starred){
        if (starred) {
            mStarTV.setText("已收藏");
            mStarTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_stared, 0, 0, 0);
        } else {
            mStarTV.setText("收 藏");
            mStarTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_add_star, 0, 0, 0);
        }
    }

    /**
     * Expects one of View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void setAddButtonVisibility(int visibility) {
        addButton.setVisibility(visibility);
    }
    /**
     * Uses the same string resource as updatePlayList, so the count text looks the same whichever
     * method set it.
     */
    public void updtaCountTv(int count){
        mCountTV.setText(getResources().getString(R.string.play_category_total_count, count));
    }

    public void setOnCollectClick(OnClickListener onCollectClick){
        this.collectClickListener = onCollectClick;
    }


    public void setOnAddClick(OnClickListener onAddClick){
        this.addClickListener = onAddClick;
    }

    public void setTagLayoutVisibility(int visibility){
        mTagLayout.setVisibility(visibility);
    }

    /**
     * This and setDetailBtnClicked mirror each other: the chosen tab gets the accent fill and
     * white text, and the other tab gets the reverse.
     */
    public void setContentBtnClicked(){
        mContentBtn.setBackgroundColor(Color.parseColor("#7DCB2A"));
        mContentBtn.setTextColor(Color.parseColor("#ffffff"));
        mDetailBtn.setBackgroundColor(Color.parseColor("#ffffff"));
        mDetailBtn.setTextColor(Color.parseColor("#7DCB2A"));
    }
    public void setDetailBtnClicked(){
        mDetailBtn.setBackgroundColor(Color.parseColor("#7DCB2A"));
        mDetailBtn.setTextColor(Color.parseColor("#ffffff"));
        mContentBtn.setBackgroundColor(Color.parseColor("#ffffff"));
        mContentBtn.setTextColor(Color.parseColor("#7DCB2A"));
    }

    /**
     * Sets the listeners directly on the buttons, replacing any earlier ones; these clicks do not
     * pass through onViewClick.
     */
    public void setTagBtnListener(OnClickListener contentListener,OnClickListener detailListener){
        mContentBtn.setOnClickListener(contentListener);
        mDetailBtn.setOnClickListener(detailListener);
    }
}
