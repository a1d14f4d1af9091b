package com.fenroto.android;

/**
 * The configuration flag set handed out by SingletonSupplier.
 */
public final class ConfigSource implements AppConfig2 {
}
