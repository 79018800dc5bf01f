package com.minonix.rbvideosdk;

import android.graphics.Bitmap;

import com.minonix.rbvideosdk.videorender.VideoRenderer;

/**
 * Java wrapper around one native client. Static methods configure the whole SDK, and instance
 * methods act on the native client this object created.
 */
public class RBLiveClient {

    public static final int CAMERA_FRONT = 0;
    public static final int CAMERA_BACK = 1;

    // work mode
    public static final int MODE_SERVER = 0x1;
    /**
     * The two modes are distinct single-bit values. setWorkMode passes them to native code as
     * given.
     */
    public static final int MODE_CLIENT = 0x2;

    // client open error reason
    public static final int CLIENT_START_SUCCESS = 0x0;
    public static final int CLIENT_START_ERROR = 0x1;

    // event type
    public static final int NET_EVENT = 0x1;
    public static final int CLIENT_EVENT = 0x2;

    // net events
    public static final int NETEV_LOGINED = 0x0;
    public static final int NETEV_LOGIN_FAIL = 0x1;
    public static final int NETEV_LOGIN_TIMEOUT = 0x2;
    public static final int NETEV_DEVICE_OFFLINE = 0x3;
    public static final int NETEV_UID_ERROR = 0x4;
    public static final int NETEV_CONNECTED = 0x5;
    public static final int NETEV_DISCONNECTED = 0x6;
    public static final int NETEV_NETWORK_ERROR = 0x7;
    public static final int NETEV_UNKOWN_ERROR = 0x8;

    // client events
    public static final int CLIENTEV_RECV_DATA_BEGIN = 0x1;
    public static final int CLIENTEV_REMOTE_BUSY = 0x2;
    public static final int CLIENTEV_REMOTE_HANGUP = 0x3;
    public static final int CLIENTEV_REQUEST_MICROPHONE = 0x4;
    public static final int CLIENTEV_RELEASE_MICROPHONE = 0x5;
    public static final int CLIENTEV_REQUEST_CAMERA = 0x6;
    public static final int CLIENTEV_RELEASE_CAMERA = 0x7;
    public static final int CLIENTEV_CLIENTS_NUM_CHANGE = 0x8;
    public static final int CLIENTEV_VIDEORES_LOCKED = 0x9;

    // video recorder state
    public static final int RECORDER_INIT_ERROR = 0x1;
    public static final int RECORDER_UNKNOWN_ERROR = 0x1;
    public static final int RECORDER_STARTED = 0x2;
    public static final int RECORDER_STOPED = 0x3;
    public static final int CREATE_FILE_ERROR = 0x4;
    public static final int FILE_OUTPUT_ERROR = 0x4;

    // auth code
    public static final int AUTH_REJECT = 0x0;
    public static final int AUTH_GRANTED = 0x1;
    public static final int AUTH_BYPASS = 0x2;

    // timeout event
    public static final int WAITING_VIDEO_TIMEOUT = 0x2;
    public static final int VIDEO_STREAM_ERROR = 0x3;

    // log levels
    public static final int LOG_LEVEL_NONE = -1;
    public static final int LOG_LEVEL_NORMAL = 0;
    public static final int LOG_LEVEL_DEBUG = 1;
    public static final int LOG_LEVEL_VERBOS = 2;

    // native class instance
    public long nativeClient = 0;

    static {
        // Runs once when the class is loaded, before any native method here can be called. If the
        // library cannot be found, class loading fails and no part of this class is usable.
        System.loadLibrary("rbvideosdk_jni");
    }

    /**
     * Registered SDK-wide through setAuthCallback, and consulted when a peer connects to the live
     * server. The returned value should be one of the AUTH_ constants.
     */
    public interface RBAuthCallback {
        /**
         * check if the inputed username and user key is acceptable
         * 
         * @param username
         * @param userkey
         * @return auth result, AUTH_GRANTED/AUTH_REJECT
         */
        public int OnCheckUserAuth(String username, String userkey);
    }

    public interface RBLogCallback {
        public void OnNativeLog(String msg);
    }

    /**
     * Receives notifications for one client, set through setObserver. Event and status arguments
     * take the constants declared above.
     */
    public interface ClientObserver {
        public void OnClientStarted(int status);

        public void OnClientStoped();

        public void OnRecorderEvent(int event, int status);

        public void OnVideoCanalOpen(int uid);

        public void OnVideoCanalClose(int uid);

        public void OnVideoSizeUpdate(int uid, int width, int height);

        /**
         * type is NET_EVENT or CLIENT_EVENT. event is a code from the matching group.
         */
        public void OnEvent(int type, int event, int param);

        /**
         * Delivers the result of captureFrame as a Bitmap.
         */
        public void OnFrameCaptured(Bitmap bitmap);
    }

    /**
     * New RBLiveClient backed by a newly created native client.
     */
    public RBLiveClient() {
        // Each new object creates its own native client. Objects do not share one, so each must be
        // released through free().
        nativeClient = nativeCreateClient();
    }

    /**
     * free this RBLiveClient, must be called before the object is destroy.
     */
    public void free() {
        // Releases the native client behind nativeClient. The field keeps its value afterwards, so
        // later instance calls still pass the same handle to native code.
        nativeFree(nativeClient);
    }

    // ----------------------------------------------------
    // class methods.
    // ----------------------------------------------------

    /**
     * init this sdk, this must be called before use any sdk function
     * 
     * @param context the application context
     */
    public static native void nativeInit(Object context);

    /**
     * get camera device num.
     *
     * @return camera device num.
     */
    public static int getCameraCount() {
        // Answered on the Java side by CameraEnumerationAndroid rather than by the native library.
        return CameraEnumerationAndroid.getDeviceCount();
    }

    /**
     * set which camera device to be used for recording.
     *
     * @param deviceId - the camera device to use
     */
    public static void setCameraDevice(int deviceId) {
        // Static, so the choice applies SDK-wide rather than to one client instance.
        nativeSetCameraDevice(deviceId);
    }

    /**
     * set native log callback
     * 
     * @param cb log callback
     */
    public static void setLogCallBack(RBLogCallback cb) {
        nativeSetLogCallback(cb);
    }

    /**
     * set auth callback, called when a peer connects to the live server
     * 
     * @param cb auth callback api realization
     */
    public static void setAuthCallback(RBAuthCallback cb) {
        nativeSetAuthCallback(cb);
    }

    /**
     * set which camera device to be used for recording.
     *
     * @param deviceId - the camera device to use
     */
    public static native void nativeSetCameraDevice(int deviceId);

    /**
     * set the log level of this sdk
     * 
     * @param level log levels
     */
    public static native void nativeSetLogLevel(int level);

    /**
     * set native log callback
     * 
     * @param cb log callback
     */
    public static native void nativeSetLogCallback(RBLogCallback cb);

    /**
     * set auth callback, called when a peer connects to the live server
     * 
     * @param cb auth callback api realization
     */
    public static native void nativeSetAuthCallback(RBAuthCallback cb);

    /**
     * create a native client
     * 
     * @return client pointer
     */
    public static native long nativeCreateClient();

    // ----------------------------------------------------
    // instance methods.
    // ----------------------------------------------------
    /**
     * set client observer, get notified when an event occur
     * 
     * @param observer
     */
    public void setObserver(ClientObserver observer) {
        nativeSetObserver(nativeClient, observer);
    }

    /**
     * set client work mode {@link #MODE_CLIENT}/{@link #MODE_SERVER}
     * 
     * @param mode
     */
    public void setWorkMode(int mode) {
        nativeSetWorkMode(nativeClient, mode);
    }

    /**
     * set client id, if the client work as a server, it will be the server's unique id, or else, it's make a distinction
     * between client.
     * 
     * @param id client id
     */
    public void setClientId(String id) {
        // In MODE_SERVER this is the server's unique id. In MODE_CLIENT it only tells clients
        // apart.
        nativeSetClientId(nativeClient, id);
    }

    /**
     * set the render of preview video
     *
     * @param renderer is an instance of videorenders
     */
    public void setPreviewRenderer(VideoRenderer renderer) {
        // A null renderer is sent to native code as handle 0. Otherwise the renderer's own native
        // handle is passed.
        long rendererPtr = 0;
        if(renderer != null){
            rendererPtr = renderer.nativeRenderer();
        }
        nativeSetPreviewRenderer(nativeClient, rendererPtr);
    }

    /**
     * set the render of remote video stream
     *
     * @param peerId is uid of a remote peer
     * @param renderer is an instance of videorenders
     */
    public void setVideoRenderer(int peerId, VideoRenderer renderer) {
        // As with the preview renderer, null becomes handle 0. The handle applies only to the peer
        // given by peerId.
        long rendererPtr = 0;
        if(renderer != null){
            rendererPtr = renderer.nativeRenderer();
        }
        nativeSetVideoRenderer(nativeClient, peerId, rendererPtr);
    }

    /**
     * set the address of live server
     * 
     * @param url server's url
     */
    public void setServerAddress(String url) {
        nativeSetServerAddress(nativeClient, url);
    }

    /**
     * set the name and key of this client
     * 
     * @param username
     * @param key
     */
    public void setUserAuth(String username, String key) {
        nativeSetUserAuth(nativeClient, username, key);
    }

    /**
     * format is passed to native code as given. minfps and maxfps bound the frame rate range.
     */
    public void setVideoFormat(int format, int minfps, int maxfps) {
        nativeSetVideoFormat(nativeClient, format, minfps, maxfps);
    }

     /**
     * set remote video's output size
     */
    public void setRemoteVideoSize(int width, int height) {
        nativeSetRemoteVideoSize(nativeClient, width, height);
    }

    /**
     * output a snapshot .
     * 
     */
    public void captureFrame() {
        nativeCaptureFrame(nativeClient);
    }

    /**
     * set the bitrate of video stream
     * 
     * @param kbps
     */
    public void setVideoBitrate(int kbps) {
        nativeSetVideoBitrate(nativeClient, kbps);
    }

    /**
     * set hardware encoed, if presented
     * 
     * @param enable
     */
    public void setEnableHwEncode(boolean enable) {
        nativeSetEnableHwEncode(nativeClient, enable);
    }

    /**
     * set hardware decoed, if presented
     * 
     * @param enable
     */
    public void setEnableHwDecode(boolean enable) {
        nativeSetEnableHwDecode(nativeClient, enable);
    }

    /**
     * set whether to send the video stream
     * 
     * @param enable
     */
    public void setEnableVideoSend(boolean enable) {
        nativeSetEnableVideoSend(nativeClient, enable);
    }

    /**
     * set whether to play the received video stream
     * 
     * @param enable
     */
    public void setEnableVideoPlay(boolean enable) {
        nativeSetEnableVideoPlay(nativeClient, enable);
    }

    /**
     * set whether start sending audio stream frame
     * 
     * @param enable
     */
    public void setEnableAudioSend(boolean enable) {
        nativeSetEnableAudioSend(nativeClient, enable);
    }

    /**
     * set whether to play back the received audio stream
     * 
     * @param enable
     */
    public void setEnableAudioPlay(boolean enable) {
        nativeSetEnableAudioPlay(nativeClient, enable);
    }

    /**
     * mute the mike
     * 
     * @param on
     */
    public void setMute(boolean on) {
        nativeSetMute(nativeClient, on);
    }

    /**
     * start this client
     */
    public void start() {
        nativeStart(nativeClient);
    }

    /**
     * stop this client
     */
    public void stop() {
        nativeStop(nativeClient);
    }

    /**
     * if client works as a client, could call this method to stop calling a server.
     */
    public void stopCallMode() {
        nativeStopCallMode(nativeClient);
    }

    /**
     * start recording
     */
    public void startRecord(String filename) {
        nativeStartRecord(nativeClient, filename);
    }

    /**
     * stop recording
     */
    public void stopRecord() {
        nativeStopRecord(nativeClient);
    }

    /**
    * switch camera device(front/back) 
    */
    public void switchCamera() {
        nativeSwitchCamera(nativeClient);
    }

    // ----------------------------------------------------
    // native methods
    // ----------------------------------------------------
    private native void nativeSetObserver(long client, ClientObserver observer);

    private native void nativeSetWorkMode(long client, int mode);

    private native void nativeSetClientId(long client, String id);

    private native void nativeSetPreviewRenderer(long client, long renderer);

    private native void nativeSetRemoteVideoSize(long client,int w, int h);

    private native void nativeSetVideoRenderer(long client, int peerId, long renderer);

    private native void nativeSetServerAddress(long client, String url);

    private native void nativeSetUserAuth(long client, String username, String key);

    private native void nativeSetVideoFormat(long client, int format, int minfps, int maxfps);

    private native void nativeCaptureFrame(long client);

    private native void nativeSetVideoBitrate(long client, int bitrate);

    private native void nativeSetEnableHwEncode(long client, boolean enable);

    private native void nativeSetEnableHwDecode(long client, boolean enable);

    private native void nativeSetEnableVideoSend(long client, boolean enable);

    private native void nativeSetEnableVideoPlay(long client, boolean enable);

    private native void nativeSetEnableAudioSend(long client, boolean enable);

    private native void nativeSetEnableAudioPlay(long client, boolean enable);

    private native void nativeSetMute(long client, boolean on);

    private native void nativeStart(long client);

    private native void nativeStop(long client);

    private native void nativeStopCallMode(long client);

    private native void nativeStartRecord(long client, String filename);

    private native void nativeStopRecord(long client);

    private native void nativeFree(long client);

    private native void nativeSwitchCamera(long client);
}
