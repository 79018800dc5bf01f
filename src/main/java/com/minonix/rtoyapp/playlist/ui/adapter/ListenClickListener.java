/*
 * Handles a click on a row's listen button by toggling audio preview for that row through the
 * MediaUtil singleton. The adapter's playingUrl decides which branch runs: a match stops playback,
 * and anything else starts this row's URL with listeners that reset the row when playback ends or
 * fails.
 */
package com.minonix.rtoyapp.playlist.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.bean.HomePageCenterData;
import com.minonix.rtoyapp.utils.MediaUtil;
import com.umeng.analytics.MobclickAgent;

public class ListenClickListener implements View.OnClickListener {
    /**
     * These fields are public so that CompletionListener and ErrorListener can reach the row state
     * through this object.
     */
    public final PlayListAdapter adapter;
    public final HomePageCenterData data;
    public final PlayListAdapter.ViewHolder holder;

    public ListenClickListener(PlayListAdapter adapter, HomePageCenterData data, PlayListAdapter.ViewHolder holder) {
        this.adapter = adapter;
        this.data = data;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        if(!TextUtils.isEmpty(data.getUrl())){
            if(data.getUrl().equals(adapter.playingUrl)){
                holder.listenIv.setImageResource(R.drawable.icon_listen_normal);
                data.isPlaying=false;
                MediaUtil.getInstance().stopPlay();
                adapter.playingUrl = "";
                adapter.notifyDataSetChanged();
            }else{
                holder.listenIv.setImageResource(R.drawable.icon_listen_selected);
                Toaster.show("缓冲中...");
                data.isPlaying=true;
                // Clears isPlaying on every other item so the redraw shows only this row as
                // playing; the check compares by identity, not equals.
                for(HomePageCenterData tempData:adapter.getItems()){
                    if(tempData!=data) {
                        tempData.isPlaying = false;
                    }
                }
                adapter.notifyDataSetChanged();
                MobclickAgent.onEvent(adapter.context,"song_list_item_audition");
                MediaUtil.getInstance().playSound(data.getUrl(), new CompletionListener(this), new ErrorListener(this));
                adapter.playingUrl = data.getUrl();
            }

        }else{
            Toaster.show("音频资源不完整，无法试听");
        }
    }
}
