/*
 * Holds one chat message: its conversation user, kind, direction, send status, body and display
 * time. The factory methods build outgoing text and voice messages with id "0" and the current
 * time. The send callbacks later set the server's id and final status, and setStatus forwards each
 * change to an attached MessageCallBack.
 */
package com.minonix.rtoyapp.chat.model;

import com.minonix.rtoyapp.bean.chat.MessageBean;
import com.minonix.rtoyapp.chat.ui.widget.chatRow.MessageCallBack;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ChatMessage {

	public static final SimpleDateFormat SHOW_TIME_FORMAT = new SimpleDateFormat(
			"yyyy年MM月dd日 HH:mm");

	public enum ChatType {
		Chat, GroupChat, ChatRoom;
	}

	public enum Type {
		TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD;
	}
	
	public enum Direct {
		SEND, RECEIVE;
	}
	
	public enum Status {
		SUCCESS, FAIL, INPROGRESS, CREATE;
	}

	/**
	 * Key ChatManager uses to find this message's conversation.
	 */
	public String userName;
	public String msgId;
	public Type type;
	public long msgTime;
	public Direct direct;
	/**
	 * Messages start as CREATE until a send changes the status.
	 */
	public Status status = Status.CREATE;
	public boolean delivered;
	public boolean read;
	public MessageBean.SenderEntity sender;
	public BaseMessageBody body;
	/**
	 * Time this message is shown under; see setShowTime.
	 */
	public long showTime;

	public MessageCallBack messageCallBack;

	public ChatMessage(String userName, Type type, Direct direct, String msgId,
			long msgTime) {
		this.userName = userName;
		this.type = type;
		this.direct = direct;
		this.msgId = msgId;
		this.msgTime = msgTime;
	}

	public static ChatMessage createTxtSendMessage(String userName,
			String message) {
		ChatMessage msgTxtSend = new ChatMessage(userName, Type.TXT, Direct.SEND,
				"0", System.currentTimeMillis());
		ChatTextMessageBody body = new ChatTextMessageBody(message);
		msgTxtSend.setBody(body);
		return msgTxtSend;
	}

	public static ChatMessage createVoiceSendMessage(String userName,
			String filePath, int length) {
		ChatMessage msgTxtSend = new ChatMessage(userName, Type.VOICE,
				Direct.SEND, "0", System.currentTimeMillis());
		// true marks the path as a file on this device.
		ChatVoiceMessageBody body = new ChatVoiceMessageBody(filePath, length,
				true);
		msgTxtSend.setBody(body);
		return msgTxtSend;
	}
	
	public Direct direct() {
		return direct;
	}

	public BaseMessageBody getBody() {
		return body;
	}

	public String getMsgId() {
		return msgId;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public MessageBean.SenderEntity getSender() {
		return sender;
	}

	public long getShowTime() {
		return showTime;
	}

	public String getShowTimeText() {
		Date date = new Date(showTime);
		return SHOW_TIME_FORMAT.format(date);
	}
	
	public Status getStatus() {
		return status;
	}

	public Type getType() {
		return type;
	}

	public String getUserName() {
		return userName;
	}

	public boolean isDelivered() {
		return delivered;
	}

	public boolean isRead() {
		return read;
	}

	public void setBody(BaseMessageBody body) {
		this.body = body;
	}

	public void setMessageStatusCallback(MessageCallBack messageCallBack) {
		this.messageCallBack = messageCallBack;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public void setRead(boolean read) {
		this.read=read;
	}


	public void setSender(MessageBean.SenderEntity sender) {
		this.sender = sender;
	}

	/**
	 * Starts a new shown time when the message is more than four hours after the given one, and
	 * otherwise inherits it. Given 10:00, a 15:00 message (a 5 h gap) shows 15:00, while a 12:00
	 * message shows 10:00. A gap of exactly four hours still inherits.
	 */
	public void setShowTime(long showTime) {
		long diff = 4 * 1000 * 60 * 60; //  4小时
		if ((msgTime - showTime) > diff) {
			this.showTime = msgTime;
		} else {
			this.showTime = showTime;
		}
	}

	/**
	 * The field is stored first, so the callback reads the new status.
	 */
	public void setStatus(Status status) {
		this.status = status;
		if (messageCallBack != null) {
			messageCallBack.onStatusChanged(this.status);
		}
	}

	public void setType(Type type) {
		this.type = type;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
