/*
 * Shared ValueSupplier that returns, cast to FlagsProvider, whatever a Memoizer over
 * ClickIdentifierFlags supplies.
 */
package com.fenroto.android;

public final class SupplierHolder implements ValueSupplier {
    public static final SupplierHolder INSTANCE = new SupplierHolder();
    public final ValueSupplier supplier;

    public SupplierHolder() {
        ClickIdentifierFlags flags = new ClickIdentifierFlags();
        Memoizer instanceSupplier = new Memoizer(flags);
        this.supplier = instanceSupplier;
    }

    @Override
    public final Object get() {
        // The cast throws ClassCastException if the supplied value is not a FlagsProvider.
        return (FlagsProvider) this.supplier.get();
    }
}
