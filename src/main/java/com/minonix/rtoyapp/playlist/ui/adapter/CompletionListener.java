package com.minonix.rtoyapp.playlist.ui.adapter;

import android.media.MediaPlayer;

import com.minonix.rtoyapp.R;

/**
 * When playback ends, the row is marked not playing and the list is refreshed. playingUrl is left
 * unchanged here.
 */
public class CompletionListener implements MediaPlayer.OnCompletionListener {
    public final ListenClickListener listenClickListener;

    public CompletionListener(ListenClickListener listenClickListener) {
        this.listenClickListener = listenClickListener;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        listenClickListener.data.isPlaying=false;
        listenClickListener.holder.listenIv.setImageResource(R.drawable.icon_listen_normal);
        listenClickListener.adapter.notifyDataSetChanged();
    }
}
