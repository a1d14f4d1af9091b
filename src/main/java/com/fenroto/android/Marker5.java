/*
 * Empty interface with no methods, so implementing it adds no obligations.
 */
package com.fenroto.android;

public interface Marker5 {
}
