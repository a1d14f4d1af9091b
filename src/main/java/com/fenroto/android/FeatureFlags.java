/*
 * Declares three named flags through one shared factory, with defaults true, true and false.
 * Because the fields are static, they are built when the class is first initialised, which a call
 * to the empty load() triggers.
 */
package com.fenroto.android;

/**
 * Measurement flags of the features group; each reads its default value (no flag service runs here).
 */
public final class FeatureFlags {
    public static final FlagFactory FACTORY = new FlagFactory(FlagUris.contentUri(), false, true);
    public static final Flag enabled = FACTORY.create("measurement.features.enabled", true);
    public static final Flag sessionIdFlag = FACTORY.create("measurement.features.session_id_flag", true);
    public static final Flag remoteConfigRollouts = FACTORY.create("measurement.features.remote_config_rollouts", false);

    /** Makes sure the flags above are made (and listed in FlagRegistry). */
    public static void load() {
    }
}
