/*
 * Wraps android.util.Log so that messages are written only when logging is switched on, either at
 * runtime through setLoggable or by the system log property checked into DEBUG. Most methods pass
 * the text through formatMessage, which appends the class, method, file and line of the first
 * stack frame outside LogUtils. Calls without a tag argument use the shared TAG. TAG, DEBUG and
 * LOGGABLE are public static state shared by every caller, and setTag keeps DEBUG in step with a
 * new tag.
 */
package com.minonix.appcommon.util;

import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class LogUtils {
    /**
     * Default tag for the overloads without a tag argument; change it through setTag so that DEBUG
     * is recomputed for the new tag.
     */
    public static String TAG = "LogUtils";
    /**
     * usage:
     * adb shell setprop log.tag.<TAG> <LEVEL>
     * <LEVEL> can be VERBOSE, DEBUG, INFO, WARN, ERROR, ASSERT, or SUPPRESS
     */
    public static boolean DEBUG = Log.isLoggable(TAG, Log.VERBOSE);
    /**
     * Runtime switch set by setLoggable; output is enabled when either this or DEBUG is true.
     */
    public static boolean LOGGABLE = false;

    public static void d(String tag, String message) {
        if (LOGGABLE || DEBUG) {
            Log.d(tag, formatMessage(message));
        }
    }

    public static void e(String tag, String message) {
        if (LOGGABLE || DEBUG) {
            Log.e(tag, formatMessage(message));
        }
    }

    public static void i(String tag, String message) {
        if (LOGGABLE || DEBUG) {
            Log.i(tag, formatMessage(message));
        }
    }

    public static void w(String tag, String message) {
        if (LOGGABLE || DEBUG) {
            Log.w(tag, formatMessage(message));
        }
    }

    public static void v(String message) {
        if (LOGGABLE || DEBUG) {
            Log.v(TAG, formatMessage(message));
        }
    }

    public static void e(String message) {
        if (LOGGABLE || DEBUG) {
            Log.e(TAG, formatMessage(message));
        }
    }

    public static void i(String message) {
        if (LOGGABLE || DEBUG) {
            Log.i(TAG, formatMessage(message));
        }
    }

    public static void w(String message) {
        if (LOGGABLE || DEBUG) {
            Log.w(TAG, formatMessage(message));
        }
    }


    public static void wtf(String message) {
        if (LOGGABLE || DEBUG) {
            Log.wtf(TAG, formatMessage(message));
        }
    }

    /**
     * Writes format unchanged, without formatMessage, so no caller suffix is added whatever
     * appendCallerName holds.
     */
    public static void d(String tag, String format, boolean appendCallerName) {
        if (LOGGABLE || DEBUG) {
            Log.d(tag, format);
        }
    }

    public static void d(String message) {
        if (LOGGABLE || DEBUG) {
            Log.d(TAG, formatMessage(message));
        }
    }

    public static void e(String tag, String message, Throwable t) {
        if (LOGGABLE || DEBUG) {
            Log.e(tag, formatMessage(message), t);
        }
    }

    public static void w(String tag, String message, Throwable t) {
        if (LOGGABLE || DEBUG) {
            Log.w(tag, formatMessage(message), t);
        }
    }

    public static void e(String message, Throwable t) {
        if (LOGGABLE || DEBUG) {
            Log.e(TAG, formatMessage(message), t);
        }
    }

    public static void i(String message, Throwable t) {
        if (LOGGABLE || DEBUG) {
            Log.i(TAG, formatMessage(message), t);
        }
    }

    public static void w(String message, Throwable t) {
        if (LOGGABLE || DEBUG) {
            Log.w(TAG, formatMessage(message), t);
        }
    }

    /**
     * formatMessage("") leaves only the caller suffix, such as "[Foo.bar(Foo.java:12)]", in front
     * of the stack trace.
     */
    public static void w(Throwable t) {
        if (LOGGABLE || DEBUG) {
            Log.w(TAG, formatMessage(""), t);
        }
    }

    public static void v(String message, Throwable t) {
        if (LOGGABLE || DEBUG) {
            Log.v(TAG, formatMessage(message), t);
        }
    }

    public static void wtf(String message, Throwable t) {
        if (LOGGABLE || DEBUG) {
            Log.wtf(TAG, formatMessage(message), t);
        }
    }

    public static void d(String message, Throwable t) {
        if (LOGGABLE || DEBUG) {
            Log.d(TAG, formatMessage(message), t);
        }
    }

    public static void setLoggable(boolean debug) {
        LOGGABLE = debug;
    }

    public static void setTag(String tag) {
        // This is logged before TAG changes, so the line goes out under the old tag.
        LogUtils.d("Changing log tag to " + tag);
        TAG = tag;

        // Reinitialize the DEBUG "constant"
        DEBUG = Log.isLoggable(LogUtils.TAG, Log.VERBOSE);
    }

    /**
     * Log a JSON object at debug level.
     * 
     * @param tag The message tag.
     * @param object The JSON object you would like logged.
     */
    public static void json(String tag, JSONObject object) {
        // Logs object.toString() without the caller suffix; a null object throws
        // NullPointerException only when logging is on, because the check runs first.
        if (LOGGABLE || DEBUG) {
            Log.d(tag, object.toString());
        }
    }

    /**
     * Log a JSON array at debug level.
     * 
     * @param tag The message tag.
     * @param object The JSON array you would like logged.
     */
    public static void json(String tag, JSONArray object) {
        if (LOGGABLE || DEBUG) {
            Log.d(tag, object.toString());
        }
    }

    /**
     * Format a string message to attach the calling method's name
     * 
     * @param message String to be formatted
     * @return formatted String
     */
    public static String formatMessage(String message) {
        return String.format(Locale.US, "%s[%s]", message, getCaller());
    }

    public static String getCaller() {
        StackTraceElement[] stackTrace = new Throwable().fillInStackTrace().getStackTrace();
        String callingClass = "";
        String callingMethod = "";
        int callingLine = -1;
        String callingFile = "";

        // Index 0 is getCaller itself and index 1 is normally formatMessage, so the scan starts at
        // 2. It then skips any further LogUtils frames, such as the public wrapper that called
        // formatMessage.
        for (int i = 2; i < stackTrace.length; i++) {

            String name = LogUtils.class.getName();
            if (!TextUtils.equals(stackTrace[i].getClassName(), name)) {
                callingClass = stackTrace[i].getClassName();
                // This drops the package, and the later '$' cut drops outer class names, so
                // com.example.MainActivity$1 ends as "1".
                callingClass = callingClass.substring(callingClass.lastIndexOf('.') + 1);
                callingMethod = stackTrace[i].getMethodName();
                callingLine = stackTrace[i].getLineNumber();
                callingFile = stackTrace[i].getFileName();
                callingClass = callingClass.substring(callingClass.lastIndexOf('$') + 1);
                return String.format("%s.%s(%s:%s)", callingClass, callingMethod, callingFile, callingLine);
            }
        }

        // Reached only when every frame from index 2 onward belongs to LogUtils.
        return "<unknown>";
    }
}
