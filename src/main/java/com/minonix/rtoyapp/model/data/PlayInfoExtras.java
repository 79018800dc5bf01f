/*
 * Wraps the PlayInfoContent being played; null unless set.
 */
package com.minonix.rtoyapp.model.data;

/**
 * 播放附加信息
 */
public class PlayInfoExtras {

    public PlayInfoContent content;

    public PlayInfoContent getContent() {
        return content;
    }
}
