/*
 * Sends the app's version check to the update server and turns the JSON reply into a ResultSupport
 * for the caller's ResultListener. checkUpdate hands its request to requestUpdateInfo. That method
 * posts a BaseHttp body to the "/check" path on AppConfig.URL_UPDATE_HOST. An anonymous
 * ResultBuilder then reads the reply: it first passes it to DataBuilder.checkResult, then copies
 * the result code, the message and the data array into the ResultSupport. The request runs through
 * HttpRequest.post, so the listener learns the outcome from that call rather than from a return
 * value.
 */
package com.minonix.rtoyapp.update.model;

import android.content.Context;

import com.minonix.basic.bean.ResultSupport;
import com.minonix.basic.error.NetError;
import com.minonix.basic.error.ParseError;
import com.minonix.basic.net.BaseHttp;
import com.minonix.basic.net.DataBuilder;
import com.minonix.basic.net.HttpRequest;
import com.minonix.basic.net.ResultListener;
import com.minonix.rtoyapp.base.AbstractServiceImpl;
import com.minonix.rtoyapp.bean.CheckMasterReq;
import com.minonix.rtoyapp.bean.CheckUpdateReqData;
import com.minonix.rtoyapp.bean.JuanReqData;
import com.minonix.rtoyapp.bean.MasterMaxData;
import com.minonix.rtoyapp.bean.MasterUpdateData;
import com.minonix.rtoyapp.bean.PushMessageRspData;
import com.minonix.rtoyapp.network.CommonResponseCallback;
import com.minonix.basic.AppConfig;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateModelImpl extends AbstractServiceImpl implements UpdateModel {

    private static final MediaType JSON = MediaType.parse("application/json");
    public UpdateModelImpl(Context context) {
        super(context);
    }

    @Override
    public void checkUpdate(CheckUpdateReqData checkUpdateReqData, ResultListener listener) {
        requestUpdateInfo(checkUpdateReqData, listener);
    }

    /**
     * 检查主控更新
     */
    @Override
    public void checkMasterUpdate(CheckMasterReq reqData, CommonResponseCallback.Listener<MasterUpdateData> listener, CommonResponseCallback.ErrorListener errorListener) {

    }

    /**
     * 获取主控版本最大值
     */
    @Override
    public void getMasterMaxVersion(JuanReqData reqData, CommonResponseCallback.Listener<MasterMaxData> listener, CommonResponseCallback.ErrorListener errorListener) {

    }

    /**
     * 获取主控固件升级提示信息
     */
    @Override
    public void getMasterUpdateFeature(JuanReqData reqData, CommonResponseCallback.Listener<PushMessageRspData> listener, CommonResponseCallback.ErrorListener errorListener) {

    }

    /**
     * 强制更新
     */
    @Override
    public void forceUpdateMaxVersion(JuanReqData reqData, CommonResponseCallback.Listener<Object> listener, CommonResponseCallback.ErrorListener errorListener) {

    }

    /**
     * The request body pairs the "common/updateinfo" string with the caller's request data, and
     * the reply is parsed by the builder below before the listener is called.
     */
    public final void requestUpdateInfo(CheckUpdateReqData checkUpdateReqData, ResultListener listener) {
        String url = AppConfig.URL_UPDATE_HOST + "/check";
        BaseHttp device = new BaseHttp("common/updateinfo", checkUpdateReqData);
        HttpRequest.post(context, url, device, new HttpRequest.ResultBuilder<JSONObject>() {
            @Override
            public ResultSupport buildResult(JSONObject jsonObject) throws NetError {
                // Called before any field is read, so any exception it raises leaves buildResult
                // before a ResultSupport is created.
                DataBuilder.checkResult(jsonObject);
                ResultSupport result = new ResultSupport();
                try {
                    // "result" is the only required key: if it is missing or not numeric, getInt
                    // throws JSONException, which becomes a ParseError below.
                    int res = jsonObject.getInt("result");
                    JSONArray updateData = null;
                    // "data" and "msg" are optional. A missing "data" leaves updateData null and a
                    // missing "msg" leaves an empty message, rather than failing the parse.
                    if (jsonObject.has("data")) {
                        updateData = jsonObject.getJSONArray("data");
                    }
                    String msg = "";
                    if (jsonObject.has("msg")) {
                        msg = jsonObject.getString("msg");
                    }
                    result.setMsg(msg);
                    result.setResult(res);
                    Map<String, Object> model = new HashMap<>();
                    // The array is stored as JSON text, such as "[{...}]", and an empty string
                    // when "data" was absent. A consumer must parse this string itself and treat
                    // "" as no update data.
                    model.put("data", (updateData == null) ? "" : updateData.toString());
                    result.setModel(model);
                } catch (JSONException e) {
                    // Wraps the checked JSONException so that a malformed field leaves through the
                    // builder's declared error path instead of producing a partly filled result.
                    throw new ParseError(e);
                }
                return result;
            }
        }, listener);
    }
}
