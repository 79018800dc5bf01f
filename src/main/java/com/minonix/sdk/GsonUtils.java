package com.minonix.sdk;

import com.google.gson.Gson;
import com.minonix.appcommon.util.JsonUtil;

/**
 * One shared Gson, built like JsonUtil's (lenient booleans).
 */
public class GsonUtils {

    private static Gson gson;

    /**
     * Created once on first use; synchronized so concurrent first calls share one instance.
     */
    public static synchronized Gson getGson() {
        if (gson == null) {
            gson = JsonUtil.createGson();
        }
        return gson;
    }
}
