/*
 * Closes a Cursor without throwing: null or already closed cursors are skipped and close failures
 * only printed.
 */
package com.minonix.appcommon.util;

import android.database.Cursor;

public class AppCommonUtil {

    /** 关闭游标，忽略 null 与关闭时的异常 */
    public static void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            try {
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
