/*
 * ViewHolder for a Bluetooth device row that looks up the name, address and checkbox views once,
 * so binding code can fill them without repeated findViewById calls.
 */
package com.minonix.rtoyapp.bind.bluetooth.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.minonix.rtoyapp.R;

public class BTHolder extends RecyclerView.ViewHolder {

  public TextView deviceNameView, deviceAddressView;
  public CheckBox checkBox;

  public BTHolder(View itemView) {
    super(itemView);
    deviceNameView = (TextView) itemView.findViewById(R.id.device_name);
    deviceAddressView = (TextView) itemView.findViewById(R.id.device_address);
    checkBox = (CheckBox) itemView.findViewById(R.id.check);
  }
}
