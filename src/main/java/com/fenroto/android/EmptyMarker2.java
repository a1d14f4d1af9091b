/*
 * Declares no methods, so implementing it adds no obligations.
 */
package com.fenroto.android;

public interface EmptyMarker2 {
}
