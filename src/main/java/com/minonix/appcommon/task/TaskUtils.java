/*
 * Starts tasks so that, from API level 11 on, they run in parallel on AsyncTask's shared thread
 * pool instead of the default serial executor; below level 11, plain execute is used.
 */
package com.minonix.appcommon.task;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

public class TaskUtils {
	/**
	 * 解决android3.0+版本中AsyncTask串连行问题<br/>
	 * 该方法代替task.execute(paramObjects)方法
	 * 
	 * @param task
	 *            自定义Task
	 * @param paramObjects
	 *            任务参数
	 */
	@SuppressLint("NewApi")
	public static <P, T extends CommonTask> void execute(T task, P... paramObjects) {
		if (android.os.Build.VERSION.SDK_INT >= 11) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, paramObjects);
		} else {
			task.execute(paramObjects);
		}
	}

	/**
	 * Same dispatch as execute, but it accepts any AsyncTask whose parameter type is P, not only a
	 * CommonTask.
	 */
	@SuppressLint("NewApi")
	public static <P, T extends AsyncTask<P, ?, ?>> void execute1(T task, P... paramObjects) {
		if (android.os.Build.VERSION.SDK_INT >= 11) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, paramObjects);
		} else {
			task.execute(paramObjects);
		}
	}
}
