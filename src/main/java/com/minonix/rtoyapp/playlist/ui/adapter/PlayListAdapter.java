/*
 * Binds a list of HomePageCenterData rows to item_playlist views, with per-row buttons for
 * favoriting, adding to a custom album, deleting in edit mode and previewing audio. getView reuses
 * a ViewHolder kept in the row's tag and stores the row's data object as the tag of each button.
 * The three shared click listeners read that tag back to call ResourceManager. Server callbacks
 * change the data objects or the items list and then call notifyDataSetChanged, so getView redraws
 * the icons. Preview state lives in each item's isPlaying flag and in playingUrl, which
 * ListenClickListener and the MediaPlayer listeners update.
 */
package com.minonix.rtoyapp.playlist.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.bean.CollectionPlayAddRspData;
import com.minonix.rtoyapp.bean.CustomAlbumData;
import com.minonix.rtoyapp.bean.CustomAlbumEntity;
import com.minonix.rtoyapp.bean.HomePageCenterData;
import com.minonix.rtoyapp.common.dialog.AddCustomAlbumDialog;
import com.minonix.rtoyapp.network.ErrorCodeData;
import com.minonix.rtoyapp.playlist.ui.other.PlayListDataUtils;
import com.minonix.sdk.resource.ResourceManager;
import com.minonix.sdk.resource.bean.CollectionResourceReq;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放列表的adapter
 */
public class PlayListAdapter extends BaseAdapter {
    /**
     * Used for the inflater, string lookups, analytics events and the album dialog.
     */
    public   Context         context;
    /**
     * Held by reference, not copied, so removals in deleteListener change the caller's list; this
     * is null until setData is called.
     */
    public   List<HomePageCenterData> items;

    public LayoutInflater  inflater = null;

    /**
     * Created from the context in the constructor; every server call made by the click listeners
     * goes through it.
     */
    public   ResourceManager resourceManager;

    /**
     * Only the value 1 shows the duration text and listen button in getView; any other value hides
     * both.
     */
    public int type;

    public PlayListAdapter(Context context,int type) {
        super();
        this.context = context;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        resourceManager = new ResourceManager(context);
        this.type=type;
    }

    /**
     * Leaves edit mode off.
     */
    public void setData(List<HomePageCenterData> list) {
        setData(list, false);
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Does not refresh the list; callers need notifyDataSetChanged for visible rows to redraw with
     * the new list or mode.
     */
    public void setData(List<HomePageCenterData> list, boolean isEdit) {
        this.items = list;
        this.editMode = isEdit;
    }

    public void setParentHomedata(HomePageCenterData parentHomeData) {
    }

    @Override
    public int getCount() {
        // A null list counts as empty, though getItem and getView still index items directly.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public Object getItem(int pos) {
        return items.get(pos);
    }

    public List<HomePageCenterData> getItems() {
        return items;
    }

    /**
     * Caches a row's child views so a recycled row skips findViewById; ListenClickListener also
     * keeps one to swap the listen icon.
     */
    public static class ViewHolder {
        public ImageView mImageView1, mImageView2, mImageView3;
        public TextView  mTextView1;
        public TextView  mTextView2;
        public TextView durationTv;
        public ImageView listenIv;
    }

    public interface PlayListCallBack {
        void onCollection(HomePageCenterData data);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    /**
     * In edit mode each row shows the delete icon instead of the add-to-album icon.
     */
    public boolean editMode = false;

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle, so a new one is inflated and its
        // holder is stored as the tag; otherwise the earlier holder is read back.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_playlist, null);
            holder = new ViewHolder();
            holder.mImageView1 = (ImageView) convertView.findViewById(R.id.item_iv1);
            holder.mTextView1 = (TextView) convertView.findViewById(R.id.item_tv1);
            holder.mImageView2 = (ImageView) convertView.findViewById(R.id.item_iv2);
            holder.mImageView3 = (ImageView) convertView.findViewById(R.id.item_iv3);
            holder.mTextView2 = (TextView) convertView.findViewById(R.id.item_tv2);
            holder.durationTv=(TextView) convertView.findViewById(R.id.duration_tv);
            holder.listenIv=(ImageView)convertView.findViewById(R.id.listen_iv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HomePageCenterData data = items.get(pos);
        String act = data.getAct();

        // Every branch sets visibility explicitly, because a recycled row keeps whatever state its
        // previous item left behind.
        if (editMode) {
            holder.mImageView3.setVisibility(View.VISIBLE);
            holder.mImageView2.setVisibility(View.GONE);
            holder.mImageView3.setTag(data);
            holder.mImageView3.setOnClickListener(deleteListener);
        } else {
            holder.mImageView3.setVisibility(View.GONE);
            holder.mImageView2.setVisibility(View.VISIBLE);
        }

        // Rows whose act is "tag" never show the add-to-album icon, even outside edit mode; the
        // else branch shows it again only when edit mode has not already hidden it.
        if (TextUtils.equals(act, "tag")) {
            holder.mImageView2.setVisibility(View.GONE);
        } else {
            if (!editMode) {
                holder.mImageView2.setVisibility(View.VISIBLE);
            }
        }

        if (data.isFavorite()) {
            holder.mImageView1.setImageResource(R.drawable.collection_list_icon_selected);
        } else {
            holder.mImageView1.setImageResource(R.drawable.collection_list_icon_normal);
        }
        // Each button carries its row's data object as its tag, which the shared listeners below
        // read back on click.
        holder.mImageView1.setTag(data);
        holder.mImageView1.setOnClickListener(favoriteListener);

        holder.mImageView2.setTag(data);
        holder.mImageView2.setOnClickListener(addToAlbumListener);
        holder.mTextView1.setVisibility(View.VISIBLE);
        // Row numbers shown to the user start at 1.
        holder.mTextView1.setText((pos + 1) + "");

        String title = data.getTitle();
        if (!TextUtils.isEmpty(title)) {
            // Drops everything from the last dot onward, so "lullaby.mp3" shows as "lullaby"; a
            // title with no dot is shown whole.
            int index = title.lastIndexOf(".");
            if (index > -1) {
                holder.mTextView2.setText(title.substring(0, index));
            } else {
                holder.mTextView2.setText(title);
            }
        } else {
            holder.mTextView2.setText("");
        }
        // Lengths up to and including 60 show in seconds only, so 60 gives "60秒"; longer ones
        // split into minutes and remainder, so 125 gives 2 and 5, shown as "2分5秒".
        if(data.getLength() <=60){
            holder.durationTv.setText(data.getLength()+"秒");
        }else{
            int mins=(int) (data.getLength()/60);
            int seconds=(int)(data.getLength()%60);
            holder.durationTv.setText(mins+"分"+seconds+"秒");
        }

        // A fresh listener on each bind ties the click to this position's data and holder, since
        // the recycled view may have shown another item before.
        holder.listenIv.setOnClickListener(new ListenClickListener(this, data, holder));

        // The icon follows isPlaying, which ListenClickListener sets for the clicked row and
        // clears for the others, so a redraw keeps icons on recycled rows in step with playback
        // state.
        if(data.isPlaying){
            holder.listenIv.setImageResource(R.drawable.icon_listen_selected);
        }else{
            holder.listenIv.setImageResource(R.drawable.icon_listen_normal);
        }
        if(type!=1){   //类型不为1时 不显示 播放icon和时长
            holder.durationTv.setVisibility(View.GONE);
            holder.listenIv.setVisibility(View.GONE);
        }else{
            holder.durationTv.setVisibility(View.VISIBLE);
            holder.listenIv.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public View.OnClickListener deleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag was set in getView while edit mode was on.
            final HomePageCenterData data = (HomePageCenterData) v.getTag();
            ArrayList<Integer> ids = new ArrayList<Integer>(1);
            ids.add(data.getId());
            // Sends the item's id together with its pid; the item leaves the list only on success,
            // so a failed delete keeps the row.
            resourceManager.deleteCustomResource(ids, data.getPid(),
                    new CommonResultListener<String>() {
                        @Override
                        public void onResultFailed(int errCode) {
                            String errPrompt= ErrorCodeData.getErrorMsg(errCode);
                            // Falls back to a generic delete-failure message when the error code
                            // has no mapped text.
                            Toaster.show(TextUtils.isEmpty(errPrompt)? context.getString(R.string.delete_custom_album_fail):errPrompt);
                        }

                        @Override
                        public void onResultSuccess(String rsp) {
                            items.remove(data);
                            notifyDataSetChanged();
                        }
                    });
        }
    };

    public View.OnClickListener favoriteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final HomePageCenterData data = (HomePageCenterData) v.getTag();
            // A favoriteId of zero or below means the item is not yet collected, so the click adds
            // it; otherwise the click removes the collection with that id.
            if (data.getFavoriteId() <= 0) {
                ArrayList<CollectionResourceReq> list = new ArrayList<CollectionResourceReq>();
                CollectionResourceReq req = null;
                // A "leaf" item is requested by its pid and its own id, and a "tag" item by its
                // own id with 0 as the second value.
                if (TextUtils.equals(data.getAct(), "leaf")) {
                    req = new CollectionResourceReq(data.getPid(), data.getId());
                } else if (TextUtils.equals(data.getAct(), "tag")) {
                    req = new CollectionResourceReq(data.getId(), 0);
                }
                list.add(req);
                resourceManager.addCollection(list, "device",
                        new CommonResultListener<CollectionPlayAddRspData>() {
                            @Override
                            public void onResultSuccess(CollectionPlayAddRspData collectionPlayAddRspData) {
                                // The new collection id is looked up in the response by the item's
                                // id and stored on the data, so the next click deletes it; the
                                // list is then redrawn.
                                int id= PlayListDataUtils.getCollectionFromAddCollectionRsp(data.getId(),collectionPlayAddRspData);
                                data.setFavoriteId(id);
                                notifyDataSetChanged();
                                Toaster.show(context.getString(R.string.add_favor_sucess));
                            }

                            @Override
                            public void onResultFailed(int errCode) {
                                String errPrompt= ErrorCodeData.getErrorMsg(errCode);
                                Toaster.show(TextUtils.isEmpty(errPrompt)?context.getString(R.string.collection_add_failed):errPrompt);
                            }
                        });
            } else {
                ArrayList<Integer> ids = new ArrayList<Integer>(1);
                ids.add(data.getFavoriteId());
                resourceManager.deleteCollection(ids, "device",
                        new CommonResultListener<String>() {
                            @Override
                            public void onResultFailed(int errCode) {
                                String errPrompt= ErrorCodeData.getErrorMsg(errCode);
                                Toaster.show(TextUtils.isEmpty(errPrompt)? context.getString(R.string.collection_canceled_failed):errPrompt);
                            }

                            @Override
                            public void onResultSuccess(String s) {
                                // Resetting the id to 0 makes the next click add the item again.
                                data.setFavoriteId(0);
                                notifyDataSetChanged();
                            }
                        });
            }
        }
    };

    /**
     * Cache of the user's custom albums, filled on the first add-to-album click; while it is
     * empty, each click fetches the list again.
     */
    public List<CustomAlbumEntity> customAlbums = new ArrayList<CustomAlbumEntity>();

    public View.OnClickListener addToAlbumListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            MobclickAgent.onEvent(context,"song_list_item_play");
            // With no cached albums, the list is fetched first and the dialog opens in the
            // callback; later clicks open it straight from the cache.
            if (customAlbums.size() == 0) {
                resourceManager
                        .getCustomAlbumList(new CommonResultListener<CustomAlbumData>() {
                            @Override
                            public void onResultFailed(int errCode) {
                                String errPrompt= ErrorCodeData.getErrorMsg(errCode);
                                Toaster.show(TextUtils.isEmpty(errPrompt)?context.getString(R.string.get_custom_album_failed):errPrompt);
                            }

                            @Override
                            public void onResultSuccess(CustomAlbumData data) {
                                // A null response leaves the cache unchanged and opens no dialog.
                                if (data != null) {
                                    customAlbums.clear();
                                    customAlbums.addAll(data.categories);
                                    // The view is final so this callback can read its tag, the
                                    // clicked item, whose id is passed to the dialog.
                                    new AddCustomAlbumDialog(context).show(customAlbums,
                                            ((HomePageCenterData) v.getTag()).getId());
                                }
                            }
                        });
            } else {
                new AddCustomAlbumDialog(context).show(customAlbums,
                        ((HomePageCenterData) v.getTag()).getId());
            }

        }
    };
    /**
     * URL of the item being previewed, or empty when none is. It starts as null, which never
     * equals a non-empty URL, so the first listen click always plays.
     */
    public String playingUrl;
}
