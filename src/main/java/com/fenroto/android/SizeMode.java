/*
 * Lists three size modes: FILL, WRAP and CIRCLE.
 */
package com.fenroto.android;

public enum SizeMode {
    FILL,
    WRAP,
    CIRCLE
}
