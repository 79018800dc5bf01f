/*
 * Runs registered IPollingQueryTask objects repeatedly on a static Handler.
 * registerPollingQueryTask queues the task and broadcasts a start intent to this receiver, and
 * onReceive then drains the queue in dispatchTasks, posting one message per task whose what is the
 * task's class-name hash. handleMessage runs the task and reposts the same message after the
 * task's interval, so each task loops until unRegisterPollingQueryTask broadcasts a stop that
 * removes pending messages with that what. taskQueue only holds tasks not yet dispatched; a
 * running loop lives in the Handler's message queue.
 */
package com.minonix.rtoyapp.playlist.polling;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class PollingQueryBroadCastReceiver extends BroadcastReceiver {

	private static final String ACTION_START_POLLING_QUERY_TASK = "com.minonix.rtoy.receiver.PollingQueryBroadCastRreceiver.ACTION_START_POLLING_QUERY_TASK";
	private static final String ACTION_STOP_POLLING_QUERY_TASK = "com.minonix.rtoy.receiver.PollingQueryBroadCastRreceiver.ACTION_STOP_POLLING_QUERY_TASK";
	private static final String EXTRA_TASK_WHAT = "EXTRA_TASK_WHAT";

	/**
	 * Concurrent queue shared by the static register and unregister methods and by dispatchTasks.
	 */
	public static Queue<IPollingQueryTask> taskQueue = new ConcurrentLinkedQueue<IPollingQueryTask>();
	/**
	 * Built during class initialisation; Handler() binds to the Looper of the thread doing that
	 * initialisation.
	 */
	public static UIHandler uiHandler = new UIHandler();

	public static void removeTask(IPollingQueryTask task) {
		taskQueue.remove(task);
	}

	public static void addTask(IPollingQueryTask task) {
		taskQueue.offer(task);
	}

	public static UIHandler getUiHandler() {
		return uiHandler;
	}

	/**
	 * A null task is ignored; each call sends a start broadcast, which dispatches every task
	 * queued at that moment, not only this one.
	 */
	public static void registerPollingQueryTask(Context context, IPollingQueryTask pIPollingQueryTask) {
		if (pIPollingQueryTask == null) {
			return;
		}
		addTask(pIPollingQueryTask);

		sendStartBroadcast(context);

	}

	/**
	 * Removing from the queue covers a task not yet dispatched, and the stop broadcast ends one
	 * already looping; since stopping goes by class hash, every looping task of the same class
	 * stops together.
	 */
	public static void unRegisterPollingQueryTask(Context context, IPollingQueryTask pIPollingQueryTask) {
		if (pIPollingQueryTask == null) {
			return;
		}
		removeTask(pIPollingQueryTask);

		sendStopBroadcast(context, pIPollingQueryTask.getClassHashCode());
	}

	@SuppressLint("LongLogTag")
	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent == null) {
			return;
		}

		String action = intent.getAction();
		Log.i("PollingQueryBroadCastRreceiver", "onStartCommand action:" + action);
		if (ACTION_START_POLLING_QUERY_TASK.equalsIgnoreCase(action)) {
			dispatchTasks();
		}
		else if (ACTION_STOP_POLLING_QUERY_TASK.equalsIgnoreCase(action)) {
			// Falls back to -1 when the extra is absent.
			int taskWhat = intent.getIntExtra(EXTRA_TASK_WHAT, -1);
			Log.i("PollingQueryBroadCastRreceiver", "onStartCommand remove taskWhat:" + taskWhat);
			uiHandler.removeMessages(taskWhat);
		}
	}

	public static class UIHandler extends Handler {

		public UIHandler() {

		}

		@SuppressLint("LongLogTag")
		@Override
		public void handleMessage(Message msg) {

			IPollingQueryTask task = (IPollingQueryTask) (msg.obj);
			Log.i("PollingQueryBroadCastRreceiver", "handleMessage IPollingQueryTask:" + task);

			if (task == null) {
				return;
			}

			int taskWhat = task.getClassHashCode();
			int pollingQueryTimeSpace = task.getPollingQueryTimeSpace();
			Log.i("PollingQueryBroadCastRreceiver",
					"handleMessage taskWhat:" + taskWhat + "  pollingQueryTimeSpace:" + pollingQueryTimeSpace);

			// Drops messages whose what does not match the task's class hash.
			if (taskWhat != msg.what) {
				return;
			}

			task.execute();

			// arg1 mirrors the interval, but the interval is always read from the task itself.
			Message message = getUiHandler().obtainMessage(taskWhat);
			message.arg1 = pollingQueryTimeSpace;
			message.obj = task;

			// Example: an interval of 5000 runs execute about every 5 s plus execute's own run
			// time, since the delay starts only after execute returns.
			getUiHandler().sendMessageDelayed(message, pollingQueryTimeSpace);
		}
	}

	public final void dispatchTasks() {

		// Each queued task is removed and posted to run at once; its first delay starts only after
		// that first run.
		while (!taskQueue.isEmpty()) {
			IPollingQueryTask t = taskQueue.poll();
			Message message = uiHandler.obtainMessage(t.getClassHashCode());
			message.arg1 = t.getPollingQueryTimeSpace();
			message.obj = t;
			uiHandler.sendMessage(message);
		}

	}

	public static void sendStartBroadcast(Context context) {
		Intent intent = new Intent(context, PollingQueryBroadCastReceiver.class);
		intent.setAction(ACTION_START_POLLING_QUERY_TASK);
		context.sendBroadcast(intent);
	}

	public static void sendStopBroadcast(Context context, int taskWhat) {
		Intent intent = new Intent(context, PollingQueryBroadCastReceiver.class);
		intent.setAction(ACTION_STOP_POLLING_QUERY_TASK);
		intent.putExtra(EXTRA_TASK_WHAT, taskWhat);
		context.sendBroadcast(intent);
	}
}
