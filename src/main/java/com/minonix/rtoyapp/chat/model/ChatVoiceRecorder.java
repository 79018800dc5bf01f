/*
 * Records microphone audio as 16 kHz mono 16-bit PCM and passes it to an MP3Encoder, which writes
 * an .mp3 file named after the current master id and time. startRecording opens the recorder and
 * encoder, then starts a background thread. That thread starts the encoder thread and loops
 * reading samples, feeding each block to the encoder and posting a 0 to 4 volume level to the
 * caller's handler. A main-looper handler ticks once a second to drive the countdown listener, and
 * stops recording at MAX_VOICE_LENGTH seconds. Clearing isRecording, through stopRecoding or
 * discardRecording, ends the read loop, which then tells the encoder to finish.
 */
package com.minonix.rtoyapp.chat.model;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.format.Time;
import android.util.Log;

import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.FileUtil;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Date;

/**
 * 语音录制器
 */
public class ChatVoiceRecorder {
    public static final String TAG = "ChatVoiceRecorder";

    private Context mContext;
    private Handler mHandler;
    /**
     * The background read loop uses this as its run condition; setting it false ends the loop and
     * makes the loop complete the encoder.
     */
    private boolean isRecording = false; // 表示是否正在录音
    private String mVoiceFilePath = null;
    private String mVoiceFileName = null;
    private File mFile;
    private AudioRecord mAudioRecord;
    /**
     * Wall-clock milliseconds when recording began; stopRecoding derives the duration from it.
     */
    private long startTime;
    public static final int MAX_VOICE_LENGTH = 30;
    public static final int VOICE_COUNTDOWN_LENGTH = 25;
    private int bufferSizeInBytes;
    private int sampleRateInHz;
    private int channelConfig;
    private int audioFormat;
    /**
     * Timer ticks since start, one per second; startRecording resets it to 0.
     */
    private int countdownNum = 0;
    private RecorderHandler timeHandler;
    private CountdownListener countdownListener;
    private boolean isCountdown = false;// 当前是否在计时回调中
    private MP3Encoder encoder;
    public static final String EXTENSION = ".mp3";

    public ChatVoiceRecorder(Context context, Handler handler) {
        mContext = context;
        mHandler = handler;
        timeHandler = new RecorderHandler(this);
        // 可以根据不同的采样率等参数，计算出不同的bufferSizeInBytes
        sampleRateInHz = 16000;
        channelConfig = AudioFormat.CHANNEL_IN_MONO; //单声道
        audioFormat = AudioFormat.ENCODING_PCM_16BIT;    //量化位数
    }

    public String getVoiceFileName() {
        return mVoiceFileName;
    }

    public String getVoiceFilePath() {
        return mVoiceFilePath;
    }

    public boolean isRecording() {
        return isRecording;
    }

    /**
     * 停止录音
     */
    public int stopRecoding() {
        // Returns 0 if no recorder was active, -401 if the output file is missing or empty (an
        // empty file is deleted), and otherwise the whole seconds since start: 12700 ms elapsed
        // gives 12. The timer is cleared first so a pending tick cannot fire after the stop.
        isCountdown = false;
        timeHandler.removeCallbacksAndMessages(null);
        if (null != mAudioRecord) {
            int recordTime;
            isRecording = false;
            // stop() is called only on an initialized recorder, but release() follows in every
            // case so the microphone is freed.
            if (mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                mAudioRecord.stop();
            }

            mAudioRecord.release();
            mAudioRecord = null;
            if (mFile != null && mFile.exists() && mFile.isFile()) {
                if (mFile.length() <= 0) {
                    mFile.delete();
                    return -401;
                }
                recordTime = (int) (new Date().getTime() - startTime) / 1000;
                Log.d(TAG, "voice recording finished. seconds:" + recordTime + " mFile length:" + mFile.length());
            } else {
                recordTime = -401;
            }
            return recordTime;
        }
        return 0;
    }

    /**
     * 停止录音, 并删除录音文件
     *
     */
    public void discardRecording() {
        // Also cancels the timer, and deletes the file whatever its length. An exception from
        // stop, release or delete is logged rather than thrown, and isRecording is still cleared
        // afterwards, which ends the read loop.
        timeHandler.removeCallbacksAndMessages(null);
        isCountdown = false;
        if (mAudioRecord != null) {
            try {
                mAudioRecord.stop();
                mAudioRecord.release();
                mAudioRecord = null;
                if (mFile != null && mFile.exists() && !mFile.isDirectory()) {
                    mFile.delete();
                }
            } catch (Exception e) {
                Log.d(TAG, "discardRecording:" + e.getMessage());
            }

            isRecording = false;
        }
    }


    /**
     * 录制语音的handler
     */
    private static class RecorderHandler extends Handler {
        private WeakReference<ChatVoiceRecorder> reference;

        public RecorderHandler(ChatVoiceRecorder target) {
            // Bound to the main looper, so countdown callbacks run on the UI thread. The weak
            // reference lets a pending delayed message outlive the recorder without keeping it
            // reachable; once the recorder is gone, ticks are dropped.
            super(Looper.getMainLooper());
            reference = new WeakReference<ChatVoiceRecorder>(target);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ChatVoiceRecorder target = reference.get();
            if (target == null) {
                return;
            }
            target.dealTimeHandleMsg();
        }
    }

    public static final int WHAT_COUNTDOWN = 1;

    /**
     * 定时更新时间
     */
    private void dealTimeHandleMsg() {
        // Each tick adds one second. From tick 25 the listener gets the seconds left: tick 25
        // reports 5, tick 26 reports 4, and so on until tick 30 reports 0. At 30, recording stops
        // and onStopByTimeLimit fires; at any other count the next tick is scheduled one second
        // later.
        countdownNum++;
        if (countdownNum >= VOICE_COUNTDOWN_LENGTH) {
            //进入倒计时
            isCountdown = true;
            if (null != countdownListener) {
                countdownListener.onCountdown(MAX_VOICE_LENGTH - countdownNum);
            }
            Log.d(TAG, "onCountdown:" + (MAX_VOICE_LENGTH - countdownNum));
        }
        if (countdownNum == MAX_VOICE_LENGTH) {
            //时间到，结束该录音
            stopRecoding();
            if (null != countdownListener) {
                countdownListener.onStopByTimeLimit();
            }
            Log.d(TAG, "onStopByTimeLimit:");
        } else {
            timeHandler.sendEmptyMessageDelayed(WHAT_COUNTDOWN, 1000);
        }
    }

    /**
     * 倒计时监听
     */
    public interface CountdownListener {
        void onCountdown(int leftSecond);

        void onStopByTimeLimit();
    }

    public void setCountdownListener(CountdownListener countdownListener) {
        this.countdownListener = countdownListener;
    }

    public boolean isCountDowning() {
        return isCountdown;
    }

    // 调用此方法开始录音
    public String startRecording() {
        // Returns the absolute path of the new file, or null if setting up the recorder or encoder
        // throws. On that failure the recorder is stopped and released, and any encoder is told to
        // complete.
        mFile = null;
        try {
            // need to stop prior recording if any
            if (mAudioRecord != null) {
                // Any earlier recorder is stopped and released before a new one is created.
                if (mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                    mAudioRecord.stop();
                }
                mAudioRecord.release();
                mAudioRecord = null;
            }
            bufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRateInHz,
                    channelConfig, audioFormat);
            // The recorder's internal buffer is twice the platform minimum for these parameters;
            // the encoder's output buffer is sized from the same doubled value.
            mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                    sampleRateInHz, channelConfig, audioFormat, bufferSizeInBytes * 2);
            mVoiceFileName = getVoiceFileName(AccountUtil.getCurrentMasterId());
            mVoiceFilePath = FileUtil.getVoicePath(mContext) + "/" + mVoiceFileName;
            mFile = new File(mVoiceFilePath);
            encoder = new MP3Encoder(mFile);
            encoder.init(bufferSizeInBytes * 2, sampleRateInHz, channelConfig);
            isRecording = true;
            isCountdown = false;
        } catch (Exception e) {
            Log.e(TAG, "prepare() failed" + e.getMessage() + " mVoiceFilePath>>>" + mVoiceFilePath + "  mAudioRecord is null" + (mAudioRecord == null));
            isRecording = false;
            if (mAudioRecord != null) {
                mAudioRecord.stop();
                mAudioRecord.release();
                mAudioRecord = null;
            }
            if(encoder != null){
                encoder.complete();
            }
            return null;
        }

        // Reading and encoding run off the calling thread. If the recorder failed to initialize,
        // this thread exits without starting the encoder.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    if (mAudioRecord.getState() == AudioRecord.STATE_UNINITIALIZED) {
                        return;
                    }
                    encoder.start();
                    readAudioData();
                } catch (Exception e) {
                    Log.e(TAG, "readDataAndWriteToFile:" + e.toString());
                }
            }
        }).start();

        countdownNum = 0;
        startTime = new Date().getTime();
        // The first tick fires one second after start, so countdownNum tracks elapsed seconds.
        timeHandler.sendEmptyMessageDelayed(WHAT_COUNTDOWN, 1000);//起始为1秒
        Log.d(TAG, "start voice recording to mFile:" + mFile.getAbsolutePath());
        return mFile.getAbsolutePath();
    }

    private String getVoiceFileName(String uid) {
        Time now = new Time();
        now.setToNow();
        // The name is the uid, then the first 15 characters of Time.toString() (its compact
        // date-and-time part), then the .mp3 extension.
        return uid + now.toString().substring(0, 15) + EXTENSION;
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        if (mAudioRecord != null) {
            mAudioRecord.release();
        }
    }


    private void readAudioData() {
        // Holds up to bufferSizeInBytes*2 samples per read. The array is reused on every pass
        // because the encoder copies each chunk.
        short[] buffer = new short[bufferSizeInBytes * 2];
        mAudioRecord.startRecording();
        while (isRecording) {
            int bufferReadResult = mAudioRecord.read(buffer, 0,
                    bufferSizeInBytes * 2);
            if (bufferReadResult > 0) {
                encoder.feedPCMData(buffer, bufferReadResult);
                //显示当前的分贝
                double volume = calculateVolume(buffer, bufferReadResult);
                // The message's what is volume/10, truncated. Full-scale 16-bit input gives about
                // 45.2, so the value ranges from 0 to 4.
                mHandler.sendEmptyMessage((int)(volume/10));
                Log.d(TAG, "readDataAndWriteToFile read:" + bufferReadResult + ">>>>>volume:" + volume);
            }
        }
        Log.d(TAG, "readDataAndWriteToFile end");
        // Reached only after isRecording turns false; the encoder thread then drains its queue and
        // finishes the file.
        encoder.complete();
    }

    /**
     * 计算分贝
     */
    private double calculateVolume(short[] buffer, int readSize) {
        // Converts the mean absolute amplitude to a log scale: a mean of 999 gives 10*log10(1000)
        // = 30, and silence gives 0 because of the +1. readSize must be positive, which the caller
        // checks.
        double sum = 0;
        for (int i = 0; i < readSize; i++) {
            sum += Math.abs(buffer[i]);
        }
        return 10 * Math.log10((sum / readSize) + 1);
    }

}
