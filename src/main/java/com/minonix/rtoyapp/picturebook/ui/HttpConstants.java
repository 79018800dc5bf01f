/*
 * Holds the relative endpoint paths of the picture-book cloud API, the result codes and messages
 * used to report request outcomes, and a helper that turns a parameter map into a URL query
 * string. The paths have no leading slash because the host URL below already ends with one.
 */
package com.minonix.rtoyapp.picturebook.ui;

import com.minonix.basic.AppConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * http辅助类
 */
public class HttpConstants {

    /**
     * Ends in "/" so each relative path constant can be appended directly.
     */
    public static final String PICTURE_BOOK_HOST_URL = AppConfig.URL_HOST + "/";


    public static final String URL_PICTURE_BOOK_LIST = "api-cloud/user/book/label/query";//书籍列表

    public static final String URL_PICTURE_BOOK_OPENID = "api-cloud/user/bind";//绑定书籍openId

    public static final String URL_PICTURE_BOOK_DETAIL = "api-cloud/user/book/query";//书籍详情

    public static final String URL_PICTURE_BOOK_CATEGORY_LABEL = "api-cloud/user/book/label";//书籍标签

    public static final String URL_PICTURE_BOOK_READ_LIST = "api-cloud/record";//阅读列表

    public static final String URL_PICTURE_BOOK_READ_RECORD = "api-cloud/record/abstract";//阅读概述

    public static final String URL_PICTURE_BOOK_IS_READ = "api-cloud/user/book/feedback";//是否读过

    public static final String URL_CLEAN = "api-cloud/user/clean";//clean

    //--------------------- 返回码code ----------------------------

    /**
     * 成功
     */
    public static final int CODE_SUCCESS = 0;

    /**
     * 网络错误
     */
    public static final int CODE_ERROR_NET = -3;

    public static final String MSG_ERROR_NET = "当前网络不可用";

    /**
     * JSON解析出错
     */
    public static final int CODE_ERROR_JSON = -2;

    /**
     * 默认错误，未知错误
     */
    public static final int CODE_DEFAULT_ERROR = -1;

    public static final String MSG_DEFAULT = "未知错误";

    // 其他错误
    public static final int CODE_ERROR_EMPTY_URL = -4;
    public static final String MSG_ERROR_EMPTY_URL = "url为空";

    public static final int CODE_ERROR_URL_NOT_CORRECT = -5;
    public static final String MSG_ERROR_URL_NOT_CORRECT = "url不合法";

    public static final String MSG_NO_RESPONSE = "无结果返回";

    public static final String SEPARATOR_1 = "?";
    public static final String SEPARATOR_2 = "=";
    public static final String SEPARATOR_3 = "&";
    public static final String SEPARATOR_4 = "/";

    /**
     * 获取url的参数
     */
    public static String getUrlParams(HashMap params) {
        StringBuffer paramsStr = new StringBuffer();
        // A null or empty map yields "", so callers can always concatenate the result onto a path.
        if (params == null || params.isEmpty()) {
            return "";
        } else {
            Set<Map.Entry> entries = params.entrySet();
            int index = 0;
            // "?" is written once; the index check puts "&" only between pairs. Example: a map of
            // a=1 and b=2 gives "?a=1&b=2", with pair order following HashMap iteration order
            // rather than insertion order.
            paramsStr.append(SEPARATOR_1);
            for (Map.Entry entry : entries) {
                if (index != 0) {
                    paramsStr.append(SEPARATOR_3);
                }
                paramsStr.append(entry.getKey());
                paramsStr.append(SEPARATOR_2);
                // Keys and values go through StringBuffer.append(Object), so a null value is
                // written as the text "null".
                paramsStr.append(entry.getValue());
                index++;
            }
        }
        return paramsStr.toString();
    }
}
