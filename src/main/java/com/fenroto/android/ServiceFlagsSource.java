/*
 * Exposes the service flag group through a memoizing supplier built once around a single
 * ServiceFlags instance.
 */
package com.fenroto.android;

/**
 * Hands out the ServiceFlags group of measurement flags.
 */
public final class ServiceFlagsSource {
    public static final ValueSupplier supplier = new Memoizer(new ServiceFlags());
}
