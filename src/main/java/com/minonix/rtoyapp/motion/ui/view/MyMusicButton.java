/*
 * Compound view with a single label inflated from img_music_bt into itself; every constructor
 * reaches initView, so the label exists before getText or setText is used.
 */
package com.minonix.rtoyapp.motion.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minonix.rtoyapp.R;

/**
 * <p>自定义音乐按钮</p>
 */
public class MyMusicButton extends RelativeLayout {
    private TextView label;
    public MyMusicButton(Context context) {
        this(context,null);
    }
    public MyMusicButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyMusicButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context){
        LayoutInflater inflater  =  LayoutInflater.from(context);
         // Inflates straight into this layout, so the lookup below searches this view's own
         // children.
         inflater.inflate(R.layout.img_music_bt,this,true);
        label = (TextView) findViewById(R.id.tv_mc_music);
    }

    public String getText(){
        return label.getText().toString();
    }


    public void setText(String text){
        label.setText(text);
    }



}
