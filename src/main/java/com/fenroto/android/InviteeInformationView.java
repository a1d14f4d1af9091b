/*
 * Callbacks the invitee screen implements to learn how a save or delete of the share ended.
 */
package com.fenroto.android;

import com.fenroto.xmapi.entity.XMRspBase;

/**
 * The invitee screen: told the server's answer to saving or deleting the share.
 */
public interface InviteeInformationView {
    void onSaveResult(XMRspBase result);

    void onDeleteResult(XMRspBase result);
}
