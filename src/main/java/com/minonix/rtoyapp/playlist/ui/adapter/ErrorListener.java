/*
 * Resets a row's preview state when MediaPlayer reports an error, clearing the row's isPlaying
 * flag and listen icon and redrawing the list.
 */
package com.minonix.rtoyapp.playlist.ui.adapter;

import android.media.MediaPlayer;

import com.minonix.rtoyapp.R;

public class ErrorListener implements MediaPlayer.OnErrorListener {
    public final ListenClickListener listenClickListener;

    public ErrorListener(ListenClickListener listenClickListener) {
        this.listenClickListener = listenClickListener;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        listenClickListener.data.isPlaying=false;
        listenClickListener.holder.listenIv.setImageResource(R.drawable.icon_listen_normal);
        listenClickListener.adapter.notifyDataSetChanged();
        // Returning false marks the error as not handled, so per the MediaPlayer API the
        // completion listener is called next if one is set.
        return false;
    }
}
