/*
 * Two callbacks: one for the save reply and one for the delete reply.
 */
package com.fenroto.android;

import com.fenroto.xmapi.entity.XMRspBase;

/**
 * A screen that saves or deletes one share and is told the server's answer.
 */
public interface InviteEditView {
    void onSaveResult(XMRspBase result);

    void onDeleteResult(XMRspBase result);
}
