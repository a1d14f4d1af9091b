/*
 * Immutable wrapper around a single FlowJoiner value.
 */
package com.fenroto.android;

public final class ValueHolder {

    public final FlowJoiner value;

    public ValueHolder(FlowJoiner value) {
        this.value = value;
    }

}
