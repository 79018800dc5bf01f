/*
 * Screen that lists the media loaded by MultimediaHelper for the current master id in a grid, with
 * an edit mode for multi-selection and deletion. attachPresenter builds the helper and a
 * PhotoAlbumAdapter over its media. Grid taps go to the adapter, which calls back onSelect when
 * the selection changes and onItemClick outside edit mode, and the latter opens the preview
 * screen. The select-all checkbox, the delete button and the edit toggle all drive the adapter,
 * while onSelect keeps the checkbox and button styling in step with it.
 */
package com.minonix.rtoyapp.video.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.ThemeConfigManager;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.common.dialog.CustomDialog;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.BitmapUtil;
import com.minonix.rtoyapp.utils.DensityUtil;
import com.minonix.rtoyapp.video.MultimediaHelper;
import com.minonix.rtoyapp.video.adapter.PhotoAlbumAdapter;
import com.minonix.rtoyapp.video.bean.Multimedia;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerSimple;

import java.util.List;

public class PhotoAlbumActivity extends PlusBaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, PhotoAlbumAdapter.OnSelectListener {
  /**
   * Set by the grid listener just before adapter.onClick, so that onItemClick can pass the tapped
   * index to the preview screen.
   */
  public int selectedPosition;

  @Bind(R.id.btnDelete)
  public Button btnDelete;

  @Bind(R.id.editModeView)
  public RelativeLayout editModeView;

  @Bind(R.id.gridView)
  public GridView gridView;

  @Bind(R.id.cbSelectAll)
  public CheckBox cbSelectAll;

  @Bind(R.id.butn_left)
  public View butn_left;

  @Bind(R.id.butn_right)
  public TextView butn_right;

  @Bind(R.id.title)
  public TextView title;

  @Bind(R.id.imgDetail)
  public ImageView imgDetail;

  @Bind(R.id.videoView)
  public JCVideoPlayerSimple videoView;

  @Bind(R.id.rl_layout)
  public View mRlLayout;

  public PhotoAlbumAdapter adapter;
  public MultimediaHelper helper;

  public PhotoAlbumActivity() {
    // target that would show a loaded bitmap in the detail view; it is not kept
    new SimpleTarget<Bitmap>() {
      @Override
      public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
        if (imgDetail != null) {
          imgDetail.setImageBitmap(resource);
          imgDetail.setVisibility(View.VISIBLE);
        }
      }
    };
  }

  public static void launch(Context context) {
    context.startActivity(new Intent(context, PhotoAlbumActivity.class));
  }

  @Override
  public void attachPresenter() {
    mRlLayout.setBackgroundColor(ThemeConfigManager.getInstance().getmThemeColor());
    helper = new MultimediaHelper(this, AccountUtil.getCurrentMasterId());
    butn_left.setOnClickListener(this);
    butn_right.setOnClickListener(this);
    btnDelete.setOnClickListener(this);
    imgDetail.setOnClickListener(this);
    butn_right.setText(R.string.msg_edit);
    butn_right.setVisibility(View.VISIBLE);

    title.setText(R.string.baby_gallery);

    cbSelectAll.setOnCheckedChangeListener(this);

    adapter = new PhotoAlbumAdapter(this, helper.getMedia());
    adapter.setListener(this);
    gridView.setAdapter(adapter);
    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedPosition = position;
        adapter.onClick(view);
      }
    });
  }

  /**
   * On confirm the selected paths go first to the helper and then to the adapter. The order
   * matters because deleteItem removes matched entries from that same list, so running it first
   * would leave the helper with only the unmatched paths. The dialog is shown only while the
   * activity is not finishing.
   */
  public final void showDeleteDialog() {
    CustomDialog build = new CustomDialog(PhotoAlbumActivity.this);
    build.setTitle(R.string.to_delete);
    build.setMessage(R.string.sure_to_delete);
    build.setConfirm(R.string.butn_confirm, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        List<String> delPaths = adapter.getSelectedPicture();
        helper.deleteMedia(delPaths);
        adapter.deleteItem(delPaths);
      }
    });
    build.setCancel(R.string.butn_cancel, null);
    if (!isFinishing() && !build.isShowing()) {
      build.show();
    }
  }

  @Override
  public void detachPresenter() {

  }

  @Override
  public int getLayoutResID() {
    // Tints the checked checkbox drawable with the theme colour before returning the layout id.
    Drawable normal = ContextCompat.getDrawable(this, R.drawable.cb_video_album_checked);
    BitmapUtil.tintDrawable(normal, ThemeConfigManager.getInstance().getmThemeColor());
    return R.layout.activity_photo_album;
  }

  @Override
  public void onBackPressed() {
    // Back closes the top layer first: a visible detail image, then a visible video player, and
    // only then the activity.
    if (imgDetail != null && imgDetail.getVisibility() == View.VISIBLE) {
      imgDetail.setVisibility(View.INVISIBLE);
    } else if (videoView.getVisibility() == View.VISIBLE) {
      videoView.setVisibility(View.INVISIBLE);
      // Besides hiding the view, a player in state 2 gets a click on its own start button, leaving
      // the playback change to the player.
      if (videoView.getState() == 2) {
        videoView.startButton.performClick();
      }
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.butn_left:
        finish();
        break;
      case R.id.butn_right:
        if (adapter == null) {
          return;
        }
        // Toggling edit mode first clears any selection, which also resets the checkbox and the
        // delete button through onSelect, so neither mode starts with stale choices.
        boolean editMode = !adapter.isEditMode();
        butn_right.setText(editMode ? R.string.butn_cancel : R.string.msg_edit);
        adapter.selectAll(false);
        adapter.setEditMode(editMode);
        editModeView.setVisibility(editMode ? View.VISIBLE : View.GONE);
        break;
      case R.id.btnDelete:
        if (adapter == null) {
          return;
        }
        showDeleteDialog();
        break;
      case R.id.imgDetail:
        imgDetail.setVisibility(View.INVISIBLE);
        break;
    }
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (adapter == null) {
      return;
    }
    adapter.selectAll(isChecked);
  }

  /**
   * Called by the adapter after each selection change with the selected count and whether every
   * item is selected.
   */
  @Override
  public void onSelect(int selectedCount, boolean selectAll) {
    // The listener is detached while the box is set so the change does not re-enter
    // onCheckedChanged. With five items all selected, deselecting one gives onSelect(4, false);
    // without this, setChecked(false) would call selectAll(false) and clear the other four.
    cbSelectAll.setOnCheckedChangeListener(null);
    cbSelectAll.setChecked(selectAll);
    cbSelectAll.setOnCheckedChangeListener(this);
    if (selectAll) {
      cbSelectAll.setTextColor(ThemeConfigManager.getInstance().getmThemeColor());
      cbSelectAll.setButtonDrawable(R.drawable.cb_video_album_checked);
    } else {
      cbSelectAll.setTextColor(getResources().getColor(R.color.color_9b9b9b));
      cbSelectAll.setButtonDrawable(R.drawable.cb_video_album);
    }

    // With nothing selected the button is disabled and drawn in grey; otherwise it takes the theme
    // colour. Both states use a white background with a 30 dp corner radius and a 1 dp border.
    btnDelete.setEnabled(selectedCount > 0);
    if (selectedCount > 0) {
      btnDelete.setTextColor(ThemeConfigManager.getInstance().getmThemeColor());
      GradientDrawable drawable = new GradientDrawable();
      drawable.setColor(Color.WHITE);
      drawable.setCornerRadius(DensityUtil.dip2px(this,30));
      drawable.setStroke(DensityUtil.dip2px(this,1), ThemeConfigManager.getInstance().getmThemeColor());
      btnDelete.setBackgroundDrawable(drawable);
    } else {
      btnDelete.setTextColor(getResources().getColor(R.color.color_9b9b9b));
      GradientDrawable drawable = new GradientDrawable();
      drawable.setColor(Color.WHITE);
      drawable.setCornerRadius(DensityUtil.dip2px(this,30));
      drawable.setStroke(DensityUtil.dip2px(this,1), getResources().getColor(R.color.color_9b9b9b));
      btnDelete.setBackgroundDrawable(drawable);
    }
  }

  @Override
  public void onItemClick(View view, Multimedia multimedia) {
    // Reached only outside edit mode; hands the helper's photo list and the stored grid position
    // to the preview screen.
    PreviewPhotoAlbumActivity.launch(this,helper.getPhoteList(),selectedPosition);
  }
}
