/*
 * Shows one good's order screen and drives a WeChat payment for it. The launch overload with a
 * request code opens it for result; onCreate sets up the title bar, then init reads the extras,
 * fills the views and calls createOrder, which posts the order through VipManager and, on success,
 * stores the returned pay parameters in fields and sets paid. The pay button turns those fields
 * into a PayReq sent through the WeChat API. The outcome comes back through the other launch
 * overload as a payResult extra, which onNewIntent shows in a dialog before the screen finishes.
 */
package com.minonix.rtoyapp.vip;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.minonix.appcommon.util.Toaster;
import com.minonix.basic.bean.ResultSupport;
import com.minonix.basic.net.ResultListener;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.ThemeConfigManager;
import com.minonix.rtoyapp.bean.HomePageCenterData;
import com.minonix.rtoyapp.common.base.BaseActivity;
import com.minonix.rtoyapp.common.dialog.CustomDialog;
import com.minonix.rtoyapp.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.security.SecureRandom;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailActivity extends BaseActivity {
    public static final String TAG = OrderDetailActivity.class.getSimpleName();

    @Bind(R.id.order_sn_tv)
    public TextView mOrderSNTv;//订单编号
    @Bind(R.id.title)
    public TextView mTitle;
    @Bind(R.id.img_rl)
    public RelativeLayout mRlTitleBg;
    @Bind(R.id.iv_back)
    public ImageView mIvBack;
    @Bind(R.id.img_iv)
    public ImageView mImgIv;
    @Bind(R.id.name_tv)
    public TextView mNameTv;
    @Bind(R.id.price_tv)
    public TextView mPriceTv;
    @Bind(R.id.pay_btn)
    public Button mPayBtn;

    public IWXAPI wxApi;
    public HomePageCenterData goodData;
    /**
     * Id of the good, read from the goodId extra with 0 when absent, and sent as the order's
     * contentId.
     */
    public int goodId;

    /**
     * Pay parameters parsed from the server's payParams in createOrder; they stay null until an
     * order succeeds.
     */
    public String appId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String partnerId;
    public String timeStamp;
    public String sign;
    /**
     * Set only after createOrder has stored all pay parameters; until then a tap on the pay button
     * only shows a toast.
     */
    public boolean paid = false; // 是否获得支付参数了

    /**
     * Read from the payResult extra in onNewIntent; -1, which is also the default when the extra
     * is missing, counts as failure and every other value as success.
     */
    public int payResult;
    public CustomDialog payDialog;
    public static final String[] digitChars = {
            "0", "1", "2", "3", "4", "5",
            "6", "7", "8", "9"
    };
    public static final String[] letterChars = {
            "a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l",
            "n", "m", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z",
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "n", "M", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"
    };


    @Override
    public int getLayoutResID() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void attachPresenter() {

    }

    @Override
    public void detachPresenter() {

    }

    /**
     * Requires an Activity context because it is cast to start for result; the caller receives
     * RESULT_OK after success and after an order failure, while a failed payment calls finish
     * without setResult and so returns the default cancelled result.
     */
    public static void launch(Context context, HomePageCenterData data, int goodId, String price, int requestCode) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("HomePageCenterData", data);
        intent.putExtra("goodId", goodId);
        intent.putExtra("price", price);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    public final void init() {
        goodId = getIntent().getIntExtra("goodId", 0);
        goodData = getIntent().getParcelableExtra("HomePageCenterData");
        // goodData is read without a null check, so the HomePageCenterData extra must be present;
        // Glide is called only when it carries a URL.
        if (!TextUtils.isEmpty(goodData.getUrl())) {
            Glide.with(this).load(goodData.getUrl()).placeholder(R.drawable.playlist_default_icon)
                    .into(mImgIv);
        }
        mNameTv.setText(goodData.getTitle());
        // The price arrives as a preformatted string and is shown with a yuan sign on both the
        // price label and the pay button.
        mPriceTv.setText("￥" + getIntent().getStringExtra("price"));
        mPayBtn.setText("￥" + getIntent().getStringExtra("price") + "微信支付");

        // The order is requested as soon as the screen opens, so paid can already be true by the
        // time the user taps pay.
        createOrder();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both the title bar setup and init read the view fields, which must already be bound when
        // they run.
        initTitleBar();
        init();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A fresh dialog is built for each delivered intent, and payResult is set before show so
        // both dialog buttons read the current value.
        initPayDialog();

        payResult = intent.getIntExtra("payResult", -1);
        if (payResult == -1) {
            payDialog.setMessage("购买失败!");
        } else {
            payDialog.setMessage("购买成功!");
        }
        payDialog.show();
    }

    @OnClick ({R.id.iv_back,R.id.pay_btn})
    public void onViewClick (View view)  {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.pay_btn:
                // Until createOrder has filled the pay parameters, a tap shows an
                // order-in-progress toast and sends nothing.
                if (!paid) {
                    Toaster.show("订单生成中...");
                    return;
                }
                MobclickAgent.onEvent(OrderDetailActivity.this, "album_payment_pay");
                sendPayRequest();
                break;
        }
    }

    public final void initPayDialog() {
        payDialog = new CustomDialog(this);
        payDialog.setTitle("支付结果");
        payDialog.setCancel("返回", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Failure finishes at once with no result set; success goes through
                // showResultAndFinish with an empty message, so no toast appears and RESULT_OK is
                // returned one second later.
                if (payResult == -1) {
                    finish();
                } else {
                    showResultAndFinish("");
                }
            }
        });
        payDialog.setConfirm("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (payResult == -1) {
                    finish();
                } else {
                    showResultAndFinish("");
                }
            }
        });
        payDialog.setCannotClose(false);
    }

    public final void showOrderFailure() {
        hideLoading();
        Toaster.show("生成订单失败，请稍后重试");
        // After 1000 ms the screen returns RESULT_OK, the same code a success returns, and closes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setResult(RESULT_OK);
                finish();
            }
        }, 1000);
    }

    public final void sendPayRequest() {
        // Uses the static app and partner ids that createOrder copied from the server response, so
        // it depends on a prior successful createOrder, which the paid check in onViewClick
        // enforces.
        wxApi = WXAPIFactory.createWXAPI(OrderDetailActivity.this, WXPayEntryActivity.WX_APP_ID);

        PayReq request = new PayReq();
        request.appId = WXPayEntryActivity.WX_APP_ID;
        request.partnerId = WXPayEntryActivity.WX_PARTNER_ID;
        request.prepayId = prepayId;
        request.packageValue = packageValue;
        request.nonceStr = nonceStr;
        request.timeStamp = timeStamp;
        request.sign = sign;
        request.extData = "app data";
        wxApi.sendReq(request);
    }

    public final void createOrder() {
        // goodId is turned into a string for contentId, and each order carries a new 32-character
        // nonce.
        VipManager.getInstance(this).addOrder("" + goodId, createNonceStr(), new ResultListener() {
            @Override
            public void onSuccess(ResultSupport result) {
                if (TextUtils.isEmpty(result.getData())) {
                    showOrderFailure();
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(result.getData());
                        // optString returns an empty string for a missing key, so a response
                        // without orderSN shows an empty order number.
                        String orderSN = jsonObject.optString("orderSN");
                        mOrderSNTv.setText("订单编号:" + orderSN);

                        // With status 1 the screen shows the purchase-success toast and finishes
                        // without reading payParams, so paid stays false.
                        if (jsonObject.optInt("status") == 1) {
                            showResultAndFinish("购买成功！");
                            return;
                        }
                        String payParams = jsonObject.optString("payParams");
                        // payParams is itself a JSON string; if it is missing, new JSONObject("")
                        // throws, the catch only logs it, paid stays false and the pay button
                        // keeps showing the in-progress toast.
                        JSONObject obj = new JSONObject(payParams);
                        appId = obj.optString("appid");
                        nonceStr = obj.optString("noncestr");
                        packageValue = obj.optString("package");
                        partnerId = obj.optString("partnerid");
                        prepayId = obj.optString("prepayid");
                        timeStamp = obj.optString("timestamp");
                        sign = obj.optString("sign");
                        paid = true;
                        // Overwriting the static ids makes sendPayRequest use the values the
                        // server returned for this order.
                        WXPayEntryActivity.WX_APP_ID = appId;
                        WXPayEntryActivity.WX_PARTNER_ID = partnerId;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // A network or server error ends the screen the same way as an empty data field.
                showOrderFailure();
            }
        });
    }

    public final void initTitleBar() {
        mTitle.setText("支付订单");
        mTitle.setVisibility(View.VISIBLE);
        mIvBack.setImageResource(R.drawable.rtoy_title_bar_back_btn);
        mIvBack.setVisibility(View.VISIBLE);
        mRlTitleBg.setBackgroundColor(ThemeConfigManager.getInstance().getmThemeColor());
    }

    /*
     * 显示结果信息并finish
     */
    public final void showResultAndFinish(String message) {
        hideLoading();
        if (TextUtils.isEmpty(message) == false) {
            Toaster.show(message);
        }
        // Whether or not a message was shown, RESULT_OK is set and the screen finishes 1000 ms
        // later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setResult(RESULT_OK);
                finish();
            }
        }, 1000);
    }

    /**
     * 生成32位的随机字符串(9位数字加23位小写字母)
     */
    public static String createNonceStr() {
        StringBuffer createrStr = new StringBuffer();
        SecureRandom random = new SecureRandom();
        int num = 0;
        for (int index = 0; index < 9; index++) {
            num = random.nextInt(10);
            createrStr.append(digitChars[num]);
        }
        num = 0;
        for (int index = 0; index < 23; index++) {
            // nextInt(24) yields 0 to 23, so only the first 24 letterChars entries, all lowercase,
            // can appear, while nextInt(10) covers every digit entry.
            num = random.nextInt(24);
            createrStr.append(letterChars[num]);
        }
        return createrStr.toString();
    }

    /**
     * Unlike the other overload, this one accepts any Context and starts without a request code;
     * the payResult extra is what onNewIntent reads.
     */
    public static void launch(Context context, int resultCode) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra("payResult", resultCode);
        context.startActivity(intent);
    }
}
