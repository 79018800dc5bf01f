/*
 * Feature-switch settings for a device, holding one int per feature where 0 means off and 1 means
 * on, plus a picture-book mall link and a paid picture-book flag. The accessors only read and
 * write the public fields, and toString renders a subset of the switches as text.
 */
package com.minonix.rtoyapp.bean;

import java.io.Serializable;

public class ConfigModuleDatas implements Serializable {

    /**
     * {“cloud_res”:”0”,”volume_control”：”0”，“chat”:”0”,”remote_nurse”:”0”,”sport_control”:”0”,”earlight”:”0”,
     * “childlock”:”0”,“power_control”：“0”,“reminder”:”1”}
     */

    /**
     * 云资源开关：默认0 0:关闭 1:开启
     */
    public int cloud_res;
    /**
     * 音量控制开关：默认0 0:关闭 1:开启
     */
    public int volume_control;
    /**
     * 与妈妈聊天功能开关：默认0 0:关闭 1:开启
     */
    public int chat;
    /**
     * 远程育儿开关：默认0 0:关闭 1:开启
     */
    public int remote_nurse;
    /**
     * 体感开关：默认0 0:关闭 1:开启
     */
    public int sport_control;
    /**
     * 早教灯光开关: 默认0 0:关闭 1:开启
     */
    public int earlight;
    /**
     * 闭锁功能开关: 默认0 0:关闭 1:开启
     */
    public int childlock;
    /**
     * 电量监控开关：默认0 0:关闭 1:开启
     */
    public int power_control;

    /**
     * 待办事项提醒开关：默认0 0:关闭 1:开启
     */
    public int reminder;
    /**
     * 每日课程定制：默认0 0:关闭 1:开启
     */
    public int class_schedule;
    /**
     * 定时闹钟：默认0 0:关闭 1:开启
     */
    public int alarm_clock;

    /**
     * 是否显示绘本商城的链接：默认0 0:不显示 1:显示
     */
    public int pic_book_mall_display;
    
    /**
     * 绘本商城的链接
     */
    public String pic_book_mall_url;
    
    /**
     * 是否付费绘本：默认0 0:否 1:是
     */
    public int pic_book;
	/**
	 * These accessors do no range checks, so any int the server sends, such as 2 or -1, is stored
	 * and returned unchanged even though only 0 and 1 are documented.
	 */
	public int getAlarm_clock() {
		return alarm_clock;
	}

	public int getChat() {
		return chat;
	}

	public int getChildlock() {
		return childlock;
	}

	public int getClass_schedule() {
		return class_schedule;
	}

	public int getCloud_res() {
		return cloud_res;
	}

	public int getEarlight() {
		return earlight;
	}
	

	/**
	 * Only the display flag lives here; the link itself comes from getPic_book_mall_url and is
	 * null unless the response or a setter provided it.
	 */
	public int getPic_book_mall_display() {
		return pic_book_mall_display;
	}

	public String getPic_book_mall_url() {
		return pic_book_mall_url;
	}

	public int getPower_control() {
		return power_control;
	}

	public int getReminder() {
		return reminder;
	}

	public int getRemote_nurse() {
		return remote_nurse;
	}

	public int getSport_control() {
		return sport_control;
	}

	public int getVolume_control() {
		return volume_control;
	}

	public void setAlarm_clock(int alarm_clock) {
		this.alarm_clock = alarm_clock;
	}

	public void setChat(int chat) {
		this.chat = chat;
	}

	public void setChildlock(int childlock) {
		this.childlock = childlock;
	}

	public void setClass_schedule(int class_schedule) {
		this.class_schedule = class_schedule;
	}

	public void setCloud_res(int cloud_res) {
		this.cloud_res = cloud_res;
	}

	public void setEarlight(int earlight) {
		this.earlight = earlight;
	}

	public void setPic_book_mall_display(int pic_book_mall_display) {
		this.pic_book_mall_display = pic_book_mall_display;
	}

	public void setPic_book_mall_url(String pic_book_mall_url) {
		this.pic_book_mall_url = pic_book_mall_url;
	}

	public void setPower_control(int power_control) {
		this.power_control = power_control;
	}

	public void setReminder(int reminder) {
		this.reminder = reminder;
	}

	public void setRemote_nurse(int remote_nurse) {
		this.remote_nurse = remote_nurse;
	}

	public void setSport_control(int sport_control) {
		this.sport_control = sport_control;
	}

	public void setVolume_control(int volume_control) {
		this.volume_control = volume_control;
	}

	/**
	 * The pic_book accessors follow the same 0/1 convention as the other switches, with 1 meaning
	 * a paid picture book.
	 */
	public int getPic_book() {
		return pic_book;
	}

	public void setPic_book(int pic_book) {
		this.pic_book = pic_book;
	}

	/**
	 * Writes nine switches in a fixed order as key:value pairs inside braces, for example
	 * {cloud_res:0,chat:1,remote_nurse:0,sport_control:0,earlight:0,childlock:0,reminder:1,power_control:0,volume_control:0}.
	 * The output leaves out class_schedule, alarm_clock and the three picture-book fields.
	 */
	@Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{cloud_res:");
        sb.append(this.cloud_res);
        sb.append(",chat:");
        sb.append(this.chat);
        sb.append(",remote_nurse:");
        sb.append(this.remote_nurse);
        sb.append(",sport_control:");
        sb.append(this.sport_control);
        sb.append(",earlight:");
        sb.append(this.earlight);
        sb.append(",childlock:");
        sb.append(this.childlock);
        sb.append(",reminder:");
        sb.append(this.reminder);
        sb.append(",power_control:");
        sb.append(this.power_control);
        sb.append(",volume_control:");
        sb.append(this.volume_control);
        // Keys are written without quotes, so the text resembles JSON but is not parseable as
        // JSON.
        sb.append("}");
        return sb.toString();
    }
}
