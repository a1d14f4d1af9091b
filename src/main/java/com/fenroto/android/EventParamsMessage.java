/*
 * Holds one numeric field and an ordered list of EventMessage parameters, with bit 1 of bitField0_
 * telling whether the field was set. The builder edits it only through the static helpers, which
 * replace params_ rather than changing it in place. toByteArray writes it in protobuf wire form by
 * hand, using varints.
 */
package com.fenroto.android;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Lite message of an app's default event parameters: a field and the list of parameters;
 * built with EventParamsBuilder and stored as bytes.
 */
public final class EventParamsMessage extends LiteMessage {
    private static final EventParamsMessage DEFAULT_INSTANCE;
    private int bitField0_;
    private long field_;
    private ArrayList<EventMessage> params_ = new ArrayList<>();

    static {
        EventParamsMessage message = new EventParamsMessage();
        DEFAULT_INSTANCE = message;
        LiteMessage.registerDefaultInstance(EventParamsMessage.class, message);
    }

    public static EventParamsBuilder newBuilder() {
        return (EventParamsBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setField(long value, EventParamsMessage message) {
        message.bitField0_ |= 1;
        message.field_ = value;
    }

    public static void addParam(EventParamsMessage message, EventMessage param) {
        // Copy, add, then swap: a list taken earlier keeps its old contents, at the cost of one
        // copy per added parameter.
        ArrayList<EventMessage> params = new ArrayList<>(message.params_);
        params.add(param);
        message.params_ = params;
    }

    public static void clear(EventParamsMessage message) {
        // Clearing the bit as well makes toByteArray leave field 2 out rather than write a zero.
        message.bitField0_ = 0;
        message.field_ = 0L;
        message.params_ = new ArrayList<>();
    }

    /**
     * The message in protobuf wire form: each parameter as field 1 (name 1, timestamp 2), then
     * the field as 2 when it was set.
     */
    public final byte[] toByteArray() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (EventMessage param : this.params_) {
            // Each parameter goes to its own buffer first, because a length-delimited field needs
            // its byte length written before its body.
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] name = param.getName().getBytes(StandardCharsets.UTF_8);
            // A tag is the field number shifted left 3, ORed with the wire type: (1<<3)|2 is 10,
            // field 1 length-delimited; 2<<3 is 16, field 2 as a varint.
            writeVarint(body, (1 << 3) | 2);
            writeVarint(body, name.length);
            body.write(name, 0, name.length);
            writeVarint(body, 2 << 3);
            // A negative timestamp takes ten bytes, since writeVarint shifts without sign.
            writeVarint(body, param.getTimestamp());
            byte[] bytes = body.toByteArray();
            writeVarint(out, (1 << 3) | 2);
            writeVarint(out, bytes.length);
            out.write(bytes, 0, bytes.length);
        }
        if ((this.bitField0_ & 1) != 0) {
            writeVarint(out, 2 << 3);
            writeVarint(out, this.field_);
        }
        return out.toByteArray();
    }

    /**
     * Writes seven bits at a time, low bits first, setting the high bit on every byte but the
     * last: 300 gives 300 & 0x7F = 44, ORed with 0x80 to 0xAC, then 300 >>> 7 = 2, so the bytes
     * are 0xAC 0x02.
     */
    private static void writeVarint(ByteArrayOutputStream out, long value) {
        while ((value & ~0x7FL) != 0) {
            out.write((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        out.write((int) value);
    }

    @Override
    public final Object handleOperation(int operation) {
        // Same numbering as EventMessage: 1 the initialized flag, 3 the field layout, 4 a new
        // message, 5 a builder, 6 the default instance, others null.
        switch (operation - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new MessageInfo(DEFAULT_INSTANCE, "", new Object[]{"bitField0_", "field_", "params_"});
            case 3:
                return new EventParamsMessage();
            case 4:
                return new EventParamsBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
