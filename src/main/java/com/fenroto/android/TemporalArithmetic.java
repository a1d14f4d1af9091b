/*
 * Adds arithmetic to temporal access: add, subtract or roll by an amount of a DateUnit, set a
 * field, and count units until another temporal.
 */
package com.fenroto.android;

public interface TemporalArithmetic extends TemporalAccessor {
    TemporalArithmetic plusUnit(long amount, DateUnit temporalUnit);

    TemporalArithmetic withField(TimeField temporalField);

    TemporalArithmetic minusUnit(long amount, DateUnit temporalUnit);

    TemporalArithmetic plusUnitRoll(long amount, DateUnit temporalUnit);

    long until(TemporalArithmetic temporal, DateUnit temporalUnit);
}
