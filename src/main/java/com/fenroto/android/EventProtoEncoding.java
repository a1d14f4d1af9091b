/*
 * Holds one shared ProtoStreamEncoder for the transport's metrics; the private constructor stops
 * the class from being instantiated.
 */
package com.fenroto.android;

/**
 * The protobuf encoder of the transport's metrics (ObfuscatedDispatcher kind 19).
 */
public final class EventProtoEncoding {
    public static final ProtoStreamEncoder encoder = new ProtoStreamEncoder();

    private EventProtoEncoding() {
    }
}
