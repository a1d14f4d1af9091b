/*
 * Concurrent map of connections keyed by ClientKey, usable from several threads.
 */
package com.fenroto.android;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The live client connections, by ClientKey.
 */
public final class ClientManager {
    public final ConcurrentHashMap clients = new ConcurrentHashMap();
}
