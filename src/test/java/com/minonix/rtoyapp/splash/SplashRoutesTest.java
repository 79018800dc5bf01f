/*
 * Checks where the splash screen routes once its countdown runs out, in three account states:
 * logged out, logged in with no device and logged in with a device. setUp starts the local
 * CloudStubServer, tearDown stops it, and each test sets up its account state on the server and
 * through the login screen before launching the splash.
 */
package com.minonix.rtoyapp.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.minonix.rtoyapp.AppRun;
import com.minonix.rtoyapp.JobRun;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.account.ui.activity.PreLoginActivity;
import com.minonix.rtoyapp.bind.ui.activity.PreAddPuddingActivity;
import com.minonix.rtoyapp.home.ui.activity.HomePageActivity;
import com.minonix.rtoyapp.splash.ui.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import cloudstub.CloudStubServer;

/** The start and the splash's three routes: logged out, logged in with no device, logged in with a device. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SplashRoutesTest {

    private static final String PHONE = "13800000011";

    @Before
    public void setUp() throws Exception {
        AppRun.startServer();
    }

    @After
    public void tearDown() {
        AppRun.stopServer();
    }

    /** Launches the splash, lets its countdown run out and opens the screen it routes to. */
    private Activity splashRoute() throws Exception {
        // getNextStartedActivity removes each entry it returns, so this empty loop drains the
        // starts made by earlier screens; after that, the only start recorded is the splash's
        // route.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drops what the earlier screens started
        }
        Activity splash = AppRun.launch(SplashActivity.class, new Intent());
        // The 4000 settle lets the countdown run out; isFinishing confirms the splash has left
        // before its route is opened.
        AppRun.settle(4000);
        assertTrue(splash.isFinishing());
        return AppRun.follow(splash);
    }

    @Test
    public void startReachesPreLoginWithItsButtons() throws Exception {
        Activity shown = splashRoute();
        assertEquals(PreLoginActivity.class, shown.getClass());
        List<String> texts = AppRun.texts(shown);
        assertTrue(texts.toString(), texts.contains(shown.getString(R.string.account_login))
                && texts.contains(shown.getString(R.string.title_register)));
    }

    @Test
    public void loggedInWithoutDeviceReachesPreAddPudding() throws Exception {
        // Logged in with no device bound, the splash routes to the add-device screen.
        JobRun.register(PHONE);
        JobRun.logInOnScreen(PHONE);
        Activity shown = splashRoute();
        assertEquals(PreAddPuddingActivity.class, shown.getClass());
        assertTrue(AppRun.texts(shown).size() > 0);
    }

    @Test
    public void loggedInWithDeviceReachesHomePage() throws Exception {
        JobRun.register(PHONE);
        // The bound device's name "Toy" must appear on the home page it routes to.
        CloudStubServer.bindDevice(PHONE, "dev-1", "Toy");
        JobRun.logInOnScreen(PHONE);
        Activity shown = splashRoute();
        assertEquals(HomePageActivity.class, shown.getClass());
        assertTrue(AppRun.texts(shown).toString(), AppRun.texts(shown).contains("Toy"));
    }
}
