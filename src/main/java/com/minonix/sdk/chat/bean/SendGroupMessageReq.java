/*
 * Request bean for a group chat message. The type says text or sound, and the nested body holds
 * the text content, the file marker and the voice length.
 */
package com.minonix.sdk.chat.bean;

import com.minonix.sdk.base.bean.JuanReqData;

public class SendGroupMessageReq extends JuanReqData {

    /**
     * Initialized at construction, so the body setters below never meet a null body.
     */
    public ReqBody body = new ReqBody();

    public String type;

    public static class ReqBody {
        /**
         * type 为"text"时，content为文本内容
         */
        public String content;
        /**
         * 语音时，file的值为“file”
         */
        public String file;
        /**
         * 语音时，为 voice 的长度
         */
        public int length;
    }

    /**
     *
     * @param content 文本内容
     */
    public void setContent(String content) {
        body.content = content;
    }

    public void setFile(String file) {
        body.file = file;
    }

    public void setLength(int length) {
        body.length = length;
    }

    public void setType(String type) {
        this.type = type;
    }
}
