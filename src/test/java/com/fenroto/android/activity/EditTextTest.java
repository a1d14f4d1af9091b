/*
 * Tests the shared EditTextActivity in two roles reached from account settings. The nickname row
 * saves through the title bar. The user id row has no save button, only a delete button behind a
 * confirmation choice. Results are checked against the cloud account and the account screen's
 * text. saveButton and find locate a button by its text inside the title bar.
 */
package com.fenroto.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.fenroto.stubs.Start;
import com.fenroto.xm_login_adorcam.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The edit screen, opened from account settings: save the nickname, delete the account. */
@RunWith(RobolectricTestRunner.class)
public class EditTextTest {
    private SignedIn scene;
    private Activity account;

    @Before
    public void openAccount() throws Exception {
        scene = SignedIn.start();
        account = scene.click(scene.main, "account_setting");
    }

    @After
    public void stop() {
        if (scene != null) {
            scene.stop();
        }
    }

    /** The title bar's save button, which only editable screens have. */
    static Button saveButton(EditTextActivity edit) {
        // Returns null when no button in the title bar carries the edit_save text, which the
        // delete test relies on.
        return find(edit.titleBar, edit.getString(com.fenroto.android.R.string.edit_save));
    }

    /**
     * Searches depth-first with children in order, and the first match wins; contentEquals
     * compares with any CharSequence, so styled button text still matches.
     */
    private static Button find(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void savesNickname() throws Exception {
        EditTextActivity edit = (EditTextActivity) scene.click(account, "layout_nickname");
        assertEquals(View.GONE, Start.find(edit, "bt_delete").getVisibility());
        EditText input = (EditText) Start.find(edit, "et_input");

        // Whitespace alone counts as empty: the test expects the empty-nickname toast and the
        // screen to stay open.
        input.setText("  ");
        saveButton(edit).performClick();
        assertEquals(edit.getString(com.fenroto.android.R.string.nickname_empty_screens), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());

        Thread.sleep(600);
        input.setText("Porch");
        saveButton(edit).performClick();
        SignedIn.waitFor(edit::isFinishing);
        assertEquals("Porch", scene.account.nickName);
        assertTrue(edit.isFinishing());
        // The account screen must show the new name without being reopened.
        assertEquals("Porch", SignedIn.text(account, "tv_nickname"));
    }

    @Test
    public void deletesAccountAfterConfirming() throws Exception {
        EditTextActivity edit = (EditTextActivity) scene.click(account, "layout_edit_user_id");
        assertNull(saveButton(edit));
        scene.click(edit, "bt_delete");
        // Choice 0 leaves the account in the cloud state. Choice 1, after a second tap on delete,
        // removes it and ends on LoginActivity.
        scene.choose(edit, 0);
        assertEquals(scene.account, scene.hosts.cloud.state().accountByEmail(SignedIn.EMAIL));

        Thread.sleep(600);
        scene.click(edit, "bt_delete");
        scene.until(scene.choose(edit, 1), LoginActivity.class);
        assertNull(scene.hosts.cloud.state().accountByEmail(SignedIn.EMAIL));
    }
}
