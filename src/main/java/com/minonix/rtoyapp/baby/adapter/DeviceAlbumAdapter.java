/*
 * Shows custom albums in a RecyclerView, one title per row inflated from item_device_album.
 * setData swaps the backing list without notifying, so the caller must call notifyDataSetChanged
 * or a similar method afterwards. Each bind installs a click handler that captures that row's
 * album. The handler reads itemClickListener only when the click happens, so a listener set after
 * binding still gets clicks.
 */
package com.minonix.rtoyapp.baby.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.bean.GetCustomAlbumRspData;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's custom albums, one row each (the title); a tap hands the album to the listener.
 */
public class DeviceAlbumAdapter extends RecyclerView.Adapter<DeviceAlbumAdapter.AlbumHolder> {

    public Context context;
    /**
     * Starts empty, and setData never leaves it null, so getItemCount can call size() without a
     * check.
     */
    public List<GetCustomAlbumRspData.CustomAlbum> albums = new ArrayList<>();
    public ItemClickListener itemClickListener;

    public DeviceAlbumAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list; the caller notifies the change. Null shows no rows.
     */
    public void setData(List<GetCustomAlbumRspData.CustomAlbum> albums) {
        this.albums = albums != null ? albums : new ArrayList<GetCustomAlbumRspData.CustomAlbum>();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public AlbumHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the row's layout params resolve.
        return new AlbumHolder(LayoutInflater.from(context).inflate(R.layout.item_device_album, parent, false));
    }

    @Override
    public void onBindViewHolder(AlbumHolder holder, int position) {
        // album is final so the anonymous handler can capture it. A recycled holder gets a new
        // handler on its next bind, so a click always reports the album last bound to that row.
        final GetCustomAlbumRspData.CustomAlbum album = albums.get(position);
        holder.titleTv.setText(album.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClicked(album);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    public static class AlbumHolder extends RecyclerView.ViewHolder {
        public TextView titleTv;

        public AlbumHolder(View itemView) {
            super(itemView);
            titleTv = (TextView) itemView.findViewById(R.id.tv_album_title);
        }
    }

    public interface ItemClickListener {
        void onItemClicked(GetCustomAlbumRspData.CustomAlbum album);
    }
}
