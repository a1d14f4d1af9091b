/*
 * Immutable pair of ints with value equality and a text form built from first, '(' and second.
 */
package com.fenroto.android;

public class IntPair {

    public final int first;
    public final int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object o) {
        // instanceof lets subclass instances compare equal when both ints match.
        if (!(o instanceof IntPair)) {
            return false;
        }
        IntPair other = (IntPair) o;
        return this.first == other.first && this.second == other.second;
    }

    @Override
    public final int hashCode() {
        // XOR keeps hashes consistent with equals but collides for swapped pairs, e.g. (1,2) and
        // (2,1) both hash to 3.
        return this.first ^ this.second;
    }

    @Override
    public final String toString() {
        return StringUtils2.appendWithSuffix(new StringBuilder().append(this.first).append("("), this.second, ')');
    }
}
