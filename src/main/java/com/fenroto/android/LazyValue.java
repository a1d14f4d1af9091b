/*
 * Uses double-checked locking: the volatile field lets later calls read the value without taking
 * the lock.
 */
package com.fenroto.android;

/**
 * A value made by its supplier on the first get and kept for later calls.
 */
public final class LazyValue implements ValueSupplier {
    public final ValueSupplier supplier;
    public volatile Object value;

    public LazyValue(ValueSupplier supplier) {
        this.supplier = supplier;
    }

    @Override
    public final Object get() {
        Object result = this.value;
        if (result == null) {
            synchronized (this) {
                // Read again under the lock, because another thread may have filled it while this
                // one waited.
                result = this.value;
                // A null from the supplier is not kept, so the supplier runs again on the next
                // get.
                if (result == null) {
                    result = this.supplier.get();
                    this.value = result;
                }
            }
        }
        return result;
    }
}
