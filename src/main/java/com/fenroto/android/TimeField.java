/*
 * Names a date-time field and its fixed range. The four constants cover nanosecond of second,
 * epoch seconds, epoch day and zone offset. rangeRefinedBy returns the fixed range here, and
 * subclasses may narrow it.
 */
package com.fenroto.android;

/**
 * A field of a date-time with its valid range. The standard fields are StandardTimeField.
 */
public abstract class TimeField {
    /**
     * The range runs from 0 to 999999999, one short of a full second.
     */
    public static final StandardTimeField NANO_OF_SECOND = new StandardTimeField("NanoOfSecond", new FieldRange(0, 999999999L));
    public static final StandardTimeField INSTANT_SECONDS = new StandardTimeField("InstantSeconds", new FieldRange(Long.MIN_VALUE, Long.MAX_VALUE));
    public static final StandardTimeField EPOCH_DAY = new StandardTimeField("EpochDay", new FieldRange(-365243219162L, 365241780471L));
    /**
     * Plus or minus 18 hours in seconds, that is -64800 to 64800.
     */
    public static final StandardTimeField OFFSET_SECONDS = new StandardTimeField("OffsetSeconds", new FieldRange(-18 * 3600, 18 * 3600));

    public final String name;
    public final FieldRange range;

    public TimeField(String name, FieldRange range) {
        this.name = name;
        this.range = range;
    }

    /** The range of this field in the given date-time; the plain range unless a field narrows it. */
    public FieldRange rangeRefinedBy(TemporalAccessor temporal) {
        return this.range;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
