package com.minonix.rtoyapp.bean;

/**
 * 位置
 */
public class LocationData {
}
