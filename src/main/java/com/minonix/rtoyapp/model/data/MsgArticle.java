/*
 * Read-only body of an article message: title, text content, an image URL and a link URL. The
 * fields are set directly, since there are no setters.
 */
package com.minonix.rtoyapp.model.data;

import java.io.Serializable;

/**
 * 图文消息
 */
public class MsgArticle implements Serializable {

    public String title;
    public String content;
    public String imgurl;
    public String url;

    public static final long serialVersionUID = 1L;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getUrl() {
        return url;
    }
}
