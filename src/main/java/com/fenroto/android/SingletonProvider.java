/*
 * One shared instance wraps a new FlagGroupImpl in a Memoizer at construction; get() returns the
 * delegate's value cast to FlagGroup.
 */
package com.fenroto.android;

public final class SingletonProvider implements Supplier {
    public static final SingletonProvider INSTANCE = new SingletonProvider();

    public final Supplier delegate;

    public SingletonProvider() {
        FlagGroupImpl flags = new FlagGroupImpl();
        Memoizer memoizer = new Memoizer(flags);
        this.delegate = memoizer;
    }

    @Override
    public final Object get() {
        return (FlagGroup)delegate.get();
    }
}
