/*
 * Message type holding a name, label, count, value, ratio and a list of nested events of the same
 * type, with presence tracked as bits in one int. Static setters and clearers change an instance
 * in place and flip the matching presence bit. The nested list starts as the shared empty list and
 * is replaced by a mutable copy before the first write. handleOperation answers the LiteMessage
 * base with field info, new instances, builders and the registered default instance.
 */
package com.fenroto.android;

import java.util.ArrayList;

public final class TelemetryEvent2 extends LiteMessage {
    /**
     * Shared default instance created and registered in the static block; newBuilder, clearLabel
     * and handleOperation all read it.
     */
    private static final TelemetryEvent2 DEFAULT_INSTANCE;
    /**
     * Presence bits: 1 name, 2 label, 4 count, 16 value; hasFlagEight reads bit 8.
     */
    private int bitField0_;
    private long count_;
    private SliceableList items_ = ProtoArrayList.EMPTY;
    private String label_ = "";
    private String name_ = "";
    private float ratio_;
    private double value_;

    public static void addItem(TelemetryEvent2 telemetryEvent2, TelemetryEvent2 item) {
        // The shared empty list is not mutable, so it is swapped for a mutable copy before the
        // add; otherwise the write would reach a list every instance shares.
        if (!((ProtoListBase) telemetryEvent2.items_).mutable) {
            telemetryEvent2.items_ = LiteMessage.mutableCopy(telemetryEvent2.items_);
        }
        telemetryEvent2.items_.add(item);
    }

    public static void addAllItems(TelemetryEvent2 telemetryEvent2, ArrayList arrayList) {
        if (!((ProtoListBase) telemetryEvent2.items_).mutable) {
            telemetryEvent2.items_ = LiteMessage.mutableCopy(telemetryEvent2.items_);
        }
        MessageSupport.addAll(arrayList, telemetryEvent2.items_);
    }

    public static EventParamsWriter newBuilder() {
        return (EventParamsWriter) DEFAULT_INSTANCE.createBuilder();
    }

    public static void clearCount(TelemetryEvent2 telemetryEvent2) {
        // -5 is ~4, so only the count bit is cleared: 0b10111 becomes 0b10011.
        telemetryEvent2.bitField0_ &= -5;
        telemetryEvent2.count_ = 0L;
    }

    public static void clearItems(TelemetryEvent2 telemetryEvent2) {
        // Items have no presence bit; clearing just points back to the shared empty list.
        telemetryEvent2.items_ = ProtoArrayList.EMPTY;
    }

    public static void clearLabel(TelemetryEvent2 telemetryEvent2) {
        telemetryEvent2.bitField0_ &= -3;
        // The label goes back to the default instance's label rather than to a literal.
        telemetryEvent2.label_ = DEFAULT_INSTANCE.label_;
    }

    public static void clearValue(TelemetryEvent2 telemetryEvent2) {
        telemetryEvent2.bitField0_ &= -17;
        telemetryEvent2.value_ = 0.0d;
    }

    public static void setCount(TelemetryEvent2 telemetryEvent2, long count) {
        telemetryEvent2.bitField0_ |= 4;
        telemetryEvent2.count_ = count;
    }

    public static void setLabel(TelemetryEvent2 telemetryEvent2, String str) {
        // getClass() throws NullPointerException on a null string before any field or bit changes.
        str.getClass();
        telemetryEvent2.bitField0_ |= 2;
        telemetryEvent2.label_ = str;
    }

    public static void setName(TelemetryEvent2 telemetryEvent2, String str) {
        str.getClass();
        telemetryEvent2.bitField0_ |= 1;
        telemetryEvent2.name_ = str;
    }

    public static void setValue(TelemetryEvent2 telemetryEvent2, double d) {
        telemetryEvent2.bitField0_ |= 16;
        telemetryEvent2.value_ = d;
    }

    @Override // com.fenroto.android.LiteMessage
    public final Object handleOperation(int method) {
        // Operation codes are shifted down by one: 1 returns byte 1, 3 the field info, 4 a new
        // instance, 5 a builder over the default, 6 the default itself, and 2 or any other code
        // returns null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                Object[] objArr = {"", "", "", "", "", "", "", TelemetryEvent2.class};
                TelemetryEvent2 telemetryEvent2 = DEFAULT_INSTANCE;
                MessageInfo messageInfo = new MessageInfo(telemetryEvent2, "", objArr);
                return messageInfo;
            case 3:
                return new TelemetryEvent2();
            case 4:
                return new EventParamsWriter(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    public final double getValue() {
        return this.value_;
    }

    public final float getRatio() {
        return this.ratio_;
    }

    public final int getItemCount() {
        // Counts elements of whichever list is current, the shared empty one giving 0.
        return this.items_.size();
    }

    public final long getCount() {
        return this.count_;
    }

    public final String getName() {
        return this.name_;
    }

    public final String getLabel() {
        return this.label_;
    }

    public final SliceableList getItems() {
        return this.items_;
    }

    public final boolean hasLabel() {
        return (this.bitField0_ & 2) != 0;
    }

    public final boolean hasValue() {
        return (this.bitField0_ & 16) != 0;
    }

    public final boolean hasCount() {
        return (this.bitField0_ & 4) != 0;
    }

    public final boolean hasName() {
        return (this.bitField0_ & 1) != 0;
    }

    public final boolean hasFlagEight() {
        return (this.bitField0_ & 8) != 0;
    }

    static {
        TelemetryEvent2 telemetryEvent2 = new TelemetryEvent2();
        DEFAULT_INSTANCE = telemetryEvent2;
        LiteMessage.registerDefaultInstance(TelemetryEvent2.class, telemetryEvent2);
    }
}
