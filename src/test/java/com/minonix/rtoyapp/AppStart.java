/*
 * Runs the app once under Robolectric, with native graphics, against the CloudStubServer that
 * AppRun starts before the test and stops after it, and reports where a launch ends up. The
 * activity to open comes from the start.activity system property and defaults to SplashActivity.
 * start.extras supplies comma-separated key=value intent extras. A splash launch gets four seconds
 * of looper time and is then followed to the activity it started. The reached activity's class
 * name and texts are printed, and a PNG of it is written under target/start/.
 */
package com.minonix.rtoyapp;

import android.app.Activity;
import android.content.Intent;

import com.minonix.rtoyapp.splash.ui.activity.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;

/**
 * The start (build/start.sh): the app under Robolectric against the cloud stand-in, from SplashActivity
 * (or the activity in -Dstart.activity, with -Dstart.extras=key=value,...) to the screen it reaches;
 * prints that activity and its texts and writes its picture to target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @After
    public void tearDown() {
        AppRun.stopServer();
    }

    @Test
    public void start() throws Exception {
        AppRun.startServer();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));   // players open their sounds as on a device
        String name = System.getProperty("start.activity", "");
        // A name starting with "com." is used as it stands; any other name gets the app package
        // prefix, so alarm_v1.ui.AlarmListActivity resolves to
        // com.minonix.rtoyapp.alarm_v1.ui.AlarmListActivity.
        Class<?> type = Class.forName(name.isEmpty() ? SplashActivity.class.getName()
                : name.startsWith("com.") ? name : "com.minonix.rtoyapp." + name);
        Intent intent = new Intent();
        // An unset property splits into one empty string, which the contains check skips, as it
        // skips any piece without '='. Values are typed by their text: count=3 becomes an int
        // extra, from=true a boolean, and anything else a String.
        for (String pair : System.getProperty("start.extras", "").split(",")) {
            if (pair.contains("=")) {
                // The split is at the first '=', so any later '=' signs stay in the value; a=b=c
                // gives key a and value b=c.
                String key = pair.substring(0, pair.indexOf('=')), value = pair.substring(pair.indexOf('=') + 1);
                if (value.matches("-?\\d+")) {
                    intent.putExtra(key, Integer.parseInt(value));
                } else if (value.equals("true") || value.equals("false")) {
                    intent.putExtra(key, Boolean.parseBoolean(value));
                } else {
                    intent.putExtra(key, value);
                }
            }
        }
        Activity shown = AppRun.launch(type.asSubclass(Activity.class), intent);
        // Only a splash launch is waited on and followed; any other activity is reported as it was
        // launched.
        if (shown instanceof SplashActivity) {
            AppRun.settle(4000);
            shown = AppRun.follow(shown);
        }
        System.out.println("START activity: " + shown.getClass().getName());
        for (String text : AppRun.texts(shown)) {
            System.out.println("START text: " + text);
        }
        File png = AppRun.picture(shown, new File("target/start/" + shown.getClass().getSimpleName() + ".png"));
        System.out.println("START picture: " + png.getAbsolutePath());
    }
}
