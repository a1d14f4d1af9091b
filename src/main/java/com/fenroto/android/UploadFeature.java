package com.fenroto.android;

/**
 * Hands out, through its supplier, the UploadFlagsImpl group of measurement flags.
 */
public final class UploadFeature {
    public static final UploadFeature instance = new UploadFeature();
    public final ValueSupplier supplier = new Memoizer(new UploadFlagsImpl());
}
