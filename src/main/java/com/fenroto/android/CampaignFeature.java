/*
 * Single shared instance whose supplier wraps the one CampaignFlagsImpl created with it.
 */
package com.fenroto.android;

/**
 * Hands out, through its supplier, the CampaignFlagsImpl group of measurement flags.
 */
public final class CampaignFeature {
    public static final CampaignFeature instance = new CampaignFeature();
    public final ValueSupplier supplier = new Memoizer(new CampaignFlagsImpl());
}
