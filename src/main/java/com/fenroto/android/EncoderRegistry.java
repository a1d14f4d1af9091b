/*
 * Maps classes to object encoders, and also serves as the encoder used when no class matched: in
 * that role it always throws EncodingException naming the value's class.
 */
package com.fenroto.android;

import java.util.HashMap;

/**
 * Encoders by the exact class they write; as an encoder itself it is the fallback for a type
 * nobody registered, and refuses it.
 */
public final class EncoderRegistry implements EncoderSetup, ObjectEncoder {
    public final HashMap objectEncoders = new HashMap();
    public final HashMap valueEncoders = new HashMap();

    public final EncoderRegistry register(Class type, ObjectEncoder encoder) {
        // A later call for the same class replaces the earlier encoder. Any value encoder for that
        // class is dropped, so each class has only one kind. Returning this allows calls to be
        // chained.
        this.objectEncoders.put(type, encoder);
        this.valueEncoders.remove(type);
        return this;
    }

    @Override
    public final void encode(Object value, Object context) {
        throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
    }
}
