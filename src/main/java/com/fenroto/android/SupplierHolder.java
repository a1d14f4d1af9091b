package com.fenroto.android;

public final class SupplierHolder implements ValueSupplier {
    public static final SupplierHolder INSTANCE = new SupplierHolder();
    public final ValueSupplier supplier;

    public SupplierHolder() {
        ClickIdentifierFlags flags = new ClickIdentifierFlags();
        InstanceSupplier instanceSupplier = new InstanceSupplier(flags);
        this.supplier = ToastUtil.memoize(instanceSupplier);
    }

    @Override
    public final Object get() {
        return (FlagProvider) this.supplier.get();
    }
}
