package com.minonix.appcommon.task;

/**
 * <p>
 * 异步任务事件回调
 * </p>
 *
 */
public abstract class OnTaskExecuteListener {

	/**
	 * 在任务开始前调用
	 */
	public void onPreExecute() {
	}

	/**
	 * 在任务成功完成后调用
	 * @param result 任务的结果
	 */
	public void onSucceed(Object result) {
	}

	/**
	 * 在任务失败后调用
	 * @param e 引起失败的异常
	 */
	public void onFailed(Throwable e) {
	}

	/**
	 * 在任务失败后调用
	 * @param e 引起失败的异常
	 * @param detailInfo 附加消息
	 */
	public void onFailed(Throwable e, Object detailInfo) {
	}

	/**
	 * 在任务取消时调用
	 */
	public void onCancelled() {
	}

}
