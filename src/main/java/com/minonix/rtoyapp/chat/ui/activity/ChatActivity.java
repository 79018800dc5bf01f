/*
 * Shows the chat with one master, whose id comes from the launch intent and is passed to the
 * account helper, the presenter and the message list. onCreate sets up the views first, then the
 * data, listeners and message list, and then starts loading history. The presenter sends messages
 * and calls back through loadSuccessful and onReceiveNewMessage to refresh the list. The settings
 * screen is opened for a result, and an OK result refreshes the list. Finishing also opens the
 * home screen when no task has it as its base activity.
 */
package com.minonix.rtoyapp.chat.ui.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import butterknife.Bind;

import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.ThemeConfigManager;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.chat.model.ChatMessage;
import com.minonix.rtoyapp.chat.presenter.ChatActivityPresenter;
import com.minonix.rtoyapp.chat.presenter.ChatActivityPresenterImpl;
import com.minonix.rtoyapp.chat.ui.view.ChatActivityView;
import com.minonix.rtoyapp.chat.ui.widget.ChatInputMenu;
import com.minonix.rtoyapp.chat.ui.widget.ChatMessageListView;
import com.minonix.rtoyapp.chat.ui.widget.VoiceRecorderView;
import com.minonix.rtoyapp.home.ui.activity.HomePageActivity;
import com.minonix.rtoyapp.push.NotifyManager;
import com.minonix.rtoyapp.push.NotifyUtil;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.StatusBarUtil;

import java.util.List;

public class ChatActivity extends PlusBaseActivity
		implements ChatActivityView, VoiceRecorderView.EaseVoiceRecorderCallback, ChatMessageListView.MessageListItemClickListener {
	public static final String TAG = "ChatActivity";
	public static final String EXTRA_MASTER_ID = "EXTRA_MASTER_ID";
	/**
	 * Set once in initData. The same id goes to the account helper, the presenter, the message
	 * list and the settings screen.
	 */
	public String masterId;


	/**
	 * Static, so it is shared by all instances. onDestroy resets it to false.
	 */
	public static boolean haveNewMessage;
	/**
	 * Becomes true only at the end of initMessageList. The refresh listener, the send callback and
	 * the voice callback check it before touching the list.
	 */
	public boolean messageListReady;
	public static int chatRequestCode = 19;

	/**
	 * These static accessors let the anonymous listeners below reach instance state through
	 * ChatActivity.this.
	 */
	public static ChatActivityPresenter getPresenter(ChatActivity activity){
		return activity.presenter;
	}

	public static boolean isMessageListReady(ChatActivity activity){
		return activity.messageListReady;
	}

	public static String getMasterId(ChatActivity activity){
		return activity.masterId;
	}

	/**
	 * The same code launches ChatSettingActivity and is matched in onActivityResult.
	 */
	public static int getRequestCode(){
		return chatRequestCode;
	}
	/**
	 * Starts the chat without asking for a result. initData reads the id back from
	 * EXTRA_MASTER_ID.
	 */
	public static void launch(Context context, String mid) {
		Intent intent = new Intent(context, ChatActivity.class);
		intent.putExtra(EXTRA_MASTER_ID, mid);
		context.startActivity(intent);
	}


	@Bind(R.id.chat_input_menu) public ChatInputMenu chatInputMenu;
	@Bind(R.id.voice_recorder) public VoiceRecorderView voiceRecorderView;
	@Bind(R.id.message_list) public ChatMessageListView messageList;

	public SwipeRefreshLayout refreshLayout;

	public ChatActivityPresenter presenter;

	@Override
	public int getLayoutResID() {
		return R.layout.activity_chat;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The transition is applied before super.onCreate. The calls below depend on their order:
		// initView must run before setupListeners and loadMessages because it sets refreshLayout,
		// and initData must run before initMessageList because it sets masterId.
		overridePendingTransition(R.anim.start_incoming, R.anim.start_outgoing);
		super.onCreate(savedInstanceState);
		setupActionBar();
		initView();
		initData();
		setupListeners();
		initMessageList();
		loadMessages();
	}

	@Override
	public void attachPresenter() {
		presenter = new ChatActivityPresenterImpl(getApplicationContext());
		presenter.attachView(this);
	}

	/**
	 * Shows the refresh spinner and asks the presenter for messages. loadSuccessful hides the
	 * spinner again.
	 */
	public final void loadMessages(){
		refreshLayout.setRefreshing(true);
		presenter.loadMoreMessages(getApplicationContext());
	}

	@Override
	public void detachPresenter() {
		// The view is detached first so no callbacks reach the activity during cleanup. Then the
		// cache for this masterId is cleared and the presenter is released and dropped.
		presenter.detachView();
		presenter.clearCache(masterId);
		presenter.release();
		presenter = null;
	}

	/**
	 * The first successful load selects the last message. Every later load only refreshes the
	 * list.
	 */
	public boolean firstLoad = true;

	@Override
	public void loadSuccessful(List<ChatMessage> newMessages) {
		//刷新消息列表
		if(firstLoad){
			messageList.refreshSelectLast();
			firstLoad = false;
		}else {
			messageList.refresh();
		}
		refreshLayout.setRefreshing(false);
	}

	public void setRefreshLayoutListener() {
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				if(isMessageListReady(ChatActivity.this)) {
					getPresenter(ChatActivity.this).loadMoreMessages(getApplicationContext());
				}
			}

		});

	}

	public final void setupInputMenu() {
		chatInputMenu.setListener(new ChatInputMenu.ChatMenuListener() {


			@Override
			public void onSendBtnClicked(String content) {
				presenter.sendTextMessage(getApplicationContext(), content);
				// The text goes to the presenter first. The list refresh is skipped if
				// initMessageList has not finished.
				if(isMessageListReady(ChatActivity.this)) messageList.refreshSelectLast();
			}



			@Override
			public boolean onPressToSpeakBtnTouch(View v, MotionEvent event) {
				// Touch events go straight to the recorder view, and its return value decides
				// whether the touch is consumed.
				return voiceRecorderView.onPressToSpeakBtnTouch(v, event);
			}

		});
	}

	public final void setupVoiceRecorder() {
		voiceRecorderView.setmVoiceRecorderCallback(this);
	}

	/**
	 * Resolves the component for activityClass and compares it with the base activity of up to ten
	 * running tasks. It returns false if the class does not resolve or no task matches.
	 */
	public final boolean isActivityRunning(Class<?> activityClass) {
		ComponentName cn = new Intent(this, activityClass).resolveActivity(getPackageManager());
		if (cn != null) {
			ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(10);
			for (ActivityManager.RunningTaskInfo task : tasks) {
				if (task.baseActivity.equals(cn)) {
					return true;
				}
			}
		}

		return false;
	}

	@Override
	public void finish() {
		// If no running task has the home activity as its base, it is started before finishing, so
		// leaving the chat lands there instead of closing the app.
		if (!isActivityRunning(HomePageActivity.class)) {
			startActivity(new Intent(this, HomePageActivity.class));
			super.finish();
		} else {
			super.finish();
		}
	}


	public final void setupListeners() {
		setRefreshLayoutListener();
		setupInputMenu();
		setupVoiceRecorder();
	}

	public final void initData() {
		final Intent intent = getIntent();
		masterId = intent.getStringExtra(EXTRA_MASTER_ID);
		AccountUtil.setCurrentMasterId(masterId);
		// presenter must already be set by attachPresenter at this point, or this call fails.
		presenter.setMasterId(masterId);
	}

	public void initMessageList() {
		messageList.init(masterId,null);
		messageList.setItemClickListener(this);
		// The hook runs before messageListReady becomes true, so any code added to it still sees
		// the list as not ready.
		onMessageListReady();
		messageListReady = true;
	}

	public final void onMessageListReady() {

	}

	public final void initView() {
		voiceRecorderView = (VoiceRecorderView) findViewById(R.id.voice_recorder);
		chatInputMenu = (ChatInputMenu) findViewById(R.id.chat_input_menu);
		messageList = (ChatMessageListView) findViewById(R.id.message_list);
		// The refresh layout belongs to the message list widget, not to the activity layout.
		refreshLayout = messageList.getSwipeRefreshLayout();
		refreshLayout.setColorSchemeResources(R.color.holo_blue_bright, R.color.holo_green_light,
				R.color.holo_orange_light, R.color.holo_red_light);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Refreshes only for RESULT_OK on chatRequestCode. ChatSettingActivity returns that result
		// after a successful history clear.
		if (resultCode == RESULT_OK && requestCode == chatRequestCode) {
			if (messageList != null) {
				messageList.refresh();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		haveNewMessage = false;
		// Clears the new-message flag and broadcasts so that receivers can update their hint. Any
		// exception from sendBroadcast is ignored.
		try {
			sendBroadcast(new Intent("com.minonix.rtoy.action.receiver.update.message.hint"));
		} catch (Exception e) {
		}
	}

	@Override
	public void onReceiveNewMessage() {
		// A new message stops any refresh spinner that is still showing and jumps to the newest
		// item.
		refreshLayout.setRefreshing(false);
		messageList.refreshSelectLast();
	}

	@Override
	public void onResendClick(ChatMessage message) {

	}

	@Override
	public boolean onBubbleClick(ChatMessage message) {
		//点击查看后直接先将此消息更改为已读状态
		presenter.setMessageReadStatus(message.getMsgId());
		// Returning false after marking the message as read.
		return false;
	}

	@Override
	public void onBubbleLongClick(ChatMessage message) {

	}

	@Override
	public void onUserAvatarClick(String username) {

	}

	@Override
	public void onUserAvatarLongClick(String username) {

	}

	@Override
	public void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength) {
		Log.d(TAG, "onVoiceRecordComplete:" + voiceFilePath + voiceTimeLength);
		presenter.sendVoiceMessage(getApplicationContext(), voiceFilePath, voiceTimeLength);
		// The voice file path and length are handed to the presenter. The list only jumps to the
		// last item once it is ready.
		if (messageListReady) messageList.refreshSelectLast();
	}

	@Override
	public void onResume() {
		super.onResume();
		NotifyUtil.clearNotify(107);
		NotifyManager.getInstance().clearNotify(107);
	}

	public final void setupActionBar() {
		setActionBarTitle(getString(R.string.chat),0, R.drawable.icon_more);
		getRightBtn().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ChatSettingActivity.launch(ChatActivity.this, getMasterId(ChatActivity.this), getRequestCode());
			}
		});
		StatusBarUtil.setTransparent(this);
		StatusBarUtil.setLightMode(this);
		StatusBarUtil.setColor(this, new ColorDrawable(ThemeConfigManager.getInstance().getmThemeColor()).getColor());
	}

}
