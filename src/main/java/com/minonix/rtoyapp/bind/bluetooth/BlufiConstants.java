/*
 * Constants for BluFi Wi-Fi provisioning over Bluetooth LE: the GATT service, the characteristic
 * that is written to, the one that sends notifications, and the station operating mode.
 */
package com.minonix.rtoyapp.bind.bluetooth;

import java.util.UUID;

/**
 * BluFi 配网协议使用的 GATT 服务与特征值 UUID，以及设备工作模式。
 */
public final class BlufiConstants {
    public static final UUID UUID_WIFI_SERVICE = UUID.fromString("0000ffff-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_WRITE_CHARACTERISTIC = UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_NOTIFICATION_CHARACTERISTIC = UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb");
    /** Station 模式：设备作为客户端连接路由器 */
    public static final int OP_MODE_STA = 1;

    /**
     * Private constructor, because the class only holds constants and is never instantiated.
     */
    private BlufiConstants() {
    }
}
