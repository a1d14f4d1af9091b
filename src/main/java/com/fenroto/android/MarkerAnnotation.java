/*
 * Annotation with no elements. Without @Retention it defaults to CLASS retention, so reflection
 * cannot see it at runtime.
 */
package com.fenroto.android;

public @interface MarkerAnnotation {
}
