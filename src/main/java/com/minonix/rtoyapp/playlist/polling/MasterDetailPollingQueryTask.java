package com.minonix.rtoyapp.playlist.polling;

/**
 * Polls the current master's detail (online state, battery, volume) while the home screen is
 * shown.
 */
public class MasterDetailPollingQueryTask extends IPollingQueryTask {

	/**
	 * 轮询间隔: 30 s
	 */
	public static final int POLLING_TIME_SPACE = 30 * 1000;

	public MasterDetailPollingQueryTask(ExecuteListener listener) {
		super(listener);
	}

	/**
	 * Returned in milliseconds: 30 * 1000 = 30000, which matches the 30 s noted on the constant.
	 */
	@Override
	public int getPollingQueryTimeSpace() {
		return POLLING_TIME_SPACE;
	}
}
