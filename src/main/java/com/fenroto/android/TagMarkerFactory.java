package com.fenroto.android;

/**
 * The tag marker flag set handed out by SharedProvider.
 */
public final class TagMarkerFactory implements TagMarkerInterface {
}
