package com.fenroto.android;

/**
 * The reset-password screen as its presenter sees it.
 */
public interface ResetPasswordView extends ContextHolder {
}
