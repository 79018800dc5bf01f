package com.minonix.rtoyapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minonix.rtoyapp.utils.SerialUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import cloudstub.CloudStubServer;

/** Test helper: the cloud stand-in on the port the build reserved, and an app run the way a user sees it. */
public final class AppRun {

    private AppRun() {
    }

    /**
     * Starts a fresh stand-in on the host that the app's setting (rtoy.host) names, and drops the stored
     * objects that SerialUtil keeps in static fields, which outlive one test's app (its files do not).
     */
    public static void startServer() throws Exception {
        // getFields reaches only public fields, inherited ones included. Static finals are skipped
        // because Field.set throws on them, so per-test state must not live in one.
        for (Field field : SerialUtil.class.getFields()) {
            if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                field.set(null, null);
            }
        }
        // Any server left running by an earlier test is stopped before start binds the same port
        // again.
        CloudStubServer.stop();
        CloudStubServer.reset();
        String host = System.getProperty("rtoy.host");
        // The port is the text after the last colon, so a value ending in ":8080" starts on 8080.
        // A missing property throws NullPointerException, and a value with no port fails in
        // parseInt.
        CloudStubServer.start(Integer.parseInt(host.substring(host.lastIndexOf(':') + 1)));
    }

    public static void stopServer() {
        CloudStubServer.stop();
    }

    /** Runs the main looper for the given time, letting background requests come back. */
    public static void settle(long millis) throws InterruptedException {
        // The loop always runs at least once, even for 0. Each round advances looper time by 100
        // ms but sleeps only 20 ms of real time, so 1500 ms of settle gives about 7.5 s of looper
        // time.
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    /** Opens the activity as the app would, the user having granted the permissions that the app asks for. */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Grants every permission the manifest requests, so the app's runtime checks pass without
        // a prompt.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // setup drives create, start, resume and makes the window visible before the settle.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        settle(1500);
        return controller.get();
    }

    /** The activity that this one started last, opened with its intent, or null. */
    public static Activity follow(Activity from) throws Exception {
        // getNextStartedActivity removes the intent it returns, so a second call sees the next one
        // or null.
        Intent next = shadowOf(from).getNextStartedActivity();
        // Null when nothing was started, or when the intent names no component.
        if (next == null || next.getComponent() == null) {
            return null;
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return launch(type, next);
    }

    /** The texts of the shown TextViews (buttons and edits included), in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not VISIBLE hides its whole subtree, so its children are skipped too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty texts are left out, so the list holds only what a user can read.
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static File picture(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Each side is at least 1, because createBitmap rejects a zero size for a window not yet
        // laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The file must have a parent directory in its path, or getParentFile is null; the result
        // of mkdirs is not checked.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
