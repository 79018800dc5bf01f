/*
 * Holder objects for the message-center list that each look up and cache the child views of one
 * item layout by id, so a row can be rebound without repeated lookups. MsgCenterBaseHolder carries
 * the selection CheckBox and a checked flag. The default, picture and alarm holders inherit it,
 * and each fills that CheckBox together with its own item, icon, time, content and divider lines.
 * MsgWeCha builds on the picture holder and adds a title. When the time, default, picture or alarm
 * holder gets a null view, its constructor returns at once and leaves every field null.
 */
package com.minonix.rtoyapp.msgcenter.ui.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.minonix.rtoyapp.R;

public class Holders {


    /**
     * 根底ViewHolder
     */
    public static class  MsgCenterBaseHolder {
        /**
         * A selection flag kept apart from the CheckBox widget; nothing in this file sets it, so
         * it stays false until a caller writes it.
         */
        public boolean isChecked;
        /**
         * Filled only by subclass constructors from R.id.check_msg; it stays null when the layout
         * has no view with that id.
         */
        public CheckBox checkMsg;
    }


    /**
     * 展示时间的ViewHolder -- 只有时间
     */
    public static class MsgCenterTimeHolder{
        //展示时间
        public TextView msgTime;

        /**
         * Looks up only msg_time, for rows that show nothing but a time.
         */
        public MsgCenterTimeHolder(View holderView) {

            // A null view leaves msgTime null, so binding code must check the holder's fields
            // before use.
            if (holderView == null) return;

            msgTime = (TextView) holderView.findViewById(R.id.msg_time);

        }
    }


    /**
     * 展示文本的ViewHolder
     */
    public static class MsgCenterDefaultHolder  extends  MsgCenterBaseHolder {
        //每个Item的布局
        public View layoutItem;
        //消息类型
        public ImageView iconType;
        //消息时间
        public TextView msgTime;
        //消息内容
        public TextView msgContent;
        //线
        public View lineTop;
        public View lineBottom;


        /**
         * Every cast below throws ClassCastException if the layout maps an id to a different
         * widget type, and gives null if the id is absent.
         */
        public MsgCenterDefaultHolder(View holderView){

            if(holderView == null ) return;

            // The row container and the two divider lines are kept as plain View, since only
            // visibility or clicks are needed on them.
            layoutItem =  holderView.findViewById(R.id.layout_item);
            lineTop =  holderView.findViewById(R.id.line_top);
            lineBottom =  holderView.findViewById(R.id.line_bottom);
            iconType = (ImageView) holderView.findViewById(R.id.icon_type);
            msgTime = (TextView) holderView.findViewById(R.id.msg_time);
            msgContent = (TextView) holderView.findViewById(R.id.msg_content);
            // Sets the checkMsg field inherited from MsgCenterBaseHolder, so list code can reach
            // the CheckBox through the base type.
            checkMsg = (CheckBox) holderView.findViewById(R.id.check_msg);
        }

    }


    /**
     * MsgCenterHavePicHolder 展示图片的ViewHolder
     */
    public static class MsgCenterHavePicHolder  extends MsgCenterBaseHolder {
        //每个Item的布局
        public View layoutItem;
        //消息类型
        public ImageView iconType;
        //消息时间
        public TextView msgTime;
        //消息内容
        public TextView msgContent;
        //显示第一张图
        public ImageView showImageOne;
        //线
        public View lineTop;
        public View lineBottom;

        /**
         * Uses the same ids as the default holder plus show_image_one for the first picture.
         */
        public MsgCenterHavePicHolder(View hodlerView){
            if (hodlerView == null ) return ;

            showImageOne = (ImageView) hodlerView.findViewById(R.id.show_image_one);
            layoutItem =  hodlerView.findViewById(R.id.layout_item);
            lineTop =  hodlerView.findViewById(R.id.line_top);
            lineBottom =  hodlerView.findViewById(R.id.line_bottom);
            iconType = (ImageView) hodlerView.findViewById(R.id.icon_type);
            msgTime = (TextView) hodlerView.findViewById(R.id.msg_time);
            msgContent = (TextView) hodlerView.findViewById(R.id.msg_content);
            checkMsg = (CheckBox) hodlerView.findViewById(R.id.check_msg);

        }
    }


    /**
     * Picture holder with an extra title view; super runs first and fills all the inherited fields
     * before the title is looked up.
     */
    public static class MsgWeCha extends MsgCenterHavePicHolder{
        //微校消息标题
        public TextView msgTitle;

        public MsgWeCha(View holderView) {
            super(holderView);
            msgTitle = (TextView) holderView.findViewById(R.id.msg_title);
        }
    }


    /**
     * 用于展示闹钟消息的ViewHolder
     */
    public static class MsgCenterAlarmHolder extends MsgCenterBaseHolder {

        //每个Item的布局
        public View layoutItem;

        //消息类型
        public ImageView iconType;

        //消息时间
        public TextView msgTime;

        //消息内容
        public TextView msgContent;

        //线
        public View lineTop;
        public View lineBottom;

        /**
         * Uses the same ids as the default holder; the order of lookups has no effect because each
         * one is independent.
         */
        public MsgCenterAlarmHolder(View holderView) {

            if (holderView == null) return;

            lineTop = holderView.findViewById(R.id.line_top);
            lineBottom = holderView.findViewById(R.id.line_bottom);
            iconType = (ImageView) holderView.findViewById(R.id.icon_type);
            msgTime = (TextView) holderView.findViewById(R.id.msg_time);
            msgContent = (TextView) holderView.findViewById(R.id.msg_content);
            layoutItem = holderView.findViewById(R.id.layout_item);
            checkMsg = (CheckBox) holderView.findViewById(R.id.check_msg);

        }

    }
}
