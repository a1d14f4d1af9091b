/*
 * Tests sharing the owner's camera with the family account. It drives the share list, the invite
 * screen and the invitee screen through a new OwnerScene for each test, which is stopped
 * afterwards. Tests seed shares straight into the cloud state, open the share list from the Me
 * tab, and check both what the screens show and what the cloud holds afterwards. The helpers lay
 * out RecyclerViews by hand so that their rows exist, and they resolve view ids by name for views
 * inside rows and dialogs. Results of finished screens are handed back with scene.back so that the
 * share list reloads.
 */
package com.fenroto.xm_share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenroto.android.EmailHistoryManager;
import com.fenroto.stubs.Start;
import com.fenroto.stubs.cloud.CloudState;
import com.fenroto.xm_add_device.activity.AddDeviceActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Sharing devices with family: the share list, the invite screen and one invitee's screen. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * A new scene is built for each test, so every test starts from the same seeded accounts and
     * bound camera.
     */
    OwnerScene scene;

    @Before
    public void setUp() throws Exception {
        scene = new OwnerScene();
    }

    @After
    public void tearDown() {
        scene.stop();
    }

    /** A share the cloud holds from the owner to the family account (state 1 waiting, 0 accepted). */
    private CloudState.Share share(int level, int state) {
        // The share is built and added under the cloud state's lock because the hosts read that
        // state on other threads; the fixed shareId 77 allows one such share per test.
        synchronized (scene.hosts.cloud.state()) {
            CloudState.Share share = new CloudState.Share();
            share.shareId = 77;
            share.ownerId = scene.owner.userId;
            share.userId = scene.family.userId;
            share.sn = OwnerScene.SN;
            share.level = level;
            share.state = state;
            scene.hosts.cloud.state().shares.add(share);
            return share;
        }
    }

    /** From the start: log in, the Me tab, "Share with family"; returns the share list screen. */
    private InviteMainActivity openShares() throws Exception {
        scene.launch();
        scene.logIn();
        scene.click("tab_3");
        InviteMainActivity shares = (InviteMainActivity) scene.click("invite_family_ll");
        // The list counts as loaded once its adapter has an empty view.
        scene.await(() -> shares.shareAdapter.emptyView != null);
        return shares;
    }

    private View row(Activity screen, String list, int index) {
        RecyclerView view = (RecyclerView) Start.find(screen, list);
        // The list is measured and laid out by hand at 1080 by 1920 so that its rows exist as
        // children before one is taken; the index counts only the rows that fit.
        view.measure(0, 0);
        view.layout(0, 0, 1080, 1920);
        return view.getChildAt(index);
    }

    private static String text(View parent, String id) {
        // Ids are resolved by name in the app's package, so this works for views inside list rows
        // and dialogs.
        return ((TextView) parent.findViewById(parent.getResources().getIdentifier(id, "id", parent.getContext().getPackageName()))).getText().toString();
    }

    private static void click(Dialog dialog, String id) throws InterruptedException {
        // Clicks the view with that id inside the dialog and lets the replies come in; the scene's
        // screen is left unchanged.
        dialog.findViewById(dialog.getContext().getResources().getIdentifier(id, "id", dialog.getContext().getPackageName())).performClick();
        OwnerScene.settle();
    }

    @Test
    public void listShowsWhoIShareWith() throws Exception {
        // A waiting share at level 2, the level shown elsewhere as Administrator.
        share(2, 1);
        Activity shares = openShares();
        View row = row(shares, "recycler_view", 0);
        assertEquals(OwnerScene.FAMILY, text(row, "tv_email"));
        assertEquals("Waiting", text(row, "tv_status"));
    }

    @Test
    public void noOwnDeviceOffersToAddOne() throws Exception {
        // Without the camera the owner has nothing to share, so the invite button offers to add a
        // device instead.
        scene.hosts.cloud.state().removeDevice(OwnerScene.SN);
        openShares();
        scene.click("tv_invite");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("You have no device of your own to share yet. Add a device first?", text(dialog.getWindow().getDecorView(), "tv_message"));
        // tv_id2 is the dialog's confirming button, and it starts AddDeviceActivity.
        click(dialog, "tv_id2");
        Intent next = shadowOf(scene.screen).getNextStartedActivity();
        assertEquals(AddDeviceActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void inviteSendsTheChosenDevicesAsGuest() throws Exception {
        openShares();
        Activity shares = scene.screen;
        InviteDeviceSelectActivity invite = (InviteDeviceSelectActivity) scene.click("tv_invite");
        // The invite screen lists the one bound camera by its name and starts with Administrator
        // as the permission.
        assertEquals(Arrays.asList("Share", "Front door", "Permission", "Administrator", "[E-mail address]", "Invite"), Start.shownTexts(invite));
        // Invite stays disabled until there is an address and at least one device is switched on.
        assertFalse(invite.tvInvite.isEnabled());
        invite.etEmail.setText(OwnerScene.FAMILY);
        row(invite, "recycler_view", 0).findViewById(invite.getResources().getIdentifier("sb_open", "id", invite.getPackageName())).performClick();
        assertTrue(invite.tvInvite.isEnabled());
        scene.click("layout_permissions");
        click(ShadowDialog.getLatestDialog(), "layout_guest");
        click(ShadowDialog.getLatestDialog(), "tv_confirm");
        assertEquals("Guest", invite.tvDevicePermissions.getText().toString());
        scene.pass(600);
        scene.click("tv_invite");
        scene.await(invite::isFinishing);
        // The invite screen finishes itself once the cloud has accepted the invite, and its result
        // is handed back so that the share list reloads to one row.
        scene.back(invite, shares);
        scene.await(() -> ((InviteMainActivity) shares).shareAdapter.items.size() == 1);
        CloudState.Share sent = scene.hosts.cloud.state().shares.get(0);
        // The cloud now holds a waiting share (state 1) for the family account at level 3, the
        // level the Guest choice maps to.
        assertEquals(Arrays.asList(scene.family.userId, OwnerScene.SN, 3, 1), Arrays.asList(sent.userId, sent.sn, sent.level, sent.state));
        // A successful invite also records the address at the head of the e-mail history.
        assertEquals(OwnerScene.FAMILY, EmailHistoryManager.getInstance().getEmails().get(0));
        View row = row(shares, "recycler_view", 0);
        assertEquals(OwnerScene.FAMILY, text(row, "tv_email"));
    }

    @Test
    public void inviteRefusesOwnBadOrUnknownAddressAndNoDevice() throws Exception {
        openShares();
        InviteDeviceSelectActivity invite = (InviteDeviceSelectActivity) scene.click("tv_invite");
        // Each refusal keeps the screen open. An own or malformed address gives an inline error,
        // no device gives a toast, and an unknown address is refused by the cloud.
        invite.etEmail.setText(OwnerScene.OWNER);
        scene.pass(600);
        scene.click("tv_invite");
        assertEquals("You cannot share a device with yourself.", invite.tvErrorYourselfTips.getText().toString());
        invite.etEmail.setText("family@example");
        scene.pass(600);
        scene.click("tv_invite");
        assertEquals("The email address is not valid", invite.tvErrorYourselfTips.getText().toString());
        invite.etEmail.setText(OwnerScene.FAMILY);
        scene.pass(600);
        scene.click("tv_invite");
        assertEquals("Select at least one device to share.", ShadowToast.getTextOfLatestToast());
        invite.etEmail.setText("nobody@example.com");
        row(invite, "recycler_view", 0).findViewById(invite.getResources().getIdentifier("sb_open", "id", invite.getPackageName())).performClick();
        scene.pass(600);
        scene.click("tv_invite");
        // The unknown-user refusal comes back from the cloud, so its toast is awaited rather than
        // read at once.
        scene.await(() -> "no such user".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("no such user", ShadowToast.getTextOfLatestToast());
        // None of the refused attempts created a share.
        assertTrue(scene.hosts.cloud.state().shares.isEmpty());
        assertFalse(invite.isFinishing());
    }

    @Test
    public void emailHistoryFillsTheFieldAndCanBeCleared() throws Exception {
        openShares();
        EmailHistoryManager.getInstance().addEmail("older@example.com");
        EmailHistoryManager.getInstance().addEmail(OwnerScene.FAMILY);
        InviteDeviceSelectActivity invite = (InviteDeviceSelectActivity) scene.click("tv_invite");
        // The address added last fills the field and is row 0 of the history list, with the older
        // address at row 1.
        assertEquals(OwnerScene.FAMILY, invite.etEmail.getText().toString());
        scene.click("iv_email_list");
        assertEquals(View.VISIBLE, invite.layoutEmails.getVisibility());
        View second = row(invite, "recycler_view_emails", 1);
        assertEquals("older@example.com", text(second, "a_email"));
        second.findViewById(invite.getResources().getIdentifier("a_email_delete", "id", invite.getPackageName())).performClick();
        OwnerScene.settle();
        // Deleting a history row removes that address from EmailHistoryManager itself.
        assertEquals(Arrays.asList(OwnerScene.FAMILY), EmailHistoryManager.getInstance().getEmails());
        scene.click("iv_clear");
        assertEquals("", invite.etEmail.getText().toString());
    }

    /** From the share list, the first row's invitee screen. */
    private InviteeInformationActivity openInvitee(InviteMainActivity shares) throws Exception {
        // The row click opens the invitee screen, which is followed and made the scene's screen so
        // that later scene clicks act on it.
        row(shares, "recycler_view", 0).performClick();
        OwnerScene.settle();
        InviteeInformationActivity invitee = (InviteeInformationActivity) Start.follow(scene.app, shares, 800);
        scene.screen = invitee;
        return invitee;
    }

    @Test
    public void waitingInvitationCannotBeChanged() throws Exception {
        share(2, 1);
        InviteeInformationActivity invitee = openInvitee(openShares());
        assertEquals("Waiting", invitee.statusText.getText().toString());
        ((View) invitee.titleRightImage.getParent()).performClick();
        // A share still waiting for the invitee cannot be saved in edit mode, although its devices
        // can still be selected and the share can be deleted.
        assertFalse(invitee.saveShareView.isEnabled());
        View device = row(invitee, "recycler_view", 0);
        device.performClick();
        assertTrue(invitee.selectedDevices.get(0).isSelect());
        assertEquals(View.VISIBLE, invitee.deleteShareView.getVisibility());
    }

    @Test
    public void openShareEditSaveAndDelete() throws Exception {
        // State 0 is an accepted share, shown as Shared. The returned object is the one the cloud
        // holds, so the cloud's later edits show up in it.
        CloudState.Share share = share(2, 0);
        InviteMainActivity shares = openShares();
        InviteeInformationActivity invitee = openInvitee(shares);
        assertEquals(Arrays.asList(OwnerScene.FAMILY, "Shared", "Administrator"), Arrays.asList(invitee.emailText.getText().toString(),
                invitee.statusText.getText().toString(), invitee.permissionText.getText().toString()));
        // The save button appears only in edit mode.
        assertEquals(View.GONE, invitee.saveShareView.getVisibility());
        ((View) invitee.titleRightImage.getParent()).performClick();
        assertEquals(View.VISIBLE, invitee.saveShareView.getVisibility());
        scene.click("layout_permissions");
        click(ShadowDialog.getLatestDialog(), "layout_guest");
        click(ShadowDialog.getLatestDialog(), "tv_confirm");
        scene.click("tv_save_share");
        // The screen leaves edit mode once the save has been answered, and by then the cloud has
        // set the share to level 3, the Guest level.
        scene.await(() -> !invitee.editMode);
        assertEquals(3, share.level);
        assertFalse(invitee.editMode);
        ((View) invitee.titleRightImage.getParent()).performClick();
        scene.click("tv_delete_share");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Stop sharing with " + OwnerScene.FAMILY + "? This user will no longer see your devices.", text(confirm.getWindow().getDecorView(), "tv_message"));
        // tv_id2 confirms the deletion; the cloud then drops the share and the invitee screen
        // finishes.
        click(confirm, "tv_id2");
        scene.await(invitee::isFinishing);
        assertTrue(scene.hosts.cloud.state().shares.isEmpty());
        scene.back(invitee, shares);
        // Once it is handed the finished screen's result, the share list reloads and is empty.
        scene.await(() -> shares.shareAdapter.items.isEmpty());
        assertEquals(0, shares.shareAdapter.items.size());
    }
}
