/*
 * An annotation with no members; with no retention setting, it defaults to class-file retention.
 */
package com.fenroto.android;

public @interface RetainedMarker {
}
