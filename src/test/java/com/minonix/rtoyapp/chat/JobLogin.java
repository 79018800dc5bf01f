package com.minonix.rtoyapp.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.minonix.basic.bean.ResultSupport;
import com.minonix.basic.net.ResultListener;
import com.minonix.rtoyapp.AppRun;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.account.ui.activity.LoginActivity;
import com.minonix.rtoyapp.view.CustomEditText;
import com.minonix.sdk.account.LoginManager;

import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import cloudstub.CloudStubServer;

/** Test helper for the alarm, chat, member and message jobs: an account with a bound device, logged in on the login screen. */
public final class JobLogin {

    public static final String PHONE = "13800000001";
    public static final String DEVICE = "dev-1";

    private JobLogin() {
    }

    /** Registers the phone at the stand-in with the code it sent. */
    public static void register(String phone) throws Exception {
        LoginManager login = new LoginManager(RuntimeEnvironment.getApplication());
        ResultListener<Object> ignore = new ResultListener<Object>() {
            @Override
            public void onSuccess(ResultSupport result) {
            }

            @Override
            public void onError(int code, String message) {
            }
        };
        login.sendValidCode(phone, "regist-phone", ignore);
        for (int i = 0; i < 40 && CloudStubServer.codeFor(phone) == null; i++) {
            AppRun.settle(50);
        }
        login.register(phone, "secret12", CloudStubServer.codeFor(phone), ignore);
        AppRun.settle(400);
    }

    /** Registers PHONE, binds DEVICE to it and logs in through LoginActivity; returns the home page. */
    public static Activity logIn() throws Exception {
        register(PHONE);
        CloudStubServer.bindDevice(PHONE, DEVICE, "Toy");
        LoginActivity login = AppRun.launch(LoginActivity.class, new Intent());
        ((CustomEditText) login.findViewById(R.id.phone)).inputEditText.setText(PHONE);
        ((CustomEditText) login.findViewById(R.id.pwd)).inputEditText.setText("secret12");
        login.findViewById(R.id.btn_login).performClick();
        for (int i = 0; i < 30 && shadowOf(login).peekNextStartedActivity() == null; i++) {
            AppRun.settle(200);
        }
        return AppRun.follow(login);
    }

    /** Taps a view as a user does: the click, then the main looper (Butter Knife lets one click through per frame). */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The stand-in's state (/stub/state). */
    public static JsonObject state() throws Exception {
        try (InputStream in = new URL(CloudStubServer.getUrl() + "/stub/state").openStream()) {
            return JsonParser.parseString(new Scanner(in, "UTF-8").useDelimiter("\\A").next())
                    .getAsJsonObject().getAsJsonObject("data");
        }
    }

    public static JsonObject device() throws Exception {
        return state().getAsJsonObject("devices").getAsJsonObject(DEVICE);
    }

    /** The first shown view under root whose text is the given one, or null. */
    public static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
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
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        tap(view);
    }
}
