/*
 * Immutable pair that ties a long tag to a TaggedPayload; both fields are set once in the
 * constructor.
 */
package com.fenroto.android;

/**
 * TaggedValue类是一个数据持有者，它用一个长整型（long）标签（tag）来关联一个TaggedPayload对象。
 */
public final class TaggedValue {
    public final long tag;
    public final TaggedPayload value;

    public TaggedValue(long tag, TaggedPayload value) {
        this.tag = tag;
        this.value = value;
    }
}
