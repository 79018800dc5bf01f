/*
 * Walks the user through binding a device to Wi-Fi by showing a QR code on screen, using four
 * ViewFlipper pages: an intro page, a Wi-Fi form, the QR code page and a connecting page. Pages
 * one to three are ViewStubs inflated on first visit by initPage1, initPage2 and initPage3, which
 * also assign the view fields the rest of the class uses, so those fields stay null until their
 * page has been shown. onClick drives the forward steps: the form's SSID and password are checked,
 * then encoded with the user id into a QR bitmap, and confirming the code starts the bind-result
 * wait on the send presenter, whose callbacks update the last page. The set-Wi-Fi presenter fills
 * the SSID field and returns scan results through showCurrentWifi, showOpenWifiDialog and
 * showWifiList, while onBackPressed steps one page back.
 */
package com.minonix.rtoyapp.bind.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.ThemeConfigManager;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.bind.bluetooth.presenter.SendWifiInfoActivityPresenterImpl;
import com.minonix.rtoyapp.bind.bluetooth.presenter.SetWifiInfoActivityPresenterImpl;
import com.minonix.rtoyapp.bind.bluetooth.presenter.SoundBindPresenterImpl;
import com.minonix.rtoyapp.bind.bluetooth.ui.view.SendWifiInfoActivityView;
import com.minonix.rtoyapp.bind.bluetooth.ui.view.SetWifiInfoActivityView;
import com.minonix.rtoyapp.bind.ui.LocationHelper;
import com.minonix.rtoyapp.common.dialog.CustomDialog;
import com.minonix.rtoyapp.helper.HelperActivity;
import com.minonix.rtoyapp.home.ui.activity.HomePageActivity;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.BitmapUtil;
import com.minonix.rtoyapp.utils.GoBackListener;
import com.minonix.rtoyapp.utils.MediaUtil;
import com.minonix.rtoyapp.utils.StatusBarUtil;
import com.minonix.rtoyapp.utils.Util;
import com.minonix.rtoyapp.view.CommonRoundRectangleButton;
import com.minonix.rtoyapp.view.CustomEditText;

import java.util.Hashtable;
import java.util.List;

public class QrCodeBindActivity extends PlusBaseActivity implements View.OnClickListener, SetWifiInfoActivityView,
        SendWifiInfoActivityView {

    private static final String TAG = "QrCodeBindActivity";
    /**
     * Intent extra keys shared by launch and init; the page-2 flag uses the literal key
     * "isShowPage2" in both places, so a rename has to change both literals.
     */
    private static final String EXTRA_CHANGE_NETWORK = "EXTRA_CHANGE_NETWORK";
    private static final String EXTRA_NET_CONFIG_MODE = "EXTRA_NET_CONFIG_MODE2";

    public SetWifiInfoActivityPresenterImpl setWifiPresenter;
    public SendWifiInfoActivityPresenterImpl sendWifiPresenter;
    /**
     * Captured from the form when bt_connect is clicked and read again by initPage2 each time it
     * regenerates the QR code.
     */
    public String ssid, password;
    public ViewFlipper viewFlipper;
    public CustomEditText ssidEdit;
    public CustomEditText pwdEdit;

    /**
     * Flipped at the end of every toggle, so it holds the opposite of the field's current masking:
     * true means the next toggle masks. Starting at true makes the toggle in initPage1 mask the
     * password and leave this false.
     */
    public boolean passwordHidden = true;
    /**
     * Record whether the clear icon is already wired, so the show methods configure it once per
     * appearance instead of on every keystroke.
     */
    public boolean ssidClearShown;
    public boolean pwdClearShown;

    /**
     * When set, init opens straight on the Wi-Fi form, and onBackPressed finishes the activity
     * once the flipper is back on page 0.
     */
    public boolean showPage2;
    public ProgressDialog progressDialog;
    public String configMode;

    public CommonRoundRectangleButton otherModeButton;

    /**
     * Each page flag stops its ViewStub from being inflated twice, since a ViewStub can only be
     * inflated once.
     */
    public boolean page1Inflated = false;

    public boolean page2Inflated = false;
    public ImageView qrImage;

    public boolean page3Inflated = false;

    public ImageView iconImage;
    public TextView stateText;
    /**
     * Kept and reused across failures so repeated failures update one dialog rather than stacking
     * new ones.
     */
    public CustomDialog errorDialog;
    public CommonRoundRectangleButton reconfigureButton;
    public boolean changeNetwork;
    /**
     * Set only when the user picks a network from the scan dialog; bt_connect reads it to reject a
     * 5 GHz network while the typed SSID still matches it.
     */
    public ScanResult selectedScanResult;

    /**
     * Shows the SSID clear icon while the field has text and hides it once the field is emptied.
     */
    public TextWatcher ssidWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(s.toString())) {
                showSsidClearIcon();
            } else {
                hideSsidClearIcon();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
    /**
     * Same show/hide rule as the SSID watcher, applied to the password field's clear icon.
     */
    public TextWatcher pwdWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(s.toString())) {
                showPwdClearIcon();
            } else {
                hidePwdClearIcon();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Converts with the screen density and truncates toward zero, e.g. 400 dp at density 2.0 gives
     * 800 px and at 2.625 gives 1050 px.
     */
    public final int dpToPx(float dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
    }

    /**
     * Entry point for other screens; the three values are read back in init to choose the starting
     * page and whether another configuration mode is offered.
     */
    public static void launch(Activity activity, boolean changeNetwork, String netConfigMode,
            boolean isShowPage2) {
        Intent intent = new Intent(activity, QrCodeBindActivity.class);
        intent.putExtra(EXTRA_CHANGE_NETWORK, changeNetwork);
        intent.putExtra(EXTRA_NET_CONFIG_MODE, netConfigMode);
        intent.putExtra("isShowPage2", isShowPage2);
        activity.startActivity(intent);
    }

    @Override
    public void attachPresenter() {
        // The set-Wi-Fi presenter gets the application context while the send presenter gets the
        // activity; both are attached to this view so their callbacks land in the methods below.
        setWifiPresenter = new SetWifiInfoActivityPresenterImpl(getApplicationContext());
        setWifiPresenter.attachView(this);
        sendWifiPresenter = new SendWifiInfoActivityPresenterImpl(this);
        sendWifiPresenter.attachView(this);
    }

    /**
     * 创建二维码bitmap
     */
    public void createQRImage(String ssid,String pwd) {
        // The payload comes from generateSoundwaveStr, given the SSID, password, current user id
        // and two empty strings, and is the exact text encoded into the code.
        String codeStr = SoundBindPresenterImpl.generateSoundwaveStr(ssid, pwd, AccountUtil.getUserId(), "", "");
        Log.d(TAG, "encodeContent ==== " + codeStr);
        // A 400 dp square; at density 3.0 that is 1200 by 1200, so the pixel array below holds
        // 1,440,000 ints.
        int width = dpToPx(400);
        int height = dpToPx(400);
        //配置参数
        Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
        // UTF-8 lets SSIDs or passwords with non-ASCII characters be encoded.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");

        BitMatrix bitMatrix = null;
        try {
            bitMatrix = new QRCodeWriter().encode(codeStr, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            e.printStackTrace();
        }

        int[] pixels = new int[width * height];

        // Row-major fill: a set module becomes opaque black and any other cell opaque white, e.g.
        // with width 800 the cell at x 3, y 2 lands at index 2*800+3 = 1603.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (bitMatrix.get(x, y)) {
                    pixels[y * width + x] = 0xff000000;
                } else {
                    pixels[y * width + x] = 0xffffffff;
                }
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        // qrImage is assigned in initPage2 just before its first call here, so this check only
        // matters if the method runs before page two exists.
        if (qrImage != null) {
            qrImage.setBackgroundDrawable(new BitmapDrawable(bitmap));
        }
    }

    @Override
    public void detachPresenter() {
        // Views are detached before the references are dropped so neither presenter keeps calling
        // back into a destroyed activity.
        setWifiPresenter.detachView();
        sendWifiPresenter.detachView();
        setWifiPresenter = null;
        sendWifiPresenter = null;
    }

    @Override
    public int getLayoutResID() {

        // Tints the blue arrow icon with the theme colour as a side effect before handing back the
        // QR bind layout.
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.icon_arrow_blue_right);
        BitmapUtil.tintDrawable(drawable, ThemeConfigManager.getInstance().getmThemeColor());
        return R.layout.activity_qr_bind;
    }

    public final void init() {
        viewFlipper = (ViewFlipper) findViewById(R.id.viewflipper_qr);
        otherModeButton = (CommonRoundRectangleButton) findViewById(R.id.other_mode);
        // Theme colour for the normal state and grey 0xffcccccc for the second state, with white
        // text in both; refresh applies the change.
        otherModeButton.setBackgroundColor(ThemeConfigManager.getInstance().getmThemeColor(), 0xffcccccc)
                .setTextColor(Color.WHITE, Color.WHITE)
                .refresh();

        CommonRoundRectangleButton btNext = (CommonRoundRectangleButton) findViewById(R.id.bt_next);
        btNext.setBackgroundColor(ThemeConfigManager.getInstance().getmThemeColor(), 0xffcccccc)
                .setTextColor(Color.WHITE, Color.WHITE)
                .refresh();
        btNext.setOnClickListener(this);

        // Whether this run changes an existing network; passed on when the user switches to
        // another configuration mode.
        changeNetwork = getIntent().getBooleanExtra(EXTRA_CHANGE_NETWORK, false);
        setActionBarTitle(R.string.add_device, R.color.rtoy_wifi_title_bar_text_color);

        configMode = getIntent().getStringExtra(EXTRA_NET_CONFIG_MODE);
        TextView tvThirdPrompt = (TextView) findViewById(R.id.third_prompt_tv);
        // With no mode given, the other-mode button is made INVISIBLE (keeping its layout space)
        // and the ready prompt plays; with a mode, the button is wired, the next button is
        // relabelled and its own text is used only when getConfigModeText returns something
        // non-empty.
        if (TextUtils.isEmpty(configMode)) {
            otherModeButton.setVisibility(View.INVISIBLE);
            MediaUtil.getInstance().playSound(this, R.raw.confirm_maset_is_ready, null);
        } else {
            otherModeButton.setOnClickListener(this);
            btNext.setText(getResources().getString(R.string.qr_match_net));
            if (!TextUtils.isEmpty(PreAddPuddingActivity.getConfigModeText(this, configMode))) {
                otherModeButton.setText(PreAddPuddingActivity.getConfigModeText(this, configMode));
            }
            MediaUtil.getInstance().playSound(this, R.raw.choose_match_net_mode, null);
            tvThirdPrompt.setText(getResources().getString(R.string.prompt_hear_sound_choose_match_net_mode));
        }
        setGoBackListener(new GoBackListener() {
            @Override
            public void goBack() {
                QrCodeBindActivity.this.onBackPressed();
            }
        });

        // Skips the intro page: checks location conditions, inflates the form and advances from
        // child 0 to child 1, the same steps a bt_next click performs.
        showPage2 = getIntent().getBooleanExtra("isShowPage2", false);
        if (showPage2) {
            //判断是否满足wifi连接的条件
            LocationHelper.getInstance().checkLocationCondition(this);
            initPage1();
            setActionBarTitle(R.string.configure_network, R.color
                    .rtoy_wifi_title_bar_text_color);
            viewFlipper.showNext();
        }
    }

    /**
     * Called from the form page, so showNext moves from child 1 to the QR page at child 2.
     */
    public final void showQrCodePage() {
        initPage2();
        viewFlipper.showNext();
    }

    /**
     * Called from the QR page, moving from child 2 to the connecting page at child 3.
     */
    public final void showConnectingPage() {
        initPage3();
        viewFlipper.showNext();
    }

    public final void showSearchingDialog() {
        // Not cancelable, so it stays up until showOpenWifiDialog or showWifiList dismisses it;
        // both dereference this field, so it has to exist before the presenter answers a scan.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.is_searching_wifi));
        progressDialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_next:
                //判断是否满足wifi连接的条件
                LocationHelper.getInstance().checkLocationCondition(this);
                initPage1();
                setActionBarTitle(R.string.configure_network, R.color
                        .rtoy_wifi_title_bar_text_color);
                viewFlipper.showNext();
                break;
            case R.id.bt_success:
                // Page three must be inflated first so iconImage and stateText are assigned before
                // they are used below.
                showConnectingPage();
                // Starts waiting for the bind result; success or failure comes back through
                // onSendWifiSuccessful or onSendWifiFailure.
                sendWifiPresenter.getWifiBindResult(5000);
                // Any running animation is stopped before the background is replaced, so an
                // earlier AnimationDrawable does not keep running.
                if(iconImage.getBackground() instanceof AnimationDrawable){
                    ((AnimationDrawable)iconImage.getBackground()).stop();
                }
                iconImage.setBackgroundResource(R.drawable.anim_send_wifi);
                ((AnimationDrawable) iconImage.getBackground()).start();
                setActionBarTitle(R.string.connect_network, R.color.rtoy_wifi_title_bar_text_color);
                break;

            case R.id.bt_connect:
                // Checks run in order: empty SSID, then a 5 GHz pick, then password length; any
                // failure returns or breaks before the QR page is shown.
                ssid = ssidEdit.getText();
                password = pwdEdit.getText();
                Log.d(TAG, "mSsid ===== " + ssid);
                if (TextUtils.isEmpty(ssid)) {
                    showError(getString(R.string.please_select_wifi));
                    ssidEdit.requestFocus();
                    return;
                }

                // Blocks only when the SSID came from the scan list and still matches it; a typed
                // SSID with no matching scan result skips this check.
                if (selectedScanResult != null
                        && TextUtils.equals(selectedScanResult.SSID, ssid)
                        && Util.is5GHz(selectedScanResult.frequency)) {
                    Toaster.show(getString(R.string.wifi_5g_tips));
                    return;
                }

                // An empty password is allowed only after the user confirms the dialog, which then
                // moves on to the QR page.
                if(password==null||password.length()==0){

                    //跳出弹窗
                    CustomDialog dialog = new CustomDialog(QrCodeBindActivity.this);
                    dialog.setMessage(R.string.password_empty);
                    dialog.setCancel(R.string.butn_cancel, null);
                    dialog.setConfirm(R.string.butn_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            setActionBarTitle(R.string.configure_network, R.color.rtoy_wifi_title_bar_text_color);
                            showQrCodePage();
                        }
                    });
                    dialog.show();
                    return;

                }else if(password.length()<8) {
                    Toaster.show("请输入正确的密码,密码长度大于8位");
                }else if(password.length()>=8){

                    setActionBarTitle(R.string.configure_network, R.color.rtoy_wifi_title_bar_text_color);
                    showQrCodePage();

                }
                   break;
            case R.id.btn_reconfigure://重新配置

                if (null != iconImage) {
                    if(iconImage.getBackground() instanceof AnimationDrawable){
                        ((AnimationDrawable)iconImage.getBackground()).stop();
                    }
                }
                // Jumps straight back to the Wi-Fi form at child 1, skipping the QR page, so the
                // user can correct the credentials.
                viewFlipper.setDisplayedChild(1);
                setActionBarTitle(R.string.configure_network, R
                        .color.rtoy_wifi_title_bar_text_color);
                break;
            case R.id.tv_helper:
                HelperActivity.launch(this, getString(R.string.question_can_not_connect_network),
                        getString
                                (R.string.answer_can_not_connect_network));
                break;
            case R.id.other_mode:
                // The activity finishes only when launchConfigMode reports it started another
                // mode; otherwise the user stays here.
                if (PreAddPuddingActivity.launchConfigMode(this, changeNetwork, configMode, null, true)) {
                    finish();
                }
                break;
            case R.id.tv_help_scan_qrcode:
                HelperActivity.launch(this, getString(R.string.question_scan_qrcode), getString(R.string.answer_scan_qrcode));
                break;
        }
    }

    public final void stopConfigure() {
        if (sendWifiPresenter != null) {
            sendWifiPresenter.stopConfigure();
        }
    }

    @Override
    public void onBackPressed() {
        // Any prompt still playing is stopped whatever page the user leaves.
        MediaUtil.getInstance().stopPlay();
        Log.d(TAG, "onBackPressed mViewFlipper.getDisplayedChild() ==== " + viewFlipper.getDisplayedChild());
        if (viewFlipper.getDisplayedChild() != 0) {
            // Leaving the connecting page restores the waiting text for the next attempt and stops
            // the send presenter's configuration; leaving the form restores the intro title; the
            // QR page changes no title.
            if (3 == viewFlipper.getDisplayedChild()) {
                setActionBarTitle(R.string.configure_network);
                stateText.setText(R.string.hint_wait_connect);
                stopConfigure();
            } else if (1 == viewFlipper.getDisplayedChild()) {
                setActionBarTitle(R.string.add_device);
            }

            viewFlipper.showPrevious();
        } else {
            super.onBackPressed();
        }
        // With showPage2 the intro page was never meant to be seen, so landing back on child 0
        // finishes the activity, e.g. back from the form goes to child 0 and then closes.
        if (showPage2 && viewFlipper.getDisplayedChild() == 0) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init runs after super.onCreate so the layout's views can be looked up.
        init();
        initStatusBar();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        // The connecting animation is stopped while the activity is not visible.
        if(iconImage!=null) {
           if(iconImage.getBackground() instanceof AnimationDrawable){
               ((AnimationDrawable)iconImage.getBackground()).stop();
           }
       }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Ends any configuration still in progress before the activity is torn down.
        stopConfigure();
        super.onDestroy();
    }

    @Override
    public void onSendWifiSuccessful() {
        // Shows the success text, then opens the home page with NEW_TASK and CLEAR_TASK so the
        // whole binding flow is removed from the back stack.
        stateText.setVisibility(View.VISIBLE);
        stateText.setText(R.string.prompt_connect_net_suc);
        Intent intent = new Intent(getApplicationContext(), HomePageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        if (null != iconImage) {
            if(iconImage.getBackground() instanceof AnimationDrawable){
                ((AnimationDrawable)iconImage.getBackground()).stop();
            }
        }
    }

    @Override
    public void onSendWifiFailure(String msg) {
        Log.d(TAG, "onSendWifiFailure error =====" + msg);
        if (null != iconImage) {
            if(iconImage.getBackground() instanceof AnimationDrawable){
                ((AnimationDrawable)iconImage.getBackground()).stop();
            }
        }
        // The failure text itself picks the path: the exact connect_net_fail_hint string shows an
        // inline message and the reconfigure button, while any other message shows a dialog that
        // cannot be closed and finishes the activity on confirm.
        if (msg.equals(getString(R.string.connect_net_fail_hint))) {
            stateText.setText(getString(R.string.prompt_send_connect_net_fail_hint));
            reconfigureButton.setVisibility(View.VISIBLE);
        } else {
            if (errorDialog == null) {
                errorDialog = new CustomDialog(this);
            }
            errorDialog.setMessage(msg);
            errorDialog.setConfirm(R.string.butn_confirm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            errorDialog.setCannotClose(true);
            errorDialog.show();
        }
    }

    /**
     * Stops the prompt sound on every visit but inflates and wires the form only on the first.
     */
    public final void initPage1() {
        MediaUtil.getInstance().stopPlay();
        if (page1Inflated) {
            return;
        }
        page1Inflated = true;
        ViewStub stub = (ViewStub) findViewById(R.id.page1);
        stub.inflate();

        ssidEdit = (CustomEditText) findViewById(R.id.et_ssid);
        pwdEdit = (CustomEditText) findViewById(R.id.et_pwd);

        TextView helper = (TextView) findViewById(R.id.tv_helper);
        helper.setTextColor(ThemeConfigManager.getInstance().getmThemeColor());
        findViewById(R.id.tv_helper).setOnClickListener(this);
        findViewById(R.id.bt_connect).setOnClickListener(this);
        initListeners();
        // With passwordHidden starting true, this first toggle masks the password and shows the
        // eye-on icon.
        togglePasswordVisibility();
        // automatically fill in the current SSID
        setWifiPresenter.getCurrentSSID(getApplicationContext());

    }

    public final void initPage2() {
        // The scan prompt plays on every visit, while later visits only redraw the code because
        // the SSID or password may have changed.
        MediaUtil.getInstance().playSound(this, R.raw.put_qrcode_front_success_click_continue, null);
        if (page2Inflated) {
            createQRImage(ssid,password);
            return;
        }
        page2Inflated = true;
        ViewStub stub = (ViewStub) findViewById(R.id.page2);
        stub.inflate();

        // qrImage has to be assigned before createQRImage runs, or the bitmap would not be shown.
        setActionBarTitle(R.string.configure_network);

        qrImage = (ImageView) findViewById(R.id.iv_qrcode);
        createQRImage(ssid,password);
        findViewById(R.id.bt_success).setOnClickListener(this);
        //根据不同的主题色给扫描二维码文字链接设置不同的颜色
        TextView scanTextView = (TextView) findViewById(R.id.tv_help_scan_qrcode);
        scanTextView.setTextColor(ThemeConfigManager.getInstance().getmThemeColor());
        scanTextView.setOnClickListener(this);
    }

    public final void initPage3() {
        MediaUtil.getInstance().stopPlay();
        // On a later visit the reconfigure button shown by an earlier failure is hidden again.
        if (page3Inflated) {
            reconfigureButton.setVisibility(View.GONE);
            return;
        }
        page3Inflated = true;
        ViewStub stub = (ViewStub) findViewById(R.id.page3);
        stub.inflate();

        // These fields are used by onClick, onBackPressed and the send callbacks, which expect
        // this page to have been inflated first.
        iconImage = (ImageView) findViewById(R.id.iv_icon);
        stateText = (TextView) findViewById(R.id.tv_state);
        reconfigureButton = (CommonRoundRectangleButton) findViewById(R.id.btn_reconfigure);
        reconfigureButton.setOnClickListener(this);
    }

    public final void initStatusBar() {
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);
        // Wrapping the theme colour in a ColorDrawable and reading it back yields the same colour
        // for the status bar.
        StatusBarUtil.setColor(this, new ColorDrawable(ThemeConfigManager.getInstance().getmThemeColor()).getColor());
    }

    public final void initListeners() {
        // The password field's trailing icon toggles masking, while the SSID field's trailing icon
        // starts a scan with the blocking progress dialog.
        pwdEdit.setInputHandleIconVisibility(View.VISIBLE);
        pwdEdit.setInputHandleIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePasswordVisibility();
            }
        });
        pwdEdit.addInputTextChangedListener(pwdWatcher);

        ssidEdit.setInputHandleIconVisibility(View.VISIBLE);
        ssidEdit.setInputHandleIconSrc(R.drawable.icon_down);
        ssidEdit.setInputHandleIconClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showSearchingDialog();
                setWifiPresenter.startScanWifi();
            }
        });
        ssidEdit.addInputTextChangedListener(ssidWatcher);
    }

    /**
     * The visible branch shows the eye-off icon and the masked branch the eye-on icon; the cursor
     * is moved to the end each time so switching transformation does not leave it at the start.
     */
    public final void togglePasswordVisibility() {
        if (!passwordHidden) {
            pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            Drawable drawable = ContextCompat.getDrawable(this, R.drawable.icon_eye_off);
            BitmapUtil.tintDrawable(drawable, ThemeConfigManager.getInstance().getmThemeColor());
            pwdEdit.setInputHandleIconSrc(R.drawable.icon_eye_off);
        } else {
            pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            pwdEdit.setInputHandleIconSrc(R.drawable.icon_eye_on);
        }
        passwordHidden = !passwordHidden;
        pwdEdit.setSelectionToEnd();
    }

    public final void hideSsidClearIcon() {
        ssidEdit.setFirstHandleIconVisibility(View.GONE);
        ssidClearShown = false;
    }

    public final void showSsidClearIcon() {
        // Returning early keeps the icon from being reconfigured on every keystroke; the flag is
        // cleared again in hideSsidClearIcon.
        if (ssidClearShown) {
            return;
        }

        ssidEdit.setFirstHandleIconVisibility(View.VISIBLE);
        ssidEdit.setFirstHandleIconIconSrc(R.drawable.icon_clear);
        ssidEdit.setFirstHandleIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher, which hides this icon again.
                ssidEdit.setText("");
            }
        });
        ssidClearShown = true;
    }

    public final void hidePwdClearIcon() {
        pwdEdit.setFirstHandleIconVisibility(View.GONE);
        pwdClearShown = false;
    }

    public final void showPwdClearIcon() {
        // Same single-setup guard as the SSID clear icon, with the flag reset in hidePwdClearIcon.
        if (pwdClearShown) {
            return;
        }

        pwdEdit.setFirstHandleIconVisibility(View.VISIBLE);
        pwdEdit.setFirstHandleIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pwdEdit.setText("");
            }
        });
        pwdClearShown = true;
    }

    @Override
    public void showCurrentWifi(String ssid) {
        // Null becomes an empty field and double quotes are removed, e.g. "\"Home\"" becomes Home.
        ssid = null == ssid ? "" : ssid.replace("\"", "");
        ssidEdit.setText(ssid);
    }


    @Override
    public void showOpenWifiDialog() {
        // Closes the scan progress dialog before asking the user to turn Wi-Fi on; confirming
        // opens the system Wi-Fi settings.
        progressDialog.dismiss();
        CustomDialog dialog = new CustomDialog(QrCodeBindActivity.this);
        dialog.setMessage(getString(R.string.open_wifi));
        dialog.setCancel(R.string.butn_cancel, null);
        dialog.setConfirm(R.string.butn_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivity(intent);
            }
        });
        dialog.show();
    }

    @Override
    public void showWifiList(final List<ScanResult> results) {
        progressDialog.dismiss();
        int numResults = results.size();
        // An empty list only shows a Snackbar, posted to the flipper, that points to location
        // permission and service.
        if (numResults == 0) {
            viewFlipper.post(new Runnable() {
                @Override
                public void run() {
                    Snackbar.make(viewFlipper, R.string.wifi_not_found_and_need_location_permission_and_service,
                            Snackbar.LENGTH_LONG).show();
                }
            });

            return;
        }

        String ssidString = ssidEdit.getText().toString();
        // -1 leaves nothing preselected; if several results share the typed SSID, the last one
        // found is checked.
        int checkedItem = -1;

        final String[] ssids = new String[numResults];

        for (int i = 0; i < numResults; i++) {
            ssids[i] = results.get(i).SSID;
            if (ssidString.equals(ssids[i])) {
                checkedItem = i;
            }
        }

        new AlertDialog.Builder(this).setSingleChoiceItems(ssids, checkedItem, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Keeps the chosen ScanResult so bt_connect can test its frequency for 5 GHz.
                QrCodeBindActivity.this.selectedScanResult = results.get(which);
                ssidEdit.setText(ssids[which]);
                dialog.dismiss();
            }
        }).show();
    }
}
