package com.fenroto.android;

/**
 * The session flag group handed out by SessionFlags.INSTANCE; its flags are the static fields of
 * SessionFlags.
 */
public final class SessionFlagsImpl {
}
