/*
 * An empty interface that declares no members for types to implement.
 */
package com.fenroto.android;

public interface ConfigMarker
{
}
