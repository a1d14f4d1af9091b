/*
 * One shared java.util.logging Logger, fetched once in a static initialiser under the name
 * MediaDataBox.
 */
package com.fenroto.android;

import java.util.logging.Logger;

/**
 * The logger of the MP4 writer.
 */
public final class MediaLog {
    public static final Logger LOG = Logger.getLogger("MediaDataBox");
}
