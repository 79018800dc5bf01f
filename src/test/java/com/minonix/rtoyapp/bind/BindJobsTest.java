/*
 * Drives the device-binding screens end to end under Robolectric. Each test gets its own
 * CloudStubServer and a cleared app state in setUp, and the server is stopped in tearDown. Tests
 * log in through the login screen, click the add-device screen's buttons, and check each started
 * intent. To open the next screen they read the intent from the shadow activity and launch it with
 * AppRun. A bind ends when the test binds a device at the server while the app polls; the test
 * then expects a home-page intent and checks the current master id. Bluetooth tests feed scan
 * results and GATT replies through Robolectric shadows.
 */
package com.minonix.rtoyapp.bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.support.v7.widget.RecyclerView;
import android.app.AlertDialog;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.minonix.rtoyapp.AppRun;
import com.minonix.rtoyapp.JobRun;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.account.ui.activity.LoginActivity;
import com.minonix.rtoyapp.bind.bluetooth.BlufiConstants;
import com.minonix.rtoyapp.bind.bluetooth.presenter.SoundBindPresenterImpl;
import com.minonix.rtoyapp.bind.bluetooth.ui.activity.PreConnectActivity;
import com.minonix.rtoyapp.bind.bluetooth.ui.activity.SearchDeviceActivity;
import com.minonix.rtoyapp.bind.bluetooth.ui.activity.SendWifiInfoActivity;
import com.minonix.rtoyapp.bind.bluetooth.ui.activity.SetWifiInfoActivity;
import com.minonix.rtoyapp.bind.ui.activity.ApBindActivity;
import com.minonix.rtoyapp.bind.ui.activity.CaptureActivity;
import com.minonix.rtoyapp.bind.ui.activity.PreAddPuddingActivity;
import com.minonix.rtoyapp.bind.ui.activity.QrCodeBindActivity;
import com.minonix.rtoyapp.bind.ui.activity.SoundBindActivity;
import com.minonix.rtoyapp.common.dialog.CustomDialog;
import com.minonix.rtoyapp.helper.HelperActivity;
import com.minonix.rtoyapp.home.ui.activity.HomePageActivity;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.view.CustomEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import cloudstub.CloudStubServer;

/** Binding a device: the bind modes, QR code, sound wave and Bluetooth, against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BindJobsTest {

    /**
     * Every device bound through deviceReportsBound is bound to this account, so it must be the
     * account the tests log in with.
     */
    private static final String PHONE = "13800000021";
    /**
     * Must equal the password JobRun.register registers with (JobRun.PASSWORD, "secret12"), or the
     * login screen's request fails.
     */
    private static final String PASSWORD = "secret12";

    @Before
    public void setUp() throws Exception {
        // Restarts the server on the configured port and drops SerialUtil's static objects;
        // freshProcess then clears the login cache, the click debounce and FileProvider's roots,
        // so nothing from an earlier test leaks in.
        AppRun.startServer();
        JobRun.freshProcess();
    }

    @After
    public void tearDown() {
        // Frees the port that the next test's startServer binds again.
        AppRun.stopServer();
    }

    /** Registers the phone at the stand-in and logs in on the login screen; returns the screen it opens. */
    private Activity logIn() throws Exception {
        // Registration goes through the sdk calls directly; only the login itself is done on the
        // screen.
        JobRun.register(PHONE);
        LoginActivity screen = AppRun.launch(LoginActivity.class, new Intent());
        ((CustomEditText) screen.findViewById(R.id.phone)).setText(PHONE);
        ((CustomEditText) screen.findViewById(R.id.pwd)).setText(PASSWORD);
        // The click starts the login request; 1.5 s of main-looper time lets the answer return and
        // a screen start, which follow then launches, or null if none started.
        screen.findViewById(R.id.btn_login).performClick();
        AppRun.settle(1500);
        return AppRun.follow(screen);
    }

    /**
     * Pops the next started intent, so a second call sees only later starts; that is why each
     * click is checked with exactly one call. Returns null when nothing started.
     */
    private static Class<?> nextScreen(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        return next == null ? null : classOf(next);
    }

    private static Class<?> classOf(Intent intent) {
        try {
            // A ClassNotFoundException becomes an AssertionError so callers need not declare it.
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the bind poll to start, then the stand-in device reports itself bound; returns the next screen. */
    private static Intent deviceReportsBound(Activity screen, String deviceId) throws Exception {
        // The first 300 ms let the screen begin polling before any device exists, so the poll has
        // to notice the bind rather than find it already done.
        AppRun.settle(300);
        // The device is named "Toy " plus its id, e.g. "Toy dev-qr", which the QR test later looks
        // for on the home page.
        CloudStubServer.bindDevice(PHONE, deviceId, "Toy " + deviceId);
        Intent next = null;
        // Up to 40 rounds of 200 ms, about 8 s, stopping at the first started screen; null means
        // no screen started in that time.
        for (int i = 0; i < 40 && next == null; i++) {
            AppRun.settle(200);
            next = shadowOf(screen).getNextStartedActivity();
        }
        return next;
    }

    /**
     * Checks each bind button's target screen, that spinner index 2 gives the sound screen with
     * mode "v3", and both outcomes of scanning a device code.
     */
    @Test
    public void addDeviceOffersEachBindModeAfterLogIn() throws Exception {
        Activity screen = logIn();
        assertTrue(String.valueOf(screen), screen instanceof PreAddPuddingActivity);
        // Each nextScreen pops the intent, so each click is checked only against the screen it
        // started.
        screen.findViewById(R.id.bt_qrcode).performClick();
        assertEquals(QrCodeBindActivity.class, nextScreen(screen));
        screen.findViewById(R.id.bind_ap).performClick();
        assertEquals(ApBindActivity.class, nextScreen(screen));
        screen.findViewById(R.id.bind_bt).performClick();
        assertEquals(PreConnectActivity.class, nextScreen(screen));
        ((android.widget.Spinner) screen.findViewById(R.id.spMode)).setSelection(2);
        screen.findViewById(R.id.bindWithSpinner).performClick();
        Intent sound = shadowOf(screen).getNextStartedActivity();
        assertEquals(SoundBindActivity.class, classOf(sound));
        // The third spinner entry (index 2) must reach the sound screen as the extra value "v3".
        assertEquals("v3", sound.getStringExtra("EXTRA_NET_CONFIG_MODE"));

        // scanning the device's code asks the stand-in for its modes and opens the first one
        new java.net.URL(CloudStubServer.getUrl() + "/stub/device/set?id=device-qr-1").openStream().close();
        // The request above registered device-qr-1 at the server, so scanning it must lead to a
        // mode screen.
        screen.findViewById(R.id.btn_scan).performClick();
        Intent scan = shadowOf(screen).getNextStartedActivity();
        assertEquals(CaptureActivity.class, classOf(scan));
        // Hands the scan result straight back to the add-device screen as if the camera had read
        // the code.
        shadowOf(screen).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra(CaptureActivity.EXTRA_RESULT, "device-qr-1"));
        // Time for the mode lookup to return before the started screen is checked.
        AppRun.settle(1000);
        // For device-qr-1 the first mode opens PreConnectActivity, the same screen bind_bt opens.
        assertEquals(PreConnectActivity.class, nextScreen(screen));

        // a device the stand-in has no record of has no mode: the app says so
        screen.findViewById(R.id.btn_scan).performClick();
        // Pops the scan intent and answers it in one step; the server never heard of device-qr-2.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra(CaptureActivity.EXTRA_RESULT, "device-qr-2"));
        AppRun.settle(1000);
        // No screen starts; only the cannot_config_net toast tells the user.
        assertNull(nextScreen(screen));
        assertEquals(screen.getString(R.string.cannot_config_net), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Back on the add-device screen shows a CustomDialog; after its confirm button the activity
     * must still be open and the user still logged in.
     */
    @Test
    public void stayingInTheExitDialogKeepsTheAddDeviceScreen() throws Exception {
        Activity screen = logIn();
        assertTrue(String.valueOf(screen), screen instanceof PreAddPuddingActivity);
        screen.onBackPressed();
        ((CustomDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        assertFalse(screen.isFinishing());
        assertTrue(AccountUtil.isLogin());
    }

    /**
     * Walks the QR flipper from the intro (child 0) through the Wi-Fi form (child 1) to the code
     * (child 2), decodes the drawn code with ZXing, then lets a bound device finish the flow.
     */
    @Test
    public void qrCodeBindShowsTheWifiAndFindsTheBoundDevice() throws Exception {
        Activity from = logIn();
        from.findViewById(R.id.bt_qrcode).performClick();
        QrCodeBindActivity screen = (QrCodeBindActivity) AppRun.follow(from);
        screen.findViewById(R.id.bt_next).performClick();
        ((CustomEditText) screen.findViewById(R.id.et_ssid)).setText("Home Wifi");
        ((CustomEditText) screen.findViewById(R.id.et_pwd)).setText("pass#word1");
        screen.findViewById(R.id.bt_connect).performClick();
        // Child 2 is reached only when the form accepted both the name and the password.
        assertEquals(2, screen.viewFlipper.getDisplayedChild());

        // The code bitmap is the ImageView's background, not its image source, so it is read
        // through getBackground.
        Bitmap code = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.iv_qrcode)).getBackground()).getBitmap();
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // Decoding the pixels checks the code actually drawn, not a string the activity kept.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
        // Fields are joined by '#' and a '#' inside the password is escaped with a backslash:
        // pass#word1 becomes pass\#word1, and two empty fields follow the user id.
        assertEquals("v1#Home Wifi#pass\\#word1#" + AccountUtil.getUserId() + "##", text);

        // the user already has a toy: the newly bound one becomes current
        CloudStubServer.bindDevice(PHONE, "dev-old", "Old toy");
        // dev-old is bound before the poll starts, so the checks below show the newly bound device
        // becomes current even when the account already has one.
        screen.findViewById(R.id.bt_success).performClick();
        Intent next = deviceReportsBound(screen, "dev-qr");
        assertNotNull(next);
        assertEquals(HomePageActivity.class, classOf(next));
        assertEquals("dev-qr", AccountUtil.getCurrentMasterId());
        // The home page is opened with the app's own intent; its texts must include the name the
        // server gave, "Toy dev-qr".
        Activity home = AppRun.launch(HomePageActivity.class, next);
        assertTrue(AppRun.texts(home).toString(), AppRun.texts(home).contains("Toy dev-qr"));
    }

    /**
     * Both bad inputs must keep the flipper on the form (child 1); the five-character password
     * also brings a toast whose text contains "8".
     */
    @Test
    public void wifiFormRefusesEmptyNameAndShortPassword() throws Exception {
        Activity from = logIn();
        from.findViewById(R.id.bt_qrcode).performClick();
        QrCodeBindActivity screen = (QrCodeBindActivity) AppRun.follow(from);
        screen.findViewById(R.id.bt_next).performClick();
        ((CustomEditText) screen.findViewById(R.id.et_ssid)).setText("");
        // With an empty name the click must not leave the form.
        screen.findViewById(R.id.bt_connect).performClick();
        assertEquals(1, screen.viewFlipper.getDisplayedChild());
        ((CustomEditText) screen.findViewById(R.id.et_ssid)).setText("Home Wifi");
        ((CustomEditText) screen.findViewById(R.id.et_pwd)).setText("short");
        screen.findViewById(R.id.bt_connect).performClick();
        assertEquals(1, screen.viewFlipper.getDisplayedChild());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("8"));
    }

    @Test
    public void soundWaveBindPlaysTheStandInAudioAndFindsTheBoundDevice() throws Exception {
        final List<String> played = new ArrayList<>();
        // Records every data source the media player is given, read from DataSource's private
        // dataSource field, and reports a 300 ms duration so playback ends during the settle
        // below.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                try {
                    java.lang.reflect.Field path = DataSource.class.getDeclaredField("dataSource");
                    path.setAccessible(true);
                    played.add(String.valueOf(path.get(source)));
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
                return new ShadowMediaPlayer.MediaInfo(300, 0);
            }
        });
        Activity from = logIn();
        // bindWithSpinner uses the spinner's current selection, left untouched here.
        from.findViewById(R.id.bindWithSpinner).performClick();
        Activity screen = AppRun.follow(from);
        screen.findViewById(R.id.bt_next).performClick();
        ((CustomEditText) screen.findViewById(R.id.et_ssid)).setText("Home Wifi");
        ((CustomEditText) screen.findViewById(R.id.et_pwd)).setText("password1");
        screen.findViewById(R.id.bt_connect).performClick();
        // Sending fetches the audio from the server and plays it; 1.5 s covers the request and the
        // 300 ms playback.
        screen.findViewById(R.id.btn_send_sound).performClick();
        AppRun.settle(1500);
        // the app plays the audio that the stand-in made for this Wi-Fi (two 160-sample tones a byte)
        String wave = played.get(played.size() - 1);
        assertTrue(played.toString(), wave.startsWith(CloudStubServer.getUrl() + "/media/wave-"));
        // Rebuilt with the app's own static method to know how many characters the audio encodes.
        String text = SoundBindPresenterImpl.generateSoundwaveStr("Home Wifi", "password1", AccountUtil.getUserId(), "", "");
        try (java.io.InputStream in = new java.net.URL(wave).openStream()) {
            // Expected size is 44 bytes plus 2 × 160 per character: a 20-character string gives 44
            // + 6400 = 6444 bytes.
            assertEquals(44 + text.length() * 2 * 160, in.readAllBytes().length);
        }
        // After playback the success button must be visible to the user.
        assertTrue(screen.findViewById(R.id.btn_send_sound_success).isShown());

        screen.findViewById(R.id.btn_send_sound_success).performClick();
        // Binds dev-wave while the screen polls; it must become the current master.
        Intent next = deviceReportsBound(screen, "dev-wave");
        assertNotNull(next);
        assertEquals(HomePageActivity.class, classOf(next));
        assertEquals("dev-wave", AccountUtil.getCurrentMasterId());
    }

    /**
     * A stand-in radio's device: it answers a GATT connection (or refuses it), offers the BluFi service
     * and keeps what is written to it in {@code written}.
     */
    private static BluetoothDevice toy(String address, String name, final boolean answers, final StringBuilder written) {
        // The interceptor runs when the app connects to this device's GATT; a toy that does not
        // answer reports status 133 and disconnected at once, with no services.
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setName(name);
        shadowOf(device).setGattConnectionInterceptor(gatt -> {
            // The app's callback is kept so the wrapper below can forward to it.
            final BluetoothGattCallback app = shadowOf(gatt).getGattCallback();
            if (!answers) {
                app.onConnectionStateChange(gatt, 133, BluetoothProfile.STATE_DISCONNECTED);
                return;
            }
            // The wrapper replaces the gatt's callback so writes are recorded before the app hears
            // of them; only service discovery and writes are forwarded.
            shadowOf(gatt).setGattCallback(new BluetoothGattCallback() {
                @Override
                public void onServicesDiscovered(BluetoothGatt g, int status) {
                    app.onServicesDiscovered(g, status);
                }

                @Override
                public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                    // Each write is appended as UTF-8, so written holds every chunk the app sent,
                    // in order.
                    written.append(new String(c.getValue(), java.nio.charset.StandardCharsets.UTF_8));
                    app.onCharacteristicWrite(g, c, status);
                }
            });
            // Offers a write and a notify characteristic under the UUIDs from BlufiConstants.
            BluetoothGattService service = new BluetoothGattService(BlufiConstants.UUID_WIFI_SERVICE,
                    BluetoothGattService.SERVICE_TYPE_PRIMARY);
            service.addCharacteristic(new BluetoothGattCharacteristic(BlufiConstants.UUID_WRITE_CHARACTERISTIC,
                    BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
            service.addCharacteristic(new BluetoothGattCharacteristic(BlufiConstants.UUID_NOTIFICATION_CHARACTERISTIC,
                    BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ));
            // Makes the service visible when the app calls discoverServices.
            shadowOf(gatt).addDiscoverableService(service);
            // Connected is reported last, after the service is in place, so a discovery started in
            // reply finds it.
            app.onConnectionStateChange(gatt, 0, BluetoothProfile.STATE_CONNECTED);
        });
        return device;
    }

    /** From the add-device screen through the Bluetooth and location check to the device search. */
    private Activity searchForToys() throws Exception {
        return searchForToys(logIn());
    }

    private static Activity searchForToys(Activity from) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Bluetooth and GPS are turned on first so the preparation screen's check passes and
        // bt_next goes straight to the search screen.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(
                LocationManager.GPS_PROVIDER, true);
        from.findViewById(R.id.bind_bt).performClick();
        Activity pre = AppRun.follow(from);
        pre.findViewById(R.id.bt_next).performClick();
        Activity search = AppRun.follow(pre);
        assertTrue(String.valueOf(search), search instanceof SearchDeviceActivity);
        return search;
    }

    /** Picks the selected toy and sends the Wi-Fi from the Wi-Fi screen; returns the sending screen. */
    private static SendWifiInfoActivity sendWifi(Activity search, String ssid, String password) throws Exception {
        // bt_action with a toy selected opens SetWifiInfoActivity.
        search.findViewById(R.id.bt_action).performClick();
        Activity setWifi = AppRun.follow(search);
        assertTrue(String.valueOf(setWifi), setWifi instanceof SetWifiInfoActivity);
        // A null ssid leaves the name field as the screen filled it.
        if (ssid != null) {
            ((CustomEditText) setWifi.findViewById(R.id.et_ssid)).setText(ssid);
        }
        ((CustomEditText) setWifi.findViewById(R.id.et_pwd)).setText(password);
        setWifi.findViewById(R.id.bt_connect).performClick();
        // follow gives null when no sending screen started, and the cast passes null through; the
        // Bluetooth-off test relies on that.
        return (SendWifiInfoActivity) AppRun.follow(setWifi);
    }

    @Test
    public void bluetoothBindSendsTheWifiToTheChosenToyAndFindsTheBoundDevice() throws Exception {
        Activity search = searchForToys();
        StringBuilder toyA = new StringBuilder(), toyB = new StringBuilder();
        // The one LE scan callback the search screen registered; two toys are reported through it
        // with different signal strengths.
        BluetoothAdapter.LeScanCallback radio = shadowOf(BluetoothAdapter.getDefaultAdapter()).getSingleLeScanCallback();
        radio.onLeScan(toy("11:22:33:44:55:01", "Toy A", true, toyA), -40, new byte[0]);
        radio.onLeScan(toy("11:22:33:44:55:02", "Toy B", true, toyB), -50, new byte[0]);
        AppRun.settle(300);
        List<String> texts = AppRun.texts(search);
        assertTrue(texts.toString(), texts.contains("Toy A") && texts.contains("Toy B"));
        RecyclerView list = (RecyclerView) search.findViewById(R.id.recycler_view);
        // Row 1 must be Toy B: the end of the test expects Toy B, not Toy A, to receive the Wi-Fi.
        list.getChildAt(1).performClick();

        // the network comes from the scanned list (a name seen twice is listed once)
        search.findViewById(R.id.bt_action).performClick();
        Activity setWifi = AppRun.follow(search);
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // Three results but two distinct names, so the choice list must hold 2 entries.
        shadowOf(wifi).setScanResults(java.util.Arrays.asList(
                ShadowScanResult.newInstance("Home Wifi", "aa:aa:aa:aa:aa:01", "", -40, 2437),
                ShadowScanResult.newInstance("Office", "aa:aa:aa:aa:aa:02", "", -60, 2412),
                ShadowScanResult.newInstance("Home Wifi", "aa:aa:aa:aa:aa:03", "", -70, 2462)));
        ((CustomEditText) setWifi.findViewById(R.id.et_ssid)).inputHandleIcon.performClick();
        // After the field's icon was tapped, this broadcast lets the screen read the results set
        // above.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        AppRun.settle(300);
        AlertDialog choice = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(2, choice.getListView().getAdapter().getCount());
        // Item 0 must be Home Wifi, as the text written to Toy B shows.
        shadowOf(choice).clickOnItem(0);
        ((CustomEditText) setWifi.findViewById(R.id.et_pwd)).setText("password1");
        setWifi.findViewById(R.id.bt_connect).performClick();
        SendWifiInfoActivity sending = (SendWifiInfoActivity) AppRun.follow(setWifi);

        // The writes are checked after the bind wait, once the send has had the whole wait to
        // finish.
        Intent next = deviceReportsBound(sending, "dev-bt");
        assertEquals("", toyA.toString());
        // Written text is key=value lines, each ending in a newline.
        assertTrue(toyB.toString(), toyB.toString().contains("ssid=Home Wifi\npassword=password1\n"));
        assertNotNull(next);
        assertEquals(HomePageActivity.class, classOf(next));
        assertEquals("dev-bt", AccountUtil.getCurrentMasterId());
    }

    @Test
    public void bluetoothCheckTurnsBluetoothOnAndAsksForLocation() throws Exception {
        Activity from = logIn();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // Bluetooth off and GPS on, so only the Bluetooth half of the check has work to do.
        shadowOf(adapter).setEnabled(false);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        from.findViewById(R.id.bind_bt).performClick();
        Activity pre = AppRun.follow(from);
        pre.findViewById(R.id.bt_next).performClick();
        // Right after the click the adapter is on and the search screen has started.
        assertTrue(adapter.isEnabled());
        assertEquals(SearchDeviceActivity.class, nextScreen(pre));

        // location off: the user is asked to open it; declining still goes on to the search
        AppRun.settle(300);
        // Both GPS and network providers are turned off before the second click.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        pre.findViewById(R.id.bt_next).performClick();
        AppRun.settle(300);
        CustomDialog ask = (CustomDialog) ShadowDialog.getLatestDialog();
        assertEquals(pre.getString(R.string.hint_open_location_server), ask.messageText);
        // Nothing starts while the dialog waits for an answer.
        assertNull(nextScreen(pre));
        // Declining still opens the search once 1 s has passed.
        ask.cancelButton.performClick();
        AppRun.settle(1000);
        assertEquals(SearchDeviceActivity.class, nextScreen(pre));
    }

    @Test
    public void bluetoothBindTellsWhenTheToyDoesNotAnswer() throws Exception {
        Activity search = searchForToys();
        // Toy C refuses the GATT connection.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).getSingleLeScanCallback()
                .onLeScan(toy("11:22:33:44:55:09", "Toy C", false, new StringBuilder()), -40, new byte[0]);
        AppRun.settle(300);
        SendWifiInfoActivity sending = sendWifi(search, "Home Wifi", "password1");
        AppRun.settle(500);
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown != null && shown.isShowing());
        // The refusal reaches the sending screen as a showing CustomDialog with the
        // connect_ble_failure text.
        assertEquals(sending.getString(R.string.connect_ble_failure), ((CustomDialog) shown).messageText);
    }

    @Test
    public void bluetoothTurnedOffStopsTheWifiBeingSent() throws Exception {
        Activity search = searchForToys();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).getSingleLeScanCallback()
                .onLeScan(toy("11:22:33:44:55:0A", "Toy D", true, new StringBuilder()), -40, new byte[0]);
        AppRun.settle(300);
        // Bluetooth goes off after the toy is listed but before it is chosen.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        // No sending screen starts, so sendWifi returns null, and a toast asks to turn Bluetooth
        // on.
        assertNull(sendWifi(search, "Home Wifi", "password1"));
        assertEquals(search.getString(R.string.please_open_bluetooth), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Clicks the helper link, opens the HelperActivity it starts and compares the shown question
     * and answer with the given string resources.
     */
    private static void assertHelp(Activity screen, int helperId, int question, int answer) throws Exception {
        screen.findViewById(helperId).performClick();
        Activity help = AppRun.follow(screen);
        assertTrue(String.valueOf(help), help instanceof HelperActivity);
        assertEquals(screen.getString(question), ((TextView) help.findViewById(R.id.tv_question)).getText().toString());
        assertEquals(screen.getString(answer), ((TextView) help.findViewById(R.id.tv_answer)).getText().toString());
    }

    @Test
    public void helpShowsTheQuestionAndAnswerOfTheBindScreen() throws Exception {
        Activity from = logIn();
        from.findViewById(R.id.bt_qrcode).performClick();
        Activity screen = AppRun.follow(from);
        // tv_helper is checked after bt_next.
        screen.findViewById(R.id.bt_next).performClick();
        assertHelp(screen, R.id.tv_helper, R.string.question_can_not_connect_network,
                R.string.answer_can_not_connect_network);

        // a search that finds no toy asks about that, and offers to search again
        Activity search = searchForToys(from);
        // With no scan result reported, 3 s let the search end and show hint_no_device.
        AppRun.settle(3000);
        assertTrue(AppRun.texts(search).contains(search.getString(R.string.hint_no_device)));
        assertHelp(search, R.id.tv_helper_search, R.string.question_can_not_find_device,
                R.string.answer_can_not_find_device);
        // bt_action on the empty result restarts the search, shown by hint_searching_device.
        search.findViewById(R.id.bt_action).performClick();
        assertTrue(AppRun.texts(search).contains(search.getString(R.string.hint_searching_device)));
    }
}
