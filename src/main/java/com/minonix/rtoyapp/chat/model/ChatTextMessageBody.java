/*
 * Text payload of a ChatMessage, read by SendTextTask when sending.
 */
package com.minonix.rtoyapp.chat.model;

public class ChatTextMessageBody extends BaseMessageBody {

	public String message;

	public ChatTextMessageBody(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
