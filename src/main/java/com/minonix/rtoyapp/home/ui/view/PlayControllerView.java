/*
 * A play bar that inflates its own layout into this FrameLayout and sends every click through one
 * onClick switch. The expand icon opens or closes a controller panel and a backdrop view together,
 * and tapping either of them closes both. Play/pause, previous and next are only passed on to the
 * registered listener, which does the playback. The owner drives the look back through
 * setPlayStatus, setStopStatus and setSongName, so the icons show state only as the owner reports
 * it.
 */
package com.minonix.rtoyapp.home.ui.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.minonix.rtoyapp.R;

public class PlayControllerView extends FrameLayout implements View.OnClickListener {

    public ImageView playStatusIv;
    public ImageView showPanelIv;
    public ImageView previousIv;
    public ImageView nextIv;
    public TextView songNameTv;
    public View controllerPanel;
    public View bgView;

    public OnPlayControllerViewListener listener;

    public PlayControllerView(Context context) {
        super(context);
        initView(context);
    }

    public PlayControllerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PlayControllerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * Runs from every constructor after super, so the view fields are set from then on. The layout
     * must contain each looked-up id, or the setOnClickListener call that follows fails on a null
     * view.
     */
    public final void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.layout_play_controller, this);
        showPanelIv = findViewById(R.id.show_panel_iv);
        showPanelIv.setOnClickListener(this);
        playStatusIv = findViewById(R.id.play_status_iv);
        playStatusIv.setOnClickListener(this);
        previousIv = findViewById(R.id.previous_iv);
        previousIv.setOnClickListener(this);
        nextIv = findViewById(R.id.next_iv);
        nextIv.setOnClickListener(this);
        songNameTv = findViewById(R.id.song_name_tv);
        controllerPanel = findViewById(R.id.controller_panel);
        controllerPanel.setOnClickListener(this);
        bgView = findViewById(R.id.bg_view);
        bgView.setOnClickListener(this);
    }


    /**
     * Acts only when the panel is VISIBLE and hides the backdrop with it, so the two stay in step;
     * on an already hidden panel it does nothing.
     */
    public void hideControllerPanel(){
        if(controllerPanel.getVisibility()== View.VISIBLE){
            controllerPanel.setVisibility(View.GONE);
            bgView.setVisibility(GONE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.show_panel_iv:
                // A GONE panel opens together with its backdrop; any other state goes through
                // hideControllerPanel.
                if(controllerPanel.getVisibility()==GONE){
                    controllerPanel.setVisibility(VISIBLE);
                    bgView.setVisibility(VISIBLE);
                }else {
                    hideControllerPanel();
                }
                break;
            case R.id.play_status_iv:
                // With no listener set, clicks are dropped. This view never changes its own play
                // icon here: the owner must call setPlayStatus or setStopStatus afterwards.
                if(listener!=null){
                    listener.onClickResumePauseSong();
                }
                break;
            case R.id.previous_iv:
                if(listener!=null){
                    listener.onClickPlayPreviousSong();
                }
                break;
            case R.id.next_iv:
                if(listener!=null){
                    listener.onClickPlayNextSong();
                }
                break;
            // Tapping the panel itself or the backdrop behind it both close the panel.
            case R.id.controller_panel:
                hideControllerPanel();
                break;
            case R.id.bg_view:
                hideControllerPanel();
                break;
            default:
                break;
        }
    }


    /**
     * 设置监听器
     * @param listener
     */
    public void setOnPlayControllerViewListener(OnPlayControllerViewListener listener){
        this.listener = listener;
    }


    /**
     * 开始播放，开启动画状态
     */
    public void setPlayStatus(){
        // While playing, the button shows the pause icon and the expand icon switches to the frame
        // animation.
        playStatusIv.setImageResource(R.drawable.icon_pause_song);
        startPlayingAnimation();
    }

    /**
     * 设置歌曲名称
     * @param songName
     */
    public void setSongName(String songName){
        songNameTv.setText(songName);
        // A null or empty name hides the text view instead of leaving a blank gap.
        if(TextUtils.isEmpty(songName)){
            songNameTv.setVisibility(View.GONE);
        }else{
            songNameTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 暂停
     */
    public void setStopStatus(){
        playStatusIv.setImageResource(R.drawable.icon_play_song);
        // Replacing the expand icon's drawable with a still frame takes the place of the animation
        // set by startPlayingAnimation.
        showPanelIv.setImageResource(R.drawable.img_song_playing_1);
    }

    public final void startPlayingAnimation(){
        showPanelIv.setImageResource(R.drawable.anim_song_playing);
        // The cast requires anim_song_playing to be a frame animation, which does not run until
        // start is called.
        AnimationDrawable animationDrawable = (AnimationDrawable) showPanelIv.getDrawable();
        animationDrawable.start();
    }


    /**
     * Implemented by the owner; onClick calls exactly one of these methods per control-button
     * click.
     */
    public interface OnPlayControllerViewListener{
        /**
         * 点击下一曲
         */
        void onClickPlayNextSong();

        /**
         * 点击上一曲
         */
        void onClickPlayPreviousSong();

        /**
         * 点击播放/暂停
         */
        void onClickResumePauseSong();

    }
}
