/*
 * Maps a finished SettingsResult to an error code object.
 */
package com.fenroto.android;

/**
 * Turns a finished task into the error code it stands for.
 */
public interface ErrorMapper {
    Object getErrorCode(SettingsResult result);
}
