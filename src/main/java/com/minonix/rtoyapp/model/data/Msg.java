/*
 * A serializable message record holding text, media lists, location, device and receiver ids,
 * flags, a raw action JSON object and a parsed MsgAction. getDate and getTime format timestamp
 * through DateUtil, and every other accessor just reads or writes one field. The list getters
 * return the stored list objects themselves. The nested Data class is a separate serializable
 * holder of a single content string.
 */
package com.minonix.rtoyapp.model.data;

import com.minonix.rtoyapp.model.CustJSONObject;
import com.minonix.rtoyapp.utils.DateUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Msg implements Serializable {
    /**
     * Java serialization checks this value, so changing it makes previously serialized Msg objects
     * fail to deserialize.
     */
    public static final long serialVersionUID = 1;
    /**
     * These are declared as ArrayList rather than List, so setImages and setVoices accept only
     * ArrayList values.
     */
    public ArrayList<String> images; // 图片
    public String avatar; // 头像
    public List<MsgArticle> articles; // 图文消息
    public String content;
    public List<MsgVideo> videos; // 视频消息
    public ArrayList<String> voices; // 语音消息
    public int eventId; // 事件id
    public int lat; // 纬度
    public int lng; // 经度
    public String locationDesc; // 地理位置
    public int category; // 消息类别
    public String masterId; // master唯一标识
    /**
     * The type is CustJSONObject rather than JSONObject because every non-transient field must be
     * serializable for a Msg to be written; CustJSONObject stores itself as JSON text.
     */
    public CustJSONObject action;
    public String url; // 链接
    public int unread; // 未读消息数量
    public String di; // 设备唯一标识
    public String receiverUserid; // 接收用户唯一标识
    public String title;// 消息标题
    public int alarm; // 报警开关
    public int receipt; // 短信开关
    public String source;
    /**
     * Defaults to false and changes only through setExpend.
     */
    public boolean expend = false;
    /**
     * The source for both getDate and getTime; it is 0 until set.
     */
    public long timestamp;
    /**
     * MsgAction holds fields parsed from a response string, while action keeps raw JSON; neither
     * is derived from the other in this class.
     */
    public MsgAction msgAction;
    public List<MsgOperate> urls;

    /**
     * Msg's own fields do not reference this class; it is a standalone serializable holder for one
     * content string.
     */
    public static class Data implements Serializable {

        public String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    public CustJSONObject getAction() {
        return action;
    }

    public int getAlarm() {
        return alarm;
    }

    public List<MsgArticle> getArticles() {
        return articles;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCategory() {
        return category;
    }

    public String getContent() {
        return content;
    }

    // 转化成时间
    public String getDate() {
        // DateUtil.getDate builds a date object from timestamp and DateUtil.formatDate formats it.
        // Nothing is cached, so the result always reflects the current timestamp.
        return DateUtil.formatDate(DateUtil.getDate(timestamp));
    }

    public String getDi() {
        return di;
    }

    public int getEventId() {
        return eventId;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public int getLat() {
        return lat;
    }

    public int getLng() {
        return lng;
    }

    public String getLocationDesc() {
        return locationDesc;
    }

    public String getMasterId() {
        return masterId;
    }

    public MsgAction getMsgAction() {
        return msgAction;
    }

    public int getReceipt() {
        return receipt;
    }

    public String getReceiverUserid() {
        return receiverUserid;
    }

    public String getSource() {
        return source;
    }

    public String getTime() {
        // This passes the raw timestamp straight to DateUtil.getTime, without the intermediate
        // date conversion that getDate uses.
        return DateUtil.getTime(timestamp);
    }

    // 获取时间戳
    public long getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    public int getUnread() {
        return unread;
    }

    public String getUrl() {
        return url;
    }

    public List<MsgOperate> getUrls() {
        return urls;
    }

    public List<MsgVideo> getVideos() {
        return videos;
    }

    public ArrayList<String> getVoices() {
        return voices;
    }

    public boolean isExpend() {
        return expend;
    }

    public void setAction(CustJSONObject action) {
        this.action = action;
    }

    public void setAlarm(int alarm) {
        this.alarm = alarm;
    }

    public void setArticles(List<MsgArticle> articles) {
        this.articles = articles;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDi(String di) {
        this.di = di;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public void setExpend(boolean expend) {
        this.expend = expend;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public void setLat(int lat) {
        this.lat = lat;
    }

    public void setLng(int lng) {
        this.lng = lng;
    }

    public void setLocationDesc(String locationDesc) {
        this.locationDesc = locationDesc;
    }

    public void setMasterId(String masterId) {
        this.masterId = masterId;
    }

    public void setMsgAction(MsgAction msgAction) {
        this.msgAction = msgAction;
    }

    public void setReceipt(int receipt) {
        this.receipt = receipt;
    }

    public void setReceiverUserid(String receiverUserid) {
        this.receiverUserid = receiverUserid;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrls(List<MsgOperate> urls) {
        this.urls = urls;
    }

    public void setVideos(List<MsgVideo> videos) {
        this.videos = videos;
    }

    public void setVoices(ArrayList<String> voices) {
        this.voices = voices;
    }

}
