/*
 * Holds two object references and compares pairs by their components through AppConfig.areEqual.
 * Hash and text forms treat a null component as 0 and "null". The pair can be serialized only if
 * both components can.
 */
package com.fenroto.android;

import java.io.Serializable;

public final class Pair implements Serializable {
    public final Object first;
    public final Object second;

    public Pair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Pair)) {
            return false;
        }
        Pair pair = (Pair) obj;
        return AppConfig.areEqual(this.first, pair.first) && AppConfig.areEqual(this.second, pair.second);
    }

    @Override
    public final int hashCode() {
        Object obj = this.first;
        // Null counts as 0. Component hashes 2 and 3 give 2·31 + 3 = 65, so swapping them gives
        // 3·31 + 2 = 95 and the order of the components matters.
        int hashCode = (obj == null ? 0 : obj.hashCode()) * 31;
        Object obj2 = this.second;
        return hashCode + (obj2 != null ? obj2.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Renders as "(first, second)", with StringBuilder writing a null component as "null".
        StringBuilder sb = new StringBuilder("(");
        sb.append(this.first);
        sb.append(", ");
        sb.append(this.second);
        sb.append(")");
        return sb.toString();
    }
}
