package com.fenroto.android;

import java.io.Serializable;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;

public final class DayTransition
        implements Comparable, Serializable {

    /** Serialization version. */
    private static final long serialVersionUID = -6946044323557704546L;

    /** The local date-time of the transition. */
    public final LocalDateTime chronology;
    /** The offset before the transition. */
    public final ZoneOffset start;
    /** The offset after the transition. */
    public final ZoneOffset end;

    /**
     * Creates a transition from an epoch value and the two offsets.
     *
     * @param epochValue  the instant of the transition
     * @param start  the offset before the transition
     * @param end  the offset after the transition
     */
    public DayTransition(long epochValue, ZoneOffset start, ZoneOffset end) {
        // The local date-time is derived using the offset before the transition, with zero
        // nanoseconds.
        this.chronology = LocalDateTime.ofEpochSecond(epochValue, 0, start);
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
    public DayTransition(LocalDateTime chronology, ZoneOffset start, ZoneOffset end) {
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
        ZoneOffset start = this.start;
        LocalDateTime chronology = this.chronology;
        Instant thisInstant = Instant.ofEpochSecond(chronology.toEpochSecond(start), chronology.getNano());
        LocalDateTime chronology1 = other.chronology;
        Instant otherInstant = Instant.ofEpochSecond(chronology1.toEpochSecond(other.start), chronology1.getNano());
        int cmp = Long.compare(thisInstant.getEpochSecond(), otherInstant.getEpochSecond());
        // Nanos are both within 0..999,999,999, so their difference fits in an int.
        return cmp == 0 ? thisInstant.getNano() - otherInstant.getNano() : cmp;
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
        return chronology.hashCode() ^ start.getTotalSeconds() ^ Integer.rotateLeft(end.getTotalSeconds(), 16);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("Transition[");
        // A later offset than before (e.g. +01:00 to +02:00) skips local times and is a Gap; equal
        // or earlier offsets are reported as Overlap.
        return builder.append(end.getTotalSeconds() > start.getTotalSeconds() ? "Gap" : "Overlap").append(" at ")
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
