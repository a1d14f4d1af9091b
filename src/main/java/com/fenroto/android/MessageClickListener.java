/*
 * Handles the edit, select-all and delete buttons of the message list. Each instance is bound to
 * one action code, and all of them work on the activity's shared messages, edit flag and adapter.
 */
package com.fenroto.android;

import android.view.View;

import com.fenroto.android.activity.MessageActivity;
import com.fenroto.xmapi.entity.XMRspSystemMessage;

import java.util.ArrayList;

/**
 * Buttons of the message list: 0 the edit button (edit mode on or off, with the select-all and
 * delete bar), 1 select all (or none when all are selected), 2 delete the selected messages.
 */
public final class MessageClickListener implements View.OnClickListener {
    public final MessageActivity activity;
    public final int action;

    public MessageClickListener(MessageActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        MessageActivity a = activity;
        switch (action) {
            case 0:
                // Leaving edit mode clears every pick, so no message stays picked for the next
                // edit session.
                a.editMode = !a.editMode;
                if (!a.editMode) {
                    for (XMRspSystemMessage.ListDTO message : a.messages) {
                        message.setSelect(false);
                    }
                }
                // Swipe menus are off while editing, so a swipe does not compete with the taps
                // that pick rows.
                a.recyclerView.setSwipeItemMenuEnabled(!a.editMode);
                a.emptyLayout.setVisibility(a.editMode ? View.VISIBLE : View.GONE);
                a.refreshSelectionState();
                a.adapter.notifyDataSetChanged();
                return;
            case 1: {
                // Example: with 3 of 3 picked this gives false and clears all; with 2 of 3 picked
                // it gives true and picks all.
                boolean select = !a.isAllSelected();
                for (XMRspSystemMessage.ListDTO message : a.messages) {
                    message.setSelect(select);
                }
                a.refreshSelectionState();
                a.adapter.notifyDataSetChanged();
                return;
            }
            // Any action other than 0 and 1 deletes.
            default: {
                ArrayList<String> ids = new ArrayList<>();
                for (XMRspSystemMessage.ListDTO message : a.messages) {
                    if (message.isSelect()) {
                        ids.add(message.getSystem_id());
                    }
                }
                // Nothing is sent when no message is picked.
                if (!ids.isEmpty()) {
                    a.deleteSystemMessages(ids);
                }
                return;
            }
        }
    }
}
