/*
 * Wraps one Glide strategy. OPTION is an Option stored under Glide's Downsampler key string, and
 * its default is the wrapper of Glide's DEFAULT.
 */
package com.fenroto.android;

/**
 * Stands for Glide's DownsampleStrategy in the request options: OPTION is the key a strategy is set
 * under; its default is Glide's default strategy.
 */
public final class DownsampleStrategy {
    /**
     * DEFAULT must be declared before OPTION, since static fields initialize in order and OPTION
     * reads it.
     */
    public static final DownsampleStrategy DEFAULT = new DownsampleStrategy(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy.DEFAULT);
    public static final Option OPTION = Option.of(DEFAULT, "com.bumptech.glide.load.resource.bitmap.Downsampler.DownsampleStrategy");

    public final com.bumptech.glide.load.resource.bitmap.DownsampleStrategy strategy;

    public DownsampleStrategy(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy strategy) {
        this.strategy = strategy;
    }
}
