package com.fenroto.android;

import java.io.Serializable;

public final class DayTransition
        implements Comparable, Serializable {

    /** Serialization version. */
    private static final long serialVersionUID = -6946044323557704546L;

    /** The local date-time of the transition. */
    public final jd0Placeholder chronology;
    /** The offset before the transition. */
    public final UtcOffset start;
    /** The offset after the transition. */
    public final UtcOffset end;

    /**
     * Creates a transition from an epoch value and the two offsets.
     *
     * @param epochValue  the instant of the transition
     * @param start  the offset before the transition
     * @param end  the offset after the transition
     */
    public DayTransition(long epochValue, UtcOffset start, UtcOffset end) {
        // The local date-time is derived using the offset before the transition, with zero
        // nanoseconds.
        this.chronology = jd0Placeholder.ofEpochSecond(epochValue, 0, start);
        this.start = start;
        this.end = end;

    }
    /**
     * Creates a transition from separate values.
     *
     * @param chronology  the local date-time of the transition
     * @param start  the offset before the transition
     * @param end  the offset after the transition
     */
    public DayTransition(jd0Placeholder chronology, UtcOffset start, UtcOffset end) {
        this.chronology = chronology;
        this.start = start;
        this.end = end;

    }


    // -----------------------------------------------------------------------
    /**
     * Compares this transition to another based on the transition instant.
     * It is inconsistent with equals.
     *
     * @param o  the other transition to compare to, not null
     * @return negative value if earlier, positive if later, zero if equal
     * @throws NullPointerException if <code>o</code> is null
     */
    @Override
    public final int compareTo(Object o) {
        // Both sides become instants using each transition's own before-offset, so transitions
        // recorded in different offsets compare by real time.
        DayTransition other = (DayTransition) o;
        UtcOffset start = this.start;
        jd0Placeholder chronology = this.chronology;
        InstantValue thisInstant = InstantValue.ofEpochSecond(chronology.toEpochSecond(start), chronology.time.nano);
        jd0Placeholder chronology1 = other.chronology;
        InstantValue otherInstant = InstantValue.ofEpochSecond(chronology1.toEpochSecond(other.start), chronology1.time.nano);
        int cmp = MathUtils.compareLongs(thisInstant.seconds, otherInstant.seconds);
        // Nanos are both within 0..999,999,999, so their difference fits in an int.
        return cmp == 0 ? thisInstant.nanos - otherInstant.nanos : cmp;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof DayTransition) {
            DayTransition other = (DayTransition) o;
            return chronology.equals(other.chronology) && start.equals(other.start) && end.equals(other.end);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Rotating the end offset by 16 keeps swapped offsets distinct; start 3600 / end 7200 and
        // start 7200 / end 3600 hash differently.
        return chronology.hashCode() ^ start.totalSeconds ^ Integer.rotateLeft(end.totalSeconds, 16);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Transition[");
        // A later offset than before (e.g. +01:00 to +02:00) skips local times and is a Gap; equal
        // or earlier offsets are reported as Overlap.
        return builder.append(end.totalSeconds > start.totalSeconds ? "Gap" : "Overlap").append(" at ")
                .append(chronology).append(start).append(" to ").append(end).append(']').toString();
    }

    /**
     * Serialization goes through SerialForm with type byte 2; the fields themselves are never
     * written directly.
     */
    private Object writeReplace() {
        return new SerialForm((byte) 2, this);
    }
}
