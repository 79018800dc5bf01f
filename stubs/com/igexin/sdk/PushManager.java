// Stand-in for the Getui push SDK's PushManager (com.igexin.sdk), not the real library.
package com.igexin.sdk;

import android.content.Context;

/**
 * Push client set-up. This stand-in has no push connection: it keeps what it is given and logs
 * through the debug logger; no client id or message ever arrives from it.
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private Context context;
    private IUserLoggerInterface logger;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        this.context = context.getApplicationContext();
        log("initialize: no push service in this build");
    }

    public void setDebugLogger(Context context, IUserLoggerInterface logger) {
        this.logger = logger;
    }

    private void log(String message) {
        if (logger != null) {
            logger.log(message);
        }
    }
}
