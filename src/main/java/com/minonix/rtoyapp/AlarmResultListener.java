package com.minonix.rtoyapp;

/**
 * Choices made in the alarm option dialog: the picked row (-1 when closed without a choice) and
 * the row whose sound should be previewed.
 */
public interface AlarmResultListener {

    /**
     * position -1 means the dialog closed without a choice.
     */
    void alarmDataCallBack(int position, String str);

    /**
     * Only previews that row's sound and does not pick it.
     */
    void alarmPlaySongsCallBack(int position);
}
