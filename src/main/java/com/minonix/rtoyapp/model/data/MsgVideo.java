/*
 * Marker type for video messages; it carries no fields, only the serialization version.
 */
package com.minonix.rtoyapp.model.data;

import java.io.Serializable;

/**
 * 视频消息
 */
public class MsgVideo implements Serializable {

    public static final long serialVersionUID = 1L;
}
