package com.minonix.rtoyapp.chat.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.Bind;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.chat.model.ChatConversation;
import com.minonix.rtoyapp.chat.model.ChatManager;
import com.minonix.rtoyapp.chat.presenter.ChatSettingPresenter;
import com.minonix.rtoyapp.chat.presenter.ChatSettingPresenterImpl;
import com.minonix.rtoyapp.chat.ui.view.ChatSettingView;
import com.minonix.rtoyapp.common.dialog.CustomDialog;

/**
 * Settings for one conversation: a sound-hint switch and a clear-history action behind a confirm
 * dialog. attachPresenter reads the master id, looks up the conversation, sets up the presenter
 * and wires the views. If a clear succeeded, leaving through either the home button or back sets
 * RESULT_OK, and ChatActivity then refreshes its list.
 */
public class ChatSettingActivity extends PlusBaseActivity implements ChatSettingView, CompoundButton.OnCheckedChangeListener, View.OnClickListener {
	/**
	 * Reuses ChatActivity's extra key and opens the screen for a result, so the caller can react
	 * to a cleared history.
	 */
	public static void launch(Activity from, String masterId, int requestCode) {
		Intent intent = new Intent(from, ChatSettingActivity.class);
		intent.putExtra(ChatActivity.EXTRA_MASTER_ID, masterId);
		from.startActivityForResult(intent, requestCode);
	}

	@Override
	public int getLayoutResID() {
		return R.layout.activity_chat_setting;
	}

	public ChatConversation conversation;
	@Bind(R.id.tvClearHistory)
	public View tvClearHistory;

	@Bind(R.id.cbSoundHint)
	public Switch cbSoundHint;
	public ChatSettingPresenter presenter;
	public String masterId;

	@Override
	public void attachPresenter() {
		final Intent intent = getIntent();
		masterId = intent.getStringExtra(ChatActivity.EXTRA_MASTER_ID);
		// The conversation may be null. The clear-history path checks for that before using it.
		conversation = ChatManager.getInstance().getConversation(masterId);
		presenter = new ChatSettingPresenterImpl(this);
		presenter.attachView(this);

		setActionBarTitle(R.string.master_info);
		// The saved state is applied before the listener is attached, so setting it here does not
		// call setSoundHintOnOff.
		cbSoundHint.setChecked(presenter.isSoundHintOpen(masterId));

		cbSoundHint.setOnCheckedChangeListener(this);
		tvClearHistory.setOnClickListener(this);
	}

	@Override
	public void detachPresenter() {
		presenter.detachView();
		presenter = null;
	}

	/**
	 * Once a clear succeeds this stays true, even if a later clear fails.
	 */
	public boolean historyCleared;
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// The home button and onBackPressed both set the result before closing, so the
				// result is set whichever way the screen is left.
				if(historyCleared){
					setResult(RESULT_OK);
				}
				finish();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		if(historyCleared){
			setResult(RESULT_OK);
		}
		super.onBackPressed();
	}

	@Override
	public void onSetSoundHint() {
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		presenter.setSoundHintOnOff(masterId,isChecked);
	}

	@Override
	public void onClick(View v) {
		// Only tvClearHistory is given this listener, so every click opens the confirm dialog.
		CustomDialog dialog = new CustomDialog(ChatSettingActivity.this);
		dialog.setTitle(R.string.ensure_clear_history_message);
		dialog.setCancel(R.string.butn_cancel,null);
		dialog.setConfirm(R.string.butn_confirm, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The button stays disabled until onClearHistory re-enables it, which blocks
				// repeat requests. The last message id is passed, or null when there is no
				// conversation.
				tvClearHistory.setEnabled(false);
				presenter.clearHistory(getConversation(ChatSettingActivity.this)!=null?getConversation(ChatSettingActivity.this).getLastMessageId():null);
			}
		});
		dialog.show();
	}

	public static ChatSettingPresenter getPresenter(ChatSettingActivity activity) {
		return activity.presenter;
	}

	public static ChatConversation getConversation(ChatSettingActivity activity) {
		return activity.conversation;
	}

	@Override
	public void onClearHistory(boolean isSuccess, String message) {
		tvClearHistory.setEnabled(true);
		if(!historyCleared)historyCleared = isSuccess;
		if(historyCleared && conversation!=null){
			// After a successful clear, the conversation's local cache is also cleared.
			conversation.clearCache(this);
		}
		Toaster.show(message);
	}

}
