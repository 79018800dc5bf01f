/*
 * Executor job that sends one text message through the SDK and passes the outcome to
 * SendTextCallback.
 */
package com.minonix.rtoyapp.chat.model;

public class SendTextTask implements Runnable {
	public final ChatManager manager;
	public final ChatMessage message;
	public final ChatManager.SendMessageListener listener;
	public final ChatConversation conversation;

	public SendTextTask(ChatManager manager,ChatMessage message, ChatManager.SendMessageListener listener,
			ChatConversation conversation) {
		this.manager=manager;
		this.message = message;
		this.listener = listener;
		this.conversation = conversation;
	}

	@Override
	public void run() {
		BaseMessageBody body = message.getBody();
		// The body must be a ChatTextMessageBody, as built by createTxtSendMessage; any other body
		// throws ClassCastException on the executor thread.
		ChatTextMessageBody textMessageBody = (ChatTextMessageBody) body;
		manager.sdkChatManager.sendGroupChatText(textMessageBody.getMessage(),
				new SendTextCallback(this));
	}
}
