/*
 * Declares native MP3 encoding calls backed by the mp3lame library, which the static block loads
 * when the class is first used, following LAME's init, encode, flush, close sequence.
 */
package com.minonix.rtoyapp.utils;

/**
 * JNI 接口：用 LAME 把 PCM 编码为 MP3（本地库 mp3lame）
 */
public class LameUtil {

    static {
        System.loadLibrary("mp3lame");
    }

    public static native void init(int inSampleRate, int inChannel, int outSampleRate, int outBitrate, int quality);

    public static native int encode(short[] bufferLeft, short[] bufferRight, int samples, byte[] mp3buf);

    public static native int flush(byte[] mp3buf);

    public static native void close();
}
