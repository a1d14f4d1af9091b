/*
 * Supplies, through the shared INSTANCE, a fresh script object named "internal.platform" on each
 * call, with a getVersion function as its one property.
 */
package com.fenroto.android;

import java.util.concurrent.Callable;

public final class PlatformInfoCallable implements Callable {
    public static final PlatformInfoCallable INSTANCE = new PlatformInfoCallable();

    @Override // java.util.concurrent.Callable
    public final Object call() {
        ScriptObject jsFunction = new JsFunction("internal.platform", 4);
        jsFunction.properties.put("getVersion", new JsFunction("getVersion", 3));
        return jsFunction;
    }
}
