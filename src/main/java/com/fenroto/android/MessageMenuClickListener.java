/*
 * Turns a tap on the swipe menu into a one-item delete request on the activity, using the tapped
 * position as an index into the activity's message list.
 */
package com.fenroto.android;

import com.fenroto.android.activity.MessageActivity;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;

import java.util.ArrayList;

/**
 * The swipe menu of a message row: its delete item deletes that message.
 */
public final class MessageMenuClickListener implements OnItemMenuClickListener {
    public final MessageActivity activity;

    public MessageMenuClickListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(SwipeMenuBridge menuBridge, int position) {
        // Closes the menu first, so it closes even when the tap is ignored.
        menuBridge.closeMenu();
        // A position outside the list, such as one left over after the list shrank, is ignored.
        if (position < 0 || position >= activity.messages.size()) {
            return;
        }
        ArrayList<String> ids = new ArrayList<>();
        ids.add(activity.messages.get(position).getSystem_id());
        activity.deleteSystemMessages(ids);
    }
}
