/*
 * Plain mutable holder for connection settings, with public fields read and written directly. The
 * copy constructor makes a field-by-field copy of another instance, and the no-argument
 * constructor leaves every field at Java's zero, false or null.
 */
package com.fenroto.android;

public final class ConnectionConfig {
    public int minRetries;
    public int maxRetries;
    public boolean enabled;
    public int backoffFactor;
    public boolean cacheEnabled;
    public int threadCount;
    public int queueSize;
    public boolean secure;
    public long timeoutMillis;
    public String host;
    public String path;
    public long lastUpdated;
    public long expiresAt;
    public boolean notifyOnError;
    public boolean autoReconnect;
    public String username;
    public String password;
    public int logLevel;
    public boolean debug;

    /**
     * The default values set first are all overwritten by the copy below, so the result depends
     * only on config; a null config throws NullPointerException at the first copied field.
     */
    public ConnectionConfig(ConnectionConfig config) {
        this.minRetries = 2;
        this.maxRetries = 6;
        this.enabled = false;
        this.backoffFactor = 1;
        this.cacheEnabled = true;
        this.threadCount = 3;
        this.queueSize = 2;
        this.secure = true;
        this.lastUpdated = 0;
        this.expiresAt = -1;
        this.notifyOnError = true;
        this.autoReconnect = true;
        this.logLevel = 2;
        this.minRetries = config.minRetries;
        this.maxRetries = config.maxRetries;
        this.enabled = config.enabled;
        this.backoffFactor = config.backoffFactor;
        this.cacheEnabled = config.cacheEnabled;
        this.threadCount = config.threadCount;
        this.queueSize = config.queueSize;
        this.secure = config.secure;
        this.timeoutMillis = config.timeoutMillis;
        // Strings and primitives are copied by assignment, so the copy shares the same String
        // objects as the source, which is harmless because they are immutable.
        this.host = config.host;
        this.path = config.path;
        this.lastUpdated = config.lastUpdated;
        this.expiresAt = config.expiresAt;
        this.notifyOnError = config.notifyOnError;
        this.autoReconnect = config.autoReconnect;
        this.username = config.username;
        this.password = config.password;
        this.logLevel = config.logLevel;
        this.debug = config.debug;
    }

    /**
     * Creates an instance with the Java defaults, not the values listed in the copy constructor;
     * for example, maxRetries is 0 and expiresAt is 0 here.
     */
    public ConnectionConfig() {
    }

}
