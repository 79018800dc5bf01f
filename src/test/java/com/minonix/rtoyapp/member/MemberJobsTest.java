/*
 * Exercises the member management screen under Robolectric against a server that AppRun starts and
 * stops around each test. A test registers extra phone numbers, logs in through JobRun, optionally
 * binds those phones to JobRun.DEVICE on the server, and opens MemberManagerActivity. It then
 * works the screen through taps, the invite popup fragment, menu and confirmation dialogs, and
 * toasts. Results are checked both on screen and in the server's JSON state: the device's
 * "members" array and "manager" field, and the "users" map keyed by user id.
 */
package com.minonix.rtoyapp.member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.minonix.rtoyapp.AppRun;
import com.minonix.rtoyapp.R;
import com.minonix.rtoyapp.JobRun;
import com.minonix.rtoyapp.member.ui.activity.InviteUserPopupFragment;
import com.minonix.rtoyapp.member.ui.activity.MemberManagerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cloudstub.CloudStubServer;

/** Member jobs against the stand-in: the list, inviting by phone, removing a member, handing over the manager role. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MemberJobsTest {

    /**
     * Extra accounts used as invitees or as existing members; the logged-in user's own phone is
     * left to JobRun.
     */
    private static final String SECOND = "13800000002", THIRD = "13800000003";

    @Before
    public void setUp() throws Exception {
        AppRun.startServer();
    }

    @After
    public void tearDown() {
        AppRun.stopServer();
    }

    /** Logs in as the device's manager, binds the other phones to the device and opens the member screen. */
    private static MemberManagerActivity open(String... others) throws Exception {
        // Each phone is registered before login and binding; with no arguments, the device's only
        // member is the logged-in user, as the invite test's count of 1 shows.
        for (String phone : others) {
            JobRun.register(phone);
        }
        Activity home = JobRun.logIn();
        for (String phone : others) {
            // Binds each extra phone to the device directly on the server, so it appears as a
            // member without going through the invite flow.
            CloudStubServer.bindDevice(phone, JobRun.DEVICE, null);
        }
        return AppRun.launch(MemberManagerActivity.class, new Intent(home, MemberManagerActivity.class));
    }

    /**
     * Finds a user id by scanning the server's "users" map for the entry whose "phone" matches,
     * and returns null when none does.
     */
    private static String userId(String phone) throws Exception {
        for (java.util.Map.Entry<String, com.google.gson.JsonElement> e : JobRun.state().getAsJsonObject("users").entrySet()) {
            if (phone.equals(((JsonObject) e.getValue()).get("phone").getAsString())) {
                return e.getKey();
            }
        }
        return null;
    }

    @Test
    public void inviteTwoMembersAfterEmptyAndBadNumberPrompts() throws Exception {
        // Registered but not bound, so both are free to be invited.
        JobRun.register(SECOND);
        JobRun.register(THIRD);
        MemberManagerActivity members = open();
        JobRun.tapText(members.getWindow().getDecorView(), "Add");
        // The invite popup is a fragment added under the tag "invite"; it is looked up again after
        // every tap on Add.
        InviteUserPopupFragment invite = (InviteUserPopupFragment) members.getSupportFragmentManager().findFragmentByTag("invite");
        // Confirming with an empty field only shows a toast.
        JobRun.tap(invite.confirm);
        assertEquals("Please enter the phone number", ShadowToast.getTextOfLatestToast());
        invite.mPhone.setText("23800000009");
        JobRun.tap(invite.confirm);
        assertEquals("Please enter a valid phone number", ShadowToast.getTextOfLatestToast());
        // Neither rejected entry reached the server, so the device still has one member.
        assertEquals(1, JobRun.device().getAsJsonArray("members").size());

        for (String phone : new String[]{SECOND, THIRD}) {
            JobRun.tapText(members.getWindow().getDecorView(), "Add");
            invite = (InviteUserPopupFragment) members.getSupportFragmentManager().findFragmentByTag("invite");
            invite.mPhone.setText(phone);
            JobRun.tap(invite.confirm);
            // A valid number brings up a confirmation dialog; its confirm button sends the invite.
            JobRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
            AppRun.settle(1200);
            assertEquals("Invitation sent", ShadowToast.getTextOfLatestToast());
        }
        // One existing member plus two invited makes three.
        assertEquals(3, JobRun.device().getAsJsonArray("members").size());
        assertTrue(AppRun.texts(members).containsAll(java.util.Arrays.asList(SECOND, THIRD)));
        // with three members the Add tile starts the next row, below them, and still opens the invite
        View root = members.getWindow().getDecorView();
        // Screen coordinates, with index 1 of each array holding the y position.
        int[] add = new int[2], third = new int[2];
        JobRun.shown(JobRun.withText(root, "Add")).getLocationOnScreen(add);
        JobRun.withText(root, THIRD).getLocationOnScreen(third);
        // A larger y for Add means its tile sits lower than the third member's, on a new row.
        assertTrue(add[1] > third[1]);
        JobRun.tapText(root, "Add");
        JobRun.shown(((InviteUserPopupFragment) members.getSupportFragmentManager().findFragmentByTag("invite")).confirm);
    }

    @Test
    public void removeMember() throws Exception {
        MemberManagerActivity members = open(SECOND, THIRD);
        JobRun.tapText(members.getWindow().getDecorView(), SECOND);
        // Tapping a member opens a menu dialog, and choosing delete opens a second confirmation
        // dialog, which is why the latest dialog is fetched twice.
        JobRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.menu_del_member));
        JobRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        AppRun.settle(1000);
        List<String> shown = AppRun.texts(members);
        assertFalse(shown.contains(SECOND));
        assertTrue(shown.contains(THIRD));
        // Ids are matched as quoted strings within the array's JSON text, so the removed user's id
        // must appear nowhere in it.
        assertFalse(JobRun.device().getAsJsonArray("members").toString().contains("\"" + userId(SECOND) + "\""));
    }

    @Test
    public void handOverManager() throws Exception {
        MemberManagerActivity members = open(SECOND);
        JobRun.tapText(members.getWindow().getDecorView(), SECOND);
        // Same menu as removal, but taking the change-manager entry.
        JobRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.menu_change_manager));
        JobRun.tap(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        AppRun.settle(1000);
        assertEquals("Manager changed", ShadowToast.getTextOfLatestToast());
        // The device's "manager" field now holds the second user's id.
        assertEquals(userId(SECOND), JobRun.device().get("manager").getAsString());
        // the list now leads with the new manager, and the former one can no longer add members
        List<String> shown = AppRun.texts(members);
        assertEquals(SECOND, shown.get(0));
        assertFalse(shown.contains("Add"));
    }
}
