/*
 * Shows a playlist of HomePageCenterData items in a RecyclerView, one row per item with its index,
 * trimmed title, duration, favourite, add-to-album, delete and listen icons. setData stores the
 * list and the edit mode, then at once starts MediaService with either the whole list or, when
 * isPaid is false, its first three items, so setIsPaid should be called before it.
 * onBindViewHolder decides for each row whether it can be operated and draws its icons.
 * bindActions then stores that flag as each icon's tag and attaches listeners that call
 * ResourceManager for favourites, custom albums and deletion, updating the item and redrawing the
 * list on success. Row taps and listen taps go out through the two listener interfaces.
 */
package com.minonix.rtoyapp.playlist.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.bean.CollectionPlayAddRspData;
import com.minonix.rtoyapp.bean.CustomAlbumData;
import com.minonix.rtoyapp.bean.CustomAlbumEntity;
import com.minonix.rtoyapp.bean.HomePageCenterData;
import com.minonix.rtoyapp.common.dialog.AddCustomAlbumDialog;
import com.minonix.rtoyapp.home.MediaService;
import com.minonix.rtoyapp.network.ErrorCodeData;
import com.minonix.rtoyapp.playlist.ui.other.PlayListDataUtils;
import com.minonix.sdk.resource.ResourceManager;
import com.minonix.sdk.resource.bean.CollectionResourceReq;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PlayListRvAdapter extends RecyclerView.Adapter {

    //数据
    private List<HomePageCenterData> items;

    //上下文
    private Context                  context;
    // !!!当前专辑是否已经支付或者已经购买或者是免费资源之类
    private boolean                  isPaid;
    //是否是VIP专辑
    private boolean                  isVipAlbum;
    //item点击监听
    private OnClickItemListener      itemClickListener;
    /**
     * Receives delete successes and listen-icon taps; it may be null, and then those events are
     * dropped.
     */
    private OnItemActionListener     actionListener;

    private LayoutInflater           inflater            = null;
    //自定义专辑资源管理类
    private ResourceManager          resourceManager;

    //自定义专辑
    private List<CustomAlbumEntity>  customAlbums        = new ArrayList<>();

    //编辑模式
    private boolean                  editMode            = false;

    /**
     * Holds the value MediaService.mCurrentUrl had when the adapter was built; later changes to
     * that static field are not seen until setLastListenUrl is called. A row whose URL equals it
     * is drawn as playing.
     */
    private String                   lastListenUrl = MediaService.mCurrentUrl;

    /**
     * Creates a ResourceManager on this context; both listeners may be null.
     */
    public PlayListRvAdapter(Context context, OnClickItemListener itemClickListener, OnItemActionListener actionListener) {
        this.context = context;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        resourceManager = new ResourceManager(this.context);
        this.itemClickListener = itemClickListener;
        this.actionListener = actionListener;
    }

    /**
     * 创建列表项视图
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored; attachToRoot is false because
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_playlist, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they shift when an item is removed and do not stay with an item.
        return position;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<HomePageCenterData> getItems() {
        return items;
    }


    public String getLastListenUrl() {
        return lastListenUrl;
    }

    /**
     * Does not redraw; rows use the new value the next time they are bound.
     */
    public void setLastListenUrl(String lastListenUrl) {
        this.lastListenUrl = lastListenUrl;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder)holder;
        final HomePageCenterData item = items.get(position);
        final String act = item.getAct();
        //普通展示和编辑时根据act判断图片展示
        if (editMode) {
            viewHolder.mImageView3.setVisibility(View.VISIBLE);
            viewHolder.mImageView2.setVisibility(View.GONE);
        } else {
            viewHolder.mImageView3.setVisibility(View.GONE);
            viewHolder.mImageView2.setVisibility(View.VISIBLE);
        }
        // Tag items never show the add icon; for other items the visibility from the edit-mode
        // branch above is restored.
        if (TextUtils.equals(act, "tag")) {
            viewHolder.mImageView2.setVisibility(View.GONE);
        } else if (!editMode) {
            viewHolder.mImageView2.setVisibility(View.VISIBLE);
        }
        //动态设置每一项前面的图片
        if (item.isFavorite()) {
            viewHolder.mImageView1.setImageResource(R.drawable.collection_list_icon_selected);
        } else {
            viewHolder.mImageView1.setImageResource(R.drawable.collection_list_icon_normal);
        }

        viewHolder.mTextView1.setVisibility(View.VISIBLE);
        // Shows a 1-based index, e.g. position 0 displays 1.
        viewHolder.mTextView1.setText((position + 1) + "");
        //处理文件名后缀"."
        String title = item.getTitle();
        if (!TextUtils.isEmpty(title)) {
            // Cuts at the last dot, e.g. "a.b.mp3" becomes "a.b", and a title with no dot is shown
            // unchanged.
            int i = title.lastIndexOf(".");//去掉文件后缀说明
            if (i > -1) {//有文件后缀
                viewHolder.mTextView2.setText(title.substring(0, i));
            } else {
                viewHolder.mTextView2.setText(title);
            }
        } else {
            viewHolder.mTextView2.setText("");
        }

        boolean plan = false;//能否可以操作专辑

        // In a VIP album only positions 0 to 2 can be operated until isPaid is set; e.g. when
        // unpaid, position 3 gets the disabled listen, favourite and add icons.
        if (isVipAlbum) {
            //当前列表是VIP专辑
            plan = isPaid || position < 3;
            if (plan) {
                viewHolder.listenIv.setImageResource(R.drawable.icon_listen_normal);
                //动态设置每一项前面的图片
                if (item.isFavorite()) {
                    viewHolder.mImageView1.setImageResource(R.drawable.collection_list_icon_selected);
                } else {
                    viewHolder.mImageView1.setImageResource(R.drawable.collection_list_icon_normal);
                }
                viewHolder.mImageView2.setImageResource(R.drawable.icon_add);
            } else {
                //预览数据，全部设置为不可操作状态
                viewHolder.listenIv.setImageResource(R.drawable.icon_listen_can_not_listen);
                viewHolder.mImageView1.setImageResource(R.drawable.collection_list_icon_can_not);
                viewHolder.mImageView2.setImageResource(R.drawable.icon_add_can_not_add);
            }

        } else {
            //当前列表非VIP专辑
            viewHolder.listenIv.setImageResource(R.drawable.icon_listen_normal);
            // bindActions sets this tag again to plan, which is true in this branch.
            viewHolder.listenIv.setTag(true);

            plan = true;
        }

        //时长
        if (item.getLength() <= 60) {
            viewHolder.durationTv.setText(item.getLength() + "秒");
        } else {
            int minutes = (int)(item.getLength() / 60);
            int second = (int)(item.getLength() % 60);
            viewHolder.durationTv.setText(minutes + "分" + second
                    + "秒");
        }
        // Called once plan is known, because the flag is stored as a tag on each clickable view.
        bindActions(viewHolder, plan, item);

        // isPlaying is recomputed on every bind, and getUrl must be non-null because equals is
        // called on it. This runs after the VIP branch, so the selected icon replaces any listen
        // icon set above.
        if (item.getUrl().equals(lastListenUrl)) {
            item.isPlaying = true;
        } else {
            item.isPlaying = false;
        }

        if (item.isPlaying) {
            viewHolder.listenIv.setImageResource(R.drawable.icon_listen_selected);
        } else {
            if (plan) {
            viewHolder.listenIv.setImageResource(R.drawable.icon_listen_normal);
            } else {
            viewHolder.listenIv.setImageResource(R.drawable.icon_listen_can_not_listen);
            }
        }

    }


    /**
     * mImageView1 toggles the favourite, mImageView2 adds to a custom album and mImageView3
     * deletes; all fields are filled by ButterKnife.bind in the constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        //收藏、加入专辑、删除按钮
        @Bind(R.id.item_iv1)
        public ImageView mImageView1;
        @Bind(R.id.item_tv1)
        public TextView  mTextView1;
        @Bind(R.id.item_iv2)
        public ImageView mImageView2;
        @Bind(R.id.item_iv3)
        public ImageView mImageView3;
        @Bind(R.id.item_tv2)
        public TextView  mTextView2;
        @Bind(R.id.item_layout)
        public View itemLayout;
        @Bind(R.id.listen_iv) public ImageView listenIv;
        @Bind(R.id.duration_tv) public TextView durationTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }


    /**
     * 判断是否点播得是VIP专辑
     * @param isVipAlbum
     */
    public void setIsVipAlbum(boolean isVipAlbum) {
        this.isVipAlbum = isVipAlbum;
    }

    /**
     * Neither this nor setIsVipAlbum redraws rows or resends data to MediaService, so they take
     * effect on the next bind or setData.
     */
    public void setIsPaid(boolean paid) {
        isPaid = paid;
    }

    public void setData(List<HomePageCenterData> items) {
        // Uses non-edit mode and, through the two-argument setData, starts MediaService again.
        setData(items, false);
    }


    /**
     * Sends the list with mediaAction 5. When isPaid is true the stored list is cast and sent
     * whole, so it must be an ArrayList; otherwise a new list holds at most the first three items,
     * e.g. 10 items send indices 0 to 2 and 2 items send both. items must not be null here.
     */
    private void startMediaService() {
        Intent intent = new Intent(context, MediaService.class);
        intent.putExtra("mediaAction", 5);
        if (isPaid) {
            intent.putExtra("data", (ArrayList<HomePageCenterData>) items);
        } else {
            ArrayList<HomePageCenterData> list = new ArrayList<>();
            if (items.size() >= 3) {
                for (int i = 0; i < 3; i ++) {
                    list.add(items.get(i));
                }
                intent.putExtra("data", list);
            } else {
                for (int i = 0; i < items.size(); i ++) {
                    list.add(items.get(i));
                }
                intent.putExtra("data", list);
            }
        }
        context.startService(intent);

    }
    /**
     * 设置点击数据，并且是否编辑模式
     *
     * @param items
     * @param editMode 是否可以编辑模式
     */
    public void setData(List<HomePageCenterData> items, boolean editMode) {
        this.items = items;
        this.editMode = editMode;
        // The RecyclerView is not notified here, so rows are redrawn only when the caller
        // refreshes them.
        startMediaService();
    }

    /**
     * 绑定各项点击事件
     *
     * @param viewHolder 复用的视图
     * @param item       HomePageCenterData 数据源
     */
    private void bindActions(final ViewHolder viewHolder, final boolean canPlay, final HomePageCenterData item) {
        viewHolder.mImageView2.setTag(canPlay);
        viewHolder.mImageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the Boolean set above; its string form is parsed back.
                if (!Boolean.parseBoolean(v.getTag().toString())) {
                    //不可操作
                    Toaster.show("请先领取再进行添加~ ");
                    return;
                }

                //点击 添加
                MobclickAgent.onEvent(context, "song_list_item_play");

                // Albums are fetched only while the cache is empty; the dialog then opens from the
                // success callback with this item's id, and a null result opens nothing.
                if (customAlbums.size() == 0) {
                    resourceManager.getCustomAlbumList(new CommonResultListener<CustomAlbumData>() {
                        @Override
                        public void onResultSuccess(CustomAlbumData data) {
                            if (data != null) {
                                customAlbums.clear();
                                customAlbums.addAll(data.categories);
                                AddCustomAlbumDialog dialog = new AddCustomAlbumDialog(context);
                                dialog.show(customAlbums, item.getId());
                            }
                        }

                        @Override
                        public void onResultFailed(int errorCode) {
                            // Falls back to a local message when the error code has no text; the
                            // other failure callbacks below do the same.
                            String errorMsg = ErrorCodeData.getErrorMsg(errorCode);
                            Toaster.show(TextUtils.isEmpty(errorMsg) ? context.getString(R.string.get_custom_album_failed) : errorMsg);
                        }
                    });
                } else {
                    AddCustomAlbumDialog dialog = new AddCustomAlbumDialog(context);
                    dialog.show(customAlbums, item.getId());
                }

            }
        });

        viewHolder.mImageView1.setTag(canPlay);
        viewHolder.mImageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Boolean.parseBoolean(v.getTag().toString())) {
                    //不可操作
                    Toaster.show("请先领取再进行收藏~ ");
                    return;
                }

                //点击 收藏
                if (item.getFavoriteId() <= 0) {
                    //添加收藏
                    ArrayList<CollectionResourceReq> list = new ArrayList<>();
                    CollectionResourceReq resourceReq = null;
                    // Leaf items are sent as (pid, id) and tag items as (id, 0).
                    if ("leaf".equals(item.getAct())) {
                        resourceReq = new CollectionResourceReq(item.getPid(), item.getId());
                    } else if ("tag".equals(item.getAct())) {
                        resourceReq = new CollectionResourceReq(item.getId(), 0);
                    }
                    list.add(resourceReq);
                    resourceManager.addCollection(list, "device", new CommonResultListener<CollectionPlayAddRspData>() {
                        @Override
                        public void onResultSuccess(CollectionPlayAddRspData data) {
                            // The new favourite id is looked up in the response by this item's id,
                            // then the whole list is redrawn so the icon changes.
                            int collectionFromAddCollectionRsp = PlayListDataUtils.getCollectionFromAddCollectionRsp(item.getId(), data);
                            item.setFavoriteId(collectionFromAddCollectionRsp);
                            notifyDataSetChanged();
                            Toaster.show(context.getString(R.string.add_favor_sucess));
                        }

                        @Override
                        public void onResultFailed(int errorCode) {
                            String errorMsg = ErrorCodeData.getErrorMsg(errorCode);
                            Toaster.show(TextUtils.isEmpty(errorMsg) ? context.getString(R.string.collection_add_failed) : errorMsg);
                        }
                    });
                } else {
                    //取消收藏
                    ArrayList<Integer> collections = new ArrayList<>(1);
                    collections.add(item.getFavoriteId());
                    resourceManager.deleteCollection(collections, "device", new CommonResultListener<String>() {
                        @Override
                        public void onResultSuccess(String s) {
                            item.setFavoriteId(0);
                            notifyDataSetChanged();

                        }

                        @Override
                        public void onResultFailed(int errorCode) {
                            String errorMsg = ErrorCodeData.getErrorMsg(errorCode);
                            Toaster.show(TextUtils.isEmpty(errorMsg) ? context.getString(R.string.collection_canceled_failed) : errorMsg);
                        }
                    });
                }

            }
        });

        viewHolder.mImageView3.setTag(canPlay);
        viewHolder.mImageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Boolean.parseBoolean(v.getTag().toString())) {
                    //不可操作
                    Toaster.show("请先领取再进行删除~ ");
                    return;
                }
                //点击 删除
                ArrayList<Integer> resIds = new ArrayList<>(1);
                // Deletes this resource from the custom album given by the item's pid.
                resIds.add(item.getId());
                //封装发送数据

                resourceManager.deleteCustomResource(resIds, item.getPid(), new CommonResultListener<String>() {
                    @Override
                    public void onResultSuccess(String s) {
                        // Removes the item object from the shared list; the redraw also renumbers
                        // the rows, since their indices come from positions.
                        items.remove(item);
                        notifyDataSetChanged();
                        if (actionListener != null) {
                            actionListener.onDelSuccess();
                        }
                    }

                    @Override
                    public void onResultFailed(int errorCode) {
                        String errorMsg = ErrorCodeData.getErrorMsg(errorCode);
                        Toaster.show(TextUtils.isEmpty(errorMsg) ? context.getString(R.string.delete_custom_album_fail) : errorMsg);
                    }
                });
            }
        });

        //整体点击
        viewHolder.itemLayout.setTag(canPlay);
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no item listener a tap does nothing, not even the disabled toast.
                if (itemClickListener != null) {
                    if (!Boolean.parseBoolean(v.getTag().toString())) {
                        //不可操作
                        Toaster.show("请先领取再进行点播~ ");
                        return;
                    }

                    itemClickListener.onItemClicked(item);
                }
            }
        });

        //声音的点击
        viewHolder.listenIv.setTag(canPlay);
        viewHolder.listenIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The value passed as isPlaying is this view's tag, which holds the row's canPlay
                // flag, not item.isPlaying.
                boolean isPlaying = Boolean.parseBoolean(v.getTag().toString());
                if (actionListener != null) {
                    actionListener.onClickListen(item, isPlaying);
                }
            }
        });

    }


    /**
     * Receives the item of a tapped row, only when that row can be operated.
     */
    public interface OnClickItemListener {
        void onItemClicked(HomePageCenterData data);
    }

    /**
     * onDelSuccess fires after a successful delete and list refresh; onClickListen fires on every
     * listen tap, whether the row can be operated or not.
     */
    public interface OnItemActionListener {
        void onDelSuccess();
        void onClickListen(HomePageCenterData data, boolean isPlaying);
    }


}
