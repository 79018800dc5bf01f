/*
 * Drives the VIP screens under Robolectric and checks both what they show and the orders recorded
 * for the logged-in user in JobRun.state(). Each test logs in its own phone number and opens album
 * play lists from a member rights screen. It then presses pay or claim buttons and reads the list,
 * order and rights screens. WeChat takes no part in paying: the test builds WeChat's pay answer
 * itself and routes it through WXPayEntryActivity back to the order screen, then reads the result
 * from the latest dialog. AppRun.startServer runs before each test and stopServer after it.
 */
package com.minonix.rtoyapp.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.JsonArray;
import com.minonix.rtoyapp.AppRun;
import com.minonix.rtoyapp.JobRun;
import com.minonix.rtoyapp.bean.HomePageCenterData;
import com.minonix.rtoyapp.common.dialog.CustomDialog;
import com.minonix.rtoyapp.playlist.ui.activity.PlayListActivity;
import com.minonix.rtoyapp.utils.AccountUtil;
import com.minonix.rtoyapp.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** VIP: member rights, buying an album (order at the stand-in, WeChat Pay unpaid), the bought list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class VipJobsTest {

    /**
     * Fetched again in setUp for each test; it is the context for every Intent built here and
     * gives the package that the pay answer is addressed to.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        AppRun.startServer();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        AppRun.stopServer();
    }

    /** The album's play list, opened from the member rights screen as the bought list opens it. */
    private PlayListActivity album(int id, String title) throws Exception {
        // PlayListActivity.launch needs a starting activity, so a member rights screen serves as
        // host. AppRun.follow then gives the activity the host asked to start, and the cast throws
        // ClassCastException if that is not a play list.
        Activity host = AppRun.launch(MemberRightActivity.class, new Intent(app, MemberRightActivity.class));
        HomePageCenterData data = new HomePageCenterData();
        data.setId(id);
        data.setTitle(title);
        data.setAct("tag");
        PlayListActivity.launch(host, true, data);
        return (PlayListActivity) AppRun.follow(host);
    }

    private JsonArray orders() throws Exception {
        // Walks users, then the logged-in user's id, then orders. If the user or orders key is
        // missing, getAsJsonObject returns null and the next chained call throws
        // NullPointerException.
        return JobRun.state().getAsJsonObject("users").getAsJsonObject(AccountUtil.getUserId()).getAsJsonArray("orders");
    }

    /** WeChat's part, played by the test: it answers the pay request with this code. */
    private String weChatAnswers(OrderDetailActivity order, int errCode) throws Exception {
        // Builds the PayResp that WeChat would send back and writes it into a Bundle. It is then
        // sent with MMessageActV2, addressed to this app's WXPayEntryActivity, so the answer takes
        // the SDK's message path.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=" + WXPayEntryActivity.WX_APP_ID;
        args.bundle = bundle;
        MMessageActV2.send(app, args);
        // Under Robolectric, send only records the activity start. The recorded Intent is taken
        // and given a wx_token_key extra before WXPayEntryActivity is launched with it.
        Intent fromWeChat = shadowOf(app).getNextStartedActivity().putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        Activity entry = AppRun.launch(WXPayEntryActivity.class, fromWeChat);
        // The entry activity must finish at once and must have started one Intent carrying the
        // result, which is handed to the existing order screen through onNewIntent.
        assertTrue(entry.isFinishing());
        order.onNewIntent(shadowOf(entry).getNextStartedActivity());
        // The result text is the message of the most recent dialog; the cast fails if that dialog
        // is not a CustomDialog.
        return ((CustomDialog) ShadowDialog.getLatestDialog()).messageView.getText().toString();
    }

    @Test
    public void buyingAPricedAlbumMakesAnUnpaidOrderAndShowsWeChatsAnswer() throws Exception {
        // Each test logs in its own number, so its user's orders list starts from that user alone.
        JobRun.logIn("13800000041");
        PlayListActivity album = album(401, "Science Club");
        album.mPayBtn.performClick();
        OrderDetailActivity order = (OrderDetailActivity) AppRun.follow(album);
        assertEquals(1, orders().size());
        // Opening album 401 and pressing pay must record exactly one order, with goods id 9401.
        assertEquals(9401, orders().get(0).getAsJsonObject().get("goodsId").getAsInt());
        assertTrue(AppRun.texts(order).contains("订单编号:" + orders().get(0).getAsJsonObject().get("orderSN").getAsString()));
        assertTrue(order.paid);

        order.mPayBtn.performClick();   // no WeChat here: the request goes nowhere
        AppRun.settle(300);
        // Pressing pay leaves the recorded order at status 0.
        assertEquals(0, orders().get(0).getAsJsonObject().get("status").getAsInt());
        // The user-cancel code must show the failure text, and ERR_OK the success text.
        assertEquals("购买失败!", weChatAnswers(order, BaseResp.ErrCode.ERR_USER_CANCEL));
        assertEquals("购买成功!", weChatAnswers(order, BaseResp.ErrCode.ERR_OK));
        // The success answer changes only what the screen shows; the recorded status is still 0.
        assertEquals(0, orders().get(0).getAsJsonObject().get("status").getAsInt());
    }

    @Test
    public void aClaimedFreeAlbumShowsInTheBoughtListAndMemberRightsOpen() throws Exception {
        JobRun.logIn("13800000042");
        MyVipOrderListActivity list = AppRun.launch(MyVipOrderListActivity.class, new Intent(app, MyVipOrderListActivity.class));
        // A user with no orders sees the 无数据 text.
        assertTrue(AppRun.texts(list).contains("无数据"));

        PlayListActivity gift = album(402, "Story Gift Pack");
        gift.mPayBtn.performClick();
        AppRun.settle(500);
        // Album 402 is claimed by the button alone; once the claim settles, its text turns to 已领取.
        assertEquals("已领取", gift.mPayBtn.getText().toString());
        album(401, "Science Club").mPayBtn.performClick();   // priced: an order that stays unpaid, not listed

        // The list is launched anew rather than reused, so it loads the orders made since the
        // first launch.
        list = AppRun.launch(MyVipOrderListActivity.class, new Intent(app, MyVipOrderListActivity.class));
        assertTrue(AppRun.texts(list).toString(), AppRun.texts(list).contains("Story Gift Pack"));
        assertTrue(!AppRun.texts(list).contains("Science Club"));
        // Row 0 is the claimed album, the only row listed, and clicking it must open a play list.
        list.mOrderList.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(AppRun.follow(list) instanceof PlayListActivity);

        MemberRightActivity rights = AppRun.launch(MemberRightActivity.class, new Intent(app, MemberRightActivity.class));
        assertTrue(AppRun.texts(rights).contains("小星会员"));
    }

    @Test
    public void aRefreshAfterAnEmptyBoughtListShowsTheNewOrders() throws Exception {
        JobRun.logIn("13800000045");
        MyVipOrderListActivity list = AppRun.launch(MyVipOrderListActivity.class, new Intent(app, MyVipOrderListActivity.class));
        assertTrue(AppRun.texts(list).contains("无数据"));
        album(402, "Story Gift Pack").mPayBtn.performClick();
        AppRun.settle(500);
        list.page = 1;   // as the pull-to-refresh does
        // The same list instance reloads from page 1. It must drop its empty state and show the
        // album claimed after it first loaded.
        list.loadOrders();
        AppRun.settle(500);
        assertTrue(AppRun.texts(list).toString(), AppRun.texts(list).contains("Story Gift Pack"));
    }

    @Test
    public void aFreeAlbumIsClaimedOnce() throws Exception {
        JobRun.logIn("13800000044");
        PlayListActivity gift = album(402, "Story Gift Pack");
        // Both screens of album 402 are opened before any claim, so the second one's button is
        // pressed with state from before the first claim.
        PlayListActivity openedBefore = album(402, "Story Gift Pack");
        gift.mPayBtn.performClick();
        AppRun.settle(500);
        gift.mPayBtn.performClick();
        openedBefore.mPayBtn.performClick();   // the claim that exists comes back
        AppRun.settle(500);
        MyVipOrderListActivity list = AppRun.launch(MyVipOrderListActivity.class, new Intent(app, MyVipOrderListActivity.class));
        // Three claim clicks from two screens must leave exactly one entry for the album.
        assertEquals(1, java.util.Collections.frequency(AppRun.texts(list), "Story Gift Pack"));
    }

    @Test
    public void anOrderForUnknownGoodsFailsAndThePayButtonWaits() throws Exception {
        JobRun.logIn("13800000043");
        // The order screen is launched directly with goods id 9999, for which creating the order
        // must fail with the toast below.
        HomePageCenterData data = new HomePageCenterData();
        data.setId(401);
        data.setTitle("Science Club");
        Intent intent = new Intent(app, OrderDetailActivity.class).putExtra("HomePageCenterData", data)
                .putExtra("goodId", 9999).putExtra("price", "9.9");
        OrderDetailActivity order = AppRun.launch(OrderDetailActivity.class, intent);
        assertEquals("生成订单失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        // The screen finishes after the failure, yet its button still reacts: the click only
        // toasts that the order is being made, and no order is recorded.
        assertTrue(order.isFinishing());
        order.mPayBtn.performClick();
        AppRun.settle(100);                           // Butter Knife's click debounce is lifted on the main looper
        assertEquals("订单生成中...", ShadowToast.getTextOfLatestToast());
        assertEquals(0, orders().size());
    }
}
