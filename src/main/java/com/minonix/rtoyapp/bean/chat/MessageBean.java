/*
 * Server-side group-chat message that convertToChatMessage turns into the ChatMessage the chat
 * screen shows. The string type field picks the body kind through MessageType, whose getType
 * values are the wire strings compared against it. The sender decides whether the message is drawn
 * as sent or received.
 */
package com.minonix.rtoyapp.bean.chat;

import com.minonix.rtoyapp.chat.model.ChatMessage;
import com.minonix.rtoyapp.chat.model.ChatTextMessageBody;
import com.minonix.rtoyapp.chat.model.ChatVoiceMessageBody;
import com.minonix.rtoyapp.utils.AccountUtil;

/**
 * 群聊中的一条消息（文字或语音），可转成界面用的 ChatMessage
 */
public class MessageBean {

    public enum MessageType {
        TEXT("text"), SOUND("sound");

        private final String type;

        MessageType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    public static class SenderEntity {
        public String userid;
        public String name;
        public String headimg;

        public String getName() {
            return name;
        }

        public String getHeadimg() {
            return headimg;
        }
    }

    public String messageId;
    /** text 或 sound */
    public String type;
    /** 文字内容，或语音文件地址 */
    public String content;
    /** 语音时长（秒） */
    public int length;
    /** 发送时间（毫秒） */
    public long timestamp;
    public SenderEntity sender;

    public String getMessageId() {
        return messageId;
    }

    public String getType() {
        return type;
    }

    /** 未知类型返回 null */
    public ChatMessage convertToChatMessage(String userName) {
        // A message counts as sent only when a sender is present and its userid equals the
        // logged-in user's id; a missing sender or any other id gives RECEIVE.
        ChatMessage.Direct direct = sender != null && AccountUtil.getUserId().equals(sender.userid)
                ? ChatMessage.Direct.SEND : ChatMessage.Direct.RECEIVE;
        ChatMessage message;
        // Comparing from the constant side means a null type falls through to the final branch
        // instead of throwing.
        if (MessageType.TEXT.getType().equals(type)) {
            message = new ChatMessage(userName, ChatMessage.Type.TXT, direct, messageId, timestamp);
            message.setBody(new ChatTextMessageBody(content));
        } else if (MessageType.SOUND.getType().equals(type)) {
            message = new ChatMessage(userName, ChatMessage.Type.VOICE, direct, messageId, timestamp);
            // For a sound message, content is the voice file address and length is its duration;
            // for example, length 4 gives a 4-second voice body.
            message.setBody(new ChatVoiceMessageBody(content, length, false));
        } else {
            // Unrecognized types yield no message, so callers have to skip null results.
            return null;
        }
        message.setSender(sender);
        // Every message built here is marked SUCCESS, whatever its direction.
        message.setStatus(ChatMessage.Status.SUCCESS);
        return message;
    }
}
