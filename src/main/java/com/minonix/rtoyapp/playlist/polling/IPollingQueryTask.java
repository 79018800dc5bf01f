/*
 * Base for a repeating job: execute forwards to an optional listener, subclasses give the interval
 * in ms, and a hash of the class name identifies the job.
 */
package com.minonix.rtoyapp.playlist.polling;

public abstract class IPollingQueryTask {

	public ExecuteListener listener;

	public IPollingQueryTask(ExecuteListener listener) {
		this.listener = listener;
	}

	public void execute() {

		if (listener != null) {
			listener.execute();
		}

	}

	public abstract int getPollingQueryTimeSpace();

	public int getClassHashCode() {
		return this.getClass().getSimpleName().hashCode();
	}

}
