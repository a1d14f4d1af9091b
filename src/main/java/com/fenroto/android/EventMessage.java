/*
 * Lite message with two fields, a name and a timestamp, each marked in bitField0_ when set: bit 1
 * for the name, bit 2 for the timestamp. Instances come from builders of the shared
 * DEFAULT_INSTANCE registered in the static block, and the message runtime gets the field layout,
 * new instances and builders through handleOperation.
 */
package com.fenroto.android;

/**
 * Lite message of one named event parameter with its timestamp; built with EventParamsWriter.
 */
public final class EventMessage extends LiteMessage {
    private static final EventMessage DEFAULT_INSTANCE;
    private int bitField0_;
    private String name_ = "";
    private long timestamp_;

    static {
        EventMessage eventMessage = new EventMessage();
        DEFAULT_INSTANCE = eventMessage;
        LiteMessage.registerDefaultInstance(EventMessage.class, eventMessage);
    }

    /** A builder of a new parameter message. */
    public static EventParamsWriter newBuilder() {
        return (EventParamsWriter) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setName(EventMessage message, String name) {
        // Calling getClass on null throws NullPointerException, so a null name is refused before
        // any field changes.
        name.getClass();
        message.bitField0_ |= 1;
        message.name_ = name;
    }

    public static void setTimestamp(EventMessage message, long timestamp) {
        message.bitField0_ |= 2;
        message.timestamp_ = timestamp;
    }

    public final String getName() {
        return this.name_;
    }

    public final long getTimestamp() {
        return this.timestamp_;
    }

    @Override
    public final Object handleOperation(int operation) {
        // The codes are shifted by one: 1 gives the initialized flag 1, 3 the field layout, 4 a
        // new empty message, 5 a builder and 6 the default instance; 2 and unknown codes give
        // null.
        switch (operation - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new MessageInfo(DEFAULT_INSTANCE, "", new Object[]{"bitField0_", "name_", "timestamp_"});
            case 3:
                return new EventMessage();
            case 4:
                return new EventParamsWriter(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
