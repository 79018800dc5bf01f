package com.minonix.rtoyapp.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.minonix.rtoyapp.vip.OrderDetailActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat calls this screen (by its fixed name <package>.wxapi.WXPayEntryActivity) with the result
 * of a payment. The result goes back to OrderDetailActivity: only WeChat's ERR_OK counts as paid;
 * a cancel or an error reports failure (-1). An intent the SDK does not recognise just closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    public static final String TAG = "WXPayEntryActivity";

    /** App id and merchant id of the current order; OrderDetailActivity sets them from the order. */
    public static String WX_APP_ID;
    public static String WX_PARTNER_ID;

    public IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // WX_APP_ID is read only here, so it must be set before WeChat opens this screen.
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID);
        handle(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keep getIntent() in step with the intent delivered to this reused instance.
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        boolean handled = false;
        try {
            // If the SDK throws or does not recognise the intent, the screen closes and no result
            // is reported.
            handled = api.handleIntent(intent, this);
        } catch (RuntimeException e) {
            Log.w(TAG, "handleIntent", e);
        }
        if (!handled) {
            finish();
        }
    }

    /**
     * Requests from WeChat are ignored; this screen only forwards pay results.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d(TAG, "onResp type " + resp.getType() + " errCode " + resp.errCode);
        // Only pay responses are forwarded; any other response type just closes the screen.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            OrderDetailActivity.launch(this, resp.errCode == BaseResp.ErrCode.ERR_OK ? 0 : -1);
        }
        finish();
    }
}
