package com.minonix.appcommon;

import android.app.Application;

/**
 * Application base that keeps the running instance in mApp for code without a Context at hand.
 */
public class BaseApplication extends Application {

    public static BaseApplication mApp;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stays null until this runs, so static readers such as DataCleanManager need onCreate to
        // have run first.
        mApp = this;
    }
}
