/*
 * Calls the sdk managers directly, without screens, and checks the JSON or error codes they report
 * into Reply objects. Each test except requestPathErrors first goes through registerAndLogIn. It
 * then performs one action and reads the result back through a list or detail call. The reply's
 * data is passed as the assertion message, so a failure shows what came back. requestPathErrors
 * covers failures of the request path itself, in order: an empty path, a stopped server, then no
 * active network.
 */
package com.minonix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.gson.Gson;
import com.minonix.basic.net.HttpRequest;
import com.minonix.basic.net.RetrofitRequest;
import com.minonix.rtoyapp.AppRun;
import com.minonix.rtoyapp.JobRun;
import com.minonix.rtoyapp.Reply;
import com.minonix.rtoyapp.model.data.LoginData;
import com.minonix.sdk.account.AccountManager;
import com.minonix.sdk.account.LoginManager;
import com.minonix.sdk.bind.BindManager;
import com.minonix.sdk.chat.ChatManager;
import com.minonix.sdk.device.DeviceManager;
import com.minonix.sdk.resource.ResourceManager;
import com.minonix.sdk.resource.bean.CollectionResourceReq;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import cloudstub.CloudStubServer;

/** The sdk managers' calls that the screens build on, through the Retrofit request path, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SdkCloudTest {

    /**
     * Every test uses this number; registerAndLogIn registers it again in each test, after that
     * test's server start.
     */
    private static final String PHONE = "13800000001";
    private Context context;

    @Before
    public void setUp() throws Exception {
        AppRun.startServer();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        AppRun.stopServer();
    }

    /** Registers with the code the stand-in sent, logs in and makes the login and a bound device current. */
    private LoginData registerAndLogIn() throws Exception {
        JobRun.register(PHONE);
        Reply loggedIn = new Reply();
        new LoginManager(context).login(PHONE, "secret12", "", loggedIn);
        // The login reply's data, taken through ok(), is parsed by Gson into LoginData.
        LoginData data = new Gson().fromJson(loggedIn.ok().data(), LoginData.class);
        AccountManager account = new AccountManager(context);
        account.setUserInfo(data.getUserId(), data.getToken());
        // CloudStubServer.bindDevice binds dev-1, named Toy, to the user and returns the device id
        // that is stored as current.
        account.setDeviceId(CloudStubServer.bindDevice(data.getUserId(), "dev-1", "Toy"));
        return data;
    }

    @Test
    public void accountRegisterLogInAndWrongPassword() throws Exception {
        LoginData data = registerAndLogIn();
        assertEquals(PHONE, data.phone);
        assertNotNull(data.getToken());

        Reply wrong = new Reply();
        new LoginManager(context).login(PHONE, "not-it", "", wrong);
        wrong.await();
        assertNull(wrong.result);
        // A wrong password gives no result and error code -111.
        assertEquals(-111, (int) wrong.errorCode);

        Reply badCode = new Reply();
        new LoginManager(context).register("13800000002", "secret12", "000000", badCode);
        // Registering with the code 000000 gives error code -30.
        assertEquals(-30, (int) badCode.await().errorCode);
    }

    @Test
    public void deviceVolumeShowsInItsDetail() throws Exception {
        registerAndLogIn();
        DeviceManager device = new DeviceManager(context);
        Reply volume = new Reply();
        // Volume 30 is set first and must then appear as "volume":30 in the device detail JSON.
        device.changeDeviceVolume(30, volume);
        volume.ok();
        Reply detail = new Reply();
        device.getDeviceDetail(detail);
        assertTrue(detail.ok().data(), detail.data().contains("\"volume\":30"));
    }

    @Test
    public void resourceFavouriteAddedShowsInTheList() throws Exception {
        registerAndLogIn();
        ResourceManager resource = new ResourceManager(context);
        // Resource 1002 under collection id 101 is added as a favourite. The list fetched with 0,
        // 0 must then contain its title.
        CollectionResourceReq track = new CollectionResourceReq();
        track.setCid(101);
        track.setRid(1002);
        ArrayList<CollectionResourceReq> tracks = new ArrayList<>();
        tracks.add(track);
        Reply added = new Reply();
        resource.addCollection(tracks, added);
        added.ok();
        Reply list = new Reply();
        resource.getCollectionList(0, 0, list);
        assertTrue(list.ok().data(), list.data().contains("Moon and the Little Boat"));
    }

    @Test
    public void chatTextSentComesBackInTheList() throws Exception {
        registerAndLogIn();
        ChatManager chat = new ChatManager(context);
        Reply sent = new Reply();
        chat.sendGroupChatText("hello toy", sent);
        sent.ok();
        Reply list = new Reply();
        chat.getGroupChatList("", false, list);
        // The text just sent must come back in the group chat list.
        assertTrue(list.ok().data(), list.data().contains("hello toy"));
    }

    @Test
    public void bindSoundWaveIsMadeForTheWifi() throws Exception {
        registerAndLogIn();
        Reply audio = new Reply();
        new BindManager(context).generateAudio("home-wifi;pw12345", "sound", audio);
        // Only the length of the returned data is checked: it must be more than two characters.
        assertTrue(audio.ok().data(), audio.data().length() > 2);
    }

    @Test
    public void requestPathErrors() throws Exception {
        Reply emptyPath = new Reply();
        HttpRequest.post(context, "", new Object(), emptyPath);
        // A post to an empty path fails with ERROR_JSON rather than a network error.
        assertEquals(RetrofitRequest.ERROR_JSON, (int) emptyPath.await().errorCode);

        // With the server stopped, only the missing result is checked, not the error code;
        // tearDown calls stopServer again afterwards.
        AppRun.stopServer();
        Reply serverDown = new Reply();
        new LoginManager(context).login(PHONE, "secret12", "", serverDown);
        assertNull(serverDown.await().result);

        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the request path reports ERROR_NET even though the server is
        // already down.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Reply offline = new Reply();
        new LoginManager(context).login(PHONE, "secret12", "", offline);
        assertEquals(RetrofitRequest.ERROR_NET, (int) offline.await().errorCode);
    }
}
