package com.minonix.rtoyapp;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.minonix.basic.bean.ResultSupport;
import com.minonix.basic.net.ResultListener;
import com.minonix.rtoyapp.account.presenter.LoginActivityPresenterImpl;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.sdk.account.LoginManager;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import cloudstub.CloudStubServer;

/** Test helper for the video, motion, picture book, VIP and push jobs: a user with a device, logged in as the app does. */
public final class MediaRun {

    private MediaRun() {
    }

    /** Registers the phone at the stand-in, binds a device to it and logs in through the login screen's presenter. */
    public static void logIn(String phone) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LoginManager login = new LoginManager(context);
        await(listener -> login.sendValidCode(phone, "regist-phone", listener));
        await(listener -> login.register(phone, "secret12", CloudStubServer.codeFor(phone), listener));
        CloudStubServer.bindDevice(phone, "dev-" + phone, "Toy");
        new LoginActivityPresenterImpl(context).login(phone, "secret12", "");
        for (int i = 0; i < 100 && !("dev-" + phone).equals(AccountUtil.getMasterId()); i++) {
            AppRun.settle(50);
        }
        assertTrue("not logged in", AccountUtil.isLogin() && ("dev-" + phone).equals(AccountUtil.getMasterId()));
    }

    /** The stand-in's state (/stub/state data). */
    public static JsonObject state() throws Exception {
        try (InputStream in = new URL(CloudStubServer.getUrl() + "/stub/state").openStream();
             Scanner s = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A")) {
            return JsonParser.parseString(s.next()).getAsJsonObject().getAsJsonObject("data");
        }
    }

    interface Call {
        void run(ResultListener<Object> listener);
    }

    private static void await(Call call) throws Exception {
        final Object[] done = new Object[1];
        call.run(new ResultListener<Object>() {
            @Override
            public void onSuccess(ResultSupport result) {
                done[0] = result;
            }

            @Override
            public void onError(int errCode, String errMessage) {
                done[0] = errCode + " " + errMessage;
            }
        });
        for (int i = 0; i < 100 && done[0] == null; i++) {
            AppRun.settle(50);
        }
        assertTrue("failed: " + done[0], done[0] instanceof ResultSupport);
    }
}
