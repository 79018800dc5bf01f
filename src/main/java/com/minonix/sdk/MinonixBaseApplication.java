package com.minonix.sdk;

import com.minonix.appcommon.BaseApplication;
import com.minonix.basic.net.HttpRequest;

/**
 * SDK application base: sets up the shared HTTP client once the application exists.
 */
public class MinonixBaseApplication extends BaseApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs after super.onCreate(), so the base application setup comes first.
        HttpRequest.init(this);
    }
}
