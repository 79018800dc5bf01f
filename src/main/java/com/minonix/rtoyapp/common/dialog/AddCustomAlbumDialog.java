/*
 * Shows a bottom sheet listing the user's custom albums and adds one resource to whichever album
 * is tapped. show() stores the resource id and builds a fresh list view with CustomAlbumAdapter,
 * and every row shares itemClickListener. That listener reads the album from the row's tag, calls
 * ResourceManager, and on success bumps the album's local count so a reopened sheet shows the new
 * total. The dialog's show and dismiss callbacks keep the showing flag current, which show() uses
 * to close an open sheet before rebuilding it.
 */
package com.minonix.rtoyapp.common.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.bean.CustomAlbumEntity;
import com.minonix.rtoyapp.network.ErrorCodeData;
import com.minonix.sdk.resource.ResourceManager;

import java.util.ArrayList;
import java.util.List;

public class AddCustomAlbumDialog {

    private Context context;

    private BottomSheetDialog bottomSheetDialog;
    /**
     * Set only by the dialog's show and dismiss listeners, so it follows the real on-screen state
     * rather than calls to show().
     */
    private boolean showing = false;


    /**
     * The resource being added, kept from the latest show() call because the shared click listener
     * needs it when a row is tapped.
     */
    private int resourceId;


    public AddCustomAlbumDialog(Context context) {
        this.context = context;
        bottomSheetDialog = new BottomSheetDialog(context);

        bottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                showing = true;
            }
        });
        bottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showing = false;
            }
        });
    }

    public void show(List<CustomAlbumEntity> albums, int resourceId) {
        // Closes a sheet that is already open so the content can be replaced and shown again.
        if (showing){
            bottomSheetDialog.dismiss();
        }
        // A null or empty list opens nothing and only shows a toast.
        if (albums != null &&albums.size() > 0) {
            this.resourceId = resourceId;

            View dialogView = LayoutInflater.from(context).inflate(R.layout.add_custom_album_dialog, null);


            RecyclerView recycleView = (RecyclerView) dialogView.findViewById(R.id.recycle_view);

            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recycleView.setLayoutManager(layoutManager);
            CustomAlbumAdapter adapter = new CustomAlbumAdapter(albums);
            recycleView.setAdapter(adapter);


            bottomSheetDialog.setContentView(dialogView);
            // The bottom sheet behaviour is attached to the content's parent, so this lookup works
            // only after setContentView; expanding it shows the whole list at once instead of a
            // peek height.
            BottomSheetBehavior mBehavior = BottomSheetBehavior.from((View) dialogView.getParent());
            mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            bottomSheetDialog.show();
        }else{
            Toaster.show(context.getString(R.string.custom_album_empty_tips));
        }

    }


    class CustomAlbumAdapter extends RecyclerView.Adapter {


        private List<CustomAlbumEntity> albums;

        public CustomAlbumAdapter(List<CustomAlbumEntity> albums) {
            this.albums = albums;
        }

        @Override
        public int getItemCount() {
            // Returns 0 for a null list so the RecyclerView draws no rows.
            return albums != null ? albums.size() : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final IconViewHolder viewHolder = (IconViewHolder) holder;

            final CustomAlbumEntity album = albums.get(position);

            Glide.with(context)
                    .load(album.img)
                    .asBitmap()
                    .placeholder(R.drawable.icon_home_default_01)
                    .into(viewHolder.imIcon);

            viewHolder.tvTitle.setText(album.title);
            // The count is turned into a string for the format argument and hidden when zero or
            // below, so an empty album shows only its title.
            viewHolder.tvAllCount.setText(context.getString(R.string.total_count, "" + album.total));
            viewHolder.tvAllCount.setVisibility(album.total <= 0 ? View.GONE : View.VISIBLE);
            // The row carries its album in the tag, which lets one listener serve every row.
            viewHolder.rl_root.setTag(album);
            viewHolder.rl_root.setOnClickListener(itemClickListener);

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_custom_album, parent, false);
            return new IconViewHolder(v);
        }
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The sheet closes before the request starts, so the result is reported only by toast.
            bottomSheetDialog.dismiss();
            final CustomAlbumEntity entity = (CustomAlbumEntity) v.getTag();

            // The request takes a list of resource ids; here it always holds the single id from
            // show().
            ArrayList<Integer> resourceIds = new ArrayList<Integer>(1);
            resourceIds.add(resourceId);

            new ResourceManager(context).addCustomResource(resourceIds, entity.id, new CommonResultListener<String>() {
                @Override
                public void onResultFailed(int errCode) {
                    String msg = ErrorCodeData.getErrorMsg(errCode);
                    // Uses the message mapped from the error code, or a generic failure text when
                    // that message is empty.
                    Toaster.show(TextUtils.isEmpty(msg) ? (context.getString(R.string.add_custom_album_fail)) : msg);
                }

                @Override
                public void onResultSuccess(String t) {
                    // addedIds stops repeat successes for the same resource from raising the count
                    // twice; for example, a total of 4 becomes 5 on the first success and stays 5
                    // on the next.
                    if (!entity.addedIds.contains(resourceId)) {
                        entity.total++;
                        entity.addedIds.add(resourceId);
                    }
                    Toaster.show(context.getString(R.string.add_custom_album_suc));
                }
            });
        }
    };

    static class IconViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.im_icon)
        ImageView imIcon;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_all_count)
        TextView tvAllCount;
        @Bind(R.id.rl_root)
        RelativeLayout rl_root;


        public IconViewHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }
    }

}
