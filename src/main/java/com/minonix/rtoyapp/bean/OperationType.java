/*
 * Serializable description of the native page an operation slot opens: a type that selects the
 * page, plus its id, title and image.
 */
package com.minonix.rtoyapp.bean;

import java.io.Serializable;

/**
 * 运营位要打开的原生页面
 */
public class OperationType implements Serializable {

    public String type;
    public String id;
    public String title;
    public String img;

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }
}
