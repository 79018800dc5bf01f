/*
 * Receives the SDK's reply for one text send, then updates the message and the task's listener.
 */
package com.minonix.rtoyapp.chat.model;

import android.util.Log;

import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.bean.chat.MessageBean;

public class SendTextCallback extends CommonResultListener<MessageBean> {
	public final SendTextTask sendTextTask;

	public SendTextCallback(SendTextTask sendTextTask) {
		this.sendTextTask = sendTextTask;
	}

	@Override
	public void onResultSuccess(MessageBean result) {
		Log.d("ChatActivity", "sendTextMessage success:"+result);
		// Status is set before the id, so a MessageCallBack notified here still sees the old id.
		sendTextTask.message.setStatus(ChatMessage.Status.SUCCESS);
		sendTextTask.message.setMsgId(result.getMessageId());
		if (sendTextTask.listener != null) {
			sendTextTask.listener.onSendSuccessful();
		}
	}

	@Override
	public void onResultFailed(int errorCode) {
		Log.d("ChatActivity", "sendTextMessage failed:"+errorCode);
		// A failed message is taken out of the conversation first, then marked FAIL for any
		// attached callback.
		sendTextTask.conversation.removeMessage(sendTextTask.message);
		sendTextTask.message.setStatus(ChatMessage.Status.FAIL);
		if (sendTextTask.listener != null) {
			sendTextTask.listener.onSendFailure(errorCode);
		}
	}
}
