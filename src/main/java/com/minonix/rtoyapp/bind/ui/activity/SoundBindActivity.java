/*
 * Guides the user through sound-wave network setup on a three-page ViewFlipper. Page one is the
 * intro with a next button and an optional other-mode button. Page two is SSID and password entry,
 * and page three plays the credentials as sound and then waits for the bind result. Pages two and
 * three are inflated from ViewStubs on first use, so their view fields stay null until initPage2
 * or initPage3 has run. The three presenters created in attachPresenter call back through the view
 * interfaces (scan results, current SSID, playback finished, bind success or failure). The
 * secondPageShown and sendingWave flags, together with the flipper's displayed child, decide what
 * Back does.
 */
package com.minonix.rtoyapp.bind.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.wifi.ScanResult;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.minonix.appcommon.util.Toaster;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.ThemeConfigManager;
import com.minonix.rtoyapp.base.PlusBaseActivity;
import com.minonix.rtoyapp.bind.bluetooth.presenter.SendWifiInfoActivityPresenterImpl;
import com.minonix.rtoyapp.bind.bluetooth.presenter.SetWifiInfoActivityPresenterImpl;
import com.minonix.rtoyapp.bind.bluetooth.presenter.SoundBindPresenterImpl;
import com.minonix.rtoyapp.bind.bluetooth.ui.view.SendWifiInfoActivityView;
import com.minonix.rtoyapp.bind.bluetooth.ui.view.SetWifiInfoActivityView;
import com.minonix.rtoyapp.bind.bluetooth.ui.view.SoundBindView;
import com.minonix.rtoyapp.bind.ui.LocationHelper;
import com.minonix.rtoyapp.common.dialog.CustomDialog;
import com.minonix.rtoyapp.helper.HelperActivity;
import com.minonix.rtoyapp.home.ui.activity.HomePageActivity;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.BitmapUtil;
import com.minonix.rtoyapp.utils.DialogUtil;
import com.minonix.rtoyapp.utils.GoBackListener;
import com.minonix.rtoyapp.utils.MediaUtil;
import com.minonix.rtoyapp.utils.StatusBarUtil;
import com.minonix.rtoyapp.utils.Util;
import com.minonix.rtoyapp.view.CommonRoundRectangleButton;
import com.minonix.rtoyapp.view.CustomEditText;

import java.util.List;

/**
 * 声波配网
 */

public class SoundBindActivity extends PlusBaseActivity implements View.OnClickListener,SetWifiInfoActivityView,SoundBindView,SendWifiInfoActivityView{

    private static final String TAG = "SoundBindActivity";

    /**
     * Intent extra keys and values shared by launch and onCreate; launch writes the four extras
     * that onCreate reads back.
     */
    private static final String EXTRA_CHANGE_NETWORK = "EXTRA_CHANGE_NETWORK";

    private static final String EXTRA_NET_CONFIG_MODE = "EXTRA_NET_CONFIG_MODE";

    private static final String EXTRA_NET_CONFIG_MODE2 = "EXTRA_NET_CONFIG_MODE2";

    /**
     * Mode used for sendSoundWave when the caller passes a null or empty netConfigMode.
     */
    private static final String NET_CONFIG_MODE_V2 = "v2";

    private static final String KEY_IS_SHOW_PAGE2="isShowPage2";

    /**
     * Starts this screen with all four extras; isShowPage2 makes onCreate open straight on the
     * credentials page.
     */
    public static void launch(Activity activity,boolean isChangeNet,String netConfigMode,String netConfigMode2,boolean isShowPage2){
        Intent intent = new Intent(activity,SoundBindActivity.class);
        intent.putExtra(EXTRA_CHANGE_NETWORK,isChangeNet);
        intent.putExtra(EXTRA_NET_CONFIG_MODE,netConfigMode);
        intent.putExtra(EXTRA_NET_CONFIG_MODE2,netConfigMode2);
        intent.putExtra(KEY_IS_SHOW_PAGE2,isShowPage2);
        activity.startActivity(intent);
    }

    /**
     * Child indexes of the flipper; page two is index 1 and needs no constant here.
     */
    private static final int VIEW_FLIPPER_FIRST_PAGE_INDEX=0;
    private static final int VIEW_FLIPPER_THIRD_PAGE_INDEX=2;

    /**
     * Only forwarded to PreAddPuddingActivity.launchConfigMode when the user switches to the other
     * mode.
     */
    private boolean changeNetwork;

    private ViewFlipper viewFlipper;
    /**
     * When true the activity opened on page two, so Back from page two closes the activity instead
     * of flipping back to page one.
     */
    private boolean showPage2Directly;
    private CustomEditText ssidInput;
    private CustomEditText passwordInput;
    private Button sendSoundButton;
    private Button sendAnewButton;
    private Button sendSuccessButton;
    private View dividerView;
    private Button reconfigureButton;
    private Button retryButton;

    private TextView stateText;
    private TextView receiveHintText;

    private ImageView animIcon;

    private View tipLayout;

    /**
     * Mode string passed to the sound-wave presenter; defaults to v2 in onCreate.
     */
    private String netConfigMode;
    /**
     * Alternate mode offered by the other_mode button; when empty that button is hidden and a
     * different prompt sound plays.
     */
    private String netConfigMode2;

    /**
     * Captured from the inputs only when bt_connect is pressed, then reused by every
     * startSendingSound call.
     */
    private String wifiPassword;
    private String wifiSsid;

    /**
     * The first togglePasswordVisibility call in initPage2 masks the field and flips this to
     * false, so from then on false means masked and true means plain text.
     */
    private boolean passwordHidden = true;
    /**
     * Guards so the clear-icon listener is only installed again after the text has been emptied.
     */
    private boolean ssidClearShown;
    private boolean passwordClearShown;

    /**
     * Created only by showSearchingDialog from the SSID drop-down icon; showOpenWifiDialog and
     * showWifiList dismiss it, so they expect a scan started that way.
     */
    private ProgressDialog searchingDialog;
    /**
     * Counts resends with btn_send_sound_anew; reset by retry and reconfigure. After the third
     * resend the count is 3 and OnPlaySoundFinished also shows the reconfigure button.
     */
    private int sendRetryCount = 0;

    private SetWifiInfoActivityPresenterImpl setWifiInfoPresenter;
    private SendWifiInfoActivityPresenterImpl sendWifiInfoPresenter;
    private SoundBindPresenterImpl soundBindPresenter;

    /**
     * Created lazily and reused across failures; an already showing instance is dismissed before
     * its message is replaced.
     */
    private CustomDialog failureDialog;

    /**
     * Set only when a network is picked from the scan list, so an SSID filled from the current
     * connection or typed by hand skips the 5 GHz check.
     */
    private ScanResult selectedScanResult = null;

    /**
     * Records that onSendWifiFailure shrank the state text to 16, so Back can restore it to 18.
     */
    private boolean promptSmallText;

    /**
     * Each ViewStub can be inflated only once; these flags keep initPage2 and initPage3 from
     * inflating again.
     */
    private boolean page2Inflated = false;

    private boolean page3Inflated = false;

    /**
     * True while past page one; cleared by Back from page two and by retry or reconfigure.
     */
    private boolean secondPageShown = false;

    /**
     * True from the moment page three is entered through bt_connect until Back or a reset clears
     * it.
     */
    private boolean sendingWave = false;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The findViewById calls below need the layout from getLayoutResID to be in place;
        // initPage2 further down uses setWifiInfoPresenter, so attachPresenter must have run by
        // then.
        super.onCreate(savedInstanceState);
        viewFlipper = (ViewFlipper) findViewById(R.id.viewFlipper);
        CommonRoundRectangleButton button = (CommonRoundRectangleButton) findViewById(R.id.bt_next);
        button.setBackgroundColor(ThemeConfigManager.getInstance().getmThemeColor(), Color.LTGRAY)
                .setTextColor(Color.WHITE, Color.WHITE).refresh();
        button.setOnClickListener(this);
        CommonRoundRectangleButton other_mode_button = (CommonRoundRectangleButton) findViewById(R.id.other_mode);
        other_mode_button.setBackgroundColor(ThemeConfigManager.getInstance().getmThemeColor(), Color.LTGRAY)
                .setTextColor(Color.WHITE, Color.WHITE).refresh();
        setGoBackListener(new GoBackListener() {
            @Override
            public void goBack() {
                onBackPressed();
            }
        });
        changeNetwork = getIntent().getBooleanExtra(EXTRA_CHANGE_NETWORK, false);

        setActionBarTitle(R.string.add_device, R.color.rtoy_wifi_title_bar_text_color);

        netConfigMode = getIntent().getStringExtra(EXTRA_NET_CONFIG_MODE);
        // A missing or empty mode falls back to v2 so sendSoundWave always gets a mode.
        if(TextUtils.isEmpty(netConfigMode)){
            netConfigMode = NET_CONFIG_MODE_V2;
            Log.d(TAG, "not found mode, set mode " + NET_CONFIG_MODE_V2);
        }
        netConfigMode2 = getIntent().getStringExtra(EXTRA_NET_CONFIG_MODE2);

        TextView thirdPromptText = (TextView)findViewById(R.id.third_prompt_tv);
        // With no alternate mode only the sound-wave path exists; otherwise the next button is
        // relabeled as the voice option and the other button takes the alternate mode's label when
        // one is defined.
        if(TextUtils.isEmpty(netConfigMode2)){
            other_mode_button.setVisibility(View.INVISIBLE);
            MediaUtil.getInstance().playSound(this, R.raw.confirm_maset_is_ready, null);
        }else{
            other_mode_button.setOnClickListener(this);
            button.setText(getResources().getString(R.string.voice_match_net));
            if(!TextUtils.isEmpty(PreAddPuddingActivity.getConfigModeText(this, netConfigMode2))){
                other_mode_button.setText(PreAddPuddingActivity.getConfigModeText(this, netConfigMode2));
            }
            MediaUtil.getInstance().playSound(this, R.raw.choose_match_net_mode, null);
            thirdPromptText.setText(getResources().getString(R.string.prompt_hear_sound_choose_match_net_mode));
        }

        LocationHelper.getInstance().checkLocationCondition(this);
        showPage2Directly = getIntent().getBooleanExtra(KEY_IS_SHOW_PAGE2, false);
        // Performs the same steps as the bt_next click so the screen opens on page two with
        // matching flags and title.
        if(showPage2Directly) {
            initPage2();
            secondPageShown = true;

            setActionBarTitle(R.string.configure_network, R.color.rtoy_wifi_title_bar_text_color);
            viewFlipper.showNext();
        }

        initStatusBar();
    }

    @Override
    public void onDestroy() {
        // Restores the media volume raised by increaseVoice, then stops any pending bind wait
        // before the base class tears down.
        resetVoice();
        stopSendingConfigure();
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void initStatusBar() {
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(this,
                new ColorDrawable(ThemeConfigManager.getInstance().getmThemeColor()).getColor());
    }

    @Override
    public void attachPresenter() {
        // All three presenters are attached to this activity as their view; the sound presenter
        // gets the activity context, the scan presenter the application context.
        setWifiInfoPresenter = new SetWifiInfoActivityPresenterImpl(getApplicationContext());
        setWifiInfoPresenter.attachView(this);

        soundBindPresenter = new SoundBindPresenterImpl(this);
        soundBindPresenter.attachView(this);

        sendWifiInfoPresenter = new SendWifiInfoActivityPresenterImpl(this);
        sendWifiInfoPresenter.attachView(this);
    }

    @Override
    public void detachPresenter() {
        setWifiInfoPresenter.detachView();
        soundBindPresenter.detachView();
        // The sound presenter is also released; the fields are nulled afterwards, which is why
        // stopSendingConfigure checks for null.
        soundBindPresenter.release();
        sendWifiInfoPresenter.detachView();

        setWifiInfoPresenter = null;
        soundBindPresenter = null;
        sendWifiInfoPresenter = null;
    }

    @Override
    public int getLayoutResID() {
        // Tints the right-arrow drawable with the theme color as a side effect before handing back
        // the layout id.
        BitmapUtil.tintDrawable(ContextCompat.getDrawable(this, R.drawable.icon_arrow_blue_right), ThemeConfigManager.getInstance().getmThemeColor());
        return R.layout.activity_sound_bind;
    }

    @Override
    public void onBackPressed() {
        // Any prompt sound is stopped first, whichever page Back is pressed on.
        MediaUtil.getInstance().stopPlay();
        // On page two, when nothing is being sent: either leave the activity (opened directly on
        // page two) or clear the page-two state before flipping back to page one.
        if (secondPageShown && !sendingWave) {
            if(showPage2Directly){
                super.onBackPressed();
                return;
            }
            secondPageShown=false;

            if(stateText!=null) stateText.setVisibility(View.GONE);

            setActionBarTitle(R.string.add_device, R.color.rtoy_wifi_title_bar_text_color);
        } else if (secondPageShown && sendingWave && sendSoundButton.getText().equals("发送声波")) {
            setActionBarTitle(R.string.configure_network, R.color.rtoy_wifi_title_bar_text_color);
            sendingWave = false;
        }

        if (promptSmallText) {
            promptSmallText = false;
            stateText.setTextSize(18);
        }

        // Flips back one page, or lets the base class close the activity on page one. Example: on
        // page three (child 2) the bind wait is stopped first and child 1 is shown.
        if(viewFlipper.getDisplayedChild() != VIEW_FLIPPER_FIRST_PAGE_INDEX){
            if(VIEW_FLIPPER_THIRD_PAGE_INDEX == viewFlipper.getDisplayedChild()){
                stopSendingConfigure();
            }
            viewFlipper.showPrevious();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Retry and reconfigure both jump straight to page one with setDisplayedChild. The
            // inflated pages stay, so a later next reuses them without inflating again.
            case R.id.btn_send_sound_retry:
                sendRetryCount = 0;
                if (animIcon != null && animIcon.getBackground() instanceof AnimationDrawable) {
                    ((AnimationDrawable) animIcon.getBackground()).stop();
                }

                viewFlipper.setDisplayedChild(VIEW_FLIPPER_FIRST_PAGE_INDEX);
                secondPageShown = false;
                sendingWave = false;

                setActionBarTitle(R.string.add_device, R.color.rtoy_wifi_title_bar_text_color);
                break;
            case R.id.btn_reconfigure:
                sendRetryCount = 0;
                if (animIcon != null && animIcon.getBackground() instanceof AnimationDrawable) {
                    ((AnimationDrawable) animIcon.getBackground()).stop();
                }

                viewFlipper.setDisplayedChild(VIEW_FLIPPER_FIRST_PAGE_INDEX);
                secondPageShown = false;
                sendingWave = false;

                setActionBarTitle(R.string.add_device, R.color.rtoy_wifi_title_bar_text_color);
                break;
            // The user reports hearing the device, so the resend and confirm buttons are hidden
            // and the activity starts waiting for the bind result. The outcome arrives through
            // onSendWifiSuccessful or onSendWifiFailure.
            case R.id.btn_send_sound_success:
                stateText.setVisibility(View.VISIBLE);
                stateText.setText(R.string.hint_wait_connect);

                sendAnewButton.setVisibility(View.GONE);
                sendSuccessButton.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
                receiveHintText.setVisibility(View.GONE);
                reconfigureButton.setVisibility(View.GONE);
                retryButton.setVisibility(View.GONE);

                sendWifiInfoPresenter.getWifiBindResult(5000);

                // Stops the sound animation before swapping in the Wi-Fi animation; the new
                // background is started right after being set.
                if (animIcon.getBackground() instanceof AnimationDrawable)
                    ((AnimationDrawable) animIcon.getBackground()).stop();
                animIcon.setBackgroundResource(R.drawable.anim_send_wifi);
                ((AnimationDrawable) animIcon.getBackground()).start();

                setActionBarTitle(R.string.connect_network, R.color.rtoy_wifi_title_bar_text_color);
                break;
            // A resend counts towards the three-try threshold in OnPlaySoundFinished; the first
            // send does not.
            case R.id.btn_send_sound_anew:
                sendRetryCount++;
                startSendingSound();
                break;
            case R.id.btn_send_sound:
                startSendingSound();
                break;
            // Checks run in order: empty SSID, a 5 GHz network picked from the scan list, empty
            // password (confirm dialog), then a password shorter than 8 characters. Only the
            // password dialog's confirm or a password of 8 or more characters reaches page three.
            case R.id.bt_connect:
                wifiSsid = ssidInput.getText();
                wifiPassword = passwordInput.getText();
                if (TextUtils.isEmpty(wifiSsid)) {
                    showError(getString(R.string.please_select_wifi));
                    ssidInput.requestFocus();
                    return;
                }
                // Only applies when the typed SSID still matches the network picked from the list;
                // renaming the field after picking skips the frequency check.
                if (selectedScanResult != null && TextUtils.equals(selectedScanResult.SSID, wifiSsid) && Util.is5GHz(selectedScanResult.frequency)) {
                    Toaster.show(getString(R.string.wifi_5g_tips));
                    return;
                }
                // An empty password is allowed after explicit confirmation, for open networks; the
                // dialog's confirm does the same page-three steps as a valid password.
                if(wifiPassword==null || wifiPassword.length()==0){
                    CustomDialog dialog = new CustomDialog(this);
                    dialog.setMessage(R.string.password_empty);
                    dialog.setCancel(R.string.butn_cancel, null);
                    dialog.setConfirm(R.string.butn_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            sendingWave = true;
                            setActionBarTitle(R.string.sound_network, R.color.rtoy_wifi_title_bar_text_color);
                            showSoundSendPage();
                        }
                    });
                    dialog.show();
                    return;
                }else{
                    // Example: a 7-character password is rejected with a toast and the user stays
                    // on page two; an 8-character one passes.
                    if(wifiPassword.length()<8){
                        Toaster.show("请输入正确的密码,密码长度大于8位");
                        return;
                    }

                    sendingWave = true;
                    setActionBarTitle(R.string.sound_network, R.color.rtoy_wifi_title_bar_text_color);
                    showSoundSendPage();
                    break;
                }
            case R.id.bt_next:
                // Re-checks location conditions before page two, whose Wi-Fi scan and SSID lookup
                // follow in initPage2.
                LocationHelper.getInstance().checkLocationCondition(this);
                initPage2();
                secondPageShown = true;

                setActionBarTitle(R.string.configure_network, R.color.rtoy_wifi_title_bar_text_color);
                viewFlipper.showNext();
                break;
            case R.id.tv_helper:
                HelperActivity.launch(this, getString(R.string.question_can_not_connect_network), getString(R.string.answer_can_not_connect_network));
                break;
            case R.id.other_mode:
                // This screen closes only when launchConfigMode reports it started the alternate
                // mode.
                if (PreAddPuddingActivity.launchConfigMode(this, changeNetwork, netConfigMode2, null, true)) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        // The frame animation is stopped while the activity is paused; onResume does not restart
        // it.
        if (animIcon != null && animIcon.getBackground() instanceof AnimationDrawable) {
            ((AnimationDrawable) animIcon.getBackground()).stop();
        }
        super.onPause();
    }

    @Override
    public void showOpenWifiDialog() {
        searchingDialog.dismiss();
        CustomDialog dialog = new CustomDialog(this);
        dialog.setMessage(getString(R.string.open_wifi));
        dialog.setCancel(R.string.butn_cancel, null);
        dialog.setConfirm(R.string.butn_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the system Wi-Fi settings through the platform's settings action string.
                Intent wifiSettingsIntent = new Intent("android.settings.WIFI_SETTINGS");
                startActivity(wifiSettingsIntent);
            }
        });
        dialog.show();
    }

    @Override
    public void showWifiList(final List<ScanResult> scanResults) {
        searchingDialog.dismiss();
        int size = scanResults.size();
        // An empty scan shows a Snackbar hint about permission and location services, posted to
        // the flipper so it runs after the dismissed dialog's layout pass.
        if (size == 0) {
            viewFlipper.post(new Runnable() {
                @Override
                public void run() {
                    Snackbar.make(viewFlipper,
                            R.string.wifi_not_found_and_need_location_permission_and_service, Snackbar.LENGTH_LONG).show();
                }
            });
        } else {
            // Preselects the row whose SSID equals the field text; -1 leaves no row checked.
            // Example: scan names A, B, A with the field showing A gives index 2, because the last
            // match wins.
            int selectedIndex = -1;
            final String currentWifiSsid = ssidInput.getText().toString();
            final String[] ssids = new String[size];
            for (int i = 0; i < size; i++) {
                String ssid = scanResults.get(i).SSID;
                ssids[i] = ssid;
                if (currentWifiSsid.equals(ssid)) {
                    selectedIndex = i;
                }
            }
            new AlertDialog.Builder(this).setSingleChoiceItems(ssids, selectedIndex, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The whole ScanResult is kept so the 5 GHz check in bt_connect can read its
                    // frequency.
                    selectedScanResult = scanResults.get(which);
                    ssidInput.setText(ssids[which]);
                    dialog.dismiss();
                }
            }).show();
        }
    }

    @Override
    public void showCurrentWifi(String wifiName) {
        // Strips every double quote from the reported name, e.g. "Home" in quotes becomes Home; a
        // null name clears the field.
        ssidInput.setText(wifiName != null ? wifiName.replace("\"", "") : "");
    }

    /**
     * Called when sound playback ends. Success offers the "device heard it" confirm button with
     * its hint, while failure stops the animation and shows an error. Both paths show the resend
     * button.
     */
    @Override
    public void OnPlaySoundFinished(boolean success) {
        if (success) {
            stateText.setVisibility(View.VISIBLE);
            stateText.setText(R.string.not_hear_device_sound_hint);

            sendSuccessButton.setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.VISIBLE);
            receiveHintText.setVisibility(View.VISIBLE);
        } else {
            if (animIcon != null && animIcon.getBackground() instanceof AnimationDrawable) {
                ((AnimationDrawable) animIcon.getBackground()).stop();
            }

            stateText.setVisibility(View.VISIBLE);
            stateText.setText(R.string.prompt_finish_send_sound_wave_error);
        }

        sendAnewButton.setVisibility(View.VISIBLE);
        if (sendRetryCount >= 3){
            reconfigureButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stops any spoken prompt so it does not play over the wave, then starts sending with the
     * saved SSID, password, mode and user id. Every page-three control, including the send button,
     * stays hidden until OnPlaySoundFinished shows the next choices.
     */
    private void startSendingSound() {
        MediaUtil.getInstance().stopPlay();
        soundBindPresenter.sendSoundWave(netConfigMode, AccountUtil.getUserId(), wifiSsid, wifiPassword);

        tipLayout.setVisibility(View.GONE);
        stateText.setVisibility(View.VISIBLE);
        stateText.setText(R.string.prompt_after_send_sound_wave);

        sendAnewButton.setVisibility(View.GONE);
        sendSuccessButton.setVisibility(View.GONE);
        dividerView.setVisibility(View.GONE);
        receiveHintText.setVisibility(View.GONE);
        reconfigureButton.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);
        sendSoundButton.setVisibility(View.GONE);
        sendAnewButton.setVisibility(View.GONE);

        // The background must be an AnimationDrawable for the cast that follows; anim_send_sound
        // is set just before it.
        animIcon.setBackgroundResource(R.drawable.anim_send_sound);
        ((AnimationDrawable) animIcon.getBackground()).start();
    }

    @Override
    public void onSendWifiSuccessful() {
        stateText.setVisibility(View.VISIBLE);
        stateText.setText(R.string.prompt_connect_net_suc);

        // NEW_TASK with CLEAR_TASK clears the existing task, this activity included, and makes the
        // home page the new root.
        Intent intent = new Intent(getApplicationContext(), HomePageActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);

        if (animIcon != null && animIcon.getBackground() instanceof AnimationDrawable) {
            ((AnimationDrawable) animIcon.getBackground()).stop();
        }
    }

    @Override
    public void onSendWifiFailure(String errorMsg) {
        Log.d(TAG, errorMsg);
        stateText.setVisibility(View.VISIBLE);
        stateText.setText(getString(R.string.prompt_send_connect_net_fail_hint));

        // The failure text is longer, so the size drops to 16 and promptSmallText lets Back
        // restore 18.
        promptSmallText = true;
        stateText.setTextSize(16);

        retryButton.setVisibility(View.VISIBLE);

        if (animIcon != null && animIcon.getBackground() instanceof AnimationDrawable) {
            ((AnimationDrawable) animIcon.getBackground()).stop();
        }

        if (failureDialog == null) {
            failureDialog = new CustomDialog(this);
        }
        if (failureDialog.isShowing()) {
            failureDialog.dismiss();
        }
        failureDialog.setMessage(errorMsg);
        failureDialog.setConfirm(R.string.butn_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        // The dialog cannot be dismissed any other way, so its confirm button, which finishes this
        // activity, is the only exit.
        failureDialog.setCannotClose(true);
        failureDialog.show();
    }

    /**
     * Only acts if increaseVoice saved a volume. originalVolume is never set back to -1, so the
     * raise in increaseVoice happens at most once per activity instance.
     */
    public void resetVoice() {
        if(originalVolume!=-1){
            AudioManager audioManager = (AudioManager) getApplication().getSystemService(Service.AUDIO_SERVICE);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalVolume, 0);

            Log.d(TAG, "resetVoice "+originalVolume);
        }
    }

    /**
     * -1 means the media volume has not been touched yet; otherwise it holds the user's volume
     * from before the raise.
     */
    private int originalVolume = -1;

    /**
     * Raises the media stream to 90% of its maximum for the sound wave. Example: a maximum of 15
     * gives (int) 13.5 = 13. If reading the volume back gives a different value, a low-volume
     * notice is shown.
     */
    public void increaseVoice() {
        if(originalVolume != -1){
            return;
        }
        AudioManager audioManager = (AudioManager) getApplication().getSystemService(Service.AUDIO_SERVICE);
        int mMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC); //媒体最大音量
        Log.d(TAG, "mMaxVolume " + mMaxVolume);
        originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC); //获取当前音量
        int destVolume = (int) (mMaxVolume * 0.9F);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, destVolume, 0); //设置为最大音量的90%
        int realVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC); //获取当前音量
        boolean success = (destVolume==realVolume);
        Log.d(TAG, "destVolume " + destVolume + " realVolume " + realVolume);
        if (!success) {
            DialogUtil.showIKnowDialog(this, getResources().getString(R.string.config_net_low_volume_title), getResources().getString(R.string.config_net_low_volume_msg),
                    getResources().getString(R.string.butn_iknow), null);
        }
    }

    public void stopSendingConfigure() {
        // The presenter field is null after detachPresenter, and this also runs from onDestroy and
        // from Back on page three.
        if (sendWifiInfoPresenter != null) {
            sendWifiInfoPresenter.stopConfigure();
        }
    }

    private void showSsidClearIcon() {
        // The clear icon and its listener are installed once per non-empty stretch;
        // hideSsidClearIcon resets the guard when the text empties.
        if (ssidClearShown) return;
        ssidInput.setFirstHandleIconVisibility(View.VISIBLE);
        ssidInput.setFirstHandleIconIconSrc(R.drawable.icon_clear);
        ssidInput.setFirstHandleIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ssidInput.setText("");
            }
        });
        ssidClearShown = true;
    }

    private void hideSsidClearIcon() {
        ssidInput.setFirstHandleIconVisibility(View.GONE);
        ssidClearShown = false;
    }

    /**
     * Same guard as the SSID clear icon, but the icon image is not set here.
     */
    private void showPasswordClearIcon() {
        if (passwordClearShown) return;
        passwordInput.setFirstHandleIconVisibility(View.VISIBLE);
        passwordInput.setFirstHandleIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                passwordInput.setText("");
            }
        });
        passwordClearShown = true;
    }

    private void hidePasswordClearIcon() {
        passwordInput.setFirstHandleIconVisibility(View.GONE);
        passwordClearShown = false;
    }

    /**
     * Entered from page two. initPage3 must run first because every field used below is bound
     * there; the static image replaces any earlier animation.
     */
    private void showSoundSendPage() {
        initPage3();
        animIcon.setBackgroundResource(R.drawable.pic_bind_sound_2);
        tipLayout.setVisibility(View.VISIBLE);
        stateText.setVisibility(View.GONE);

        sendSoundButton.setVisibility(View.VISIBLE);
        sendAnewButton.setVisibility(View.GONE);
        sendSuccessButton.setVisibility(View.GONE);
        dividerView.setVisibility(View.GONE);
        receiveHintText.setVisibility(View.GONE);
        reconfigureButton.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);

        // Moves from page two (child 1) to page three (child 2); the volume is raised only after
        // the flip.
        viewFlipper.showNext();

        increaseVoice();
    }

    /**
     * Non-cancelable, so the dialog stays until a scan callback dismisses it.
     */
    private void showSearchingDialog() {
        searchingDialog = new ProgressDialog(this);
        searchingDialog.setCancelable(false);
        searchingDialog.setMessage(getString(R.string.is_searching_wifi));
        searchingDialog.show();
    }

    /**
     * Flips between plain and masked text and swaps the eye icon. With passwordHidden false the
     * field becomes plain text with the eye-off icon, otherwise masked with the eye-on icon, then
     * the flag is inverted.
     */
    private void togglePasswordVisibility() {
        if (!passwordHidden) {
            passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            BitmapUtil.tintDrawable(ContextCompat.getDrawable(this, R.drawable.icon_eye_off), ThemeConfigManager.getInstance().getmThemeColor());
            passwordInput.setInputHandleIconSrc(R.drawable.icon_eye_off);
        } else {
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            passwordInput.setInputHandleIconSrc(R.drawable.icon_eye_on);
        }
        passwordHidden = !passwordHidden;
        // Changing the transformation method can move the cursor, so the selection is put back at
        // the end.
        passwordInput.setSelectionToEnd();
    }

    private void setupInputListeners() {
        passwordInput.setInputHandleIconVisibility(View.VISIBLE);
        passwordInput.setInputHandleIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePasswordVisibility();
            }
        });
        passwordInput.addInputTextChangedListener(passwordWatcher);

        // The SSID field's drop-down icon starts a scan; its results return through showWifiList
        // or showOpenWifiDialog, which close the progress dialog.
        ssidInput.setInputHandleIconVisibility(View.VISIBLE);
        ssidInput.setInputHandleIconSrc(R.drawable.icon_down);
        ssidInput.setInputHandleIconClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearchingDialog();
                setWifiInfoPresenter.startScanWifi();
            }
        });
        ssidInput.addInputTextChangedListener(ssidWatcher);

    }

    /**
     * Shows the SSID clear icon while the field has text and hides it once it is empty; only
     * onTextChanged does work.
     */
    private TextWatcher ssidWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(s.toString())) {
                showSsidClearIcon();
            } else {
                hideSsidClearIcon();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Same show and hide logic for the password field's clear icon.
     */
    private TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!TextUtils.isEmpty(s.toString())) {
                showPasswordClearIcon();
            } else {
                hidePasswordClearIcon();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Runs on every entry to page two: the prompt sound is stopped before the inflation guard, but
     * the views, listeners and masking are set up only once.
     */
    private void initPage2() {
        MediaUtil.getInstance().stopPlay();

        if (page2Inflated) return;
        page2Inflated = true;

        ViewStub stub = (ViewStub) findViewById(R.id.page2);
        stub.inflate();

        ssidInput = (CustomEditText) findViewById(R.id.et_ssid);
        passwordInput = (CustomEditText) findViewById(R.id.et_pwd);
        TextView helperText = (TextView) findViewById(R.id.tv_helper);
        helperText.setTextColor(ThemeConfigManager.getInstance().getmThemeColor());
        findViewById(R.id.tv_helper).setOnClickListener(this);
        findViewById(R.id.bt_connect).setOnClickListener(this);

        setupInputListeners();
        togglePasswordVisibility();

        // Asks for the currently connected SSID; the answer fills the field through
        // showCurrentWifi.
        setWifiInfoPresenter.getCurrentSSID(getApplicationContext());
    }

    /**
     * The placement prompt plays on every entry to page three; binding of views and listeners
     * happens only on the first.
     */
    private void initPage3() {
        MediaUtil.getInstance().playSound(this, R.raw.put_the_phone_close_the_master, null);

        if (page3Inflated) return;
        page3Inflated = true;

        ViewStub thirdPage = (ViewStub) findViewById(R.id.page3);
        thirdPage.inflate();
        stateText = (TextView) findViewById(R.id.tv_state);
        sendSoundButton = (Button) findViewById(R.id.btn_send_sound);
        sendAnewButton = (Button) findViewById(R.id.btn_send_sound_anew);
        sendSuccessButton = (Button) findViewById(R.id.btn_send_sound_success);
        dividerView = findViewById(R.id.view_imaginary_line);
        receiveHintText = (TextView) findViewById(R.id.tvHaveReceiveSoundWave);
        reconfigureButton = (Button) findViewById(R.id.btn_reconfigure);
        retryButton = (Button) findViewById(R.id.btn_send_sound_retry);

        // The reconfigure and retry buttons are wired through their fields, the others by id; all
        // route to onClick.
        findViewById(R.id.btn_send_sound_anew).setOnClickListener(this);
        findViewById(R.id.btn_send_sound).setOnClickListener(this);
        findViewById(R.id.btn_send_sound_success).setOnClickListener(this);
        reconfigureButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);

        animIcon = (ImageView) findViewById(R.id.iv_icon);
        tipLayout = findViewById(R.id.ll_tip);
    }
}
