package com.fenroto.android;

/**
 * Runtime instance of the cr0 annotation. Only the tag varies, and intEncoding is always
 * br0.DEFAULT.
 */
public final class ProtobufAnnotation implements cr0 {
    public final int tag;

    public ProtobufAnnotation(int i) {
        this.tag = i;
    }

    @Override
    public final Class annotationType() {
        return cr0.class;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof cr0)) {
            return false;
        }
        ProtobufAnnotation other = (ProtobufAnnotation) ((cr0) obj);
        return this.tag == other.tag && br0.DEFAULT.equals(br0.DEFAULT);
    }

    @Override
    public final int hashCode() {
        // The same tag always gives the same hash, because the other member is fixed.
        return (br0.DEFAULT.hashCode() ^ 0x79ad669e) + (this.tag ^ 0xde0d66);
    }

    @Override
    public final String toString() {
        return "@com.google.firebase.encoders.proto.Protobuf(tag=" + this.tag + "intEncoding=" + br0.DEFAULT + ")";
    }
}
