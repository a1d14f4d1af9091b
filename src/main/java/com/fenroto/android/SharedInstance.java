/*
 * Holds one shared instance of this SingletonBase subclass, created when the class loads.
 */
package com.fenroto.android;

public final class SharedInstance extends SingletonBase {
    public final static SharedInstance INSTANCE = new SharedInstance();
}
