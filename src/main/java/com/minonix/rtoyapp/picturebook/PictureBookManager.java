/*
 * Singleton that builds GET URLs for the picture-book cloud endpoints and hands each one to
 * PictureBookRetrofitRequest along with the caller's listener. Every method follows the same
 * steps: host plus "/" plus a fixed path, then the query string that HttpConstants.getUrlParams
 * produces from a parameter map. The only state is the application context, which is passed to the
 * request singleton on each call. The calls are independent of one another and need no particular
 * order.
 */
package com.minonix.rtoyapp.picturebook;

import android.content.Context;

import com.minonix.basic.AppConfig;
import com.minonix.rtoyapp.picturebook.ui.HttpConstants;

import java.util.HashMap;

public class PictureBookManager {

    public static PictureBookManager instance;

    public Context appContext;

    /**
     * Keeps the application context rather than the one passed in, so the long-lived singleton
     * does not hold an Activity.
     */
    public PictureBookManager(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Only the first call's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static PictureBookManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PictureBookManager.class) {
                if (instance == null)
                    instance = new PictureBookManager(context);
            }
        }
        return instance;
    }

    /**
     * 获取open_id
     */
    public void getOpenId(String deviceId, long appId, long partnerId, ResultListener listener) {
        StringBuffer buffer = new StringBuffer();
        // The query string from getUrlParams is appended straight after the path, with no
        // separator added here.
        buffer.append(AppConfig.URL_HOST + "/")
                .append("api-cloud/user/bind");

        HashMap<String, Object> params = new HashMap<>();
        params.put("deviceId", deviceId);
        // Primitive arguments are boxed into the Object-valued map; appId and partnerId go in as
        // Long.
        params.put("appId", appId);
        params.put("partnerId", partnerId);
        String param = HttpConstants.getUrlParams(params);
        buffer.append(param);
        // The listener is passed on unchanged, so parsing and thread delivery depend on which
        // ResultListener subclass the caller supplies.
        PictureBookRetrofitRequest.getInstance(appContext).get(buffer.toString(), listener);
    }

    /**
     * 获取用户阅读记录首页汇总数据
     */
    public void getReadRecord(String openId, long start, long end, ResultListener listener) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(AppConfig.URL_HOST + "/")
                .append("api-cloud/record/abstract");

        HashMap<String, Object> params = new HashMap<>();
        params.put("openId", openId);
        // start and end are passed through exactly as the caller gives them; no range check is
        // done here.
        params.put("start", start);
        params.put("end", end);
        String param = HttpConstants.getUrlParams(params);
        buffer.append(param);
        PictureBookRetrofitRequest.getInstance(appContext).get(buffer.toString(), listener);
    }

    /**
     * 用户阅读记录列表
     */
    public void getReadList(String openId, long start, long end, int page, ResultListener listener) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(AppConfig.URL_HOST + "/")
                .append("api-cloud/record");

        HashMap<String, Object> params = new HashMap<>();
        params.put("openId", openId);
        params.put("start", start);
        params.put("end", end);
        params.put("page", page);
        // The page size is fixed at 20 on every call; only page changes between requests.
        params.put("pageSize", 20);
        String param = HttpConstants.getUrlParams(params);
        buffer.append(param);
        PictureBookRetrofitRequest.getInstance(appContext).get(buffer.toString(), listener);
    }

    /**
     * 查询书籍反馈信息
     */
    public void getBookIsRead(String isbn, long partnerId, ResultListener listener) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(AppConfig.URL_HOST + "/")
                .append("api-cloud/user/book/feedback");

        HashMap<String, Object> params = new HashMap<>();
        params.put("isbn", isbn);
        // The book is identified by isbn together with partnerId, not by the numeric bookId that
        // getBookDetail uses.
        params.put("partnerId", partnerId);
        String param = HttpConstants.getUrlParams(params);
        buffer.append(param);
        PictureBookRetrofitRequest.getInstance(appContext).get(buffer.toString(), listener);
    }

    /**
     * 根据标签id获取标签下书籍列表
     */
    public void getBookList(int labelId, int page, ResultListener listener) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(AppConfig.URL_HOST + "/")
                .append("api-cloud/user/book/label/query");

        HashMap<String, Object> params = new HashMap<>();
        params.put("labelId", labelId);
        params.put("page", page);
        // Same fixed page size of 20 as getReadList.
        params.put("pageSize", 20);
        String param = HttpConstants.getUrlParams(params);
        buffer.append(param);
        PictureBookRetrofitRequest.getInstance(appContext).get(buffer.toString(), listener);
    }

    /**
     * 获取书籍详细
     */
    public void getBookDetail(int bookId, ResultListener listener) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(AppConfig.URL_HOST + "/")
                .append("api-cloud/user/book/query");

        HashMap<String, Object> params = new HashMap<>();
        // Looks up a single book by its int id, with no paging parameters.
        params.put("bookId", bookId);
        String param = HttpConstants.getUrlParams(params);
        buffer.append(param);
        PictureBookRetrofitRequest.getInstance(appContext).get(buffer.toString(), listener);
    }

    /**
     * 获取标签列表
     */
    public void getCategoryLabel(ResultListener listener) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(AppConfig.URL_HOST + "/")
                .append("api-cloud/user/book/label");

        HashMap<String, Object> params = new HashMap<>();
        // Always asks for length 6; callers cannot change it.
        params.put("length", 6);
        String param = HttpConstants.getUrlParams(params);
        buffer.append(param);
        PictureBookRetrofitRequest.getInstance(appContext).get(buffer.toString(), listener);
    }

    /**
     * 清空用户记录
     */
    public void clean(String openId, ResultListener listener) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(AppConfig.URL_HOST + "/")
                .append("api-cloud/user/clean");

        HashMap<String, Object> params = new HashMap<>();
        params.put("openId", openId);
        String param = HttpConstants.getUrlParams(params);
        buffer.append(param);
        // Sent as a GET like every other call in this class, even though it clears records;
        // ApiService.post is not used here.
        PictureBookRetrofitRequest.getInstance(appContext).get(buffer.toString(), listener);
    }

}
