/*
 * Watches the SMS content provider and, on each change, reads the newest unread inbox message; if
 * its body contains keyword, the first substring matching the regular expression pattern is passed
 * to callback. The observer must be registered with a ContentResolver elsewhere. onChange does
 * nothing until context, keyword, pattern and callback are all set, and only the four-argument
 * constructor sets them. lastSmsId is kept across calls so the same newest message is not handled
 * twice.
 */
package com.minonix.appcommon.observer;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.minonix.appcommon.util.AppCommonUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 当收到验证码短信时自动获取验证码的实现类
 */
public class AutoGetCaptchaObserver extends ContentObserver {
    public static final String SMS_URI = "content://sms/";

    public Context context = null;
    // 匹配关键字：如短信内容包含该关键字则匹配相应的pattern正则表达式
    public String keyword = null;
    public String pattern = null;
    public AutoCaptchaCallback callback = null;

    /**
     * Id of the last message examined, where -1 lets the first message through. For example, after
     * id 57 is handled, a later change whose newest unread message is still 57 returns early.
     */
    public int lastSmsId = -1;

    public AutoGetCaptchaObserver(Handler handler) {
        super(handler);
    }

    public AutoGetCaptchaObserver(Context context, String keyword, String pattern,
                                  AutoCaptchaCallback callback) {
        // new Handler() binds to the constructing thread's Looper, so onChange is delivered on
        // that thread and that thread must have a Looper.
        super(new Handler());
        this.context = context;
        this.keyword = keyword;
        this.pattern = pattern;
        this.callback = callback;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        if (context == null || TextUtils.isEmpty(this.keyword) || TextUtils.isEmpty(this.pattern)
            || callback == null) {
            return;
        }

        Cursor cur = null;
        try {
            String btreeNeedSql = "read=?";
            String[] selectionArgs = new String[]{"0"};
            Uri selectUri = Uri.parse(SMS_URI + "inbox");
            ContentResolver cr = context.getContentResolver();
            // Selects unread inbox rows, newest first, so moveToFirst lands on the latest unread
            // message.
            cur =
                cr.query(selectUri, new String[]{"_id", "body", "read", "date", "address"},
                    btreeNeedSql, selectionArgs, "date desc");
            if (cur == null || !cur.moveToFirst()) {
                return;
            }

            int id = cur.getInt(cur.getColumnIndex("_id"));
            if (lastSmsId >= id) {
                return;
            }
            // The id is recorded before the keyword test, so a newer message without the keyword
            // is also marked as seen.
            lastSmsId = id;
            String msg = cur.getString(cur.getColumnIndex("body"));
            String address = cur.getString(cur.getColumnIndex("address"));
            if (TextUtils.isEmpty(msg) || !msg.contains(keyword)) {
                return;
            }

            Pattern p = Pattern.compile(this.pattern);
            Matcher m = p.matcher(msg);
            // find takes the first match anywhere in the body and group returns all of it; for
            // example, pattern \d{6} on the body "code 123456" yields 123456.
            boolean match = m.find();
            if (match) {
                String captcha = m.group();
                if (captcha != null) {
                    callback.onReturnCaptcha(captcha);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes the cursor on every path, including the early returns inside try.
            AppCommonUtil.closeCursor(cur);
        }
    }

    public interface AutoCaptchaCallback {
        public void onReturnCaptcha(String captcha);
    }
}
