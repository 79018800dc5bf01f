/*
 * Streams raw PCM audio from a URL: play() tears down any earlier session, builds an AudioTrack
 * from the configured rate, channel and encoding, and starts a worker thread. The worker first
 * copies the remote stream into pcm.pcm under the voice directory. It then reads that file back
 * into the track, releases the track and posts to a main-looper handler that fires the completion
 * listener. The playing flag and the audioTrack, buffer and url fields are shared between the
 * caller's thread and the worker.
 */
package com.minonix.rtoyapp.chat.model;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.minonix.rtoyapp.RToyApplication;
import com.minonix.rtoyapp.utils.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;

public class AudioTrackPlayer {

	public OnCompletionListener completionListener;
	public PlayerHandler handler = new PlayerHandler(this);
	public Thread playThread;
	public AudioTrack audioTrack;
	public String url;
	public int bufferSize;
	public InputStream inputStream = null;
	public byte[] buffer = null;
	/**
	 * Cleared by stop() to end both worker loops; play() sets it back before starting a new
	 * worker.
	 */
	public boolean playing = true;
	/**
	 * Defaults give 16 kHz mono 16-bit PCM unless init() changes them.
	 */
	public int sampleRate = 16000;
	public int channelConfig = AudioFormat.CHANNEL_OUT_MONO;
	public int audioFormat = AudioFormat.ENCODING_PCM_16BIT;

	public AudioTrackPlayer() {
	}

	/**
	 * Only tracks built afterwards use these values, so call this before play() for it to apply.
	 */
	public void init(int sampleRate, int channelConfig, int audioFormat) {
		this.sampleRate = sampleRate;
		this.channelConfig = channelConfig;
		this.audioFormat = audioFormat;
	}

	public boolean play(String url) {
		Log.d("AudioTrackPlayer", "play:"+url);
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		this.url = url;
		// stop() clears playing, so playing is set true only after it; in the other order the new
		// worker would exit at once.
		stop();
		playing = true;
		// Also resizes buffer, which the worker reads the download into.
		this.audioTrack = createAudioTrack();
		audioTrack.play();
		this.playThread = new Thread(new PlayerProcessor());
		playThread.start();
		return true;
	}

	public void setOnCompletionListener(OnCompletionListener listener) {
		this.completionListener = listener;
	}

	/**
	 * Interrupts the worker and releases the current track. The worker then leaves its loops and
	 * still posts a completion message, so the listener fires for stopped playback as well as
	 * finished playback.
	 */
	public void stop() {
		// The Throwable only puts the caller's stack trace into the log.
		Log.d("AudioTrackPlayer", "stopPlayVoice", new Throwable());
		playing = false;
		if (playThread != null) {
			playThread.interrupt();
			playThread = null;
		}
		if (audioTrack != null) {
			audioTrack.stop();
			audioTrack.release();
			audioTrack = null;
		}
	}

	public final void notifyCompletion() {
		if (completionListener != null) {
			completionListener.onCompletion(this);
		}
	}

	public final AudioTrack createAudioTrack() {
		// 代表缓冲区大小
		bufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig,
				audioFormat);

		AudioTrack audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
				sampleRate, channelConfig, audioFormat, bufferSize,
				AudioTrack.MODE_STREAM);

		// Twice the minimum size: for example, a minimum of 1280 bytes gives a 2560-byte download
		// chunk.
		buffer = new byte[bufferSize * 2];

		return audioTrack;
	}

	/**
	 * Delivers the completion on the main thread; the weak reference lets a pending message sit in
	 * the queue without keeping the player reachable.
	 */
	public static class PlayerHandler extends Handler {
		public WeakReference<AudioTrackPlayer> playerRef;

		public PlayerHandler(AudioTrackPlayer player) {
			super(Looper.getMainLooper());
			this.playerRef = new WeakReference<AudioTrackPlayer>(player);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Log.d("AudioTrackPlayer", "AudioHandler msg:"+msg);
			AudioTrackPlayer player = playerRef.get();
			if (player != null) {
				player.notifyCompletion();
			}
		}
	}

	public interface OnCompletionListener {
		public void onCompletion(AudioTrackPlayer player);
	}

	public class PlayerProcessor implements Runnable {
		public PlayerProcessor() {
		}

		@Override
		public void run() {
			int readCount = 0;
			// Captured once so this worker keeps its own track even if a later play() replaces the
			// field.
			AudioTrack track = audioTrack;

			FileInputStream fileInputStream = null;
			File pcmFile = new File(FileUtil.getVoicePath(RToyApplication.mApp) + "/pcm.pcm");
			FileOutputStream fos = null;
			try {
				inputStream = new URL(url).openConnection().getInputStream();
				fos = new FileOutputStream(pcmFile);
			} catch (Exception e) {
				e.printStackTrace();
				Log.d("AudioTrackPlayer", "getInputStream error:"+e.getMessage()+" url:"+url);
			}

			int len = 0;
			// First pass: download the whole stream to the file before any audio is written; a
			// read error ends the download.
			while (playing && !Thread.currentThread().isInterrupted()) {
				try {
					len = inputStream.read(buffer, 0, buffer.length);
				} catch (Exception e) {
					e.printStackTrace();
					break;
				}
				if (len == -1) {
					break;
				}
				try {
					fos.write(buffer, 0, len);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// Second pass plays the saved file in 20 KB chunks. It stops at end of file or when
			// playing is cleared, but an interrupt alone does not stop it.
			byte[] readData = new byte[1024 * 20];
			try {
				fileInputStream = new FileInputStream(pcmFile);
			} catch (Exception e) {
				e.printStackTrace();
			}
			while (playing) {
				try {
					readCount = fileInputStream.read(readData, 0,
							readData.length);
				} catch (Exception e) {
					e.printStackTrace();
					break;
				}
				// A zero-byte read loops again without writing anything.
				if (readCount > 0 && track != null) {
					int r = track.write(readData, 0, readCount);
					Log.d("AudioTrackPlayer", "write file:"+r);
				} else if (readCount == -1) {
					break;
				}
			}

			try {
				if (inputStream != null) {
					inputStream.close();
				}
				if (fos != null) {
					fos.close();
				}
				if (fileInputStream != null) {
					fileInputStream.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
				Log.d("AudioTrackPlayer", "PlayerProcessor error:"+e.getMessage());
			}

			// Once stop() has released the track, its state is no longer initialized, so this
			// skips a second stop and release.
			if (track != null
					&& track.getState() == AudioTrack.STATE_INITIALIZED) {
				track.stop();
				track.release();
				// Clears the shared fields only when no newer play() has installed another track.
				if (audioTrack == track) {
					audioTrack = null;
					playThread = null;
				}
			}
			Log.d("AudioTrackPlayer", "play complete:"+url+" obj:"+this);
			// Message 1 reaches PlayerHandler on the main looper, which calls notifyCompletion.
			handler.sendEmptyMessage(1);
		}
	}
}
