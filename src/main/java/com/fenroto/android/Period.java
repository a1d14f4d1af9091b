/*
 * Two periods, each holding a fixed amount: MONTHS 10, WEEKS 1.
 */
package com.fenroto.android;

public enum Period {
    MONTHS(10),

    WEEKS(1);

    Period(int amount) {
        this.amount = amount;
    }

    public final int amount;
}
