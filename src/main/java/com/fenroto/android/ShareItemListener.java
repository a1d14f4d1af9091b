/*
 * Turns a tap at a list position into a launch of the invitee screen, passing that row's share
 * entry as the extra and 1 as the request code.
 */
package com.fenroto.android;

import android.content.Intent;

import com.fenroto.xm_share.InviteMainActivity;
import com.fenroto.xm_share.InviteeInformationActivity;
import com.fenroto.xmapi.entity.XMRspShareData;

/**
 * A row of the share list: opens the invitee screen for that account. A change saved there comes
 * back as RESULT_OK and reloads the list.
 */
public final class ShareItemListener {
    public final InviteMainActivity activity;

    public ShareItemListener(InviteMainActivity activity) {
        this.activity = activity;
    }

    public final void onItemClick(int position) {
        XMRspShareData.ShareListDTO item = (XMRspShareData.ShareListDTO) activity.shareAdapter.items.get(position);
        Intent intent = new Intent(activity, InviteeInformationActivity.class);
        intent.putExtra("key_intent_name", item);
        // Request code 1 marks the result that comes back from this invitee screen.
        activity.startActivityForResult(intent, 1);
    }
}
