/*
 * Abstract base that adds no members of its own to AbstractBase3.
 */
package com.fenroto.android;

public abstract class AbstractCodecBase extends AbstractBase3 {
}
