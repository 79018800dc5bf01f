/*
 * RecyclerView adapter over a shared list of EspBleDevice entries that shows each device's name
 * and address with a checkbox. Selection lives in each entry's checked flag, so any code holding
 * the same list can read the user's choice after a tap.
 */
package com.minonix.rtoyapp.bind.bluetooth.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.minonix.rtoyapp.R;

import java.util.List;

/**
 * 搜索到的蓝牙设备列表，单选：点击一行即选中该设备（EspBleDevice.checked）。
 */
public class BTAdapter extends RecyclerView.Adapter<BTHolder> {

    public List<EspBleDevice> devices;
    public Context context;

    public BTAdapter(List<EspBleDevice> devices, Context context) {
        this.devices = devices;
        this.context = context;
    }

    @Override
    public BTHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BTHolder(LayoutInflater.from(context).inflate(R.layout.item_search_device, parent, false));
    }

    @Override
    public void onBindViewHolder(BTHolder holder, int position) {
        final EspBleDevice espDevice = devices.get(position);
        String name = espDevice.device.getName();
        // Devices that advertise no name show their address instead, so the row is never blank.
        holder.deviceNameView.setText(TextUtils.isEmpty(name) ? espDevice.device.getAddress() : name);
        holder.deviceAddressView.setText(espDevice.device.getAddress());
        holder.checkBox.setChecked(espDevice.checked);
        View.OnClickListener select = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Identity comparison marks exactly the tapped entry and clears every other one,
                // keeping at most one selected; notifyDataSetChanged then rebinds all rows so the
                // previously ticked checkbox is cleared.
                for (EspBleDevice d : devices) {
                    d.checked = d == espDevice;
                }
                notifyDataSetChanged();
            }
        };
        holder.itemView.setOnClickListener(select);
        // The checkbox shares the row listener, so tapping it selects the device rather than
        // toggling on its own; rebinding then shows it as checked.
        holder.checkBox.setOnClickListener(select);
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }
}
