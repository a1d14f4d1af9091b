/*
 * Three choices of wire format for a protobuf integer field.
 */
package com.fenroto.android;

/**
 * How a protobuf integer field is written: varint, zigzag varint or fixed width.
 */
public enum IntEncoding {
    DEFAULT,
    SIGNED,
    FIXED
}
