/*
 * Abstract ConfigItem subclass that only passes the status code on to its parent.
 */
package com.fenroto.android;

/**
 * A remote call item whose parameters travel with it.
 */
public abstract class ConfigParams extends ConfigItem {
    public ConfigParams(int statusCode) {
        super(statusCode);
    }
}
