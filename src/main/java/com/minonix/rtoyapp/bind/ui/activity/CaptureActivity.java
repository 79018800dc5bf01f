/*
 * Ends the inherited scanning screen at the first successful decode and hands only the decoded
 * text back; callers start it with launch4Result and read EXTRA_RESULT in onActivityResult.
 */
package com.minonix.rtoyapp.bind.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.google.zxing.Result;

/**
 * 扫描设备二维码：复用绘本的扫码界面，识别结果以 EXTRA_RESULT 返回给调用方。
 */
public class CaptureActivity extends com.minonix.rtoyapp.picturebook.ui.CaptureActivity {

    public static final String EXTRA_RESULT = "EXTRA_RESULT";

    public static void launch4Result(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CaptureActivity.class), requestCode);
    }

    @Override
    public void handleDecode(Result rawResult, Bitmap barcode) {
        inactivityTimer.onActivity();
        playBeepAndVibrate();
        Intent intent = new Intent();
        intent.putExtra(EXTRA_RESULT, rawResult.getText());
        // RESULT_OK carries just the text; the barcode bitmap argument is not passed back.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
