/*
 * Base class that holds one mutable ColorUtils reference named factory.
 */
package com.fenroto.android;

/**
 * A scope that values are produced in; factory builds them.
 */
public class ScopeOwner {
    public ColorUtils factory;
}
