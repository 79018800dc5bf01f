/*
 * Process-wide singleton that owns one ChatConversation per user name and sends through the SDK's
 * chat manager. Creating it registers it for new-message pushes, which it relays to each
 * registered ChatMessageListener. A send adds the message to its conversation and marks it in
 * progress on the caller's thread, then runs the SDK call on a single background thread, so sends
 * start in submission order.
 */
package com.minonix.rtoyapp.chat.model;

import android.content.Context;
import android.util.Log;

import com.minonix.rtoyapp.RToyApplication;
import com.minonix.rtoyapp.push.EPushMessageType;
import com.minonix.rtoyapp.push.PushMessageManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ChatManager implements PushMessageManager.PushMessageListener {

	public static ChatManager instance;

	public com.minonix.sdk.chat.ChatManager sdkChatManager;
	/**
	 * One worker thread: a second send task starts only after the first task's run() returns.
	 */
	public ExecutorService executor = Executors.newSingleThreadExecutor();
	public Set<ChatMessageListener> chatMessageListeners = new HashSet<ChatMessageListener>();
	public HashMap<String, ChatConversation> conversations = new HashMap<String, ChatConversation>();

	public static synchronized ChatManager getInstance() {
		if (instance == null) {
			instance = new ChatManager();
		}
		return instance;
	}

	public ChatManager() {
		sdkChatManager = new com.minonix.sdk.chat.ChatManager(RToyApplication.mApp);
		PushMessageManager.getInstance().addPushMessageListener(this,
				EPushMessageType.IM_New_Message);
	}

	/**
	 * getConversation creates the entry if it is missing, so conv is never null; the entry is then
	 * removed again.
	 */
	public void clearCache(Context context, String userName) {
		ChatConversation conv = getConversation(userName);
		conv.clearCache(context);
		conversations.remove(userName);
	}

	/**
	 * Lazily creates and caches the conversation, so repeated calls for one name share a single
	 * list.
	 */
	public synchronized ChatConversation getConversation(String userName) {
		Log.d("ChatActivity", "getConversation:" + userName);
		if (conversations.containsKey(userName)) {
			return conversations.get(userName);
		} else {
			ChatConversation conversation = new ChatConversation(userName);
			conversations.put(userName, conversation);
			return conversation;
		}
	}

	public void sendTextMessage(Context context, final ChatMessage message, final SendMessageListener listener) {
		ChatConversation conv = getConversation(message.getUserName());
		conv.addMessage(message);
		// Marked in progress before the task is queued; the send callback later sets SUCCESS or
		// FAIL.
		message.setStatus(ChatMessage.Status.INPROGRESS);
		executor.submit(new SendTextTask(this,message, listener, conv));
	}

	public void sendVoiceMessage(Context context, final ChatMessage message, final SendMessageListener listener) {
		ChatConversation conv = getConversation(message.getUserName());
		conv.addMessage(message);
		message.setStatus(ChatMessage.Status.INPROGRESS);
		executor.submit(new SendVoiceTask(this,message, listener, conv));
	}

	@Override
	public void onReceiveNewMessage(EPushMessageType mType) {
		if (!chatMessageListeners.isEmpty()) {
			for (ChatMessageListener listener : chatMessageListeners) {
				if (listener != null) {
					listener.onReceiveNewMessage();
				}
			}
		}
	}

	/**
	 * Backed by a HashSet, so adding the same listener twice keeps one entry.
	 */
	public void addChatMessageListener(ChatMessageListener chatMessageListener) {
		chatMessageListeners.add(chatMessageListener);
	}
	
	public void removeChatMessageListener(ChatMessageListener chatMessageListener) {
		chatMessageListeners.remove(chatMessageListener);
	}

	public interface SendMessageListener {
		public void onSendSuccessful();

		public void onSendFailure(int errorCode);
	}

	public interface ChatMessageListener {
		void onReceiveNewMessage();
	}
}
