/*
 * Builds a Protobuf annotation instance in code, with equality, hash code and text form computed
 * from the tag alone.
 */
package com.fenroto.android;

/**
 * Runtime instance of the Protobuf annotation. Only the tag varies, and intEncoding is always
 * IntEncoding.DEFAULT.
 */
public final class ProtobufAnnotation implements Protobuf {
    public final int tag;

    public ProtobufAnnotation(int i) {
        this.tag = i;
    }

    @Override
    public final Class annotationType() {
        return Protobuf.class;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Protobuf)) {
            return false;
        }
        ProtobufAnnotation other = (ProtobufAnnotation) ((Protobuf) obj);
        // Equality rests on the tag; both sides use the same constant encoding.
        return this.tag == other.tag && IntEncoding.DEFAULT.equals(IntEncoding.DEFAULT);
    }

    @Override
    public final int hashCode() {
        // Instances with equal tags get equal hashes, since the encoding part is the same for all.
        return (IntEncoding.DEFAULT.hashCode() ^ 0x79ad669e) + (this.tag ^ 0xde0d66);
    }

    @Override
    public final String toString() {
        // The tag is inserted directly before the "intEncoding=" text, followed by the constant
        // encoding.
        return "@com.google.firebase.encoders.proto.Protobuf(tag=" + this.tag + "intEncoding=" + IntEncoding.DEFAULT + ")";
    }
}
