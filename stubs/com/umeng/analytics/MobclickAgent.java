// Stand-in for Umeng analytics' MobclickAgent (com.umeng.analytics), not the real library.
package com.umeng.analytics;

import android.content.Context;

/** Analytics reporting: this stand-in sends nothing and accepts the calls. */
public final class MobclickAgent {
    private MobclickAgent() {
    }

    public static void onEvent(Context context, String eventId) {
    }
}
