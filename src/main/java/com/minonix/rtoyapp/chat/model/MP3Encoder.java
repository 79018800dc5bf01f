/*
 * Encodes PCM sample chunks to MP3 through LameUtil on its own thread and writes the bytes to a
 * file opened in the constructor. Producers call feedPCMData, which queues a copy of each chunk.
 * run() polls the queue until complete() has been called and the queue is empty, then flushes the
 * encoder's remaining frames and closes the file. init must run before start, since it allocates
 * the output buffer and sets up LameUtil.
 */
package com.minonix.rtoyapp.chat.model;

import android.util.Log;

import com.minonix.rtoyapp.utils.LameUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * mp3格式编码器
 */
public class MP3Encoder extends Thread {

    public static final String TAG = "ChatVoiceRecorder";
    /**
     * complete() sets this from another thread; run() still drains queued chunks after it becomes
     * true.
     */
    private boolean completed;
    private BlockingQueue<PcmChunk> mPCMQueue;
    private byte[] outputBuffer;
    private boolean mIsInitialized;
    private FileOutputStream outputStream;

    public MP3Encoder(File outFile) throws FileNotFoundException {
        super("MP3Encoder");
        mPCMQueue = new LinkedBlockingQueue<PcmChunk>();
        outputStream = new FileOutputStream(outFile);
    }

    /**
     * 初始化参数
     */
    public void init(int bufferSize, int sampleRate, int channelCount) {
        synchronized (this) {
            if (!mIsInitialized) {
                mIsInitialized = true;
                // Sized from the PCM buffer length: for a bufferSize of 2560 this is 7200 + 6400 =
                // 13600 bytes. Only the first call allocates; later calls return without
                // reinitializing.
                outputBuffer = new byte[(int) (7200 + (bufferSize * 2 * 1.25))];
                LameUtil.init(sampleRate, channelCount, sampleRate, 32, 7);
                Log.d(TAG, "init");
            } else {
                return;
            }
        }

    }

    @Override
    public void run() {
        super.run();
        // Busy-polls until complete() is called; chunks still queued at that point are encoded
        // before finishing.
        while (!completed || !mPCMQueue.isEmpty()) {
            PcmChunk chunk = mPCMQueue.poll();
            if (chunk == null) {
                continue;
            }
            Log.d(TAG, "get pcm data");

            short[] pcmbuffer = chunk.getSamples();
            int length = chunk.getLength();
            // The same sample array is passed for both channel arguments, and only a positive
            // result is written to the file.
            int encodedSize = LameUtil.encode(pcmbuffer, pcmbuffer, length,
                    outputBuffer);
            if (encodedSize > 0) {
                try {
                    // 写入mp3语音文件
                    outputStream.write(outputBuffer, 0, encodedSize);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        flushAndClose();


    }

    /**
     * 完成写数据
     */
    private void flushAndClose() {
        Log.d(TAG, "writeEndInfo start");
        completed = true;
        // Writes whatever frames LameUtil still holds after the last chunk has been encoded.
        int flushedSize = LameUtil.flush(outputBuffer);
        if (flushedSize > 0) {
            try {
                outputStream.write(outputBuffer, 0, flushedSize);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                LameUtil.close();
                this.interrupt();
            }
        }
        Log.d(TAG, "writeEndInfo end");
    }

    /**
     * 发送停止完成标记
     */
    public void complete() {
        Log.d(TAG, "complete");
        completed = true;
    }

    /**
     * 往pcm队列发送数据
     */
    public void feedPCMData(short[] buffer, int length) {
        mPCMQueue.offer(new PcmChunk(buffer, length));
    }


    public synchronized boolean ismIsInitialized() {
        return mIsInitialized;
    }

    /**
     * PCM数据封装bean
     */
    public static class PcmChunk {
        private short[] samples;
        private int length;

        public PcmChunk(short[] pcmData, int len) {
            // Copies the samples so the caller can reuse its read buffer while this chunk waits in
            // the queue.
            samples = pcmData.clone();
            length = len;
        }

        public short[] getSamples() {
            return samples;
        }

        public int getLength() {
            return length;
        }
    }

}
