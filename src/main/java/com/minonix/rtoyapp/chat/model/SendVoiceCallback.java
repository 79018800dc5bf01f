/*
 * Receives the SDK's reply for one voice send, then updates the message and the task's listener.
 */
package com.minonix.rtoyapp.chat.model;

import android.util.Log;

import com.minonix.rtoyapp.CommonResultListener;
import com.minonix.rtoyapp.bean.chat.MessageBean;

public class SendVoiceCallback extends CommonResultListener<MessageBean> {
	public final SendVoiceTask sendVoiceTask;

	public SendVoiceCallback(SendVoiceTask sendVoiceTask) {
		this.sendVoiceTask = sendVoiceTask;
	}

	@Override
	public void onResultSuccess(MessageBean result) {
		Log.d("ChatActivity", "sendVoiceMessage success:"+result);
		// Status is set before the id, so a MessageCallBack notified here still sees the old id.
		sendVoiceTask.message.setStatus(ChatMessage.Status.SUCCESS);
		sendVoiceTask.message.setMsgId(result.getMessageId());
		if (sendVoiceTask.listener != null) {
			sendVoiceTask.listener.onSendSuccessful();
		}
	}

	@Override
	public void onResultFailed(int errorCode) {
		Log.d("ChatActivity", "sendVoiceMessage failed:"+errorCode);
		// A failed message is taken out of the conversation first, then marked FAIL for any
		// attached callback.
		sendVoiceTask.conversation.removeMessage(sendVoiceTask.message);
		sendVoiceTask.message.setStatus(ChatMessage.Status.FAIL);
		if (sendVoiceTask.listener != null) {
			sendVoiceTask.listener.onSendFailure(errorCode);
		}
	}
}
