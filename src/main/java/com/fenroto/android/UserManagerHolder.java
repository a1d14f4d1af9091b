package com.fenroto.android;

import android.os.UserManager;

/**
 * The system UserManager, kept once it was looked up; null until then.
 */
public final class UserManagerHolder {
    public static UserManager userManager;
}
