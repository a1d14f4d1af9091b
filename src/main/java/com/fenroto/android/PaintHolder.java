package com.fenroto.android;

/**
 * The native-crash files of a crash report (AppBuildInfo.ndkPayload).
 */
public interface PaintHolder {
}
