/*
 * Stand-in for the app's native library "mp3lame" (the JNI side of com.minonix.rtoyapp.utils.LameUtil), which the
 * host does not have: it hands each call on to LAME's encoder from Debian's libmp3lame. build/native.sh compiles it
 * to target/native/libmp3lame.so and the tests load it from there.
 */
#include <jni.h>
#include <lame/lame.h>

static lame_global_flags *lame;

JNIEXPORT void JNICALL Java_com_minonix_rtoyapp_utils_LameUtil_init(JNIEnv *env, jclass c, jint inSampleRate,
        jint inChannel, jint outSampleRate, jint outBitrate, jint quality) {
    if (lame != NULL) {
        lame_close(lame);
    }
    lame = lame_init();
    lame_set_in_samplerate(lame, inSampleRate);
    lame_set_num_channels(lame, inChannel);
    lame_set_out_samplerate(lame, outSampleRate);
    lame_set_brate(lame, outBitrate);
    lame_set_quality(lame, quality);
    lame_init_params(lame);
}

JNIEXPORT jint JNICALL Java_com_minonix_rtoyapp_utils_LameUtil_encode(JNIEnv *env, jclass c, jshortArray left,
        jshortArray right, jint samples, jbyteArray mp3buf) {
    jshort *l = (*env)->GetShortArrayElements(env, left, NULL);
    jshort *r = (*env)->GetShortArrayElements(env, right, NULL);
    jbyte *out = (*env)->GetByteArrayElements(env, mp3buf, NULL);
    int written = lame_encode_buffer(lame, l, r, samples, (unsigned char *) out, (*env)->GetArrayLength(env, mp3buf));
    (*env)->ReleaseShortArrayElements(env, left, l, JNI_ABORT);
    (*env)->ReleaseShortArrayElements(env, right, r, JNI_ABORT);
    (*env)->ReleaseByteArrayElements(env, mp3buf, out, 0);
    return written;
}

JNIEXPORT jint JNICALL Java_com_minonix_rtoyapp_utils_LameUtil_flush(JNIEnv *env, jclass c, jbyteArray mp3buf) {
    jbyte *out = (*env)->GetByteArrayElements(env, mp3buf, NULL);
    int written = lame_encode_flush(lame, (unsigned char *) out, (*env)->GetArrayLength(env, mp3buf));
    (*env)->ReleaseByteArrayElements(env, mp3buf, out, 0);
    return written;
}

JNIEXPORT void JNICALL Java_com_minonix_rtoyapp_utils_LameUtil_close(JNIEnv *env, jclass c) {
    lame_close(lame);
    lame = NULL;
}
