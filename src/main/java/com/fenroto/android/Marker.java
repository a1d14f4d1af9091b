package com.fenroto.android;

/**
 * Interface that declares no methods; as an annotation with no members it is used only as a tag.
 */
public @interface Marker {
}
