/*
 * Wraps a BluetoothDevice together with a checked flag and an rssi value. Equality and hash code
 * depend only on the wrapped device, so wrappers for one device match in lists or sets whatever
 * their checked or rssi values.
 */
package com.minonix.rtoyapp.bind.bluetooth.adapter;

import android.bluetooth.BluetoothDevice;

public class EspBleDevice {
  public BluetoothDevice device;
  public boolean checked = false;
  public int rssi = 1;

  public EspBleDevice(BluetoothDevice device) {
    this.device = device;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof EspBleDevice)) {
      return false;
    }

    EspBleDevice that = (EspBleDevice) o;
    return device.equals(that.device);
  }

  @Override
  public int hashCode() {
    return device != null ? device.hashCode() : 0;
  }
}
