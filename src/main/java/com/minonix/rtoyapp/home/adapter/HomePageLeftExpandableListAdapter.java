/*
 * Feeds an expandable list with one group per master and a fixed set of setting rows under each
 * group. setData first reads the current master id from AccountUtil, then copies the masters into
 * masters and rebuilds masterInfos so that both lists line up by group index. getGroupView draws
 * each master's name and marks the current one in the theme colour. getChildView draws each row
 * according to its type constant, including a battery label and a volume seek bar. A finished drag
 * on that seek bar is passed to the DeviceControlListener. setData and setCurrentMasterId do not
 * call notifyDataSetChanged themselves.
 */
package com.minonix.rtoyapp.home.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.minonix.appcommon.BaseApplication;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.ThemeConfigManager;
import com.minonix.rtoyapp.model.data.MasterDetail;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.BitmapUtil;
import com.minonix.rtoyapp.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class HomePageLeftExpandableListAdapter extends  BaseExpandableListAdapter implements SeekBar.OnSeekBarChangeListener {
    public ThemeConfigManager themeConfigManager = ThemeConfigManager.getInstance();
    public static final int TYPE_MASTER_INFO_BATTERY = 1;
    public static final int TYPE_MASTER_INFO_VOLUME = 2;
    public static final int TYPE_MASTER_INFO_MESSAGE = 3;
    public static final int TYPE_MASTER_INFO_MEMBER = 4;
    public static final int TYPE_MASTER_INFO_PUDDING_SETTING = 5;
    /**
     * Paired by index with itemTypes, so both arrays must keep the same length and order. Each
     * entry becomes one child row per master.
     */
    public int[] itemTitleIds = new int[]{
            R.string.setting_message,
            R.string.setting_member,
            R.string.setting_master
    };

    public int[] itemTypes = new int[]{
            TYPE_MASTER_INFO_MESSAGE,
            TYPE_MASTER_INFO_MEMBER,
            TYPE_MASTER_INFO_PUDDING_SETTING
    };

    public Context context;
    public List<MasterDetail> masters;
    public List<List<MasterInfoItem>> masterInfos;
    public DeviceControlListener deviceControlListener;
    public String currentMasterId;

    public HomePageLeftExpandableListAdapter(Context context){
        this.context = context;
        masters = new ArrayList<>();
        masterInfos = new ArrayList<>();
    }

    /**
     * Clears and refills the shared masterInfos list and returns that same instance. Two masters
     * give two lists of three items, and each item points back at its own MasterDetail.
     */
    public List<List<MasterInfoItem>> buildMasterInfo(List<MasterDetail> masterDetails){
        masterInfos.clear();
        for (int i = 0; i< masterDetails.size(); i++){
            List<MasterInfoItem> infoItems = new ArrayList<>();
            for(int j = 0; j< itemTitleIds.length; j++){
                // Titles are resolved through the application's resources, not the adapter's
                // context.
                infoItems.add(new MasterInfoItem(itemTypes[j],BaseApplication.mApp.getResources().getString(itemTitleIds[j]), masterDetails.get(i)));
            }
            masterInfos.add(infoItems);
        }
        return masterInfos;
    }

    /**
     * Refills the existing masters instance in place, so the list passed in is copied rather than
     * kept.
     */
    public List<MasterDetail> buildMasterName(List<MasterDetail> masterDetails){
        masters.clear();
        masters.addAll(masterDetails);
        return masters;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolderMasterInfo viewHolder;
        if(convertView == null){
            convertView = LayoutInflater.from(BaseApplication.mApp).inflate(R.layout.item_master_list_info,null);
            // Divider visibility is chosen only when a view is inflated, from whether the theme
            // text colour differs from black. Recycled views keep that choice.
            if (themeConfigManager.getmCharacterColor() != context.getResources().getColor(R.color.black)) {
               convertView.findViewById(R.id.line_normal).setVisibility(View.GONE);
           } else {
               convertView.findViewById(R.id.line_normal).setVisibility(View.VISIBLE);
           }
            viewHolder = new ViewHolderMasterInfo(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolderMasterInfo) convertView.getTag();
        }
        MasterInfoItem masterInfoItem = masterInfos.get(groupPosition).get(childPosition);
        // These defaults are reset on every bind because a recycled view may still show a volume
        // row's seek bar or hidden arrow.
        viewHolder.imArrow.setVisibility(View.VISIBLE);
        viewHolder.seekBar.setVisibility(View.GONE);
        viewHolder.tvContent.setText(masterInfoItem.getName());
        // With the default black theme, the text colour is not set here and stays as the layout
        // defines it.
        if (themeConfigManager.getmCharacterColor() != context.getResources().getColor(R.color.black)) {
            viewHolder.tvContent.setTextColor(themeConfigManager.getmCharacterColor());
        }
        switch (masterInfoItem.getType()){
            case TYPE_MASTER_INFO_BATTERY:
                boolean isCharging = masterInfoItem.getMaster().isPower();
                int battery = masterInfoItem.getMaster().getBattery();
                setBatteryInfo(viewHolder.tvContent, viewHolder.imArrow, isCharging, battery);
                break;
            case TYPE_MASTER_INFO_VOLUME:
                viewHolder.imArrow.setVisibility(View.GONE);
                viewHolder.seekBar.setVisibility(View.VISIBLE);
                // The listener is detached while the stored volume is applied, so setting it is
                // not reported back through this adapter. The volume is cast to int, which
                // truncates any fraction.
                viewHolder.seekBar.setOnSeekBarChangeListener(null);
                viewHolder.seekBar.setProgress((int)masterInfoItem.getMaster().getVolume());
                viewHolder.seekBar.setOnSeekBarChangeListener(this);
                break;
            case TYPE_MASTER_INFO_MESSAGE:
            case TYPE_MASTER_INFO_MEMBER:
            case TYPE_MASTER_INFO_PUDDING_SETTING:
                if (themeConfigManager.getmCharacterColor() != context.getResources().getColor(R.color.black)) {
                    BitmapUtil.tintDrawable(context.getResources().getDrawable(R.drawable.icon_arrows),themeConfigManager.getmCharacterColor());
                    viewHolder.imArrow.setImageResource(R.drawable.icon_arrows);
                } else {
                    BitmapUtil.tintDrawable(context.getResources().getDrawable(R.drawable.icon_arrows),context.getResources().getColor(R.color.default_icon));
                    viewHolder.imArrow.setImageResource(R.drawable.icon_arrows);
                }
                break;
        }

        return convertView;
    }

    /**
     * Not charging: 0 shows offline, 1–10 too low, 11–30 low, 31–60 the high icon, 61–95 the full
     * icon with normal text, and 96 or more full. Charging shows full at 96 or more and charging
     * below that. A negative level while not charging lands in the too-low case.
     */
    public static void setBatteryInfo(TextView tvContent, ImageView imageView, boolean isCharging, int battery) {
        if(isCharging){
            if(battery >= 96){
                imageView.setImageResource(R.drawable.icon_battery_full);
                tvContent.setText(R.string.title_battery_full);
            }else{
                imageView.setImageResource(R.drawable.btn_power_charging);
                tvContent.setText(R.string.title_battery_charging);
            }
        }else{
            if(battery == 0){
                imageView.setImageResource(R.drawable.btn_power_offline);
                tvContent.setText(R.string.title_battery);
            }else if(battery <= 10){
                imageView.setImageResource(R.drawable.icon_battery_lowly);
                tvContent.setText(R.string.title_battery_too_low);
            }else if(battery <= 30){
                imageView.setImageResource(R.drawable.icon_battery_normal);
                tvContent.setText(R.string.title_battery_low);
            }else if(battery <= 60){
                imageView.setImageResource(R.drawable.icon_battery_high);
                tvContent.setText(R.string.title_battery_normal);
            }else if(battery < 96){
                imageView.setImageResource(R.drawable.icon_battery_full);
                tvContent.setText(R.string.title_battery_normal);
            }else{
                imageView.setImageResource(R.drawable.icon_battery_full);
                tvContent.setText(R.string.title_battery_full);
            }
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Indexes masterInfos by group, which relies on setData keeping it parallel to masters.
        return masterInfos.get(groupPosition).size();
    }

    @Override
    public MasterInfoItem getChild(int groupPosition, int childPosition) {
        return masterInfos.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are just positions within the group.
        return childPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        MainViewHolder view;
        if (convertView == null) {
            convertView = LayoutInflater.from(BaseApplication.mApp).inflate(R.layout.item_masterlist, null);
            if (themeConfigManager.getmCharacterColor() != context.getResources().getColor(R.color.black)) {
                convertView.findViewById(R.id.line).setVisibility(View.GONE);
            } else {
                convertView.findViewById(R.id.line).setVisibility(View.VISIBLE);

            }
            view=new MainViewHolder(convertView);
            convertView.setTag(view);
        }else {
            view= (MainViewHolder) convertView.getTag();
        }

        view.itemTv1.setText(masters.get(groupPosition).getName());
        view.puddingAvatar.setImageResource(R.drawable.rtoy_left_bar_unselected_logo);

        // A group counts as selected only when currentMasterId is non-empty and equals that
        // master's id. The arrow is then tinted with the theme colour, and otherwise the fold icon
        // is shown.
        if(!TextUtils.isEmpty(currentMasterId) && currentMasterId.equals(masters.get(groupPosition).getId())){
            view.itemTv1.setTextColor(ThemeConfigManager.getInstance().getmThemeColor());
            view.selected.setImageDrawable(BitmapUtil.tintDrawable(ContextCompat.getDrawable(context,
                    R.drawable.icon_setting_open), ThemeConfigManager.getInstance().getmThemeColor()));
        }else{
            view.itemTv1.setTextColor(context.getResources().getColor(R.color.master_unselect_color));
            view.selected.setImageResource(R.drawable.icon_setting_fold);
        }
        return convertView;
    }

    /**
     * Fields are bound by ButterKnife from the group layout's ids in the constructor.
     */
    public static class MainViewHolder {
        @Bind(R.id.pudding_avatar)
        public CircleImageView puddingAvatar;
        @Bind(R.id.item_tv1)
        public TextView itemTv1;
        @Bind(R.id.selected)
        public ImageView selected;

        public MainViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Bound from the child layout, which must contain the text, arrow and seek bar ids.
     */
    public static class ViewHolderMasterInfo{
        @Bind(R.id.tv_content)
        public TextView tvContent;
        @Bind(R.id.im_arrow)
        public ImageView imArrow;
        @Bind(R.id.playpage_volume)
        public SeekBar seekBar;

        public ViewHolderMasterInfo(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getGroupCount() {
        return masters.size();
    }

    @Override
    public MasterDetail getGroup(int groupPosition) {
        return masters.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are positions, matching the child id scheme.
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Intermediate drag positions are ignored; the volume is sent only in onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Runs once when the user releases the seek bar and passes the final progress as the volume.
     * Nothing is sent if no listener is set.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if(deviceControlListener != null){
            deviceControlListener.onChangeVolume(seekBar.getProgress());
        }
    }

    /**
     * setData refreshes currentMasterId from AccountUtil, which replaces any value given earlier
     * through setCurrentMasterId. The data list must not be null.
     */
    public synchronized void setData(List<MasterDetail> data) {
        currentMasterId = AccountUtil.getCurrentMasterId();
        masters = buildMasterName(data);
        masterInfos = buildMasterInfo(data);
    }

    /**
     * Changes only the highlight state; the list redraws only after the caller notifies it.
     */
    public void setCurrentMasterId(String masterId){
        currentMasterId = masterId;
    }

    /**
     * Holds one child row: its type constant, display title and the master it belongs to.
     */
    public static class MasterInfoItem{
        public int type;
        public String name;
        public MasterDetail master;

        public MasterInfoItem(){}

        public MasterInfoItem(int type, String name, MasterDetail master){
            this.name = name;
            this.master = master;
            this.type = type;
        }

        public MasterDetail getMaster() {
            return master;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public void setMaster(MasterDetail master) {
            this.master = master;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
    /**
     * Receives the seek bar progress as a volume when a drag ends.
     */
    public interface  DeviceControlListener{
        void onChangeVolume(int volume);
    }

    public void setDeviceControlListener(DeviceControlListener deviceControlListener){
        this.deviceControlListener = deviceControlListener;
    }
}
