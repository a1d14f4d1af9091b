package com.fenroto.android;

/**
 * The profile screen as its presenter sees it.
 */
public interface UserInfoView extends ContextHolder {
    /** A profile change was saved (true) or the shown data must be reloaded (false). */
    void applyActionResult(boolean isAvatar);
}
