/*
 * Keeps one user's chat messages in an in-memory list, with earlier history at the front; most
 * methods hold the object's lock while touching it. Pages from the SDK's group chat list are
 * turned into ChatMessage objects by convertMessages. It skips ids already held, prepends history
 * or appends newer results, and the load methods pass only the newly added messages to a
 * LoadMessageListener.
 */
package com.minonix.rtoyapp.chat.model;

import android.content.Context;

import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.bean.chat.MessageBean;
import com.minonix.rtoyapp.bean.chat.MessageList;
import com.minonix.rtoyapp.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChatConversation {

	public String userName;
	public List<ChatMessage> messages;

	public ChatConversation(String userName) {
		this.userName = userName;
		this.messages = new ArrayList<ChatMessage>();
	}

	public synchronized void addMessage(ChatMessage message) {
		messages.add(message);
	}
	
	/**
	 * Deletes the whole voice directory, which does not depend on this conversation's user, then
	 * empties the list.
	 */
	public synchronized void clearCache(Context context) {
		// 删除语音文件
		File fileDir = new File(FileUtil.getVoicePath(context));
		FileUtil.deleteFile(fileDir);
		// 清除内存中的数据
		messages.clear();
	}
	
	/**
	 * Returns the live list, not a copy, so later additions and removals show through.
	 */
	public synchronized List<ChatMessage> getAllMessages() {
		return messages;
	}

	/**
	 * Null when the list is empty; otherwise the id of the tail message.
	 */
	public String getLastMessageId() {
		return messages.size() > 0 ? messages.get(messages.size() - 1).getMsgId() : null;
	}
	
	/**
	 * Uses the front message's id as the paging cursor, or "0" when nothing is held, and merges
	 * the reply at the front.
	 */
	public synchronized void loadHistoryMessages(Context context, final LoadMessageListener loadListener) {
		String lastMsgId = "0";
		if ((messages != null) && !messages.isEmpty()) {
			lastMsgId = messages.get(0).getMsgId();
		}
		new com.minonix.sdk.chat.ChatManager(context).getGroupChatList(lastMsgId, true, new CommonResultListener<MessageList>() {

			@Override
			public void onResultSuccess(MessageList result) {
				List<ChatMessage> newMessages = convertMessages(result, false);
				if (loadListener != null) {
					loadListener.onLoadSuccessful(newMessages);
				}
			}

			@Override
			public void onResultFailed(int errorCode) {
				if (loadListener != null) {
					loadListener.onLoadFailure(errorCode);
				}
			}
		});
	}

	/**
	 * Always asks with cursor "0" and appends. Held messages are dropped by id, so repeated calls
	 * add only unseen ones.
	 */
	public void loadNewMessages(Context context, final LoadMessageListener loadListener) {
		String lastMsgId = "0";
		new com.minonix.sdk.chat.ChatManager(context).getGroupChatList(lastMsgId, true, new CommonResultListener<MessageList>() {

			@Override
			public void onResultSuccess(MessageList result) {
				List<ChatMessage> newMessages = convertMessages(result, true);
				if (loadListener != null) {
					loadListener.onLoadSuccessful(newMessages);
				}
			}

			@Override
			public void onResultFailed(int errorCode) {
				if (loadListener != null) {
					loadListener.onLoadFailure(errorCode);
				}
			}
		});
	}

	/**
	 * Inserting at newMessages.size() keeps a prepended page in its own order: with X held and
	 * page A, B, C, the list becomes A, B, C, X. Beans whose conversion returns null are skipped.
	 */
	public final List<ChatMessage> convertMessages(MessageList result, boolean addToTail) {
		List<ChatMessage> newMessages = new ArrayList<ChatMessage>();
		if (result != null && !result.getList().isEmpty()) {
			for (MessageBean msg : result.getList()) {
				ChatMessage message = msg.convertToChatMessage(userName);
				if (message != null) {
					if (!containsMessage(message)) {
						if (addToTail) {
							addMessage(message);
						} else {
							addMessage(newMessages.size(), message);
						}
						newMessages.add(message);
					}
				}
			}
		}
		return newMessages;
	}

	/**
	 * Linear scan matching on msgId with equals, so the message passed in must have a non-null id.
	 */
	public final synchronized boolean containsMessage(ChatMessage message) {
		if ((messages != null) && !messages.isEmpty()) {
			for (ChatMessage msg : messages) {
				if (message.getMsgId().equals(msg.getMsgId())) {
					return true;
				}
			}
		}
		return false;
	}

	public synchronized void addMessage(int index, ChatMessage message) {
		messages.add(index, message);
	}

	public synchronized void removeMessage(ChatMessage message) {
		messages.remove(message);
	}

	public synchronized void markAllMessagesAsRead() {
	}

	public interface LoadMessageListener {
		public void onLoadSuccessful(List<ChatMessage> messages);

		public void onLoadFailure(int errorCode);
	}
}
