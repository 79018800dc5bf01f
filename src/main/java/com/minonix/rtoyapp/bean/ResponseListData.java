/*
 * Serializable reply-list entry that declares only a fixed serialVersionUID.
 */
package com.minonix.rtoyapp.bean;

import java.io.Serializable;

/**
 * 缓存的回复列表项
 */
public class ResponseListData implements Serializable {

    public static final long serialVersionUID = 1L;
}
