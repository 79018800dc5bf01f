package com.minonix.rtoyapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.minonix.rtoyapp.account.presenter.LoginActivityPresenterImpl;
import com.minonix.rtoyapp.account.ui.activity.LoginActivity;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.view.CustomEditText;
import com.minonix.sdk.account.LoginManager;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Scanner;

import butterknife.internal.DebouncingOnClickListener;
import cloudstub.CloudStubServer;

/** Test helper for the jobs: a fresh process, accounts registered and logged in as the app does, the stand-in's state, taps. */
public final class JobRun {

    /**
     * Used by the no-argument logIn and by device(); each test's fresh server makes reusing them
     * safe.
     */
    public static final String PHONE = "13800000001";
    public static final String DEVICE = "dev-1";
    public static final String PASSWORD = "secret12";

    private JobRun() {
    }

    /**
     * Starts the next test as a fresh process would: logged out (the login is kept in a static field too),
     * Butter Knife's click debounce open (an earlier test may end between a click and its re-enable), and
     * FileProvider without the roots of the first app it saw (each test's app has its own directories).
     */
    public static void freshProcess() throws Exception {
        // Without this, a login left in the static field from an earlier test would count as
        // logged in.
        AccountUtil.clearCache();
        // A private static field inside Butter Knife; if it is absent, getDeclaredField throws
        // NoSuchFieldException.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        // FileProvider keeps its path strategies in a static cache. A stale entry would point at
        // the directories of an earlier test's app.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Registers the phone at the stand-in with the code it sent, through the sdk calls the register screen uses. */
    public static void register(String phone) throws Exception {
        LoginManager login = new LoginManager(RuntimeEnvironment.getApplication());
        Reply sent = new Reply();
        login.sendValidCode(phone, "regist-phone", sent);
        // The code is read with codeFor only after the send request has been answered without
        // error.
        sent.ok();
        Reply registered = new Reply();
        login.register(phone, PASSWORD, CloudStubServer.codeFor(phone), registered);
        registered.ok();
    }

    /** Registers PHONE, binds DEVICE to it and logs in through LoginActivity; returns the home page. */
    public static Activity logIn() throws Exception {
        register(PHONE);
        // Binding before login gives the account a device, so the login routes to the home page.
        CloudStubServer.bindDevice(PHONE, DEVICE, "Toy");
        return logInOnScreen(PHONE);
    }

    /** Types the phone and password into LoginActivity and taps log in; returns the screen it opens, or null. */
    public static Activity logInOnScreen(String phone) throws Exception {
        LoginActivity login = AppRun.launch(LoginActivity.class, new Intent());
        ((CustomEditText) login.findViewById(R.id.phone)).inputEditText.setText(phone);
        ((CustomEditText) login.findViewById(R.id.pwd)).inputEditText.setText(PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        // Waits at most 30 × 200 ms of settle. peek leaves the intent in place, so follow can
        // still take it.
        for (int i = 0; i < 30 && shadowOf(login).peekNextStartedActivity() == null; i++) {
            AppRun.settle(200);
        }
        return AppRun.follow(login);
    }

    /** Registers the phone at the stand-in, binds "dev-" + phone to it and logs in through the login screen's presenter. */
    public static void logIn(String phone) throws Exception {
        // E.g. phone "13800000022" binds device "dev-13800000022".
        logIn(phone, "dev-" + phone);
    }

    /** Registers the phone at the stand-in, binds the device to it and logs in through the login screen's presenter. */
    public static void logIn(String phone, String device) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        register(phone);
        CloudStubServer.bindDevice(phone, device, "Toy");
        // Goes through the presenter, with no login screen; the result is seen only through
        // AccountUtil.
        new LoginActivityPresenterImpl(context).login(phone, PASSWORD, "");
        // Waits at most 200 × 50 ms of settle before the assertion below.
        for (int i = 0; i < 200 && !loggedIn(device); i++) {
            AppRun.settle(50);
        }
        assertTrue("not logged in", loggedIn(device));
    }

    private static boolean loggedIn(String device) {
        // isLogin alone is not enough: both the master id and the current master id must already
        // be the bound device.
        return AccountUtil.isLogin() && device.equals(AccountUtil.getMasterId())
                && device.equals(AccountUtil.getCurrentMasterId());
    }

    /** Taps a view as a user does: the click, then the main looper (Butter Knife lets one click through per frame). */
    public static void tap(View view) {
        view.performClick();
        // idle runs what the click posted, including the task that re-opens Butter Knife's
        // debounce for the next tap.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Checks that the view is shown on the screen with a size, as a user needs it to see and tap it; returns it. */
    public static View shown(View view) {
        // isShown needs the view and all its ancestors visible and attached. A zero size means it
        // was never laid out.
        assertTrue(view + " not shown", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        return view;
    }

    /** The stand-in's state (/stub/state data). */
    public static JsonObject state() throws Exception {
        try (InputStream in = new URL(CloudStubServer.getUrl() + "/stub/state").openStream();
             Scanner s = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A")) {
            return JsonParser.parseString(s.next()).getAsJsonObject().getAsJsonObject("data");
        }
    }

    /** The stand-in's state of DEVICE. */
    public static JsonObject device() throws Exception {
        // Null when the state holds no entry for DEVICE.
        return state().getAsJsonObject("devices").getAsJsonObject(DEVICE);
    }

    /** The first shown view under root whose text is the given one, or null. */
    public static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Depth first in layout order, skipping hidden subtrees, so the first match is the topmost
        // shown one.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = withText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the nearest clickable view that holds the given text. */
    public static void tapText(View root, String text) {
        View view = withText(root, text);
        // The text must be shown and sit inside a clickable view; otherwise view becomes null or
        // the climb leaves the view tree.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        tap(view);
    }
}
