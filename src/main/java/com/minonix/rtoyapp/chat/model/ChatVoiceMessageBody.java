/*
 * Voice payload of a ChatMessage: the file path, the length and whether the path is local.
 */
package com.minonix.rtoyapp.chat.model;

public class ChatVoiceMessageBody extends BaseMessageBody {

	public int length;
	public String path;
	public boolean local;

	public ChatVoiceMessageBody(String path, int length, boolean local) {
		this.length = length;
		this.path = path;
		this.local = local;
	}

	public int getLength() {
		return length;
	}

	public String getPath() {
		return path;
	}

	/**
	 * These format checks go by file extension only and are case-sensitive, so a null path or
	 * ".AMR" gives false.
	 */
	public boolean isAMR() {
		return path != null && path.endsWith(".amr");
	}

	public boolean isLocal() {
		return local;
	}

	public boolean isMP3() {
		return path != null && path.endsWith(".mp3");
	}

	public boolean isPCM() {
		return path != null && path.endsWith(".pcm");
	}
}
