/*
 * Each instance builds its own Memoizer over a new ConfigSource, and INSTANCE is the shared one.
 * get casts the delegate's result to AppConfig2, so any other type fails with ClassCastException.
 */
package com.fenroto.android;

public final class SingletonSupplier implements Supplier
{
    public final Supplier delegate;

    public static final SingletonSupplier INSTANCE = new SingletonSupplier();

    public SingletonSupplier()
    {
        ConfigSource source = new ConfigSource();
        this.delegate = new Memoizer( source );
    }

    @Override
    public final Object get()
    {
        return ( AppConfig2 ) this.delegate.get();
    }
}
