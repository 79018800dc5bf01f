/*
 * Turns a parsed JSON response into a ResultSupport for the request pipeline. checkResult first
 * requires a "result" key. The two abstract builders then read result, msg and data, where data is
 * an array or an object, and pass them to buildModel. The two shared instances store those three
 * values in a map under the same keys. NoDataResultBuilder reads only result and msg.
 * HttpRequest.post uses objectDataBuilder when no builder is given.
 */
package com.minonix.basic.net;

import com.minonix.basic.bean.ResultSupport;
import com.minonix.basic.error.NetError;
import com.minonix.basic.error.ParseError;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataBuilder {

    /**
     * Shared default builder; the model map holds data as a JSONObject, or null when the response
     * has no data key, plus msg and result.
     */
    public static final ResultDataBuilder objectDataBuilder = new ResultDataBuilder() {
        @Override
        public Map<String, Object> buildModel(String msg, int result, Object data) throws JSONException {
            Map<String, Object> map = new HashMap<>();
            map.put("data", data);
            map.put("msg", msg);
            map.put("result", result);
            return map;
        }
    };

    /**
     * Same map layout as objectDataBuilder, but data is a JSONArray or null.
     */
    public static final ResultListDataBuilder listDataBuilder = new ResultListDataBuilder() {
        @Override
        public Map<String, Object> buildModel(String msg, int result, Object data) throws JSONException {
            Map<String, Object> map = new HashMap<>();
            map.put("data", data);
            map.put("msg", msg);
            map.put("result", result);
            return map;
        }
    };

    /**
     * Only checks that the key exists, not its type; a response such as {"result":"ok"} passes
     * here and then fails in getInt, which the builders turn into a ParseError.
     */
    public static void checkResult(JSONObject jsonObject) throws NetError {
        if (jsonObject == null) {
            throw new ParseError("response json is null");
        }
        if (!jsonObject.has("result")) {
            throw new ParseError("no status in response");
        }
    }

    public static ResultListDataBuilder getListDataBuilder() {
        return listDataBuilder;
    }

    public static ResultDataBuilder getObjectDataBuilder() {
        return objectDataBuilder;
    }

    /**
     * Tries the names in order and returns the value of the first one present; for example, with
     * names ("title", "name") and only name in the object, name's value is returned, and
     * non-string values come back in string form.
     */
    public static String optString(JSONObject jsonObject, String... names) {
        if (jsonObject == null) {
            return "";
        }
        for (String name : names) {
            if (jsonObject.has(name)) {
                return jsonObject.optString(name, "");
            }
        }
        return "";
    }

    public static abstract class ResultListDataBuilder extends HttpRequest.ResultBuilder<JSONObject> {

        @Override
        public ResultSupport buildResult(JSONObject result) throws NetError {
            DataBuilder.checkResult(result);
            ResultSupport resultSupport = new ResultSupport();
            try {
                // getInt throws if result is not numeric; has() guards data and msg, so absent
                // keys leave null and "" rather than failing.
                int status = result.getInt("result");
                JSONArray data = null;
                String msg = "";
                if (result.has("data")) {
                    // Throws if data is present but not an array, for example
                    // {"result":0,"data":{}}, which ends as a ParseError.
                    data = result.getJSONArray("data");
                }
                if (result.has("msg")) {
                    msg = result.getString("msg");
                }
                resultSupport.setMsg(msg);
                resultSupport.setResult(status);
                // The model is built after msg and result are set; a JSONException thrown by
                // buildModel is also wrapped as a ParseError.
                resultSupport.setModel(buildModel(msg, status, data));
                return resultSupport;
            } catch (JSONException e) {
                throw new ParseError(e);
            }
        }

        public abstract Map<String, Object> buildModel(String msg, int result, Object data) throws JSONException;
    }

    public static abstract class ResultDataBuilder extends HttpRequest.ResultBuilder<JSONObject> {

        @Override
        public ResultSupport buildResult(JSONObject result) throws NetError {
            DataBuilder.checkResult(result);
            ResultSupport resultSupport = new ResultSupport();
            try {
                int status = result.getInt("result");
                JSONObject data = null;
                String msg = "";
                if (result.has("data")) {
                    // Throws when data is an array, so responses with list data need
                    // ResultListDataBuilder instead.
                    data = result.getJSONObject("data");
                }
                if (result.has("msg")) {
                    msg = result.getString("msg");
                }

                resultSupport.setMsg(msg);
                resultSupport.setResult(status);
                resultSupport.setModel(buildModel(msg, status, data));
                return resultSupport;
            } catch (JSONException e) {
                throw new ParseError(e);
            }
        }

        public abstract Map<String, Object> buildModel(String msg, int result, Object data) throws JSONException;
    }

    public static class NoDataResultBuilder extends HttpRequest.ResultBuilder<JSONObject> {

        @Override
        public ResultSupport buildResult(JSONObject result) throws NetError {
            checkResult(result);
            ResultSupport resultSupport = new ResultSupport();
            try {
                // checkResult has already rejected a missing key, so only a non-numeric result can
                // fail here; msg is then not read, and the ResultSupport is returned as newly
                // constructed.
                resultSupport.setResult(result.getInt("result"));
                resultSupport.setMsg(result.optString("msg"));
            } catch (JSONException e) {
            }
            return resultSupport;
        }
    }

}
