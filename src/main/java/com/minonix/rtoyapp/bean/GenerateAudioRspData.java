/*
 * One file string with a getter; null until the data fills it.
 */
package com.minonix.rtoyapp.bean;

/**
 * 配网声波文件
 */
public class GenerateAudioRspData {

    public String file;

    public String getFile() {
        return file;
    }
}
