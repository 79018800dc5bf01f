/*
 * Shows a swipeable pager over a list of local media file paths, opened at a chosen index. launch
 * packs the path list and start index into the intent, and attachPresenter reads them back, sets
 * the adapter and moves to that index. The inner adapter builds each page on demand: a zoomable
 * image for paths ending in .jpg, a video player for paths ending in .mp4.
 */
package com.minonix.rtoyapp.video.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerSimple;

import java.io.File;
import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 照片相册查看
 */

public class PreviewPhotoAlbumActivity extends PlusBaseActivity {

    @Bind(R.id.vp_photo)
    public ViewPager vpPhoto;

    /**
     * Filled from the intent in attachPresenter. The adapter reads it for every count and page, so
     * it must be set before the adapter is attached.
     */
    public ArrayList<String> photoList;

    /**
     * The list travels as a Serializable extra, so the receiver casts it back to
     * ArrayList<String>; position is the page shown first.
     */
    public static void launch(Context context, ArrayList<String> list, int position) {
        Intent intent = new Intent(context, PreviewPhotoAlbumActivity.class);
        intent.putExtra("listdetail", list);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_preview;
    }

    @Override
    public void attachPresenter() {

        // A missing position extra falls back to page 0.
        int currentPage = getIntent().getIntExtra("position", 0);
        photoList = (ArrayList<String>) getIntent().getSerializableExtra("listdetail");
        vpPhoto.setAdapter(new PhotoPagerAdapter());
        vpPhoto.setCurrentItem(currentPage);
    }

    @Override
    public void detachPresenter() {

    }

    public class PhotoPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return photoList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as its key, so an identity test matches
            // a page to its view.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {

            // The suffix test is case-sensitive: a path ending in .JPG matches neither branch, and
            // a path matching neither adds no view and returns null.
            if (photoList.get(position).endsWith(".jpg")) {
                final ImageView imageView = new PhotoView(container.getContext());
                imageView.setPadding(10, 0, 10, 0);
                final PhotoViewAttacher attacher = new PhotoViewAttacher(imageView);
                Picasso.with(container.getContext()).load(new File(photoList.get(position))).into(imageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        // Recomputes the zoom attacher's layout once Picasso has put the decoded
                        // image into the view.
                        attacher.update();
                    }

                    @Override
                    public void onError() {
                    }
                });

                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            } else if (photoList.get(position).endsWith(".mp4")) {

                JCVideoPlayerSimple jc=new JCVideoPlayerSimple(container.getContext());
                String url="file://"+photoList.get(position);
                jc.setUp(url,0);
                container.addView(jc, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return jc;
            }
            return null;
        }
    }

}
