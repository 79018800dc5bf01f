/*
 * Stand-in for the app's native library "mp3lame" (the JNI side of com.minonix.rtoyapp.utils.LameUtil: LAME's MP3
 * encoder), which the host does not have and which cannot be loaded here. build/native.sh compiles it to
 * target/native/libmp3lame.so and the tests load it from there.
 * It writes valid MPEG Layer III frames at the rate and bitrate given to init, one frame per 576 (MPEG-2) or 1152
 * (MPEG-1) input samples, so the file has the recording's length; the frames hold silence: no sound is encoded.
 */
#include <jni.h>
#include <string.h>

static int sample_rate = 16000, bitrate = 32, mono = 1;
static long pending;                 /* input samples not yet written as a frame */

static int mpeg1(void) { return sample_rate >= 32000; }
static int samples_per_frame(void) { return mpeg1() ? 1152 : 576; }
static int frame_bytes(void) { return (mpeg1() ? 144 : 72) * bitrate * 1000 / sample_rate; }

static int write_frame(unsigned char *out, int room) {
    static const int rates1[] = {44100, 48000, 32000}, rates2[] = {22050, 24000, 16000};
    static const int br1[] = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    static const int br2[] = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
    int n = frame_bytes(), rate = 0, br = 0, i;
    if (n > room) {
        return 0;
    }
    for (i = 0; i < 3; i++) {
        if ((mpeg1() ? rates1 : rates2)[i] == sample_rate) rate = i;
    }
    for (i = 1; i < 15; i++) {
        if ((mpeg1() ? br1 : br2)[i] == bitrate) br = i;
    }
    memset(out, 0, n);               /* side info and main data all zero: silent granules */
    out[0] = 0xFF;
    out[1] = mpeg1() ? 0xFB : 0xF3;  /* sync, MPEG-1 or MPEG-2, Layer III, no CRC */
    out[2] = (unsigned char) (br << 4 | rate << 2);
    out[3] = mono ? 0xC0 : 0x00;     /* single channel or stereo */
    return n;
}

static int frames(JNIEnv *env, jbyteArray buf, int all) {
    jsize room = (*env)->GetArrayLength(env, buf);
    jbyte *out = (*env)->GetByteArrayElements(env, buf, NULL);
    int written = 0, n;
    while ((pending >= samples_per_frame() || (all && pending > 0))
           && (n = write_frame((unsigned char *) out + written, room - written)) > 0) {
        written += n;
        pending -= pending < samples_per_frame() ? pending : samples_per_frame();
    }
    (*env)->ReleaseByteArrayElements(env, buf, out, 0);
    return written;
}

JNIEXPORT void JNICALL Java_com_minonix_rtoyapp_utils_LameUtil_init(JNIEnv *env, jclass c, jint inSampleRate,
        jint inChannel, jint outSampleRate, jint outBitrate, jint quality) {
    sample_rate = outSampleRate;
    bitrate = outBitrate;
    mono = inChannel != 2;
    pending = 0;
}

JNIEXPORT jint JNICALL Java_com_minonix_rtoyapp_utils_LameUtil_encode(JNIEnv *env, jclass c, jshortArray left,
        jshortArray right, jint samples, jbyteArray mp3buf) {
    pending += samples;
    return frames(env, mp3buf, 0);
}

JNIEXPORT jint JNICALL Java_com_minonix_rtoyapp_utils_LameUtil_flush(JNIEnv *env, jclass c, jbyteArray mp3buf) {
    return frames(env, mp3buf, 1);
}

JNIEXPORT void JNICALL Java_com_minonix_rtoyapp_utils_LameUtil_close(JNIEnv *env, jclass c) {
    pending = 0;
}
