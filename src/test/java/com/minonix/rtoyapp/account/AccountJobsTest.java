/*
 * Drives the account screens the way a user would: it taps views, types into CustomEditText fields
 * and checks the app's toasts, started intents and AccountUtil login data, along with what
 * CloudStubServer stored. Before each test the server starts and JobRun.freshProcess runs, and
 * after each test the server stops. Accounts are created with JobRun.register, and devices are
 * bound with CloudStubServer.bindDevice. The private helpers chain the steps. logIn fills in and
 * submits a new LoginActivity. passCaptcha completes the captcha page a screen opened, and next
 * reads the intent a screen started. AppRun.settle gives posted work and server answers time to
 * run before the assertions.
 */
package com.minonix.rtoyapp.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.minonix.rtoyapp.AppRun;
import com.minonix.rtoyapp.JobRun;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.account.presenter.JsBridge;
import com.minonix.rtoyapp.account.ui.activity.ForgetPwdCodeActivity;
import com.minonix.rtoyapp.account.ui.activity.LoginActivity;
import com.minonix.rtoyapp.account.ui.activity.MyAccountActivity;
import com.minonix.rtoyapp.account.ui.activity.PreLoginActivity;
import com.minonix.rtoyapp.account.ui.activity.RegisterInputVCodeActivity;
import com.minonix.rtoyapp.account.ui.activity.SettingUserActivity;
import com.minonix.rtoyapp.account.ui.activity.TencentCaptchaActivity;
import com.minonix.rtoyapp.account.ui.activity.UpdatePasswordActivity;
import com.minonix.rtoyapp.account.ui.activity.UpdatePhoneActivity;
import com.minonix.rtoyapp.account.ui.activity.WelcomeActivity;
import com.minonix.rtoyapp.bind.ui.activity.PreAddPuddingActivity;
import com.minonix.rtoyapp.home.ui.activity.HomePageActivity;
import com.minonix.rtoyapp.network.ErrorCodeData;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.utils.IntentUtil;
import com.minonix.rtoyapp.view.CustomEditText;
import com.minonix.rtoyapp.web.MinonixH5WebViewActivity;
import com.minonix.rtoyapp.web.MinonixWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cloudstub.CloudStubServer;

/** The account jobs as a user runs them, against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountJobsTest {

    /**
     * The phone number has eleven digits, the length the login screen accepts; the seven-digit
     * number in logInChecksItsFieldsAndShowsTheServersAnswer draws the phone warning instead.
     */
    private static final String PHONE = "13800000021";
    /**
     * The password has eight characters; the three-character "123" in the field-check test draws
     * the password warning instead.
     */
    private static final String PASSWORD = "secret12";

    @Before
    public void setUp() throws Exception {
        AppRun.startServer();
        JobRun.freshProcess();
    }

    @After
    public void tearDown() {
        AppRun.stopServer();
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void preLoginOffersLogInAndRegisterAndLoggedInOpensHome() throws Exception {
        PreLoginActivity preLogin = AppRun.launch(PreLoginActivity.class, new Intent());
        // While logged out, the pre-login screen shows its button row. next removes the intent it
        // reads from the started-activity queue, so each button's check sees only the intent that
        // button started.
        assertEquals(View.VISIBLE, preLogin.findViewById(R.id.buts_view).getVisibility());
        click(preLogin, R.id.to_login_btn);
        assertEquals(LoginActivity.class.getName(), next(preLogin));
        click(preLogin, R.id.to_register_btn);
        assertEquals(RegisterInputVCodeActivity.class.getName(), next(preLogin));

        WelcomeActivity welcome = AppRun.launch(WelcomeActivity.class, new Intent());
        // Advances the main looper's clock by two seconds so that delayed work posted by the
        // welcome screen runs before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.buts_view).getVisibility());
        click(welcome, R.id.to_register_btn);
        assertEquals(RegisterInputVCodeActivity.class.getName(), next(welcome));

        // Once the account has a bound device and a stored login, the pre-login screen skips its
        // buttons: it starts HomePageActivity and finishes itself.
        JobRun.register(PHONE);
        CloudStubServer.bindDevice(PHONE, "dev-1", "Toy");
        logIn(PHONE, PASSWORD);
        PreLoginActivity again = AppRun.launch(PreLoginActivity.class, new Intent());
        assertEquals(HomePageActivity.class.getName(), next(again));
        assertTrue(again.isFinishing());
        HomePageActivity home = AppRun.launch(HomePageActivity.class, new Intent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // When the home page is opened with a bound device and looper time has passed, it has no
        // fragment in top_layout and it stays open.
        assertNull(home.getSupportFragmentManager().findFragmentById(R.id.top_layout));
        assertFalse(home.isFinishing());
    }

    @Test
    public void loggedInWelcomeScreenGoesOnToTheHomePage() throws Exception {
        JobRun.logIn(PHONE);
        // With the extra "from" set to true and a stored login, the welcome screen moves on to the
        // home page once two seconds of looper time have passed, and it finishes itself.
        WelcomeActivity welcome = AppRun.launch(WelcomeActivity.class, new Intent().putExtra("from", true));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(HomePageActivity.class.getName(), next(welcome));
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void registerPassesTheCaptchaAndGoesOnToAddADevice() throws Exception {
        PreLoginActivity preLogin = AppRun.launch(PreLoginActivity.class, new Intent());
        click(preLogin, R.id.to_register_btn);
        Activity register = AppRun.follow(preLogin);
        type(register, R.id.phone, PHONE);
        // Asking for a code first opens the captcha page. passCaptcha solves it and waits until it
        // finishes, and only then are the success toast and the countdown expected on this screen.
        click(register, R.id.btn_resend_vcode);
        passCaptcha(register);
        assertEquals(str(R.string.send_verification_succeed), ShadowToast.getTextOfLatestToast());
        // The countdown text must end in (60s), (59s) or (58s), which allows up to two seconds to
        // pass. The resend button stays unclickable while the countdown runs.
        assertTrue(text(register, R.id.btn_resend_vcode).matches(".*\\((60|59|58)s\\)"));
        assertFalse(register.findViewById(R.id.btn_resend_vcode).isClickable());
        // CloudStubServer.codeFor returns the code the server issued for this phone, so the test
        // types the correct one.
        type(register, R.id.input_vcode, CloudStubServer.codeFor(PHONE));
        type(register, R.id.pwd, PASSWORD);
        // The password field masks its text with PasswordTransformationMethod.
        assertTrue(((CustomEditText) register.findViewById(R.id.pwd)).inputEditText.getTransformationMethod()
                instanceof android.text.method.PasswordTransformationMethod);
        click(register, R.id.btn_finish);
        // After settling, a new account with no device must lead to PreAddPuddingActivity. The
        // server must hold the user, and the phone must be stored as the local login.
        AppRun.settle(1500);

        assertEquals(PreAddPuddingActivity.class.getName(), next(register));
        assertNotNull(CloudStubServer.user(PHONE));
        assertTrue(AccountUtil.isLogin());
        assertEquals(PHONE, AccountUtil.getLoginData().getPhone());

        // The user_secure link starts MinonixWebViewActivity with the page address in KEY_OUT_URL.
        // Launching that same intent must load that address in the activity's mWebView.
        click(register, R.id.user_secure);
        Intent agreement = shadowOf(register).getNextStartedActivity();
        assertEquals(MinonixWebViewActivity.class.getName(), agreement.getComponent().getClassName());
        MinonixWebViewActivity page = AppRun.launch(MinonixWebViewActivity.class, agreement);
        assertEquals(agreement.getStringExtra(MinonixWebViewActivity.KEY_OUT_URL),
                shadowOf(page.mWebView).getLastLoadedUrl());
    }

    @Test
    public void logInStoresTheLoginAndRoutesByDevices() throws Exception {
        JobRun.register(PHONE);
        // A fresh account with no device lands on PreAddPuddingActivity, and its phone becomes the
        // stored login.
        assertEquals(PreAddPuddingActivity.class.getName(), next(logIn(PHONE, PASSWORD)));
        assertEquals(PHONE, AccountUtil.getLoginData().getPhone());

        String second = "13800000022";
        JobRun.register(second);
        CloudStubServer.bindDevice(second, "dev-7", "Toy");
        // A second account with device dev-7 bound lands on the home page. It replaces the first
        // account as the stored login, and dev-7 becomes the current master id.
        assertEquals(HomePageActivity.class.getName(), next(logIn(second, PASSWORD)));
        assertEquals(second, AccountUtil.getLoginData().getPhone());
        assertEquals("dev-7", AccountUtil.getCurrentMasterId());
    }

    @Test
    public void forgottenPasswordIsResetWithTheCode() throws Exception {
        JobRun.register(PHONE);
        LoginActivity login = AppRun.launch(LoginActivity.class, new Intent());
        click(login, R.id.butn_forget_pwd);
        // The forgotten-password screen sends the code only after the captcha. The screen that
        // follows must be ForgetPwdCodeActivity, where the code and the new password are entered.
        Activity phoneStep = AppRun.follow(login);
        type(phoneStep, R.id.phone, PHONE);
        click(phoneStep, R.id.btn_send_code);
        passCaptcha(phoneStep);
        Activity codeStep = AppRun.follow(phoneStep);
        assertTrue(codeStep instanceof ForgetPwdCodeActivity);
        type(codeStep, R.id.input_vcode, CloudStubServer.codeFor(PHONE));
        type(codeStep, R.id.pwd, "newpass34");
        click(codeStep, R.id.btn_reset_pwd);
        AppRun.settle(1000);
        assertEquals(str(R.string.reset_pwd_succeed), ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), next(codeStep));

        // After the reset, the old password is refused with the wrong-password toast and only the
        // new password logs in, which shows that the server changed it.
        logIn(PHONE, PASSWORD);
        assertEquals(str(R.string.register_pwd_error), ShadowToast.getTextOfLatestToast());
        assertEquals(PreAddPuddingActivity.class.getName(), next(logIn(PHONE, "newpass34")));
    }

    @Test
    public void changePasswordFromTheUserSettings() throws Exception {
        JobRun.register(PHONE);
        logIn(PHONE, PASSWORD);
        SettingUserActivity settings = AppRun.launch(SettingUserActivity.class, new Intent());
        click(settings, R.id.rl_password);
        Activity change = AppRun.follow(settings);
        assertTrue(change instanceof UpdatePasswordActivity);
        type(change, R.id.old_pwd, PASSWORD);
        type(change, R.id.new_password, "newpass34");
        click(change, R.id.btn_finish);
        AppRun.settle(1000);
        // A successful change finishes UpdatePasswordActivity. Logging in with the new password
        // then shows that the server took the change.
        assertTrue(change.isFinishing());
        assertEquals(PreAddPuddingActivity.class.getName(), next(logIn(PHONE, "newpass34")));
    }

    @Test
    public void changePhoneWithTheCodeAndItsCountdown() throws Exception {
        JobRun.register(PHONE);
        logIn(PHONE, PASSWORD);
        SettingUserActivity settings = AppRun.launch(SettingUserActivity.class, new Intent());
        click(settings, R.id.rl_phone);
        Activity change = AppRun.follow(settings);
        assertTrue(change instanceof UpdatePhoneActivity);
        String newPhone = "13900000031";
        type(change, R.id.phone, newPhone);
        click(change, R.id.btn_resend_vcode);
        passCaptcha(change);
        // 1.2 seconds of settling moves the countdown on from 60, so the label must read 59, 58 or
        // 57 seconds. The assert message carries the actual text in case it fails.
        AppRun.settle(1200);
        String countdown = text(change, R.id.btn_resend_vcode);
        assertTrue(countdown, countdown.matches(".*\\((59|58|57)s\\)"));
        assertFalse(change.findViewById(R.id.btn_resend_vcode).isClickable());

        type(change, R.id.input_vcode, CloudStubServer.codeFor(newPhone));
        type(change, R.id.pwd, PASSWORD);
        click(change, R.id.btn_login);
        AppRun.settle(1000);
        // On success the screen finishes and the server holds the user under the new number and no
        // longer under the old one. The local login data and a newly opened settings screen both
        // show the new number.
        assertTrue(change.isFinishing());
        assertNotNull(CloudStubServer.user(newPhone));
        assertNull(CloudStubServer.user(PHONE));
        assertEquals(newPhone, AccountUtil.getLoginData().getPhone());
        SettingUserActivity reopened = AppRun.launch(SettingUserActivity.class, new Intent());
        assertEquals(newPhone, text(reopened, R.id.tv_phone));
    }

    @Test
    public void userSettingsChangeTheNameAndTheAvatar() throws Exception {
        JobRun.register(PHONE);
        CloudStubServer.bindDevice(PHONE, "dev-1", "Toy");
        logIn(PHONE, PASSWORD);
        SettingUserActivity settings = AppRun.launch(SettingUserActivity.class, new Intent());
        click(settings, R.id.rl_nickname);
        // The nickname prompt is a dialog. Its input_name field is filled in and confirmed, and
        // after settling the server's user JSON must contain the new name.
        Dialog input = ShadowDialog.getLatestDialog();
        ((CustomEditText) input.findViewById(R.id.input_name)).setText("Grandma Li");
        input.findViewById(R.id.confirm).performClick();
        AppRun.settle(1000);
        assertTrue(CloudStubServer.user(PHONE), CloudStubServer.user(PHONE).contains("\"name\":\"Grandma Li\""));

        // A 300 by 300 JPEG at quality 90 is written to the cache directory to serve as the picked
        // gallery image. The app's ACTION_PICK intent is checked, and its result is then delivered
        // by hand with the INTENT_IMAGE_MEDIA request code.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.jpg");
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(300, 300, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        click(settings, R.id.rl_avatar);
        ShadowDialog.getLatestDialog().findViewById(R.id.butn_from_gallery).performClick();
        Intent pick = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        settings.onActivityResult(IntentUtil.INTENT_IMAGE_MEDIA, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.fromFile(picture)));
        // The crop screen's title_right_tv button finishes it with a result. The test passes that
        // result code and intent back to settings with INTENT_IMAGE_CROPED.
        Activity crop = AppRun.follow(settings);
        crop.findViewById(R.id.title_right_tv).performClick();
        assertTrue(crop.isFinishing());
        settings.onActivityResult(IntentUtil.INTENT_IMAGE_CROPED, shadowOf(crop).getResultCode(),
                shadowOf(crop).getResultIntent());
        AppRun.settle(1500);
        // After settling, both the server's user JSON and the local login's avatar must contain an
        // address with /upload/.
        assertTrue(CloudStubServer.user(PHONE), CloudStubServer.user(PHONE).contains("/upload/"));

        SettingUserActivity reopened = AppRun.launch(SettingUserActivity.class, new Intent());
        assertEquals("Grandma Li", text(reopened, R.id.tv_nickname));
        assertTrue(AccountUtil.getLoginData().getAvatar().contains("/upload/"));
    }

    @Test
    public void myAccountLogsOutAndClearsTheCache() throws Exception {
        JobRun.register(PHONE);
        logIn(PHONE, PASSWORD);
        // A 4096-byte file under cache/pictures gives the clear-cache action something to delete.
        // After the dialog is confirmed, the file must be gone and the size label must read 0K.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pictures/old.bin");
        cached.getParentFile().mkdirs();
        java.nio.file.Files.write(cached.toPath(), new byte[4096]);
        MyAccountActivity account = AppRun.launch(MyAccountActivity.class, new Intent());
        click(account, R.id.ll_clear_cache);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertFalse(cached.exists());
        assertEquals("0K", text(account, R.id.tv_cache));

        // Confirming log out clears the local login and opens LoginActivity. The server's user
        // JSON must then hold an empty token.
        click(account, R.id.ll_login_out);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        AppRun.settle(1000);
        assertFalse(AccountUtil.isLogin());
        assertEquals(LoginActivity.class.getName(), next(account));
        assertTrue(CloudStubServer.user(PHONE), CloudStubServer.user(PHONE).contains("\"token\":\"\""));
    }

    @Test
    public void userSettingsFromTheSideMenuLogOut() throws Exception {
        JobRun.register(PHONE);
        CloudStubServer.bindDevice(PHONE, "dev-1", "Toy");
        // A login with a bound device leads to the home page, which follow returns. homepage_more
        // opens the side menu fragment tagged HomePageLeftFragment, whose ll_my_account row leads
        // to SettingUserActivity.
        HomePageActivity home = (HomePageActivity) AppRun.follow(logIn(PHONE, PASSWORD));
        JobRun.tap(home.findViewById(R.id.homepage_more));
        AppRun.settle(1500);
        JobRun.tap(home.getSupportFragmentManager().findFragmentByTag("HomePageLeftFragment").getView()
                .findViewById(R.id.ll_my_account));
        Activity settings = AppRun.follow(home);
        assertTrue(settings instanceof SettingUserActivity);
        // The log-out entry is found by its visible text, and the confirm dialog that follows
        // leads to the same logged-out state as on MyAccountActivity.
        JobRun.tapText(settings.getWindow().getDecorView(), "Log out");
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        AppRun.settle(1000);
        assertFalse(AccountUtil.isLogin());
        assertEquals(LoginActivity.class.getName(), next(settings));
        assertTrue(CloudStubServer.user(PHONE), CloudStubServer.user(PHONE).contains("\"token\":\"\""));
    }

    @Test
    public void h5PageOpensWithItsScriptAndClients() throws Exception {
        String url = CloudStubServer.getUrl() + "/h5/activity.html";
        // startActivity is called on the application context, so the intent it starts is read from
        // the application's shadow and the test launches it itself.
        MinonixH5WebViewActivity.startActivity(RuntimeEnvironment.getApplication(), url);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MinonixH5WebViewActivity page = AppRun.launch(MinonixH5WebViewActivity.class, intent);
        ShadowWebView web = shadowOf(page.webView);
        assertEquals(url, web.getLastLoadedUrl());
        assertTrue(page.webView.getSettings().getJavaScriptEnabled());
        // The test calls the title callback and the page-finished callback itself, as a loaded
        // page would. The received title must then appear among the screen's texts, and the
        // progress bar must be GONE.
        web.getWebChromeClient().onReceivedTitle(page.webView, "Summer party");
        web.getWebViewClient().onPageFinished(page.webView, url);
        assertTrue(AppRun.texts(page).contains("Summer party"));
        assertEquals(View.GONE, page.progressBar.getVisibility());
    }

    // ---------------------------------------------------------------- rules and error paths

    @Test
    public void logInChecksItsFieldsAndShowsTheServersAnswer() throws Exception {
        JobRun.register(PHONE);
        LoginActivity login = AppRun.launch(LoginActivity.class, new Intent());
        type(login, R.id.phone, PHONE);
        // A three-character password with a valid phone gets the password toast, and a seven-digit
        // phone with a valid password gets the phone toast.
        type(login, R.id.pwd, "123");
        click(login, R.id.btn_login);
        assertEquals(str(R.string.login_check_pwd_empty), ShadowToast.getTextOfLatestToast());
        type(login, R.id.phone, "1380000");
        type(login, R.id.pwd, PASSWORD);
        click(login, R.id.btn_login);
        assertEquals(str(R.string.login_check_phone_empty), ShadowToast.getTextOfLatestToast());

        logIn(PHONE, "wrong-one");
        assertEquals(str(R.string.register_pwd_error), ShadowToast.getTextOfLatestToast());
        // An unregistered number gets the not-registered toast and a dialog. Confirming the dialog
        // opens RegisterInputVCodeActivity, and the user stays logged out.
        LoginActivity unknown = logIn("13700000099", PASSWORD);
        assertEquals(str(R.string.register_phone_not_regist), ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertEquals(RegisterInputVCodeActivity.class.getName(), next(unknown));
        assertFalse(AccountUtil.isLogin());
    }

    @Test
    public void codesAreCheckedOnRegisterResetAndPhoneChange() throws Exception {
        JobRun.register(PHONE);
        RegisterInputVCodeActivity register = AppRun.launch(RegisterInputVCodeActivity.class, new Intent());
        type(register, R.id.phone, PHONE);
        click(register, R.id.btn_resend_vcode);
        // PHONE is already registered, so asking for a code for it ends in the message
        // ErrorCodeData gives for -115.
        passCaptcha(register);
        assertEquals(ErrorCodeData.getErrorMsg(-115), ShadowToast.getTextOfLatestToast());
        type(register, R.id.phone, "13800000023");
        type(register, R.id.pwd, PASSWORD);
        // A two-digit code fails the screen's own check. "0000" passes that check and goes to the
        // server, which answers with the message for -30 and stores no user.
        type(register, R.id.input_vcode, "12");
        click(register, R.id.btn_finish);
        assertEquals(str(R.string.login_check_vcode_empty), ShadowToast.getTextOfLatestToast());
        type(register, R.id.input_vcode, "0000");
        click(register, R.id.btn_finish);
        AppRun.settle(800);
        assertEquals(ErrorCodeData.getErrorMsg(-30), ShadowToast.getTextOfLatestToast());
        assertNull(CloudStubServer.user("13800000023"));

        // ForgetPwdCodeActivity takes the phone from the EXTRA_PHONE extra, and the same wrong
        // code gets the same -30 message on reset.
        ForgetPwdCodeActivity reset = AppRun.launch(ForgetPwdCodeActivity.class,
                new Intent().putExtra("EXTRA_PHONE", PHONE));
        type(reset, R.id.input_vcode, "0000");
        type(reset, R.id.pwd, "newpass34");
        click(reset, R.id.btn_reset_pwd);
        AppRun.settle(800);
        assertEquals(ErrorCodeData.getErrorMsg(-30), ShadowToast.getTextOfLatestToast());

        logIn(PHONE, PASSWORD);
        UpdatePasswordActivity password = AppRun.launch(UpdatePasswordActivity.class, new Intent());
        // A wrong old password gets the old_pwd_error toast.
        type(password, R.id.old_pwd, "wrong-one");
        type(password, R.id.new_password, "newpass34");
        click(password, R.id.btn_finish);
        AppRun.settle(800);
        assertEquals(str(R.string.old_pwd_error), ShadowToast.getTextOfLatestToast());

        UpdatePhoneActivity phone = AppRun.launch(UpdatePhoneActivity.class, new Intent());
        // Typing an already registered number is enough for the register_phone_reged toast once
        // the looper has settled. Submitting it with a code and password then gets
        // update_phone_is_last.
        type(phone, R.id.phone, PHONE);
        AppRun.settle(500);
        assertEquals(str(R.string.register_phone_reged), ShadowToast.getTextOfLatestToast());
        type(phone, R.id.input_vcode, "0000");
        type(phone, R.id.pwd, PASSWORD);
        click(phone, R.id.btn_login);
        assertEquals(str(R.string.update_phone_is_last), ShadowToast.getTextOfLatestToast());
    }

    // ---------------------------------------------------------------- helpers

    /** Types phone and password into a fresh login screen and taps log in. */
    private static LoginActivity logIn(String phone, String password) throws Exception {
        // A new LoginActivity is launched on each call, so its started-activity queue holds only
        // what this login starts.
        LoginActivity login = AppRun.launch(LoginActivity.class, new Intent());
        type(login, R.id.phone, phone);
        type(login, R.id.pwd, password);
        click(login, R.id.btn_login);
        // Settling gives the login request time to answer before the caller reads the toast or
        // calls next on the returned activity.
        AppRun.settle(1500);
        return login;
    }

    /** The user solves the captcha page that this screen opened: its ticket goes to the page's jsBridge. */
    private static void passCaptcha(Activity from) throws Exception {
        // The cast makes the helper fail if the screen opened anything other than the captcha
        // activity.
        TencentCaptchaActivity captcha = (TencentCaptchaActivity) AppRun.follow(from);
        ShadowWebView web = shadowOf(captcha.webView);
        String page;
        // The page the web view was told to load is fetched again from the server. The \A
        // delimiter reads the whole stream as one token, and the regex takes the ticket and
        // randstr written into the page.
        try (InputStream in = new URL(web.getLastLoadedUrl()).openStream()) {
            page = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
        Matcher m = Pattern.compile("ticket: '(\\w+)', randstr: '(\\w+)'").matcher(page);
        assertTrue(page, m.find());
        ((JsBridge) web.getJavascriptInterface(TencentCaptchaActivity.JS_BRIDGE_NAME))
                .onSuccess("{\"ret\":0,\"ticket\":\"" + m.group(1) + "\",\"randstr\":\"" + m.group(2) + "\"}");
        AppRun.settle(1000);
        assertTrue(captcha.isFinishing());
    }

    private static String next(Activity from) {
        // Returns null when no activity was started or when the intent has no component, such as
        // an implicit intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Only for CustomEditText fields: the view is passed through JobRun.shown and then cast before
     * setText.
     */
    private static void type(Activity activity, int id, String text) {
        ((CustomEditText) JobRun.shown(activity.findViewById(id))).setText(text);
    }

    /** Taps the view and lets the main looper run what the tap posted (Butter Knife's click debounce among it). */
    private static void click(Activity activity, int id) {
        JobRun.shown(activity.findViewById(id)).performClick();
        // idle runs only the tasks that are already due; delayed ones need AppRun.settle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        // Works for any TextView, including buttons whose label carries the countdown.
        return ((android.widget.TextView) activity.findViewById(id)).getText().toString();
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
