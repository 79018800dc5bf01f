/*
 * Shows today's scheduled course plans, one row per CoursePlan, with the data taken from its
 * AlarmEntity. Each bind draws the row's dot outline in the current theme color. It then parses
 * the alarm's meta JSON for the plan's cover image, title and part name, and formats the alarm
 * time as HH:mm. setData swaps in a new list and refreshes the rows.
 */
package com.minonix.rtoyapp.courseplan.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.ThemeConfigManager;
import com.minonix.rtoyapp.bean.AlarmEntity;
import com.minonix.rtoyapp.commonlibrary.adapter.BaseRvAdapter;
import com.minonix.rtoyapp.commonlibrary.utils.imageloader.RToyImageLoader;
import com.minonix.rtoyapp.commonlibrary.view.RoundImageView;
import com.minonix.rtoyapp.courseplan.model.CoursePlan;
import com.minonix.rtoyapp.utils.DensityUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CoursePlanTodayAdapter extends BaseRvAdapter{

    public ArrayList<CoursePlan> coursePlans = new ArrayList<CoursePlan>();
    public CoursePlanTodayAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseRvAdapterViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_course_plan_today_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BaseRvAdapterViewHolder holder1 = (BaseRvAdapterViewHolder) holder;

        // 设置小圆点边框颜色
        View pointView = holder1.getView(R.id.pointView);
        // The dot's background must be a GradientDrawable for this cast to succeed; its outline is
        // set to 3 dp in the theme color.
        Drawable background = pointView.getBackground();
        ((GradientDrawable)background).setStroke(DensityUtil.dip2px(mContext,3), ThemeConfigManager.getInstance().getmThemeColor());

        // The row content comes entirely from the plan's AlarmEntity.
        bindAlarm(holder1,coursePlans.get(position).alarmEntity);
    }

    public final void bindAlarm(BaseRvAdapterViewHolder holder1, AlarmEntity alarm) {

        RoundImageView coverIv = (RoundImageView) holder1.getView(R.id.imgIv);
        //设置日程提醒方案封面图
        try {
            // meta must be a JSON object string that contains a "coursePlan" object.
            JSONObject alarmInfo=new JSONObject(alarm.getMeta());
            // getJSONObject throws the caught JSONException when "coursePlan" is missing.
            String imgUrl=alarmInfo.getJSONObject("coursePlan").optString("img");
            RToyImageLoader.getInstance(mContext).loadImage(imgUrl,coverIv.getImageView(),R.drawable.icon_home_default_01);
            //方案名称
            String coursePlanTitle=alarmInfo.optJSONObject("coursePlan").optString("title");
            TextView albumNameTv = (TextView) holder1.getView(R.id.albumNameTv);
            albumNameTv.setText(coursePlanTitle);
            //章节名称
            String coursePlanPartName=alarmInfo.optJSONObject("coursePlan").optString("partName");
            TextView partTv = (TextView) holder1.getView(R.id.partNameTv);
            partTv.setText(coursePlanPartName);
            int timer=alarm.getTimer();
            // timer is in seconds, and any remaining seconds are dropped: 29700 gives hour 8 and
            // minute (29700 - 28800) / 60 = 15, which is shown as "08:15". Hours are not wrapped
            // at 24.
            int hour=timer/3600;
            int minute=(timer-hour*3600)/60;

            StringBuilder time=new StringBuilder();
            // Single-digit hours and minutes get a leading zero so the text is always at least two
            // digits on each side of the colon.
            if (hour<10){
                time.append("0");
                time.append(hour);
            }else {
                time.append(hour);
            }
            if (minute<10){
                time.append(":0");
                time.append(minute);
            }else {
                time.append(":");
                time.append(minute);
            }
            TextView timeTv=(TextView) holder1.getView(R.id.timeTv);
            timeTv.setText(time.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return coursePlans.size();
    }

    public void setData(ArrayList<CoursePlan> items) {
        coursePlans = items;
        notifyDataSetChanged();
    }
}
