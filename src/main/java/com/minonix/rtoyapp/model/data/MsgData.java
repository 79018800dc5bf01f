/*
 * One message-center entry: an id, the Msg payload and two flags with setters for drawing
 * separator lines above and below the item. The flags can be changed per item after loading
 * without touching the payload.
 */
package com.minonix.rtoyapp.model.data;

import java.io.Serializable;

/**
 * 消息中心的一条消息
 */
public class MsgData implements Serializable {

    /**
     * A primitive, so it is 0 until set.
     */
    public int msgId;
    public Msg msg;
    public boolean showTopLine;
    public boolean showBottomLine;

    public static final long serialVersionUID = 1L;

    public int getMsgId() {
        return msgId;
    }

    public Msg getMsg() {
        return msg;
    }

    public boolean isShowTopLine() {
        return showTopLine;
    }

    public void setShowTopLine(boolean showTopLine) {
        this.showTopLine = showTopLine;
    }

    public boolean isShowBottomLine() {
        return showBottomLine;
    }

    public void setShowBottomLine(boolean showBottomLine) {
        this.showBottomLine = showBottomLine;
    }

    /**
     * Despite the plural name, it replaces the single msg field.
     */
    public void setMsgs(Msg msg) {

        this.msg = msg;

    }
}
