/*
 * Serializable abstract holder reporting a value and whether one is present.
 */
package com.fenroto.android;

import java.io.Serializable;

public abstract class Maybe implements Serializable {

    public abstract Object getValue();

    public abstract boolean isPresent();
}
