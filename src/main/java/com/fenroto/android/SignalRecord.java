/*
 * Immutable value naming a signal by name, code and address. Equality and hashing both use all
 * three fields, so equal records always have the same hash; name and code must be non-null or
 * these methods throw NullPointerException.
 */
package com.fenroto.android;

public final class SignalRecord extends Signal {

    public final String name;
    public final String code;
    public final long address;

    public SignalRecord(long address, String name, String code) {
        this.name = name;
        this.code = code;
        this.address = address;
    }

    @Override
    public final boolean equals(Object o) {
        boolean result = true;
        if (o == this) {
            return true;
        }
        if (o instanceof Signal) {
            Signal other;
            if (this.name.equals(((SignalRecord) (other = (Signal) o)).name)) {
                SignalRecord that = (SignalRecord) other;
                if (this.code.equals(that.code)
                    && this.address == that.address) {
                    return result;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the strings with the odd multiplier 1000003 so that the field order affects the
        // result.
        int hash = ((this.name.hashCode() ^ 1000003) * 1000003 ^ this.code.hashCode()) * 1000003;
        long bits = this.address;
        // Folds the 64-bit address into 32 bits by XOR-ing its halves; for example, 0x100000002
        // becomes 2 ^ 1 = 3.
        return ((int) (bits ^ (bits >>> 32))) ^ hash;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Signal{name=");
        sb.append(this.name);
        sb.append(", code=");
        sb.append(this.code);
        sb.append(", address=");
        return StringUtils.format(sb, this.address, "}");
    }
}
