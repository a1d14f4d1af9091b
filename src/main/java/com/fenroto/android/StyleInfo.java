package com.fenroto.android;

/**
 * The session part of a crash report (AppBuildInfo.session): what the app was doing when it
 * crashed.
 */
public interface StyleInfo {
}
