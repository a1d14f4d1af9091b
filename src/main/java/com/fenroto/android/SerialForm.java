/*
 * Externalizable wrapper. writeExternal writes the type byte first and then that type's fields,
 * and readExternal reads them back in the same order. readResolve then swaps the wrapper for the
 * rebuilt value, so deserialization yields the Duration or DayTransition itself rather than a
 * SerialForm. Any type byte other than 1 or 2 throws StreamCorruptedException in either direction.
 */
package com.fenroto.android;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.StreamCorruptedException;
import java.time.LocalDateTime;
import java.time.ZoneOffset;

/**
 * The serialized form of the date-time values: a type byte, then the value's own fields. Type 1 is
 * a Duration (seconds, nanos), type 2 a DayTransition (epoch second, offset before, offset after).
 */
public final class SerialForm implements Externalizable {
    /**
     * A fixed id keeps stored streams readable across builds that don't change the layout.
     */
    private static final long serialVersionUID = -8885321777449118786L;

    public byte type;
    public Object object;

    /** For deserialization only. */
    public SerialForm() {
    }

    public SerialForm(byte type, Object object) {
        this.type = type;
        this.object = object;
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // The type goes first so that readExternal can choose the branch before it reads any
        // fields.
        out.writeByte(this.type);
        switch (this.type) {
            case 1: {
                Duration duration = (Duration) this.object;
                out.writeLong(duration.seconds);
                out.writeInt(duration.nanos);
                return;
            }
            case 2: {
                DayTransition transition = (DayTransition) this.object;
                out.writeLong(transition.chronology.toEpochSecond(transition.start));
                out.writeInt(transition.start.getTotalSeconds());
                out.writeInt(transition.end.getTotalSeconds());
                return;
            }
            default:
                throw new StreamCorruptedException("Unknown serialized type");
        }
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException {
        this.type = in.readByte();
        switch (this.type) {
            case 1: {
                long seconds = in.readLong();
                int nanos = in.readInt();
                // Fields are read in the exact order they were written, so reordering either side
                // breaks every stored value.
                this.object = Duration.of(nanos, seconds);
                return;
            }
            case 2: {
                long epochSecond = in.readLong();
                // Offsets travel as total seconds; for example, 7200 becomes +02:00.
                ZoneOffset before = ZoneOffset.ofTotalSeconds(in.readInt());
                ZoneOffset after = ZoneOffset.ofTotalSeconds(in.readInt());
                // The local date-time is rebuilt from the epoch second in the before offset, with
                // zero nanos.
                this.object = new DayTransition(LocalDateTime.ofEpochSecond(epochSecond, 0, before), before, after);
                return;
            }
            default:
                throw new StreamCorruptedException("Unknown serialized type");
        }
    }

    /**
     * Serialization calls this after readExternal, and the returned object replaces this wrapper
     * in the object graph.
     */
    private Object readResolve() {
        return this.object;
    }
}
