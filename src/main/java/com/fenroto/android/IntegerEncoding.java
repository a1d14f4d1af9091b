/*
 * Names three integer encoding choices; the constants carry no fields or behavior.
 */
package com.fenroto.android;

public enum IntegerEncoding {
    DEFAULT,

    SIGNED,

    FIXED
}
