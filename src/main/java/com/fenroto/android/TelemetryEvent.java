/*
 * Lite message holding a telemetry record: name, category, start and end time, value and scale.
 * Static setters write a field and set its presence bit in bitField0 (start 1, name 2, category 4,
 * end 8, value 32). Clearers reset both the bit and the field, and the has methods test the bits.
 * handleOperation returns, by action code, the default instance, a new instance, a builder or
 * message info. The static block registers the default instance when the class loads.
 */
package com.fenroto.android;

public final class TelemetryEvent extends LiteMessage {
    private int bitField0;
    private String name = "";
    private String category = "";
    private long startTime;
    private long endTime;
    private double value;
    private float scale;
    private static final TelemetryEvent DEFAULT_INSTANCE = new TelemetryEvent();

    public static void setEndTime(TelemetryEvent param, long value) {
        param.bitField0 |= 8;
        param.endTime = value;
    }

    public static void clearEndTime(TelemetryEvent param) {
        // -9 is ~8, so this clears only the end-time bit; -33 and -5 below clear bits 32 and 4 the
        // same way.
        param.bitField0 &= -9;
        param.endTime = 0L;
    }

    public static void setValue(TelemetryEvent param, double value) {
        param.bitField0 |= 32;
        param.value = value;
    }

    public static void clearValue(TelemetryEvent param) {
        param.bitField0 &= -33;
        param.value = 0.0;
    }

    public static MessageBuilder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static void setStartTime(TelemetryEvent param, long value) {
        param.bitField0 |= 1;
        param.startTime = value;
    }

    public static void setName(TelemetryEvent param, String value) {
        // getClass() forces a NullPointerException for a null name before any state changes.
        value.getClass();
        param.bitField0 |= 2;
        param.name = value;
    }

    public static void setCategory(TelemetryEvent param, String value) {
        value.getClass();
        param.bitField0 |= 4;
        param.category = value;
    }

    public static void clearCategory(TelemetryEvent param) {
        param.bitField0 &= -5;
        param.category = DEFAULT_INSTANCE.category;
    }

    public final boolean hasValue() {
        return (bitField0 & 32) != 0;
    }

    public final double getValue() {
        return value;
    }

    public final boolean hasEndTime() {
        return (bitField0 & 8) != 0;
    }

    public final long getEndTime() {
        return endTime;
    }

    public final boolean hasStartTime() {
        return (bitField0 & 1) != 0;
    }

    public final long getStartTime() {
        return startTime;
    }

    public final String getName() {
        return name;
    }

    public final boolean hasCategory() {
        return (bitField0 & 4) != 0;
    }

    public final String getCategory() {
        return category;
    }

    @Override
    public final Object handleOperation(int action) {
        // Action codes are shifted down by one. 1 returns byte 1, 3 the MessageInfo, 4 a fresh
        // instance, 5 a new MessageBuilder and 6 the shared default; 2 and any other code return
        // null.
        switch ((action - 1)) {
            case 0:
                return (byte) 1;
            case 2:
                return new MessageInfo(
                        DEFAULT_INSTANCE,
                        "",
                        new Object[]{"", "", "", "", "", "", ""});
            case 3:
                return new TelemetryEvent();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    static {
        // Runs after DEFAULT_INSTANCE above is created, since static initialisers execute in
        // textual order.
        LiteMessage.registerDefaultInstance(TelemetryEvent.class, DEFAULT_INSTANCE);
    }
}
