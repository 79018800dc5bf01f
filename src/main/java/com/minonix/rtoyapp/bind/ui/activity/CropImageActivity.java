/*
 * Lets the user crop a local image and returns the saved crop's path to the caller. The source
 * path arrives as an intent extra. loadImage checks the image's size, decodes and rotates it, and
 * setupCropView places a CropImageView in the layout container, driven by a CropImage helper. The
 * confirm button runs saveCrop, which checks the crop rectangle, saves the cropped bitmap and
 * finishes with the path under the same EXTRA_IMAGE key. Both bitmaps are held in fields and
 * recycled in onDestroy.
 */
package com.minonix.rtoyapp.bind.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.minonix.appcommon.util.Toaster;
import com.minonix.basic.AppConfig;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.common.cropimage.CropImage;
import com.minonix.rtoyapp.common.cropimage.CropImageView;
import com.minonix.rtoyapp.utils.BitmapUtil;
import com.minonix.rtoyapp.utils.IntentUtil;
import com.minonix.rtoyapp.utils.Util;
import com.minonix.rtoyapp.utils.ViewUtil;

import java.io.File;

@SuppressLint("NewApi")
public class CropImageActivity extends PlusBaseActivity {
    public static final String TAG = CropImageActivity.class.getSimpleName();

    /**
     * Rebuilt by every setupCropView call and added as the only child of mContainer.
     */
    public CropImageView cropView;

    public CropImage cropImage;

    /**
     * The rotated bitmap shown in cropView; saveCrop crops from it, so it must stay unrecycled
     * until the activity is destroyed.
     */
    public Bitmap displayBitmap;

    @Bind(R.id.image)
    public LinearLayout mContainer;

    /**
     * Decoded from sourceFile before rotation; setupCropView derives displayBitmap from it.
     */
    public Bitmap sourceBitmap;

    public int maxSize = 0;

    public boolean keepAspectRatio = true;
    public boolean circleCrop = false;

    /**
     * Added to the rotation read from the file in setupCropView; it stays 0 here, so only the
     * file's own rotation applies.
     */
    public int extraRotation = 0;
    public int bitmapRotation = 0;
    public File sourceFile;
    public String savedImagePath;
    public LinearLayout.LayoutParams containerParams;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // loadImage passes AppConfig.WINDOW_WIDTH to the decoder, so it must be initialised before
        // loadImage runs.
        if (AppConfig.WINDOW_WIDTH <= 0) {
            ViewUtil.initSize();
        }

        Intent intent = getIntent();
        if (intent != null) {
            // The extra must be present, because File's constructor throws on a null path.
            sourceFile = new File(intent.getStringExtra(EXTRA_IMAGE));
        }

        // Set before loadImage; isValidSize receives it but only compares against MIN_SIZE.
        maxSize = 600;

        initTitleBar();
        loadImage();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        releaseBitmap();
    }

    /**
     * Nulls each field after recycling so a second call does nothing.
     */
    public void releaseBitmap() {
        if (sourceBitmap != null) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }
        if (displayBitmap != null) {
            displayBitmap.recycle();
            displayBitmap = null;
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.act_crop_image;
    }

    @Override
    public void attachPresenter() {

    }

    @Override
    public void detachPresenter() {

    }

    private static final String EXTRA_IMAGE = "EXTRA_IMAGE";

    /**
     * The caller gets the cropped file's path back under EXTRA_IMAGE in onActivityResult, with the
     * request code IntentUtil.INTENT_IMAGE_CROPED.
     */
    public static void launch(Activity context, String extra) {
        Intent intent = new Intent(context, CropImageActivity.class);
        intent.putExtra(EXTRA_IMAGE, extra);
        context.startActivityForResult(intent, IntentUtil.INTENT_IMAGE_CROPED);
    }

    public final void initTitleBar() {
        ImageView leftImg = (ImageView) findViewById(com.minonix.rtoyapp.R.id.title_left_img);
        leftImg.setImageResource(R.drawable.rtoy_title_bar_back_btn);
        leftImg.setVisibility(View.VISIBLE);
        leftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView title = (TextView) findViewById(R.id.title);
        title.setText(R.string.title_crop);

        TextView rightBtn = (TextView) findViewById(R.id.title_right_tv);
        rightBtn.setText(R.string.butn_confirm);
        rightBtn.setPadding(Util.dip2pxInt(10.0F), Util.dip2pxInt(5.0F), Util.dip2pxInt(10.0F),
                Util.dip2pxInt(5.0F));
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm(CropImageActivity.this);
            }
        });
    }

    public static void confirm(CropImageActivity context) {
        context.saveCrop();
    }

    public final void loadImage() {
        if (displayBitmap != null) {
            displayBitmap = null;
        }

        if (cropView != null) {
            cropView = null;
        }

        if (cropImage != null) {
            cropImage = null;
        }

        // Only outWidth and outHeight of the returned options are used, to reject small images
        // before the full decode.
        BitmapFactory.Options bitmapOpt = BitmapUtil.decodeFile(sourceFile);

        // If the image is too small, isValidSize has already shown a toast and finished the
        // activity, so nothing is decoded.
        if (isValidSize(bitmapOpt.outWidth, bitmapOpt.outHeight, maxSize)) {
            sourceBitmap = BitmapUtil.decodeFile(sourceFile, AppConfig.WINDOW_WIDTH);
            bitmapRotation = BitmapUtil.getBitmapRotation(sourceFile);

            setupCropView();
        }
    }

    /**
     * Fails when either side is under 100; for example, 90x400 fails. On failure it shows a toast
     * and finishes the activity, so callers must stop after a false result.
     */
    public final boolean isValidSize(int width, int height, int maxSize) {
        if (width < MIN_SIZE || height < MIN_SIZE) {
            Toaster.show(getString(R.string.crop_image_toosmall, MIN_SIZE + "", MIN_SIZE + ""));
            finish();
            return false;
        }
        return true;
    }

    public final void setupCropView() {

        // A null result, such as from a failed decode, ends the screen with a toast below.
        Bitmap bitmap = BitmapUtil.rotate(sourceBitmap, extraRotation + bitmapRotation, false);

        if (bitmap == null) {
            Toaster.show(R.string.crop_decode_failed);
            finish();
            return;
        }

        cropView = new CropImageView(this, null);
        if (Build.VERSION.SDK_INT >= 11) {
            cropView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        cropView.setImageBitmap(null);

        // The old display bitmap is recycled only if it is neither the source nor the new bitmap,
        // so an image still in use is never recycled.
        if (this.displayBitmap != null && this.displayBitmap != sourceBitmap
                && this.displayBitmap != bitmap) {
            this.displayBitmap.recycle();
            this.displayBitmap = null;
        }

        this.displayBitmap = bitmap;
        cropView.setImageBitmap(this.displayBitmap);
        cropView.setImageBitmapResetBase(this.displayBitmap, true);

        // Keep the crop size between the minimum size and 500
        int exactSize = Math.min(this.displayBitmap.getWidth(), this.displayBitmap.getHeight());
        // Example traces: 80x300 gives 100, 800x450 gives 450, 1200x900 gives 500.
        if (exactSize <= MIN_SIZE) {
            exactSize = MIN_SIZE;
        } else if (exactSize < 500) {
            exactSize = Math.min(this.displayBitmap.getWidth(), this.displayBitmap.getHeight());
        } else {
            exactSize = 500;
        }

        cropImage =
                new CropImage(this, cropView, exactSize, keepAspectRatio, circleCrop);

        containerParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        mContainer.removeAllViews();
        mContainer.addView(cropView, containerParams);

        if (this.displayBitmap != null) {
            cropImage.crop(this.displayBitmap);
        }

    }

    private static final int MIN_SIZE = 100;

    public final void saveCrop() {
        Rect cropRect = cropImage.mCropHighlight.getCropRect();

        // The chosen region must also be at least 100 on each side; a smaller one closes the
        // screen without setting a result.
        if (isValidSize(cropRect.width(), cropRect.height(), maxSize)) {
            Bitmap bitmap = cropImage.cropAndSave(displayBitmap);

            savedImagePath = cropImage.saveToLocal(bitmap);

            Intent intentData = new Intent();
            intentData.putExtra(EXTRA_IMAGE, savedImagePath);

            // The path goes back under the key the caller used to send the source image.
            setResult(Activity.RESULT_OK, intentData);
            finish();
        }
    }
}
