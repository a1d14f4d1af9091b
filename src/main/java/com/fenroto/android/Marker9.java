/*
 * Interface with no members; implementing it adds no methods to a class.
 */
package com.fenroto.android;

public interface Marker9 {
}
