package com.fenroto.android;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a field with its protobuf tag; ProtobufAnnotation is its runtime instance and the key of
 * a FieldDescriptor's properties.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Protobuf {
}
