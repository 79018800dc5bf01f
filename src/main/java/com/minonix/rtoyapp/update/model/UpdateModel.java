/*
 * Declares requests for app and device firmware updates. The app check reports through a
 * ResultListener, while each of the four firmware calls takes a typed success listener and an
 * error listener.
 */
package com.minonix.rtoyapp.update.model;

import com.minonix.basic.net.ResultListener;
import com.minonix.rtoyapp.bean.CheckMasterReq;
import com.minonix.rtoyapp.bean.CheckUpdateReqData;
import com.minonix.rtoyapp.bean.JuanReqData;
import com.minonix.rtoyapp.bean.MasterMaxData;
import com.minonix.rtoyapp.bean.MasterUpdateData;
import com.minonix.rtoyapp.bean.PushMessageRspData;
import com.minonix.rtoyapp.network.CommonResponseCallback;

/**
 * 更新：应用版本检查与主控固件版本
 */
public interface UpdateModel {

    void checkUpdate(CheckUpdateReqData checkUpdateReqData, ResultListener listener);

    /**
     * Responses are typed per call: MasterUpdateData for the check, MasterMaxData for the highest
     * version, PushMessageRspData for the feature request, and Object for the forced update.
     */
    void checkMasterUpdate(CheckMasterReq reqData, CommonResponseCallback.Listener<MasterUpdateData> listener, CommonResponseCallback.ErrorListener errorListener);

    void getMasterMaxVersion(JuanReqData reqData, CommonResponseCallback.Listener<MasterMaxData> listener, CommonResponseCallback.ErrorListener errorListener);

    void getMasterUpdateFeature(JuanReqData reqData, CommonResponseCallback.Listener<PushMessageRspData> listener, CommonResponseCallback.ErrorListener errorListener);

    void forceUpdateMaxVersion(JuanReqData reqData, CommonResponseCallback.Listener<Object> listener, CommonResponseCallback.ErrorListener errorListener);
}
