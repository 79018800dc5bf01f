// Stand-in for the Getui push SDK's PushManager (com.igexin.sdk), not the real library.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

/**
 * Push client set-up. This stand-in has no push connection: it keeps what it is given and logs
 * through the debug logger. Like the SDK, it hands the registered service this install's client
 * id (made here, once per process); no message ever arrives from it.
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private Context context;
    private IUserLoggerInterface logger;
    private final String clientId = "cid-" + UUID.randomUUID().toString().replace("-", "");

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context) {
        this.context = context.getApplicationContext();
        log("initialize: no push service in this build");
    }

    /** Starts the app's receiver service with the client id, as the SDK does once it has one. */
    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        log("registerPushIntentService: " + service.getName());
        context.startService(new Intent(context, service).putExtra(GTIntentService.EXTRA_CLIENT_ID, clientId));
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
