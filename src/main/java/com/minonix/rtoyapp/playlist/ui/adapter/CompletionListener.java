package com.minonix.rtoyapp.playlist.ui.adapter;

import android.media.MediaPlayer;

import com.minonix.rtoyapp.R;

/**
 * When playback ends, the row is marked not playing, playingUrl is cleared so the next click plays
 * again, and the list is refreshed.
 */
public class CompletionListener implements MediaPlayer.OnCompletionListener {
    public final ListenClickListener listenClickListener;

    public CompletionListener(ListenClickListener listenClickListener) {
        this.listenClickListener = listenClickListener;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        listenClickListener.data.isPlaying=false;
        listenClickListener.adapter.playingUrl = "";
        listenClickListener.holder.listenIv.setImageResource(R.drawable.icon_listen_normal);
        listenClickListener.adapter.notifyDataSetChanged();
    }
}
