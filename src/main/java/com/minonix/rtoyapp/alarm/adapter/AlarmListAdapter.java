/*
 * Backs a list view of alarms ordered by ascending getTimer value. refresh sorts the given list in
 * place and keeps it. addEntity, deleteEntity, updateEntity and trOpenEntity then change that same
 * list and redraw it, and they do nothing until refresh has set a list. Each row shows the type
 * icon, the formatted time, the name joined to the repeat label from AlarmUtils, and an on or off
 * status pill with its matching switch image. When a status listener is set, the clicked pill
 * carries its entity as the view tag.
 */
package com.minonix.rtoyapp.alarm.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.ThemeConfigManager;
import com.minonix.rtoyapp.alarm.AlarmUtils;
import com.minonix.rtoyapp.alarm_v1.ui.AlarmListActivity;
import com.minonix.rtoyapp.bean.AlarmEntity;
import com.minonix.rtoyapp.utils.DensityUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class AlarmListAdapter extends BaseAdapter {

    public Context context;
    /**
     * The same list object the caller passed to refresh; sorting and later edits change the
     * caller's list too.
     */
    public LinkedList<AlarmEntity> entities;
    public final LayoutInflater inflater;
    public View.OnClickListener statusClickListener;

    /**
     * Created once in the constructor and shared by every row; onDrawable takes the theme colour
     * at construction time.
     */
    public GradientDrawable onDrawable;
    public GradientDrawable offDrawable;

    /**
     * Both pills get a 20dp corner radius, converted to pixels for this context.
     */
    public AlarmListAdapter (Context context){
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        onDrawable = new GradientDrawable();
        onDrawable.setColor(ThemeConfigManager.getInstance().getmThemeColor());
        onDrawable.setCornerRadius(DensityUtil.dip2px(context, 20));
        offDrawable = new GradientDrawable();
        offDrawable.setColor(Color.parseColor("#E3E3E3"));
        offDrawable.setCornerRadius(DensityUtil.dip2px(context, 20));
    }

    /**
     * A null list is ignored, so the old rows stay on screen.
     */
    public void refresh(LinkedList<AlarmEntity> entities){
        if(entities != null){
            // Collections.sort is stable, so alarms with equal timers keep their incoming order.
            Collections.sort(entities, new Comparator<AlarmEntity>(){
                @Override
                public int compare(AlarmEntity lhs, AlarmEntity rhs) {
                    return lhs.getTimer() - rhs.getTimer();
                }
            });
            this.entities = entities;
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the live list, not a copy, and null before the first non-null refresh.
     */
    public List<AlarmEntity> getData(){
        return this.entities;
    }

    public void setStatusClickListener(View.OnClickListener l){
        this.statusClickListener = l;
    }

    @Override
    public int getCount() {
        if(entities != null){
            return entities.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if(entities != null){
            return entities.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list is re-sorted or edited.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if(convertView == null){
            // Inflated without a parent, so the row's root layout params are not taken from the
            // list.
            view = inflater.inflate(R.layout.item_alarm_list, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) view.findViewById(R.id.alarm_icon);
            holder.time = (TextView) view.findViewById(R.id.alarm_time);
            holder.model = (TextView) view.findViewById(R.id.alarm_model);
            holder.statusCheckbox = (ImageView) view.findViewById(R.id.status_checkbox);
            holder.switchOn = (ImageView) view.findViewById(R.id.iv_switch_status_on);
            holder.switchOff = (ImageView) view.findViewById(R.id.iv_switch_status_off);
            view.setTag(holder);
        }else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // Non-null here because getCount returns 0 while no list is set.
        AlarmEntity entity = (AlarmEntity) getItem(position);
        holder.icon.setImageResource(AlarmUtils.getTypeResId(entity.getType()));
        holder.time.setText(AlarmListActivity.getTime(entity.getTimer()));
        String repeatday = AlarmUtils.getRepeatString(entity.getRepeat());
        // Example: name "起床" with repeat "1,2,3,4,5" shows "起床，工作日"; an empty repeat label shows
        // the name alone with no comma.
        String model = entity.getName() + (TextUtils.isEmpty(repeatday) ? "" : "，")
                + repeatday;
        // The name "本地" forces the local icon whatever the entity's type code.
        if ("本地".equals(entity.getName())) {
            holder.icon.setImageResource(R.drawable.icon_add_alarm_sel);
        }

        holder.model.setText(model);
        // The pill treats only status 1 as on, while the switch images below treat only status 0
        // as off.
        holder.statusCheckbox.setImageDrawable(entity.getStatus() == 1 ? onDrawable : offDrawable);
        if (entity.getStatus() == 0){
            holder.switchOn.setVisibility(View.GONE);
            holder.switchOff.setVisibility(View.VISIBLE);
        } else{
            holder.switchOn.setVisibility(View.VISIBLE);
            holder.switchOff.setVisibility(View.GONE);
        }
        if(statusClickListener != null) {
            // The tag lets the shared listener tell which alarm's pill was tapped.
            holder.statusCheckbox.setTag(entity);
            holder.statusCheckbox.setOnClickListener(statusClickListener);
        }
        return view;
    }

    /**
     * Example: timers [600, 720] and a new 720 give location 1, so a new alarm goes before
     * existing ones with the same timer; a larger timer is appended.
     */
    public void addEntity(AlarmEntity entity){
        if (entity != null && entities != null) {
            // insert before the first entry that is not earlier, or append at the end
            int location = entities.size();
            for (int i = 0; i < entities.size(); i++) {
                if (entity.getTimer() <= entities.get(i).getTimer()) {
                    location = i;
                    break;
                }
            }
            entities.add(location, entity);
            notifyDataSetChanged();
        }
    }

    /**
     * Lookup uses AlarmEntity.equals, so only an entry equal to the argument is removed.
     */
    public void deleteEntity(AlarmEntity entity) {
        if (entity != null && entities != null) {
            int k = entities.indexOf(entity);
            if (k >= 0) {
                entities.remove(k);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Values are copied into the held instance and the list is not re-sorted, so a changed timer
     * leaves the row where it was.
     */
    public void updateEntity(AlarmEntity entity) {
        if (entity != null && entities != null) {
            int k = entities.indexOf(entity);
            if (k >= 0) {
                AlarmEntity alarmEntity = entities.get(k);
                alarmEntity.copyValues(entity);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Matches by timer rather than equals; the loop does not break, so with equal timers the last
     * match is updated.
     */
    public void trOpenEntity(AlarmEntity entity) {
        if (entity != null && entities != null) {
            AlarmEntity ob = null;
            for (int j = 0; j < entities.size(); j++) {
                if (entity.getTimer() == entities.get(j).getTimer()) {
                    ob = entities.get(j);
                }
            }
            if (ob != null) {
                ob.copyValues(entity);
                notifyDataSetChanged();
            }
        }
    }


    /**
     * Caches the row's child views in the view tag so recycled rows skip findViewById.
     */
    public static class ViewHolder{
        public ImageView icon;
        public TextView time;
        public TextView model;
        public ImageView statusCheckbox;
        public ImageView switchOn;
        public ImageView switchOff;
    }
}
