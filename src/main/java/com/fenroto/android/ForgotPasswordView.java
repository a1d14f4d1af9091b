/*
 * Extends ContextHolder so the presenter can reach the activity; both callbacks receive the
 * server's XMRspBase reply.
 */
package com.fenroto.android;

import com.fenroto.xmapi.entity.XMRspBase;

/**
 * The forgot-password screen as its presenter sees it.
 */
public interface ForgotPasswordView extends ContextHolder {
    void onHostResult(XMRspBase base);

    void onCodeSent(XMRspBase base);
}
