/*
 * Tests MessageActivity, opened from the main screen's message icon after logging in with two
 * messages seeded in the cloud state. One test checks that both messages are listed and marked
 * read in the account. Another checks that selecting and deleting removes them from both the
 * account and the screen's list. A third checks that a swipe-menu delete removes a single message.
 * menuOf finds the swipe menu view to tap.
 */
package com.fenroto.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.fenroto.android.MainScene;
import com.fenroto.android.R;
import com.fenroto.stubs.Start;
import com.fenroto.stubs.cloud.CloudState;
import com.yanzhenjie.recyclerview.SwipeMenuView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The system messages, opened from the device list's bell. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {
    private MainScene scene;

    @After
    public void tearDown() {
        if (scene != null) {
            scene.stop();
        }
    }

    /** Logs in with two unread messages and opens them from the bell. */
    private MessageActivity openMessages() throws Exception {
        // Messages are added before launch so the screen's first load finds them; Welcome is added
        // last.
        scene = MainScene.prepare();
        CloudState state = scene.hosts.cloud.state();
        state.addMessage(scene.account, 1, "Firmware ready", "Version 1.1 for Porch", "SN0001");
        state.addMessage(scene.account, 1, "Welcome", "Your account is ready", "");
        scene.launch();
        scene.pass(1000);
        MessageActivity messages = (MessageActivity) scene.click(scene.main, "iv_message");
        scene.pass(1000);
        return messages;
    }

    @Test
    public void systemMessagesAreShownAndMarkedRead() throws Exception {
        MessageActivity messages = openMessages();
        List<String> texts = Start.shownTexts(messages);
        assertTrue(texts.toString(), texts.contains("Firmware ready") && texts.contains("Welcome"));
        for (CloudState.Message m : scene.account.messages) {
            // Opening the list must have set every message's status to 1.
            assertEquals(1, m.status);
        }
    }

    @Test
    public void selectedMessagesAreDeleted() throws Exception {
        MessageActivity messages = openMessages();
        // The title bar's right view starts selection. A single tap on check must cover both
        // messages, since both are gone afterwards.
        messages.rightView.performClick();
        scene.click(messages, "check");
        scene.click(messages, "delete");
        scene.pass(1000);
        assertEquals(messages.getString(R.string.deleteSuccess), ShadowToast.getTextOfLatestToast());
        assertTrue(scene.account.messages.isEmpty());
        assertTrue(messages.messages.isEmpty());
    }

    @Test
    public void aSwipedMessageIsDeleted() throws Exception {
        MessageActivity messages = openMessages();
        // Taps the first item of the first menu found. The expected survivor, Firmware ready,
        // shows that the first row holds Welcome, the later message.
        scene.click(messages, ((ViewGroup) menuOf(messages.recyclerView)).getChildAt(0));
        scene.pass(1000);
        assertEquals(1, scene.account.messages.size());
        assertEquals("Firmware ready", scene.account.messages.get(0).title);
        assertEquals(1, messages.messages.size());
    }

    /** The swipe menu of the first row: what a swipe uncovers. */
    private static View menuOf(View view) {
        // A swipe menu with no children is skipped; the search is depth-first and returns the
        // first non-empty menu.
        if (view instanceof SwipeMenuView && ((ViewGroup) view).getChildCount() > 0) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = menuOf(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
