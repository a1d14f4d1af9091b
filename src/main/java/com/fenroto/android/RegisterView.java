/*
 * Callbacks a registration presenter uses to hand server answers back to the screen, with context
 * access inherited from ContextHolder.
 */
package com.fenroto.android;

import com.fenroto.xmapi.entity.XMRspBase;

/**
 * The registration screen as its presenter sees it.
 */
public interface RegisterView extends ContextHolder {
    /** The host lookup for the chosen country. */
    void onCheckResult(XMRspBase result);

    /**
     * Receives both real register answers and errors wrapped as XMRspBase.
     */
    void onRegisterResult(XMRspBase result);
}
