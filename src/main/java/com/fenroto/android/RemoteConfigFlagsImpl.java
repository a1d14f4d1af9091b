package com.fenroto.android;

/**
 * The remote config flag group handed out by RemoteConfigFlags.INSTANCE; its flag is
 * FeatureFlags.remoteConfigRollouts.
 */
public final class RemoteConfigFlagsImpl {
}
