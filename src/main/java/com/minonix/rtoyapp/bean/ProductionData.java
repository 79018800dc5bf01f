package com.minonix.rtoyapp.bean;

/**
 * 设备模块
 */
public class ProductionData {
}
