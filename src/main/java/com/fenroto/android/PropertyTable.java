/*
 * Hashtable subclass that adds no members of its own.
 */
package com.fenroto.android;

import java.util.Hashtable;

public final class PropertyTable extends Hashtable {
}
