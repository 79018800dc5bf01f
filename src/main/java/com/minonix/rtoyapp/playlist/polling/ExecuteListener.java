package com.minonix.rtoyapp.playlist.polling;

/**
 * The work of one polling run.
 */
public interface ExecuteListener {

	/**
	 * Returns nothing and declares no checked exception, so failures have to be handled inside.
	 */
	void execute();
}
