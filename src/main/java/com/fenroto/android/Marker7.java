/*
 * Declares no methods, so implementing it adds only a type.
 */
package com.fenroto.android;

public interface Marker7 {
}
