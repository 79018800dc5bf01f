/*
 * Executor job that sends one voice message's file path and length through the SDK, with
 * SendVoiceCallback handling the result.
 */
package com.minonix.rtoyapp.chat.model;

public class SendVoiceTask implements Runnable {
	public final ChatManager manager;
	public final ChatMessage message;
	public final ChatManager.SendMessageListener listener;
	public final ChatConversation conversation;

	public SendVoiceTask(ChatManager manager,ChatMessage message,
			ChatManager.SendMessageListener listener,
			ChatConversation conversation) {
		this.manager = manager;
		this.message = message;
		this.listener = listener;
		this.conversation = conversation;
	}

	@Override
	public void run() {
		BaseMessageBody body = message.getBody();
		// The body must be a ChatVoiceMessageBody, as built by createVoiceSendMessage; any other
		// body throws ClassCastException on the executor thread.
		ChatVoiceMessageBody voiceMessageBody = (ChatVoiceMessageBody) body;
		manager.sdkChatManager.sendGroupChatVoice(voiceMessageBody.getPath(),
				voiceMessageBody.getLength(), new SendVoiceCallback(this));
	}
}
