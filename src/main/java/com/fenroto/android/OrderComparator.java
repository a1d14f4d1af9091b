/*
 * Comparator over Comparable objects in natural or reverse order, with one shared instance for
 * each direction.
 */
package com.fenroto.android;

import java.util.Comparator;

public final class OrderComparator implements Comparator {
    public static final OrderComparator naturalOrder = new OrderComparator(0);
    public static final OrderComparator reverseOrder = new OrderComparator(1);
    /**
     * 0 means natural order; any other value means reverse.
     */
    public final int order;

    public OrderComparator(int order) {
        this.order = order;
    }

    @Override
    public final int compare(Object o, Object o2) {
        switch (order) {
            case 0:
                {
                    Comparable first = (Comparable) o;
                    Comparable second = (Comparable) o2;
                    // Both operands go through AppConfig.checkParameterNotNull before being
                    // compared.
                    AppConfig.checkParameterNotNull(first, "");
                    AppConfig.checkParameterNotNull(second, "");
                    return first.compareTo(second);
                }
            default:
                {
                    Comparable first = (Comparable) o;
                    Comparable second = (Comparable) o2;
                    AppConfig.checkParameterNotNull(first, "");
                    AppConfig.checkParameterNotNull(second, "");
                    // Swapping the operands flips the result, e.g. comparing 1 with 2 yields a
                    // negative number in natural order and a positive one here.
                    return second.compareTo(first);
                }
        }
    }

    @Override
    public final Comparator reversed() {
        // Returns the opposite shared instance rather than wrapping this one, so for the shared
        // instances reversing twice gives back the same object.
        switch (order) {
            case 0:
                return reverseOrder;
            default:
                return naturalOrder;
        }
    }
}
