/*
 * Read-only body of an operations message: text content and a link URL, set directly since there
 * are no setters.
 */
package com.minonix.rtoyapp.model.data;

import java.io.Serializable;

/**
 * 运营消息
 */
public class MsgOperate implements Serializable {

    public String content;
    public String url;

    public static final long serialVersionUID = 1L;

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
