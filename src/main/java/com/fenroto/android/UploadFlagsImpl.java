package com.fenroto.android;

/**
 * Measurement flags of the upload group; each reads its default value (no flag service runs here).
 */
public final class UploadFlagsImpl {
    public static final FlagFactory FACTORY = new FlagFactory(FlagUris.contentUri(), false, true);
    public static final Flag enabled = FACTORY.create("measurement.upload.enabled", true);
}
