/*
 * Stand-in for the video SDK's native library "rbvideosdk_jni" (the JNI side of com.minonix.rbvideosdk.RBLiveClient),
 * which the host does not have and which cannot be loaded here. build/native.sh compiles it to
 * target/native/librbvideosdk_jni.so and the tests load it from there.
 * There is no live server and no stream: a client keeps the settings it is given; start() reports, from a thread of
 * its own as the SDK does, started, then a failed login when it has no client id or user key, else logged in,
 * device connected, the video canal open and the requested video size. captureFrame() hands the observer a frame
 * of that size in one plain grey; startRecord() creates the file (an MP4 "ftyp" header, no video) and reports
 * recording started, or a create-file error; stopRecord() and stop() close it and report it stopped.
 */
#include <jni.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static JavaVM *vm;

typedef struct {
    jobject observer;                /* global ref */
    int started, width, height;
    char client_id[256], user[256], key[256];
    FILE *record;
} client_t;

typedef struct {
    jobject observer;                /* global ref, dropped by the thread */
    jobject bitmap;                  /* global ref or NULL */
    int kind, a, b, c;
} event_t;

enum { EV_START, EV_FRAME, EV_RECORDER, EV_STOPPED };

static void call(JNIEnv *env, jobject obs, const char *name, const char *sig, ...) {
    va_list args;
    jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, obs), name, sig);
    if (m == NULL || (*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        return;
    }
    va_start(args, sig);
    (*env)->CallVoidMethodV(env, obs, m, args);
    va_end(args);
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionDescribe(env);
        (*env)->ExceptionClear(env);
    }
}

static void *run_event(void *arg) {
    event_t *ev = arg;
    JNIEnv *env;
    if ((*vm)->AttachCurrentThread(vm, (void **) &env, NULL) != JNI_OK) {
        return NULL;
    }
    switch (ev->kind) {
    case EV_START:
        call(env, ev->observer, "OnClientStarted", "(I)V", 0);
        if (!ev->a) {
            call(env, ev->observer, "OnEvent", "(III)V", 1, 1, 0);           /* NETEV_LOGIN_FAIL */
            break;
        }
        call(env, ev->observer, "OnEvent", "(III)V", 1, 0, 0);               /* NETEV_LOGINED */
        call(env, ev->observer, "OnEvent", "(III)V", 1, 5, 0);               /* NETEV_CONNECTED */
        call(env, ev->observer, "OnVideoCanalOpen", "(I)V", 1);
        call(env, ev->observer, "OnVideoSizeUpdate", "(III)V", 1, ev->b, ev->c);
        break;
    case EV_FRAME:
        call(env, ev->observer, "OnFrameCaptured", "(Landroid/graphics/Bitmap;)V", ev->bitmap);
        break;
    case EV_RECORDER:
        call(env, ev->observer, "OnRecorderEvent", "(II)V", ev->a, ev->b);
        break;
    case EV_STOPPED:
        call(env, ev->observer, "OnClientStoped", "()V");
        break;
    }
    (*env)->DeleteGlobalRef(env, ev->observer);
    if (ev->bitmap != NULL) {
        (*env)->DeleteGlobalRef(env, ev->bitmap);
    }
    free(ev);
    (*vm)->DetachCurrentThread(vm);
    return NULL;
}

static void post(JNIEnv *env, client_t *c, int kind, int a, int b, int cc, jobject bitmap) {
    pthread_t t;
    event_t *ev;
    if (c->observer == NULL) {
        return;
    }
    ev = calloc(1, sizeof(event_t));
    ev->observer = (*env)->NewGlobalRef(env, c->observer);
    ev->bitmap = bitmap == NULL ? NULL : (*env)->NewGlobalRef(env, bitmap);
    ev->kind = kind;
    ev->a = a;
    ev->b = b;
    ev->c = cc;
    pthread_create(&t, NULL, run_event, ev);
    pthread_detach(t);
}

static void copy(JNIEnv *env, jstring s, char *out, size_t size) {
    const char *chars;
    out[0] = 0;
    if (s == NULL) {
        return;
    }
    chars = (*env)->GetStringUTFChars(env, s, NULL);
    strncpy(out, chars, size - 1);
    out[size - 1] = 0;
    (*env)->ReleaseStringUTFChars(env, s, chars);
}

static int close_record(client_t *c) {
    if (c->record == NULL) {
        return 0;
    }
    fclose(c->record);
    c->record = NULL;
    return 1;
}

#define CLIENT(h) ((client_t *) (intptr_t) (h))
#define FN(name) JNICALL Java_com_minonix_rbvideosdk_RBLiveClient_##name

JNIEXPORT void FN(nativeInit)(JNIEnv *env, jclass cls, jobject context) { (*env)->GetJavaVM(env, &vm); }
JNIEXPORT void FN(nativeSetCameraDevice)(JNIEnv *env, jclass cls, jint id) {}
JNIEXPORT void FN(nativeSetLogLevel)(JNIEnv *env, jclass cls, jint level) {}
JNIEXPORT void FN(nativeSetLogCallback)(JNIEnv *env, jclass cls, jobject cb) {}
JNIEXPORT void FN(nativeSetAuthCallback)(JNIEnv *env, jclass cls, jobject cb) {}

JNIEXPORT jlong FN(nativeCreateClient)(JNIEnv *env, jclass cls) {
    client_t *c = calloc(1, sizeof(client_t));
    (*env)->GetJavaVM(env, &vm);
    c->width = 640;
    c->height = 480;
    return (jlong) (intptr_t) c;
}

JNIEXPORT void FN(nativeSetObserver)(JNIEnv *env, jobject self, jlong h, jobject observer) {
    client_t *c = CLIENT(h);
    if (c->observer != NULL) {
        (*env)->DeleteGlobalRef(env, c->observer);
    }
    c->observer = observer == NULL ? NULL : (*env)->NewGlobalRef(env, observer);
}

JNIEXPORT void FN(nativeSetClientId)(JNIEnv *env, jobject self, jlong h, jstring id) {
    copy(env, id, CLIENT(h)->client_id, sizeof(CLIENT(h)->client_id));
}

JNIEXPORT void FN(nativeSetUserAuth)(JNIEnv *env, jobject self, jlong h, jstring user, jstring key) {
    copy(env, user, CLIENT(h)->user, sizeof(CLIENT(h)->user));
    copy(env, key, CLIENT(h)->key, sizeof(CLIENT(h)->key));
}

JNIEXPORT void FN(nativeSetRemoteVideoSize)(JNIEnv *env, jobject self, jlong h, jint w, jint hh) {
    if (w > 0 && hh > 0) {
        CLIENT(h)->width = w;
        CLIENT(h)->height = hh;
    }
}

JNIEXPORT void FN(nativeSetWorkMode)(JNIEnv *env, jobject self, jlong h, jint mode) {}
JNIEXPORT void FN(nativeSetPreviewRenderer)(JNIEnv *env, jobject self, jlong h, jlong r) {}
JNIEXPORT void FN(nativeSetVideoRenderer)(JNIEnv *env, jobject self, jlong h, jint peer, jlong r) {}
JNIEXPORT void FN(nativeSetServerAddress)(JNIEnv *env, jobject self, jlong h, jstring url) {}
JNIEXPORT void FN(nativeSetVideoFormat)(JNIEnv *env, jobject self, jlong h, jint f, jint min, jint max) {}
JNIEXPORT void FN(nativeSetVideoBitrate)(JNIEnv *env, jobject self, jlong h, jint kbps) {}
JNIEXPORT void FN(nativeSetEnableHwEncode)(JNIEnv *env, jobject self, jlong h, jboolean on) {}
JNIEXPORT void FN(nativeSetEnableHwDecode)(JNIEnv *env, jobject self, jlong h, jboolean on) {}
JNIEXPORT void FN(nativeSetEnableVideoSend)(JNIEnv *env, jobject self, jlong h, jboolean on) {}
JNIEXPORT void FN(nativeSetEnableVideoPlay)(JNIEnv *env, jobject self, jlong h, jboolean on) {}
JNIEXPORT void FN(nativeSetEnableAudioSend)(JNIEnv *env, jobject self, jlong h, jboolean on) {}
JNIEXPORT void FN(nativeSetEnableAudioPlay)(JNIEnv *env, jobject self, jlong h, jboolean on) {}
JNIEXPORT void FN(nativeSetMute)(JNIEnv *env, jobject self, jlong h, jboolean on) {}
JNIEXPORT void FN(nativeStopCallMode)(JNIEnv *env, jobject self, jlong h) {}
JNIEXPORT void FN(nativeSwitchCamera)(JNIEnv *env, jobject self, jlong h) {}

JNIEXPORT void FN(nativeStart)(JNIEnv *env, jobject self, jlong h) {
    client_t *c = CLIENT(h);
    int auth = c->client_id[0] != 0 && c->user[0] != 0 && c->key[0] != 0;
    c->started = auth;
    post(env, c, EV_START, auth, c->width, c->height, NULL);
}

JNIEXPORT void FN(nativeStop)(JNIEnv *env, jobject self, jlong h) {
    client_t *c = CLIENT(h);
    if (close_record(c)) {
        post(env, c, EV_RECORDER, 3, 0, 0, NULL);                            /* RECORDER_STOPED */
    }
    if (c->started) {
        c->started = 0;
        post(env, c, EV_STOPPED, 0, 0, 0, NULL);
    }
}

JNIEXPORT void FN(nativeCaptureFrame)(JNIEnv *env, jobject self, jlong h) {
    client_t *c = CLIENT(h);
    jclass bitmaps, configs;
    jobject config, bitmap;
    if (!c->started) {
        return;
    }
    bitmaps = (*env)->FindClass(env, "android/graphics/Bitmap");
    configs = (*env)->FindClass(env, "android/graphics/Bitmap$Config");
    config = (*env)->GetStaticObjectField(env, configs,
            (*env)->GetStaticFieldID(env, configs, "ARGB_8888", "Landroid/graphics/Bitmap$Config;"));
    bitmap = (*env)->CallStaticObjectMethod(env, bitmaps, (*env)->GetStaticMethodID(env, bitmaps, "createBitmap",
            "(IILandroid/graphics/Bitmap$Config;)Landroid/graphics/Bitmap;"), c->width, c->height, config);
    if ((*env)->ExceptionCheck(env)) {
        return;
    }
    (*env)->CallVoidMethod(env, bitmap, (*env)->GetMethodID(env, bitmaps, "eraseColor", "(I)V"), (jint) 0xFF808080);
    post(env, c, EV_FRAME, 0, 0, 0, bitmap);
}

JNIEXPORT void FN(nativeStartRecord)(JNIEnv *env, jobject self, jlong h, jstring filename) {
    static const unsigned char ftyp[] = {0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
                                         'i', 's', 'o', 'm'};
    client_t *c = CLIENT(h);
    char path[1024];
    close_record(c);
    copy(env, filename, path, sizeof(path));
    c->record = c->started && path[0] ? fopen(path, "wb") : NULL;
    if (c->record == NULL) {
        post(env, c, EV_RECORDER, 1, 4, 0, NULL);                            /* RECORDER_INIT_ERROR, CREATE_FILE_ERROR */
        return;
    }
    fwrite(ftyp, 1, sizeof(ftyp), c->record);
    fflush(c->record);
    post(env, c, EV_RECORDER, 2, 0, 0, NULL);                                /* RECORDER_STARTED */
}

JNIEXPORT void FN(nativeStopRecord)(JNIEnv *env, jobject self, jlong h) {
    client_t *c = CLIENT(h);
    if (close_record(c)) {
        post(env, c, EV_RECORDER, 3, 0, 0, NULL);                            /* RECORDER_STOPED */
    }
}

JNIEXPORT void FN(nativeFree)(JNIEnv *env, jobject self, jlong h) {
    client_t *c = CLIENT(h);
    if (c == NULL) {
        return;
    }
    close_record(c);
    if (c->observer != NULL) {
        (*env)->DeleteGlobalRef(env, c->observer);
    }
    free(c);
}
